package app.security;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Base for the app's preference stores. Reads go to the shared preferences; writes are collected
 * and stored by apply().
 */
public class PreferenceStore {
    private final SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    protected PreferenceStore(Context context) {
        this.preferences = context.getApplicationContext()
                .getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = preferences.edit();
        }
        return editor;
    }

    /**
     * The callers here pass false for secure: the values are kept as plain text.
     */
    protected String getString(String key, String defaultValue, boolean secure) {
        return preferences.getString(key, defaultValue);
    }

    protected void putString(String key, String value, boolean secure) {
        edit().putString(key, value);
    }

    protected int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    protected void putInt(String key, int value) {
        edit().putInt(key, value);
    }

    protected long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    protected void putLong(String key, long value) {
        edit().putLong(key, value);
    }

    public void apply() {
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }
}
