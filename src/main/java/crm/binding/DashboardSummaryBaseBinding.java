/*
 * Abstract data-binding base for a dashboard summary row with six label text views and no icon.
 * Its constructor stores the views that a concrete subclass finds in the inflated layout. The
 * protected bindable variables hold the label map, the report holder and the count for a subclass
 * to bind.
 */
package crm.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.crmandroid.ui.dashboard.ReportListAdapter;

import java.util.Map;

public abstract class DashboardSummaryBaseBinding extends ViewDataBinding {
    @NonNull
    public final PccTextView firstLabelView;
    @NonNull
    public final PccTextView secondLabelView;
    @NonNull
    public final PccTextView thirdLabelView;
    @NonNull
    public final PccTextView fourthLabelView;
    @NonNull
    public final PccTextView fifthLabelView;
    @NonNull
    public final PccTextView sixthLabelView;
    @Bindable
    protected Map<Integer, String> labels;
    /**
     * Same view-holder type as the dashboard row's handler, but stored under the name summary, so
     * code written for one binding does not carry over to the other.
     */
    @Bindable
    protected ReportListAdapter.ReportViewHolder summary;
    @Bindable
    protected Integer count;

    /**
     * The parameters match the dashboard row's constructor without the icon view, so a caller must
     * not pass an icon in this argument order.
     */
    protected DashboardSummaryBaseBinding(final Object bindingComponent, final View root, final int localFieldCount, final PccTextView firstLabelView, final PccTextView secondLabelView, final PccTextView thirdLabelView, final PccTextView fourthLabelView, final PccTextView fifthLabelView, final PccTextView sixthLabelView) {
        super(bindingComponent, root, localFieldCount);
        this.firstLabelView = firstLabelView;
        this.secondLabelView = secondLabelView;
        this.thirdLabelView = thirdLabelView;
        this.fourthLabelView = fourthLabelView;
        this.fifthLabelView = fifthLabelView;
        this.sixthLabelView = sixthLabelView;
    }

}
