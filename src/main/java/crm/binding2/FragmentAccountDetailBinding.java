/*
 * Stores the account detail screen's pager, tabs, header, floating action buttons and toolbar
 * views for a subclass, plus two variable fields. The constructor passes the binding component,
 * root and slot count up to ViewDataBinding and then assigns each view exactly once. The subclass
 * implements setCanEdit and setAccount. Nothing in this class assigns the two variable fields.
 */
package crm.binding2;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.norsatix.android.ui.uicomponent.PccTabLayout;
import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.android.ui.uicomponent.fab.FloatingActionButton;
import com.norsatix.android.ui.uicomponent.fab.FloatingActionMenu;
import com.norsatix.crmandroid.ui.account.AccountDetailFragment;
import com.norsatix.crmandroid.ui.account.AccountHeaderView;

/**
 * Base binding for the account detail layout: the views AccountDetailBinding finds, in its
 * constructor order, and the canEdit and account variables.
 */
public abstract class FragmentAccountDetailBinding extends ViewDataBinding {
    /**
     * The pager and the tab layout are stored separately, and nothing here links the tabs to the
     * pages.
     */
    public final ViewPager viewPager;
    public final PccTabLayout tabContainer;
    public final AccountHeaderView accountHeader;
    public final FloatingActionButton fabAddAppointment;
    public final FloatingActionButton fabAddCall;
    public final FloatingActionButton fabAddEmail;
    public final FloatingActionButton fabAddTask;
    public final FloatingActionButton fabAddTour;
    public final FloatingActionButton fabEditAccount;
    public final FloatingActionButton fabEditAssociation;
    public final FloatingActionMenu fabMenu;
    public final FloatingActionButton fabNewProfessionalAssociation;
    public final PccToolbar toolbar;
    public final RelativeLayout toolbarLayout;
    public final PccTextView toolbarTitle;

    /**
     * This is a primitive, so it reads false, not null, until the subclass's setCanEdit stores a
     * value.
     */
    protected boolean mCanEdit;
    /**
     * The field is typed as the fragment class itself and stays null until the subclass handles
     * setAccount.
     */
    protected AccountDetailFragment mAccount;

    /**
     * The eight FloatingActionButton parameters share one type, and fabMenu sits between the
     * seventh and the eighth. A misordered argument still compiles and puts a button in the wrong
     * field.
     */
    protected FragmentAccountDetailBinding(Object bindingComponent, View root, int localFieldCount,
            ViewPager viewPager, PccTabLayout tabContainer, AccountHeaderView accountHeader,
            FloatingActionButton fabAddAppointment, FloatingActionButton fabAddCall,
            FloatingActionButton fabAddEmail, FloatingActionButton fabAddTask, FloatingActionButton fabAddTour,
            FloatingActionButton fabEditAccount, FloatingActionButton fabEditAssociation,
            FloatingActionMenu fabMenu, FloatingActionButton fabNewProfessionalAssociation, PccToolbar toolbar,
            RelativeLayout toolbarLayout, PccTextView toolbarTitle) {
        super(bindingComponent, root, localFieldCount);
        this.viewPager = viewPager;
        this.tabContainer = tabContainer;
        this.accountHeader = accountHeader;
        this.fabAddAppointment = fabAddAppointment;
        this.fabAddCall = fabAddCall;
        this.fabAddEmail = fabAddEmail;
        this.fabAddTask = fabAddTask;
        this.fabAddTour = fabAddTour;
        this.fabEditAccount = fabEditAccount;
        this.fabEditAssociation = fabEditAssociation;
        this.fabMenu = fabMenu;
        this.fabNewProfessionalAssociation = fabNewProfessionalAssociation;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
        this.toolbarTitle = toolbarTitle;
    }

    public abstract void setCanEdit(boolean canEdit);

    public abstract void setAccount(AccountDetailFragment account);
}
