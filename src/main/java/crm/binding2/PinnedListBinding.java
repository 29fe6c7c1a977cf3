/*
 * Keeps final references to the four views of a pinned-header list screen: the list, a progress
 * bar, a title text and the swipe refresh layout, so callers can show loading, set the title and
 * handle refresh without looking views up.
 */
package crm.binding2;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.android.ui.uicomponent.indexheaderlist.PinnedHeaderRecycleView;

/**
 * Extends ViewDataBinding
 * Define all necessary bindable views or components of the xml layout in an abstract class
 */
public abstract class PinnedListBinding extends ViewDataBinding {

    /**
     * View declarations
     */
    public final PinnedHeaderRecycleView pinnedList;
    public final ProgressBar loadingProgress;
    public final PccTextView listTitle;
    public final SwipeRefreshLayout swipeRefresh;



    /**
     * A subclass passes the views in this order after the data binding base arguments, and each is
     * stored as received.
     */
    protected PinnedListBinding(final Object bindingComponent, final View root, final int localFieldCount, final PinnedHeaderRecycleView pinnedList, final ProgressBar loadingProgress, final PccTextView listTitle, final SwipeRefreshLayout swipeRefresh) {
        super(bindingComponent, root, localFieldCount);
        this.pinnedList = pinnedList;
        this.loadingProgress = loadingProgress;
        this.listTitle = listTitle;
        this.swipeRefresh = swipeRefresh;
    }
}
