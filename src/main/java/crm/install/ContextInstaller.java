package crm.install;

import android.content.Context;

/**
 * Called from CrmApplication.attachBaseContext. The app's classes load from one class path here,
 * so there is no secondary code to install.
 */
public final class ContextInstaller {
    private ContextInstaller() {
    }

    public static void install(Context context) {
    }
}
