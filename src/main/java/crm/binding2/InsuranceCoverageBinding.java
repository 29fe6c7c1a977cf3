/*
 * Binds a LeadCoverage and an EditInsuranceFragment handler to a form of SingleLineInfoItemView
 * rows using the androidx data-binding dirty-flag scheme. setCoverage, setHandler, invalidateAll
 * and changes in four observable strings (policy number, group number, group name, authorization
 * number) each set a bit in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits and refreshes only the rows whose inputs changed. The handler supplies click
 * handling through one reused ClickListenerHandler and decides whether the facility row can be
 * selected. Display text is derived from the coverage: dates are reformatted, a contact id of -1
 * shows as self, and a missing company or facility choice falls back to hint or resource strings.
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
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.lead.model.LeadCoverage;
import com.norsatix.crmandroid.api.picklist.model.PickListItem;
import com.norsatix.crmandroid.ui.lead.EditInsuranceFragment;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView;
import crm.binding3.ViewClickBinder;
import crm.resources.AppCompatResources;
import crm.binding.TextViewBindings;
import crm.util.DateUtil;

import java.text.SimpleDateFormat;

/**
 * mDirtyFlags bit layout: 0x1 to 0x8 are the four observable strings in local field ids 0 to 3,
 * 0x10 is the coverage, 0x20 is the handler and 0x40 is a full invalidation. Higher bits are set
 * only on the local copy inside executeBindings, to record which way each derived value went.
 */
