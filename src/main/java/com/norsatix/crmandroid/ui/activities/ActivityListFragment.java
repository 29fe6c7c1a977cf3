/*
 * Shows the current user's activities in a pinned-header list, with a filter spinner, a search box
 * and pull-to-refresh. Each resume posts RetrieveList. The response keeps only supported types in
 * activities, and applyFilter copies the matching ones into filteredActivities and gives them to
 * the adapter through a SearchFilter. showActivities sorts and shows the result. Successful create
 * and update responses refetch one activity by id and merge it in before filtering again. Taps
 * open ViewActivityFragment and track the selection on themed-navigator layouts.
 */
package com.norsatix.crmandroid.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.android.ui.uicomponent.SelectableRecyclerAdapter;
import com.norsatix.android.ui.uicomponent.indexheaderlist.PinnedHeaderRecycleView;
import com.norsatix.android.ui.uicomponent.search.PccSearchViewControl;
import com.norsatix.android.ui.uicomponent.search.SearchFilter;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.activity.ActivityApi;
import com.norsatix.crmandroid.api.activity.model.Activity;
import com.norsatix.crmandroid.ui.BaseFragment;
import com.norsatix.crmandroid.ui.EmptySecondaryFragment;
import com.norsatix.crmandroid.ui.uicomponent.PrimaryTextSpinnerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.session.Session;
import crm.util.DateUtil;

