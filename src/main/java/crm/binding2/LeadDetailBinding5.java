/*
 * Drives the action buttons on a lead detail screen from a busy flag and a LeadDetailFragment
 * presenter. setBusy, setPresenter and invalidateAll set bits in dirtyFlags and request a rebind.
 * executeBindings asks the presenter for each of fourteen buttons' visibility, given busy and the
 * button's id. It also repoints one shared click listener that forwards clicks to the presenter,
 * and configures the menu after a full rebind. No observable fields are tracked, so outside
 * changes reach the views only through the setters.
 */
package crm.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.norsatix.crmandroid.ui.lead.LeadDetailFragment;

public class LeadDetailBinding5 extends LeadDetailBinding4 {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Six views are found by resource id and placed in slots 16 to 21. Slot 0 is the root and
     * slots 1 to 15 hold the menu and its fourteen buttons, found by tag, which gives an array of
     * 22.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(com.norsatix.crmandroid.R.id.toolbar_actionbar, 16);
        viewsWithIds.put(com.norsatix.crmandroid.R.id.toolbar_layout, 17);
        viewsWithIds.put(com.norsatix.crmandroid.R.id.toolbar_title, 18);
        viewsWithIds.put(com.norsatix.crmandroid.R.id.lead_header_view, 19);
        viewsWithIds.put(com.norsatix.crmandroid.R.id.tabs, 20);
        // This id comes from the Material Components resources rather than the app's own, and it
        // is the id by which the pager is looked up.
        viewsWithIds.put(com.google.android.material.R.id.container, 21);
    }
    // views
    private final RelativeLayout rootLayout;
    /**
     * Created on the first pass that has a presenter, then reused.
     */
    private LeadActionClickListener actionListener;
    /**
     * The bits are 0x1 for a new busy value, 0x2 for a new presenter and 0x4 for invalidateAll.
     * The constructor's invalidateAll replaces the initial -1 with 0x4.
     */
    private long dirtyFlags = -1;
    public LeadDetailBinding5(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22,
                includes, viewsWithIds));
    }
    private LeadDetailBinding5(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        // The 0 means no observed fields. The views are passed in the parent's parameter order, so
        // slot numbers are not sequential; the pager in slot 21 comes first.
        super(bindingComponent, root, 0
                , (androidx.viewpager.widget.ViewPager) bindings[21]
                , (com.norsatix.android.ui.uicomponent.fab.FloatingActionButton) bindings[11]
                , (com.norsatix.android.ui.uicomponent.fab.FloatingActionButton) bindings[8]
                , (com.norsatix.android.ui.uicomponent.fab.FloatingActionButton) bindings[9]
                , (com.norsatix.android.ui.uicomponent.fab.FloatingActionButton) bindings[13]
                , (com.norsatix.android.ui.uicomponent.fab.FloatingActionButton) bindings[10]
                , (com.norsatix.android.ui.uicomponent.fab.FloatingActionButton) bindings[12]
                , (com.norsatix.android.ui.uicomponent.fab.FloatingActionButton) bindings[4]
                , (com.norsatix.android.ui.uicomponent.fab.FloatingActionButton) bindings[2]
                , (com.norsatix.android.ui.uicomponent.fab.FloatingActionButton) bindings[3]
                , (com.norsatix.android.ui.uicomponent.fab.FloatingActionButton) bindings[14]
                , (com.norsatix.android.ui.uicomponent.fab.FloatingActionMenu) bindings[1]
                , (com.norsatix.android.ui.uicomponent.fab.FloatingActionButton) bindings[7]
                , (com.norsatix.android.ui.uicomponent.fab.FloatingActionButton) bindings[15]
                , (com.norsatix.android.ui.uicomponent.fab.FloatingActionButton) bindings[6]
                , (com.norsatix.android.ui.uicomponent.fab.FloatingActionButton) bindings[5]
                , (com.norsatix.crmandroid.ui.lead.LeadHeaderView) bindings[19]
                , (com.norsatix.android.ui.uicomponent.PccTabLayout) bindings[20]
                , (com.norsatix.android.ui.uicomponent.PccToolbar) bindings[16]
                , (android.widget.RelativeLayout) bindings[17]
                , (com.norsatix.android.ui.uicomponent.PccTextView) bindings[18]
        );
        // Clears the binding tags that mapBindings used to locate the menu and buttons.
        this.fabAddAppointment.setTag(null);
        this.fabAddCall.setTag(null);
        this.fabAddEmail.setTag(null);
        this.fabAddPda.setTag(null);
        this.fabAddTask.setTag(null);
        this.fabAddTour.setTag(null);
        this.fabEditAssociation.setTag(null);
        this.fabEditDemographics.setTag(null);
        this.fabEditLead.setTag(null);
        this.fabFindPp.setTag(null);
        this.fabMenu.setTag(null);
        this.fabNewAccountAssociation.setTag(null);
        this.fabNewInsurance.setTag(null);
        this.fabNewProfessionalAssociation.setTag(null);
        this.fabNewResidentAssociation.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 24 and 8 match the ids the setters send to notifyPropertyChanged. The busy value must be
        // a non-null Boolean, because the cast unboxes it.
        if (24 == variableId) {
            setBusy((boolean) variable);
        }
        else if (8 == variableId) {
            setPresenter((LeadDetailFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(LeadDetailFragment Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            // 0x2 matches the 0x6 and 0x7 masks, so a new presenter recomputes every visibility
            // and repoints the listener.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setBusy(boolean Busy) {
        this.busy = Busy;
        synchronized(this) {
            // 0x1 matches only the 0x7 mask. Visibilities are recomputed with the new busy value,
            // but the listener is left as it was.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // busy is read after the flags are taken, so a setBusy arriving after the copy sets 0x1
        // again for the next pass.
        boolean BusyGetBusy = busy;
        int AFabAppointmentVisibility = 0;
        int JFabMarkupVisibility = 0;
        int NFabContactVisibility = 0;
        int KFabProfessionalVisibility = 0;
        int LFabFacilityVisibility = 0;
        int DFabPdaVisibility = 0;
        int OFabResidentVisibility = 0;
        int IFabLeadVisibility = 0;
        int MFabInsuranceVisibility = 0;
        int BFabCallVisibility = 0;
        int CFabEmailVisibility = 0;
        int HFabDemographicsVisibility = 0;
        int FFabTourVisibility = 0;
        int GFabAssociationVisibility = 0;
        int EFabTaskVisibility = 0;
        LeadActionClickListener PresenterListener = null;
        com.norsatix.crmandroid.ui.lead.LeadDetailFragment Presenter = presenter;

        // 0x7 means any bit. With no presenter this block does nothing and every visibility stays
        // 0, which is View.VISIBLE, so all fourteen buttons are shown.
        if ((dirtyFlags & 0x7L) != 0) {

                if (Presenter != null) {
                    // Each call passes the same busy value with the button's own id, so the
                    // presenter decides button by button. The results are applied in the 0x7 block
                    // further down.
                    AFabAppointmentVisibility = Presenter.computeFabVisibility(BusyGetBusy, com.norsatix.crmandroid.R.id.fab_add_appointment);
                    LFabFacilityVisibility = Presenter.computeFabVisibility(BusyGetBusy, com.norsatix.crmandroid.R.id.fab_new_account_association);
                    GFabAssociationVisibility = Presenter.computeFabVisibility(BusyGetBusy, com.norsatix.crmandroid.R.id.fab_edit_association);
                    MFabInsuranceVisibility = Presenter.computeFabVisibility(BusyGetBusy, com.norsatix.crmandroid.R.id.fab_new_insurance);
                    HFabDemographicsVisibility = Presenter.computeFabVisibility(BusyGetBusy, com.norsatix.crmandroid.R.id.fab_edit_demographics);
                    BFabCallVisibility = Presenter.computeFabVisibility(BusyGetBusy, com.norsatix.crmandroid.R.id.fab_add_call);
                    EFabTaskVisibility = Presenter.computeFabVisibility(BusyGetBusy, com.norsatix.crmandroid.R.id.fab_add_task);
                    FFabTourVisibility = Presenter.computeFabVisibility(BusyGetBusy, com.norsatix.crmandroid.R.id.fab_add_tour);
                    OFabResidentVisibility = Presenter.computeFabVisibility(BusyGetBusy, com.norsatix.crmandroid.R.id.fab_new_resident_association);
                    DFabPdaVisibility = Presenter.computeFabVisibility(BusyGetBusy, com.norsatix.crmandroid.R.id.fab_add_pda);
                    CFabEmailVisibility = Presenter.computeFabVisibility(BusyGetBusy, com.norsatix.crmandroid.R.id.fab_add_email);
                    JFabMarkupVisibility = Presenter.computeFabVisibility(BusyGetBusy, com.norsatix.crmandroid.R.id.fab_find_pp);
                    KFabProfessionalVisibility = Presenter.computeFabVisibility(BusyGetBusy, com.norsatix.crmandroid.R.id.fab_new_professional_association);
                    IFabLeadVisibility = Presenter.computeFabVisibility(BusyGetBusy, com.norsatix.crmandroid.R.id.fab_edit_lead);
                }
        }
        // Only a new presenter or a full rebind reaches this; a busy change leaves the listener
        // alone.
        if (((dirtyFlags & 0x6L) != 0) && (Presenter != null)) {

                if (this.actionListener == null) {
                    this.actionListener = new LeadActionClickListener();
                }
                // Returns this for a non-null presenter, so one listener instance serves all
                // fourteen buttons.
                PresenterListener = this.actionListener.updatePresenter(Presenter);
        }
        // PresenterListener is passed along with each of the fourteen buttons, and is null when
        // there is no presenter. The menu view itself is not included.
        if ((dirtyFlags & 0x6L) != 0) {
            com.appdynamics.eumagent.runtime.c.x(this.fabAddAppointment, PresenterListener);
            com.appdynamics.eumagent.runtime.c.x(this.fabAddCall, PresenterListener);
            com.appdynamics.eumagent.runtime.c.x(this.fabAddEmail, PresenterListener);
            com.appdynamics.eumagent.runtime.c.x(this.fabAddPda, PresenterListener);
            com.appdynamics.eumagent.runtime.c.x(this.fabAddTask, PresenterListener);
            com.appdynamics.eumagent.runtime.c.x(this.fabAddTour, PresenterListener);
            com.appdynamics.eumagent.runtime.c.x(this.fabEditAssociation, PresenterListener);
            com.appdynamics.eumagent.runtime.c.x(this.fabEditDemographics, PresenterListener);
            com.appdynamics.eumagent.runtime.c.x(this.fabEditLead, PresenterListener);
            com.appdynamics.eumagent.runtime.c.x(this.fabFindPp, PresenterListener);
            com.appdynamics.eumagent.runtime.c.x(this.fabNewAccountAssociation, PresenterListener);
            com.appdynamics.eumagent.runtime.c.x(this.fabNewInsurance, PresenterListener);
            com.appdynamics.eumagent.runtime.c.x(this.fabNewProfessionalAssociation, PresenterListener);
            com.appdynamics.eumagent.runtime.c.x(this.fabNewResidentAssociation, PresenterListener);
        }
        // All fourteen values are computed before any is applied. With 0x1 alone, only this block
        // and the computation above take effect.
        if ((dirtyFlags & 0x7L) != 0) {
            this.fabAddAppointment.setVisibility(AFabAppointmentVisibility);
            this.fabAddCall.setVisibility(BFabCallVisibility);
            this.fabAddEmail.setVisibility(CFabEmailVisibility);
            this.fabAddPda.setVisibility(DFabPdaVisibility);
            this.fabAddTask.setVisibility(EFabTaskVisibility);
            this.fabAddTour.setVisibility(FFabTourVisibility);
            this.fabEditAssociation.setVisibility(GFabAssociationVisibility);
            this.fabEditDemographics.setVisibility(HFabDemographicsVisibility);
            this.fabEditLead.setVisibility(IFabLeadVisibility);
            this.fabFindPp.setVisibility(JFabMarkupVisibility);
            this.fabNewAccountAssociation.setVisibility(LFabFacilityVisibility);
            this.fabNewInsurance.setVisibility(MFabInsuranceVisibility);
            this.fabNewProfessionalAssociation.setVisibility(KFabProfessionalVisibility);
            this.fabNewResidentAssociation.setVisibility(OFabResidentVisibility);
        }
        // 0x4 comes only from invalidateAll, so this runs on the first pass and after later
        // invalidateAll calls, not on busy or presenter changes.
        if ((dirtyFlags & 0x4L) != 0) {
            this.fabMenu.setClosedOnTouchOutside(true);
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
                // 0x4 also matches 0x6 and 0x7, so a full rebind redoes visibilities, the listener
                // and the menu setting together.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable is ever registered; the parent was given zero field
        // slots.
        return false;
    }
    /**
     * Each updatePresenter call replaces the stored presenter. Each click forwards the tapped
     * button view to setupFab.
     */
    public static class LeadActionClickListener implements android.view.View.OnClickListener {
        private LeadDetailFragment presenter;
        public LeadActionClickListener updatePresenter(LeadDetailFragment presenter) {
            this.presenter = presenter;
            return (presenter == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.presenter.setupFab(view);
        }
    }
}
