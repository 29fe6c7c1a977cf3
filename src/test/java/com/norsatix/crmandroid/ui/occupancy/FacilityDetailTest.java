/*
 * Opens the occupancy search for lead 401 through OccupancyTestBase and runs it. In the result,
 * Maple Grove's check box must be checked and disabled, while Cedar Court's stays enabled. Tapping
 * Maple Grove opens FacilityDetailFragment. Its unit list must start with a header of 2 available
 * rooms on today's date and hold 3 rows, with units 101 and 102 among them.
 */
package com.norsatix.crmandroid.ui.occupancy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.norsatix.crmandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import crm.util.DateUtil;

/** Facility detail from the search results of lead 401, whose placement at Maple Grove locks that facility. */
@RunWith(RobolectricTestRunner.class)
public class FacilityDetailTest extends OccupancyTestBase {

    @Test
    public void lockedFacilityShowsItsUnits() throws Exception {
        FragmentActivity search = openSearch(401);
        RecyclerView list = search(search).getView().findViewById(R.id.facility_list_view);
        CheckBox locked = first(findRow(list, "Maple Grove"), CheckBox.class);
        assertTrue(locked.isChecked());
        // Disabled as well as checked, so the locked facility cannot be unselected.
        assertFalse(locked.isEnabled());
        assertTrue(first(findRow(list, "Cedar Court"), CheckBox.class).isEnabled());

        tapRow(list, "Maple Grove");
        waitFor(() -> top(search) instanceof FacilityDetailFragment && top(search).getView() != null);
        RecyclerView units = top(search).getView().findViewById(R.id.unit_list_view);
        String rows = rows(units);
        // The expected header uses DateUtil.mediumDateFormat on the current date, so it follows
        // the run's date and locale; the rows text is the failure message.
        assertTrue(rows, rows.startsWith("2 available Rooms on " + DateUtil.mediumDateFormat.format(new Date())));
        assertEquals(rows, 3, units.getAdapter().getItemCount());
        assertTrue(rows, rows.contains("101") && rows.contains("102"));
    }
}
