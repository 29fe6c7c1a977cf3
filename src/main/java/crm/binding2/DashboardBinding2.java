/*
 * Holds the views of a dashboard screen for data binding: a toolbar with a filter spinner, a view
 * switcher, chart containers and a web view, a pinned-header list with search and
 * swipe-to-refresh, and an included loading/empty-view binding. A subclass finds these views once
 * and hands them to the constructor, which stores each in a final field. A protected slot keeps
 * the dashboard item used as view model.
 */
package crm.binding2;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.ViewSwitcher;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.android.ui.uicomponent.indexheaderlist.PinnedHeaderRecycleView;
import com.norsatix.android.ui.uicomponent.search.PccSearchViewControl;
import com.norsatix.crmandroid.ui.dashboard.DashboardItem;

public abstract class DashboardBinding2 extends ViewDataBinding {
  public final LinearLayout chartGraphicContainer;

  public final LinearLayout chartListContainer;

  public final WebView webView;

  public final PinnedHeaderRecycleView recyclerView;

  /**
   * A binding object for an included layout, not a View; the subclass registers it as a contained
   * binding so that it is rebound together with this one.
   */
  public final LoadingEmptyViewBinding loadingEmptyView;

  public final PccSearchViewControl searchView;

  public final SwipeRefreshLayout swipeRefresh;

  public final PccToolbar toolbar;

  public final Spinner filterSpinner;

  public final RelativeLayout toolbarLayout;

  public final ViewSwitcher viewSwitcher;

  /**
   * The constructor does not set this, so it stays null until a subclass setter stores an item.
   */
  protected DashboardItem mViewModel;

  protected DashboardBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout chartGraphicContainer, LinearLayout chartListContainer, WebView webView,
      PinnedHeaderRecycleView recyclerView, LoadingEmptyViewBinding loadingEmptyView,
      PccSearchViewControl searchView, SwipeRefreshLayout swipeRefresh, PccToolbar toolbar,
      Spinner filterSpinner, RelativeLayout toolbarLayout, ViewSwitcher viewSwitcher) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chartGraphicContainer = chartGraphicContainer;
    this.chartListContainer = chartListContainer;
    this.webView = webView;
    this.recyclerView = recyclerView;
    this.loadingEmptyView = loadingEmptyView;
    this.searchView = searchView;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.filterSpinner = filterSpinner;
    this.toolbarLayout = toolbarLayout;
    this.viewSwitcher = viewSwitcher;
  }
}
