// Stand-in for the time picker view of com.android.datetimepicker (not served by any registry here),
// built on android.widget.TimePicker.
package com.android.datetimepicker.time;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TimePicker;

public class RadialPickerLayout extends FrameLayout {

    final TimePicker picker;

    public RadialPickerLayout(Context context) {
        super(context);
        picker = new TimePicker(context);
        addView(picker);
    }
}
