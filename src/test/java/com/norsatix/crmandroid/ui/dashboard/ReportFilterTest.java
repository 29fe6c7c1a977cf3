/*
 * Changes the custom filter's status and checks that the report list follows it. openCustomFilter
 * leaves the Leads by Source list on its empty custom filter and returns the filter screen. A
 * status picker then adds "Open", and applyFilter delivers the filter screen's result back to the
 * report.
 */
package com.norsatix.crmandroid.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.uicomponent.picklist.PickListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Report filter: a picker of the filter screen changes what the custom filter's list shows. */
@RunWith(RobolectricTestRunner.class)
public class ReportFilterTest extends DashboardTestBase {

    @Test
    public void statusPickerChangesTheList() throws Exception {
        FragmentActivity screen = openDashboard();
        FragmentActivity filterScreen = openCustomFilter(screen);
        // The custom filter's starting statuses, shown as one comma-joined value.
        assertEquals("Won, Lost, Denied", value(filterScreen, R.id.status));

        filterScreen.findViewById(R.id.status).performClick();
        idle();
        Fragment picker = top(filterScreen);
        assertTrue(picker instanceof PickListFragment);
        RecyclerView items = picker.getView().findViewById(R.id.item_list);
        // Clicks each visible picker row whose text contains "Open"; rows not yet drawn are not
        // checked.
        for (int i = 0; i < items.getChildCount(); i++) {
            if (hasText(items.getChildAt(i), "Open")) {
                items.getChildAt(i).performClick();
            }
        }
        idle();
        // Going back closes the picker and keeps the choice in the status row.
        filterScreen.onBackPressed();
        idle();
        assertTrue(value(filterScreen, R.id.status).contains("Open"));

        applyFilter(screen, filterScreen);
        // Two rows: with Open added, the list shows the open leads of the last 30 days.
        waitFor(() -> rows(screen).size() == 2);   // the open leads of the last 30 days
        assertTrue(rows(screen).contains("Walker, Harold (401)"));
    }
}
