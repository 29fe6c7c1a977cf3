/*
 * Abstract binding for a lead detail screen made up of a toolbar, a title, a header view, a column
 * of single-line info rows for lead attributes, phone and email containers, and a list of
 * user-defined fields. Every view is a public final field set once in the constructor. Subclasses
 * implement setLead and setPresenter, which fill the protected lead and presenter fields used when
 * binding. The resident field holds a third bound value alongside them.
 */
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

public abstract class LeadDetailBinding2 extends ViewDataBinding {
    public final PccTextView titleText;
    public final ScrollView scrollView;
    /**
     * Typed as LeadHeaderView, unlike the info rows below it.
     */
    public final LeadHeaderView residentItem;
    /**
     * Each row from here through subjectItem is a SingleLineInfoItemView, one per lead attribute.
     */
    public final SingleLineInfoItemView nameItem;
    public final SingleLineInfoItemView levelOfCareItem;
    public final SingleLineInfoItemView createdDateItem;
    public final SingleLineInfoItemView currentLocationItem;
    public final SingleLineInfoItemView moveInDateItem;
    public final SingleLineInfoItemView notesItem;
    public final SingleLineInfoItemView otherMedicalInfoItem;
    public final SingleLineInfoItemView payerTypeItem;
    public final SingleLineInfoItemView preferredNameItem;
    public final SingleLineInfoItemView primaryDiagnosisItem;
    public final SingleLineInfoItemView leadRatingItem;
    public final SingleLineInfoItemView potentialRevenueItem;
    public final SingleLineInfoItemView salesCycleItem;
    public final SingleLineInfoItemView secondaryDiagnosisItem;
    public final SingleLineInfoItemView sourceTypeItem;
    public final SingleLineInfoItemView statusItem;
    public final SingleLineInfoItemView subjectItem;
    /**
     * Implementations keep the value in the lead field.
     */
    public abstract void setLead(Lead lead);
    /**
     * Phone and email are plain LinearLayout containers rather than single-line rows.
     */
    public final LinearLayout phoneItem;
    public final LinearLayout emailItem;
    public final PccToolbar toolbar;
    /**
     * Shows the lead's user-defined fields.
     */
    public final UdfListView udfList;
    /**
     * Implementations keep the value in the presenter field.
     */
    public abstract void setPresenter(LeadEditFragment presenter);
    /**
     * Bound lead; it is null until setLead runs.
     */
    protected Lead lead;
    protected LeadEditFragment presenter;
    /**
     * Has no setter in this class.
     */
    protected Resident resident;
    /**
     * The parameter order must match the order in which subclasses pass the views; many arguments
     * share the SingleLineInfoItemView type, so a swap compiles but binds the wrong row.
     */
    protected LeadDetailBinding2(Object bindingComponent, View root, int localFieldCount,
        PccTextView titleText, ScrollView scrollView, LeadHeaderView residentItem,
        SingleLineInfoItemView nameItem, SingleLineInfoItemView levelOfCareItem,
        SingleLineInfoItemView createdDateItem, SingleLineInfoItemView currentLocationItem,
        SingleLineInfoItemView moveInDateItem, SingleLineInfoItemView notesItem,
        SingleLineInfoItemView otherMedicalInfoItem, SingleLineInfoItemView payerTypeItem,
        SingleLineInfoItemView preferredNameItem, SingleLineInfoItemView primaryDiagnosisItem,
        SingleLineInfoItemView leadRatingItem, SingleLineInfoItemView potentialRevenueItem,
        SingleLineInfoItemView salesCycleItem, SingleLineInfoItemView secondaryDiagnosisItem,
        SingleLineInfoItemView sourceTypeItem, SingleLineInfoItemView statusItem,
        SingleLineInfoItemView subjectItem, LinearLayout phoneItem, LinearLayout emailItem,
        PccToolbar toolbar, UdfListView udfList) {
        // Must run before any field assignment, as Java requires.
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.scrollView = scrollView;
        this.residentItem = residentItem;
        this.nameItem = nameItem;
        this.levelOfCareItem = levelOfCareItem;
        this.createdDateItem = createdDateItem;
        this.currentLocationItem = currentLocationItem;
        this.moveInDateItem = moveInDateItem;
        this.notesItem = notesItem;
        this.otherMedicalInfoItem = otherMedicalInfoItem;
        this.payerTypeItem = payerTypeItem;
        this.preferredNameItem = preferredNameItem;
        this.primaryDiagnosisItem = primaryDiagnosisItem;
        this.leadRatingItem = leadRatingItem;
        this.potentialRevenueItem = potentialRevenueItem;
        this.salesCycleItem = salesCycleItem;
        this.secondaryDiagnosisItem = secondaryDiagnosisItem;
        this.sourceTypeItem = sourceTypeItem;
        this.statusItem = statusItem;
        this.subjectItem = subjectItem;
        this.phoneItem = phoneItem;
        this.emailItem = emailItem;
        this.toolbar = toolbar;
        this.udfList = udfList;
    }
}