public class ActivityListFragment extends BaseFragment implements SelectableRecyclerAdapter.OnItemClickListener,
        SearchFilter.FilterCallback<Activity> {

    private SwipeRefreshLayout swipeRefresh;
    private ActivityAdapter adapter;
    /**
     * Unfiltered supported activities from the last list response, plus activities merged in by
     * id; each list response replaces the list object rather than clearing it.
     */
    private List<Activity> activities = Collections.synchronizedList(new ArrayList<Activity>());
    private ProgressBar loadingView;
    private PinnedHeaderRecycleView activityList;
    private TextView emptyView;
    private Spinner filterSpinner;
    /**
     * Cleared and refilled by applyFilter, then wrapped in the SearchFilter that text searches run
     * over.
     */
    private List<Activity> filteredActivities = Collections.synchronizedList(new ArrayList<Activity>());
    /**
     * The spinner position selects the filter: 0 keeps status id 1, 1 additionally requires
     * scheduledStart before DateUtil.daysFromNow(0L), and 2 keeps everything.
     */
    private int filterMode = 0;
    private PccSearchViewControl searchView;
    /**
     * Saved in onPause and applied when the view is rebuilt, so the search box keeps its expanded
     * or collapsed state.
     */
    private boolean iconified = true;

    private void setupToolbar(View rootView) {
        PccToolbar toolbar = rootView.findViewById(R.id.activity_list_toolbar);
        toolbar.setupWith(activity, false, null, true, null)
                .setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.onBackPressed();
                    }
                });
        activity.setupToolbarNavigation(toolbar);
    }

    private void setupViews(View rootView) {
        searchView = rootView.findViewById(R.id.search_view);
        searchView.setIconified(iconified);
        searchView.setQueryTextChangeListener(new PccSearchViewControl.QueryTextListener() {
            @Override
            public void onQuerySubmitted(String query) {
            }

            @Override
            public void onQueryChanged(String query) {
                // The adapter is created in setupList, after setupViews, so queries that arrive
                // before then are dropped.
                if (adapter == null) {
                    return;
                }
                // The spinner is disabled while search text is present and enabled again once the
                // query is empty, so a filter change never runs under an active search.
                setSpinnerEnabled(filterSpinner, false);

                if (query != null) {
                    // Filtered results come back through onResults, which passes them to
                    // showActivities.
                    adapter.getFilter().filter(query);
                }

                if (TextUtils.isEmpty(query)) {
                    setSpinnerEnabled(filterSpinner, true);
                }
            }
        });

        loadingView = rootView.findViewById(R.id.loading_view);
        activityList = rootView.findViewById(R.id.activity_list_view);
        emptyView = rootView.findViewById(R.id.empty_view);
        filterSpinner = rootView.findViewById(R.id.toolbar_filter);
        PrimaryTextSpinnerAdapter spinnerAdapter = new PrimaryTextSpinnerAdapter<>(activity,
                activity.getResources().getTextArray(R.array.activity_spinner_filter), getString(R.string.activities_title));
        filterSpinner.setAdapter(spinnerAdapter);
        // Position 0 matches the initial filterMode of 0.
        filterSpinner.setSelection(0);
        // Stays disabled until a successful list response enables it.
        setSpinnerEnabled(filterSpinner, false);
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh_container);
        swipeRefresh.setColorSchemeResources(R.color.darkPrimaryColorIcon, R.color.primaryColor, R.color.lightPrimaryColor);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull re-sends the request; the list response handler stops the refresh
                // indicator.
                loadActivities();
            }
        });
    }

    private void loadActivities() {
        if (!swipeRefresh.isRefreshing() && activities.isEmpty()) { // don't display progress on refresh or if activities are present
            loadingView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            activityList.setVisibility(View.GONE);
        }
        // Only the user id is given; the response is matched by this fragment's receiver id.
        new ActivityApi.RetrieveList(null, Session.getInstance().getUserId(), null, null, null, null)
                .setTargetReceiverId(getHostRef().getReceiverId())
                .postRequestAsync();
    }

    private void setupList() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adapter = new ActivityAdapter(activities, getContext());
        adapter.setOnItemClickListener(this);
        activityList.setAdapter(adapter);
        activityList.setLayoutManager(new LinearLayoutManager(activity));
        adapter.rebuildSections();
        // Inflated against the list for its layout params but not attached, then handed to the
        // list as its pinned header.
        View headerView = inflater.inflate(R.layout.list_section_item_activity, activityList, false);
        activityList.setPinnedHeaderView(headerView);
    }

    private void setSpinnerEnabled(Spinner spinner, boolean enable) {
        spinner.setEnabled(enable);
        spinner.setAlpha(enable ? 1f : 0.4f);
    }

    /**
     * An empty result shows empty_result, which differs from empty_activity_list, shown when the
     * server returned no activities at all.
     */
    private void showActivities(List<Activity> activities) {
        if (activities.size() > 0) {
            // Sorts in place by Activity's natural order, so the caller's list is reordered too.
            // That list may be filteredActivities or search results.
            Collections.sort(activities);
            adapter.updateActivities(activities);
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            activityList.setVisibility(View.VISIBLE);
        } else {
            adapter.updateActivities(activities);
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.empty_result);
            activityList.setVisibility(View.GONE);
        }
    }

    private void applyFilter() {
        // Example: three activities with status ids 1, 1 and 2, where the first starts yesterday
        // and the second tomorrow. Mode 0 keeps both status-1 activities; mode 1 keeps only
        // yesterday's. A null scheduledStart is excluded in mode 1, and any mode other than 0, 1
        // or 2 leaves the list empty.
        if (filterMode != 2) {
            if (!swipeRefresh.isRefreshing()) { // don't display progress on refresh
                loadingView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                activityList.setVisibility(View.GONE);
            }

            filteredActivities.clear();
            for (Activity activity : activities) {
                switch (filterMode) {
                    case 0:
                        if (activity.status.id == 1) {
                            filteredActivities.add(activity);
                        }
                        break;
                    case 1:
                        if (activity.status.id == 1) {
                            Date scheduledStart = activity.scheduledStart;
                            if (scheduledStart != null && scheduledStart.before(DateUtil.daysFromNow(0L))) {
                                filteredActivities.add(activity);
                            }
                        }
                        break;
                }
            }
        } else {
            filteredActivities.clear();
            filteredActivities.addAll(activities);
        }

        // A new SearchFilter is built each time so that text searches run over the newly filtered
        // list.
        adapter.setFilter(new SearchFilter<>(filteredActivities, this));

        if (!TextUtils.isEmpty(searchView.getSearchText().trim())) { // apply existing search filter with refreshed activities
            searchView.setSearchText(searchView.getSearchText());
        } else { // or just show results
            showActivities(filteredActivities);
        }
    }

    //replace the equal activity, or add it if not found
    private void updateActivity(Activity updatedActivity) {
        // Only the first activity that equals the update is removed, and break ends the loop at
        // once after the removal. The update is appended at the end, and showActivities sorts it
        // back into place.
        for (Activity activity : activities) {
            if (activity.equals(updatedActivity)) {
                activities.remove(activity);
                break;
            }
        }
        activities.add(updatedActivity);

        applyFilter();
    }

    private void loadActivityById(int activityId) {
        // Dismissed again in onEventActivityById, whatever the outcome.
        activity.showLoading();
        new ActivityApi.RetrieveById(activityId)
                .setTargetReceiverId(getHostRef().getReceiverId())
                .postRequestAsync();
    }

    // Fragment Lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getHostRef().setRegistered(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_activities, container, false);
        setupToolbar(rootView);
        setupViews(rootView);
        setupList();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        iconified = searchView.isIconified();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, for example after coming back from an activity's detail.
        loadActivities();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // With no activities loaded yet, a selection, such as the initial one made when
                // the spinner is laid out, is ignored and filterMode is left as it was.
                if (activities.size() == 0) {
                    return;
                }
                filterMode = position;
                applyFilter();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    @Override
    public String getScreenName() {
        return "Activity List";
    }

    // Adapter Click Listener
    @Override
    public void onItemClick(View v, int position) {
        searchView.clearFocus();
        Activity activity = adapter.getActivity(position);
        // Taps at positions for which the adapter returns no activity do nothing.
        if (activity == null) {
            return;
        }
        if (this.activity.usesThemedNavigator()) {
            // On themed layouts, tapping the row that is already selected does nothing, so the
            // open detail is not reopened.
            if (adapter.isSelected(activity.getId())) {
                return;
            }
            adapter.setSelectedItem(activity.getId());
        }
        // Uses request code 3, the same code ActivitiesActivity uses for the secondary pane.
        this.activity.showFragmentForResult(ViewActivityFragment.newInstance(activity), 3);
    }

    // Filter Callback
    @Override
    public void onResults(List<Activity> results) {
        // Text search results arrive here.
        showActivities(results);
    }

    // EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventActivityById(ActivityApi.RetrieveById.Response response) {
        if (!response.isTargetReceiverId(getHostRef().getReceiverId())) {
            return;
        }

        activity.dismissLoading();
        if (response.isSuccess()) {
            // A successful response without an activity changes nothing, though loading has
            // already been dismissed.
            if (response.activity != null) {
                updateActivity(response.activity);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventActivityList(ActivityApi.RetrieveList.Response response) {
        if (!response.isTargetReceiverId(getHostRef().getReceiverId())) {
            return;
        }

        if (response.isSuccess()) {
            setSpinnerEnabled(filterSpinner, true);

            if (response.activities.isEmpty()) {
                activities = new ArrayList<>();
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(R.string.empty_activity_list);
                activityList.setVisibility(View.GONE);
            } else {
                List<Activity> supportedActivities = new ArrayList<>();
                for (Activity activity : response.activities) {
                    // Unsupported types are dropped before filtering; if every activity is
                    // unsupported, applyFilter ends up showing empty_result.
                    if (activity.type.isSupportedType()) {
                        supportedActivities.add(activity);
                    }
                }
                activities = supportedActivities;
                applyFilter();
            }

            // This runs before setRefreshing(false) below, so isRefreshing still tells whether
            // this response came from a pull. Only then, on themed layouts, the secondary pane is
            // redrawn with the selected activity or the placeholder.
            if (swipeRefresh.isRefreshing() && this.activity.usesThemedNavigator()) {
                Activity selected = (Activity) adapter.findSelectedItem();
                if (selected == null) {
                    EmptySecondaryFragment secondaryFragment = EmptySecondaryFragment.newInstance("", getString(R.string.empty_selected_activity));
                    activity.showFragmentForResult(secondaryFragment, 3);
                } else {
                    activity.showFragmentForResult(ViewActivityFragment.newInstance(selected), 3);
                }
            }
        } else {
            // On failure only the loading view is hidden; the list and empty view keep their
            // current state.
            loadingView.setVisibility(View.GONE);
            showErrorSnackbar(response);
        }

        // Every response addressed to this fragment stops the refresh indicator, whether it
        // succeeded or failed.
        swipeRefresh.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCreateActivity(ActivityApi.Create.Response response) {
        // This handler and the update handler do not check the receiver id, so any successful
        // create or update response triggers a refetch by id.
        if (response.isSuccess()) {
            loadActivityById(response.activityId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateActivity(ActivityApi.Update.Response response) {
        if (response.isSuccess()) {
            loadActivityById(response.activityId);
        }
    }


}
