package crm.telemetry;

import com.appdynamics.eumagent.runtime.logging.ADLog;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Responsible for adding the AppDynamics OkHttp Interceptor
 */
public class InterceptorInstaller {

    /**
     * Always returns the builder it was given and never throws. Failures are logged to the agent
     * log.
     */
    public static OkHttpClient.Builder addInterceptor(final OkHttpClient.Builder builder) {

        try {
            // Check to see if our interceptor has already been added
            for(Interceptor interceptor : builder.interceptors()) {
                if (interceptor instanceof TelemetryInterceptor) {
                    // Already present; leave the builder unchanged
                    return builder;
                }
            }

            // This line is reached only when the loop found no TelemetryInterceptor, so repeated
            // calls on one builder add at most one.
            builder.addInterceptor(new TelemetryInterceptor());
        } catch (Throwable throwable) {
            ADLog.logAgentError("Failed to add our OkHttp3 interceptor", throwable);
        }
        return builder;
    }
}
