/*
 * Abstract login screen that subclasses complete by implementing checkCredentials, performLogin
 * and proceedWithLogin. onCreate builds the form and the saved-account list, then takes one of
 * three paths: credentials from the launching intent lead to checkForBlockedApp, an active
 * unlocked session turns on timeouts and may go to handleBlockedState, and otherwise a root and
 * SafetyNet check runs before any intent error is shown. The form enables sign-in only when both
 * fields have text, and attemptLogin validates them before handing them to performLogin. The
 * accounts list is shared with LoginHistoryAdapter, whose callbacks fill the form or delete
 * entries through LoginHistoryStore.
 */
package crm.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import crm.check.CheckCallback;
import crm.logging.Logger;
import app.net.BaseActivity;
import app.net.IdRes;
import app.net.LayoutIds;
import app.net.StringRes;
import app.net.UiUtils;
import app.security.RootWarningDialog;
import app.security.ScreenLockWarning;
import app.security.SecurityProviderInstaller;
import app.security.SerializableBox;
import crm.util.NetworkUtils;
import com.norsatix.android.ui.settings.SettingsActivity;
import com.norsatix.android.ui.uicomponent.SimpleTextWatcher;

import java.util.Calendar;
import java.util.List;

public abstract class LoginBaseActivity extends BaseActivity implements LoginHistoryAdapter.HistoryListener {
    /**
     * Same list instance handed to the adapter; onHistoryItemRemove edits it in place and then
     * notifies the adapter.
     */
    private List<SerializableBox<String>> accounts;
    /**
     * Created only when the loaded history is non-empty, so it stays null otherwise.
     */
    private LoginHistoryAdapter accountAdapter;
    /**
     * Kept so showErrorDialog can tell whether an error dialog is already on screen.
     */
    private AlertDialog errorDialog;
    private LoginHistoryStore loginHistory;
    protected String logTag = getClass().getSimpleName();
    /**
     * Passed to ScreenLockWarning in handleBlockedState as the action that carries on with the
     * login.
     */
    private Runnable proceedRunnable = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            LoginBaseActivity.this.proceedWithLogin();
        }
    };
    /**
     * Passed to ScreenLockWarning as the second action; it raises onSessionEvent with 0 and two
     * nulls.
     */
    private Runnable restartLoginRunnable = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            LoginBaseActivity.this.onSessionEvent(0, null, null);
        }
    };

    /**
     * With no history, the list and the select-account button are hidden.
     */
    private void loadLoginHistory() {
        // Both views must already exist in the content view, so onCreate calls this after
        // setContentView and setupViews.
        TextView selectAccountButton = (TextView) findViewById(IdRes.select_account_btn);
        this.accounts = this.loginHistory.getLoginHistory();
        // A null list from the store is handled the same as an empty one.
        if (this.accounts == null || this.accounts.isEmpty()) {
            showLoginHistory(false);
            selectAccountButton.setVisibility(View.GONE);
        } else {
            showLoginHistory(true);
            selectAccountButton.setVisibility(View.VISIBLE);
            // The adapter gets this activity as its listener, so row taps come back to
            // onHistoryItemSelect and onHistoryItemRemove.
            this.accountAdapter = new LoginHistoryAdapter(this, this.accounts, this);
            ((ListView) findViewById(IdRes.login_history_list)).setAdapter(this.accountAdapter);
        }
    }

    /**
     * Wires the form once per onCreate: footer texts, watchers that keep the sign-in button state
     * current, three ways to submit (editor action, key press, button), and the switch between
     * saved accounts and a blank form.
     */
    private void setupViews() {
        com.appdynamics.eumagent.runtime.c.x(findViewById(IdRes.setting_btn), new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                LoginBaseActivity.this.openSettings();
            }
        });
        ((TextView) findViewById(IdRes.copyright_textview)).setText(getString(StringRes.copyright, new Object[]{String.valueOf(Calendar.getInstance().get(Calendar.YEAR))}));
        ((TextView) findViewById(IdRes.version_textview)).setText(getString(StringRes.version, new Object[]{UiUtils.getAppVersionName(this)}));
        // Both fields re-check the sign-in button after every edit, so its enabled state tracks
        // whether email and password are filled.
        getEmailField().addTextChangedListener(new SimpleTextWatcher() {
            @Override // com.norsatix.android.ui.uicomponent.SimpleTextWatcher, android.text.TextWatcher
            public void afterTextChanged(Editable s) {
                LoginBaseActivity.this.updateSignInButtonState();
            }
        });
        EditText passwordEditText = getPasswordField();
        passwordEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override // com.norsatix.android.ui.uicomponent.SimpleTextWatcher, android.text.TextWatcher
            public void afterTextChanged(Editable s) {
                LoginBaseActivity.this.updateSignInButtonState();
            }
        });
        passwordEditText.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override // android.widget.TextView.OnEditorActionListener
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Only this editor action submits; other actions return false so the default
                // handling still runs.
                if (id != 6) {
                    return false;
                }
                LoginBaseActivity.this.attemptLogin();
                return true;
            }
        });
        passwordEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override // android.view.View.OnKeyListener
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Only the two listed key codes with action value 0 submit; returning true marks
                // that event as handled.
                if (event.getAction() != 0 || (keyCode != 23 && keyCode != 66)) {
                    return false;
                }
                LoginBaseActivity.this.attemptLogin();
                return true;
            }
        });
        Button loginBtn = (Button) findViewById(IdRes.email_sign_in_btn);
        // Starts disabled; the text watchers enable it once both fields have text.
        loginBtn.setEnabled(false);
        com.appdynamics.eumagent.runtime.c.x(loginBtn, new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                LoginBaseActivity.this.attemptLogin();
            }
        });
        focusEmptyField();
        com.appdynamics.eumagent.runtime.c.x((TextView) findViewById(IdRes.select_account_btn), new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // The keyboard is hidden before the list replaces the form.
                LoginBaseActivity.this.hideKeyboard();
                LoginBaseActivity.this.showLoginHistory(true);
            }
        });
        com.appdynamics.eumagent.runtime.c.x((TextView) findViewById(IdRes.different_account_btn), new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // Resets the form for a new account: empties both fields, clears their errors,
                // focuses email and opens the keyboard on it.
                LoginBaseActivity.this.showLoginHistory(false);
                LoginBaseActivity.this.getEmailField().setText("");
                LoginBaseActivity.this.getPasswordField().setText("");
                LoginBaseActivity.this.getEmailField().requestFocus();
                LoginBaseActivity.this.clearFieldErrors();
                LoginBaseActivity.this.showKeyboard(LoginBaseActivity.this.getEmailField());
            }
        });
        ((ImageView) findViewById(IdRes.company_name_image)).setContentDescription(UiUtils.isTablet(this) ? "tablet" : "phone");
    }

    /**
     * Builds a new dialog only when none is showing, so repeated errors don't stack; a dismissed
     * dialog is replaced on the next call.
     */
    private void showErrorDialog(String title, String msg) {
        if (this.errorDialog == null || !this.errorDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(title);
            builder.setMessage(msg);
            builder.setPositiveButton(android.R.string.ok, null);
            this.errorDialog = builder.create();
            this.errorDialog.show();
        }
    }

    /**
     * Called from onCreate with the email and password intent extras, which are null when absent;
     * returning true sends the flow to checkForBlockedApp.
     */
    protected abstract boolean checkCredentials(String email, String password);

    /**
     * Goes straight to proceedWithLogin only with an active session and a subclass that makes
     * shouldSkipPasswordEntry return true; with the defaults here it calls onLoginSkipped.
     */
    protected void checkForBlockedApp() {
        if (LoginState.isSessionActive() && shouldSkipPasswordEntry()) {
            proceedWithLogin();
        } else {
            onLoginSkipped();
        }
    }

    private void clearFieldErrors() {
        getEmailField().setError(null);
        getPasswordField().setError(null);
    }

    private void focusEmptyField() {
        // Email gets focus when it is empty, otherwise the password field does.
        View emptyField = getEmailField().getText().toString().isEmpty() ? getEmailField() : getPasswordField();
        emptyField.requestFocus();
    }

    // 0x100000 is Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
    protected boolean isLaunchedFromHistory() {
        // Returns true only when that bit is set in the launching intent's flags.
        return (getIntent().getFlags() & 1048576) == 1048576;
    }

    protected void lockPortraitOrientation() {
        // Only non-tablet devices get a requested orientation; tablets keep the default.
        if (!UiUtils.isTablet(this)) {
            setRequestedOrientation(1);
        }
    }

    @Override // app.net.BaseActivity
    protected int getContainerId() {
        return IdRes.login_layout;
    }

    @Override // app.net.BaseActivity
    protected int getThemeId() {
        return IdRes.login_layout;
    }

    @Override // crm.login.LoginHistoryAdapter.HistoryListener
    public void onHistoryItemRemove(int position) {
        // The bounds check ignores positions that no longer fall inside the list.
        if (position >= 0 && position < this.accounts.size()) {
            // The in-memory list is changed first, then the stored history, and only then is the
            // adapter notified, so the redraw sees the shortened list.
            SerializableBox<String> user = this.accounts.remove(position);
            this.loginHistory.removeFromLoginHistory(user).apply();
            this.accountAdapter.notifyDataSetChanged();
            // With no accounts left, the form is shown and the select-account button hidden.
            if (this.accounts.isEmpty()) {
                TextView selectAccountButton = (TextView) findViewById(IdRes.select_account_btn);
                showLoginHistory(false);
                showKeyboard(getEmailField());
                selectAccountButton.setVisibility(View.GONE);
            }
        }
    }

    @Override // crm.login.LoginHistoryAdapter.HistoryListener
    public void onHistoryItemSelect(int position) {
        // Same bounds check as removal, so a stale position does nothing.
        if (position >= 0 && position < this.accounts.size()) {
            SerializableBox<String> user = this.accounts.get(position);
            // Fills the email from the chosen entry, moves focus to password, then swaps the list
            // for the form.
            getEmailField().setText(user.get());
            getPasswordField().setText(NetworkUtils.isEmulator(this) ? "123456" : "");
            getPasswordField().requestFocus();
            clearFieldErrors();
            showKeyboard(getEmailField());
            showLoginHistory(false);
        }
    }

    @Override // android.app.Activity
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10001 is acted on; onPostResume, which the platform calls after
        // onActivityResult, then calls installIfRequested.
        if (requestCode == 10001) {
            SecurityProviderInstaller.getInstance(this).requestInstall();
        }
    }

    @Override // app.net.BaseActivity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lockPortraitOrientation();
        // The layout must be set before setupViews and loadLoginHistory, which look up its views.
        setContentView(LayoutIds.activity_login);
        setTimeoutEnabled(false);
        // The security provider is installed before any of the login paths below run.
        SecurityProviderInstaller.getInstance(this).installProvider();
        this.loginHistory = LoginHistoryStore.getInstance(this);
        setupViews();
        loadLoginHistory();
        String email = getIntent().getStringExtra("111");
        String password = getIntent().getStringExtra("222");
        // An intent relaunched from the recents history skips checkCredentials, so its old extras
        // are not reused; such a launch with valid extras still takes the else branch.
        boolean isAuthenticated = !isLaunchedFromHistory() && checkCredentials(email, password);
        if (isAuthenticated) {
            checkForBlockedApp();
        } else {
            // An active, unlocked session keeps the user in: timeouts are enabled and, if a
            // restart is required, handleBlockedState decides what to show; either way nothing
            // below runs.
            if (LoginState.isSessionActive() && !LoginState.isLocked()) {
                setTimeoutEnabled(true);
                if (LoginState.isRestartRequired()) {
                    handleBlockedState();
                    return;
                }
                return;
            }
            // Root checking is bypassed when coming from logout, when the reason is 3, when the
            // device is not detected as rooted, or when the stored SafetyNet result is 1; each of
            // these goes to showIntentError.
            boolean skipRootCheck = getIntent().getBooleanExtra("extra_from_logout", false);
            boolean isLogoutReason = LoginState.getReason() == 3;
            int safetyNetResult = LoginHistoryStore.getInstance(this).getSafetyNetResult();
            if (skipRootCheck || isLogoutReason || !RootWarningDialog.isRooted(this) || safetyNetResult == 1) {
                if (!isLogoutReason) {
                    Logger.log(this.logTag, "passed root check");
                }
                showIntentError();
            } else if (safetyNetResult == 0) {
                showLoading();
                RootWarningDialog.scanAsync(this, "YOUR_SAFETYNET_API_KEY", new CheckCallback() {
                    @Override // crm.check.CheckCallback
                    public void onResult(int result) {
                        LoginBaseActivity.this.dismissLoading();
                        LoginBaseActivity.this.onSafetyNetResult(result);
                    }
                });
            } else {
                Logger.log(this.logTag, "failed root check");
                // This dialog is registered with addDialog before it is shown.
                Dialog dialog = RootWarningDialog.showRootWarning(this);
                addDialog(dialog);
                dialog.show();
            }
        }
    }

    /**
     * Hook for subclasses; the base version does nothing.
     */
    protected void onLoginSkipped() {
    }

    @Override // android.app.Activity
    protected void onPostResume() {
        super.onPostResume();
        SecurityProviderInstaller.getInstance(this).installIfRequested();
    }

    /**
     * Stores the result before acting on it, so the next onCreate reads it through
     * getSafetyNetResult: 1 then reaches showIntentError without a scan, 0 starts a new scan, and
     * 2 shows the warning directly. Values other than 0, 1 and 2 are stored but trigger nothing
     * here.
     */
    public void onSafetyNetResult(int result) {
        LoginHistoryStore.getInstance(this).setSafetyNetResult(result).apply();
        switch (result) {
            case 0:
                Logger.log(this.logTag, "SafetyNet attest couldn't complete");
                RootWarningDialog.showRootWarning(this).show();
                break;
            case 1:
                Logger.log(this.logTag, "SafetyNet attest succeeded");
                showIntentError();
                break;
            case 2:
                Logger.log(this.logTag, "SafetyNet attest failed");
                RootWarningDialog.showRootWarning(this).show();
                break;
        }
    }

    private void showIntentError() {
        String title;
        String msg;
        // Reasons 3 and 4 are reset to 0 once used, so a later call falls back to the intent
        // extras; reason 4 leaves the message empty, which suppresses the dialog.
        if (LoginState.getReason() == 3) {
            title = getString(StringRes.timeout_title);
            msg = getString(StringRes.timeout_message);
            LoginState.setReason(0);
        } else if (LoginState.getReason() == 4) {
            title = "";
            msg = "";
            LoginState.setReason(0);
        } else {
            // Any other reason uses the error extras of the launching intent, which may be absent.
            title = getIntent().getStringExtra("extra_error_title");
            msg = getIntent().getStringExtra("extra_error_msg");
        }
        // No dialog is shown for an empty or missing message, even when a title exists.
        if (!TextUtils.isEmpty(msg)) {
            showErrorDialog(title, msg);
        }
    }

    /**
     * Returns a string resource id for the error, or -1 when valid: "" gives error_field_required,
     * "abc" gives error_invalid_username, "a.b" gives -1.
     */
    private int validateUsername(String email) {
        if (TextUtils.isEmpty(email)) {
            return StringRes.error_field_required;
        }
        if (!email.contains(".")) {
            return StringRes.error_invalid_username;
        }
        return -1;
    }

    /**
     * Default false, so checkForBlockedApp calls onLoginSkipped unless a subclass overrides this.
     */
    protected boolean shouldSkipPasswordEntry() {
        return false;
    }

    protected abstract void proceedWithLogin();

    /**
     * Called by attemptLogin with the trimmed email and the untyped-over password, only after both
     * pass validation.
     */
    protected abstract void performLogin(String str, String str2);

    private void attemptLogin() {
        // Without a network connection nothing is validated; only a toast is shown.
        if (!NetworkUtils.isConnected(this)) {
            showLongToastRes(StringRes.no_internet_connection);
            return;
        }
        clearFieldErrors();
        boolean passwordInvalid = false;
        EditText passwordView = getPasswordField();
        // Email is trimmed but the password is used as typed, so spaces in a password are kept.
        String email = getEmailField().getText().toString().trim();
        String password = passwordView.getText().toString();
        View focusView = null;
        if (TextUtils.isEmpty(password)) {
            passwordView.setError(getString(StringRes.error_invalid_password));
            focusView = passwordView;
            passwordInvalid = true;
        }
        // An email error returns here, before hideKeyboard; a password error set above stays on
        // the field but focus is not moved.
        int errorRes = validateUsername(email);
        if (errorRes != -1) {
            getEmailField().setError(getString(errorRes));
            return;
        }
        hideKeyboard();
        // With a valid email but an empty password, focus moves to the password field instead of
        // logging in.
        if (passwordInvalid) {
            focusView.requestFocus();
        } else {
            performLogin(email, password);
        }
    }

    private void updateSignInButtonState() {
        String email = getEmailField().getText().toString().trim();
        String password = getPasswordField().getText().toString();
        Button signInButton = (Button) findViewById(IdRes.email_sign_in_btn);
        // Email is trimmed before the check but password is not, so "  " as email keeps the button
        // off while "  " as password counts as filled.
        signInButton.setEnabled((TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) ? false : true);
    }

    /**
     * Fields are looked up on every call rather than cached, so they need the content view to be
     * set.
     */
    private EditText getPasswordField() {
        return (EditText) findViewById(IdRes.password_edittext);
    }

    private EditText getEmailField() {
        return (EditText) findViewById(IdRes.email_edittext);
    }

    protected void handleBlockedState() {
        // The timeout is scheduled before either branch runs.
        scheduleTimeout();
        // Reasons 2 and 5 carry on without any warning dialog.
        if (LoginState.getReason() == 2 || LoginState.getReason() == 5) {
            proceedWithLogin();
            return;
        }
        String message = LoginState.getMessage().toString();
        // ScreenLockWarning receives both runnables; when it returns null nothing is shown or
        // registered.
        Dialog dialog = ScreenLockWarning.showIfNeeded(this, message, this.proceedRunnable, this.restartLoginRunnable);
        if (dialog != null) {
            addDialog(dialog);
            dialog.show();
        }
    }

    protected void openSettings() {
        Intent intent = new Intent(this, (Class<?>) SettingsActivity.class);
        startActivity(intent);
    }

    /**
     * Exactly one of the history list and the new-login form is visible after each call.
     */
    private void showLoginHistory(boolean showIt) {
        View list = findViewById(IdRes.login_history_list_item);
        View loginView = findViewById(IdRes.new_login_container);
        if (showIt) {
            list.setVisibility(View.VISIBLE);
            loginView.setVisibility(View.GONE);
        } else {
            list.setVisibility(View.GONE);
            loginView.setVisibility(View.VISIBLE);
        }
    }
}
