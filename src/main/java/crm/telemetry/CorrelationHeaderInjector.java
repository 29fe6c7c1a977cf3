package crm.telemetry;

import com.appdynamics.eumagent.runtime.ServerCorrelationHeaders;
import com.appdynamics.eumagent.runtime.logging.ADLog;

import okhttp3.Request;

import java.util.List;
import java.util.Map;

/**
 * Adds AppDynamics server correlation headers to network requests.
 */
public class CorrelationHeaderInjector {

    /**
     * Adds correlation headers to an HTTP request builder.
     *
     * @param request the request builder which the headers are added to.
     * @return always {@code null}.
     */
    public static Object addCorrelationHeaders(Object request) {
        try {
            // A null request or a request of another type fails here or in the loop. The exception
            // is caught below: it is logged, and null is returned with no headers added.
            Request.Builder requestBuilder = (Request.Builder) request;
            for (Map.Entry<String, List<String>> entry : ServerCorrelationHeaders.generate().entrySet()) {
                // A header key can carry several values. Each value is passed separately, in list
                // order.
                for (String value : entry.getValue()) {
                    requestBuilder.addHeader(entry.getKey(), value);
                }
            }
            // Both paths return null, so callers cannot tell success from failure.
            return null;
        } catch (Throwable t) {
            ADLog.logAgentError("Failed to add correlation headers.", t);
        }
        return null;
    }
}
