/*
 * Edit text that satisfies BindableText so binding code can push values in; setBindingText
 * forwards to setText, which also notifies any registered TextWatchers.
 */
package com.norsatix.android.ui.twowaybinding;

import android.content.Context;
import android.util.AttributeSet;

import com.norsatix.android.ui.uicomponent.PccEditText;

public class BindableEditText extends PccEditText implements BindableText {

    public BindableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setBindingText(CharSequence text) {
        setText(text);
    }
}
