package crm.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The server settings: the central login URL, the custom URL and whether central login is used.
 * One store for the process, read from the preferences when first asked for; setters change it
 * at once and save() keeps it. The central login's answer lands in the custom URL.
 */
public class SettingsStore {
    private static final String PREFS = "server_settings";
    private static final String KEY_CENTRAL_URL = "central_url";
    private static final String KEY_CUSTOM_URL = "custom_url";
    private static final String KEY_USE_CENTRAL_LOGIN = "use_central_login";

    private static SettingsStore instance;

    private final SharedPreferences prefs;
    private String centralUrl;
    private String customUrl;
    private boolean useCentralLogin;

    private SettingsStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        centralUrl = prefs.getString(KEY_CENTRAL_URL, NetworkUtils.getDefaultUrl(context));
        customUrl = prefs.getString(KEY_CUSTOM_URL, "");
        useCentralLogin = prefs.getBoolean(KEY_USE_CENTRAL_LOGIN, true);
    }

    public static synchronized SettingsStore getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsStore(context);
        }
        return instance;
    }

    public String getCentralUrl() {
        return centralUrl;
    }

    public String getCustomUrl() {
        return customUrl;
    }

    public boolean isUsingCentralLogin() {
        return useCentralLogin;
    }

    public SettingsStore setCentralUrl(String centralUrl) {
        this.centralUrl = centralUrl;
        return this;
    }

    public SettingsStore setCustomUrl(String customUrl) {
        this.customUrl = customUrl;
        return this;
    }

    public SettingsStore setUseCentralLogin(boolean useCentralLogin) {
        this.useCentralLogin = useCentralLogin;
        return this;
    }

    public void save() {
        prefs.edit()
                .putString(KEY_CENTRAL_URL, centralUrl)
                .putString(KEY_CUSTOM_URL, customUrl)
                .putBoolean(KEY_USE_CENTRAL_LOGIN, useCentralLogin)
                .apply();
    }
}
