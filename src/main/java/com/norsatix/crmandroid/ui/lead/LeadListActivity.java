/*
 * Activity for the lead list. It places LeadListFragment under request code 2 and, when the themed
 * navigator is in use, a placeholder pane saying no lead is selected under code 3. On each start
 * it checks the leads navigation item.
 */
package com.norsatix.crmandroid.ui.lead;

import android.os.Bundle;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.EmptySecondaryFragment;
import com.norsatix.crmandroid.ui.MainActivity;

public class LeadListActivity extends MainActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceFragmentForResult(new LeadListFragment(), 2);
        if(usesThemedNavigator()) {
            showFragmentForResult(EmptySecondaryFragment.newInstance("", getString(R.string.empty_selected_lead)),
                    3);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        setCheckedNavItem(R.id.nav_leads);
    }
}
