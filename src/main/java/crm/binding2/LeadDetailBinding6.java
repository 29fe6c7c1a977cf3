/*
 * Binds a Lead and a LeadInfoFragment handler to the lead detail layout, turning lead fields into
 * item text, icons, phase indicator state and the resident item's click behaviour. Setters and
 * observable callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits, recomputes the values whose inputs changed, and writes them to the
 * views. Bits 0x1 to 0x8 stand for observable local fields 0 to 3, 0x10 for the lead, 0x20 for the
 * handler and 0x40 for a full invalidation. Higher bits exist only on the local copy and record
 * branch choices.
 */
package crm.binding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.twowaybinding.ObservableObject;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.account.model.PccUser;
import com.norsatix.crmandroid.api.lead.model.Lead;
import com.norsatix.crmandroid.api.lead.model.PayerType;
import com.norsatix.crmandroid.api.picklist.model.PickListItem;
import com.norsatix.crmandroid.ui.lead.LeadInfoFragment;
import crm.binding3.TextViewBinder;
import crm.binding3.ViewClickBinder;
import crm.util.DateUtil;

import java.text.SimpleDateFormat;

/**
 * The view fields, and the lead and leadHandler fields that the setters write, are declared in
 * LeadInfoBinding. This class adds only the phase indicator, which the superclass constructor does
 * not receive.
 */
