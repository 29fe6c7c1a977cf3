/*
 * A selectable list row with a title, a summary and a checkbox, all set up at construction. The
 * constructor runs initView first, which finds the child views, applies the flags and picks a
 * divider, and only then fills the text through setTitle and setSummary. Checked state lives only
 * in the checkbox: isChecked and setChecked read and write it, onClick flips it, and
 * setOnCheckedListener attaches to it.
 */
package com.norsatix.crmandroid.ui.uicomponent;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsatix.crmandroid.R;

public class BedSelectionView
        extends LinearLayout
        implements View.OnClickListener {

    /**
     * Like clickToToggle and enabled, this is set once in initView from the constructor arguments
     * and never changed afterwards.
     */
    private boolean checkBoxVisible;

    private boolean clickToToggle;

    private CheckBox checkBox;

    private boolean enabled;

    private String summary;

    private TextView summaryView;

    private String title;

    private TextView titleView;

    public BedSelectionView(Context context,
                            boolean showBottomDivider,
                            String title,
                            String summary,
                            boolean enabled,
                            boolean checkBoxVisible,
                            boolean clickToToggle) {

        super(context);
        initView(context,
                showBottomDivider,
                enabled,
                checkBoxVisible,
                clickToToggle);
        setTitle(title);
        setSummary(summary);
    }

    private void initView(Context context,
                          boolean showBottomDivider,
                          boolean enabled,
                          boolean checkBoxVisible,
                          boolean clickToToggle) {

        LayoutInflater
                .from(context)
                .inflate(R.layout.list_item_bed_selection, this, true);

        titleView = (TextView) findViewById(R.id.title);
        summaryView = (TextView) findViewById(R.id.summary);
        checkBox = (CheckBox) findViewById(R.id.checkbox);

        this.enabled = enabled;
        this.checkBoxVisible = checkBoxVisible;
        this.clickToToggle = clickToToggle;

        // INVISIBLE rather than GONE keeps the checkbox's space, so the row's layout is the same
        // with or without the box.
        checkBox.setVisibility(checkBoxVisible ? VISIBLE : INVISIBLE);

        // Only with clickToToggle on an enabled row does the row itself handle taps, via onClick
        // below.
        if (this.clickToToggle && this.enabled) {
            com.appdynamics.eumagent.runtime.c.x(this, this);
        }

        // Disabling touches the child views here; the row's own click handling is skipped
        // above.
        if (!this.enabled) {
            checkBox.setEnabled(false);
            titleView.setEnabled(false);
            summaryView.setEnabled(false);
        }

        // Both fields are still null while the constructor runs initView, so these lines leave the
        // views empty until the constructor's setTitle and setSummary calls fill them.
        titleView.setText(title);
        summaryView.setText(summary);

        View dividerTop = this.findViewById(R.id.partial_divider);
        View dividerBottom = this.findViewById(R.id.full_divider);

        // true shows full_divider and removes partial_divider from layout; false does the reverse.
        dividerTop.setVisibility(showBottomDivider ? GONE : VISIBLE);
        dividerBottom.setVisibility(showBottomDivider ? VISIBLE : GONE);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public boolean isClickToToggle() {
        return clickToToggle;
    }

    /**
     * Compares against the last value set here, not the view's text, so repeating a value does
     * nothing; TextUtils.equals tells null and empty apart.
     */
    public void setSummary(String summary) {

        if (!TextUtils.equals(this.summary, summary)) {
            this.summary = summary;
            summaryView.setText(summary);
        }
    }

    public void setTitle(String title) {

        if (!TextUtils.equals(title, this.title)) {
            this.title = title;
            titleView.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        // CompoundButton reports each change of state, so this toggle reaches any listener given
        // to setOnCheckedListener.
        checkBox.setChecked(!checkBox.isChecked());
    }

    public void setChecked(boolean b) {
        checkBox.setChecked(b);
    }

    /**
     * Replaces any earlier listener; it hears checkbox taps, row toggles through onClick and
     * setChecked calls that change the state.
     */
    public void setOnCheckedListener(CompoundButton.OnCheckedChangeListener listener) {
        checkBox.setOnCheckedChangeListener(listener);
    }
}
