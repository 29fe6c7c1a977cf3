/*
 * Binds the occupancy facility list screen: mapBindings fills nine slots, the private constructor
 * casts them into the parent's fields, and one click callback with internal id 1 is created for
 * the button. The dirty word, guarded by this object's lock, gets 0x2 from invalidateAll and 0x1
 * from setViewModel. executeBindings hands the callback to the button only for 0x2, so the button
 * is wired by the rebind that the constructor's invalidateAll requests. A click then runs
 * createPlacements on whichever view model is set at that moment.
 */
package crm.binding2;

import android.view.View;

import com.norsatix.crmandroid.R;

/**
 * Concrete binding for the occupancy facility list screen. It is also the click handler: the
 * button's listener forwards clicks to onClick().
 */
public class OccupancyListBindingImpl extends OccupancyBinding2 implements crm.callback.BindingClickCallback.BindingClickHandler {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Id-only views take slots 2 to 8; slot 0 is the root, and slot 1 is the button that the
        // parent receives as its button field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_actionbar, 2);
        sViewsWithIds.put(R.id.toolbar_layout, 3);
        sViewsWithIds.put(R.id.toolbar_title, 4);
        sViewsWithIds.put(R.id.select_all_btn, 5);
        sViewsWithIds.put(R.id.result_summary_header_container, 6);
        sViewsWithIds.put(R.id.result_summary_header, 7);
        sViewsWithIds.put(R.id.facility_list_view, 8);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // variables
    private final android.view.View.OnClickListener mCallback1;

    public OccupancyListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private OccupancyListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing observable is tracked, so onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.norsatix.android.ui.uicomponent.PccTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (com.norsatix.android.ui.uicomponent.PccTextView) bindings[5]
            , (com.norsatix.android.ui.uicomponent.PccToolbar) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.norsatix.android.ui.uicomponent.PccTextView) bindings[4]
            );
        this.button.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new crm.callback.BindingClickCallback(this, 1);
        // invalidateAll comes last, after mCallback1 exists, so the 0x2 rebind it requests has a
        // listener to attach.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 8 is the only one accepted, and setViewModel notifies with the same id.
        if (8 == variableId) {
            setViewModel((com.norsatix.crmandroid.ui.occupancy.OccupancyFacilityListFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(com.norsatix.crmandroid.ui.occupancy.OccupancyFacilityListFragment ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Only bit 0x1 is set, and executeBindings acts on 0x2 alone, so a new view model does
            // not re-wire the button. onClick() reads mViewModel at click time, so the new value
            // still takes effect.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public final void onClick(int __internalId, android.view.View view) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.norsatix.crmandroid.ui.occupancy.OccupancyFacilityListFragment viewModel = mViewModel;



        // The internal id is not consulted because only one callback exists. A null view model,
        // for example on a click before setViewModel has run, makes the click do nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.createPlacements();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and clear happen together under the lock, so a setViewModel call made
            // during this pass keeps its bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // With flags 0x3, after invalidateAll and then setViewModel, 0x3 & 0x2 is nonzero and the
        // button gets mCallback1; with 0x1 alone nothing is done.
        if ((dirtyFlags & 0x2L) != 0) {

                com.appdynamics.eumagent.runtime.c.x(this.button, mCallback1);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
