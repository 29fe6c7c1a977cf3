// Stand-in for the AppDynamics analytics agent's log (not served by any registry): records nothing.
package com.appdynamics.eumagent.runtime.logging;

public final class ADLog {
    private ADLog() {
    }

    public static void logAgentError(String message, Throwable throwable) {
    }
}
