/*
 * Runs a date dialog and, unless dateOnly is set, a following time dialog, then hands one combined
 * Date to a listener. show must come first: it stores the listener, fragment manager and tag,
 * builds the shared Calendar from the selected date and passes bounds to the date picker. The date
 * callback a writes year, month and day into that Calendar, then either finishes or opens the time
 * picker. The time callback b adds hour and minute and finishes. Dates entering the pickers are
 * shifted from the default zone to the session zone, and results are shifted back; both shifts are
 * skipped when Session reports a time-zone mismatch.
 */
package com.norsatix.crmandroid.ui.uicomponent;

import android.app.FragmentManager;

import com.android.datetimepicker.time.RadialPickerLayout;
import com.norsatix.crmandroid.R;
import app.session.Session;
import crm.util.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateTimePickerHelper
        implements com.android.datetimepicker.date.b.c,
        com.android.datetimepicker.time.e.g {

    /**
     * Kept so a later show can dismiss the previous dialog and isShowing2 can query it.
     */
    private DatePickerDialogFragment datePicker;

    private FragmentManager fragmentManager;

    /**
     * Created in show and changed by both callbacks, so a or b running before show would meet a
     * null Calendar.
     */
    private Calendar calendar;

    private DateTimeSelectionListener listener;

    private boolean dateOnly = false;

    private String tag;

    private com.android.datetimepicker.time.e timePicker;

    public DateTimePickerHelper() {

    }

    public DateTimePickerHelper(boolean dateOnly) {
        this.dateOnly = dateOnly;
    }

    @Override
    public void a(com.android.datetimepicker.date.b dialog,
                  int year,
                  int month,
                  int day) {

        // Only the date fields change; hour, minute and seconds still come from the date given to
        // show, and they preset the time picker below.
        calendar.set(year, month, day);

        if (dateOnly) {
            if (listener != null) {
                // The conversion and the callback both sit inside the null check, so without a
                // listener nothing is converted or reported.
                calendar.setTime(Session.getInstance().hasTimeZoneMismatch() ?
                        calendar.getTime() :
                        DateUtil.convertTimeZone(calendar.getTime(),
                                Session.getInstance().getTimeZone(),
                                TimeZone.getDefault()));
                listener.onDateTimeSelected(tag, calendar.getTime());
            }
        } else {

            // A time picker left from an earlier date selection is dismissed before the new one
            // replaces it.
            if (timePicker != null) {
                timePicker.dismissAllowingStateLoss();
            }

            timePicker = new com.android.datetimepicker.time.e();
            timePicker.q(this,
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                    true);

            timePicker.show(fragmentManager, dialog.getTag());
        }
    }

    @Override
    public void b(RadialPickerLayout view,
                  int hour,
                  int minute) {

        // Keeps the date from a, and seconds and milliseconds from the original selected date,
        // since this set overload leaves them alone.
        calendar.set(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                hour,
                minute);

        // Same condition as in show, opposite direction: a value picked in the session zone is
        // turned back into the default zone before delivery.
        calendar.setTime(Session.getInstance().hasTimeZoneMismatch() ?
                calendar.getTime() :
                DateUtil.convertTimeZone(calendar.getTime(),
                        Session.getInstance().getTimeZone(),
                        TimeZone.getDefault()));

        if (listener != null) {
            listener.onDateTimeSelected(tag, calendar.getTime());
        }
    }

    public boolean isShowing2() {

        // Only the date dialog is checked; the time dialog is not considered.
        return datePicker != null &&
                datePicker.getDialog() != null &&
                datePicker.getDialog().isShowing();
    }

    public void show(DateTimeSelectionListener listener,
                     FragmentManager fragmentManager,
                     String tag,
                     Date selectedDate,
                     Date minDate,
                     Date maxDate) {
        if (datePicker != null) {
            datePicker.dismissAllowingStateLoss();
        }

        // The button gets R.string.done when the date is the last step and R.string.next when a
        // time dialog follows.
        datePicker = DatePickerDialogFragment.newInstance(dateOnly ? R.string.done : R.string.next);

        calendar = Calendar.getInstance();
        // With a mismatch the selected date is used unchanged; otherwise it is shifted from the
        // default zone into the session zone.
        calendar.setTime(Session.getInstance().hasTimeZoneMismatch() ? selectedDate :
                DateUtil.convertTimeZone(selectedDate,
                        TimeZone.getDefault(),
                        Session.getInstance().getTimeZone()));

        this.fragmentManager = fragmentManager;
        this.listener = listener;
        this.tag = tag;

        datePicker.n(this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        // Each bound is converted like the selected date and also narrows the year range. The
        // other end passed to setYearRange comes from f or h, and setYearRange ignores a start
        // above the end.
        if (minDate != null) {

            Calendar minCal = Calendar.getInstance();

            minCal.setTime(Session.getInstance().hasTimeZoneMismatch() ? minDate :
                    DateUtil.convertTimeZone(minDate,
                            TimeZone.getDefault(),
                            Session.getInstance().getTimeZone()));

            datePicker.q(minCal);
            datePicker.setYearRange(minCal.get(Calendar.YEAR), datePicker.f());
        }

        if (maxDate != null) {
            Calendar maxCal = Calendar.getInstance();
            maxCal.setTime(Session.getInstance().hasTimeZoneMismatch() ? maxDate :
                    DateUtil.convertTimeZone(maxDate,
                            TimeZone.getDefault(),
                            Session.getInstance().getTimeZone()));

            datePicker.p(maxCal);
            datePicker.setYearRange(datePicker.h(), maxCal.get(Calendar.YEAR));
        }

        datePicker.show(fragmentManager, tag);
    }

    public interface DateTimeSelectionListener {

        /**
         * tag is the one given to show, so one listener can serve several fields.
         */
        void onDateTimeSelected(String tag, Date dateTime);
    }
}
