// Stand-in for the AppDynamics analytics agent (not served by any registry): j(config) is the
// agent's start call and records nothing.
package com.appdynamics.eumagent.runtime;

public final class b {
    private b() {
    }

    public static void j(AgentConfiguration configuration) {
    }
}
