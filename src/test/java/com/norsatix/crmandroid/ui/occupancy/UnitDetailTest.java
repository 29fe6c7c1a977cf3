/*
 * Tests bed choice by date for lead 403. The availability date is set eleven days ahead in the
 * search's date picker, and the search is run. Cedar Court's G1 is opened, where its first bed
 * must read Vacant and can be checked. Two Backs return to the facility list, where Cedar Court is
 * now checked and its row names G1. Maple Grove's 102 is then opened: its first bed shows an
 * occupant, refuses the tap and is one of two beds.
 */
package com.norsatix.crmandroid.ui.occupancy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.uicomponent.BedSelectionView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/**
 * Unit detail for lead 403: the beds as they stand on the availability date picked in the search
 * (Cedar Court's G1 is vacated in ten days), a vacant bed chosen and an occupied one refused.
 */
@RunWith(RobolectricTestRunner.class)
public class UnitDetailTest extends OccupancyTestBase {

    @Test
    public void vacantBedOnDateIsChosen() throws Exception {
        FragmentActivity search = openSearch(403);
        search.findViewById(R.id.search_occupancy_availability_date).performClick();
        idle();
        // The picker is a framework DialogFragment, so it is found in getFragmentManager, not the
        // support manager, by its tag.
        DialogFragment picker = (DialogFragment) search.getFragmentManager().findFragmentByTag("Availability Date");
        Calendar later = Calendar.getInstance();
        // Eleven days is one past the ten in which G1 is vacated, so its bed is already vacant on
        // the picked date.
        later.add(Calendar.DAY_OF_MONTH, 11);
        // Calendar.MONTH counts from zero, as DatePicker.updateDate expects, so the fields are
        // passed unchanged.
        first(picker.getView(), DatePicker.class).updateDate(later.get(Calendar.YEAR), later.get(Calendar.MONTH), later.get(Calendar.DAY_OF_MONTH));
        picker.getView().findViewById(R.id.done).performClick();
        idle();

        RecyclerView list = search(search).getView().findViewById(R.id.facility_list_view);
        ViewGroup beds = openUnit(search, list, "Cedar Court", "G1");
        BedSelectionView bed = (BedSelectionView) beds.getChildAt(0);
        assertTrue(text(bed), text(bed).contains("Vacant"));
        bed.performClick();
        assertTrue(bed.isChecked());
        // The first Back leaves the unit detail and the second leaves the facility detail,
        // reaching the facility list again.
        search.onBackPressed();
        idle();
        search.onBackPressed();
        waitFor(() -> top(search) instanceof OccupancyFacilityListFragment && top(search).getView() != null);
        RecyclerView again = top(search).getView().findViewById(R.id.facility_list_view);
        // Choosing a bed checks its facility in the list. The row's summary then names the unit,
        // its availability and the bed.
        assertTrue(first(findRow(again, "Cedar Court"), CheckBox.class).isChecked());
        assertTrue(rows(again), text(findRow(again, "Cedar Court")).contains("G1, Fully available, A"));

        beds = openUnit(search, again, "Maple Grove", "102");
        bed = (BedSelectionView) beds.getChildAt(0);
        // The first bed of Maple Grove's 102 is occupied, shown with the occupant's name. A tap
        // must leave it unchecked.
        assertTrue(text(bed), text(bed).contains("Lopez, Rita"));
        bed.performClick();
        assertFalse(bed.isChecked());
        assertEquals(2, beds.getChildCount());
    }

    /** From the facility list, the facility's detail and there the unit's; returns its bed rows once loaded. */
    private ViewGroup openUnit(FragmentActivity search, RecyclerView list, String facility, String unit) {
        // Only tapRow's visible text is used to find the facility and unit, so the names must
        // match the row text.
        tapRow(list, facility);
        waitFor(() -> top(search) instanceof FacilityDetailFragment && top(search).getView() != null);
        tapRow(top(search).getView().findViewById(R.id.unit_list_view), unit);
        // Bed rows appear after the fragment's view does, so the wait also requires at least one
        // child in the container.
        waitFor(() -> top(search) instanceof OccupancyUnitDetailFragment && top(search).getView() != null
                && ((ViewGroup) top(search).getView().findViewById(R.id.bed_list_container)).getChildCount() > 0);
        return top(search).getView().findViewById(R.id.bed_list_container);
    }
}
