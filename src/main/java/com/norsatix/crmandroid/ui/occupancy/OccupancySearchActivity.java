/*
 * Hosts the occupancy search screen, starting SearchOccupancyFragment with the filter, term
 * configuration and lead id taken from the launching Intent, and marks the leads navigation item
 * as checked.
 */
package com.norsatix.crmandroid.ui.occupancy;

import android.os.Bundle;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.occupancy.model.AvailabilitySearchFilters;
import com.norsatix.crmandroid.api.occupancy.model.TermConfiguration;
import com.norsatix.crmandroid.ui.EmptySecondaryFragment;
import com.norsatix.crmandroid.ui.MainActivity;

public class OccupancySearchActivity extends MainActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There is no target fragment (null, 0), and request code 2 is used. The lead id defaults
        // to 0 when the Intent lacks it.
        replaceFragmentForResult(SearchOccupancyFragment.newInstance(
                null,
                0,
                (AvailabilitySearchFilters) getIntent()
                        .getSerializableExtra("extra_filter"),
                (TermConfiguration) getIntent()
                        .getSerializableExtra("extra_terms"),
                getIntent().getIntExtra("extra_lead_id", 0)), 2);

        // With the themed navigator, an empty placeholder is also shown under request code 3.
        if (usesThemedNavigator()) {
            showFragmentForResult(EmptySecondaryFragment.newInstance("", getString(R.string.empty_selected_option)), 3);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the leads item is checked again after returning to this screen.
        setCheckedNavItem(R.id.nav_leads);
    }
}