public class InsuranceCoverageBinding extends CoverageBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots of the bindings array for views found by id; it is filled in the
     * static block below before any constructor runs.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Created on the first bind with a non-null handler and reused afterwards, with only its
     * target swapped by withHandler.
     */
    private ClickListenerHandler mClickListener;
    private final LinearLayout mContainer;

    private final LinearLayout mDetailContainer;

    /**
     * Starts with every bit set, and the constructor's invalidateAll replaces it with 0x40. It is
     * read and written only inside synchronized(this).
     */
    private long mDirtyFlags = -1L;

    static {
        // The toolbar and scroll view take slots 14 and 15, the last two of the 16 slots requested
        // from mapBindings; mapBindings fills slots 0 to 13 from the layout.
        sViewsWithIds.put(R.id.toolbar_actionbar, 14);
        sViewsWithIds.put(R.id.scroll_view, 15);
    }

    /**
     * mapBindings walks root and returns a 16-element array, which the private constructor casts
     * into the view fields.
     */
    public InsuranceCoverageBinding(DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private InsuranceCoverageBinding(DataBindingComponent bindingComponent, View root,
                                     Object[] bindings) {
        // The 4 is the number of observable local fields, matching ids 0 to 3 used by
        // updateRegistration and onFieldChange.
        super(
                bindingComponent,
                root,
                4,
                (SingleLineInfoItemView) bindings[12],
                (SingleLineInfoItemView) bindings[7],
                (SingleLineInfoItemView) bindings[6],
                (SingleLineInfoItemView) bindings[4],
                (SingleLineInfoItemView) bindings[10],
                (SingleLineInfoItemView) bindings[11],
                (SingleLineInfoItemView) bindings[5],
                (SingleLineInfoItemView) bindings[2],
                (SingleLineInfoItemView) bindings[8],
                (SingleLineInfoItemView) bindings[3],
                (SingleLineInfoItemView) bindings[9],
                (SingleLineInfoItemView) bindings[13],
                (ScrollView) bindings[15],
                (PccToolbar) bindings[14]);
        // Clears the tag that mapBindings used to locate each view.
        this.authorizationItem.setTag(null);
        this.companyItem.setTag(null);
        this.companyNameItem.setTag(null);
        this.effectiveDateItem.setTag(null);
        this.groupNameItem.setTag(null);
        this.groupNumberItem.setTag(null);
        this.ineffectiveDateItem.setTag(null);
        this.insuredItem.setTag(null);
        // Slot 0 is the root container and slot 1 is the detail container; after this point
        // neither is bound to data.
        this.mContainer = (LinearLayout) bindings[0];
        this.mContainer.setTag(null);
        this.mDetailContainer = (LinearLayout) bindings[1];
        this.mDetailContainer.setTag(null);
        this.facilityItem.setTag(null);
        this.relationshipItem.setTag(null);
        this.policyNumberItem.setTag(null);
        this.rankingItem.setTag(null);
        // setRootTag links root to this binding, and invalidateAll schedules the first full bind
        // with 0x40.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Any non-zero bit, including one left by an observable change, means executeBindings still
     * has work to do.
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
     * Assigns 0x40 instead of OR-ing it in. Every mask tested in executeBindings includes 0x40, so
     * this one bit reruns every row.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 64L;
        }
        requestRebind();
    }

    /**
     * Id 9 goes to setCoverage and id 8 goes to setHandler, the same ids these setters pass to
     * notifyPropertyChanged. Any other id returns false, so the caller knows the variable was not
     * taken.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        if (9 == variableId) {
            setCoverage((LeadCoverage) variable);
            variableSet = true;
        } else if (8 == variableId) {
            setHandler((EditInsuranceFragment) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x20 reruns the handler-dependent parts: the click listeners, whether the facility row
     * is selectable, and the two-way text rows, which also receive the handler.
     */
    @Override
    public void setHandler(EditInsuranceFragment Handler) {
        this.mHandler = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Bit 0x10 reruns every coverage-derived row. Through masks 0x71 to 0x78 it also re-reads and
     * re-registers the four observable strings of the new coverage.
     */
    @Override
    public void setCoverage(LeadCoverage Coverage) {
        this.mCoverage = Coverage;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * Called when a registered observable reports a change. localFieldId is the id given to
     * updateRegistration (0 policy number, 1 group number, 2 group name, 3 authorization number).
     * Returning true marks the binding for a rebind, and unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onPolicyNumberChanged((ObservableObject<String>) object, fieldId);
            case 1:
                return onGroupNumberChanged((ObservableObject<String>) object, fieldId);
            case 2:
                return onGroupNameChanged((ObservableObject<String>) object, fieldId);
            case 3:
                return onAuthorizationNumberChanged((ObservableObject<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Only field id 0 counts as a change and sets bit 0x1; other field ids return false and leave
     * the flags alone. The three methods below follow the same pattern with bits 0x2, 0x4 and 0x8.
     */
    private boolean onPolicyNumberChanged(ObservableObject<String> policyNumber, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onGroupNumberChanged(ObservableObject<String> groupNumber, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onGroupNameChanged(ObservableObject<String> groupName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onAuthorizationNumberChanged(ObservableObject<String> authorizationNumber, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Takes a snapshot of mDirtyFlags and clears it under the lock, so changes that arrive during
     * binding set fresh bits for the next pass. Derived bits are then added to the local copy, and
     * each view is written only when its mask overlaps that copy. Example: a policy number edit
     * sets only 0x1, so only the 0x71 paths run and only policyNumberItem is rebound.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LeadCoverage coverage = mCoverage;
        EditInsuranceFragment handler = mHandler;
        boolean coverageInsuredIsSelf = false;
        ObservableObject<String> coveragePolicyNumber = null;
        ObservableObject<String> coverageGroupName = null;
        ObservableObject<String> coverageGroupNumber = null;
        ObservableObject<String> coverageAuthorizationNumber = null;
        LeadCoverage.InsuranceContact coverageInsured = null;
        String companyItemHint = null;
        String coverageCompanyDisplayName = null;
        String facilityItemHint = null;
        Drawable relationshipItemIcon = null;
        String coveragePatientRelationshipDisplayName = null;
        String coverageIneffectiveDate = null;
        String coverageRanking = null;
        boolean coverageCompanyIsNotNull = false;
        Drawable facilityItemIcon = null;
        String coverageAddressDisplayName = null;
        Drawable companyItemIcon = null;
        String coverageEffectiveDate = null;
        boolean handlerCanSelectFacility = false;
        ClickListenerHandler handlerClickListener = null;

        // 0x7f covers all seven input bits, and every derived bit above 0x40 is set inside this
        // block.
        if ((dirtyFlags & 0x7fL) != 0L) {
            // 0x50 means the coverage changed or everything was invalidated.
            long coverageFlags = dirtyFlags & 0x50L;
            if (coverageFlags != 0L) {
                String coverageIneffectiveDateValue = null;
                String coverageEffectiveDateValue = null;
                LeadCoverage.InsuranceRelationship coveragePatientRelationship = null;
                PickListItem coverageAddress = null;
                // With a null coverage all these stay null and the contact id stays 0, so the
                // insured is treated as not self.
                if (coverage != null) {
                    coverageIneffectiveDateValue = coverage.ineffectiveDate;
                    coverageEffectiveDateValue = coverage.effectiveDate;
                    coveragePatientRelationship = coverage.patientRelationship;
                    coverageInsured = coverage.insured;
                    coverageAddress = coverage.address;
                    coverageRanking = coverage.ranking;
                }

                SimpleDateFormat isoDateFormat = DateUtil.isoDateFormat;
                SimpleDateFormat mediumDateFormat = DateUtil.mediumDateFormat;
                // Both dates go through DateUtil.reformatDate with the ISO format as the source
                // and the medium format as the target, even when the value is null.
                coverageIneffectiveDate = DateUtil.reformatDate(coverageIneffectiveDateValue, isoDateFormat, mediumDateFormat);
                coverageEffectiveDate = DateUtil.reformatDate(coverageEffectiveDateValue, isoDateFormat, mediumDateFormat);
                if (coveragePatientRelationship != null) {
                    coveragePatientRelationshipDisplayName = coveragePatientRelationship.getDisplayName();
                }
                int coverageInsuredContactId = 0;
                if (coverageInsured != null) {
                    coverageInsuredContactId = coverageInsured.contactId;
                }
                if (coverageAddress != null) {
                    coverageAddressDisplayName = coverageAddress.getDisplayName();
                }

                // a contact id of -1 shows the insured as "self"
                coverageInsuredIsSelf = coverageInsuredContactId == -1;
                // These bits later decide where the insured text comes from: 0x8000 lets it come
                // from the insured's display name, while self instead uses the insured_self
                // string.
                boolean coverageInsuredIsNotSelf = coverageInsuredContactId != -1;
                if (coverageFlags != 0L) {
                    if (coverageInsuredIsSelf) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x50L) != 0L) {
                    if (coverageInsuredIsNotSelf) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }

                // The arrow icon shows only for an insured who is not self; for example, contactId
                // 42 gets the arrow and -1 gets none.
                relationshipItemIcon = coverageInsuredIsNotSelf ? AppCompatResources.getDrawable(relationshipItem.getContext(), R.drawable.ic_right_arrow) : null;
            }
            // Each observable string has its own mask made of its own bit plus 0x70, so it is
            // re-read when it changes, or on a coverage change, a handler change or a full
            // invalidation. updateRegistration with the local id moves the change listener to the
            // current observable, or drops it when the value is null.
            if ((dirtyFlags & 0x71L) != 0L) {
                if (coverage != null) {
                    coveragePolicyNumber = coverage.policyNumber;
                }
                updateRegistration(0, coveragePolicyNumber);
            }
            if ((dirtyFlags & 0x72L) != 0L) {
                if (coverage != null) {
                    coverageGroupNumber = coverage.groupNumber;
                }
                updateRegistration(1, coverageGroupNumber);
            }
            if ((dirtyFlags & 0x74L) != 0L) {
                if (coverage != null) {
                    coverageGroupName = coverage.groupName;
                }
                updateRegistration(2, coverageGroupName);
            }
            if ((dirtyFlags & 0x78L) != 0L) {
                if (coverage != null) {
                    coverageAuthorizationNumber = coverage.authorizationNumber;
                }
                updateRegistration(3, coverageAuthorizationNumber);
            }

            // 0x70 covers a coverage change, a handler change or a full invalidation; the
            // company-derived and handler-derived values are computed here.
            if ((dirtyFlags & 0x70L) != 0L) {
                LeadCoverage.InsuranceCompany coverageCompany = null;
                if (coverage != null) {
                    coverageCompany = coverage.company;
                }
                // With a null handler the listener stays null and canSelectFacility stays false,
                // so the facility row later shows the no_options_available text with no arrow.
                if (handler != null) {
                    ClickListenerHandler clickListener = mClickListener;
                    if (clickListener == null) {
                        clickListener = new ClickListenerHandler();
                        mClickListener = clickListener;
                    }
                    // One listener instance is reused across binds; withHandler only swaps its
                    // target.
                    handlerClickListener = clickListener.withHandler(handler);
                    handlerCanSelectFacility = handler.canSelectFacility();
                }
                if ((dirtyFlags & 0x60L) != 0L) {
                    if (handlerCanSelectFacility) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                // 0x100000 records that the facility row may show the coverage's facility name;
                // 0x80000 records that it falls back.
                if ((dirtyFlags & 0x70L) != 0L) {
                    if (handlerCanSelectFacility) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }

                // With no company chosen, both hints ask the user to choose a company. With one
                // chosen, the company row's hint is the required string and the facility hint is
                // the empty_string resource.
                long companyFlags = dirtyFlags & 0x50L;
                if (companyFlags != 0L) {
                    if (coverageCompany != null) {
                        coverageCompanyDisplayName = coverageCompany.getDisplayName();
                    }

                    boolean coverageCompanyIsNull = coverageCompany == null;
                    if (companyFlags != 0L) {
                        if (coverageCompanyIsNull) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x40000L;
                        } else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x20000L;
                        }
                    }
                    facilityItemHint = facilityItem.getResources().getString(coverageCompanyIsNull ? R.string.insurance_choose_company_hint : R.string.empty_string);
                    companyItemHint = companyItem.getResources().getString(coverageCompanyIsNull ? R.string.insurance_choose_company_hint : R.string.required);
                }

                // Computed on every pass through the 0x70 block, including handler-only changes,
                // because the company row's clickability is rebound under the handler mask.
                coverageCompanyIsNotNull = coverageCompany != null;
                if ((dirtyFlags & 0x50L) != 0L) {
                    if (coverageCompanyIsNotNull) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                // The company row shows the arrow only once a company is set.
                if ((dirtyFlags & 0x50L) != 0L && coverageCompanyIsNotNull) {
                    companyItemIcon = AppCompatResources.getDrawable(companyItem.getContext(), R.drawable.ic_right_arrow);
                }
                if ((dirtyFlags & 0x60L) != 0L) {
                    facilityItemIcon = handlerCanSelectFacility ? AppCompatResources.getDrawable(facilityItem.getContext(), R.drawable.ic_right_arrow) : null;
                }
            }
        }

        // Reads the insured's own name only when the not-self bit 0x8000 was set above; a null
        // insured gives null.
        String coverageInsuredDisplayName = (dirtyFlags & 0x8000L) != 0L && coverageInsured != null ? coverageInsured.getDisplayName() : null;
        String coverageFacilityDisplayName = null;
        // The facility name comes from coverage.facility only when the handler allows facility
        // selection, which sets bit 0x100000.
        if ((dirtyFlags & 0x100000L) != 0L) {
            LeadCoverage.NPIFacility coverageFacility = null;
            if (coverage != null) {
                coverageFacility = coverage.facility;
            }
            if (coverageFacility != null) {
                coverageFacilityDisplayName = coverageFacility.getDisplayName();
            }
        }
        // On a coverage change or full rebind, a self insured replaces the name with insured_self.
        // Otherwise the value is set to null, but insuredItem is written only when coverageFlags
        // is non-zero.
        long coverageFlags = dirtyFlags & 0x50L;
        if (coverageFlags != 0L) {
            if (coverageInsuredIsSelf) {
                coverageInsuredDisplayName = insuredItem.getResources().getString(R.string.insured_self);
            }
        } else {
            coverageInsuredDisplayName = null;
        }
        // When facility selection is not allowed, the row shows no_options_available instead of
        // any facility name, for example with a null handler.
        long handlerFlags = dirtyFlags & 0x70L;
        if (handlerFlags != 0L) {
            if (!handlerCanSelectFacility) {
                coverageFacilityDisplayName = facilityItem.getResources().getString(R.string.no_options_available);
            }
        } else {
            coverageFacilityDisplayName = null;
        }
        // The two-way text rows get both the observable and the handler, so each is rebound on its
        // own bit or on 0x70. The same holds for group name, group number and policy number below.
        if ((dirtyFlags & 0x78L) != 0L) {
            TextViewBindings.bindStringText(this.authorizationItem, coverageAuthorizationNumber,
                    handler);
        }
        // companyItem displays the coverage address name, while companyNameItem displays the
        // company name.
        if (coverageFlags != 0L) {
            this.companyItem.setHint(companyItemHint);
            this.companyItem.setItemIcon(companyItemIcon);
            this.companyItem.setItemValue(coverageAddressDisplayName);
            this.companyNameItem.setItemValue(coverageCompanyDisplayName);
            this.effectiveDateItem.setItemValue(coverageEffectiveDate);
            this.ineffectiveDateItem.setItemValue(coverageIneffectiveDate);
            this.insuredItem.setItemValue(coverageInsuredDisplayName);
            this.facilityItem.setHint(facilityItemHint);
            this.relationshipItem.setItemIcon(relationshipItemIcon);
            this.relationshipItem.setItemValue(coveragePatientRelationshipDisplayName);
            this.rankingItem.setItemValue(coverageRanking);
        }
        // The company row's listener and clickability follow 0x70 because they depend on both the
        // handler and whether a company is set.
        if (handlerFlags != 0L) {
            ViewClickBinder.setClickListenerAndClickable(this.companyItem, handlerClickListener, coverageCompanyIsNotNull);
            this.facilityItem.setItemValue(coverageFacilityDisplayName);
        }
        // These rows are passed the handler's listener under 0x60 because it depends only on the
        // handler. The facility row is also passed handlerCanSelectFacility, so it stays
        // unclickable when selection is not allowed.
        if ((dirtyFlags & 0x60L) != 0L) {
            com.appdynamics.eumagent.runtime.c.x(this.companyNameItem, handlerClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.effectiveDateItem, handlerClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.ineffectiveDateItem, handlerClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.insuredItem, handlerClickListener);
            this.facilityItem.setItemIcon(facilityItemIcon);
            ViewClickBinder.setClickListenerAndClickable(this.facilityItem, handlerClickListener, handlerCanSelectFacility);
            com.appdynamics.eumagent.runtime.c.x(this.relationshipItem, handlerClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.rankingItem, handlerClickListener);
        }
        if ((dirtyFlags & 0x74L) != 0L) {
            TextViewBindings.bindStringText(this.groupNameItem, coverageGroupName,
                    handler);
        }
        if ((dirtyFlags & 0x72L) != 0L) {
            TextViewBindings.bindStringText(this.groupNumberItem, coverageGroupNumber,
                    handler);
        }
        if ((dirtyFlags & 0x71L) != 0L) {
            TextViewBindings.bindStringText(this.policyNumberItem, coveragePolicyNumber,
                    handler);
        }
    }

    /**
     * Reusable click listener that forwards every click to the handler's onClick.
     */
    public static class ClickListenerHandler implements android.view.View.OnClickListener {
        private EditInsuranceFragment handler;

        /**
         * Returns null for a null handler, so callers get no listener instead of one with nothing
         * to forward to.
         */
        public ClickListenerHandler withHandler(EditInsuranceFragment value) {
            this.handler = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.handler.onClick(view);
        }
    }

}
