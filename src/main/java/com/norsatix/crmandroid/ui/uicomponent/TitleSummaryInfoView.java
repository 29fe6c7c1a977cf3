/*
 * Shows a title above or beside a summary, choosing a vertical or horizontal layout once, from an
 * XML attribute. initView reads the title, summary and orientation, inflates the chosen layout and
 * fills both text views. The setters then update a view only when the new value differs from the
 * cached one.
 */
package com.norsatix.crmandroid.ui.uicomponent;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.StyleableAttrs;

public class TitleSummaryInfoView extends LinearLayout {

    private String summary;

    private TextView summaryView;

    private CharSequence title;

    private TextView titleView;

    public TitleSummaryInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Without attributes, the vertical layout is used.
        boolean isVertical = true;

        if (attrs != null) {
            TypedArray a = context.getTheme()
                    .obtainStyledAttributes(attrs, StyleableAttrs.TitleSummaryInfoView, 0, 0);

            try {
                title = a.getString(1);
                summary = a.getString(2);
                // orientation attribute: 1 means vertical
                isVertical = a.getInt(0, 1) == 1;
            } finally {
                a.recycle();
            }
        }

        // Both layouts must contain views with ids title and summary, since the lookups below
        // serve either one; the orientation cannot change after this.
        LayoutInflater.from(context).inflate(
                isVertical ? R.layout.list_item_title_summary_v : R.layout.list_item_title_summary_h, this, true);

        titleView = (TextView) findViewById(R.id.title);
        summaryView = (TextView) findViewById(R.id.summary);
        titleView.setText(title);
        summaryView.setText(summary);
    }

    public void setSummary(String summary) {
        if (!TextUtils.equals(this.summary, summary)) {
            this.summary = summary;
            summaryView.setText(summary);
        }
    }

    public void setTitle(CharSequence title) {
        // TextUtils.equals compares character content, so a styled CharSequence with the same
        // characters as the cached title is skipped.
        if (!TextUtils.equals(title, this.title)) {
            this.title = title;
            titleView.setText(title);
        }
    }
}
