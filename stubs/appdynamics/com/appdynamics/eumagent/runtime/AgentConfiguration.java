// Stand-in for the AppDynamics analytics agent's configuration (not served by any registry): the
// builder takes the values the app passes and keeps nothing.
package com.appdynamics.eumagent.runtime;

import android.content.Context;

public final class AgentConfiguration {
    private AgentConfiguration() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder withContext(Context context) {
            return this;
        }

        public Builder withAppKey(String appKey) {
            return this;
        }

        public AgentConfiguration build() {
            return new AgentConfiguration();
        }
    }
}
