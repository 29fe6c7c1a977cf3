package crm.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs an action on the main thread after the current work there has finished.
 */
public final class ActionDispatcher {
    private ActionDispatcher() {
    }

    public static void dispatch(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }
}
