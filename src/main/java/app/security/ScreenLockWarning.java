/*
 * Warns that the device has no secure screen lock, at most once per calendar day for each name.
 * showIfNeeded skips the dialog and dispatches the acknowledge action when the lock is secure or
 * the name's stored timestamp falls on today; otherwise it returns a non-cancelable dialog for the
 * caller to show. Acknowledging stores the current time under the name before running the action,
 * while logging out stores nothing. Timestamps live in a lazily created NotificationPrefs
 * singleton keyed by name.
 */
package app.security;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import crm.util.ActionDispatcher;

/**
 * Implements the display of a warning for missing screen lock once a day
 */
public class ScreenLockWarning {

    /**
     * Shows the warning when needed
     *
     * @param useName Unique name by which the prompt would be remembered if needed once per day.
     * @param onAcknowledge Action executed when the dialog is acknowledged by the user or no warning is needed
     * @param onLogout Action executed when the user chooses to log out
     */
    public static Dialog showIfNeeded(Context context, String useName, Runnable onAcknowledge, Runnable onLogout) {
        // Returns null in this case, so callers must check for a null dialog before showing it.
        if (isKeyguardSecure2(context) || wasNotifiedToday(context, useName, new Date())) {
            ActionDispatcher.dispatch(onAcknowledge);
            return null;
        }

        return createWarningDialog(context, useName, onAcknowledge, onLogout);
    }

    private static boolean isSameDay(Date date1, Date date2) {
        // Compares local calendar dates as text: two times on either side of local midnight format
        // to different yyyyMMdd strings and count as different days, while any two times on one
        // date match.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return fmt.format(date1).equals(fmt.format(date2));
    }

    /**
     * Checks that screen lock is on.
     *
     * @todo: Use KeyguardManager.isKeyguardSecure when support is dropped for API < 16
     */
    public static boolean isKeyguardSecure2(Context context) {
        // Stays true if reflection fails, so an error means no warning is shown.
        boolean isKeyguardSecure = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            KeyguardManager keyguardMgr = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            return keyguardMgr.isKeyguardSecure();
        } else {
            try {
                // Below Jelly Bean the hidden LockPatternUtils class is reached by reflection; any
                // exception, including a missing class or method, leaves the default.
                Class<?> lockUtilsClass = Class.forName("com.android.internal.widget.LockPatternUtils");
                Object lockUtils = lockUtilsClass.getConstructor(Context.class).newInstance(context);

                Method method = lockUtilsClass.getMethod("isSecure");
                isKeyguardSecure = (Boolean) method.invoke(lockUtils);
            } catch (Exception e) {
                // Assume a secure lock
            }
        }

        return isKeyguardSecure;
    }


    private static AlertDialog createWarningDialog(final Context context, final String name, final Runnable onAcknowledge, final Runnable onLogout) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(context.getString(StringRes.screen_lock_warning_title))
                .setMessage(context.getString(StringRes.screen_lock_warning_contents))
                .setNegativeButton(
                        context.getString(StringRes.screen_lock_acknowledge_button),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Saving first means a later call on the same day finds today's
                                // timestamp and skips the dialog.
                                saveNotificationTime(context, name, new Date());
                                onAcknowledge.run();
                            }
                        }
                )
                .setPositiveButton(
                        StringRes.screen_lock_logout_button,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // No timestamp is saved, so the warning appears again on the next
                                // call.
                                onLogout.run();
                            }
                        }
                )
                .create();

        // Only the two buttons can close the dialog.
        dialog.setCancelable(false);
        return dialog;
    }

    private static boolean wasNotifiedToday(Context context, String name, Date when) {
        NotificationPrefs prefs = NotificationPrefs.getInstance(context);
        // A name never saved yields 0, the epoch, which is never today, so the first call warns.
        Date notifyTime = new Date(prefs.getNotificationTimestamp(name));

        return isSameDay(notifyTime, when);
    }


    private static void saveNotificationTime(Context context, String name, Date when) {
        NotificationPrefs.getInstance(context)
                .setNotificationTimestamp(name, when.getTime())
                .apply();
    }

    private static class NotificationPrefs extends PreferenceStore {

        private static NotificationPrefs instance;

        private NotificationPrefs(Context context) {
            super(context);
        }

        /**
         * Synchronized so concurrent first calls create one instance; later calls reuse it and
         * ignore their context.
         */
        public synchronized static NotificationPrefs getInstance(Context context) {
            if (instance == null) {
                instance = new NotificationPrefs(context);
            }

            return instance;
        }

        public long getNotificationTimestamp(String name) {
            // Each name has its own key, so different prompts keep separate timestamps.
            return getLong("pref_key_notification_timestamp_" + name, 0L);
        }

        public NotificationPrefs setNotificationTimestamp(String name, Long timestamp) {
            putLong("pref_key_notification_timestamp_" + name, timestamp);
            // Returns this so callers can chain apply() to persist the change.
            return this;
        }
    }

}
