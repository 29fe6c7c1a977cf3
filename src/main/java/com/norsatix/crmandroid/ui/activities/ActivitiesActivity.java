/*
 * Hosts the activities screen. It opens the detail of the activity passed as "extra_activity", or
 * otherwise the activity list. On a themed-navigator layout it also fills the secondary pane with
 * an empty-selection placeholder under request code 3.
 */
package com.norsatix.crmandroid.ui.activities;

import android.os.Bundle;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.activity.model.Activity;
import com.norsatix.crmandroid.ui.BaseFragment;
import com.norsatix.crmandroid.ui.EmptySecondaryFragment;
import com.norsatix.crmandroid.ui.MainActivity;

public class ActivitiesActivity extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseFragment fragment = getIntent().hasExtra("extra_activity")
                ? ViewActivityFragment.newInstance((Activity) getIntent().getSerializableExtra("extra_activity"))
                : new ActivityListFragment();
        replaceFragmentForResult(fragment, 2);
        if (usesThemedNavigator()) {
            EmptySecondaryFragment secondaryFragment = EmptySecondaryFragment.newInstance("", getString(R.string.empty_selected_activity));
            showFragmentForResult(secondaryFragment, 3);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Highlights the activities navigation entry on every start, including a return from
        // another screen.
        setCheckedNavItem(R.id.nav_activities);
    }
}
