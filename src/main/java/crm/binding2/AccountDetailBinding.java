/*
 * Binds the account detail layout to two variables, an edit flag and an AccountDetailFragment, and
 * drives eight floating action buttons from them. Each setter records which variable changed as a
 * bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits,
 * asks the fragment for each button's visibility, and hands every button one shared click listener
 * that forwards taps to the fragment. The constructor calls invalidateAll, so the first pass fills
 * every view.
 */
package crm.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.norsatix.android.ui.uicomponent.PccTabLayout;
import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.android.ui.uicomponent.fab.FloatingActionButton;
import com.norsatix.android.ui.uicomponent.fab.FloatingActionMenu;
import com.norsatix.crmandroid.ui.account.AccountDetailFragment;
import com.norsatix.crmandroid.ui.account.AccountHeaderView;

public class AccountDetailBinding extends FragmentAccountDetailBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the layout's view ids to binding slots 10 to 15. Slots 0 to 9 hold views that the
     * layout tags for binding, and the private constructor casts each slot to its view type.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.norsatix.crmandroid.R.id.toolbar_actionbar, 10);
        sViewsWithIds.put(com.norsatix.crmandroid.R.id.toolbar_layout, 11);
        sViewsWithIds.put(com.norsatix.crmandroid.R.id.toolbar_title, 12);
        sViewsWithIds.put(com.norsatix.crmandroid.R.id.account_header_view, 13);
        sViewsWithIds.put(com.norsatix.crmandroid.R.id.account_detail_tabs, 14);
        sViewsWithIds.put(com.norsatix.crmandroid.R.id.account_detail_container, 15);
    }
    private final RelativeLayout mRoot;
    /**
     * Created on the first pass that has an account, then reused. It is one mutable instance
     * shared by all eight buttons, so rebinding with a new account redirects every button at once.
     */
    private AccountDetailClickListener mAccountClickListener;
    // dirty bits: 0x1 canEdit, 0x2 account, 0x4 full rebind
    private long mDirtyFlags = -1L;

    public AccountDetailBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 16-slot array, one slot per view the bindings use, and the private
        // constructor unpacks it.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private AccountDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ViewPager) bindings[15]
            , (PccTabLayout) bindings[14]
            , (AccountHeaderView) bindings[13]
            , (FloatingActionButton) bindings[8]
            , (FloatingActionButton) bindings[5]
            , (FloatingActionButton) bindings[6]
            , (FloatingActionButton) bindings[7]
            , (FloatingActionButton) bindings[9]
            , (FloatingActionButton) bindings[2]
            , (FloatingActionButton) bindings[3]
            , (FloatingActionMenu) bindings[1]
            , (FloatingActionButton) bindings[4]
            , (PccToolbar) bindings[10]
            , (RelativeLayout) bindings[11]
            , (PccTextView) bindings[12]
            );
        // Clearing each tag removes the marker the layout used to locate the view for binding.
        this.fabAddAppointment.setTag(null);
        this.fabAddCall.setTag(null);
        this.fabAddEmail.setTag(null);
        this.fabAddTask.setTag(null);
        this.fabAddTour.setTag(null);
        this.fabEditAccount.setTag(null);
        this.fabEditAssociation.setTag(null);
        this.fabMenu.setTag(null);
        this.fabNewProfessionalAssociation.setTag(null);
        this.mRoot = (RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // With 0x4 set, the first executeBindings passes every mask and runs every block,
        // including setClosedOnTouchOutside, which no later variable change repeats.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: pending single bits are covered, because 0x4 alone
                // passes all three masks in executeBindings (0x7, 0x6 and 0x4).
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a pass is due, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 24 and 8 are the ids the setters below notify for canEdit and account; any other id
        // returns false.
        if (24 == variableId) {
            setCanEdit((Boolean) variable);
        }
        else if (8 == variableId) {
            setAccount((AccountDetailFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCanEdit(boolean CanEdit) {
        // The field is written before the dirty bit is set, so the pass that clears the bit reads
        // the new value.
        this.mCanEdit = CanEdit;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setAccount(AccountDetailFragment Account) {
        this.mAccount = Account;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * The base constructor is told there are 0 observed fields, so no field change ever reaches
     * here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and clearing under the lock means a setter that runs during the pass sets
            // its bit again and gets its own rebind, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean canEdit = this.mCanEdit;
        AccountDetailFragment account = this.mAccount;
        int addAppointmentVisibility = 0;
        int editAssociationVisibility = 0;
        int addCallVisibility = 0;
        int addTaskVisibility = 0;
        int addEmailVisibility = 0;
        int addTourVisibility = 0;
        int newProfessionalAssociationVisibility = 0;
        int editAccountVisibility = 0;
        AccountDetailClickListener fabClickListener = null;

        // Visibility depends on both variables, so any of the three bits recomputes it. Example:
        // after setCanEdit alone dirtyFlags is 0x1, which passes 0x7 but fails 0x6, so only
        // visibilities change and the listeners stay as they were. With no account every
        // visibility stays 0, which is View.VISIBLE.
        if ((dirtyFlags & 0x7L) != 0) {
                if (account != null) {
                    addAppointmentVisibility = account.updateFabVisibility(canEdit, com.norsatix.crmandroid.R.id.fab_add_appointment);
                    editAssociationVisibility = account.updateFabVisibility(canEdit, com.norsatix.crmandroid.R.id.fab_edit_association);
                    addCallVisibility = account.updateFabVisibility(canEdit, com.norsatix.crmandroid.R.id.fab_add_call);
                    addTaskVisibility = account.updateFabVisibility(canEdit, com.norsatix.crmandroid.R.id.fab_add_task);
                    addEmailVisibility = account.updateFabVisibility(canEdit, com.norsatix.crmandroid.R.id.fab_add_email);
                    addTourVisibility = account.updateFabVisibility(canEdit, com.norsatix.crmandroid.R.id.fab_add_tour);
                    newProfessionalAssociationVisibility = account.updateFabVisibility(canEdit, com.norsatix.crmandroid.R.id.fab_new_professional_association);
                    editAccountVisibility = account.updateFabVisibility(canEdit, com.norsatix.crmandroid.R.id.fab_edit_account);
                }
                // The listener depends only on the account, so a canEdit-only change skips this.
                if ((dirtyFlags & 0x6L) != 0 && account != null) {
                    // the click listener instance is reused between rebinds
                    if(mAccountClickListener == null) {
                        mAccountClickListener = new AccountDetailClickListener();
                    }
                    fabClickListener = mAccountClickListener.withAccount(account);
                }
        }
        // With a null account fabClickListener stays null, and each button is passed null here.
        if ((dirtyFlags & 0x6L) != 0) {
            com.appdynamics.eumagent.runtime.c.x(this.fabAddAppointment, fabClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.fabAddCall, fabClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.fabAddEmail, fabClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.fabAddTask, fabClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.fabAddTour, fabClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.fabEditAccount, fabClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.fabEditAssociation, fabClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.fabNewProfessionalAssociation, fabClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.fabAddAppointment.setVisibility(addAppointmentVisibility);
            this.fabAddCall.setVisibility(addCallVisibility);
            this.fabAddEmail.setVisibility(addEmailVisibility);
            this.fabAddTask.setVisibility(addTaskVisibility);
            this.fabAddTour.setVisibility(addTourVisibility);
            this.fabEditAccount.setVisibility(editAccountVisibility);
            this.fabEditAssociation.setVisibility(editAssociationVisibility);
            this.fabNewProfessionalAssociation.setVisibility(newProfessionalAssociationVisibility);
        }
        // Only a full rebind applies this fixed setting.
        if ((dirtyFlags & 0x4L) != 0) {
            this.fabMenu.setClosedOnTouchOutside(true);
        }
    }

    /**
     * Forwards a tap on any bound button to the fragment's setupFabMenu, passing the tapped view
     * so one method serves all eight buttons.
     */
    public static class AccountDetailClickListener implements android.view.View.OnClickListener{
        private AccountDetailFragment value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.setupFabMenu(arg0); 
        }
        public AccountDetailClickListener withAccount(AccountDetailFragment account) {
            this.value = account;
            // Returns null for a null account, so the buttons get no listener rather than one
            // whose onClick would dereference null.
            return account == null ? null : this;
        }
    }
}
