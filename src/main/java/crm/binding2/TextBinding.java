/*
 * Shows one string in a text view. setText stores the value in the text field inherited from
 * TitleTextBinding, sets a dirty bit and requests a rebind. executeBindings then hands the current
 * text to TextViewBinder.setTextIfChanged when the text was set or everything was invalidated.
 */
package crm.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import crm.binding3.TextViewBinder;

public class TextBinding extends TitleTextBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * With no id map, mapBindings finds both views by tag: the root in slot 0 and the text view in
     * slot 1.
     */
    private static final SparseIntArray viewsWithIds = null;
    // views
    private final RelativeLayout rootLayout;
    /**
     * The bits are 0x1 for new text and 0x2 for invalidateAll. The constructor's invalidateAll
     * replaces the initial -1 with 0x2.
     */
    private long dirtyFlags = -1;
    public TextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2,
                includes, viewsWithIds));
    }
    private TextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.norsatix.android.ui.uicomponent.PccTextView) bindings[1]
        );
        this.textView.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 16 is the same id setText passes to notifyPropertyChanged. Any other id returns false.
        if (16 == variableId) {
            setText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setText(String Text) {
        this.text = Text;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String TextGetText = text;

        // 0x3 means either bit, so both setText and a full rebind push the text. A null text is
        // passed on unchanged.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBinder.setTextIfChanged(this.textView, TextGetText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 matches the 0x3 mask, so the first pass after construction writes the text
                // even if setText was never called. In that case it writes whatever the inherited
                // field holds.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
