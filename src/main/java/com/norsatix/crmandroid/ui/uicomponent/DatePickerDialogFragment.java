/*
 * Extends the picker dialog class b with a configurable done-button label, a clamp on the selected
 * date and a year range. newInstance stores a string resource id, which onCreateView applies after
 * the base view is built. Before that build, onCreateView sets the default time zone on two static
 * date formats by reflection. After the base handling, c encodes the selection with encodeDate and
 * compares it with the Calendars returned by g and b. When the selection is out of range, c passes
 * the nearer bound's fields to d. setYearRange writes two base-class fields by reflection.
 */
package com.norsatix.crmandroid.ui.uicomponent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.norsatix.crmandroid.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class DatePickerDialogFragment
        extends com.android.datetimepicker.date.b {

    private int doneTextRes;

    /**
     * Packs three values into one int that sorts in the same order, e.g. 12, 3, 7 gives 12*10000 +
     * 3*100 + 7 = 120307; this holds only while month and day stay below 100.
     */
    private int encodeDate(int year, int month, int day) {
        return year * 10000 + month * 100 + day;
    }

    public static DatePickerDialogFragment newInstance(int doneTextRes) {

        DatePickerDialogFragment datePicker = new DatePickerDialogFragment();
        // A value of 0 keeps the base layout's own done-button text; see onCreateView.
        datePicker.doneTextRes = doneTextRes;
        return datePicker;
    }

    @Override
    public void c(int id) {
        // The checks below read the selection after the base class has handled the id.
        super.c(id);

        com.android.datetimepicker.date.d.a selectedDay = j();
        // override the selected date
        Calendar minCal = g();
        Calendar maxCal = b();

        if (selectedDay != null) {
            int newDate = encodeDate(selectedDay.c(),
                    selectedDay.b(),
                    selectedDay.a());

            // Without a minimum, 0 stands for no lower bound, and without a maximum,
            // Integer.MAX_VALUE stands for no upper bound. So minCal is never null in the reset
            // below: no encoded date of non-negative fields is under 0, and the above-max case
            // swaps in the non-null maxCal.
            int minDate = minCal != null
                    //Note period returned by Calendar is 0 based
                    ? encodeDate(minCal.get(Calendar.YEAR), minCal.get(Calendar.MONTH), minCal.get(Calendar.DAY_OF_MONTH))
                    : 0;

            int maxDate = maxCal != null
                    //Note period returned by Calendar is 0 based
                    ? encodeDate(maxCal.get(Calendar.YEAR), maxCal.get(Calendar.MONTH), maxCal.get(Calendar.DAY_OF_MONTH))
                    : Integer.MAX_VALUE;

            if (newDate < minDate) {
                selectedDay = null;
            } else if (newDate > maxDate) {
                // Reusing minCal lets the single reset call serve both cases: it passes the
                // minimum's fields when below range and the maximum's fields when above.
                minCal = maxCal;
                selectedDay = null;
            }
            if (selectedDay == null) {
                //Note period returned by Calendar is 0 based
                d(minCal.get(Calendar.YEAR),
                        minCal.get(Calendar.MONTH),
                        minCal.get(Calendar.DAY_OF_MONTH));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater
                                     inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            // The fields are read with get(null), so they are static; the zone change applies to
            // every instance of the base class, not just this one.
            Field mHeaderTextFormatField = com.android.datetimepicker.date.b.class.getDeclaredField("b");
            Field mMonthYearFormatField = com.android.datetimepicker.date.b.class.getDeclaredField("c");

            mHeaderTextFormatField.setAccessible(true);
            mMonthYearFormatField.setAccessible(true);

            TimeZone timeZone = TimeZone.getDefault();
            ((SimpleDateFormat) mHeaderTextFormatField.get(null)).setTimeZone(timeZone);
            ((SimpleDateFormat) mMonthYearFormatField.get(null)).setTimeZone(timeZone);

            mHeaderTextFormatField.setAccessible(false);
            mMonthYearFormatField.setAccessible(false);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Only a non-zero id is applied, and the inflated view must then contain a Button with id
        // done.
        if(doneTextRes != 0){
            Button donebtn = (Button)view.findViewById(R.id.done);
            donebtn.setText(doneTextRes);
        }

        return view;
    }

    public void setYearRange(int mStartYear, int mEndYear) {

        //Confirm Start and end year are valid;
        if (mStartYear > mEndYear) {
            // An inverted range is dropped silently, leaving the range that was set before.
            return;
        }

        // the picker library offers no year range setter, so its fields are set by reflection
        try {
            Field startYearField = com.android.datetimepicker.date.b.class.getDeclaredField("r");
            Field endYearField = com.android.datetimepicker.date.b.class.getDeclaredField("s");
            Field monthYearAdapterField = com.android.datetimepicker.date.b.class.getDeclaredField("m");

            startYearField.setAccessible(true);
            endYearField.setAccessible(true);
            monthYearAdapterField.setAccessible(true);

            startYearField.set(this, mStartYear);
            endYearField.set(this, mEndYear);

            // When this third field is null, only the two year fields change.
            if (monthYearAdapterField.get(this) != null) {
                ((com.android.datetimepicker.date.c) monthYearAdapterField.get(this)).g();
            }

            startYearField.setAccessible(false);
            endYearField.setAccessible(false);
            monthYearAdapterField.setAccessible(false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
