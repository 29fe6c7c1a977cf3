// Stand-in for the AppDynamics analytics agent (not served by any registry): no agent runs, so
// there are no correlation headers.
package com.appdynamics.eumagent.runtime;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ServerCorrelationHeaders {
    private ServerCorrelationHeaders() {
    }

    public static Map<String, List<String>> generate() {
        return Collections.emptyMap();
    }
}
