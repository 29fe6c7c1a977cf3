/*
 * Binds a section header row of an index-header list: the IndexItem given to setItem is kept in
 * headerPresenter and its name is shown in titleView. Bit 0x1 of dirtyFlags marks a new item and
 * 0x2 a full refresh. executeBindings takes and clears the flags under the lock and sets the title
 * when either bit is present. Nothing inside the item is observed, so a later change within the
 * same IndexItem shows only after setItem or invalidateAll.
 */
package crm.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.android.ui.uicomponent.indexheaderlist.IndexItem;

import crm.binding3.TextViewBinder;

public class SectionItemBinding extends IndexHeaderBindingBase  {

    // region Instance Variables

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x2.
     */
    private long dirtyFlags = -1;

    // endregion


    // region Constructors

    public SectionItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects 2 views: index 0 is the root RelativeLayout and index 1 the title
        // PccTextView, the order the private constructor casts them in.
        this(bindingComponent, root, ViewDataBinding
            .mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private SectionItemBinding(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        // The 0 is the count of observable local fields, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0, (PccTextView) bindings[1],
            (RelativeLayout) bindings[0]);

        this.titleView.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    // endregion


    // region Data Binding

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 17 is taken; any other id returns false.
        if (17 == variableId) {
            setItem((IndexItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(IndexItem item) {

        this.headerPresenter = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    // endregion


    // region UI Updates

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {

        long dirty;
        synchronized (this) {
            // The snapshot and reset share one lock, so a flag set during this pass is kept for
            // the next.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        IndexItem item = headerPresenter;
        String title = null;

        // Mask 0x3 covers both a new item and a full refresh.
        if ((dirty & 0x3L) != 0) {
            // A null item leaves the title null, and null is passed to titleView.
            if (item != null) {
                title = item.getName();
            }
        }

        if ((dirty & 0x3L) != 0) {
            TextViewBinder.setTextIfChanged(titleView, title);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // endregion
}
