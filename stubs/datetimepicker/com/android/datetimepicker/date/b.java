// Stand-in for the date picker dialog of com.android.datetimepicker (not served by any registry here),
// under the names its callers use; a small working picker built on android.widget.DatePicker.
package com.android.datetimepicker.date;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsatix.crmandroid.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class b extends DialogFragment {

    /** Listener told of the chosen date when the done button is pressed. */
    public interface c {
        void a(b dialog, int year, int month, int day);
    }

    // header and month-year formats (read by callers through reflection)
    private static SimpleDateFormat b = new SimpleDateFormat("EEE, MMM d, yyyy", Locale.getDefault());
    private static SimpleDateFormat c = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());

    private final Calendar selected = Calendar.getInstance();
    private Calendar minDate;
    private Calendar maxDate;
    private c callback;
    private int r = 1900;
    private int s = 2100;
    private com.android.datetimepicker.date.c m;
    private DatePicker picker;
    private TextView header;
    private boolean updating;

    /** Sets the listener and the date shown first. */
    public void n(c callback, int year, int month, int day) {
        this.callback = callback;
        selected.set(year, month, day);
    }

    /** Sets the earliest date. */
    public void q(Calendar min) {
        minDate = min;
    }

    /** Sets the latest date. */
    public void p(Calendar max) {
        maxDate = max;
    }

    public Calendar g() {
        return minDate;
    }

    public Calendar b() {
        return maxDate;
    }

    /** First year offered. */
    public int h() {
        return r;
    }

    /** Last year offered. */
    public int f() {
        return s;
    }

    /** The selected day. */
    public d.a j() {
        return new d.a(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
    }

    /** Called when another year is chosen. */
    public void c(int year) {
        int day = selected.get(Calendar.DAY_OF_MONTH);
        selected.set(Calendar.DAY_OF_MONTH, 1);
        selected.set(Calendar.YEAR, year);
        selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        show();
    }

    /** Selects a date. */
    public void d(int year, int month, int day) {
        selected.set(year, month, day);
        show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        header = new TextView(inflater.getContext());
        picker = new DatePicker(inflater.getContext());
        Button done = new Button(inflater.getContext());
        done.setId(R.id.done);
        done.setText(android.R.string.ok);
        root.addView(header);
        root.addView(picker);
        root.addView(done);
        m = new com.android.datetimepicker.date.c(this);
        m.g();
        picker.init(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH),
                (view, year, month, day) -> {
                    if (updating) {
                        return;
                    }
                    boolean yearChanged = year != selected.get(Calendar.YEAR);
                    selected.set(year, month, day);
                    clamp();
                    if (yearChanged) {
                        c(year);
                    } else {
                        show();
                    }
                });
        done.setOnClickListener(v -> {
            if (callback != null) {
                callback.a(this, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH),
                        selected.get(Calendar.DAY_OF_MONTH));
            }
            dismiss();
        });
        show();
        return root;
    }

    /** Keeps the picker within the year range and within the earliest and latest dates set. */
    void applyYearRange() {
        if (picker == null) {
            return;
        }
        Calendar start = Calendar.getInstance();
        start.set(r, Calendar.JANUARY, 1, 0, 0, 0);
        Calendar end = Calendar.getInstance();
        end.set(s, Calendar.DECEMBER, 31, 23, 59, 59);
        if (minDate != null && minDate.after(start)) {
            start = minDate;
        }
        if (maxDate != null && maxDate.before(end)) {
            end = maxDate;
        }
        picker.setMinDate(start.getTimeInMillis());
        picker.setMaxDate(end.getTimeInMillis());
        clamp();
    }

    /** Moves the selection into the picker's range. */
    private void clamp() {
        if (selected.getTimeInMillis() < picker.getMinDate()) {
            selected.setTimeInMillis(picker.getMinDate());
        } else if (selected.getTimeInMillis() > picker.getMaxDate()) {
            selected.setTimeInMillis(picker.getMaxDate());
        }
    }

    private void show() {
        if (header != null) {
            header.setText(b.format(selected.getTime()));
        }
        if (picker != null) {
            updating = true;
            picker.updateDate(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
            updating = false;
        }
    }
}
