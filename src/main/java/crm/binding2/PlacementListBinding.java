/*
 * Binds a layout that has no variables and no observable fields. It maps a SwipeRefreshLayout, a
 * RecyclerView, a ProgressBar and a PccTextView by id for the superclass, and a rebind only clears
 * the single pending flag.
 */
package crm.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.crmandroid.R;

public class PlacementListBinding extends RecyclerListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final FrameLayout mRoot;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_refresh_container, 1);
        sViewsWithIds.put(R.id.possible_placement_list, 2);
        sViewsWithIds.put(R.id.list_loading_progress, 3);
        sViewsWithIds.put(R.id.no_placement_text, 4);
    }

    public PlacementListBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills five slots: slot 0 is the root FrameLayout and slots 1 to 4 come from
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PlacementListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 declares no observable field slots, which is why onFieldChange has nothing to
        // route.
        super(bindingComponent, root, 0,
                (ProgressBar) bindings[3],
                (PccTextView) bindings[4],
                (RecyclerView) bindings[2],
                (SwipeRefreshLayout) bindings[1]);
        mRoot = (FrameLayout) bindings[0];
        mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id, including ids this layout does not define.
        return true;
    }

    @Override
    protected void executeBindings() {
        // No views depend on data, so a pass just clears the flag.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 keeps hasPendingBindings true until the next executeBindings runs.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
