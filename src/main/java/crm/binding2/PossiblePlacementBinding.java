/*
 * Binds a NewLeadFragment, used as the view model, to the new-lead screen. Its state picks which
 * rows are visible, what text and icons they show, and which fragment method each row's click
 * reaches. setViewModel or invalidateAll sets a dirty bit and requests a rebind, and
 * executeBindings then reads every value from the fragment in one pass and writes all rows
 * together. Clicks go through six small listener classes, each created once, cached in a field and
 * pointed at the current fragment through withViewModel. No observable fields are tracked, so the
 * screen refreshes only when the view model is set again or the binding is invalidated.
 */
package crm.binding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.lead.NewLeadFragment;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineView;
import crm.binding3.ViewClickBinder;
import crm.resources.AppCompatResources;

/**
 * mDirtyFlags bits: 0x1 means the view model was set and 0x2 means a full invalidation. Bits 0x4
 * to 0x2000 exist only on the local copy in executeBindings and record which way each boolean
 * went.
 */
public class PossiblePlacementBinding extends PlacementBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds the toolbar, scroll view and possible-placement switch, which are placed by id into
     * slots 14 to 16 of the 17-slot array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Each listener field starts null, is created on the first bind with a non-null view model,
     * and is then reused with its target swapped.
     */
    private ActivityTypeClickListener mActivityTypeClickListener;
    private ContactClickListener mContactClickListener;
    private ResidentOrContactClickListener mResidentOrContactClickListener;
    private FacilityPickerClickListener mFacilityPickerClickListener;
    private FacilityClickListener mFacilityClickListener;
    private LeadDetailsClickListener mLeadDetailsClickListener;
    private final LinearLayout mTopContainer;

    private final LinearLayout mListContainer;

    private final PccTextView mPlacementText;

    /**
     * Starts with every bit set, and the constructor's invalidateAll replaces it with 0x2. It is
     * read and written only inside synchronized(this).
     */
    private long mDirtyFlags = -1L;

    static {
        // These three views take the last slots of the 17 requested from mapBindings; mapBindings
        // fills slots 0 to 13 from the layout.
        sViewsWithIds.put(R.id.toolbar_actionbar, 14);
        sViewsWithIds.put(R.id.scroll_view, 15);
        sViewsWithIds.put(R.id.switch_possible_placement, 16);
    }

    /**
     * mapBindings walks root and returns the 17-element array, which the private constructor casts
     * into the view fields.
     */
    public PossiblePlacementBinding(DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private PossiblePlacementBinding(DataBindingComponent bindingComponent, View root,
                                     Object[] bindings) {
        // The 0 means no observable local fields, which is why onFieldChange below always returns
        // false. Slots 14 to 16 are the views registered by id in the static block.
        super(
                bindingComponent,
                root,
                0,
                (SingleLineView) bindings[13],
                (LinearLayout) bindings[11],
                (LinearLayout) bindings[6],
                (SingleLineView) bindings[7],
                (LinearLayout) bindings[8],
                (SingleLineView) bindings[9],
                (LinearLayout) bindings[1],
                (SingleLineView) bindings[2],
                (LinearLayout) bindings[3],
                (SingleLineView) bindings[5],
                (ScrollView) bindings[15],
                (SingleLineInfoItemView) bindings[12],
                (Switch) bindings[16],
                (PccToolbar) bindings[14]);
        // Clears the tag that mapBindings used to find each view.
        this.facilityStepLayout.setTag(null);
        this.leadOnlyLayout.setTag(null);
        this.contactLayout.setTag(null);
        this.leadDetailsItem.setTag(null);
        this.mandatoryActivityLayout.setTag(null);
        this.activityTypeItem.setTag(null);
        // Slot 0 is the top container, slot 10 is the list container and slot 4 is the placement
        // text; of these, only the placement text is bound later, for its visibility and its click
        // listener.
        this.mTopContainer = (LinearLayout) bindings[0];
        this.mTopContainer.setTag(null);
        this.mListContainer = (LinearLayout) bindings[10];
        this.mListContainer.setTag(null);
        this.mPlacementText = (PccTextView) bindings[4];
        this.mPlacementText.setTag(null);
        this.resultLayout.setTag(null);
        this.contactItem.setTag(null);
        this.facilityPickerItem.setTag(null);
        this.residentItem.setTag(null);
        this.facilityItem.setTag(null);
        // Links root to this binding and schedules the first full bind with 0x2.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * True while any bit is set, that is, after construction, setViewModel or invalidateAll, until
     * executeBindings clears the bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assigns 0x2 outright; executeBindings checks only the mask 0x3, so this reruns every row.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * Only id 8 is accepted and passed to setViewModel; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        if (8 == variableId) {
            setViewModel((NewLeadFragment) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x1 and calls notifyPropertyChanged(8), the same id that setVariable accepts.
     */
    @Override
    public void setViewModel(NewLeadFragment ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * No observables are registered, so no field change ever triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Snapshots and clears mDirtyFlags under the lock. Both input bits share mask 0x3, so every
     * pass either rewrites all rows or none.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NewLeadFragment viewModel = mViewModel;
        long viewModelFlags = dirtyFlags & 0x3L;
        ActivityTypeClickListener viewModelOnActivityTypeClick = null;
        ResidentOrContactClickListener viewModelOnResidentOrContactClick = null;
        FacilityPickerClickListener viewModelOnFacilityPickerClick = null;
        String viewModelContactName = null;
        int facilityItemVisibility = 0;
        boolean viewModelHasContactNot = false;
        int placementTextVisibility = 0;
        String viewModelEditTitle = null;
        int mandatoryActivityVisibility = 0;
        int facilityStepVisibility = 0;
        Drawable facilityItemIcon = null;
        String viewModelSelectedFacilityName = null;
        int leadOnlyVisibility = 0;
        FacilityClickListener viewModelOnFacilityClick = null;
        String viewModelMandatoryActivityText = null;
        String viewModelResidentName = null;
        LeadDetailsClickListener viewModelOnLeadDetailsClick = null;
        ContactClickListener viewModelOnContactClick = null;

        // Every value is read from the fragment here and kept in locals, so the writes below use
        // one consistent snapshot.
        if (viewModelFlags != 0L) {
            boolean viewModelIsUsingFacilities = false;
            boolean viewModelHasContact = false;
            boolean viewModelHasMultipleFacilities = false;
            boolean viewModelFacilityStepHidden = false;
            boolean viewModelHasResident = false;
            boolean viewModelMandatoryActivityVisible = false;
            boolean viewModelLeadOnlyMode = false;
            // With a null view model every flag stays false and every listener and text stays
            // null. All optional rows but the facility step are then hidden, and the contact row
            // still shows its icon.
            if (viewModel != null) {
                viewModelIsUsingFacilities = viewModel.isUsingFacilities();
                viewModelHasContact = viewModel.hasContact();
                ActivityTypeClickListener activityTypeClickListener = mActivityTypeClickListener;
                // Each listener is built once and cached; later binds reuse it and only point it
                // at the current fragment.
                if (activityTypeClickListener == null) {
                    activityTypeClickListener = new ActivityTypeClickListener();
                    mActivityTypeClickListener = activityTypeClickListener;
                }
                viewModelOnActivityTypeClick = activityTypeClickListener.withViewModel(viewModel);
                viewModelHasMultipleFacilities = viewModel.hasMultipleFacilities();
                ContactClickListener contactClickListener = mContactClickListener;
                if (contactClickListener == null) {
                    contactClickListener = new ContactClickListener();
                    mContactClickListener = contactClickListener;
                }
                viewModelOnContactClick = contactClickListener.withViewModel(viewModel);
                viewModelEditTitle = viewModel.getEditTitle();
                viewModelSelectedFacilityName = viewModel.getSelectedFacilityName();
                viewModelMandatoryActivityText = viewModel.getMandatoryActivityText();
                viewModelResidentName = viewModel.getResidentName();
                ResidentOrContactClickListener residentOrContactClickListener = mResidentOrContactClickListener;
                if (residentOrContactClickListener == null) {
                    residentOrContactClickListener = new ResidentOrContactClickListener();
                    mResidentOrContactClickListener = residentOrContactClickListener;
                }
                viewModelOnResidentOrContactClick = residentOrContactClickListener.withViewModel(viewModel);
                FacilityPickerClickListener facilityPickerClickListener = mFacilityPickerClickListener;
                if (facilityPickerClickListener == null) {
                    facilityPickerClickListener = new FacilityPickerClickListener();
                    mFacilityPickerClickListener = facilityPickerClickListener;
                }
                viewModelOnFacilityPickerClick = facilityPickerClickListener.withViewModel(viewModel);
                viewModelContactName = viewModel.getContactName();
                viewModelFacilityStepHidden = viewModel.isFacilityStepHidden();
                FacilityClickListener facilityClickListener = mFacilityClickListener;
                if (facilityClickListener == null) {
                    facilityClickListener = new FacilityClickListener();
                    mFacilityClickListener = facilityClickListener;
                }
                viewModelOnFacilityClick = facilityClickListener.withViewModel(viewModel);
                LeadDetailsClickListener leadDetailsClickListener = mLeadDetailsClickListener;
                if (leadDetailsClickListener == null) {
                    leadDetailsClickListener = new LeadDetailsClickListener();
                    mLeadDetailsClickListener = leadDetailsClickListener;
                }
                viewModelOnLeadDetailsClick = leadDetailsClickListener.withViewModel(viewModel);
                viewModelHasResident = viewModel.hasResident();
                viewModelMandatoryActivityVisible = viewModel.canEditMandatoryActivity();
                viewModelLeadOnlyMode = viewModel.isLeadOnlyMode();
            }
            // These bits come in pairs, one per boolean: 0x4/0x8 for facilities in use, 0x10/0x20
            // for multiple facilities, 0x40/0x80 for resident, 0x100/0x200 for facility step
            // hidden, 0x400/0x800 for mandatory activity, and 0x1000/0x2000 for lead-only mode.
            // They are set only on the local copy.
            if (viewModelFlags != 0L) {
                if (viewModelIsUsingFacilities) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                if (viewModelHasMultipleFacilities) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                if (viewModelFacilityStepHidden) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                if (viewModelHasResident) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                if (viewModelMandatoryActivityVisible) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                if (viewModelLeadOnlyMode) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }

            // The facility row is GONE unless facilities are in use.
            facilityItemVisibility = viewModelIsUsingFacilities ? View.VISIBLE : View.GONE;
            // Example: with a contact already set, hasContactNot is false, so the contact row
            // hides its icon and ViewClickBinder receives false for it.
            viewModelHasContactNot = !viewModelHasContact;
            // The arrow icon appears only when more than one facility can be picked.
            facilityItemIcon = viewModelHasMultipleFacilities ? AppCompatResources.getDrawable(facilityItem.getContext(), R.drawable.ic_right_arrow) : null;
            // The placement text is shown only once a resident is set.
            placementTextVisibility = viewModelHasResident ? View.VISIBLE : View.GONE;
            mandatoryActivityVisibility = viewModelMandatoryActivityVisible ? View.VISIBLE : View.GONE;
            // The logic is inverted here: the facility step is VISIBLE unless the fragment reports
            // it hidden.
            facilityStepVisibility = viewModelFacilityStepHidden ? View.GONE : View.VISIBLE;
            leadOnlyVisibility = viewModelLeadOnlyMode ? View.VISIBLE : View.GONE;
        }

        // Every row is rewritten on each rebind, since all of them depend on the single view
        // model.
        if ((dirtyFlags & 0x3L) != 0L) {
            this.facilityStepLayout.setVisibility(facilityStepVisibility);
            this.leadOnlyLayout.setVisibility(leadOnlyVisibility);
            com.appdynamics.eumagent.runtime.c.x(this.leadDetailsItem, viewModelOnLeadDetailsClick);
            this.leadDetailsItem.setItemTitle(viewModelEditTitle);
            this.mandatoryActivityLayout.setVisibility(mandatoryActivityVisibility);
            com.appdynamics.eumagent.runtime.c.x(this.activityTypeItem, viewModelOnActivityTypeClick);
            this.activityTypeItem.setItemTitle(viewModelMandatoryActivityText);
            // The placement text is passed the facility-picker listener, next to its visibility.
            com.appdynamics.eumagent.runtime.c.x(this.mPlacementText, viewModelOnFacilityPickerClick);
            this.mPlacementText.setVisibility(placementTextVisibility);
            this.contactItem.setIconVisible(viewModelHasContactNot);
            this.contactItem.setItemTitle(viewModelContactName);
            ViewClickBinder.setClickListenerAndClickable(this.contactItem, viewModelOnContactClick, viewModelHasContactNot);
            com.appdynamics.eumagent.runtime.c.x(this.residentItem, viewModelOnResidentOrContactClick);
            this.residentItem.setItemTitle(viewModelResidentName);
            com.appdynamics.eumagent.runtime.c.x(this.facilityItem, viewModelOnFacilityClick);
            this.facilityItem.setVisibility(facilityItemVisibility);
            this.facilityItem.setItemIcon(facilityItemIcon);
            this.facilityItem.setItemValue(viewModelSelectedFacilityName);
        }
    }
    /**
     * Forwards clicks to onActivityTypeClick of the fragment given to withViewModel.
     */
    public static class ActivityTypeClickListener implements android.view.View.OnClickListener{
        private NewLeadFragment value;
        /**
         * Returns null for a null fragment, so the row gets no listener; the five listener classes
         * below follow the same pattern.
         */
        public ActivityTypeClickListener withViewModel(NewLeadFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onActivityTypeClick(view);
        }
    }
    /**
     * Forwards clicks to onContactClick of the current fragment; the contact row gets this
     * listener.
     */
    public static class ContactClickListener implements android.view.View.OnClickListener{
        private NewLeadFragment value;
        public ContactClickListener withViewModel(NewLeadFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onContactClick(view);
        }
    }
    /**
     * Forwards clicks to onResidentOrContactClick; the resident row gets this listener.
     */
    public static class ResidentOrContactClickListener implements android.view.View.OnClickListener{
        private NewLeadFragment value;
        public ResidentOrContactClickListener withViewModel(NewLeadFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onResidentOrContactClick(view);
        }
    }
    /**
     * Forwards clicks to onFacilityPickerClick; the placement text gets this listener.
     */
    public static class FacilityPickerClickListener implements android.view.View.OnClickListener{
        private NewLeadFragment value;
        public FacilityPickerClickListener withViewModel(NewLeadFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onFacilityPickerClick(view);
        }
    }
    /**
     * Forwards clicks to onFacilityClick; the facility row gets this listener.
     */
    public static class FacilityClickListener implements android.view.View.OnClickListener{
        private NewLeadFragment value;
        public FacilityClickListener withViewModel(NewLeadFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onFacilityClick(view);
        }
    }
    /**
     * Forwards clicks to onLeadDetailsClick; the lead details row gets this listener.
     */
    public static class LeadDetailsClickListener implements android.view.View.OnClickListener{
        private NewLeadFragment value;
        public LeadDetailsClickListener withViewModel(NewLeadFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onLeadDetailsClick(view);
        }
    }
}
