/*
 * Opens the occupancy search for lead 401 and goes to its location screen, where a province is
 * picked from a pick list and a city is typed. Back returns to SearchOccupancyFragment, whose
 * location field must show both values joined. Running the search must then list Cedar Court
 * alone.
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

/** Location search: a province and a city picked there narrow the facilities found. */
@RunWith(RobolectricTestRunner.class)
public class LocationSearchTest extends OccupancyTestBase {

    @Test
    public void provinceAndCityNarrowFacilities() throws Exception {
        FragmentActivity search = openSearch(401);
        search.findViewById(R.id.search_occupancy_location).performClick();
        // Fragment changes finish after the click, so each screen change is waited for rather than
        // assumed.
        waitFor(() -> top(search) instanceof LocationSearchFragment && top(search).getView() != null);
        search.findViewById(R.id.search_occupancy_location_state).performClick();
        idle();
        // pick chooses the province and presses Back, which returns to the location screen, as the
        // next wait checks.
        pick(search, "Ontario");
        waitFor(() -> top(search) instanceof LocationSearchFragment && top(search).getView() != null);
        tapAndType(search.findViewById(R.id.search_occupancy_location_city), "Ottawa");
        // Back carries the province and city to the search form; the form shows them as "Ontario,
        // Ottawa".
        search.onBackPressed();
        waitFor(() -> top(search) instanceof SearchOccupancyFragment && top(search).getView() != null);
        assertEquals("Ontario, Ottawa", ((MultiLineDisplayItemView) search.findViewById(R.id.search_occupancy_location)).getValue());

        RecyclerView list = search(search).getView().findViewById(R.id.facility_list_view);
        String rows = rows(list);
        assertTrue(rows, rows.contains("Cedar Court"));
        // Exactly one row remains, so the filter excluded every other facility.
        assertEquals(rows, 1, list.getAdapter().getItemCount());
    }
}
