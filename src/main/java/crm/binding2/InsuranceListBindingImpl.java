/*
 * Binds a refreshable list layout made of a swipe-refresh container, a RecyclerView, a loading
 * ProgressBar and an empty-state text, all passed up to RefreshableListBinding. No variables or
 * observed fields are bound, so the dirty flag only tracks whether a first pass is still pending,
 * and executeBindings just clears it.
 */
package crm.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.crmandroid.R;

public class InsuranceListBindingImpl extends RefreshableListBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids fill slots 1 to 4 of the bindings array; slot 0 holds the root FrameLayout.
        sViewsWithIds.put(R.id.swipe_refresh_container, 1);
        sViewsWithIds.put(R.id.insurance_list, 2);
        sViewsWithIds.put(R.id.list_loading_progress, 3);
        sViewsWithIds.put(R.id.no_insurance_text, 4);
    }
    // views
    private final android.widget.FrameLayout rootLayout;

    // runtime flags
    private long dirtyFlags = -1L;
    public InsuranceListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private InsuranceListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 0 observed local fields, and onFieldChange accordingly reports no change for
        // any slot.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            , (ProgressBar) bindings[3]
            , (PccTextView) bindings[4]
            , (SwipeRefreshLayout) bindings[1]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there is only one state to track: whether a pass
                // is still owed.
                dirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts any id by returning true while storing nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to apply; clearing the flag makes hasPendingBindings return
        // false until invalidateAll runs again.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
