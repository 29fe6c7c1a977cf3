/*
 * Declares the data-binding holder for a time range picker screen: start, end and range item rows,
 * a layout inside a scroll view and a toolbar. Its two variables are the TimeRangePickerFragment
 * and the fragment's nested TimePickerQuery. The views are fixed at construction, and the fragment
 * and query change only through abstract setters that a subclass implements.
 */
package crm.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.ui.dashboard.TimeRangePickerFragment;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView;

public abstract class TimeRangePickerBinding extends ViewDataBinding {

    // variables
    protected TimeRangePickerFragment mFragment;
    protected TimeRangePickerFragment.TimePickerQuery mQuery;

    // views
    public final SingleLineInfoItemView startTimeItem;
    public final LinearLayout timeRangeLayout;
    public final ScrollView scrollView;
    public final PccToolbar toolbar;
    public final SingleLineInfoItemView endTimeItem;
    public final SingleLineInfoItemView rangeItem;

    /**
     * startTimeItem, endTimeItem and rangeItem share a type, so swapping them in a call compiles
     * but binds the wrong rows.
     */
    protected TimeRangePickerBinding(Object bindingComponent, View root, int localFieldCount, SingleLineInfoItemView startTimeItem, LinearLayout timeRangeLayout, ScrollView scrollView, PccToolbar toolbar, SingleLineInfoItemView endTimeItem, SingleLineInfoItemView rangeItem) {
        super(bindingComponent, root, localFieldCount);
        this.startTimeItem = startTimeItem;
        this.timeRangeLayout = timeRangeLayout;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.endTimeItem = endTimeItem;
        this.rangeItem = rangeItem;
    }
    public abstract void setFragment(TimeRangePickerFragment fragment);

    public abstract void setQuery(TimeRangePickerFragment.TimePickerQuery query);

}
