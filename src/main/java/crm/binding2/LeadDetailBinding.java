/*
 * Holds direct references to the lead detail screen's views: headers, layouts and association
 * views for resident, professional and account contacts, plus the scroll container and the
 * toolbar. LeadDetailBindingImpl maps the views, passes them here in constructor order and
 * implements setLead. Its setLead stores the fragment in mLead and requests a rebind, and that
 * rebind sets the layouts' visibility and the account header's text.
 */
package crm.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.ui.lead.EditAssociationsFragment;
import com.norsatix.crmandroid.ui.uicomponent.association.AssociationView;

public abstract class LeadDetailBinding extends ViewDataBinding {

    // View caching from binding class
    public final PccTextView residentContactHeader;
    /**
     * The AssociationView fields are only stored; the binding pass in LeadDetailBindingImpl never
     * writes to them.
     */
    public final AssociationView residentContactAssociation;
    public final LinearLayout residentContactLayout;
    public final PccTextView residentContactName;
    public final NestedScrollView leadInfoScroll;
    public final LinearLayout leadNewScrollLayout;
    public final LinearLayout accountContactLayout;
    public final PccTextView accountContactHeader;
    public final LinearLayout professionalContactLayout;
    public final PccTextView professionalContactHeader;
    public final AssociationView professionalContactAssociation;
    public final AssociationView accountAssociation;
    public final PccToolbar toolbar;
    // DataBinding Variable declarations
    protected EditAssociationsFragment mLead;

    // Constructor
    protected LeadDetailBinding(final Object bindingComponent, final View root, final int localFieldCount, final PccTextView residentContactHeader, final AssociationView residentContactAssociation, final LinearLayout residentContactLayout, final PccTextView residentContactName, final NestedScrollView leadInfoScroll, final LinearLayout leadNewScrollLayout, final LinearLayout accountContactLayout, final PccTextView accountContactHeader, final LinearLayout professionalContactLayout, final PccTextView professionalContactHeader, final AssociationView professionalContactAssociation, final AssociationView accountAssociation, final PccToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        // View caching from binding class
        this.residentContactHeader = residentContactHeader;
        this.residentContactAssociation = residentContactAssociation;
        this.residentContactLayout = residentContactLayout;
        this.residentContactName = residentContactName;
        this.leadInfoScroll = leadInfoScroll;
        this.leadNewScrollLayout = leadNewScrollLayout;
        this.accountContactLayout = accountContactLayout;
        this.accountContactHeader = accountContactHeader;
        this.professionalContactLayout = professionalContactLayout;
        this.professionalContactHeader = professionalContactHeader;
        this.professionalContactAssociation = professionalContactAssociation;
        this.accountAssociation = accountAssociation;
        this.toolbar = toolbar;
    }

    /**
     * LeadDetailBindingImpl accepts null here; every view then falls back to its hidden state.
     */
    public abstract void setLead(EditAssociationsFragment Lead);
}