public class LeadDetailBinding6 extends LeadInfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These two views carry ids but are not untagged in the constructor. Listing them here
        // gives them array slots 24 and 25, above the 24 views the constructor untags.
        sViewsWithIds.put(R.id.info_item_title, 24);
        sViewsWithIds.put(R.id.udf_container, 25);
    }

    // views
    @NonNull
    private final com.norsatix.crmandroid.ui.uicomponent.PhaseIndicatorView mPhaseIndicator;
    // listeners
    private PresenterClickListener mClickListener;

    // Dirty flag
    private long mDirtyFlags = -1L;

    public LeadDetailBinding6(@NonNull final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        // 26 is the size of the array that mapBindings fills, covering slots 0 to 25.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private LeadDetailBinding6(@NonNull final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root, final Object[] bindings) {
        // 4 is the number of observable local fields, ids 0 to 3, that executeBindings registers
        // and onFieldChange dispatches. The casts must follow the superclass constructor's
        // parameter order, so each slot number is tied both to the layout and to that signature.
        super(bindingComponent, root, 4
            , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[5]
            , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[17]
            , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[4]
            , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[12]
            , (com.norsatix.android.ui.uicomponent.PccTextView) bindings[24]
            , (com.norsatix.android.ui.uicomponent.PccTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[11]
            , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[22]
            , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[20]
            , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[14]
            , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[21]
            , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[18]
            , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[13]
            , (android.widget.LinearLayout) bindings[1]
            , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[2]
            , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[15]
            , (android.widget.ScrollView) bindings[0]
            , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[19]
            , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[16]
            , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[9]
            , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[10]
            , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[8]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[23]
            );
        this.statusItem.setTag(null);
        this.ageItem.setTag(null);
        this.phoneItem.setTag(null);
        this.emailItem.setTag(null);
        this.addressText.setTag(null);
        this.addressRow.setTag(null);
        this.insuranceItem.setTag(null);
        // The phase indicator is not a superclass field, so it is taken from slot 7 here and kept
        // privately.
        this.mPhaseIndicator = (com.norsatix.crmandroid.ui.uicomponent.PhaseIndicatorView) bindings[7];
        this.mPhaseIndicator.setTag(null);
        this.roomItem.setTag(null);
        this.bedItem.setTag(null);
        this.admitItem.setTag(null);
        this.dischargeItem.setTag(null);
        this.physicianItem.setTag(null);
        this.careLevelItem.setTag(null);
        this.contactsRow.setTag(null);
        this.genderItem.setTag(null);
        this.birthItem.setTag(null);
        this.scrollView.setTag(null);
        this.secondaryDiagnosisItem.setTag(null);
        this.religionItem.setTag(null);
        this.maritalItem.setTag(null);
        this.occupationItem.setTag(null);
        this.noteItem.setTag(null);
        this.footerRow.setTag(null);
        // setRootTag marks the root view with this binding. invalidateAll then sets the
        // full-rebind bit and schedules the first executeBindings.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 64L is 0x40, a bit that every input mask in executeBindings includes, so one
                // invalidation recomputes every value. Assigning instead of OR-ing is enough
                // because 0x40 already triggers the work of all the other input bits.
                mDirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // mDirtyFlags starts at -1L, but the constructor's invalidateAll replaces it with 64L.
            // This check is therefore true from construction until the first executeBindings
            // clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only ids 19 and 8 are handled; any other id returns false, which tells the caller that
        // this layout has no such variable. A value of the wrong class throws ClassCastException
        // from the cast.
        if (19 == variableId) {
            setLead((com.norsatix.crmandroid.api.lead.model.Lead) variable);
        }
        else if (8 == variableId) {
            setLeadHandler((com.norsatix.crmandroid.ui.lead.LeadInfoFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLeadHandler(@Nullable com.norsatix.crmandroid.ui.lead.LeadInfoFragment LeadHandler) {
        this.leadHandler = LeadHandler;
        synchronized(this) {
            // 0x20 appears only in the 0x70 masks. A new handler therefore recomputes the proxy
            // and closed checks and the resident item's click listener, but leaves all text values
            // as they are.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        // requestRebind schedules executeBindings rather than running it inline, so several setter
        // calls in a row lead to a single pass.
        super.requestRebind();
    }
    @Override
    public void setLead(@Nullable com.norsatix.crmandroid.api.lead.model.Lead Lead) {
        this.lead = Lead;
        synchronized(this) {
            // 0x10 is in every input mask except the lone 0x40 check. A new lead therefore
            // refreshes all derived values and moves all four observable registrations onto the
            // new lead's objects, but does not re-read the static maximum cycle.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings passed to updateRegistration: 0 notes, 1
        // preferred name, 2 other medical info, 3 current location. Returning true tells
        // ViewDataBinding to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeNotes((com.norsatix.android.ui.twowaybinding.ObservableObject<java.lang.String>) object, fieldId);
            case 1 :
                return onChangePreferredName((com.norsatix.android.ui.twowaybinding.ObservableObject<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeOtherMedicalInfo((com.norsatix.android.ui.twowaybinding.ObservableObject<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeCurrentLocation((com.norsatix.android.ui.twowaybinding.ObservableObject<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNotes(com.norsatix.android.ui.twowaybinding.ObservableObject<java.lang.String> Notes, int fieldId) {
        // Only fieldId 0 sets the notes bit 0x1. Any other property id returns false and causes no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePreferredName(com.norsatix.android.ui.twowaybinding.ObservableObject<java.lang.String> PreferredName, int fieldId) {
        // The rule is the same as in onChangeNotes, but this sets 0x2, which only the
        // preferred-name group and dischargeItem read.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOtherMedicalInfo(com.norsatix.android.ui.twowaybinding.ObservableObject<java.lang.String> OtherMedicalInfo, int fieldId) {
        // The rule is the same as in onChangeNotes, but this sets 0x4, which only the
        // other-medical-info group and bedItem read.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCurrentLocation(com.norsatix.android.ui.twowaybinding.ObservableObject<java.lang.String> CurrentLocation, int fieldId) {
        // The rule is the same as in onChangeNotes, but this sets 0x8, which only the
        // current-location group and insuranceItem read.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the same lock the setters use. A change that
        // arrives during the rest of this pass therefore sets fresh bits for a later pass instead
        // of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read once, so the whole pass works from the same lead and handler even
        // if a setter runs meanwhile.
        Lead lead = this.lead;
        LeadInfoFragment leadHandler = this.leadHandler;
        java.lang.String leadSourceTypeDescription = null;
        java.lang.String leadDate = null;
        java.lang.String leadOwnerDisplayName = null;
        java.lang.String leadMoveInDate = null;
        java.lang.String leadStateDescription = null;
        java.lang.String leadLeadRatingDescription = null;
        java.lang.String leadPayerTypeDescription = null;
        java.lang.String leadSubjectDescription = null;
        java.lang.String leadSalesCycleDescription = null;
        java.lang.String leadPotentialRevenue = null;
        java.lang.String leadGetStatusAndReasonString = null;
        int leadSalesCycleCurrentIndex = 0;
        int phaseIndicatorVisibility = 0;
        boolean isProxyLead = false;
        boolean isNotProxyLead = false;
        java.lang.String leadIntakeDetailsGetPrimaryDiagnosisGetInferredDisplayName = null;
        java.lang.String leadIntakeDetailsGetSecondaryDiagnosisGetInferredDisplayName = null;
        java.lang.String leadIntakeDetailsLevelOfCare = null;
        ObservableObject<String> leadIntakeDetailsNotes = null;
        ObservableObject<String> leadIntakeDetailsOtherMedicalInfo = null;
        ObservableObject<String> leadPreferredName = null;
        ObservableObject<String> leadCurrentLocation = null;
        PresenterClickListener leadHandlerAddressOptionItemClicked = null;
        int leadSalesCycleMaxValueMaxInt = 0;
        java.lang.String leadResidentName = null;
        java.lang.String residentPlaceholder = null;
        boolean isProxyLeadIsNotClosed = false;
        java.lang.String residentItemValue = null;
        Drawable residentItemIcon = null;
        java.lang.String residentItemTitle = null;

        // 0x7f covers all seven input bits. Each nested mask picks the inputs one group depends
        // on; for example, 0x52 means a full rebind, a new lead or a preferred-name change.
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x50L) != 0) {
                PickListItem leadSourceType = null;
                java.lang.String rawLeadDate = null;
                PccUser leadOwner = null;
                java.lang.String rawMoveInDate = null;
                PickListItem leadState = null;
                PickListItem leadLeadRating = null;
                PayerType leadPayerType = null;
                PickListItem leadSubject = null;
                Lead.SalesCycle leadSalesCycle = null;
                boolean leadSalesCycleHasValue = false;

                // With a null lead every source stays null, so each description stays null and the
                // sales-cycle values keep their defaults of false and 0. That leaves the phase
                // indicator GONE.
                if (lead != null) {
                    leadSourceType = lead.sourceType;
                    rawLeadDate = lead.leadDate;
                    leadOwner = lead.getOwner();
                    rawMoveInDate = lead.moveInDate;
                    leadGetStatusAndReasonString = lead.getStatusAndReasonString();
                    leadPotentialRevenue = lead.getDisplayPotentialRevenue();
                    leadState = lead.state;
                    leadLeadRating = lead.leadRating;
                    leadPayerType = lead.payerType;
                    leadSubject = lead.subject;
                    leadSalesCycle = lead.salesCycle;
                }
                if (leadSourceType != null) {
                    leadSourceTypeDescription = leadSourceType.description;
                }
                // Both raw dates are reformatted from the ISO format to the medium format using
                // the format objects held statically by DateUtil.
                SimpleDateFormat isoDateFormat = DateUtil.isoDateFormat;
                SimpleDateFormat mediumDateFormat = DateUtil.mediumDateFormat;
                leadDate = DateUtil.reformatDate(rawLeadDate, isoDateFormat, mediumDateFormat);
                leadMoveInDate = DateUtil.reformatDate(rawMoveInDate, isoDateFormat, mediumDateFormat);
                if (leadOwner != null) {
                    leadOwnerDisplayName = leadOwner.getDisplayName();
                }
                if (leadState != null) {
                    leadStateDescription = leadState.description;
                }
                if (leadLeadRating != null) {
                    leadLeadRatingDescription = leadLeadRating.description;
                }
                if (leadPayerType != null) {
                    leadPayerTypeDescription = leadPayerType.description;
                }
                if (leadSubject != null) {
                    leadSubjectDescription = leadSubject.description;
                }
                if (leadSalesCycle != null) {
                    leadSalesCycleHasValue = leadSalesCycle.hasValue();
                    leadSalesCycleCurrentIndex = leadSalesCycle.getCurrentIndex();
                    leadSalesCycleDescription = leadSalesCycle.description;
                }
                if ((dirtyFlags & 0x50L) != 0) {
                    if (leadSalesCycleHasValue) {
                        dirtyFlags |= 0x400L;
                    }
                    else {
                        dirtyFlags |= 0x200L;
                    }
                }
                // the phase indicator is only shown when the sales cycle has a value
                phaseIndicatorVisibility = ((leadSalesCycleHasValue) ? (View.VISIBLE) : (View.GONE));
            }
            // The proxy check runs when either the lead or the handler changes. The resident
            // item's clickability below depends on it and must also be refreshed when only the
            // handler is new.
            if ((dirtyFlags & 0x70L) != 0) {
                if (lead != null) {
                    isProxyLead = lead.isProxyLead();
                }
                if ((dirtyFlags & 0x70L) != 0) {
                    if (isProxyLead) {
                        // 0x40000 marks a proxy lead so that the closed check under the 0x40080
                        // test runs for clickability.
                        dirtyFlags |= 0x40000L;
                    }
                    else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                if ((dirtyFlags & 0x50L) != 0) {
                    isNotProxyLead = !isProxyLead;
                    if ((dirtyFlags & 0x50L) != 0) {
                        if (isNotProxyLead) {
                            dirtyFlags |= 0x100L;
                        }
                        else {
                            // 0x80 asks for the placeholder text for a proxy lead; 0x100, set for
                            // a non-proxy lead, asks for the resident name instead.
                            dirtyFlags |= 0x80L;
                        }
                    }
                }
            }
            // 0x55 combines a full rebind, a new lead and the notes and other-medical-info bits,
            // which are the only groups that read intakeDetails.
            if ((dirtyFlags & 0x55L) != 0) {
                Lead.IntakeDetails leadIntakeDetails = null;
                if (lead != null) {
                    leadIntakeDetails = lead.intakeDetails;
                }
                if ((dirtyFlags & 0x50L) != 0) {
                    Lead.ReferralDiagnosis primaryDiagnosis = null;
                    Lead.ReferralDiagnosis secondaryDiagnosis = null;
                    PickListItem levelOfCare = null;
                    if (leadIntakeDetails != null) {
                        primaryDiagnosis = leadIntakeDetails.getPrimaryDiagnosis();
                        secondaryDiagnosis = leadIntakeDetails.getSecondaryDiagnosis();
                        levelOfCare = leadIntakeDetails.levelOfCare;
                    }
                    if (primaryDiagnosis != null) {
                        leadIntakeDetailsGetPrimaryDiagnosisGetInferredDisplayName = primaryDiagnosis.getInferredDisplayName();
                    }
                    if (secondaryDiagnosis != null) {
                        leadIntakeDetailsGetSecondaryDiagnosisGetInferredDisplayName = secondaryDiagnosis.getInferredDisplayName();
                    }
                    if (levelOfCare != null) {
                        leadIntakeDetailsLevelOfCare = levelOfCare.getDisplayName();
                    }
                }
                if ((dirtyFlags & 0x51L) != 0) {
                    if (leadIntakeDetails != null) {
                        leadIntakeDetailsNotes = leadIntakeDetails.notes;
                    }
                    // This moves local field 0's listener onto the current notes observable. If
                    // the lead or its intake details are null, null is passed and the old
                    // registration is dropped, so edits to a replaced lead's notes stop triggering
                    // rebinds.
                    updateRegistration(0, leadIntakeDetailsNotes);
                }
                if ((dirtyFlags & 0x54L) != 0) {
                    if (leadIntakeDetails != null) {
                        leadIntakeDetailsOtherMedicalInfo = leadIntakeDetails.otherMedicalInfo;
                    }
                    updateRegistration(2, leadIntakeDetailsOtherMedicalInfo);
                }
            }
            if ((dirtyFlags & 0x52L) != 0) {
                if (lead != null) {
                    leadPreferredName = lead.preferredName;
                }
                updateRegistration(1, leadPreferredName);
            }
            if ((dirtyFlags & 0x58L) != 0) {
                if (lead != null) {
                    leadCurrentLocation = lead.currentLocation;
                }
                updateRegistration(3, leadCurrentLocation);
            }
        }

        if ((dirtyFlags & 0x70L) != 0) {
            if (leadHandler != null) {
                // One PresenterClickListener is created lazily and reused, and setValue points it
                // at the current handler. If the handler is null, this variable stays null.
                leadHandlerAddressOptionItemClicked = (((mClickListener == null) ? (mClickListener = new PresenterClickListener()) : mClickListener).setValue(leadHandler));
            }
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // The maximum cycle comes from a static method, so it is read only on a full
            // invalidation.
            leadSalesCycleMaxValueMaxInt = Lead.SalesCycle.getMaxCycle();
        }
        if ((dirtyFlags & 0x100L) != 0) {
            if (lead != null) {
                leadResidentName = lead.getResidentName();
            }
        }
        // This runs only for a proxy lead, through 0x40000 for clickability or 0x80 for the
        // placeholder text. The closed state is never read for a non-proxy lead.
        if ((dirtyFlags & 0x40080L) != 0) {
            boolean leadIsClosed = false;
            if (lead != null) {
                leadIsClosed = lead.isClosed();
            }
            if ((dirtyFlags & 0x80L) != 0) {
                if (leadIsClosed) {
                    dirtyFlags |= 0x10000L;
                }
                else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x80L) != 0) {
                // For a proxy lead that is closed, the text is not_available; for one still open,
                // it is add_a_resident. Both strings come from genderItem's resources, the item
                // that holds the resident value.
                residentPlaceholder = ((leadIsClosed) ? (this.genderItem.getResources().getString(R.string.not_available)) : (this.genderItem.getResources().getString(R.string.add_a_resident)));
            }
            if ((dirtyFlags & 0x40000L) != 0) {
                isProxyLeadIsNotClosed = !leadIsClosed;
            }
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // proxy leads show a placeholder instead of the resident name
            residentItemValue = ((isNotProxyLead) ? (leadResidentName) : (residentPlaceholder));
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // Worked case: a proxy lead that is open yields true, while a closed proxy lead or any
            // non-proxy lead yields false. In the non-proxy case the value was never set above and
            // is forced to false here.
            isProxyLeadIsNotClosed = ((isProxyLead) ? (isProxyLeadIsNotClosed) : (false));
            if ((dirtyFlags & 0x50L) != 0) {
                if (isProxyLeadIsNotClosed) {
                    dirtyFlags |= 0x1000L | 0x4000L;
                }
                else {
                    dirtyFlags |= 0x800L | 0x2000L;
                }
            }
            if ((dirtyFlags & 0x50L) != 0) {
                // An open proxy lead shows the right-arrow icon and no title. Any other lead shows
                // the name title and no icon.
                residentItemIcon = ((isProxyLeadIsNotClosed) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.genderItem.getContext(), R.drawable.ic_right_arrow)) : (null));
                residentItemTitle = ((isProxyLeadIsNotClosed) ? (null) : (this.genderItem.getResources().getString(R.string.name)));
            }
        }

        // All plain lead-derived values are written together on a full rebind or a lead change.
        // For example, statusItem receives the owner's display name and phoneItem the reformatted
        // lead date.
        if ((dirtyFlags & 0x50L) != 0) {
            this.statusItem.setItemValue(leadOwnerDisplayName);
            this.ageItem.setItemValue(leadIntakeDetailsLevelOfCare);
            this.phoneItem.setItemValue(leadDate);
            this.emailItem.setItemValue(leadMoveInDate);
            TextViewBinder.setTextIfChanged(this.addressText, leadSalesCycleDescription);
            this.mPhaseIndicator.setVisibility(phaseIndicatorVisibility);
            this.mPhaseIndicator.setActivePhase(leadSalesCycleCurrentIndex);
            this.admitItem.setItemValue(leadPayerTypeDescription);
            this.physicianItem.setItemValue(leadIntakeDetailsGetPrimaryDiagnosisGetInferredDisplayName);
            this.careLevelItem.setItemValue(leadLeadRatingDescription);
            this.genderItem.setItemIcon(residentItemIcon);
            this.genderItem.setItemTitle(residentItemTitle);
            this.genderItem.setItemValue(residentItemValue);
            this.birthItem.setItemValue(leadPotentialRevenue);
            this.secondaryDiagnosisItem.setItemValue(leadIntakeDetailsGetSecondaryDiagnosisGetInferredDisplayName);
            this.religionItem.setItemValue(leadSourceTypeDescription);
            this.maritalItem.setItemValue(leadStateDescription);
            this.occupationItem.setItemValue(leadGetStatusAndReasonString);
            this.noteItem.setItemValue(leadSubjectDescription);
        }

        if ((dirtyFlags & 0x58L) != 0) {
            // This item is refreshed only by the current-location bit 0x8, a new lead or a full
            // rebind. A change inside that observable therefore updates just this view.
            this.insuranceItem.setItemValue(ObservableObject.convertObservableString(leadCurrentLocation));
        }
        if ((dirtyFlags & 0x40L) != 0) {
            this.mPhaseIndicator.setMaxPhase(leadSalesCycleMaxValueMaxInt);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            this.roomItem.setItemValue(ObservableObject.convertObservableString(leadIntakeDetailsNotes));
        }
        if ((dirtyFlags & 0x54L) != 0) {
            this.bedItem.setItemValue(ObservableObject.convertObservableString(leadIntakeDetailsOtherMedicalInfo));
        }
        if ((dirtyFlags & 0x52L) != 0) {
            this.dischargeItem.setItemValue(ObservableObject.convertObservableString(leadPreferredName));
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // This receives the shared listener, which is null when there is no handler, together
            // with the open-proxy flag. Both are recomputed whenever the lead or the handler
            // changes.
            ViewClickBinder.setClickListenerAndClickable(this.genderItem, leadHandlerAddressOptionItemClicked, isProxyLeadIsNotClosed);
        }
    }

    // Listener Stub Implementations
    public static class PresenterClickListener implements android.view.View.OnClickListener{
        /**
         * The handler that clicks are forwarded to. It is replaced on each bind through setValue.
         */
        private com.norsatix.crmandroid.ui.lead.LeadInfoFragment value;
        public PresenterClickListener setValue(com.norsatix.crmandroid.ui.lead.LeadInfoFragment value) {
            this.value = value;
            // Returning null for a null handler lets the caller install no listener, instead of
            // one whose onClick would dereference a null value.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the handler's resident selection.
            value.onSelectResidentClick(arg0); 
        }
    }
}
