/*
 * A labeled row around an EditText that works either as an inline text field or as a read-only,
 * clickable value, optionally with an icon that becomes a clear button. It implements BindableText
 * by forwarding text watchers to the EditText and sending setBindingText through setItemValue.
 * Construction reads the attributes, inflates through the overridable inflateLayout, looks up the
 * child views and then applies each attribute through the public setters. The value is cached in a
 * field beside the EditText, and setItemValue checks both, so updates from code still reach the
 * field after the user has edited it.
 */
package com.norsatix.crmandroid.ui.uicomponent;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.c;
import com.norsatix.android.ui.twowaybinding.BindableText;
import com.norsatix.android.ui.uicomponent.SimpleTextWatcher;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.StyleableAttrs;

import crm.content.ColorUtils;
import crm.util.UiHelper;

public class SingleLineInfoItemView extends LinearLayout implements BindableText {

    protected String        title;
    protected String        value;
    protected KeyListener   keyListener;
    protected boolean       inlineEditable;
    protected int           inputType;
    protected TextView      titleView;
    protected ImageView     iconView;
    protected EditText      valueEdit;

    private TextView        additionalInfoView;
    private String          additionalInfo;

    /**
     * Exists only after text reset has been enabled; it swaps the clear icon in and out as the
     * text changes.
     */
    protected TextWatcher clearWatcher;
    /**
     * Kept so that a later setInlineEditable(false) can send EditText clicks to the listener given
     * to setOnClickListener.
     */
    protected OnClickListener rowClickListener;
    /**
     * Read from attrs with a default of 1 and used only for multi-line fields; it stays 0 when the
     * view is built without attrs.
     */
    protected int minLines;
    protected OnClickListener clearListener;

