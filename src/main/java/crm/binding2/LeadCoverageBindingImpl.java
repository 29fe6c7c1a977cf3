/*
 * Binds a LeadCoverage and an InsuranceCoverageFragment onto an insurance coverage detail layout,
 * and turns taps on the subtitle text into eligibility verification requests. Plain coverage
 * fields are read again only when the coverage is replaced. Four ObservableObject fields are
 * registered as observables, so a change to any one of them sets its own dirty bit and rewrites
 * just its row. The eligibility icon and description need both the coverage and the fragment's
 * context, while the visibilities and button text come from the fragment alone. All changes meet
 * in one lock-guarded flag word, which executeBindings takes and clears before writing views.
 */
package crm.binding2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.twowaybinding.ObservableObject;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.lead.model.LeadCoverage;
import com.norsatix.crmandroid.api.picklist.model.PickListItem;
import com.norsatix.crmandroid.ui.lead.InsuranceCoverageFragment;

import crm.binding3.ImageViewBinder;
import crm.binding3.TextViewBinder;
import crm.callback.BindingClickCallback;
import crm.util.DateUtil;

public class LeadCoverageBindingImpl extends LeadCoverageBinding implements BindingClickCallback.BindingClickHandler {

    /**
     * The toolbar, its layout and title, the scroll view and the edit button have ids but no bound
     * expressions. The table places them at bindings slots 17 to 21.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar_actionbar, 17);
        sViewsWithIds.put(R.id.toolbar_layout, 18);
        sViewsWithIds.put(R.id.toolbar_title, 19);
        sViewsWithIds.put(R.id.scroll_view, 20);
        sViewsWithIds.put(R.id.fab_edit_insurance, 21);
    }
    // views
    private final RelativeLayout rootLayout;
    /**
     * This is bindings slot 2; its visibility follows whether the view model reports an
     * eligibility status.
     */
    private final LinearLayout contentLayout;
    // listeners
    private final View.OnClickListener clickListener;

