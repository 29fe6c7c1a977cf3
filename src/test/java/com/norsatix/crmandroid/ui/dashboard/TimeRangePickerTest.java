/*
 * Drives the dashboard's custom report filter through its lead-date time-range picker, from the
 * default "Within Last 30 days" to a filtered report list. The test moves through three exclusive
 * choices: a number of weeks ahead, a from/to range, and a number of days back. On the range
 * screen, an end date set before the start is held at the start. The last choice, 60 days back,
 * becomes the lead date's summary, and applying it leaves only the lead lost 40 days ago in the
 * report. pickQuantity opens a row's AlertDialog, sets its number and unit pickers, and confirms
 * it.
 */
package com.norsatix.crmandroid.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import androidx.fragment.app.FragmentActivity;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.uicomponent.DatePickerDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.List;

import crm.util.DateUtil;

/**
 * Time-range picker of a report filter's lead date: within next N weeks, a from/to range (whose
 * end may not fall before its start), within last N days, which then changes the report list.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeRangePickerTest extends DashboardTestBase {

    @Test
    public void withinNextRangeAndWithinLast() throws Exception {
        FragmentActivity screen = openDashboard();
        FragmentActivity filterScreen = openCustomFilter(screen);
        filterScreen.findViewById(R.id.lead_date).performClick();
        idle();
        assertTrue(top(filterScreen) instanceof TimeRangePickerFragment);
        assertEquals("Within Last 30 days", value(filterScreen, R.id.within_last));

        // Number 2 with unit index 1 (weeks, in the dialog's order days, weeks, months) gives
        // "Within Next 2 weeks". Picking it empties the within-last row, so only one choice holds
        // at a time.
        pickQuantity(filterScreen, R.id.within_next, 2, 1);
        assertEquals("Within Next 2 weeks", value(filterScreen, R.id.within_next));
        assertEquals("", value(filterScreen, R.id.within_last));

        filterScreen.findViewById(R.id.range).performClick();
        idle();
        assertTrue(top(filterScreen) instanceof DashboardPresenter);
        // The range starts at 30 days back through today, the same span as the default within-last
        // choice.
        String from = DateUtil.mediumDateFormat.format(DateUtil.daysFromNow(-30L));
        String to = DateUtil.mediumDateFormat.format(DateUtil.daysFromNow(0L));
        assertEquals(from, value(filterScreen, R.id.from_date));
        assertEquals(to, value(filterScreen, R.id.to_date));
        filterScreen.findViewById(R.id.to_date).performClick();
        idle();
        // The to-date picker is found by its "To" tag.
        DatePickerDialogFragment toPicker = (DatePickerDialogFragment) filterScreen.getFragmentManager().findFragmentByTag("To");
        assertEquals(from, DateUtil.mediumDateFormat.format(toPicker.g().getTime()));   // the end's earliest day
        // a day before the start can't be chosen: the end stays at the start
        Calendar before = Calendar.getInstance();
        before.setTime(DateUtil.daysFromNow(-40L));
        // DatePicker months count from 0, like Calendar.MONTH, so the fields pass straight
        // through. The date is 40 days back, 10 days before the range's start.
        first(toPicker.getView(), DatePicker.class).updateDate(before.get(Calendar.YEAR), before.get(Calendar.MONTH), before.get(Calendar.DAY_OF_MONTH));
        toPicker.getView().findViewById(R.id.done).performClick();
        idle();
        assertEquals(from, value(filterScreen, R.id.to_date));
        filterScreen.onBackPressed();
        idle();
        // Going back writes the clamped range into the row, with the start on both sides of "to".
        assertEquals(from + " to " + from, value(filterScreen, R.id.range));

        // 60 with unit index 0 selects days. This replaces the range and becomes the lead date's
        // summary after going back.
        pickQuantity(filterScreen, R.id.within_last, 60, 0);
        filterScreen.onBackPressed();
        idle();
        assertEquals("Within Last 60 days", value(filterScreen, R.id.lead_date));
        applyFilter(screen, filterScreen);
        waitForRows(screen, List.of("Clark, Edith (402)"));   // lost 40 days ago
    }

    /** Taps the row, sets the dialog's number and unit (0 days, 1 weeks, 2 months), OK. */
    private void pickQuantity(FragmentActivity screen, int row, int number, int unit) {
        screen.findViewById(row).performClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) dialog.findViewById(R.id.number_picker)).setValue(number);
        ((NumberPicker) dialog.findViewById(R.id.unit_picker)).setValue(unit);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
