/*
 * Concrete binding that maps the inflated view tree onto the AccountContactsBinding fields. It
 * shows or hides the five association sections according to the bound fragment's tab mode.
 * Construction calls mapBindings to collect 19 views into an array, hands them to the superclass,
 * clears the binding tags and calls invalidateAll. setAccount and invalidateAll set bits in
 * mDirtyFlags and request a rebind; executeBindings later takes and clears those bits and applies
 * visibility. mDirtyFlags is shared between those callers and the binding pass, so every access to
 * it is synchronized on the binding.
 */
package crm.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.account.EntityAssociationsFragment;

public class AccountContactsBindingImpl extends AccountContactsBinding  {

    /**
     * Null because the layout includes no other bound layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;


    /**
     * Maps view ids to array slots 6–18; slots 0–5 are filled from views that carry binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();



    /**
     * Root of the layout, taken from slot 0; it is kept here because the superclass has no field
     * for it.
     */
    private final FrameLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.scroll_view, 6);
        sViewsWithIds.put(R.id.contact_detail_associate_scroll_layout, 7);
        sViewsWithIds.put(R.id.associated_to_resident_contacts_header, 8);
        sViewsWithIds.put(R.id.resident_contacts_list_container, 9);
        sViewsWithIds.put(R.id.associated_to_professional_contacts_header, 10);
        sViewsWithIds.put(R.id.professional_contacts_list_container, 11);
        sViewsWithIds.put(R.id.associated_to_contacts_header, 12);
        sViewsWithIds.put(R.id.contacts_list_container, 13);
        sViewsWithIds.put(R.id.associated_to_leads_header, 14);
        sViewsWithIds.put(R.id.leads_list_container, 15);
        sViewsWithIds.put(R.id.associated_to_accounts_header, 16);
        sViewsWithIds.put(R.id.accounts_list_container, 17);
        sViewsWithIds.put(R.id.list_loading_progress, 18);
    }

    /**
     * Starts with every bit set, though the constructor's invalidateAll replaces this with 0x2
     * before any binding pass.
     */
    private long mDirtyFlags = -1L;

    public AccountContactsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 19 is the array size needed for slots 0 through 18.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private AccountContactsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because no observable is tracked, which is why onFieldChange always
        // returns false. Each slot must line up with the superclass parameter at the same
        // position; for example, slot 5 becomes residentSection and slot 1 becomes
        // accountsSection.
        super(bindingComponent, root, 0
                ,(LinearLayout) bindings[5]
                ,(LinearLayout) bindings[17]
                ,(PccTextView) bindings[16]
                ,(PccTextView) bindings[12]
                ,(PccTextView) bindings[14]
                ,(PccTextView) bindings[10]
                ,(PccTextView) bindings[8]
                ,(LinearLayout) bindings[7]
                ,(LinearLayout) bindings[3]
                ,(LinearLayout) bindings[13]
                ,(LinearLayout) bindings[4]
                ,(LinearLayout) bindings[15]
                ,(ProgressBar) bindings[18]
                ,(LinearLayout) bindings[2]
                ,(LinearLayout) bindings[11]
                ,(LinearLayout) bindings[1]
                ,(LinearLayout) bindings[9]
                ,(ScrollView) bindings[6]
        );
        // Tags consumed by mapBindings are cleared on the six tagged views (slots 0–5), so those
        // tags are not read again.
        this.residentSection.setTag(null);
        this.professionalSection.setTag(null);
        this.contactsSection.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.leadsSection.setTag(null);
        this.accountsSection.setTag(null);

        // Records this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first binding pass, so section visibility is applied even if setAccount is
        // never called.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // 8 is the account variable's id; any other id returns false so the caller knows the value
        // was not taken.
        if (8 == variableId) {
            setAccount((EntityAssociationsFragment) value);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAccount(EntityAssociationsFragment Account) {
        // The field is assigned before the dirty bit is set, so the rebind that follows reads the
        // new fragment.
        this.mAccount = Account;
        synchronized (this) {
            // Bit 0x1 means the account changed.
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners that variable 8 changed before the view update is queued.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are copied and cleared under the lock, so a setAccount that arrives during
            // the pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // variable bind
        EntityAssociationsFragment sectionType = mAccount;
        // With a null fragment the tab mode stays 0, so every section ends up GONE.
        int sectionTypeTabMode = 0;
        boolean sectionTypeTabModeEqualTo1 = false;
        boolean sectionTypeTabModeEqualTo2 = false;
        boolean sectionTypeTabModeEqualTo3 = false;
        boolean sectionTypeTabModeEqualTo1Or3 = false;
        boolean sectionTypeTabModeEqualTo2Or3 = false;
        int sectionTypeTabModeEqualTo1VISIBLEGONE = 0;
        int sectionTypeTabModeEqualTo2VISIBLEGONE = 0;
        int sectionTypeTabModeEqualTo1Or3VISIBLEGONE = 0;
        int sectionTypeTabModeEqualTo2Or3VISIBLEGONE = 0;

        // 0x3 covers both the account-changed bit 0x1 and the invalidate-all bit 0x2.
        if ((dirtyFlags & 0x3L) != 0) {

                if (sectionType != null) {
                    // read Account.tabMode
                    sectionTypeTabMode = sectionType.getTabMode();
                }
                sectionTypeTabModeEqualTo1 = sectionTypeTabMode == 1;
                sectionTypeTabModeEqualTo2 = sectionTypeTabMode == 2;
                sectionTypeTabModeEqualTo3 = sectionTypeTabMode == 3;
                // These marks change only the local copy of the flags; mDirtyFlags is not touched
                // here.
                if ((dirtyFlags & 0x3L) != 0) {
                    if (sectionTypeTabModeEqualTo1) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if (sectionTypeTabModeEqualTo2) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if (sectionTypeTabModeEqualTo3) {
                            dirtyFlags |= 0x200L | 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x100L | 0x1000L;
                    }
                }
                // convert property into resourced result
                sectionTypeTabModeEqualTo1VISIBLEGONE = sectionTypeTabModeEqualTo1 ? View.VISIBLE : View.GONE;
                // convert property into resourced result
                sectionTypeTabModeEqualTo2VISIBLEGONE = sectionTypeTabModeEqualTo2 ? View.VISIBLE : View.GONE;

                // Tab mode 3 makes both combined tests true; for example, mode 3 gives 1Or3 true
                // and 2Or3 true, while mode 1 gives only 1Or3 true.
                sectionTypeTabModeEqualTo1Or3 = sectionTypeTabModeEqualTo3 || sectionTypeTabModeEqualTo1;
                sectionTypeTabModeEqualTo2Or3 = sectionTypeTabModeEqualTo3 || sectionTypeTabModeEqualTo2;
                if ((dirtyFlags & 0x3L) != 0) {
                    if (sectionTypeTabModeEqualTo1Or3) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if (sectionTypeTabModeEqualTo2Or3) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // convert property into resourced result
                sectionTypeTabModeEqualTo1Or3VISIBLEGONE = sectionTypeTabModeEqualTo1Or3 ? View.VISIBLE : View.GONE;
                // convert property into resourced result
                sectionTypeTabModeEqualTo2Or3VISIBLEGONE = sectionTypeTabModeEqualTo2Or3 ? View.VISIBLE : View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Resulting visibility: mode 1 shows resident, leads and accounts; mode 2 shows
            // professional and contacts; mode 3 shows resident and contacts; any other mode hides
            // all five.
            this.residentSection.setVisibility(sectionTypeTabModeEqualTo1Or3VISIBLEGONE);
            this.professionalSection.setVisibility(sectionTypeTabModeEqualTo2VISIBLEGONE);
            this.contactsSection.setVisibility(sectionTypeTabModeEqualTo2Or3VISIBLEGONE);
            this.leadsSection.setVisibility(sectionTypeTabModeEqualTo1VISIBLEGONE);
            this.accountsSection.setVisibility(sectionTypeTabModeEqualTo1VISIBLEGONE);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit still set, from a setter or from invalidateAll, means a binding pass is
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value replaces the flags with 0x2 rather than adding a bit; 0x2 still falls
            // inside the 0x3 mask, so every section is recomputed.
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered (localFieldCount 0), so there is never a field change to
        // handle.
        return false;
    }
}
