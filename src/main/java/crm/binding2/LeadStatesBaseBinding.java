/*
 * Declares the data-binding holder for a lead search screen. It holds a search row, a states row,
 * a scroll container, a list, a date range text and a toolbar, plus two variables:
 * LeadSearchParams stored as mLeadList and a LeadSearchFragment stored as mLeadDetail. The views
 * are fixed at construction, and the variables change only through the abstract setters.
 */
package crm.binding2;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.ui.lead.LeadSearchFragment;
import com.norsatix.crmandroid.ui.lead.LeadSearchParams;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineView;

public abstract class LeadStatesBaseBinding extends ViewDataBinding {

    // variables
    protected LeadSearchParams mLeadList;

    protected LeadSearchFragment mLeadDetail;

    // views
    public final SingleLineInfoItemView searchItem;
    public final NestedScrollView contentScroll;
    public final SingleLineView statesItem;
    public final RecyclerView recyclerView;
    public final PccTextView dateRangeItem;
    public final PccToolbar toolbar;

    /**
     * Views are assigned positionally in parameter order, and localFieldCount is forwarded
     * unchanged to ViewDataBinding.
     */
    protected LeadStatesBaseBinding(Object bindingComponent, View root, int localFieldCount, SingleLineInfoItemView searchItem, NestedScrollView contentScroll, SingleLineView statesItem, RecyclerView recyclerView, PccTextView dateRangeItem, PccToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.searchItem = searchItem;
        this.contentScroll = contentScroll;
        this.statesItem = statesItem;
        this.recyclerView = recyclerView;
        this.dateRangeItem = dateRangeItem;
        this.toolbar = toolbar;
    }
    /**
     * The setter parameters reuse the m-prefixed field names. Each setter's value type matches the
     * protected field it corresponds to.
     */
    public abstract void setLeadList(LeadSearchParams mLeadList);

    public abstract void setLeadDetail(LeadSearchFragment mLeadDetail);
}
