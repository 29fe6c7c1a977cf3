package crm.di;

/**
 * Analytics configuration and tracking calls the app makes; NoOpConfig is the implementation in
 * use.
 */
public interface AppComponent {
    AppComponent addFilter(String field, String operator, String value, Long order);

    AppComponent addExclusion(String field, String operator, String value, Long order);

    AppComponent addField(String fieldPath);

    AppComponent removeField(String fieldPath);

    AppComponent setEnabled(boolean enabled);

    void setSessionId(String sessionId);

    void trackEvent(String category, String action, String label, Long value);

    void trackScreen(String screenName);
}
