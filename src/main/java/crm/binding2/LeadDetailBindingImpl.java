/*
 * Drives the lead detail screen from one variable, an EditAssociationsFragment. setLead, or
 * setVariable with id 8, stores the fragment, sets dirty bit 1 and requests a rebind, while
 * invalidateAll sets bit 2. executeBindings copies and clears the flags under the lock. When bit 1
 * or 2 is set, it asks the fragment which contact sections can be saved and whether it is a lead.
 * It turns those answers into the visibility of three layouts and the resident header, and into
 * the account header's text.
 */
package crm.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.lead.EditAssociationsFragment;
import com.norsatix.crmandroid.ui.uicomponent.association.AssociationView;

import crm.binding3.TextViewBinder;

public class LeadDetailBindingImpl  extends LeadDetailBinding {


    // ==========================
    // # Included layouts
    // ==========================

    /**
     * Included layouts
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only slots 6 to 13 are listed; slots 1 to 5 are the bound views that mapBindings finds by
     * their binding tags, and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();


    // Binding flags for different View ex: 0=2^0, 1, 2=2^2 ...
    private long mDirtyFlags = -1L;


    private final LinearLayout mRoot;

    // ================================
    // # Initialize bindable Views
    // ================================
    static {
        sViewsWithIds.put(R.id.toolbar_actionbar, 6);
        sViewsWithIds.put(R.id.lead_detail_info_scroll, 7);
        sViewsWithIds.put(R.id.lead_new_scroll_layout, 8);
        sViewsWithIds.put(R.id.lead_resident_contact_header, 9);
        sViewsWithIds.put(R.id.resident_contact_association, 10);
        sViewsWithIds.put(R.id.professional_contact_association, 11);
        sViewsWithIds.put(R.id.lead_account_header, 12);
        sViewsWithIds.put(R.id.association_account, 13);
    }

    // ================================
    // # Init DataBinding Methods
    // ================================

    /**
     * Constructor
     */
    public LeadDetailBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // Fourteen is the slot count, 0 through 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    /**
     * Creates the references to all Views or bindable Views based on given Ids
     * Initialize bindable Views from xml, this is principal logic for binding from Android Databinding library
     */
    private LeadDetailBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slots go to fields as written here: slot 13 (the association_account id) fills
        // residentContactAssociation, slot 10 (resident_contact_association) fills
        // accountAssociation and slot 12 (lead_account_header) fills residentContactName.
        super(bindingComponent, root, 0, (PccTextView) bindings[5], (AssociationView) bindings[13], (LinearLayout) bindings[4], (PccTextView) bindings[12], (NestedScrollView) bindings[7], (LinearLayout) bindings[8], (LinearLayout) bindings[2], (PccTextView) bindings[3], (LinearLayout) bindings[1], (PccTextView) bindings[9], (AssociationView) bindings[11], (AssociationView) bindings[10], (PccToolbar) bindings[6]);
        // Clearing the tags on the five bound views removes the binding markers that mapBindings
        // read; these are exactly the views that executeBindings updates.
        this.residentContactHeader.setTag(null);
        this.residentContactLayout.setTag(null);
        this.accountContactLayout.setTag(null);
        this.accountContactHeader.setTag(null);
        this.professionalContactLayout.setTag(null);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // ================================
    // # Setters Methods
    // ================================

