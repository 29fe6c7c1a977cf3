package crm.feature;

import android.content.Context;
import android.content.SharedPreferences;

import com.norsatix.crmandroid.CrmApplication;

import java.util.TimeZone;

import crm.flags.region.CountryCode;
import crm.permission.AccessLevel;
import crm.permission.PermissionManager;

/**
 * What the signed-in organisation and user may do and how it is shown: features from the sign-in
 * answer's permissions, country ("country") and time zone ("timeZone") from its preferences, and
 * the local "show device time" setting.
 */
public class FeatureFlags {
    private static final String PREFS = "crm_settings";
    private static final String KEY_SHOW_DEVICE_TIME = "show_device_time";
    private static FeatureFlags instance;

    private boolean featureEnabled;

    private FeatureFlags() {
        featureEnabled = prefs().getBoolean(KEY_SHOW_DEVICE_TIME, false);
    }

    public static synchronized FeatureFlags getInstance() {
        if (instance == null) {
            instance = new FeatureFlags();
        }
        return instance;
    }

    /**
     * Forgets what the sign-in answer gave; the local setting stays saved.
     */
    public static void clear() {
        PermissionManager.getInstance().setPermissions(null, null);
    }

    public static boolean isUsRegion() {
        return getInstance().getCountryCode() == CountryCode.US;
    }

    /**
     * NPI numbers are a US identifier.
     */
    public static boolean isNpiEnabled() {
        return isUsRegion();
    }

    /**
     * A granted feature is granted at every level (see PermissionManager.hasPermission).
     */
    public boolean isEnabled(String feature, FeatureFlag flag) {
        return PermissionManager.getInstance().hasPermission(feature, AccessLevel.VIEW);
    }

    public CountryCode getCountryCode() {
        return "CA".equals(PermissionManager.getInstance().getPreference("country")) ? CountryCode.CANADA : CountryCode.US;
    }

    /**
     * The device's zone when "show device time" is on, else the organisation's (null if not given).
     */
    public String getTimeZoneId() {
        return featureEnabled ? TimeZone.getDefault().getID() : PermissionManager.getInstance().getPreference("timeZone");
    }

    /**
     * Dates are shown in the zone applied at sign-in, so the clock itself is not shifted.
     */
    public long getTimeOffset() {
        return 0L;
    }

    /**
     * "SIN" in Canada, "SSN" elsewhere.
     */
    public String formatSsnLabel(String ssn) {
        return getCountryCode() == CountryCode.CANADA ? "SIN" : "SSN";
    }

    public boolean isFeatureEnabled() {
        return featureEnabled;
    }

    public FeatureFlags setFeatureEnabled(boolean featureEnabled) {
        this.featureEnabled = featureEnabled;
        return this;
    }

    public void save() {
        prefs().edit().putBoolean(KEY_SHOW_DEVICE_TIME, featureEnabled).apply();
    }

    private static SharedPreferences prefs() {
        return CrmApplication.instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
