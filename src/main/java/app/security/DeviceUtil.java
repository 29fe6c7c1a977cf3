/*
 * Gives two static device checks: wiping this app's user data and guessing whether it runs on an
 * emulator. On KitKat and later the system clears the data; on older releases each entry under the
 * app's data directory except lib is deleted and its outcome logged.
 */
package app.security;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.io.File;

import crm.copy.PlacementCopier;
import crm.logging.Logger;

public final class DeviceUtil {

    public static boolean clearAppData(Context context) {
        boolean presult = true;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Here the system's result is returned directly and the deletion loop below is
            // skipped.
            return manager.clearApplicationUserData();
        } else {
            File cache = context.getCacheDir();
            File appDir = new File(cache.getParent());

            if (appDir.exists()) {
                String[] children = appDir.list();
                for (String s : children) {
                    if (!"lib".equals(s)) {
                        boolean dresult = PlacementCopier.delete(new File(appDir, s));
                        Logger.log("File /data/data/APP_PACKAGE/" + s + (dresult ? " deleted" : " fail to delete"));
                        // One failed delete makes the result false, but the remaining entries are
                        // still deleted.
                        presult &= dresult;
                    }
                }
            }
        }

        return presult;
    }

    public static boolean isEmulator(Context context) {
        String uuid = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        String androidDevice = Build.PRODUCT;

        boolean result = androidDevice != null && ("sdk".equals(androidDevice) || "google_sdk".equals(androidDevice));

        // A null ANDROID_ID counts as an emulator too, as does a product of sdk or google_sdk.
        result = result || uuid == null;

        return result;

    }
}
