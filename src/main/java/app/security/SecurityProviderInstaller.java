/*
 * Installs the Google Play security provider on releases below API 21, through one shared instance
 * that also receives the install callbacks. Each getInstance call replaces the static activity,
 * which is used both to start the install and to host the recovery dialog. requestInstall only
 * sets a flag; installIfRequested acts on it once and clears it.
 */
package app.security;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.security.ProviderInstaller;

public class SecurityProviderInstaller implements ProviderInstaller.ProviderInstallListener {

    private static SecurityProviderInstaller instance;
    private static Activity activity;
    private static final int ERROR_DIALOG_REQUEST_CODE = 10001;
    private boolean installRequested = false;

    private SecurityProviderInstaller() {}

    /**
     * One instance serves every call; each call stores its activity, so the recovery dialog opens
     * on the latest screen.
     */
    public static SecurityProviderInstaller getInstance(Activity act) {
        if (instance == null) {
            instance = new SecurityProviderInstaller();
        }
        activity = act;
        return instance;
    }

    @Override
    public void onProviderInstalled() {
    }

    @Override
    public void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {
        if (GooglePlayServicesUtil.isUserRecoverableError(errorCode)) {
            // A user-fixable error shows the Play services dialog; cancelling it takes the same
            // failure path as an unrecoverable error.
            GooglePlayServicesUtil.showErrorDialogFragment(errorCode, activity, ERROR_DIALOG_REQUEST_CODE, new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    onInstallFailed();
                } });
        } else {
            onInstallFailed();
        }
    }

    private void onInstallFailed() {
    }

    public void installProvider() {
        if ( Build.VERSION.SDK_INT < 21 ) {
            ProviderInstaller.installIfNeededAsync(activity, instance);
        }
    }

    public void installIfRequested() {
        if (installRequested) {
            installProvider();
        }
        // Cleared even when nothing was requested, so one request triggers at most one install.
        installRequested = false;
    }

    public void requestInstall() {
        this.installRequested = true;
    }

}
