package crm.binding2;

import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.api.lead.model.LeadCoverage;
import com.norsatix.crmandroid.ui.lead.EditInsuranceFragment;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView;

/**
 * Abstract binding for the coverage layout. It keeps final view references plus the coverage and
 * fragment variables.
 */
public abstract class CoverageBindingBase extends ViewDataBinding {

    // view id (hold a reference to the views)
    public final SingleLineInfoItemView insuranceCompanyItem;
    public final SingleLineInfoItemView policyItem;
    public final SingleLineInfoItemView groupItem;
    public final SingleLineInfoItemView planItem;
    public final SingleLineInfoItemView expiryItem;

    public final SingleLineInfoItemView effectiveItem;
    public final SingleLineInfoItemView typeItem;
    public final SingleLineInfoItemView statusItem;
    public final SingleLineInfoItemView premiumItem;
    public final SingleLineInfoItemView copayItem;
    public final SingleLineInfoItemView deductibleItem;
    public final SingleLineInfoItemView notesItem;
    public final ScrollView scrollView;
    public final PccToolbar toolbar;

    // data
    protected LeadCoverage coverage;
    /**
     * Written only by subclass setters.
     */
    protected EditInsuranceFragment fragment;

    /**
     * Twelve consecutive parameters share one type. Only their order ties each view to its field,
     * and a swap still compiles.
     */
    protected CoverageBindingBase(Object bindingComponent, View root, int localFieldCount,
                           SingleLineInfoItemView insuranceCompanyItem,
                           SingleLineInfoItemView policyItem,
                           SingleLineInfoItemView groupItem,
                           SingleLineInfoItemView planItem,
                           SingleLineInfoItemView expiryItem,
                           SingleLineInfoItemView effectiveItem,
                           SingleLineInfoItemView typeItem,
                           SingleLineInfoItemView statusItem,
                           SingleLineInfoItemView premiumItem,
                           SingleLineInfoItemView copayItem,
                           SingleLineInfoItemView deductibleItem,
                           SingleLineInfoItemView notesItem,
                           ScrollView scrollView,
                           PccToolbar toolbar) {
        // localFieldCount bounds the observed-field ids a subclass may register.
        super(bindingComponent, root, localFieldCount);

        this.insuranceCompanyItem = insuranceCompanyItem;
        this.policyItem = policyItem;
        this.groupItem = groupItem;
        this.planItem = planItem;
        this.expiryItem = expiryItem;
        this.effectiveItem = effectiveItem;
        this.typeItem = typeItem;
        this.statusItem = statusItem;
        this.premiumItem = premiumItem;
        this.copayItem = copayItem;
        this.deductibleItem = deductibleItem;
        this.notesItem = notesItem;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
    }

    // data binding methods
    public abstract void setFragment(EditInsuranceFragment fragment);
    /**
     * Abstract, and not called anywhere in this class.
     */
    public abstract void setCoverage(LeadCoverage coverage);
}
