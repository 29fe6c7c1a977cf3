/*
 * Builds the warning for detected root access and decides whether it applies. isRooted is true
 * only off an emulator and when any RootBeer probe hits, and scanAsync starts a CheckTask carrying
 * the caller's callback and name. showRootWarning returns the dialog without showing it. The
 * dialog ignores back, Quit wipes app data and ends the process, and Continue works only while the
 * risk checkbox is ticked.
 */
package app.security;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.scottyab.rootbeer.RootBeer;

import crm.check.CheckCallback;
import crm.check.CheckTask;

public final class RootWarningDialog {

	/**
	 * Displays a warning for the user as at least one of the checks has
	 * detected root access.
	 */
	public static Dialog showRootWarning(final Activity activity) {
		View contents = View.inflate(activity, LayoutRes.root_warning_dialog, null);
		final CheckBox riskCheckbox = (CheckBox) contents.findViewById(IdRes.accept_risk_checkbox);

		final AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle(StringRes.root_warning_dialog_title)
				.setMessage(StringRes.root_warning_dialog_content)
				.setView(contents)
				.setCancelable(false)
				.setPositiveButton(StringRes.root_warning_quit, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// App data is cleared before the process is killed, since nothing after
						// killProcess gets to run.
						DeviceUtil.clearAppData(activity);
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				})
				.setNegativeButton(StringRes.root_warning_continue, null)
				.create();

		// "Continue" stays disabled until the user accepts the risk
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialogInterface) {
				Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
				if (negativeButton != null) {
					// getButton can return null, so the button is only disabled when it exists.
					negativeButton.setEnabled(false);
				}
			}
		});

		riskCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
				// Unticking the box disables Continue again.
				dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(checked);
			}
		});
		return dialog;
	}

	/**
	 * The callback and name go into the CheckTask, and this method returns as soon as the task is
	 * started.
	 */
	public static void scanAsync(final Context context, final String useName, final CheckCallback onWarningAccepted) {
		CheckTask task = new CheckTask(context, onWarningAccepted, useName);
		task.execute();
	}

	/**
	 * Returns false on an emulator without running any probe; otherwise the || chain stops at the
	 * first probe that reports root.
	 */
	public static boolean isRooted(final Context context) {
		// Check RootBeer first
		RootBeer rootBeer = new RootBeer(context);
		// Don't warn if it is on an emulator
		return !DeviceUtil.isEmulator(context) &&
		       (rootBeer.detectRootManagementApps()
			       || rootBeer.detectPotentiallyDangerousApps()
			       || rootBeer.checkForBinary("su")
			       || rootBeer.checkForBinary("busybox")
			       || rootBeer.checkForDangerousProps()
			       || rootBeer.checkForRWPaths()
			       || rootBeer.detectTestKeys()
			       || rootBeer.checkSuExists()
			       || rootBeer.checkForRootNative()
		       );
	}
}
