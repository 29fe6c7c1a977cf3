/*
 * Builds the settings screen from a data-bound layout, with a toolbar, a feature switch backed by
 * FeatureFlags, and a row that opens the reset-password screen. onCreateView inflates the binding
 * first, because setupToolbar and setupSwitches both read it.
 */
package com.norsatix.crmandroid.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;

import com.appdynamics.eumagent.runtime.c;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.BaseFragment;
import com.norsatix.crmandroid.ui.login.ResetPasswordFragment;

import crm.binding2.BaseSettingsBinding;
import app.net.UiUtils;
import crm.feature.FeatureFlags;

public class CrmSettingsFragment extends BaseFragment {
    private BaseSettingsBinding binding;

    private void setupSwitches() {
        // The stored value is applied before the listener is attached, so setting the initial
        // state does not save it back.
        binding.featureSwitch.setChecked(FeatureFlags.getInstance().isFeatureEnabled());
        binding.featureSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton switchView, boolean isChecked) {
                // Each toggle is persisted at once through the FeatureFlags singleton.
                FeatureFlags.getInstance().setFeatureEnabled(isChecked).save();
            }
        });
        c.x(binding.featureSwitchRow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the switch here goes through its change listener, so tapping the row
                // also saves the flag.
                binding.featureSwitch.setChecked(!binding.featureSwitch.isChecked());
            }
        });
    
        c.x(binding.resetPasswordRow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startContainerActivity(ResetPasswordFragment.class, null);
            }
        });
    }

    private void setupToolbar() {
        // Tablets get a clear icon for navigation; other devices pass null.
        binding.toolbar.setupWith(activity, true, getString(R.string.settings), true,
                    UiUtils.isTablet(getContext()) ? R.drawable.ic_clear_white_24dp : null)
                .setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.onBackPressed();
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.fragment_crm_settings, container, false);
        setupToolbar();
        setupSwitches();
        return binding.getRoot();
    }

    @Override
    public String getScreenName() {
        // A fixed name reported for this screen.
        return "Setting";
    }
}
