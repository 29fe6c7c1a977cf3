/*
 * A read-only row showing an icon, a title, a value and a hint, with an optional divider. It
 * inflates its layout once in the constructor and keeps String copies of title, value and hint
 * beside the TextViews. The setters compare against these copies and touch the views only on
 * change, while the getters read back from the TextViews. Value and hint share one slot: a
 * non-empty value hides the hint, and clearing the value shows the stored hint again if it has
 * text. While clickListener is null, every touch is intercepted, so the child views receive none.
 */
package com.norsatix.crmandroid.ui.uicomponent;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.StyleableAttrs;

import crm.content.ColorUtils;

public class MultiLineDisplayItemView extends LinearLayout {

    private String        title;
    private String         value;
    private String         hint;
    private ImageView      iconView;
    private TextView       titleView;
    private TextView       valueView;
    private TextView       hintView;
    private View           dividerView;
    private boolean        iconVisible;
    private boolean        dividerVisible;
    private OnClickListener clickListener;
    private Context        context;

    public MultiLineDisplayItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public void setItemIcon(Drawable drawable) {
        iconView.setImageDrawable(drawable);
        // A null drawable hides the icon with GONE so the row reflows; any non-null drawable shows
        // it.
        iconView.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
    }

    public void setIconVisible(boolean visible) {
        iconView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setItemTitle(String text) {
        if (!TextUtils.equals(text, title)) {
            title = text;
            titleView.setText(text);
        }
    }

    /**
     * The typeface is applied only together with a changed text, so passing the current title
     * leaves both the text and the typeface as they were.
     */
    public void setTitleTypeface(String text, Typeface typeface) {
        if (!TextUtils.equals(text, title)) {
            title = text;
            titleView.setText(text);
            titleView.setTypeface(typeface);
        }
    }

    /**
     * Reads the TextView rather than the cached title, so it returns "" instead of null when no
     * title was set.
     */
    public String getTitle() {
        return titleView.getText().toString();
    }

    public void setItemValue(String value) {
        // Null and "" both count as empty and reset the cached value to "", so a later call with
        // any non-empty text is treated as a change.
        if (TextUtils.isEmpty(value)) {
            this.value = "";
            valueView.setText("");
            valueView.setVisibility(View.GONE);
            // Re-applying the cached hint through setHint also resets its color to secondaryText,
            // which drops any color set by setHintColored.
            setHint(hint);
            // This is needed because setHintColored skips the visibility update when the hint
            // equals the cached one, which is always the case here.
            hintView.setVisibility(TextUtils.isEmpty(hint) ? View.GONE : View.VISIBLE);
        } else if (!TextUtils.equals(value, this.value)) {
            this.value = value;
            valueView.setText(value);
            valueView.setVisibility(View.VISIBLE);
            //the hint is no longer needed when a value has been set
            hintView.setVisibility(View.GONE);
        }
    }

    public String getValue() {
        return valueView.getText().toString();
    }

    public void setHint(String hint) {
        setHintColored(hint,R.color.secondaryText);
    }

    /**
     * r_colorId is a color resource id resolved through ColorUtils; the color is applied on every
     * call, even when the text is unchanged and the rest is skipped.
     */
    public void setHintColored(String hint, int r_colorId) {
        hintView.setTextColor(ColorUtils.getColor(getContext(), r_colorId));
        if (TextUtils.isEmpty(hint)) {
            this.hint = "";
            hintView.setText("");
            hintView.setVisibility(View.GONE);
        } else if (!TextUtils.equals(hint, this.hint)) {
            this.hint = hint;
            hintView.setText(hint);
            hintView.setVisibility(View.VISIBLE);
        }
    }

    public void setIconColorFilter(ColorFilter filter) {
        iconView.setColorFilter(filter);
    }

    private void initViews(Context context,
                           AttributeSet attrs)
    {
        this.context = context;
        String hintText = null;
        Drawable iconDrawable = null;
        if (attrs != null) {
            // The numbers passed to the getters are positions in the
            // StyleableAttrs.MultiLineDisplayItemView array, not resource ids; the TypedArray must
            // be recycled, hence the finally.
            TypedArray attr = context.getTheme().obtainStyledAttributes(
                    attrs,
                    StyleableAttrs.MultiLineDisplayItemView,
                    0,
                    0);

            try {
                title = attr.getString(5);
                value = attr.getString(6);
                iconDrawable = attr.getDrawable(4);
                hintText = attr.getString(0);
                dividerVisible = attr.getBoolean(2, true);
                iconVisible = attr.getBoolean(3, true);
            } finally {
                attr.recycle();
            }
        }

        LayoutInflater.from(context).inflate(R.layout.list_item_multi_line_display, this, true);

        titleView = (TextView) findViewById(R.id.info_item_title);
        valueView = (TextView) findViewById(R.id.info_item_value);
        hintView = (TextView) findViewById(R.id.info_item_hint);
        iconView = (ImageView) findViewById(R.id.icon);
        dividerView = findViewById(R.id.multi_line_divider);

        // Default tint for the icon; setIconColorFilter can replace it later.
        iconView.setColorFilter(ColorUtils.getColor(context, R.color.secondaryText));

        // Title and value go straight to the views here and bypass the setters, so the value and
        // hint views keep the visibility the layout gives them.
        titleView.setText(title);
        valueView.setText(value);

        if (iconDrawable != null) {
            setItemIcon(iconDrawable);
        }

        // Runs after setItemIcon, so this flag decides visibility rather than whether a drawable
        // exists; without attrs, iconVisible keeps Java's false default and the icon is hidden.
        setIconVisible(iconVisible);

        hintView.setText(hintText);
        // Stored so that setItemValue with an empty value can restore this hint; hintText may be
        // null here, while setHintColored stores "" for empty input.
        hint = hintText;

        // dividerVisible defaults to true when read from attrs, but stays false when attrs is
        // null, which hides the divider.
        if (!dividerVisible) {
            dividerView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return clickListener == null;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the title and value views follow the enabled state; the hint and icon keep theirs.
        super.setEnabled(enabled);
        titleView.setEnabled(enabled);
        valueView.setEnabled(enabled);
    }
}
