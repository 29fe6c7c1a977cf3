package crm.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Server address helpers.
 */
public class NetworkUtils {
    private static final String DEFAULT_URL = "https://login.backend.example/";

    /**
     * The central login address used when the settings name none.
     */
    public static String getDefaultUrl(Context context) {
        return DEFAULT_URL;
    }

    /**
     * A server setting as a base URL: trimmed, https when no scheme is given, ending with "/".
     */
    public static String toBaseUrl(String url) {
        String baseUrl = url == null ? "" : url.trim();
        if (!baseUrl.startsWith("https://") && !baseUrl.startsWith("http://")) {
            baseUrl = "https://" + baseUrl;
        }
        return baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    /**
     * Whether the app was built debuggable.
     */
    public static boolean isDebugMode(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
