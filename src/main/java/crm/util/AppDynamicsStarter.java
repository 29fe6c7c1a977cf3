/*
 * Builds an AppDynamics agent configuration from the given application context and a fixed app
 * key, passes it to b.j when the key is non-empty, and then sets the static initialized flag.
 */
package crm.util;

import android.content.Context;

import com.appdynamics.eumagent.runtime.AgentConfiguration;
import com.google.common.base.Strings;

public final class AppDynamicsStarter {

    private static boolean initialized;

    public static void start(Context applicationContext) {
        String key = Strings.nullToEmpty("YOUR_APPDYNAMICS_APP_KEY");

        if (!key.isEmpty()) {
            com.appdynamics.eumagent.runtime.b.j(AgentConfiguration.builder()
                    .withContext(applicationContext)
                    .withAppKey("YOUR_APPDYNAMICS_APP_KEY")
                    .build());
            initialized = true;
        }
    }
}
