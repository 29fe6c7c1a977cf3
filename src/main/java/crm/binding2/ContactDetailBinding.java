/*
 * Binds a contact detail layout. The constructor has mapBindings find the root plus six views by
 * resource id, hands them to ContactTabBinding, clears the root's tag, attaches itself to the root
 * and schedules a first pass. It declares no variables or observed fields, so its binding cycle
 * only moves one dirty bit: invalidateAll sets it, hasPendingBindings reports it and
 * executeBindings clears it.
 */
package crm.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public class ContactDetailBinding extends ContactTabBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, so the six ids fill
     * slots 1 to 6 and mapBindings is asked for an array of 7.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(com.norsatix.crmandroid.R.id.toolbar_actionbar, 1);
        viewsWithIds.put(com.norsatix.crmandroid.R.id.toolbar_layout, 2);
        viewsWithIds.put(com.norsatix.crmandroid.R.id.toolbar_title, 3);
        viewsWithIds.put(com.norsatix.crmandroid.R.id.personal_info_field, 4);
        viewsWithIds.put(com.norsatix.crmandroid.R.id.contact_detail_tabs, 5);
        viewsWithIds.put(com.norsatix.crmandroid.R.id.contact_detail_container, 6);
    }
    // views
    private final LinearLayout rootLayout;
    /**
     * Pending-change bits, where 0x1 means rebind everything. The constructor's invalidateAll
     * replaces the initial -1 with 0x1.
     */
    private long dirtyFlags = -1;
    public ContactDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7,
                includes, viewsWithIds));
    }
    private ContactDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        // The 0 is the number of observed local fields. None are registered, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
                , (androidx.viewpager.widget.ViewPager) bindings[6]
                , (com.norsatix.android.ui.uicomponent.PccTabLayout) bindings[5]
                , (com.norsatix.crmandroid.ui.contact.ContactHeaderView) bindings[4]
                , (com.norsatix.android.ui.uicomponent.PccToolbar) bindings[1]
                , (android.widget.RelativeLayout) bindings[2]
                , (com.norsatix.android.ui.uicomponent.PccTextView) bindings[3]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag links this binding to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a bit set by another thread during a
        // pass stays for the next pass. Once zeroed, hasPendingBindings returns false.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
