/*
 * Abstract data-binding holder for a screen that groups an entity's associations into five
 * sections: resident contacts, professional contacts, contacts, leads and accounts. Each section
 * has a container, a header and a list container, and the screen also has a loading progress bar
 * and a scroll view; all are public final fields, so callers reach them without view lookups. The
 * constructor fills the fields once. A subclass implements setAccount, which keeps the bound
 * fragment in mAccount and drives which sections are visible.
 */
package crm.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.crmandroid.ui.account.EntityAssociationsFragment;

public abstract class AccountContactsBinding extends ViewDataBinding {
    public final LinearLayout residentSection;
    public final LinearLayout accountsListContainer;
    public final PccTextView accountsHeader;
    public final PccTextView contactsHeader;
    public final PccTextView leadsHeader;
    public final PccTextView professionalContactsHeader;
    public final PccTextView residentContactsHeader;
    public final LinearLayout contactDetailAssociateScrollLayout;
    public final LinearLayout professionalSection;
    public final LinearLayout contactsListContainer;
    public final LinearLayout contactsSection;
    public final LinearLayout leadsListContainer;
    public final ProgressBar loadingProgress;
    public final LinearLayout leadsSection;
    public final LinearLayout professionalContactsListContainer;
    public final LinearLayout accountsSection;
    public final LinearLayout residentContactsListContainer;
    public final ScrollView scrollView;
    /**
     * Implementations store the fragment in mAccount and schedule a rebind; the fragment's tab
     * mode decides which sections show.
     */
    public abstract void setAccount(EntityAssociationsFragment account);
    /**
     * Bound fragment, read during the subclass's binding pass; it is null until setAccount runs.
     */
    protected EntityAssociationsFragment mAccount;
    /**
     * The parameter order is a contract with the subclass, which passes views in this same order.
     * Swapping two same-typed arguments compiles but wires the wrong view to a field.
     */
    protected AccountContactsBinding(Object bindingComponent, View root, int localFieldCount,
        LinearLayout residentSection, LinearLayout accountsListContainer,
        PccTextView accountsHeader, PccTextView contactsHeader, PccTextView leadsHeader,
        PccTextView professionalContactsHeader, PccTextView residentContactsHeader,
        LinearLayout contactDetailAssociateScrollLayout, LinearLayout professionalSection,
        LinearLayout contactsListContainer, LinearLayout contactsSection,
        LinearLayout leadsListContainer, ProgressBar loadingProgress, LinearLayout leadsSection,
        LinearLayout professionalContactsListContainer, LinearLayout accountsSection,
        LinearLayout residentContactsListContainer, ScrollView scrollView) {
        // The superclass must be built before any field is set, as Java requires.
        super(bindingComponent, root, localFieldCount);
        this.residentSection = residentSection;
        this.accountsListContainer = accountsListContainer;
        this.accountsHeader = accountsHeader;
        this.contactsHeader = contactsHeader;
        this.leadsHeader = leadsHeader;
        this.professionalContactsHeader = professionalContactsHeader;
        this.residentContactsHeader = residentContactsHeader;
        this.contactDetailAssociateScrollLayout = contactDetailAssociateScrollLayout;
        this.professionalSection = professionalSection;
        this.contactsListContainer = contactsListContainer;
        this.contactsSection = contactsSection;
        this.leadsListContainer = leadsListContainer;
        this.loadingProgress = loadingProgress;
        this.leadsSection = leadsSection;
        this.professionalContactsListContainer = professionalContactsListContainer;
        this.accountsSection = accountsSection;
        this.residentContactsListContainer = residentContactsListContainer;
        this.scrollView = scrollView;
    }
}
