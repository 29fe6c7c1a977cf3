/*
 * Shows one dashboard report as a c3 chart in a WebView, or as a paged, searchable, sectioned list
 * of the leads or sales activities behind it, with a spinner choosing between the tile's saved
 * filter and a user-edited custom filter. Loading starts in onViewCreated with the chart request;
 * its response builds the spinner and calls loadPage(0). loadPage then asks either for the saved
 * filter's detail or for one page of detail under the custom filter. Every detail response arrives
 * through an EventBus handler and is funnelled into handleChartResponse, which appends to the
 * shared items list and redraws through showItems. The offset, items, filters and
 * selectedFilterIndex fields carry the paging and filter state between these calls.
 */
package com.norsatix.crmandroid.ui.dashboard;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.common.base.Strings;
import com.norsatix.android.network.api.PccStatusResponse;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.android.ui.uicomponent.SelectableRecyclerAdapter;
import com.norsatix.android.ui.uicomponent.indexheaderlist.PinnedHeaderRecycleView;
import com.norsatix.android.ui.uicomponent.search.PccSearchViewControl;
import com.norsatix.android.ui.uicomponent.search.SearchFilter;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.activity.ActivityApi;
import com.norsatix.crmandroid.api.activity.model.Activity;
import com.norsatix.crmandroid.api.entity.model.PagingInfo;
import com.norsatix.crmandroid.api.report.ReportApi;
import com.norsatix.crmandroid.api.report.model.FilterParam;
import com.norsatix.crmandroid.api.report.model.IChartListItem;
import com.norsatix.crmandroid.api.report.model.LeadChartListItem;
import com.norsatix.crmandroid.api.report.model.SalesActivity;
import com.norsatix.crmandroid.ui.BaseFragment;
import com.norsatix.crmandroid.ui.activities.ViewActivityFragment;
import com.norsatix.crmandroid.ui.lead.LeadDetailFragment;
import com.norsatix.crmandroid.ui.uicomponent.ActionListener;
import com.norsatix.crmandroid.ui.uicomponent.PrimaryTextSpinnerAdapter;

import crm.binding2.DashboardBinding2;
import crm.binding2.LoadingEmptyViewBinding;
import crm.content.ColorUtils;
import app.net.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives list clicks and load-more actions from the adapter, and sorted search results from
 * SearchFilter through onResults.
 */
