/*
 * Base activity that sets up a loading dialog, a session timer from the subclass and a fragment
 * navigator in onCreate, and then routes fragment display and back presses through that navigator.
 * It tracks the dialogs it opens so onDestroy can close them. It runs a session timeout on a
 * shared handler: onStart and each user interaction restart the countdown. When the countdown
 * ends, onSessionEvent is called. If the session is not logged in at start, onSessionExpired is
 * called instead.
 */
package app.net;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import crm.navigation.BackStackNavigator;
import crm.navigation.FragmentNavigator;
import crm.navigation.SingleContainerNavigator;
import crm.core.SessionBase;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {
  protected com.norsatix.android.ui.uicomponent.LoadingDialog loadingDialog;
  protected SessionBase sessionTimer;
  /**
   * Filled by addDialog and showAlertDialog. dismissAllDialogs closes those still showing and then
   * empties the list.
   */
  List<Dialog> dialogs = new ArrayList<>();

  private boolean timeoutEnabled = true;
  /**
   * Static, so every BaseActivity instance shares one handler and its queue, and
   * removeCallbacksAndMessages(null) also drops timeouts posted by other instances. The no-arg
   * constructor binds it to the looper of the thread that first loads this class.
   */
  protected static Handler handler; // handler for session timeout

  static {
    handler = new Handler();
  }

  private FragmentNavigator navigator;

  /**
   * Holds the most recently posted timeout task so onDestroy can remove it. It stays null until
   * scheduleTimeout runs with a positive timeout.
   */
  private Runnable timeoutRunnable;

  public BaseActivity() {
  }

  private void showToast(String message, int duration) {
    int offsetStatusBar = 0;

    // peekDecorView returns null instead of creating the decor, so the toast is not shifted when
    // no decor exists yet.
    if (getWindow() != null && getWindow().peekDecorView() != null) {
      int[] coords = new int[2];
      getWindow().getDecorView().getLocationOnScreen(coords);
      offsetStatusBar = coords[1];
    }

    final Toast toast = Toast.makeText(this, message, duration);
    // Lifts the toast by the decor view's top edge on screen. For example, a decor at y=63 with a
    // default offset of 100 ends 163 pixels from the bottom.
    toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, offsetStatusBar + toast.getYOffset());
    toast.show();
  }

  public void addDialog(Dialog dialog) {
    dialogs.add(dialog);
  }

  @TargetApi(26)
  protected void disableAutofill(Activity activity) {
    // The annotation does not stop the call on older devices, so this runtime check keeps the API
    // 26 method from running there.
    if (Build.VERSION.SDK_INT >= 26) {
      activity.getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }
  }

  public void dismissLoading() {
    if ((this.loadingDialog != null) && (this.loadingDialog.isShowing())) {
      this.loadingDialog.dismiss();
    }
  }

  public void dismissAllDialogs() {
    for (Dialog dialog : dialogs) {
      if (dialog != null && dialog.isShowing()) {
        dialog.dismiss();
      }
    }
    dialogs.clear();
  }

  /**
   * Read only in onStart and onUserInteraction, so turning it off leaves an already posted timeout
   * pending until the next onStart.
   */
  protected void setTimeoutEnabled(boolean enabled) {
    this.timeoutEnabled = enabled;
  }

  protected abstract int getContainerId();

  public AlertDialog showAlertDialog(Context context, String title, String message, String positiveButtonLabel, String negativeButtonLabel, DialogInterface.OnClickListener positiveButtonListener, DialogInterface.OnClickListener negativeButtonListener) {
    AlertDialog dialog = UiUtils.createAlertDialog(context, title, message, positiveButtonLabel, negativeButtonLabel, positiveButtonListener, negativeButtonListener);
    dialogs.add(dialog);
    return dialog;
  }

  protected abstract int getThemeId();

  public abstract SessionBase createTimer();

  public void hideKeyboard() {
    View view = getCurrentFocus();
    if (view != null) {
      InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  public void initNavigator() {
    // Called from onCreate, so getContainerId and getThemeId must already return valid values at
    // that point.
    if (!isFancyNavigationAllowed() && UiUtils.isTablet(this)) {
      // on tablet, use the themed back stack navigator
      navigator = new BackStackNavigator(getSupportFragmentManager(), getContainerId(), getThemeId());
    } else {
      // otherwise, use regular back stack
      navigator = new SingleContainerNavigator(getSupportFragmentManager(), getContainerId());
    }
  }

  protected boolean isFancyNavigationAllowed() {
    return false;
  }

  public boolean usesThemedNavigator() {
    return navigator instanceof BackStackNavigator;
  }

  /**
   * Calls the platform back handling directly and skips the navigator's own back stack handling in
   * onBackPressed.
   */
  public void handleBackPress() {
    hideKeyboard();
    super.onBackPressed();
  }

  public abstract void onSessionEvent(int postionStartedFrom, String title, String trigger);

  public abstract void onSessionExpired();

  public void navigate(Context context, Class<?> activityClass, Class<?> fragmentClass, Bundle extras) {
    navigator.navigate(context, activityClass, fragmentClass, extras);
  }

  public void navigateForResult(Fragment caller, Class<?> activityClass, Class<?> fragmentClass, Bundle extras, int requestCode) {
    navigator.navigateForResult(caller, activityClass, fragmentClass, extras, requestCode);
  }

  public void showLoading() {
    if ((this.loadingDialog != null) && (!this.loadingDialog.isShowing())) {
      this.loadingDialog.show();
    }
  }

  public void showLongToastRes(int id) {
    showToast(getResources().getString(id), Toast.LENGTH_LONG);
  }

  public void showLongToastText(String message) {
    showToast(message, Toast.LENGTH_LONG);
  }

  public void replaceFragmentForResult(Fragment fragment, int requestCode) {
    // Before onCreate has set up the navigator, the request is ignored.
    if (navigator == null) {
      return;
    }
    // we don't ever need to show the keyboard during fragment transitions - hide it if
    // it's up
    hideKeyboard();

    navigator.replaceFragment(fragment, requestCode);
  }

  public void showFragment(Fragment fragment) {
    showFragmentForResult(fragment, 0);
  }

  public void showFragmentForResult(Fragment fragment, int requestCode) {
    if (navigator == null) {
      return;
    }
    hideKeyboard();

    navigator.showFragment(fragment, requestCode);
  }

  public void showKeyboard(View view) {
    if (view != null) {
      InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
      imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
  }

  public void showShortToastRes(int id) {
    showToast(getResources().getString(id), Toast.LENGTH_SHORT);
  }

  public void showShortToastText(String message) {
    showToast(message, Toast.LENGTH_SHORT);
  }

  protected void scheduleTimeout() {
    // With zero or negative seconds nothing is recorded or posted, and any earlier task stays
    // queued.
    long maxTime = sessionTimer.getTimeoutSeconds();
    if (maxTime > 0) {
      sessionTimer.setLastActivityTime(System.currentTimeMillis());
      // Each call restarts the countdown. For example, 300 seconds posts a task 300000 ms out
      // after removing every pending one.
      long millis = sessionTimer.getTimeoutSeconds() * 1000;
      // remove all pending handlers to avoid stacking
      handler.removeCallbacksAndMessages(null); // null removes all messages and callbacks
      // When it fires, it reports event code 3 with a null title and trigger to the subclass.
      timeoutRunnable = new Runnable() {
        @Override
        public void run() {
          // 3 signals a session timeout
          onSessionEvent(3, null, null);
        }
      };
      handler.postDelayed(timeoutRunnable, millis);
    }
  }

  @Override
  public void onBackPressed() {
    // Without a navigator, back presses are consumed and do nothing.
    if (navigator == null) {
      return;
    }
    // The navigator first pops its own fragment stack, and the default activity back behaviour
    // runs only if it had nothing to handle.
    boolean handledByBackStack = navigator.handleBack();
    if (!handledByBackStack) {
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.loadingDialog = com.norsatix.android.ui.uicomponent.LoadingDialog.create(this);
    this.loadingDialog.setCancelable(false);
    // Must not return null, because onStart and onUserInteraction dereference it whenever the
    // timeout is enabled.
    this.sessionTimer = createTimer();
    this.initNavigator();
    this.disableAutofill(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Removes only this instance's latest task, then closes the tracked dialogs.
    handler.removeCallbacks(timeoutRunnable);
    dismissAllDialogs();
  }

  @Override
  protected void onStart() {
    super.onStart();

    if (timeoutEnabled) {
      // A logged-out session clears the timer and every pending task before the subclass handles
      // expiry.
      if (sessionTimer.isLoggedIn()) {
        scheduleTimeout();
      } else {
        sessionTimer.reset();
        handler.removeCallbacksAndMessages(null);
        onSessionExpired();
      }
    } else {
      // With the timeout disabled, all pending tasks are cleared, including those posted by other
      // instances.
      handler.removeCallbacksAndMessages(null);
    }
  }

  @Override
  public void onUserInteraction() {
    super.onUserInteraction();
    // Any touch or key restarts the countdown, so the timeout measures inactivity rather than
    // total session time.
    if ((timeoutEnabled) && (sessionTimer.isLoggedIn())) {
      scheduleTimeout();
    }
  }
}
