/*
 * Shows a one-line title with an optional tinted icon, configured from XML attributes or setters.
 * initView reads the title, icon, icon visibility and hint from the styled attributes, then
 * inflates the row layout and applies them, with setIconVisible applied last. The title is cached
 * so setTitle skips unchanged values, and setEnabled passes its state on to the title view.
 */
package com.norsatix.crmandroid.ui.uicomponent;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.StyleableAttrs;
import crm.content.ColorUtils;

public class SingleLineView extends LinearLayout {

    private String title;

    private String hint;

    /**
     * Stays false when no attributes are given, so a view built with null attrs starts with its
     * icon hidden; from XML the default is true.
     */
    private boolean iconVisible;

    private TextView titleView;

    private ImageView iconView;

    public SingleLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        Drawable icon = null;


        if (attrs != null) {
            // Indices 0 to 3 of StyleableAttrs.SingleLineView hold the hint, icon visibility, icon
            // and title. No default style is applied, and the array is recycled even if a read
            // throws.
            TypedArray a = context.getTheme()
                    .obtainStyledAttributes(attrs, StyleableAttrs.SingleLineView, 0, 0);

            try {
                title = a.getString(3);
                icon = a.getDrawable(2);
                iconVisible = a.getBoolean(1, true);
                hint = a.getString(0);
            } finally {
                a.recycle();
            }
        }

        LayoutInflater
                .from(context)
                .inflate(R.layout.list_item_single_line, this, true);

        titleView = (TextView) findViewById(R.id.info_item_title);
        iconView = (ImageView) findViewById(R.id.icon);
        iconView.setColorFilter(ColorUtils.getColor(context, R.color.secondaryText));
        titleView.setText(title);

        if (hint != null) {
            setHint(hint);
        }

        // An icon from XML is shown here, but setIconVisible below runs last and can still hide
        // it.
        if (icon != null) {
            iconView.setImageDrawable(icon);
            iconView.setVisibility(VISIBLE);
        }

        setIconVisible(iconVisible);
    }

    public void setItemTitle(String title) {
        setTitle(title);
    }

    public void setTitle(String title) {
        if (!TextUtils.equals(title, this.title)) {
            this.title = title;
            titleView.setText(title);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        titleView.setEnabled(enabled);
    }

    /**
     * Also sets the hint to the disabled text color on each call; the hint field read at
     * construction is not updated.
     */
    public void setHint(String hint) {
        titleView.setHint(hint);
        titleView.setHintTextColor(ColorUtils.getColor(getContext(), R.color.disabled_text_color));

    }

    /**
     * A new icon overrides an earlier setIconVisible(false); setItemIcon does the same thing.
     */
    public void setIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
        iconView.setVisibility(VISIBLE);
    }

    public void setIconVisible(boolean visible) {
        iconView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setItemIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
        iconView.setVisibility(VISIBLE);
    }
}