public class DashboardChartFragment extends BaseFragment implements SelectableRecyclerAdapter.OnItemClickListener,
    SearchFilter.FilterCallback<IChartListItem>, ActionListener {
  private DashboardBinding2 binding;
  private PccToolbar toolbar;
  private ProgressBar progressBar;
  private TextView emptyText;
  private PinnedHeaderRecycleView recyclerView;
  private PccSearchViewControl searchControl;
  private SwipeRefreshLayout swipeRefresh;
  private ReportListAdapter adapter;
  /**
   * Tile passed in through newInstance; its itemId picks the report, screen name and default
   * filter, and its title and key are sent with detail requests.
   */
  private DashboardItem chartData;
  /**
   * Id of the tile's saved filter, taken from the chart response and sent with every request made
   * while spinner position 0 is selected.
   */
  private int customFilterId;
  /**
   * Custom filter, created lazily from the chart's defaults and kept across spinner changes, so
   * edits made in the filter screen survive switching back and forth.
   */
  private FilterParam filterParam;
  /**
   * Original spinner background, captured before updateViewState first repaints it, so the list
   * view can restore it.
   */
  private Drawable listBackground;
  private Menu menu;
  /**
   * Spinner position: 0 is the saved filter, 1 the custom filter.
   */
  private int selectedFilterIndex = 0;
  /**
   * Start index of the last requested page; the next page starts at offset + pageSize.
   */
  private int offset = 0;
  private int pageSize = 50;
  /**
   * Filter in effect: the saved filter from the latest detail response at position 0, or
   * filterParam at position 1. It stays null until one of these is set.
   */
  private FilterParam filters;
  /**
   * View the switcher should show; it outlives the view hierarchy, so a recreated view can be
   * switched back to it.
   */
  private int currentViewId = R.id.chart_graphic_view;
  /**
   * Search box state saved in onPause and restored when the view is rebuilt.
   */
  private boolean searchIconified = true;
  private List<IChartListItem> items;

  public DashboardChartFragment() {
    // The same synchronized list is handed to the adapter and to each SearchFilter, so appending
    // here feeds both without copying.
    items = Collections.synchronizedList(new ArrayList<IChartListItem>());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registration is paired with onDestroy, so responses are received for the whole fragment
    // lifetime, not only while the view exists.
    getHostRef().setRegistered(true);
    setHasOptionsMenu(true);

    chartData = (DashboardItem) getArguments().getSerializable("extra_chart");

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    getHostRef().setRegistered(false);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.chart_detail_menu, menu);

    this.menu = menu;

    // The menu only exists once this callback runs, and updateMenuItems reads it.
    updateMenuItems();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_chart, container, false);

    // Order matters: setupToolbar saves the spinner background before anything repaints it, and
    // setupList needs the recycler view that setupWebAndSearchViews looks up.
    setupToolbar();
    setupWebAndSearchViews();
    setupList();

    return binding.getRoot();
  }

  private void setupToolbar() {
    toolbar = binding.toolbar;

    toolbar.setupWith(activity, false, null, !UiUtils.isTablet(getContext()), null).setNavigationOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        activity.onBackPressed();
      }
    });

    // On tablets the filter spinner is centred in its RelativeLayout.
    if (UiUtils.isTablet(getContext())) {
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.filterSpinner.getLayoutParams();
      params.addRule(RelativeLayout.CENTER_HORIZONTAL);
      binding.filterSpinner.setLayoutParams(params);
    }

    toolbar.inflateMenu(R.menu.chart_detail_menu);
    // Taken before updateViewState, which paints the spinner a solid colour while the chart view
    // is showing.
    listBackground = binding.filterSpinner.getBackground();
    updateViewState();
  }

  public static DashboardChartFragment newInstance(DashboardItem data) {
    DashboardChartFragment fragment = new DashboardChartFragment();
    Bundle args = new Bundle();
    args.putSerializable("extra_chart", data);
    fragment.setArguments(args);
    return fragment;
  }

  private void setupWebAndSearchViews() {
    WebView webView = binding.webView;
    webView.setWebViewClient(new WebViewClient() {

      @Override
      public void onPageFinished(WebView view, String url) {
        // Runs before the default handling on every finished page load.
        com.appdynamics.eumagent.runtime.c.j(this, view, url);
        super.onPageFinished(view, url);
        // Dismisses the loading shown below in this method, so the overlay stays until the chart
        // page has rendered.
        activity.dismissLoading();
      }

    });

    // Consume long clicks so the chart page shows no text selection
    webView.setOnLongClickListener(new View.OnLongClickListener() {

      @Override
      public boolean onLongClick(View v) {
        return true;
      }
    });

    WebSettings webSettings = webView.getSettings();
    // Needed because the chart is drawn by the inline c3.generate script built in buildChartHtml.
    webSettings.setJavaScriptEnabled(true);
    webSettings.setBuiltInZoomControls(true);
    // Pinch zoom stays available, but the on-screen zoom buttons are hidden.
    webSettings.setDisplayZoomControls(false);
    activity.showLoading();

    searchControl = binding.searchView;
    // Restores the state saved in onPause when the view is recreated.
    searchControl.setIconified(searchIconified);
    searchControl.setQueryTextChangeListener(new PccSearchViewControl.QueryTextListener() {
      @Override
      public void onQuerySubmitted(String queryString) {
      }

      @Override
      public void onQueryChanged(String queryString) {
        // Queries typed before setupList has created the adapter are ignored.
        if (adapter == null)
          return;

        if (queryString != null) {
          adapter.getFilter().filter(queryString);
        }
      }
    });

    LoadingEmptyViewBinding loadingEmptyViewBinding = binding.loadingEmptyView;
    progressBar = loadingEmptyViewBinding.loadingProgress;
    emptyText = loadingEmptyViewBinding.emptyView;
    emptyText.setText(R.string.empty_result);
    emptyText.setVisibility(View.GONE);
    recyclerView = binding.recyclerView;

    swipeRefresh = binding.swipeRefresh;
    swipeRefresh.setColorSchemeResources(R.color.darkPrimaryColorIcon, R.color.primaryColor, R.color.lightPrimaryColor);
    swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Pull-to-refresh reloads from the first page; handleChartResponse stops the spinner when
        // the reply arrives.
        loadPage(0);
      }
    });

    // After the view is rebuilt, the switcher starts on its default child, so it is flipped to
    // match the remembered currentViewId.
    if (binding.viewSwitcher.getCurrentView().getId() != currentViewId)
      toggleView(menu.findItem(R.id.switch_button));
  }

  private void setupList() {
    LayoutInflater li = LayoutInflater.from(activity);

    // The adapter shares the items list, so later appends are visible to it once notified.
    adapter = new ReportListAdapter(items, getContext());
    adapter.setOnItemClickListener(this);
    adapter.setListener(this);
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    adapter.notifyDataSetChanged();
    View pinnedHeaderView = li.inflate(R.layout.list_section_item, recyclerView, false);
    recyclerView.setPinnedHeaderView(pinnedHeaderView);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    switch (item.getItemId()) {
      case R.id.switch_button:
        toggleView(item);
        return true;

      case R.id.filter_button:
        // Position 0 is the saved filter; any other position lets the filter screen offer editing.
        boolean showEdit = binding.filterSpinner.getSelectedItemPosition() != 0;
        // Request code 1 is the case handled in onActivityResult.
        activity.startContainerActivityForResult(this, ReportFilterFragment.class, ReportFilterFragment.newInstance(chartData, filters.filters, showEdit), 1);

        return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Saved here and read back by setupWebAndSearchViews when the view is rebuilt.
    searchIconified = searchControl.isIconified();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onViewCreated(View v, Bundle savedInstanceState) {
    super.onViewCreated(v, savedInstanceState);
    // Runs after onCreateView, so the bindings used by the response handlers already exist.
    loadChart();
  }

  @Override
  public void onAction() {
    // Load-more from the adapter. With offset 50 and pageSize 50, this requests loadPage(100); at
    // position 0 the offset is ignored and the saved filter is reloaded.
    loadPage(offset + pageSize);
  }

  @Override
  public String getScreenName() {
    // Maps the tile id to an analytics screen name; ids outside 1 to 6 give null.
    switch (chartData.itemId) {
      case 1:
        return "Dashboard Leads by Source";
      case 2:
        return "Dashboard Open Leads";
      case 3:
        return "Dashboard Activity";
      case 4:
        return "Dashboard Conversation Rate";
      case 5:
        return "Dashboard Lost Leads";
      case 6:
        return "Dashboard Referrals by Account";
      default:
        return null;
    }
  }

  private void toggleView(MenuItem item) {
    // Flips between the graphic and list containers. The target id is stored before showNext so
    // that updateViewState and updateMenuItems style the view being shown, not the one being left.
    View currentView = binding.viewSwitcher.getCurrentView();
    currentViewId = currentView == binding.chartGraphicContainer ? binding.chartListContainer.getId()
                                                                 : binding.chartGraphicContainer.getId();
    updateViewState();
    updateMenuItems();
    binding.viewSwitcher.showNext();
  }

  @Override
  public void onItemClick(View view, int position) {
    IChartListItem listItem = adapter.getItem(position);

    // Leads open directly by id. Sales activities need the full Activity fetched first, which
    // onEventActivityById then shows.
    if (listItem instanceof LeadChartListItem) {
      LeadChartListItem data = (LeadChartListItem) listItem;
      activity.showFragment(LeadDetailFragment.newInstanceById(data.id, false));
    } else if (listItem instanceof SalesActivity) {
      SalesActivity data = (SalesActivity) listItem;
      activity.showLoading();
      // The receiver id tags the request so that only this fragment's handler acts on the reply.
      new ActivityApi.RetrieveById(data.activityId).setTargetReceiverId(getHostRef().getReceiverId()).postRequestAsync();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventActivityById(ActivityApi.RetrieveById.Response response) {
    // Responses requested by other receivers are ignored.
    if (!response.isTargetReceiverId(getHostRef().getReceiverId()))
      return;

    // Matches the showLoading in onItemClick, and runs whether or not the request succeeded.
    activity.dismissLoading();

    if (response.isSuccess()) {
      Activity loadedActivity = response.activity;
      if (loadedActivity != null)
        activity.showFragment(ViewActivityFragment.newInstance(loadedActivity));
    }
  }

  private void loadChart() {
    // The reply arrives in onEventRetrieveChartV2.
    new ReportApi.RetrieveChartV2(chartData.itemId).postRequestAsync();
  }

  private String buildChartHtml(String chart) {
    // The chart JSON is substituted as the c3.generate config. It is passed as a format argument,
    // so percent signs inside it are not read as format specifiers. The relative stylesheet and
    // script paths resolve against the asset base URL given in loadHtml.
    return String.format("<html><head><link rel=\"stylesheet\" type=\"text/css\" href=\"c3.min.css\" />"
                         + "<script type=\"text/javascript\" src=\"c3.min.js\" charset=\"utf-8\"></script>"
                         + "<script type=\"text/javascript\" src=\"d3.min.js\" charset=\"utf-8\"></script></head>"
                         + "<body><div id=\"chart\"></div><script>var chart = c3.generate(%s);</script></body></html>",
                         chart);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventChartActivity(ReportApi.RetrieveChartDetailV2.Activity.Response response) {
    handleChartResponse(response, response.activities, response.pagingInfo);
  }

  /**
   * Shared by all detail replies. When a reply has no rows or no paging info, the items already
   * loaded stay, and the empty text appears only if the adapter holds nothing. Otherwise the page
   * is appended and shown through the active search. The refresh spinner is stopped on every path.
   */
  private void handleChartResponse(PccStatusResponse response, List<? extends IChartListItem> results, PagingInfo pagingInfo) {
    if (response.isSuccess()) {
      if (results == null || results.size() == 0 || pagingInfo == null) {
        // First page came back empty, so the adapter is pointed at the empty shared list.
        if (offset == 0 && items.isEmpty())
          adapter.setItems(items);

        if (adapter.getItemCount() == 0) {
          progressBar.setVisibility(View.GONE);
          recyclerView.setVisibility(View.GONE);
          emptyText.setVisibility(View.VISIBLE);
        }

        adapter.setHeaderVisible(false);
        adapter.notifyDataSetChanged();
      } else {
        // Align the offset with the page the server returned
        if (pagingInfo.totalRecords > offset)
          offset = (pagingInfo.pageNumber - 1) * pagingInfo.pageSize;

        // Pages are appended. loadPage and handleDetailResponse clear the list when a fresh load
        // starts.
        items.addAll(results);

        // Section headers are shown only under the custom filter.
        adapter.setHeaderVisible(selectedFilterIndex == 0 ? false : true);
        // A new filter is built over the grown list, so searches cover the appended rows too.
        adapter.setFilter(new SearchFilter<>(items, this));

        // With a query active, the query is set again rather than showing every item, so the list
        // does not appear unfiltered.
        if (!TextUtils.isEmpty(searchControl.getSearchText().trim())) {
          searchControl.setSearchText(searchControl.getSearchText());
        } else {
          showItems(items);
        }
      }
    } else {
      progressBar.setVisibility(View.GONE);
      recyclerView.setVisibility(View.GONE);
      emptyText.setVisibility(View.VISIBLE);
      if (!response.isSuccess()) {
        showErrorSnackbar(response);
      }
    }
    swipeRefresh.setRefreshing(false);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventConversionRate(ReportApi.RetrieveChartDetailV2.ConversionRate.Response response) {
    handleChartResponse(response, response.leads, response.pagingInfo);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventConversionRate(ReportApi.RetrieveDetailByFilterId.ConversionRate.Response response) {
    handleDetailResponse(response, response.leads);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventDetailByFilterId(ReportApi.RetrieveDetailByFilterId.Activity.Response response) {
    handleDetailResponse(response, response.activities);
  }

  /**
   * Saved-filter replies replace rather than append: the filter they carry becomes the active one,
   * and items and offset reset before the shared handling runs.
   */
  private void handleDetailResponse(ReportApi.RetrieveDetailByFilterId.ReportDetailResponse response, List<? extends IChartListItem> results) {
    if (response.isSuccess()) {
      filters = response.filter;
      // The saved date queries arrive as raw strings until alignInfo reads them.
      filters.filters.leadDate.alignInfo();
      // Each of the three date criteria is aligned the same way before the filter is used.
      filters.filters.moveInDate.alignInfo();
      filters.filters.activityDate.alignInfo();
      items.clear();
      offset = 0;
      handleChartResponse(response, results, response.pagingInfo);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventLeadBySource(ReportApi.RetrieveChartDetailV2.LeadBySource.Response response) {
    handleChartResponse(response, response.leads, response.pagingInfo);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventLeadBySource(ReportApi.RetrieveDetailByFilterId.LeadBySource.Response response) {
    handleDetailResponse(response, response.leads);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventLostLead(ReportApi.RetrieveChartDetailV2.LostLead.Response response) {
    handleChartResponse(response, response.leads, response.pagingInfo);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventLostLead(ReportApi.RetrieveDetailByFilterId.LostLead.Response response) {
    handleDetailResponse(response, response.leads);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventOpenLead(ReportApi.RetrieveChartDetailV2.OpenLead.Response response) {
    handleChartResponse(response, response.leads, response.pagingInfo);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventOpenLead(ReportApi.RetrieveDetailByFilterId.OpenLead.Response response) {
    handleDetailResponse(response, response.leads);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventReferralByAccount(ReportApi.RetrieveChartDetailV2.ReferralByAccount.Response response) {
    handleChartResponse(response, response.leads, response.pagingInfo);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventReferralByAccount(ReportApi.RetrieveDetailByFilterId.ReferralByAccount.Response response) {
    handleDetailResponse(response, response.leads);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventRetrieveChartV2(ReportApi.RetrieveChartV2.Response response) {
    if (response.isSuccess()) {
      // Renders the chart, builds the spinner from the saved filter name plus the custom filter
      // title, then loads the list for the selected position.
      loadHtml(response.tile.chart.toString());
      setupFilterSpinner(new String[] {response.tile.customFilterName, getString(R.string.custom_filter_title) });
      customFilterId = response.tile.customFilterId;
      loadPage(0);
    } else {
      // On failure the loading shown in setupWebAndSearchViews is dismissed here, because no page
      // will finish loading.
      activity.dismissLoading();
      progressBar.setVisibility(View.GONE);
      showErrorSnackbar(response);
    }
  }

  private void loadHtml(String chart) {
    String html = buildChartHtml(chart);
    WebView webView = binding.webView;
    com.appdynamics.eumagent.runtime.c.e(webView);
    // The asset base URL lets the page load the c3 and d3 files bundled with the app.
    webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
  }

  private void loadChartDetail(int offset) {
    // The full-screen progress is shown only for a first, non-pull load; while paging, the
    // existing list stays visible.
    if (!swipeRefresh.isRefreshing() && items.isEmpty()) {
      progressBar.setVisibility(View.VISIBLE);
      emptyText.setVisibility(View.GONE);
      binding.recyclerView.setVisibility(View.GONE);
    }

    // Under the custom filter, filters points at filterParam, which is set before any call here.
    ReportApi.RetrieveChartDetailV2.createChartDetail(offset, pageSize, chartData.title, filters.filters).postRequestAsync();
  }

  private void loadPage(final int offset) {
    // The saved filter is always reloaded whole, with no offset. Only the custom filter pages.
    if (selectedFilterIndex == 0) {
      loadDetailByFilter();
    } else {
      this.offset = offset;

      // Starting over clears the shared list so the reply is not appended to stale rows.
      if (offset == 0) {
        items.clear();
        this.offset = 0;
      }

      loadChartDetail(offset);
    }
  }

  private void loadDetailByFilter() {
    // Unlike loadChartDetail, the progress is shown even when items exist, because the reply
    // replaces them.
    if (!swipeRefresh.isRefreshing()) {
      progressBar.setVisibility(View.VISIBLE);
      emptyText.setVisibility(View.GONE);
      binding.recyclerView.setVisibility(View.GONE);
    }

    ReportApi.RetrieveDetailByFilterId.createDetailRequest(chartData.itemId, customFilterId).postRequestAsync();
  }

  private void setupFilterSpinner(String[] filters) {
    PrimaryTextSpinnerAdapter adapter = new PrimaryTextSpinnerAdapter<>(activity, filters, chartData.key);
    this.binding.filterSpinner.setAdapter(adapter);
    // Reapplies the remembered position, so a rebuilt spinner keeps the user's choice.
    this.binding.filterSpinner.setSelection(selectedFilterIndex, false);
    this.binding.filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        selectedFilterIndex = position;

        if (position != 0) {
          // The default filter is created once per fragment and reused on later selections.
          if (filterParam == null)
            filterParam = FilterParam.generateDefaultFilter(chartData.itemId);

          DashboardChartFragment.this.filters = filterParam;
        }

        // Every selection reloads from the first page and refreshes whether the switch button is
        // enabled.
        loadPage(0);
        updateMenuItems();
      }

      @Override
      public void onNothingSelected(AdapterView<?> arg0) {
      }
    });

    updateViewState();
  }

  private void updateViewState() {
    // The spinner adapter is refreshed so its rows redraw with the new state.
    if (this.binding.filterSpinner.getAdapter() != null)
      ((PrimaryTextSpinnerAdapter) this.binding.filterSpinner.getAdapter()).notifyDataSetChanged();

    // The spinner is usable only in list view; in chart view it is disabled and painted in the
    // primary colour.
    boolean enabled = currentViewId == R.id.chart_list_view;
    Spinner spinner = this.binding.filterSpinner;
    if (!enabled) {
      spinner.setBackgroundColor(ColorUtils.getColor(getContext(), R.color.primaryColor));
    } else {
      spinner.setBackgroundDrawable(listBackground);
    }

    this.binding.filterSpinner.setEnabled(enabled);
  }

  private void updateMenuItems() {
    // The filter action appears only when the list is showing.
    boolean showFilter = currentViewId != binding.chartGraphicContainer.getId() ? true : false;
    menu.findItem(R.id.filter_button).setVisible(showFilter);

    // The switch button works only with the saved filter. Under the custom filter it is disabled
    // and tinted grey, so the view cannot be changed.
    boolean isCurrentFilter = selectedFilterIndex != 0 ? false : true;
    menu.findItem(R.id.switch_button).setIcon(currentViewId == binding.chartGraphicContainer.getId() ? R.drawable.ic_format_list_bulleted_white_24dp
                                                                                                     : R.drawable.ic_graphic_white);
    menu.findItem(R.id.switch_button).setEnabled(isCurrentFilter);
    int colorId = isCurrentFilter ? R.color.white : R.color.disabled_text_color;
    menu.findItem(R.id.switch_button).getIcon().setColorFilter(ColorUtils.getColor(getContext(), colorId), PorterDuff.Mode.SRC_IN);
  }

  private void showItems(List<IChartListItem> items) {
    // The list is sorted in place before display, which also reorders the shared items list when
    // that list is passed in.
    if (items.size() > 0) {
      Collections.sort(items, new ItemComparator());
      this.adapter.setItems(items);
      this.progressBar.setVisibility(View.GONE);
      this.emptyText.setVisibility(View.GONE);
      this.recyclerView.setVisibility(View.VISIBLE);
    } else {
      adapter.setItems(items);
      // Nothing matched but section headers are on, so the next page is requested in case later
      // rows match.
      if (this.adapter.isHeaderVisible()) {
        onAction();
      } else {
        this.progressBar.setVisibility(View.GONE);
        this.emptyText.setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Orders by section index string, ignoring case, and ties break on display title. Two sales
   * activities with the same section compare first by scheduledStart as plain strings. For
   * example, "Alpha" sorts before "beta", and the not-specified section goes after both.
   */
  public class ItemComparator implements Comparator<IChartListItem> {
    public ItemComparator() {
    }

    @Override
    public int compare(IChartListItem lhs, IChartListItem rhs) {
      // Null index strings count as empty, so they sort before any named section.
      int compare = Strings.nullToEmpty(lhs.getIndexString()).compareToIgnoreCase(Strings.nullToEmpty(rhs.getIndexString()));

      if (compare == 0) {
        if (lhs instanceof SalesActivity && rhs instanceof SalesActivity) {
          // A plain string comparison, so the dates order correctly only when the strings share a
          // sortable format.
          int compareDate = Strings.nullToEmpty(((SalesActivity) lhs).scheduledStart).compareTo(Strings.nullToEmpty(((SalesActivity) rhs).scheduledStart));
          if (compareDate != 0)
            return compareDate;
        }
        compare = Strings.nullToEmpty(lhs.getDisplayTitle()).compareToIgnoreCase(Strings.nullToEmpty(rhs.getDisplayTitle()));
      } else {
        // Items without a section always sort last
        if (getString(R.string.not_specified_option).equals(lhs.getIndexString())) {
          return 1;
        } else if (getString(R.string.not_specified_option).equals(rhs.getIndexString())) {
          return -1;
        }
      }

      return compare;
    }
  }

  @Override
  public void onResults(List<IChartListItem> results) {
    // Called with the filtered subset; showItems sorts it and shows it, or asks for more rows when
    // it is empty.
    showItems(results);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == android.app.Activity.RESULT_OK) {
      // The edited criteria from the filter screen opened by the filter button.
      FilterParam.Filters filter = (FilterParam.Filters) data.getSerializableExtra("extra_report_filter");
      switch (requestCode) {
        case 1:
          // filters and filterParam become the same object, so setting its criteria here also
          // keeps them for later spinner selections.
          if (this.filterParam == null)
            this.filterParam = FilterParam.generateDefaultFilter(chartData.itemId);
          this.filters = this.filterParam;
          this.filters.filters = filter;
          // An edited filter restarts paging at zero with an empty list.
          offset = 0;
          items.clear();
          loadChartDetail(offset);
          break;
      }
    }
  }
}
