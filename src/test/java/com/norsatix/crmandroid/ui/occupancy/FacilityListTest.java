/*
 * Opens the search for lead 403 and runs it, which yields two facilities. It then exercises the
 * toolbar's select-all action and the create button at the bottom of the screen. The button's
 * label and enabled state follow the number of checked rows. Pressing it with Maple Grove checked
 * must close the search screen. The Leads screen is brought back, its Placements tab is selected,
 * and the test waits until that tab lists Maple Grove.
 */
package com.norsatix.crmandroid.ui.occupancy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.lead.LeadDetailFragment;
import com.norsatix.crmandroid.ui.lead.LeadPlacementsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Facility list of a search for lead 403 (no placements yet): select and unselect all, one facility
 * checked, and its placement created on the server and listed in the lead's Placements tab.
 */
@RunWith(RobolectricTestRunner.class)
public class FacilityListTest extends OccupancyTestBase {

    @Test
    public void createPlacementForCheckedFacility() throws Exception {
        FragmentActivity search = openSearch(403);
        RecyclerView list = search(search).getView().findViewById(R.id.facility_list_view);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView selectAll = ((PccToolbar) search.findViewById(R.id.toolbar_actionbar)).getActionButton();
        // the create button closes the screen's view list; the rows hold check boxes
        ViewGroup screen = (ViewGroup) top(search).getView();
        Button button = (Button) screen.getChildAt(screen.getChildCount() - 1);
        // With no facility checked, the create button starts disabled.
        assertFalse(button.isEnabled());

        selectAll.performClick();
        idle();
        // The label counts checked rows: 2 gives "Create 2 Placements", 1 gives the singular
        // "Create 1 Placement", and 0 falls back to the create_placement string with the button
        // disabled.
        assertEquals("Create 2 Placements", button.getText().toString());
        // Once all rows are selected, the same toolbar action offers to unselect all, and a second
        // tap clears every row.
        assertEquals(search.getString(R.string.unselect_all_btn), selectAll.getText().toString());
        selectAll.performClick();
        idle();
        assertFalse(button.isEnabled());
        assertEquals(search.getString(R.string.create_placement), button.getText().toString());

        first(findRow(list, "Maple Grove"), CheckBox.class).performClick();
        idle();
        assertEquals("Create 1 Placement", button.getText().toString());
        button.performClick();
        // backToLead waits for the search screen to finish, so the create button is expected to
        // close it once the placement is made.
        backToLead(search);

        LeadDetailFragment detail = (LeadDetailFragment) top(leads.get());
        ViewPager pager = detail.getView().findViewById(R.id.container);
        // The Placements tab is found by its title rather than by position. If no title matches,
        // the pager stays where it is and the wait below never succeeds.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (leads.get().getString(R.string.tab_placements).contentEquals(pager.getAdapter().getPageTitle(i))) {
                pager.setCurrentItem(i);
            }
        }
        idle();
        // Pager pages are child fragments of the detail, so they are searched there. The check is
        // false until LeadPlacementsFragment has a view, and then true only if a Maple Grove row
        // is listed.
        waitFor(() -> {
            for (Fragment f : detail.getChildFragmentManager().getFragments()) {
                if (f instanceof LeadPlacementsFragment && f.getView() != null) {
                    View placements = f.getView().findViewById(R.id.possible_placement_list);
                    return findRow(placements, "Maple Grove") != null;
                }
            }
            return false;
        });
    }
}
