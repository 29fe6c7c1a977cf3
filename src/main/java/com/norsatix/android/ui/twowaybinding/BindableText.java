/*
 * Contract letting a binding set a view's text and watch its edits through TextWatchers.
 */
package com.norsatix.android.ui.twowaybinding;

import android.text.TextWatcher;

public interface BindableText {

    void setBindingText(CharSequence text);

    void addTextChangedListener(TextWatcher watcher);

    void removeTextChangedListener(TextWatcher watcher);
}
