/*
 * Base binding for a layout with a single text view; it holds a bindable text string and the text
 * view reference supplied by a concrete subclass.
 */
package crm.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccTextView;

public abstract class TitleTextBinding extends ViewDataBinding {

    protected String text;
    public final PccTextView textView;
    protected TitleTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , PccTextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }

}
