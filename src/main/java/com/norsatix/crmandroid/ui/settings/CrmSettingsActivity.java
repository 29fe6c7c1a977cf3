/*
 * Hosts the settings screen. On creation it places a CrmSettingsFragment with request code 2, and
 * on every start it marks the settings navigation entry as checked.
 */
package com.norsatix.crmandroid.ui.settings;

import android.os.Bundle;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.MainActivity;

public class CrmSettingsActivity extends MainActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceFragmentForResult(new CrmSettingsFragment(), 2);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setCheckedNavItem(R.id.nav_settings);
    }
}
