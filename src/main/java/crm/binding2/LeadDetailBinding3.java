/*
 * Binds a lead's detail screen. It turns the lead, presenter and resident variables and five
 * observable values into row text, click handlers, an owner icon and the resident row's
 * visibility. Each setter and each observable change ORs a bit into mDirtyFlags and calls
 * requestRebind. executeBindings then takes and clears those bits under the object lock and
 * refreshes only the rows whose inputs changed. Bits 0x1 to 0x10 track the registered observables,
 * 0x20 the lead, 0x40 the presenter, 0x80 the resident and 0x100 a full refresh. Clicks go through
 * one reused LeadClickListener that forwards them to the presenter fragment.
 */
package crm.binding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.twowaybinding.ObservableObject;
import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.api.account.model.PccUser;
import com.norsatix.crmandroid.api.lead.model.Lead;
import com.norsatix.crmandroid.api.lead.model.PayerType;
import com.norsatix.crmandroid.api.mpi.model.Resident;
import com.norsatix.crmandroid.api.picklist.model.PickListItem;
import com.norsatix.crmandroid.ui.lead.LeadEditFragment;
import com.norsatix.crmandroid.ui.lead.LeadHeaderView;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView;
import com.norsatix.crmandroid.ui.uicomponent.udf.UdfListView;
import com.norsatix.crmandroid.R;
import crm.binding.TextViewBindings;
import crm.util.DateUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LeadDetailBinding3 extends LeadDetailBinding2 {


    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views are found by id and placed in slots 21 to 24 of the bindings array. The private
     * constructor casts those slots to the toolbar, the scroll view, the header text and the UDF
     * list.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_actionbar, 21);
        sViewsWithIds.put(R.id.lead_detail_info_scroll, 22);
        sViewsWithIds.put(R.id.info_header, 23);
        sViewsWithIds.put(R.id.udf_view, 24);
    }
    // variables
    private LeadClickListener listener;
    // bit flags marking which bound values must be re-applied
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout rootLayout;

    public LeadDetailBinding3(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 25-slot array, indices 0 to 24. Slot 0 is the root LinearLayout,
        // slots 21 to 24 come from sViewsWithIds, and 1 to 20 are the other views mapBindings
        // picks up.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private LeadDetailBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the local observable field count and must cover ids 0 to 4, used by
        // updateRegistration and onFieldChange. Each cast must match the view actually at that
        // slot, or construction throws ClassCastException.
        super(bindingComponent, root, 5
            , (PccTextView) bindings[23]
            , (ScrollView) bindings[22]
            , (LeadHeaderView) bindings[2]
            , (SingleLineInfoItemView) bindings[4]
            , (SingleLineInfoItemView) bindings[14]
            , (SingleLineInfoItemView) bindings[3]
            , (SingleLineInfoItemView) bindings[8]
            , (SingleLineInfoItemView) bindings[9]
            , (SingleLineInfoItemView) bindings[19]
            , (SingleLineInfoItemView) bindings[17]
            , (SingleLineInfoItemView) bindings[11]
            , (SingleLineInfoItemView) bindings[18]
            , (SingleLineInfoItemView) bindings[15]
            , (SingleLineInfoItemView) bindings[10]
            , (SingleLineInfoItemView) bindings[12]
            , (SingleLineInfoItemView) bindings[5]
            , (SingleLineInfoItemView) bindings[16]
            , (SingleLineInfoItemView) bindings[13]
            , (SingleLineInfoItemView) bindings[7]
            , (SingleLineInfoItemView) bindings[6]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[20]
            , (PccToolbar) bindings[21]
            , (UdfListView) bindings[24]
            );
        // Clears the tag each row carried for mapBindings. The root layout is cleared the same way
        // below, then marked as this binding's root by setRootTag.
        this.residentItem.setTag(null);
        this.nameItem.setTag(null);
        this.levelOfCareItem.setTag(null);
        this.createdDateItem.setTag(null);
        this.currentLocationItem.setTag(null);
        this.moveInDateItem.setTag(null);
        this.notesItem.setTag(null);
        this.otherMedicalInfoItem.setTag(null);
        this.payerTypeItem.setTag(null);
        this.preferredNameItem.setTag(null);
        this.primaryDiagnosisItem.setTag(null);
        this.leadRatingItem.setTag(null);
        this.potentialRevenueItem.setTag(null);
        this.salesCycleItem.setTag(null);
        this.secondaryDiagnosisItem.setTag(null);
        this.sourceTypeItem.setTag(null);
        this.statusItem.setTag(null);
        this.subjectItem.setTag(null);
        this.phoneItem.setTag(null);
        this.emailItem.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with bit 0x100 alone, so the first executeBindings pass fills
        // every row even before any variable is set.
        invalidateAll();
    }
    /**
     * Bit 0x1 belongs to the notes observable, which is local field 0. Only fieldId 0 sets the bit
     * and returns true; any other id is reported as unhandled and marks nothing. The four handlers
     * below follow the same pattern for 0x2, 0x4, 0x8 and 0x10.
     */
    private boolean onChangeNotes(ObservableObject<String> Notes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePreferredName(ObservableObject<String> PreferredName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * This one tracks a BigDecimal observable, which executeBindings later binds through
     * bindDecimalText instead of bindStringText.
     */
    private boolean onChangePotentialRevenue(ObservableObject<BigDecimal> PotentialRevenue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOtherMedicalInfo(ObservableObject<String> OtherMedicalInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCurrentLocation(ObservableObject<String> CurrentLocation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Overwrites any pending bits with 0x100. Every mask tested in executeBindings includes 0x100,
     * so this single bit makes every step run.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until a pass clears the bits, and again after any setter or
     * observable change.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    /**
     * Maps variable ids 19, 8 and 25 to the lead, presenter and resident setters. A value of the
     * wrong type throws ClassCastException at the cast, and any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (19 == variableId) {
            setLead((Lead) variable);
        }
        else if (8 == variableId) {
            setPresenter((LeadEditFragment) variable);
        }
        else if (25 == variableId) {
            setResident((Resident) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x40 feeds the click listeners, the owner icon and the new-lead check. It also feeds all
     * five observable rows, because the presenter is passed to bindStringText and bindDecimalText.
     */
    @Override
    public void setPresenter(LeadEditFragment presenter) {
        this.presenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    /**
     * Bit 0x20 rebuilds all lead-derived row text. It also re-reads the five observables from the
     * new lead and re-points their registrations at them.
     */
    @Override
    public void setLead(Lead lead) {
        this.lead = lead;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    /**
     * Bit 0x80 appears only in masks 0x1c0 and 0x1ff, so a new resident re-evaluates just the
     * resident row's visibility.
     */
    public void setResident(Resident resident) {
        this.resident = resident;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * Local field ids here match the first argument of each updateRegistration call in
     * executeBindings; an unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeNotes((ObservableObject) object, fieldId);
            case 1:
                return onChangePreferredName((ObservableObject) object, fieldId);
            case 2:
                return onChangePotentialRevenue((ObservableObject) object, fieldId);
            case 3:
                return onChangeOtherMedicalInfo((ObservableObject) object, fieldId);
            case 4:
                return onChangeCurrentLocation((ObservableObject) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the pending bits and zeroes mDirtyFlags in one locked step, so a change arriving
        // mid-pass sets fresh bits rather than being lost. Bits ORed into the local dirtyFlags
        // later in this method never reach mDirtyFlags.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Each variable is read once, so the whole pass works from one set of values even if a
        // setter runs meanwhile.
        Lead lead = this.lead;
        LeadEditFragment presenter = this.presenter;
        Resident resident = this.resident;
        String ownerName = null;
        String levelOfCareName = null;
        String leadDateText = null;
        String moveInDateText = null;
        String payerTypeDescription = null;
        String primaryDiagnosisName = null;
        String leadRatingDescription = null;
        String salesCycleDescription = null;
        String secondaryDiagnosisName = null;
        String sourceTypeDescription = null;
        String statusAndReason = null;
        String subjectName = null;
        boolean ownerMissing = false;
        boolean salesCycleMissing = false;
        ObservableObject<String> notes = null;
        ObservableObject<String> preferredName = null;
        ObservableObject<BigDecimal> potentialRevenue = null;
        ObservableObject<String> otherMedicalInfo = null;
        ObservableObject<String> currentLocation = null;

        // Mask 0x17f is every bit except resident (0x80), so a resident-only change skips all
        // reading from the lead.
        if ((dirtyFlags & 0x17fL) != 0L) {
            // Lead text is rebuilt only on a lead change (0x20) or a full refresh (0x100). With a
            // null lead every extracted object stays null and each row gets null. The exceptions
            // are owner and sales cycle, which fall back to the empty_string resource further
            // down.
            if ((dirtyFlags & 0x120L) != 0L) {
                PickListItem sourceType = null;
                PccUser owner = null;
                String moveInDate = null;
                PickListItem leadRating = null;
                Date leadDateObj = null;
                PayerType payerType = null;
                PickListItem subject = null;
                Lead.SalesCycle salesCycle = null;
                if (lead != null) {
                    sourceType = lead.sourceType;
                    owner = lead.getOwner();
                    moveInDate = lead.moveInDate;
                    statusAndReason = lead.getStatusAndReasonString();
                    leadRating = lead.leadRating;
                    leadDateObj = lead.getLeadDateObj();
                    payerType = lead.payerType;
                    subject = lead.subject;
                    salesCycle = lead.salesCycle;
                }
                sourceTypeDescription = sourceType != null ? sourceType.description : null;
                ownerName = owner != null ? owner.getDisplayName() : null;
                // Both formats are static fields of DateUtil. moveInDate is a string handed to
                // reformatDate with the ISO and medium formats, while the lead date arrives as a
                // Date and only needs mediumDateFormat.format.
                SimpleDateFormat isoDateFormat = DateUtil.isoDateFormat;
                SimpleDateFormat mediumDateFormat = DateUtil.mediumDateFormat;
                moveInDateText = DateUtil.reformatDate(moveInDate, isoDateFormat, mediumDateFormat);
                leadDateText = leadDateObj != null ? mediumDateFormat.format(leadDateObj) : null;
                leadRatingDescription = leadRating != null ? leadRating.description : null;
                payerTypeDescription = payerType != null ? payerType.description : null;
                subjectName = subject != null ? subject.getDisplayName() : null;
                salesCycleDescription = salesCycle != null ? salesCycle.description : null;
                // These two flags pick the fallback text applied after the presenter block; the
                // bits ORed next only mark the local copy.
                ownerMissing = ownerName == null;
                salesCycleMissing = salesCycleDescription == null;
                dirtyFlags |= ownerMissing ? 0x100000L : 0x80000L;
                dirtyFlags |= salesCycleMissing ? 0x10000L : 0x8000L;
            }
            // Mask 0x169 covers notes (0x1), other medical info (0x8), lead, presenter and a full
            // refresh, which are all the inputs of what is read from intakeDetails.
            if ((dirtyFlags & 0x169L) != 0L) {
                Lead.IntakeDetails intakeDetails = null;
                if (lead != null) {
                    intakeDetails = lead.intakeDetails;
                }
                // Diagnoses and level of care depend only on the lead, so a change to notes or
                // other medical info does not re-read them.
                if ((dirtyFlags & 0x120L) != 0L) {
                    Lead.ReferralDiagnosis primaryDiagnosis = null;
                    Lead.ReferralDiagnosis secondaryDiagnosis = null;
                    PickListItem levelOfCare = null;
                    if (intakeDetails != null) {
                        primaryDiagnosis = intakeDetails.getPrimaryDiagnosis();
                        secondaryDiagnosis = intakeDetails.getSecondaryDiagnosis();
                        levelOfCare = intakeDetails.levelOfCare;
                    }
                    primaryDiagnosisName = primaryDiagnosis != null ? primaryDiagnosis.getInferredDisplayName() : null;
                    secondaryDiagnosisName = secondaryDiagnosis != null ? secondaryDiagnosis.getInferredDisplayName() : null;
                    levelOfCareName = levelOfCare != null ? levelOfCare.getDisplayName() : null;
                }
                // Mask 0x161 includes the presenter bit because the presenter goes to
                // bindStringText with the notes. Registration 0 is re-pointed at the current notes
                // observable, or at null when the lead or intakeDetails is null.
                if ((dirtyFlags & 0x161L) != 0L) {
                    if (intakeDetails != null) {
                        notes = intakeDetails.notes;
                    }
                    updateRegistration(0, notes);
                }
                if ((dirtyFlags & 0x168L) != 0L) {
                    if (intakeDetails != null) {
                        otherMedicalInfo = intakeDetails.otherMedicalInfo;
                    }
                    updateRegistration(3, otherMedicalInfo);
                }
            }
            // Same pattern for the lead's own observables: preferredName on id 1 (mask 0x162),
            // potentialRevenue on id 2 (0x164) and currentLocation on id 4 (0x170).
            if ((dirtyFlags & 0x162L) != 0L) {
                if (lead != null) {
                    preferredName = lead.preferredName;
                }
                updateRegistration(1, preferredName);
            }
            if ((dirtyFlags & 0x164L) != 0L) {
                if (lead != null) {
                    potentialRevenue = lead.potentialRevenue;
                }
                updateRegistration(2, potentialRevenue);
            }
            if ((dirtyFlags & 0x170L) != 0L) {
                if (lead != null) {
                    currentLocation = lead.currentLocation;
                }
                updateRegistration(4, currentLocation);
            }
        }

        boolean assignmentEnabled = false;
        boolean newLead = false;
        Drawable nameItemIcon = null;
        LeadClickListener clickListener = null;
        // Mask 0x1ff covers every bit this class sets in mDirtyFlags, so this block runs whenever
        // anything is pending, and the inner tests narrow it down.
        if ((dirtyFlags & 0x1ffL) != 0L) {
            // Assignment state, the click listener and the owner icon depend only on the presenter
            // (mask 0x140). A null presenter leaves assignmentEnabled false and clickListener
            // null, which removes the icon and passes null for every clickable row.
            if ((dirtyFlags & 0x140L) != 0L) {
                if (presenter != null) {
                    assignmentEnabled = presenter.isAssignmentEnabled();
                    // One LeadClickListener is created lazily and kept in the listener field, and
                    // each presenter change re-targets that same instance.
                    LeadClickListener leadClickListener = this.listener;
                    if (leadClickListener == null) {
                        leadClickListener = new LeadClickListener();
                        this.listener = leadClickListener;
                    }
                    clickListener = leadClickListener.updateListener(presenter);
                }
                if (assignmentEnabled) {
                    dirtyFlags |= 0x400L | 0x1000L;
                } else {
                    dirtyFlags |= 0x200L | 0x800L;
                }
                // If isAssignmentEnabled() returns true, the ic_right_arrow drawable is resolved
                // against nameItem's context. If it returns false, the icon is null and any
                // earlier icon is cleared.
                nameItemIcon = assignmentEnabled
                        ? androidx.appcompat.content.res.AppCompatResources.getDrawable(nameItem.getContext(), R.drawable.ic_right_arrow)
                        : null;
            }
            // isNewLead() is asked again on a presenter, resident or full refresh (mask 0x1c0).
            // Bit 0x40000 in the local copy records a true answer for the visibility test below.
            if ((dirtyFlags & 0x1c0L) != 0L) {
                if (presenter != null) {
                    newLead = presenter.isNewLead();
                }
                if (newLead) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
        }

        // the owner row is only clickable while assignment is enabled
        LeadClickListener nameItemClickListener = null;
        // Outside a presenter change this stays null, but it is only applied under the same 0x140
        // test.
        if ((dirtyFlags & 0x140L) != 0L) {
            nameItemClickListener = assignmentEnabled ? clickListener : null;
        }

        String ownerText = null;
        // A null owner name or sales-cycle description is replaced by the empty_string resource
        // text, fetched from that row's own resources.
        if ((dirtyFlags & 0x120L) != 0L) {
            if (salesCycleMissing) {
                salesCycleDescription = salesCycleItem.getResources().getString(R.string.empty_string);
            }
            ownerText = ownerMissing ? nameItem.getResources().getString(R.string.empty_string) : ownerName;
        } else {
            // Outside a lead change or full refresh this value is discarded, since salesCycleItem
            // is only written under the 0x120 test.
            salesCycleDescription = null;
        }

        // the resident row is shown only for a new lead that has a resident
        boolean residentVisible = (dirtyFlags & 0x40000L) != 0L && resident != null;
        // Example: isNewLead() is true and the resident is non-null, so 0x40000 is set and the row
        // is VISIBLE. If isNewLead() is false, or the presenter is null, the row is GONE whatever
        // the resident is. The VISIBLE default is never applied on its own, because setVisibility
        // runs only under the same 0x1c0 test.
        int residentItemVisibility = View.VISIBLE;
        if ((dirtyFlags & 0x1c0L) != 0L) {
            if (!newLead) {
                residentVisible = false;
            }
            dirtyFlags |= residentVisible ? 0x4000L : 0x2000L;
            residentItemVisibility = residentVisible ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x1c0L) != 0) {
                residentItem.setVisibility(residentItemVisibility);
        }
        // Click handling on the listed rows changes only with the presenter. Each row gets the
        // shared clickListener, or null when there is no presenter, and nameItem also needs
        // assignment enabled.
        if ((dirtyFlags & 0x140L) != 0) {
                com.appdynamics.eumagent.runtime.c.x(nameItem, nameItemClickListener);
                nameItem.setItemIcon(nameItemIcon);
                com.appdynamics.eumagent.runtime.c.x(levelOfCareItem, clickListener);
                com.appdynamics.eumagent.runtime.c.x(createdDateItem, clickListener);
                com.appdynamics.eumagent.runtime.c.x(moveInDateItem, clickListener);
                com.appdynamics.eumagent.runtime.c.x(payerTypeItem, clickListener);
                com.appdynamics.eumagent.runtime.c.x(primaryDiagnosisItem, clickListener);
                com.appdynamics.eumagent.runtime.c.x(leadRatingItem, clickListener);
                com.appdynamics.eumagent.runtime.c.x(potentialRevenueItem, clickListener);
                com.appdynamics.eumagent.runtime.c.x(salesCycleItem, clickListener);
                com.appdynamics.eumagent.runtime.c.x(secondaryDiagnosisItem, clickListener);
                com.appdynamics.eumagent.runtime.c.x(sourceTypeItem, clickListener);
                com.appdynamics.eumagent.runtime.c.x(subjectItem, clickListener);
        }
        // These display values are refreshed together whenever the lead changes or everything is
        // invalidated. statusItem shows getStatusAndReasonString() directly, with no empty-string
        // fallback.
        if ((dirtyFlags & 0x120L) != 0) {
                this.nameItem.setItemValue(ownerText);
                this.levelOfCareItem.setItemValue(levelOfCareName);
                this.createdDateItem.setItemValue(leadDateText);
                this.moveInDateItem.setItemValue(moveInDateText);
                this.payerTypeItem.setItemValue(payerTypeDescription);
                this.primaryDiagnosisItem.setItemValue(primaryDiagnosisName);
                this.leadRatingItem.setItemValue(leadRatingDescription);
                this.salesCycleItem.setItemValue(salesCycleDescription);
                this.secondaryDiagnosisItem.setItemValue(secondaryDiagnosisName);
                this.sourceTypeItem.setItemValue(sourceTypeDescription);
                this.statusItem.setItemValue(statusAndReason);
                this.subjectItem.setItemValue(subjectName);
        }
        // For each observable row the mask is its own bit plus lead, presenter and full refresh,
        // and the presenter is passed along with the observable.
        if ((dirtyFlags & 0x170L) != 0) {
            TextViewBindings.bindStringText(this.currentLocationItem, currentLocation, presenter);
        }
        if ((dirtyFlags & 0x161L) != 0) {
            TextViewBindings.bindStringText(this.notesItem, notes, presenter);
        }
        if ((dirtyFlags & 0x168L) != 0) {
            TextViewBindings.bindStringText(this.otherMedicalInfoItem, otherMedicalInfo, presenter);
        }
        if ((dirtyFlags & 0x162L) != 0) {
            TextViewBindings.bindStringText(this.preferredNameItem, preferredName, presenter);
        }
        // Potential revenue is a BigDecimal, so it goes through bindDecimalText rather than
        // bindStringText.
        if ((dirtyFlags & 0x164L) != 0) {
            TextViewBindings.bindDecimalText(this.potentialRevenueItem, potentialRevenue, presenter);
        }
    }
    // Listener Stub Implementations
    public static class LeadClickListener implements android.view.View.OnClickListener{
        /**
         * This is the fragment that receives clicks, and each updateListener call replaces it.
         */
        private LeadEditFragment listener;
        /**
         * Returns this shared listener for a non-null fragment and null otherwise, so views get
         * either a forwarding listener or none.
         */
        public LeadClickListener updateListener(LeadEditFragment listener) {
            this.listener = listener;
            return (listener) == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards each click, with the clicked view, to the current fragment's onClick.
            this.listener.onClick(arg0); 
        }
    }
}
