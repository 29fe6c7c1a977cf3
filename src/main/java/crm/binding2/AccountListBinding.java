/*
 * Holds direct references to the views of the account list screen: a pinned-header list with a
 * fast scroller, a search control, swipe refresh, a toolbar, a filter spinner and a new-account
 * button, plus the binding of an included loading and empty view. A concrete subclass such as
 * AccountListBindingImpl finds the views and passes them to the constructor, which stores each one
 * in a final public field so callers reach the views without lookups.
 */
package crm.binding2;

import android.view.View;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsatix.android.ui.uicomponent.FastScroller;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.android.ui.uicomponent.fab.FloatingActionButton;
import com.norsatix.android.ui.uicomponent.indexheaderlist.PinnedHeaderRecycleView;
import com.norsatix.android.ui.uicomponent.search.PccSearchViewControl;

public abstract class AccountListBinding extends ViewDataBinding {

    /**
     * View declarations
     */
    public final PinnedHeaderRecycleView accountList;
    public final FastScroller fastScroller;
    /**
     * Not a view but a nested binding; its own views are reached through this object.
     */
    public final LoadingEmptyViewBinding loadingEmptyView;
    public final FloatingActionButton newAccountButton;
    public final PccSearchViewControl searchView;
    public final SwipeRefreshLayout swipeRefresh;
    public final PccToolbar toolbar;
    public final Spinner filterSpinner;


    protected AccountListBinding(final Object bindingComponent, final View root, final int localFieldCount, final PinnedHeaderRecycleView accountList, final FastScroller fastScroller,final LoadingEmptyViewBinding loadingEmptyView, final FloatingActionButton newAccountButton, final PccSearchViewControl searchView, final SwipeRefreshLayout swipeRefresh, final PccToolbar toolbar,final Spinner filterSpinner) {
        super(bindingComponent, root, localFieldCount);
        this.accountList = accountList;
        this.fastScroller = fastScroller;
        this.loadingEmptyView = loadingEmptyView;
        this.newAccountButton = newAccountButton;
        this.searchView = searchView;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
        this.filterSpinner = filterSpinner;
    }
}
