/*
 * Opens the occupancy search for lead 401, whose facility field starts with Maple Grove and Cedar
 * Court. The test picks the Semi-private unit type from the pick list and checks that the form
 * shows it. Running the search must then list Maple Grove as the only facility.
 */
package com.norsatix.crmandroid.ui.occupancy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.uicomponent.MultiLineDisplayItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search from a lead's detail: a unit type picked narrows the facilities the server finds. */
@RunWith(RobolectricTestRunner.class)
public class OccupancySearchTest extends OccupancyTestBase {

    @Test
    public void unitTypeNarrowsFacilities() throws Exception {
        FragmentActivity search = openSearch(401);
        MultiLineDisplayItemView facilities = search.findViewById(R.id.search_occupancy_community);
        // Before any filter, both facilities are in the search.
        assertEquals("Maple Grove, Cedar Court", facilities.getValue());
        search.findViewById(R.id.search_occupancy_cottage_type).performClick();
        idle();
        pick(search, "Semi-private");
        waitFor(() -> top(search) instanceof SearchOccupancyFragment && top(search).getView() != null);
        assertEquals("Semi-private", ((MultiLineDisplayItemView) search.findViewById(R.id.search_occupancy_cottage_type)).getValue());

        RecyclerView list = search(search).getView().findViewById(R.id.facility_list_view);
        String rows = rows(list);
        assertTrue(rows, rows.contains("Maple Grove"));
        // The unit type leaves one facility in the result, so Cedar Court was filtered out.
        assertEquals(rows, 1, list.getAdapter().getItemCount());
    }
}
