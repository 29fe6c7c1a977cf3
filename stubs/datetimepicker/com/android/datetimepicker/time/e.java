// Stand-in for the time picker dialog of com.android.datetimepicker (not served by any registry here),
// under the names its callers use.
package com.android.datetimepicker.time;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.norsatix.crmandroid.R;

public class e extends DialogFragment {

    /** Listener told of the chosen time. */
    public interface g {
        void b(RadialPickerLayout view, int hour, int minute);
    }

    private g callback;
    private int hour;
    private int minute;
    private boolean is24Hour;

    /** Sets the listener, the time shown first and the clock mode. */
    public void q(g callback, int hour, int minute, boolean is24Hour) {
        this.callback = callback;
        this.hour = hour;
        this.minute = minute;
        this.is24Hour = is24Hour;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        RadialPickerLayout layout = new RadialPickerLayout(inflater.getContext());
        layout.picker.setIs24HourView(is24Hour);
        layout.picker.setHour(hour);
        layout.picker.setMinute(minute);
        Button done = new Button(inflater.getContext());
        done.setId(R.id.done);
        done.setText(android.R.string.ok);
        root.addView(layout);
        root.addView(done);
        done.setOnClickListener(v -> {
            if (callback != null) {
                callback.b(layout, layout.picker.getHour(), layout.picker.getMinute());
            }
            dismiss();
        });
        return root;
    }
}
