/*
 * Declares an abstract data-binding base for a lead coverage screen. It holds final references to
 * twelve SingleLineInfoItemView rows, a scroll view and a toolbar. Two abstract setters are where
 * an EditInsuranceFragment handler and a LeadCoverage record enter the binding, backing the
 * protected mHandler and mCoverage fields.
 */
package crm.binding2;

import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.api.lead.model.LeadCoverage;
import com.norsatix.crmandroid.ui.lead.EditInsuranceFragment;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView;

public abstract class CoverageBindingBase extends ViewDataBinding {

    // view id (hold a reference to the views)
    public final SingleLineInfoItemView authorizationItem;
    public final SingleLineInfoItemView companyItem;
    public final SingleLineInfoItemView companyNameItem;
    public final SingleLineInfoItemView effectiveDateItem;
    public final SingleLineInfoItemView groupNameItem;

    public final SingleLineInfoItemView groupNumberItem;
    public final SingleLineInfoItemView ineffectiveDateItem;
    public final SingleLineInfoItemView insuredItem;
    public final SingleLineInfoItemView facilityItem;
    public final SingleLineInfoItemView relationshipItem;
    public final SingleLineInfoItemView policyNumberItem;
    public final SingleLineInfoItemView rankingItem;
    public final ScrollView scrollView;
    public final PccToolbar toolbar;

    // data
    protected LeadCoverage mCoverage;
    /**
     * mCoverage and mHandler start null and no code here assigns them. They stay null until the
     * implementing setters store a value.
     */
    protected EditInsuranceFragment mHandler;

    /**
     * Twelve adjacent parameters share the SingleLineInfoItemView type, so the compiler cannot
     * catch two swapped arguments. The subclass call must follow this list exactly.
     */
    protected CoverageBindingBase(Object bindingComponent, View root, int localFieldCount,
                           SingleLineInfoItemView authorizationItem,
                           SingleLineInfoItemView companyItem,
                           SingleLineInfoItemView companyNameItem,
                           SingleLineInfoItemView effectiveDateItem,
                           SingleLineInfoItemView groupNameItem,
                           SingleLineInfoItemView groupNumberItem,
                           SingleLineInfoItemView ineffectiveDateItem,
                           SingleLineInfoItemView insuredItem,
                           SingleLineInfoItemView facilityItem,
                           SingleLineInfoItemView relationshipItem,
                           SingleLineInfoItemView policyNumberItem,
                           SingleLineInfoItemView rankingItem,
                           ScrollView scrollView,
                           PccToolbar toolbar) {
        // The component, root and observable field count pass to ViewDataBinding unchanged, before
        // any view field is assigned.
        super(bindingComponent, root, localFieldCount);

        this.authorizationItem = authorizationItem;
        this.companyItem = companyItem;
        this.companyNameItem = companyNameItem;
        this.effectiveDateItem = effectiveDateItem;
        this.groupNameItem = groupNameItem;
        this.groupNumberItem = groupNumberItem;
        this.ineffectiveDateItem = ineffectiveDateItem;
        this.insuredItem = insuredItem;
        this.facilityItem = facilityItem;
        this.relationshipItem = relationshipItem;
        this.policyNumberItem = policyNumberItem;
        this.rankingItem = rankingItem;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
    }

    // data binding methods
    public abstract void setHandler(EditInsuranceFragment handler);
    /**
     * Neither setter has a body here, so each subclass decides how a null or repeated value is
     * handled.
     */
    public abstract void setCoverage(LeadCoverage coverage);
}
