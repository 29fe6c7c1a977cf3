/*
 * Shows the dashboard: creation places a DashboardFragment under request code 2 and, when
 * usesThemedNavigator() is true, an empty secondary fragment under request code 3.
 */
package com.norsatix.crmandroid.ui.dashboard;

import android.os.Bundle;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.EmptySecondaryFragment;
import com.norsatix.crmandroid.ui.MainActivity;

public class DashboardActivity extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceFragmentForResult(new DashboardFragment(), 2);
        if (usesThemedNavigator()) {
            showFragmentForResult(EmptySecondaryFragment.newInstance("", getString(R.string.empty_selected_dashboard)), 3);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs in onStart, so the dashboard nav item is re-checked every time the screen becomes
        // visible.
        setCheckedNavItem(R.id.nav_dashboard);
    }
}
