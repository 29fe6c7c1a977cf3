/*
 * Binds the account list layout, which has no bound variables of its own, and hands its binding
 * work on to the included loading and empty view. Construction maps the view tree into an array,
 * passes the views to AccountListBinding, links the included binding as a contained child and
 * marks everything dirty. Each later pass clears this object's dirty flags and then runs the
 * child's pending bindings. Pending work counts as present when either this object or the child
 * still has dirty flags.
 */
package crm.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsatix.android.ui.uicomponent.FastScroller;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.android.ui.uicomponent.fab.FloatingActionButton;
import com.norsatix.android.ui.uicomponent.indexheaderlist.PinnedHeaderRecycleView;
import com.norsatix.android.ui.uicomponent.search.PccSearchViewControl;
import com.norsatix.crmandroid.R;

public class AccountListBindingImpl  extends AccountListBinding  {


    // ==========================
    // # Included layouts
    // ==========================

    /**
     * Included layouts
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(10);
    /**
     * Maps each layout id to its slot in the bindings array; slots 0 to 2 are not listed because
     * mapBindings fills them from the root, the layout's binding tags and the include table.
     */
    private static final SparseIntArray sViewsWithIds;


    // Binding flags for different View ex: 0=2^0, 1, 2=2^2 ...
    private long mDirtyFlags = -1L;


    private final LinearLayout mRoot;
    private final FrameLayout mSwipeRefreshContainer;

    // ================================
    // # Initialize bindable Views
    // ================================

    static {
        // Declares that the view at slot 1 includes the loading_empty_view layout and that its
        // binding goes to slot 2, which is why the constructor casts slot 2 to
        // LoadingEmptyViewBinding rather than to a view.
        sIncludes.setIncludes(1, new String[]{"loading_empty_view"}, new int[]{2}, new int[]{R.layout.loading_empty_view});

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_actionbar, 3);
        sViewsWithIds.put(R.id.toolbar_filter, 4);
        sViewsWithIds.put(R.id.search_view, 5);
        sViewsWithIds.put(R.id.swipe_refresh_container, 6);
        sViewsWithIds.put(R.id.account_list_view, 7);
        sViewsWithIds.put(R.id.fastscroller, 8);
        sViewsWithIds.put(R.id.new_account_floating_btn, 9);

    }


    /**
     * Constructor
     */
    public AccountListBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // Ten matches the slot count: the root at 0, the swipe refresh container at 1, the include
        // at 2 and the seven ids at 3 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    /**
     * Creates the references to all Views or bindable Views based on given Ids
     * Initialize bindable Views from xml, this is principal logic for binding from Android Databinding library
     */
    private AccountListBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 1, (PinnedHeaderRecycleView) bindings[7], (FastScroller) bindings[8], (LoadingEmptyViewBinding) bindings[2], (FloatingActionButton) bindings[9], (PccSearchViewControl) bindings[5], (SwipeRefreshLayout) bindings[6], (PccToolbar) bindings[3], (Spinner) bindings[4]);
        // Registers this object as the container of the included binding, so a rebind that the
        // child requests is routed through this binding.
        this.setContainedBinding(this.loadingEmptyView);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mSwipeRefreshContainer = (FrameLayout) bindings[1];
        this.mSwipeRefreshContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    /**
     * Setters to trigger view bindings
     */
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Every variable id is accepted and ignored, since this layout has nothing to store.
        return true;
    }

    // ================================
    // # Binding Methods
    // ================================

    /**
     * This is call by running thread,  apply new data changes after dirty flags
     */
    @Override
    protected void executeBindings() {

        synchronized (this) {
            this.mDirtyFlags = 0L;
        }

        // Runs the included binding's pending updates in the same pass, after this object's flags
        // are cleared.
        ViewDataBinding.executeBindingsOn(this.loadingEmptyView);
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Local field 0 is the included binding, the only local field declared in the constructor.
        if (localFieldId == 0) {
            return this.onChangeLoadingEmpty((LoadingEmptyViewBinding) object, fieldId);
        }
        return false;
    }


    // =======================================================================================================
    // # Dirty flag handling
    // =======================================================================================================

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.loadingEmptyView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        // The child is invalidated too, so one full rebind refreshes both layouts.
        this.loadingEmptyView.invalidateAll();
        requestRebind();
    }

    // ================================
    // # Private Methods
    // ================================

    private boolean onChangeLoadingEmpty(final LoadingEmptyViewBinding binding, final int fieldId) {
        // Field id 0 means the whole observed object changed; only that case sets bit 1 and
        // returns true, which makes the data binding runtime request a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

}