    /**
     * Setters to trigger view bindings
     */
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Only id 8 is handled; any other id returns false, so the caller knows the variable does
        // not belong to this layout.
        if (8 == variableId) {
            setLead((EditAssociationsFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setLead(final EditAssociationsFragment Lead) {
        this.mLead = Lead;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // Observers of property 8 are notified before the rebind is scheduled, so they see the new
        // value before the views update.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    // ================================
    // # Binding Methods
    // ================================

    /**
     * This is call by running thread,  apply new data changes after dirty flags
     */
    @Override
    protected void executeBindings() {

        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing the flags together under the lock means a setLead that arrives
            // during a pass sets a fresh bit and causes another pass, rather than being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        EditAssociationsFragment lead = this.mLead;
        boolean bleadCanSaveProfessionals = false;
        String accountContactHeaderValue = null;
        int shouldShowAccountContacts = 0;
        int leadShowResidentContactsHeader = 0;
        int shouldShowProfessionalContacts = 0;
        boolean isLead = false;
        boolean isNotLead = false;
        boolean bleadCanSaveAccounts = false;
        boolean bleadCanSaveResidents = false;
        int shouldShowResidentContacts = 0;

        if ((dirtyFlags & 3L) != 0L) {
            // With no lead every flag stays false, so all three layouts end up GONE, the header
            // text becomes the account contacts string and the resident header is hidden.
            if (lead != null) {

                bleadCanSaveAccounts = lead.canSaveAccounts();
                bleadCanSaveResidents = lead.canSaveResidents();
                isLead = lead.isLead();
                bleadCanSaveProfessionals = lead.canSaveProfessionals();
            }

            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= bleadCanSaveAccounts ? 8192L : 4096L;
            }

            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= bleadCanSaveResidents ? 512L : 256L;
            }

            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= isLead ? 32L : 16L;
            }

            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= bleadCanSaveProfessionals ? 2048L : 1024L;
            }
            // As wired here, residentContactLayout follows canSaveAccounts,
            // professionalContactLayout follows canSaveResidents and accountContactLayout follows
            // canSaveProfessionals.
            shouldShowResidentContacts = bleadCanSaveAccounts ? View.VISIBLE : View.GONE;
            shouldShowProfessionalContacts = bleadCanSaveResidents ? View.VISIBLE : View.GONE;
            isNotLead = !isLead;

            // A lead shows the professional contacts title in the account header; anything else,
            // including a null lead, shows the account contacts header.
            accountContactHeaderValue = isLead ?
                    this.accountContactHeader.getResources().getString(R.string.professional_contacts_category_title)
                    : this.accountContactHeader.getResources().getString(R.string.account_contacts_header);

            shouldShowAccountContacts = bleadCanSaveProfessionals ? View.VISIBLE : View.GONE;

            if ((dirtyFlags & 3L) != 0L) {
                // Bit 128 marks a non-lead, so lead management is queried only in that case.
                if (isNotLead) {
                    dirtyFlags |= 128L;
                } else {
                    dirtyFlags |= 64L;
                }
            }
        }

        boolean isLeadManagementEnabled = false;

        // Example: a non-lead fragment with lead management on gives isNotLead true, bit 128 set,
        // isLeadManagementEnabled true and a VISIBLE resident header; a lead skips the query and
        // keeps the header GONE.
        if ((dirtyFlags & 128L) != 0L && lead != null) {
            isLeadManagementEnabled = lead.isLeadManagementEnabled();
        }


        if ((dirtyFlags & 3L) != 0L) {
            // The header only shows for non-lead entries with lead management enabled
            boolean showResidentContactsHeader = isNotLead && isLeadManagementEnabled;
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= showResidentContactsHeader ? 8L : 4L;
            }
            leadShowResidentContactsHeader = showResidentContactsHeader ? View.VISIBLE : View.GONE;
        }

        // Views are touched only when the lead changed or everything was invalidated; a pass with
        // neither bit leaves them as they are.
        if ((dirtyFlags & 3L) != 0L) {
            this.residentContactHeader.setVisibility(leadShowResidentContactsHeader);
            this.residentContactLayout.setVisibility(shouldShowResidentContacts);
            this.accountContactLayout.setVisibility(shouldShowAccountContacts);
            TextViewBinder.setTextIfChanged(this.accountContactHeader, accountContactHeaderValue);
            this.professionalContactLayout.setVisibility(shouldShowProfessionalContacts);
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // The layout observes no fields, matching the local field count of 0 passed in the
        // constructor.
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
            // Bit 2 alone is enough for a full refresh, because every view update is gated on bit
            // 1 or bit 2.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }



}
