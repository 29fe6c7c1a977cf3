// Stand-in for the year list adapter of com.android.datetimepicker (not served by any registry here).
package com.android.datetimepicker.date;

public class c {

    private final b dialog;

    c(b dialog) {
        this.dialog = dialog;
    }

    /** Refreshes the years offered after the range changed. */
    public void g() {
        dialog.applyYearRange();
    }
}
