/*
 * Declares an abstract data-binding base for a lead placement screen. It keeps final references to
 * its SingleLineView rows, LinearLayout groups, a facility row, a primary switch, a scroll view
 * and a toolbar. Data enters only through the abstract setViewModel, whose argument is a
 * NewLeadFragment stored in the protected mViewModel.
 */
package crm.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.ui.lead.NewLeadFragment;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineView;

public abstract class PlacementBindingBase extends ViewDataBinding {

    // view id (hold a reference to the views)
    public final SingleLineView facilityStepLayout;
    public final LinearLayout leadOnlyLayout;
    public final LinearLayout contactLayout;
    public final SingleLineView leadDetailsItem;
    public final LinearLayout mandatoryActivityLayout;
    public final SingleLineView activityTypeItem;
    public final LinearLayout resultLayout;
    public final SingleLineView contactItem;
    public final LinearLayout facilityPickerItem;
    public final SingleLineView residentItem;
    public final ScrollView scrollView;
    public final SingleLineInfoItemView facilityItem;
    /**
     * primarySwitch is the only android.widget.Switch here. The other views are rows, LinearLayout
     * groups, a ScrollView and a toolbar.
     */
    public final Switch primarySwitch;
    public final PccToolbar toolbar;

    // data
    protected NewLeadFragment mViewModel;

    /**
     * SingleLineView and LinearLayout parameters repeat, so two same-typed arguments can be
     * swapped without a compile error; the subclass must pass them in this exact order. mViewModel
     * is not set here and stays null until the subclass stores it.
     */
    protected PlacementBindingBase(Object bindingComponent, View root, int localFieldCount,
                                   SingleLineView facilityStepLayout,
                                   LinearLayout leadOnlyLayout,
                                   LinearLayout contactLayout,
                                   SingleLineView leadDetailsItem,
                                   LinearLayout mandatoryActivityLayout,
                                   SingleLineView activityTypeItem,
                                   LinearLayout resultLayout,
                                   SingleLineView contactItem,
                                   LinearLayout facilityPickerItem,
                                   SingleLineView residentItem,
                                   ScrollView scrollView,
                                   SingleLineInfoItemView facilityItem,
                                   Switch primarySwitch,
                                   PccToolbar toolbar) {
        // ViewDataBinding is constructed first, receiving the component, root and observable field
        // count unchanged.
        super(bindingComponent, root, localFieldCount);

        this.facilityStepLayout = facilityStepLayout;
        this.leadOnlyLayout = leadOnlyLayout;
        this.contactLayout = contactLayout;
        this.leadDetailsItem = leadDetailsItem;
        this.mandatoryActivityLayout = mandatoryActivityLayout;
        this.activityTypeItem = activityTypeItem;
        this.resultLayout = resultLayout;
        this.contactItem = contactItem;
        this.facilityPickerItem = facilityPickerItem;
        this.residentItem = residentItem;
        this.scrollView = scrollView;
        this.facilityItem = facilityItem;
        this.primarySwitch = primarySwitch;
        this.toolbar = toolbar;
    }

    // data binding methods
    public abstract void setViewModel(NewLeadFragment viewModel);
}
