/*
 * Declares the common shape of a lead detail screen binding. It holds references to a pager, tab
 * strip, lead header, toolbar, title and container, and to a floating action menu with its action
 * buttons, plus two bindable variables. A concrete binding passes each located view to the
 * constructor. The constructor forwards the binding component, root and local field count to
 * ViewDataBinding before storing the views. The presenter and busy values live in protected fields
 * that a subclass fills through the abstract setters it must implement.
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
import com.norsatix.crmandroid.ui.lead.LeadDetailFragment;
import com.norsatix.crmandroid.ui.lead.LeadHeaderView;

public abstract class LeadDetailBinding4 extends ViewDataBinding {

    /**
     * This is protected so the concrete binding can store and read it; it is set through
     * setPresenter.
     */
    protected LeadDetailFragment presenter;

    /**
     * This stays false, the Java default, until setBusy stores a value.
     */
    protected boolean busy;
    public final ViewPager viewPager;
    public final FloatingActionButton fabAddAppointment;
    public final FloatingActionButton fabAddCall;
    public final FloatingActionButton fabAddEmail;
    public final FloatingActionButton fabAddPda;
    public final FloatingActionButton fabAddTask;
    public final FloatingActionButton fabAddTour;
    public final FloatingActionButton fabEditAssociation;
    public final FloatingActionButton fabEditDemographics;
    public final FloatingActionButton fabEditLead;
    public final FloatingActionButton fabFindPp;
    public final FloatingActionMenu fabMenu;
    public final FloatingActionButton fabNewAccountAssociation;
    public final FloatingActionButton fabNewInsurance;
    public final FloatingActionButton fabNewProfessionalAssociation;
    public final FloatingActionButton fabNewResidentAssociation;
    public final LeadHeaderView leadHeader;
    public final PccTabLayout tabLayout;
    public final PccToolbar toolbar;
    public final RelativeLayout container;
    public final PccTextView titleView;
    /**
     * Many parameters share the FloatingActionButton type, so the compiler cannot catch two
     * swapped arguments. Callers must pass them in exactly this order.
     */
    protected LeadDetailBinding4(Object _bindingComponent, View _root, int _localFieldCount
        , ViewPager viewPager, FloatingActionButton fabAddAppointment, FloatingActionButton fabAddCall
        , FloatingActionButton fabAddEmail, FloatingActionButton fabAddPda
        , FloatingActionButton fabAddTask, FloatingActionButton fabAddTour
        , FloatingActionButton fabEditAssociation, FloatingActionButton fabEditDemographics
        , FloatingActionButton fabEditLead, FloatingActionButton fabFindPp
        , FloatingActionMenu fabMenu, FloatingActionButton fabNewAccountAssociation
        , FloatingActionButton fabNewInsurance, FloatingActionButton fabNewProfessionalAssociation
        , FloatingActionButton fabNewResidentAssociation, LeadHeaderView leadHeader
        , PccTabLayout tabLayout, PccToolbar toolbar, RelativeLayout container
        , PccTextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPager = viewPager;
        this.fabAddAppointment = fabAddAppointment;
        this.fabAddCall = fabAddCall;
        this.fabAddEmail = fabAddEmail;
        this.fabAddPda = fabAddPda;
        this.fabAddTask = fabAddTask;
        this.fabAddTour = fabAddTour;
        this.fabEditAssociation = fabEditAssociation;
        this.fabEditDemographics = fabEditDemographics;
        this.fabEditLead = fabEditLead;
        this.fabFindPp = fabFindPp;
        this.fabMenu = fabMenu;
        this.fabNewAccountAssociation = fabNewAccountAssociation;
        this.fabNewInsurance = fabNewInsurance;
        this.fabNewProfessionalAssociation = fabNewProfessionalAssociation;
        this.fabNewResidentAssociation = fabNewResidentAssociation;
        this.leadHeader = leadHeader;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.container = container;
        this.titleView = titleView;
    }
    /**
     * This is abstract, so each concrete binding decides how storing the presenter marks its
     * bindings as needing a rebind.
     */
    public abstract void setPresenter(LeadDetailFragment presenter);

    public abstract void setBusy(boolean busy);

}
