/*
 * Abstract data-binding base for a dashboard row with six label text views and one icon. Its
 * constructor stores the views that a concrete subclass finds in the inflated layout. The
 * protected bindable variables hold the label map, the row holder and the count, and a subclass
 * sets and reads them when it binds.
 */
package crm.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.crmandroid.ui.dashboard.ReportListAdapter;

import java.util.Map;

public abstract class DashboardBaseBinding extends ViewDataBinding {
    @NonNull
    public final PccTextView firstLabelView;
    @NonNull
    public final ImageView iconView;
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
    /**
     * Label strings keyed by Integer; nothing here limits which keys are present, so a lookup may
     * return null.
     */
    @Bindable
    protected Map<Integer, String> labels;
    /**
     * Typed as the report list's view holder, so a binding of this row can reach the holder that
     * owns it.
     */
    @Bindable
    protected ReportListAdapter.ReportViewHolder handler;
    @Bindable
    protected Integer count;

    /**
     * The view arguments are stored as given, and the final fields are never reassigned.
     * localFieldCount goes to ViewDataBinding, which sizes its tracking of observable fields from
     * it.
     */
    protected DashboardBaseBinding(final Object bindingComponent, final View root, final int localFieldCount, final PccTextView firstLabelView, final ImageView iconView, final PccTextView secondLabelView, final PccTextView thirdLabelView, final PccTextView fourthLabelView, final PccTextView fifthLabelView, final PccTextView sixthLabelView) {
        super(bindingComponent, root, localFieldCount);
        this.firstLabelView = firstLabelView;
        this.iconView = iconView;
        this.secondLabelView = secondLabelView;
        this.thirdLabelView = thirdLabelView;
        this.fourthLabelView = fourthLabelView;
        this.fifthLabelView = fifthLabelView;
        this.sixthLabelView = sixthLabelView;
    }

}
