/*
 * A row with an icon, a title, a subtitle and two indicator images; the title can also carry a
 * hint. Construction reads two attributes, inflates the layout and gives the icon and indicators
 * default tints. Unless the editable attribute is set, it also makes the title and subtitle
 * non-focusable with no key listener. The title and subtitle setters cache the last text and touch
 * the views only on change. Touches are intercepted while the row is not editable and has no icon
 * listener, and setIconListener changes that.
 */
package com.norsatix.crmandroid.ui.uicomponent;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.c;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.StyleableAttrs;

import crm.content.ColorUtils;

public class SingleLineStackableItemView extends LinearLayout {

    private String          title;
    private String          subTitle;
    private ImageView       iconView;
    private ImageView       indicatorView;
    private ImageView       secondaryIndicatorView;
    private TextView        titleView;
    private TextView        subTitleView;
    private boolean         editable;
    private OnClickListener iconListener;

    public SingleLineStackableItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    /**
     * The string becomes the title's hint, not its text.
     */
    public SingleLineStackableItemView(Context context, String text){
        super(context);
        initViews(context, null);
        setHint(text);
    }

    private void initViews(Context context, AttributeSet attrs) {
        String hintText = null;
        if (attrs != null) {
            TypedArray attr = context.getTheme().obtainStyledAttributes(
                    attrs,
                    StyleableAttrs.SingleLineStackableItemView,
                    0,
                    0);

            try {
                // Defaults to false, also when attrs is null, so the text views are read-only
                // unless the attribute says otherwise.
                editable = attr.getBoolean(1, false);
                hintText = attr.getString(0);
            } finally {
                attr.recycle();
            }
        }

        LayoutInflater.from(context).inflate(R.layout.list_item_single_line_stackable, this, true);

        titleView = (TextView) findViewById(R.id.title);
        subTitleView = (TextView) findViewById(R.id.sub_title);
        iconView = (ImageView) findViewById(R.id.icon);
        iconView.setColorFilter(ColorUtils.getColor(context, R.color.darkPrimaryColorIcon));
        indicatorView = (ImageView) findViewById(R.id.indicator);
        indicatorView.setColorFilter(ColorUtils.getColor(context, R.color.secondaryText));
        secondaryIndicatorView = (ImageView) findViewById(R.id.secondary_indicator);
        secondaryIndicatorView.setColorFilter(ColorUtils.getColor(context, R.color.secondaryText));

        if (!editable) {
            titleView.setFocusable(false);
            titleView.setKeyListener(null);
            subTitleView.setFocusable(false);
            subTitleView.setKeyListener(null);
        }

        // hintText is null unless the attribute supplies one.
        setHint(hintText);
    }

    /**
     * Tints the new image with the given color resource, unlike setIcon, which clears the tint.
     */
    public void setIconWithColor(int drawableResId, int colorId) {
        iconView.setImageResource(drawableResId);
        iconView.setColorFilter(ColorUtils.getColor(getContext(), colorId));
    }

    public void setTitle(String text) {
        if (!TextUtils.equals(text, title)) {
            title = text;
            titleView.setText(text);
        }
    }

    /**
     * Color and typeface are applied only together with a changed text, so repeating the current
     * title changes nothing.
     */
    public void setTitleStyle(String text, int colorId, Typeface typeface) {
        if (!TextUtils.equals(text, title)) {
            title = text;
            titleView.setText(text);
            titleView.setTextColor(ColorUtils.getColor(getContext(), colorId));
            titleView.setTypeface(typeface);
        }
    }

    public void setSubTitle(String text) {
        if (!TextUtils.equals(text, subTitle)) {
            subTitle = text;
            subTitleView.setText(text);
        }
    }

    /**
     * Returns true, taking all touches from the children, only while the row is not editable and
     * no icon listener is set.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !editable && iconListener == null;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Re-tints the icon and recolors the title by state, replacing any tint from
        // setIconWithColor and the cleared tint from setIcon; the subtitle and indicators keep
        // theirs.
        iconView.setColorFilter(ColorUtils.getColor(getContext(), enabled ? R.color.primaryText : R.color.disabled_text_color));
        titleView.setTextColor(ColorUtils.getColor(getContext(), enabled ? R.color.primaryText : R.color.disabled_text_color));
    }

    public void setHint(String hint) {
        titleView.setHint(hint);
        titleView.setHintTextColor(ColorUtils.getColor(getContext(), R.color.disabled_text_color));
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
        // null removes the tint, so the drawable shows its own colors.
        iconView.setColorFilter(null);
    }

    public void setIconListener(OnClickListener onClickListener) {
        // A non-null listener also lets touches through to the icon, since onInterceptTouchEvent
        // checks this field.
        iconListener = onClickListener;
        c.x(iconView, iconListener);
    }

    public void setIconVisible(boolean visible) {
        iconView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSecondaryIndicatorView(int resId) {
        // Only the image changes; the secondaryText tint set on this view in initViews stays.
        secondaryIndicatorView.setImageDrawable(ColorUtils.getDrawable(getContext(), resId));
    }

    public void setSecondaryIndicatorVisible(boolean visible) {
        secondaryIndicatorView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
