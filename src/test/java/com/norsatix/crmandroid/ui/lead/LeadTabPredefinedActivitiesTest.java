package com.norsatix.crmandroid.ui.lead;

import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.activities.ActivitiesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Predefined activities of a lead: triggered from the Activities tab, confirmed with Create, then
 * listed in the tab.
 */
@RunWith(RobolectricTestRunner.class)
public class LeadTabPredefinedActivitiesTest extends LeadTabTestBase {

    @Test
    public void triggeredConfirmedAndListed() throws Exception {
        FragmentActivity screen = openLead(401);
        View tab = openTab(screen, R.string.tab_activities, ActivitiesFragment.class).getView();
        waitFor(() -> findRow(tab, "Community tour") != null);
        assertNull(findRow(tab, "Collect insurance cards"));

        tapAction(screen, R.id.fab_add_pda);
        FragmentActivity pda = nextScreen();
        // Create turns on once the templates are in and one of them has no errors
        PccToolbar toolbar = first(pda.findViewById(R.id.main_container), PccToolbar.class);
        waitFor(() -> toolbar.getActionButton().isClickable());
        toolbar.getActionButton().performClick();
        backFrom(pda, false);

        waitFor(() -> findRow(tab, "Collect insurance cards") != null && findRow(tab, "Welcome call") != null);
    }
}