    public LeadCoverageBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private LeadCoverageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 local fields are observable slots 0 to 3. updateRegistration fills them with the
        // policy number, group number, group name and authorization number.
        super(bindingComponent, root, 4
            , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[15]
            , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[10]
            , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[9]
            , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[7]
            , (com.norsatix.android.ui.uicomponent.fab.FloatingActionButton) bindings[21]
            , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[13]
            , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[14]
            , (android.widget.ImageView) bindings[3]
            , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[8]
            , (com.norsatix.android.ui.uicomponent.PccTextView) bindings[4]
            , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[5]
            , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[11]
            , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[6]
            , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[12]
            , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[16]
            , (android.widget.ScrollView) bindings[20]
            , (com.norsatix.android.ui.uicomponent.PccToolbar) bindings[17]
            , (android.widget.RelativeLayout) bindings[18]
            , (com.norsatix.android.ui.uicomponent.PccTextView) bindings[19]
            , (com.norsatix.android.ui.uicomponent.PccTextView) bindings[1]
            );
        this.nameItem.setTag(null);
        this.typeItem.setTag(null);
        this.startItem.setTag(null);
        this.endItem.setTag(null);
        this.statusItem.setTag(null);
        this.noteItem.setTag(null);
        this.icon.setTag(null);
        this.amountItem.setTag(null);
        this.headerText.setTag(null);
        this.balanceItem.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.paymentItem.setTag(null);
        this.dueItem.setTag(null);
        this.creditItem.setTag(null);
        this.adjustmentItem.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new BindingClickCallback(this, 1);
        // invalidateAll must come after the listener exists, because the full-rebind pass (bit
        // 0x40) hands clickListener to subtitleText.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 alone is enough, because every mask tested in executeBindings (0x7f,
                // 0x50, 0x51, 0x52, 0x54, 0x58, 0x60, 0x70, 0x40) includes it, so every view is
                // rewritten.
                dirtyFlags = 0x40L;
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
        boolean variableSet = true;
        // Any id other than the two handled here returns false, telling the caller that this
        // layout has no such variable.
        if (9 == variableId) {
            setCoverage((com.norsatix.crmandroid.api.lead.model.LeadCoverage) variable);
        }
        else if (8 == variableId) {
            setViewModel((InsuranceCoverageFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(InsuranceCoverageFragment ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 refreshes the eligibility icon and description and the view model's
            // visibility and button text, but not the coverage rows.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setCoverage(com.norsatix.crmandroid.api.lead.model.LeadCoverage Coverage) {
        this.coverage = Coverage;
        synchronized(this) {
            // Bit 0x10 is part of every coverage mask. Replacing the coverage therefore also moves
            // the four observable registrations to the new object's fields.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was given to updateRegistration, and each slot's handler
        // marks its own bit from 0x1 to 0x8. A slot outside 0 to 3 returns false, so no rebind is
        // asked for.
        switch (localFieldId) {
            case 0 :
                return onChangePolicyNumber((ObservableObject<String>) object, fieldId);
            case 1 :
                return onChangeGroupNumber((ObservableObject<String>) object, fieldId);
            case 2 :
                return onChangeGroupName((ObservableObject<String>) object, fieldId);
            case 3 :
                return onChangeAuthorizationNumber((ObservableObject<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePolicyNumber(ObservableObject<String> ObservableObject, int fieldId) {
        // fieldId 0 is the whole-object change notification; a change reported for any other
        // property id is ignored and returns false. Returning true lets the binding schedule a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGroupNumber(ObservableObject<String> ObservableObject, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                // Group number follows the same rule with bit 0x2, which the 0x52 mask turns into
                // a noteItem update.
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGroupName(ObservableObject<String> ObservableObject, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                // Group name sets 0x4, which the 0x54 mask turns into a statusItem update.
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAuthorizationNumber(ObservableObject<String> ObservableObject, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                // Authorization number sets 0x8, which the 0x58 mask turns into a nameItem update.
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // The view model field is read once into a local, so the null test and the call use the
        // same object; with no view model, a tap does nothing. sourceId is not checked, since the
        // only listener created uses id 1.
        com.norsatix.crmandroid.ui.lead.InsuranceCoverageFragment viewModel1 = viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel1) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel1.verifyInsuranceEligibility();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared as one step under the lock. Bits set by setters or
        // observables after this point start a new pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LeadCoverage coverage = this.coverage;
        InsuranceCoverageFragment viewModel = this.viewModel;
        String coverageRanking;
        ObservableObject<String> coverageGroupName;
        ObservableObject<String> coveragePolicyNumber;
        LeadCoverage.InsuranceEligibility coverageGetEligibility;
        String coverageAddressDisplayName;
        String coveragePatientRelationshipDisplayName;
        ObservableObject<String> coverageAuthorizationNumber;
        String coverageFacilityDisplayName;
        ObservableObject<String> coverageGroupNumber;
        String coverageCompanyDisplayName;
        String coverageInsuredDisplayName;
        String coverageIneffectiveDateText;
        String coverageEffectiveDateText;

        // 0x7f covers every input bit; when none is set, every coverage value stays null.
        if ((dirtyFlags & 0x7fL) != 0) {
                // 0x50 means the coverage was replaced or a full rebind was asked for. Only then
                // are the plain, non-observable fields read again.
                if ((dirtyFlags & 0x50L) != 0) {
                        String coverageIneffectiveDate;
                        String coverageEffectiveDate;
                        LeadCoverage.InsuranceRelationship coveragePatientRelationship;
                        LeadCoverage.InsuranceContact coverageInsured;
                        PickListItem coverageAddress;
                        LeadCoverage.InsuranceCompany coverageCompany;
                        LeadCoverage.NPIFacility coverageFacility;
                        if (coverage != null) {
                            coverageIneffectiveDate = coverage.ineffectiveDate;
                            coverageEffectiveDate = coverage.effectiveDate;
                            coveragePatientRelationship = coverage.patientRelationship;
                            coverageInsured = coverage.insured;
                            coverageAddress = coverage.address;
                            coverageCompany = coverage.company;
                            coverageRanking = coverage.ranking;
                            coverageFacility = coverage.facility;
                        } else {
                            coverageFacility = null;
                            coverageIneffectiveDate = null;
                            coverageEffectiveDate = null;
                            coveragePatientRelationship = null;
                            coverageInsured = null;
                            coverageAddress = null;
                            coverageCompany = null;
                            coverageRanking = null;
                        }
                        // Both dates are reformatted from the ISO date pattern to the medium
                        // pattern. When the coverage is null, null dates are passed to
                        // reformatDate.
                        coverageIneffectiveDateText = DateUtil.reformatDate(coverageIneffectiveDate, DateUtil.isoDateFormat, DateUtil.mediumDateFormat);
                        coverageEffectiveDateText = DateUtil.reformatDate(coverageEffectiveDate, DateUtil.isoDateFormat, DateUtil.mediumDateFormat);
                        // Each nested object is null-checked before its display name is read. A
                        // coverage missing its relationship, insured person, address, company or
                        // facility leaves that row's value null.
                        if (coveragePatientRelationship != null) {
                            // read coverage.patientRelationship.getDisplayName()
                            coveragePatientRelationshipDisplayName = coveragePatientRelationship.getDisplayName();
                        } else {
                            coveragePatientRelationshipDisplayName = null;
                        }
                        if (coverageInsured != null) {
                            // read coverage.insured.getDisplayName()
                            coverageInsuredDisplayName = coverageInsured.getDisplayName();
                        } else {
                            coverageInsuredDisplayName = null;
                        }
                        if (coverageAddress != null) {
                            // read coverage.address.getDisplayName()
                            coverageAddressDisplayName = coverageAddress.getDisplayName();
                        } else {
                            coverageAddressDisplayName = null;
                        }
                        if (coverageCompany != null) {
                            // read coverage.company.getDisplayName()
                            coverageCompanyDisplayName = coverageCompany.getDisplayName();
                        } else {
                            coverageCompanyDisplayName = null;
                        }
                        coverageFacilityDisplayName = coverageFacility != null ? coverageFacility.getDisplayName() : null;
                } else {
                        coverageFacilityDisplayName = null;
                        coverageEffectiveDateText = null;
                        coverageIneffectiveDateText = null;
                        coveragePatientRelationshipDisplayName = null;
                        coverageInsuredDisplayName = null;
                        coverageAddressDisplayName = null;
                        coverageCompanyDisplayName = null;
                        coverageRanking = null;
                }
                // 0x51 means a policy-number change, a coverage change or a full rebind.
                // updateRegistration points slot 0 at the current observable, or at null for a
                // null coverage, so later edits to it set bit 0x1.
                if ((dirtyFlags & 0x51L) != 0) {
                        if (coverage != null) {
                            // read coverage.policyNumber
                            coveragePolicyNumber = coverage.policyNumber;
                        } else {
                            coveragePolicyNumber = null;
                        }
                        updateRegistration(0, coveragePolicyNumber);
                } else {
                        coveragePolicyNumber = null;
                }
                // Slot 1, the group number, follows the same pattern under mask 0x52.
                if ((dirtyFlags & 0x52L) != 0) {
                        if (coverage != null) {
                            // read coverage.groupNumber
                            coverageGroupNumber = coverage.groupNumber;
                        } else {
                            coverageGroupNumber = null;
                        }
                        updateRegistration(1, coverageGroupNumber);
                } else {
                        coverageGroupNumber = null;
                }
                // The eligibility is read whenever the icon or description may change (0x70),
                // including a view-model-only change, since both also depend on the view model's
                // context.
                if ((dirtyFlags & 0x70L) != 0 && coverage != null) {
                        // read coverage.getEligibility()
                        coverageGetEligibility = coverage.getEligibility();
                } else {
                        coverageGetEligibility = null;
                }
                // Slot 2, the group name, follows the same pattern under mask 0x54.
                if ((dirtyFlags & 0x54L) != 0) {
                        if (coverage != null) {
                            // read coverage.groupName
                            coverageGroupName = coverage.groupName;
                        } else {
                            coverageGroupName = null;
                        }
                        updateRegistration(2, coverageGroupName);
                } else {
                        coverageGroupName = null;
                }
                // Slot 3, the authorization number, follows the same pattern under mask 0x58.
                if ((dirtyFlags & 0x58L) != 0) {
                        if (coverage != null) {
                            // read coverage.authorizationNumber
                            coverageAuthorizationNumber = coverage.authorizationNumber;
                        } else {
                            coverageAuthorizationNumber = null;
                        }
                        updateRegistration(3, coverageAuthorizationNumber);
                } else {
                        coverageAuthorizationNumber = null;
                }
        } else {
                coverageGroupName = null;
                coverageFacilityDisplayName = null;
                coverageEffectiveDateText = null;
                coverageAuthorizationNumber = null;
                coverageIneffectiveDateText = null;
                coveragePatientRelationshipDisplayName = null;
                coverageInsuredDisplayName = null;
                coverageAddressDisplayName = null;
                coverageCompanyDisplayName = null;
                coverageGetEligibility = null;
                coverageRanking = null;
                coveragePolicyNumber = null;
                coverageGroupNumber = null;
        }
        Drawable coverageGetEligibilityStatusIconDrawableViewModelGetContext;
        String coverageGetEligibilityStatusDescriptionViewModelGetContext;
        int viewModelHasFacilityViewVISIBLEViewGONE;
        String viewModelGetVerifyButtonText;
        int viewModelHasEligibilityStatusViewVISIBLEViewGONE;
        // 0x70 means the coverage changed, the view model changed, or a full rebind was asked for.
        if ((dirtyFlags & 0x70L) != 0) {
                // 0x60 gates the button text and both visibilities, which depend only on the view
                // model, so a coverage-only change skips them. A null view model yields no button
                // text and GONE for both views.
                if ((dirtyFlags & 0x60L) != 0) {
                        boolean viewModelHasFacility;
                        boolean viewModelHasEligibilityStatus;
                        if (viewModel != null) {
                            // read viewModel.hasFacility()
                            viewModelHasFacility = viewModel.hasFacility();
                            // read viewModel.getVerifyButtonText()
                            viewModelGetVerifyButtonText = viewModel.getVerifyButtonText();
                            // read viewModel.hasEligibilityStatus()
                            viewModelHasEligibilityStatus = viewModel.hasEligibilityStatus();
                        } else {
                            viewModelGetVerifyButtonText = null;
                            viewModelHasFacility = false;
                            viewModelHasEligibilityStatus = false;
                        }
                    // Bits 0x80 to 0x400 are set only on the local copy, to record which branch
                    // each check took.
                    if((dirtyFlags & 0x60L) != 0) {
                        if(viewModelHasFacility) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }
                    if((dirtyFlags & 0x60L) != 0) {
                        if(viewModelHasEligibilityStatus) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }
                        // read viewModel.hasFacility() ? View.VISIBLE : View.GONE
                        viewModelHasFacilityViewVISIBLEViewGONE = ((viewModelHasFacility) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read viewModel.hasEligibilityStatus() ? View.VISIBLE : View.GONE
                        viewModelHasEligibilityStatusViewVISIBLEViewGONE = ((viewModelHasEligibilityStatus) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                } else {
                        viewModelGetVerifyButtonText = null;
                        viewModelHasEligibilityStatusViewVISIBLEViewGONE = 0;
                        viewModelHasFacilityViewVISIBLEViewGONE = 0;
                }
                // The context comes from the view model and is null when there is none. It is
                // passed as is to both the icon and the description lookups.
                Context viewModelGetContext;
                if (viewModel != null) {
                    // read viewModel.getContext()
                    viewModelGetContext = viewModel.getContext();
                } else {
                    viewModelGetContext = null;
                }
                // read coverage.getEligibility().getStatusIconDrawable(viewModel.getContext())
                coverageGetEligibilityStatusIconDrawableViewModelGetContext = coverageGetEligibility != null ? coverageGetEligibility.getStatusIconDrawable(viewModelGetContext) : null;
                // read coverage.getEligibilityStatusDescription(viewModel.getContext())
                coverageGetEligibilityStatusDescriptionViewModelGetContext = coverage != null ? coverage.getEligibilityStatusDescription(viewModelGetContext) : null;
        } else {
                // The zero visibilities here are never applied, because the views they would feed
                // are written only under the 0x60 mask, which is clear on this path.
                coverageGetEligibilityStatusDescriptionViewModelGetContext = null;
                coverageGetEligibilityStatusIconDrawableViewModelGetContext = null;
                viewModelGetVerifyButtonText = null;
                viewModelHasEligibilityStatusViewVISIBLEViewGONE = 0;
                viewModelHasFacilityViewVISIBLEViewGONE = 0;
        }

        // Each row is written only under the mask of the inputs it uses. For example, a group name
        // change alone (0x4) rewrites statusItem and nothing else. Observable rows pass through
        // ObservableObject.convertObservableString.
        if ((dirtyFlags & 0x58L) != 0) {
            this.nameItem.setItemValue(ObservableObject.convertObservableString(coverageAuthorizationNumber));
        }
        // Plain coverage rows are written on a coverage change or a full rebind. They show the
        // address, company, effective and ineffective dates, insured person, facility,
        // relationship and ranking.
        if ((dirtyFlags & 0x50L) != 0) {
            this.typeItem.setItemValue(coverageAddressDisplayName);
            this.startItem.setItemValue(coverageCompanyDisplayName);
            this.endItem.setItemValue(coverageEffectiveDateText);
            this.amountItem.setItemValue(coverageIneffectiveDateText);
            this.balanceItem.setItemValue(coverageInsuredDisplayName);
            this.paymentItem.setItemValue(coverageFacilityDisplayName);
            this.dueItem.setItemValue(coveragePatientRelationshipDisplayName);
            this.adjustmentItem.setItemValue(coverageRanking);
        }
        if ((dirtyFlags & 0x54L) != 0) {
            this.statusItem.setItemValue(ObservableObject.convertObservableString(coverageGroupName));
        }
        if ((dirtyFlags & 0x52L) != 0) {
            this.noteItem.setItemValue(ObservableObject.convertObservableString(coverageGroupNumber));
        }
        // The icon and description are written on either a coverage or a view model change,
        // because both use the view model's context.
        if ((dirtyFlags & 0x70L) != 0) {
            ImageViewBinder.setImageDrawable(this.icon, coverageGetEligibilityStatusIconDrawableViewModelGetContext);
            TextViewBinder.setTextIfChanged(this.headerText, coverageGetEligibilityStatusDescriptionViewModelGetContext);
        }
        // contentLayout shows only when the view model has an eligibility status. subtitleText,
        // which carries the verify button text and the click listener, shows only when the view
        // model has a facility.
        if ((dirtyFlags & 0x60L) != 0) {
            this.contentLayout.setVisibility(viewModelHasEligibilityStatusViewVISIBLEViewGONE);
            TextViewBinder.setTextIfChanged(this.subtitleText, viewModelGetVerifyButtonText);
            this.subtitleText.setVisibility(viewModelHasFacilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            this.creditItem.setItemValue(ObservableObject.convertObservableString(coveragePolicyNumber));
        }
        // The listener never changes, so it is attached only on the full-rebind pass that
        // invalidateAll starts.
        if ((dirtyFlags & 0x40L) != 0) {
            com.appdynamics.eumagent.runtime.c.x(this.subtitleText, this.clickListener);
        }
    }
    // dirty flag: 0x1-0x8 observable coverage fields, 0x10 coverage, 0x20 viewModel, 0x40 full rebind
    private  long dirtyFlags = 0xffffffffffffffffL;

}