    public SingleLineInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs);
    }

    /**
     * Builds the view with every attribute at its default, then sets the title.
     */
    public SingleLineInfoItemView(Context context, String title) {
        super(context);
        initAttributes(context, null);
        setItemTitle(title);
    }

    /**
     * Subclasses can override this to inflate another layout, which must still contain the title,
     * value and icon ids looked up in initAttributes.
     */
    protected void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.list_item_single_line_info, this, true);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        valueEdit.addTextChangedListener(watcher);
    }

    protected void initAttributes(Context context, AttributeSet attrs) {
        String hintText = null;
        boolean isSingleLine = true;
        Drawable iconDrawable = null;
        // -1 means no length limit, since setMaxLength ignores values below 1.
        Integer maxLength = -1;
        // Default input type, also used when attrs is null; setInputType adds this same flag to
        // every type.
        inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
        boolean textResettable = false;
        if (attrs != null) {
            TypedArray attr = context.getTheme().obtainStyledAttributes(
                    attrs,
                    StyleableAttrs.SingleLineInfoItemView,
                    0,
                    0);

            try {
                title = attr.getString(9);
                value = attr.getString(10);
                additionalInfo = attr.getString(5);
                iconDrawable = attr.getDrawable(8);
                inlineEditable = attr.getBoolean(7, false);
                minLines = attr.getInt(1, 1);
                hintText = attr.getString(0);
                inputType = attr.getInt(4, InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                maxLength =  attr.getInt(3, -1);
                isSingleLine = attr.getBoolean(2, true);
                textResettable = attr.getBoolean(6,false);
            } finally {
                attr.recycle();
            }
        }

        inflateLayout(context);

        titleView = (TextView) findViewById(R.id.info_item_title);
        valueEdit = (EditText) findViewById(R.id.info_item_value);
        iconView = (ImageView) findViewById(R.id.icon);
        iconView.setColorFilter(ColorUtils.getColor(context, R.color.secondaryText));
        additionalInfoView = (TextView) findViewById(R.id.info_item_additional);

        // Captured before setInlineEditable can null it, so switching editing back on later
        // restores the original listener.
        keyListener = valueEdit.getKeyListener();

        titleView.setText(title);
        valueEdit.setText(value);
        setAdditionalInfo(additionalInfo);
        setItemIcon(iconDrawable);
        setInlineEditable(inlineEditable);
        setHint(hintText);
        setInputType(inputType);
        setSingleLine(isSingleLine);
        setMaxLength(maxLength);

        // Skipped in the layout editor preview, where isInEditMode is true.
        if (!isInEditMode()) {
            valueEdit.setTypeface(UiHelper.robotoMedium);
        }

        // When the attribute is off, the reset setup never runs, so no watcher or clear listener
        // exists.
        if (textResettable) {
            setEnableTextReset(textResettable);
        }
    }

    /**
     * Updates only the cached value, not the EditText. A later setItemValue with the same string
     * refreshes the field only if its displayed text differs.
     */
    public void setValueField(String value) {
        if (!TextUtils.equals(this.value, value)) {
            this.value = value;
        }
    }

    public EditText getEditText() {
        return valueEdit;
    }

    public String getValue() {
        return valueEdit.getText().toString();
    }

    /**
     * Intercepts every touch, so the children get none, only when the row is read-only and has
     * neither an icon listener nor a clear listener; any one of these lets touches reach the
     * EditText and icon.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !inlineEditable && iconListener== null && clearListener == null;
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        valueEdit.removeTextChangedListener(watcher);
    }

    public void setAdditionalInfo(String value) {
        this.additionalInfo = value;
        // findViewById returns null when the inflated layout has no additional-info view; the
        // value is still cached, but nothing is shown.
        if (additionalInfoView != null) {
            additionalInfoView.setVisibility(TextUtils.isEmpty(value) ? GONE : VISIBLE);
            additionalInfoView.setText(additionalInfo);
        }
    }

    @Override
    public void setBindingText(CharSequence charSequence) {
        // A null sequence stays null, and setItemValue then shows an empty field.
        setItemValue(charSequence != null? charSequence.toString(): null);
    }

    public void setEnableTextReset(boolean enable) {
        // Enabling puts the clear image on the icon and adds a watcher that shows the icon only
        // while the text is non-empty.
        if (enable) {
            iconView.setImageResource(R.drawable.ic_clear_black_24dp);
            clearListener = new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears the field through setItemValue, hides the icon, then passes this row
                    // to iconListener, if one is set.
                    setItemValue(null);
                    setIconVisible(false);
                    if (iconListener != null) {
                        iconListener.onClick(SingleLineInfoItemView.this);
                    }
                }
            };
            c.x(iconView, clearListener);
            clearWatcher = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(final Editable s) {
                    // A null drawable makes setItemIcon hide the icon, so the clear button appears
                    // only for non-empty text.
                    Drawable d = null;
                    if (!TextUtils.isEmpty(s.toString())) {
                        d = ColorUtils.getDrawable(getContext(), R.drawable.ic_clear_black_24dp);
                    }
                    setItemIcon(d);
                }
            };
            valueEdit.addTextChangedListener(clearWatcher);
        } else {
            // Disabling removes the watcher, drops the clear listener and hides the icon;
            // onInterceptTouchEvent then depends only on inlineEditable and iconListener.
            if (clearWatcher != null) {
                valueEdit.removeTextChangedListener(clearWatcher);
            }
            clearListener = null;
            c.x(iconView, clearListener);
            setIconVisible(false);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        valueEdit.setEnabled(enabled);
    }

    public void setHint(String hint) {
        valueEdit.setHint(hint);
        // The hint color is reset to disabled_text_color on every call.
        valueEdit.setHintTextColor(ColorUtils.getColor(getContext(), R.color.disabled_text_color));
    }

    /**
     * Called after a clear action when text reset is enabled; a non-null value also stops
     * onInterceptTouchEvent from taking the row's touches.
     */
    protected OnClickListener iconListener;
    public void setIconListener(OnClickListener onClickListener) {
        iconListener = onClickListener;
    }

    public void setIconVisible(boolean visible) {
        iconView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setInlineEditable(boolean editable) {
        inlineEditable = editable;
        // Read-only: the field can no longer take focus or typed keys, and taps on it are reported
        // to rowClickListener as clicks on this row.
        if(!inlineEditable){
            valueEdit.setFocusable(false);
            valueEdit.setKeyListener(null);
            // With no row listener yet, this returns before the long-click update at the end;
            // setOnClickListener handles both later.
            if(rowClickListener == null) return;
            c.x(valueEdit, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    rowClickListener.onClick(SingleLineInfoItemView.this);
                }
            });
        }else {
            // Editable: restores the key listener captured at construction, and a tap on the title
            // focuses the field and asks for the soft keyboard.
            valueEdit.setFocusable(true);
            valueEdit.setKeyListener(keyListener);
            c.x(titleView, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    valueEdit.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(valueEdit, InputMethodManager.SHOW_IMPLICIT);
                }
            });
            c.x(valueEdit, null);
        }

        valueEdit.setLongClickable(editable);
    }

    public void setInputType(int inputType){
        this.inputType = inputType;
        // The stored inputType is the caller's value, while the EditText always gets it with
        // TYPE_TEXT_VARIATION_VISIBLE_PASSWORD added.
        valueEdit.setInputType( inputType | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    public void setItemIcon(Drawable drawable) {
        iconView.setImageDrawable(drawable);
        iconView.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    public void setItemTitle(String value) {
        if (!TextUtils.equals(value, this.title)) {
            title = value;
            titleView.setText(value);
        }
    }

    public void setItemValue(String value) {
        // Rewrites the field when the value differs from the cache or from the displayed text,
        // with null counted as "". Example: the cache holds "abc" and the user typed "abd";
        // setItemValue("abc") passes the first test as equal but fails the second, so the field is
        // reset to "abc".
        if (!TextUtils.equals(value, this.value)
                || !TextUtils.equals(value == null ? "" : value, valueEdit.getText().toString())) {
            this.value = value;
            valueEdit.setText(value);
        }
    }

    public void setMaxLength(int maxLength) {
        if (maxLength > 0) {
            // Replaces every existing input filter with a single length filter.
            valueEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }

    @Override
    public void setOnClickListener(final OnClickListener onClickListener) {
        // Also stored as rowClickListener. While the row is not inline-editable, a listener is
        // built that reports this row as the clicked view and skips a null onClickListener, and
        // the EditText loses long-click.
        super.setOnClickListener(onClickListener);
        rowClickListener = onClickListener;
        if(!inlineEditable){
            c.x(valueEdit, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onClick(SingleLineInfoItemView.this);
                    }
                }
            });
            valueEdit.setLongClickable(false);
        }
    }

    public void setSingleLine(boolean isSingleLine) {
        valueEdit.setSingleLine(isSingleLine);
        // Single-line text is cut with an ellipsis at the end; multi-line text uses minLines and
        // pins the title to the top.
        if (isSingleLine) {
            valueEdit.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            valueEdit.setMinLines(minLines);
            titleView.setGravity(Gravity.TOP);
        }

    }
}
