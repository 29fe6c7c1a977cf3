package crm.login;

import app.session.Session;

import com.google.common.base.Strings;

/**
 * What the login screen needs to know about the current sign-in when it opens. The reason tells
 * why the login screen was shown: 0 none, 3 session timeout, 4 no message; 2 and 5 skip the
 * screen-lock warning.
 */
public final class LoginState {
    private static int reason;

    private LoginState() {
    }

    public static boolean isSessionActive() {
        return Session.getInstance().isLoggedIn();
    }

    /**
     * The app has no lock of its own over a signed-in session.
     */
    public static boolean isLocked() {
        return false;
    }

    public static boolean isRestartRequired() {
        return false;
    }

    public static int getReason() {
        return reason;
    }

    public static void setReason(int newReason) {
        reason = newReason;
    }

    /**
     * The signed-in user's name; the screen-lock warning is remembered per day under it.
     */
    public static CharSequence getMessage() {
        return Strings.nullToEmpty(Session.getInstance().getUserName());
    }
}
