/*
 * Binds one facility row. Each of the two setters stores its object, sets a dirty bit, notifies
 * listeners and requests a rebind, and executeBindings copies the derived values into the summary
 * view and the check box. Bit 0x1 marks the view holder, 0x2 the facility and 0x4 a full
 * invalidation. The masks 0x5 and 0x6 each pair one input bit with 0x4, so every view is refreshed
 * after invalidateAll. The flags are read and cleared under this object's lock, while the views
 * are updated outside it.
 */
package crm.binding2;

import android.view.View;

public class FacilityItemBindingImpl extends FacilityItemBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public FacilityItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: the root layout in 0, the check box in 1 and the summary view in 2, with no
        // includes and no id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FacilityItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable fields are tracked, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (com.norsatix.crmandroid.ui.uicomponent.MultiLineDisplayItemView) bindings[2]
            , (android.widget.CheckBox) bindings[1]
            );
        this.summaryItem.setTag(null);
        this.selectCheckBox.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 32 is the view holder and 12 the facility; both setters notify with the same ids, and
        // any other id returns false.
        if (32 == variableId) {
            setFacilityViewModel((com.norsatix.crmandroid.ui.occupancy.FacilityListAdapter.FacilityViewHolder) variable);
        }
        else if (12 == variableId) {
            setFacility((com.norsatix.crmandroid.api.occupancy.model.AvailabilityOccupancyFacility) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFacility(com.norsatix.crmandroid.api.occupancy.model.AvailabilityOccupancyFacility Facility) {
        this.mFacility = Facility;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public void setFacilityViewModel(com.norsatix.crmandroid.ui.occupancy.FacilityListAdapter.FacilityViewHolder FacilityViewModel) {
        this.mFacilityViewModel = FacilityViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot is taken and cleared under the lock, so a setter that runs during this
            // pass leaves its bit set for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.norsatix.crmandroid.ui.occupancy.FacilityListAdapter.FacilityViewHolder facilityViewModel = mFacilityViewModel;
        java.lang.String facilityViewModelItemValue = null;
        boolean facilitySelected = false;
        com.norsatix.crmandroid.api.picklist.model.PickListSelectable facility = mFacility;
        java.lang.String facilityFacilitySummary = null;
        boolean facilitySelectable = false;

        // Example: after setFacilityViewModel alone, dirtyFlags is 0x1, so 0x1 & 0x5 is nonzero
        // and 0x1 & 0x6 is zero. Only the title and value are recomputed, and the enabled and
        // checked state keeps its old values.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null view holder leaves the title and value null, and those nulls are still
                // written to the summary view.
                if (facilityViewModel != null) {
                    // read facilityViewModel.getSelectedUnitText()
                    facilityViewModelItemValue = facilityViewModel.getSelectedUnitText();
                    // read facilityViewModel.facility
                    com.norsatix.crmandroid.api.occupancy.model.AvailabilityOccupancyFacility facilityViewModelFacility = facilityViewModel.facility;


                    if (facilityViewModelFacility != null) {
                        // read facilityViewModel.facility.getFacilitySummary()
                        facilityFacilitySummary = facilityViewModelFacility.getFacilitySummary();
                    }
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // A null facility leaves both flags false, so both views are disabled and false is
                // passed as the checked state rather than the block being skipped.
                if (facility != null) {
                    // read facility.isSelectable()
                    facilitySelectable = facility.isSelectable();
                    // read facility.isSelected()
                    facilitySelected = facility.isSelected();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.summaryItem.setEnabled(facilitySelectable);
            crm.binding3.CompoundButtonBinder.setChecked(this.selectCheckBox, facilitySelected);
            this.selectCheckBox.setEnabled(facilitySelectable);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.summaryItem.setItemTitle(facilityFacilitySummary);
            this.summaryItem.setItemValue(facilityViewModelItemValue);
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
            // 0x4 lies in both masks, so the first rebind after construction fills every view.
            mDirtyFlags = 0x4L;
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
