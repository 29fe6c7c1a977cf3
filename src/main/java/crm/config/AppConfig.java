package crm.config;

/**
 * Build-wide settings of the app.
 */
public class AppConfig {
    private static final AppConfig instance = new AppConfig();

    public static AppConfig getInstance() {
        return instance;
    }

    /**
     * Whether screens warn when the organisation's time zone differs from the device's.
     */
    public boolean isTimeZoneCheckEnabled() {
        return true;
    }
}
