/*
 * Static helpers that read display, configuration and package data from a passed-in Context and
 * build dialogs and fonts for UI code. The only shared state is a font cache that holds five
 * entries and is read and filled under its own lock, so repeated loads of one name reuse a single
 * Typeface.
 */
package app.net;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.LruCache;

public final class UiUtils {
	public static float dpToPx(float dp, Context appContext) {
		DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();

		// densityDpi is scaled against 160 dpi: on a 320 dpi screen, 10 dp gives 10 * 2.0 = 20 px;
		// the result is a float and is not rounded.
		return dp * (metrics.densityDpi / 160f);
	}

	public static AlertDialog createAlertDialog(Context context, String title,
			String msg, String positiveButtonTitle,
			String negativeButtonTitle,
			DialogInterface.OnClickListener positiveClickListener,
			DialogInterface.OnClickListener negativeClickListener) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				context);

		alertDialogBuilder.setTitle(title);
		alertDialogBuilder.setMessage(msg);

		// A null title leaves that button off the dialog, while a title with a null listener still
		// adds the button.
		if (positiveButtonTitle != null) {
			alertDialogBuilder.setPositiveButton(positiveButtonTitle,
					positiveClickListener);
		}

		if (negativeButtonTitle != null) {
			alertDialogBuilder.setNegativeButton(negativeButtonTitle,
					negativeClickListener);
		}

		AlertDialog alertDialog = alertDialogBuilder.create();

		return alertDialog;
	}

	public static int getOrientation(Context context) {
		return context.getResources().getConfiguration().orientation;
	}

	// must be thread-safe
	private static final LruCache<String, Typeface> typefaceCache = new LruCache<String, Typeface>(5);

	public static Typeface loadTypeface(Context context, String typefaceName) {
		Typeface typeface = null;
		// Lookup, creation and insertion run under one lock, so two threads asking for a missing
		// name do not both read the asset; after five names the least recently used font is
		// evicted.
		synchronized (typefaceCache) {
			typeface = typefaceCache.get(typefaceName);

			if (typeface == null) {
				typeface = Typeface.createFromAsset(context.getAssets(), typefaceName + ".ttf");
				typefaceCache.put(typefaceName, typeface);
			}
		}

		return typeface;
	}

	public static String getAppVersionName(Context context) {
		String versionName = "";

		// On NameNotFoundException the method returns an empty string instead of throwing.
		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

			versionName = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			versionName = "";
		}

		return versionName;
	}

	public static boolean isTablet(Context context) {
		// Equality counts as a tablet: a smallest width exactly equal to the min_tablet_width_dp
		// integer resource returns true.
		boolean result = (context.getResources().getConfiguration().smallestScreenWidthDp >=
				context.getResources().getInteger(IntegerRes.min_tablet_width_dp) );
		return result;
	}
}
