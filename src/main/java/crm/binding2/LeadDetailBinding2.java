package crm.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.api.lead.model.Lead;
import com.norsatix.crmandroid.api.mpi.model.Resident;
import com.norsatix.crmandroid.ui.lead.LeadEditFragment;
import com.norsatix.crmandroid.ui.lead.LeadHeaderView;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView;
import com.norsatix.crmandroid.ui.uicomponent.udf.UdfListView;

/**
 * Base binding for the lead detail screen. It holds the header, toolbar, two column layouts, one
 * SingleLineInfoItemView per lead attribute and the UdfListView for user-defined fields.
 */
public abstract class LeadDetailBinding2 extends ViewDataBinding {
    public final PccTextView titleText;
    public final ScrollView scrollView;
    public final LeadHeaderView leadHeader;
    public final SingleLineInfoItemView nameItem;
    public final SingleLineInfoItemView dobItem;
    public final SingleLineInfoItemView genderItem;
    public final SingleLineInfoItemView phoneItem;
    public final SingleLineInfoItemView emailItem;
    public final SingleLineInfoItemView addressItem;
    public final SingleLineInfoItemView maritalItem;
    public final SingleLineInfoItemView languageItem;
    public final SingleLineInfoItemView religionItem;
    public final SingleLineInfoItemView citizenshipItem;
    public final SingleLineInfoItemView ssnItem;
    public final SingleLineInfoItemView mbiItem;
    public final SingleLineInfoItemView healthCardItem;
    public final SingleLineInfoItemView sourceItem;
    public final SingleLineInfoItemView ownerItem;
    public final SingleLineInfoItemView statusItem;
    public final SingleLineInfoItemView notesItem;
    /**
     * Implementations store the value in mLead and schedule a rebind.
     */
    public abstract void setLead(Lead lead);
    public final LinearLayout leftLayout;
    public final LinearLayout rightLayout;
    public final PccToolbar toolbar;
    public final UdfListView udfList;
    /**
     * Implementations store the value in mPresenter.
     */
    public abstract void setPresenter(LeadEditFragment presenter);
    protected Lead mLead;
    protected LeadEditFragment mPresenter;
    protected Resident mResident;
    /**
     * Subclasses must pass the views in this exact order. Most parameters share the type
     * SingleLineInfoItemView, so swapping two items still compiles but binds the wrong row.
     * localFieldCount is passed straight to ViewDataBinding.
     */
    protected LeadDetailBinding2(Object bindingComponent, View root, int localFieldCount,
        PccTextView titleText, ScrollView scrollView, LeadHeaderView leadHeader,
        SingleLineInfoItemView nameItem, SingleLineInfoItemView dobItem,
        SingleLineInfoItemView genderItem, SingleLineInfoItemView phoneItem,
        SingleLineInfoItemView emailItem, SingleLineInfoItemView addressItem,
        SingleLineInfoItemView maritalItem, SingleLineInfoItemView languageItem,
        SingleLineInfoItemView religionItem, SingleLineInfoItemView citizenshipItem,
        SingleLineInfoItemView ssnItem, SingleLineInfoItemView mbiItem,
        SingleLineInfoItemView healthCardItem, SingleLineInfoItemView sourceItem,
        SingleLineInfoItemView ownerItem, SingleLineInfoItemView statusItem,
        SingleLineInfoItemView notesItem, LinearLayout leftLayout, LinearLayout rightLayout,
        PccToolbar toolbar, UdfListView udfList) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.scrollView = scrollView;
        this.leadHeader = leadHeader;
        this.nameItem = nameItem;
        this.dobItem = dobItem;
        this.genderItem = genderItem;
        this.phoneItem = phoneItem;
        this.emailItem = emailItem;
        this.addressItem = addressItem;
        this.maritalItem = maritalItem;
        this.languageItem = languageItem;
        this.religionItem = religionItem;
        this.citizenshipItem = citizenshipItem;
        this.ssnItem = ssnItem;
        this.mbiItem = mbiItem;
        this.healthCardItem = healthCardItem;
        this.sourceItem = sourceItem;
        this.ownerItem = ownerItem;
        this.statusItem = statusItem;
        this.notesItem = notesItem;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.toolbar = toolbar;
        this.udfList = udfList;
    }
}
