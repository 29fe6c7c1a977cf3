// Stand-in for the month adapter of com.android.datetimepicker (not served by any registry here):
// only its calendar day type is used.
package com.android.datetimepicker.date;

public class d {

    /** A calendar day: a() day of month, b() month (0 based), c() year. */
    public static class a {
        private final int year;
        private final int month;
        private final int day;

        public a(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public int a() {
            return day;
        }

        public int b() {
            return month;
        }

        public int c() {
            return year;
        }
    }
}
