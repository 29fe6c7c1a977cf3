package com.norsatix.crmandroid.ui.lead;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.norsatix.android.ui.uicomponent.search.PccSearchViewControl;
import com.norsatix.crmandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Lead list: open leads first, then Closed leads of the last 12 months, then a text search by name. */
@RunWith(RobolectricTestRunner.class)
public class LeadListTest extends LeadTestBase {

    @Test
    public void listFilterAndSearch() throws Exception {
        LeadListActivity screen = openLeadList();
        shown(screen, LeadListFragment.class);
        RecyclerView leads = screen.findViewById(R.id.lead_list_view);
        waitFor(() -> rows(leads).contains("Green"));
        assertFalse(rows(leads).contains("Clark"));
        // a lead with a resident record shows its age; a proxy lead has none
        assertTrue(rows(leads).contains("Walker, Harold \"Hal\" ID 401 Age 85 Open"));
        assertTrue(rows(leads).contains("Green, Sara ID 403 Open"));

        // the filter bar opens the filter screen; choose Closed and apply
        View searchView = screen.findViewById(R.id.search_view);
        ViewGroup parent = (ViewGroup) searchView.getParent();
        parent.getChildAt(parent.indexOfChild(searchView) + 1).performClick();
        Activity filters = opened(screen);
        tapRow(filters.findViewById(R.id.states_list), "Closed");
        LeadSearchFragment params = shown(filters, LeadSearchFragment.class);
        // the last 12 months
        params.showDateRangeDialog();
        AlertDialog range = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) range.findViewById(R.id.number_picker)).setValue(12);
        ((NumberPicker) range.findViewById(R.id.unit_picker)).setValue(2);
        range.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        params.returnResult();
        returnResult(screen, filters);
        waitFor(() -> rows(leads).contains("Clark"));
        assertFalse(rows(leads).contains("Green"));

        // two letters search every lead by name
        PccSearchViewControl search = (PccSearchViewControl) searchView;
        search.setIconified(false);
        search.setSearchText("Gre");
        RecyclerView found = screen.findViewById(R.id.lead_search_list_view);
        waitFor(() -> rows(found).contains("Green"));
        assertTrue(found.getVisibility() == View.VISIBLE);
    }
}
