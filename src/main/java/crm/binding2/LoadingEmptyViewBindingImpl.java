package crm.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.crmandroid.R;

/**
 * A binding with no variables or expressions; its views are only exposed as fields.
 */
public class LoadingEmptyViewBindingImpl  extends LoadingEmptyViewBinding  {


    // ==========================
    // # Included layouts
    // ==========================

    /**
     * Included layouts
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;


    // Binding flags for different View ex: 0=2^0, 1, 2=2^2 ...
    private long mDirtyFlags = -1L;


    private final RelativeLayout mRoot;

    // ================================
    // # Initialize bindable Views
    // ================================

    static {

        // Slot 0 is the root; slots 1 and 2 are the progress bar and the empty text, matching the
        // casts in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading_view, 1);
        sViewsWithIds.put(R.id.empty_view, 2);
    }


    /**
     * Constructor
     */
    public LoadingEmptyViewBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // 3 slots: the root plus the two ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    /**
     * Creates the references to all Views or bindable Views based on given Ids
     * Initialize bindable Views from xml, this is principal logic for binding from Android Databinding library
     */
    private LoadingEmptyViewBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (PccTextView) bindings[2], (ProgressBar) bindings[1]);
        this.mRoot = (RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // Sets bit 1, so the binding reports pending work until the first pass clears it.
        invalidateAll();
    }


    /**
     * Setters to trigger view bindings
     */
    @Override
    public boolean setVariable(final int variableId, final Object variable) {

        // Since this class has no bindable variables, always return true;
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
            // Only clears the flags, since there is nothing to bind.
            this.mDirtyFlags = 0L;
            return;
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }


    // =======================================================================================================
    // # Dirty flag handling
    // =======================================================================================================

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The account list calls this from its own invalidateAll, so the child is marked
            // pending as well.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

}
