/*
 * Keeps the list of past login names, most recent first, as a JSON array string under one
 * preference key, plus a stored SafetyNet result, on top of PreferenceStore. A single shared
 * instance is created on the first getInstance call with the context given then. Writers return
 * this so callers can chain apply(), as LoginBaseActivity does. JSON errors are logged and either
 * leave the stored value as it was or yield an empty list.
 */
package crm.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.security.PreferenceStore;
import app.security.SerializableBox;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class LoginHistoryStore extends PreferenceStore {
    private static final String TAG = "b";
    private static LoginHistoryStore instance;

    private LoginHistoryStore(Context context) {
        super(context);
    }

    public static synchronized LoginHistoryStore getInstance(Context context) {
        // Later calls ignore their context and return the first instance.
        if (instance == null) {
            instance = new LoginHistoryStore(context);
        }
        return instance;
    }

    public LoginHistoryStore addToLoginHistory(SerializableBox<String> user) {
        String saved = getString("pref_key_login_history", "", false);
        try {
            // The new name goes first and any earlier copy is dropped while old entries are
            // appended: saved ["a","b"] plus "b" becomes ["b","a"].
            JSONArray savedHistory = new JSONArray();
            savedHistory.put(user.get());
            String name = user.get();
            if (!TextUtils.isEmpty(saved)) {
                JSONArray jsonArray = new JSONArray(saved);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String item = jsonArray.getString(i);
                    if (!name.equals(item)) {
                        savedHistory.put(item);
                    }
                }
            }
            putString("pref_key_login_history", savedHistory.toString(), false);
        } catch (Exception e) {
            Log.e(TAG, "error adding to login history", e);
        }
        return this;
    }

    public List<SerializableBox<String>> getLoginHistory() {
        List<SerializableBox<String>> users;
        String saved = getString("pref_key_login_history", "", false);
        // No saved value gives a fresh empty list; this method never returns null.
        if (TextUtils.isEmpty(saved)) {
            return new ArrayList();
        }
        try {
            JSONArray jsonArray = new JSONArray(saved);
            users = new ArrayList<>(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                String name = jsonArray.getString(i);
                // Empty names in the stored array are skipped.
                if (!TextUtils.isEmpty(name)) {
                    SerializableBox<String> user = new SerializableBox<>(name);
                    users.add(user);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error parsing login history", e);
            // A corrupt stored value yields an empty list; entries read before the error are
            // discarded.
            users = new ArrayList<>();
        }
        return users;
    }

    public int getSafetyNetResult() {
        return getInt("pref_key_safetynet_result");
    }

    public LoginHistoryStore removeFromLoginHistory(SerializableBox<String> user) {
        // An empty name or an empty history leaves the store unchanged.
        if (TextUtils.isEmpty(user.get())) {
            return this;
        }
        String saved = getString("pref_key_login_history", "", false);
        if (TextUtils.isEmpty(saved)) {
            return this;
        }
        try {
            JSONArray trimmedHistory = new JSONArray();
            JSONArray jsonArray = new JSONArray(saved);
            String name = user.get();
            for (int i = 0; i < jsonArray.length(); i++) {
                String item = jsonArray.getString(i);
                // Every entry equal to the name is dropped, not just the first.
                if (!name.equals(item)) {
                    trimmedHistory.put(item);
                }
            }
            putString("pref_key_login_history", trimmedHistory.toString(), false);
        } catch (Exception e) {
            Log.e(TAG, "error adding to login history", e);
        }
        return this;
    }

    public LoginHistoryStore setSafetyNetResult(int result) {
        putInt("pref_key_safetynet_result", result);
        return this;
    }
}
