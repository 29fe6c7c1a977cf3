/*
 * Lets the user choose between the central login URL and a custom server URL, and writes that
 * choice to SettingsStore when the user goes back. onCreate reads the stored central-login flag
 * before setupContent wires the toolbar, the URL field, the switch and the acknowledgements row.
 * The switch listener keeps useCentralLogin in step and replaces the field text. onBackPressed
 * passes the field text and the flag to saveUrl. The acknowledgements row appears only when a
 * subclass supplies an asset name, which is then opened in PccNotificationActivity.
 */
package com.norsatix.android.ui.settings;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.appdynamics.eumagent.runtime.c;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.android.ui.uicomponent.SimpleTextWatcher;

import crm.core.NetworkUtils;
import crm.core.SettingsStore;
import app.net.ColorRes;
import app.net.IdRes;
import app.net.LayoutIds;
import app.net.StringRes;
import app.net.UiUtils;

/**
 * Application settings screen for the server URL.
 */
public class SettingsActivity extends AppCompatActivity {
    private EditText urlEditText;
    private SettingsStore settingsStore;
    private boolean useCentralLogin;
    private String acknowledgementsFile;

    /**
     * Locks the portrait orientation on devices which are not tablets.
     */
    protected void enforcePortrait() {
        if (!UiUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    /**
     * Called when a new URL is saved.
     * @param url New value of the URL.
     * @param isUsingCentralLogin Whether the central login is in effect.
     */
    private void saveUrl(String url, boolean isUsingCentralLogin) {
        // In central mode, the trimmed text becomes the central URL. In custom mode, a non-empty
        // text becomes the custom URL. In custom mode with an empty field, the store falls back to
        // the default URL with central login turned on and the custom URL cleared.
        if (isUsingCentralLogin) {
            settingsStore.setCentralUrl(url.trim()).setUseCentralLogin(true);
        } else {
            if (url != null && url.length() != 0) {
                settingsStore.setCustomUrl(url).setUseCentralLogin(false);
            } else {
                settingsStore.setCentralUrl(NetworkUtils.getDefaultUrl(this))
                        .setCustomUrl("").setUseCentralLogin(true);
            }
        }
        // One save call covers whichever branch ran above.
        settingsStore.save();
    }

    /**
     * Sets up the toolbar. It contains the back navigation arrow.
     */
    private void setupToolbar() {
        PccToolbar toolbar = (PccToolbar)findViewById(IdRes.toolbar_actionbar);
        toolbar.setupWith(this, true, getString(StringRes.settings), true, null)
                .setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Positions the cursor at the end of text.
     */
    private void moveCursorToEnd() {
        // Called from onResume, so the cursor lands after whatever text setupContent or the switch
        // placed in the field.
        urlEditText.setSelection(urlEditText.getText().length());
    }

    /**
     * A callback method for returning the asset file containing the acknowledgements text.
     * Concrete classes should override this method if they wish to make it available.
     * @return The asset file name.
     */
    protected String getAcknowledgementsFile() {
        return null;
    }

    /**
     * Initializes the view object which opens the acknowledgements text.
     */
    private void setupAcknowledgements() {
        final View container = findViewById(IdRes.setting_acknowledge_container);

        // Kept in a field because openAcknowledgements reads it later when the row is tapped.
        acknowledgementsFile = getAcknowledgementsFile();
        // A null or empty name hides the whole row, so the acknowledgements screen can only be
        // opened when a subclass supplies a file.
        if (!TextUtils.isEmpty(acknowledgementsFile)) {
            ImageView upperArrow = (ImageView)findViewById(IdRes.arrow_right);
            upperArrow.setColorFilter(ContextCompat.getColor(this, ColorRes.secondaryText));
            c.x(container, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAcknowledgements();
                }
            });
        } else {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the Acknowledgements text file.
     */
    protected void openAcknowledgements() {
        Intent intent = new Intent(this, PccNotificationActivity.class);
        intent.putExtra(PccNotificationActivity.extraFilename, acknowledgementsFile);
        intent.putExtra(PccNotificationActivity.extraTitle,
                getString(StringRes.acknowledgements));
        startActivity(intent);
    }

    /**
     * Sets up page content.
     */
    private void setupContent() {
        setupToolbar();

        // Shows the default URL as a hint whenever the edit text becomes empty
        urlEditText = (EditText)findViewById(IdRes.url_editText);
        urlEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The hint is refreshed only when the field is empty, which is the only time a
                // hint is visible.
                if (urlEditText.getText().toString().isEmpty()) {
                    String defaultUrlWithVersion = getString(StringRes.default_url)
                                    + " " + NetworkUtils.getDefaultUrl(SettingsActivity.this);
                    urlEditText.setHint(defaultUrlWithVersion);
                }
            }
        });

        Switch useCentralLoginSwitch = (Switch)findViewById(IdRes.use_central_login_switch);
        useCentralLoginSwitch.setOnCheckedChangeListener(
                        new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // Toggling discards any typed text. Turning the switch on fills in the
                        // default URL, and turning it off clears the field.
                        useCentralLogin = isChecked;
                        urlEditText.setText(isChecked ? NetworkUtils.getDefaultUrl(SettingsActivity.this) : "");
                    }
                });

        TextView versionNumberTextView = (TextView)findViewById(IdRes.version_number_textview);
        String versionNumberString = UiUtils.getAppVersionName(this);
        versionNumberTextView.setText(versionNumberString);

        // setChecked fires the listener above only when the state changes. For example, a stored
        // true flag flips the default unchecked switch, and the listener writes the default URL
        // into the field. The stored URL is therefore set after this line so that it overwrites
        // that text.
        useCentralLoginSwitch.setChecked(useCentralLogin);

        if (useCentralLogin) {
            urlEditText.setText(settingsStore.getCentralUrl());
        } else {
            String url = settingsStore.getCustomUrl();
            if (url.length() > 0) {
                urlEditText.setText(url);
            } else {
                urlEditText.setText("");
            }
        }

        setupAcknowledgements();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is requested before the layout is inflated.
        enforcePortrait();
        setContentView(LayoutIds.activity_setting);
        settingsStore = SettingsStore.getInstance(this);
        // Must be read before setupContent, because both the switch state and the choice of stored
        // URL depend on it.
        useCentralLogin = settingsStore.isUsingCentralLogin();
        setupContent();
    }

    @Override
    public void onBackPressed() {
        // The toolbar arrow also routes through onBackPressed, so both the system back key and the
        // arrow persist the current field text and mode.
        saveUrl(urlEditText.getText().toString(), useCentralLogin);
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        moveCursorToEnd();
    }
}
