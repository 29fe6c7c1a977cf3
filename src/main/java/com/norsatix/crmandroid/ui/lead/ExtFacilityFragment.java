/*
 * Runs a picker screen for choosing an external facility. The user types a query or picks a
 * facility type in the toolbar spinner, and each change posts a paged FacilityApi.SearchExt
 * request of 20 items. Replies arrive on the main thread in onEventFacilitySearchExt, which writes
 * each page into facilities at the offset the reply reports and marks entries matching the current
 * selection. A name-sorted copy of the list then goes to the adapter. The adapter calls onAction
 * to fetch the next page and onSelectionChanged when a row is picked, and on back press a changed
 * selection goes to the target fragment as "extra_ext_fac" with RESULT_OK.
 */
package com.norsatix.crmandroid.ui.lead;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsatix.android.network.api.PccRawBaseRequest;
import com.norsatix.android.ui.uicomponent.FastScroller;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.android.ui.uicomponent.indexheaderlist.PinnedHeaderRecycleView;
import com.norsatix.android.ui.uicomponent.search.PccSearchViewControl;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.facility.FacilityApi;
import com.norsatix.crmandroid.api.facility.model.ExtFacility;
import com.norsatix.crmandroid.api.facility.model.ExtFacilityType;
import com.norsatix.crmandroid.ui.BaseFragment;
import com.norsatix.crmandroid.ui.uicomponent.ActionListener;
import com.norsatix.crmandroid.ui.uicomponent.PrimaryTextSpinnerAdapter;
import com.norsatix.crmandroid.ui.uicomponent.picklist.PickListRecyclerAdapter;

import app.session.PicklistCache;
import crm.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own load-more listener (onAction) and selection listener
 * (onSelectionChanged) for the facility adapter.
 */
public class ExtFacilityFragment extends BaseFragment
        implements ActionListener, PickListRecyclerAdapter.SelectionChangeListener {

    private ProgressBar loadingView;
    private PccSearchViewControl searchView;
    private TextView emptyView;
    private Spinner filterSpinner;
    private PinnedHeaderRecycleView pinnedHeaderList;
    private FastScroller fastScroller;
    private FacilityListAdapter facilityAdapter;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Holds loaded pages in server order, so a page that starts at offset N begins at index N; the
     * response handler relies on this when it trims from a reply's offset.
     */
    private List<ExtFacility> facilities = new ArrayList<>();
    private String searchQuery;
    private ExtFacility selectedFacility;
    /**
     * Type id picked in the spinner; 0 is the "all types" entry, and searchFacilities then sends
     * no type filter.
     */
    private Integer facilityTypeId;
    /**
     * Saved in onDestroyView and reapplied in bindViews, so the search box keeps its expanded or
     * collapsed state when the view is rebuilt.
     */
    private boolean searchIconified = true;

    // offset of the currently loaded search page
    private int pageOffset = 0;


    /**
     * The current selection goes into the arguments under "extra_selected" so it can be marked in
     * search results; callingFragment and requestCode are passed to setTargetFragment.
     */
    public static ExtFacilityFragment newInstance(final Fragment callingFragment,
                                                  int requestCode, ExtFacility selected) {
        ExtFacilityFragment frag = new ExtFacilityFragment();

        final Bundle args = new Bundle();
        args.putSerializable("extra_selected", selected);
        frag.setArguments(args);

        frag.setTargetFragment(callingFragment, requestCode);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // newInstance always sets the arguments; the selection read here may be null, and the
        // response handler checks for null before it compares ids.
        selectedFacility = (ExtFacility) args.getSerializable("extra_selected");

        getHostRef()
                .setRegistered(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_ext_facility_list, container, false);
        setupToolbar(view);
        bindViews(view);
        // Must follow bindViews, because setupRecyclerView uses pinnedHeaderList and fastScroller,
        // which bindViews looks up.
        setupRecyclerView();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-requests the page at pageOffset on resume. The reply's handler first removes entries
        // at or after that offset, so the page replaces itself instead of showing twice.
        if (!TextUtils.isEmpty(searchView.getSearchText())) {
            searchFacilities(pageOffset,
                    20,
                    searchView.getSearchText());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        searchIconified = searchView.isIconified();
    }

    @Override
    public boolean onBackPressed() {
        // A result goes back only when the adapter reports a changed selection, and it carries
        // whatever onSelectionChanged last stored; normal back handling runs in both cases.
        if (facilityAdapter.isSelectionChanged()) {
            Intent intent= new Intent();
            intent.putExtra("extra_ext_fac", selectedFacility);
            finishWithResult(Activity.RESULT_OK, intent);
        }
        return super.onBackPressed();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ExtFacilityType selected = (ExtFacilityType) adapterView.getSelectedItem();
                // A null selection falls back to 0, the same value as the "all types" entry.
                facilityTypeId = (selected != null) ? selected.typeId : 0;
                // Changing the type restarts paging at 0, so the next reply's handler drops every
                // stored entry before adding its own. With no query the list is only emptied,
                // since searches need text.
                pageOffset = 0;
                if (TextUtils.isEmpty(searchQuery)) {
                    showFacilities(new ArrayList<ExtFacility>());
                } else {
                    searchFacilities(pageOffset, 20, searchQuery);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFacilitySearchExt(final FacilityApi.SearchExt.Response response) {

        if (response.isSuccess()) {
            // Uses the offset echoed by the reply, not the one last requested. For example, with
            // 40 entries stored and a reply at offset 20, entries 20 to 39 are removed and the new
            // page is appended from index 20.
            pageOffset = response.pageInfo.offset;
            // remove any page data currently at or after offset
            while (pageOffset < facilities.size()) {
                facilities.remove(pageOffset);
            }
            // An empty page marks the end of results, so load-more is switched off. The empty view
            // appears only when nothing at all is loaded, and its text depends on whether a query
            // is set.
            if ((response.extFacilities == null) || response.extFacilities.isEmpty()) {
                facilityAdapter.setLoadMoreEnabled(false);
                facilityAdapter.notifyDataSetChanged();

                if (facilities.isEmpty()) {
                    loadingView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setText(TextUtils.isEmpty(searchQuery) ? R.string.empty_account_list
                            : R.string.empty_result);
                    pinnedHeaderList.setVisibility(View.GONE);
                }
            } else {
                facilities.addAll(response.extFacilities);
                // Rescans every loaded entry, earlier pages included, and flags those whose id
                // equals the current selection; this loop never clears a flag.
                for (ExtFacility extFac : facilities) {
                    if (selectedFacility != null && extFac.extFacId == selectedFacility.extFacId) {
                        extFac.setSelected(true);
                    }
                }
                // Load-more is re-enabled on each non-empty page, so paging goes on until a page
                // comes back empty.
                facilityAdapter.setLoadMoreEnabled(true);
                showFacilities(new ArrayList<>(facilities));
            }

        } else {
            // On failure, results already loaded stay on screen; paging is reset and the list
            // hidden only when nothing was loaded. The error snackbar shows either way.
            if (facilities.isEmpty()) {
                pageOffset = 0;
                facilityAdapter.setFilter(null);
                loadingView.setVisibility(View.GONE);
                pinnedHeaderList.setVisibility(View.GONE);
            }

            showErrorSnackbar(response);
        }

        // Ends the pull-to-refresh indicator after success and failure alike.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onAction() {
        // Requests the page after the current one: with pageOffset 40 this asks for offset 60,
        // size 20. pageOffset moves forward only when the reply arrives and reports its offset.
        searchFacilities(pageOffset + 20,
                20,
                searchQuery);
    }

    @Override
    public void onSelectionChanged() {
        // Stored so that onBackPressed can return the adapter's latest choice.
        selectedFacility = facilityAdapter.getSelectedFacility();
    }

    private void bindViews(View view) {
        searchView = (PccSearchViewControl) view.findViewById(R.id.search_view);
        searchView.setIconified(searchIconified);
        searchView.setQueryTextChangeListener(
                new PccSearchViewControl.QueryTextListener() {
                    @Override
                    public void onQueryChanged(String newQuery) {

                        // Query changes can arrive before the adapter exists, because bindViews
                        // runs before setupRecyclerView in onCreateView.
                        if (facilityAdapter == null) {
                            return;
                        }

                        // Each new query restarts paging at 0. An empty query clears searchQuery
                        // and shows the empty hint instead of searching.
                        pageOffset = 0;
                        if (!TextUtils.isEmpty(newQuery)) {
                            searchQuery = newQuery;

                            searchFacilities(pageOffset, 20, searchQuery);
                        } else {
                            searchQuery = null;

                            showFacilities(new ArrayList<ExtFacility>());

                        }
                    }

                    @Override
                    public void onQuerySubmitted(String text) {
                    }
                }
        );

        searchView.setSearchDelay(300L);

        loadingView = (ProgressBar) view.findViewById(R.id.loading_view);
        pinnedHeaderList = (PinnedHeaderRecycleView) view.findViewById(R.id.ext_facility_list_view);
        fastScroller = (FastScroller) view.findViewById(R.id.fastscroller);

        filterSpinner = (Spinner) view.findViewById(R.id.toolbar_filter);
        // Puts an "all types" entry with typeId 0 at index 0 of the cached picklist items, so the
        // default selection just below means no type filter.
        ArrayList typeList = PicklistCache.getInstance().getPickListItems(23);
        ExtFacilityType nullSortOption = new ExtFacilityType();
        nullSortOption.typeId = 0;
        nullSortOption.description = getString(R.string.ext_fac_all_types);
        typeList.add(0, nullSortOption);

        PrimaryTextSpinnerAdapter spinnerAdapter = new PrimaryTextSpinnerAdapter<>(activity, typeList, getString(R.string.ext_facility_title));
        filterSpinner.setAdapter(spinnerAdapter);
        filterSpinner.setSelection(0);
        // An enabled spinner is drawn at full opacity.
        setSpinnerEnabled(filterSpinner, true);

        emptyView = (TextView) view.findViewById(R.id.empty_view);
        emptyView.setText(R.string.ext_facility_empty_hint);
        emptyView.setVisibility(View.GONE);

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_container);
        swipeRefresh.setColorSchemeResources(R.color.darkPrimaryColorIcon,
                R.color.primaryColor, R.color.lightPrimaryColor);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Pull-to-refresh reloads only when a query exists, starting again from offset 0,
                // so the reply replaces every stored page.
                if (!TextUtils.isEmpty(searchQuery)) {
                    pageOffset = 0;
                    searchFacilities(pageOffset,
                            20,
                            searchQuery);
                }
            }
        });
    }

    private void searchFacilities(int offset, int pageSize, String searchString) {

        // The full-screen loading view is used only while the list is empty and swipeRefresh.isRefreshing()
        // is false. Once results exist, later pages keep the list on screen.
        if (!swipeRefresh.isRefreshing() && facilities.isEmpty()) {
            loadingView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            pinnedHeaderList.setVisibility(View.GONE);
        }

        // The type filter is sent as a string id only when the type is not 0; otherwise null is
        // passed in its place.
        PccRawBaseRequest<FacilityApi.SearchExt.Response, FacilityApi.SearchExt.Response> request = new FacilityApi.SearchExt(
                offset,
                pageSize,
                (facilityTypeId != 0) ? String.valueOf(facilityTypeId) : null,
                searchString,
                null
                );

        // The reply is handled by onEventFacilitySearchExt.
        request.postRequestAsync();
    }

    private void setupRecyclerView() {

        final LayoutInflater inflater = LayoutInflater.from(activity);

        // The adapter starts out on the same facilities list that the search handler later fills
        // and passes a copy of to showFacilities.
        facilityAdapter = new FacilityListAdapter(facilities, activity);
        facilityAdapter.setSearchText("abcdefghijklmnopqrstuvwxyz");
        // Hands load-more and selection callbacks back to this fragment.
        facilityAdapter.setLoadMoreListener(this);
        facilityAdapter.setSelectionListener(this);

        pinnedHeaderList.setAdapter(facilityAdapter);
        pinnedHeaderList.setLayoutManager(new LinearLayoutManager(activity));
        // The fast scroller tracks the list through its layout manager and reads the adapter for
        // its positions.
        fastScroller.attachRecyclerView(pinnedHeaderList,
                (LinearLayoutManager) pinnedHeaderList.getLayoutManager());
        fastScroller.setRecyclerViewAdapter(facilityAdapter);

        facilityAdapter.notifyDataSetChanged();


        // Inflated against the list for layout parameters but not attached; the list shows it as
        // its pinned section header.
        View pinnedHeaderView = inflater.inflate(R.layout.list_section_item,
                pinnedHeaderList, false);
        pinnedHeaderList.setPinnedHeaderView(pinnedHeaderView);
    }

    private void setSpinnerEnabled(Spinner spinner, boolean enabled) {
        spinner.setEnabled(enabled);
        // A disabled spinner is dimmed to 40% opacity.
        spinner.setAlpha(enabled ? 1f : 0.4f);
    }

    private void setupToolbar(View view) {
        PccToolbar toolbar = (PccToolbar) view.findViewById(R.id.toolbar_actionbar);
        toolbar.setupWith(activity,
                false,
                null,
                true,
                null)
                .setNavigationOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                activity.onBackPressed();
                            }
                        }
                );
    }

    private void showFacilities(List<ExtFacility> results) {
        // Sorts the given list in place by name; callers pass a copy, so facilities keeps its page
        // order for the offset trimming.
        if (results.size() > 0) {
            Collections.sort(results, new FacilityNameComparator());

            facilityAdapter.setFacilities(results);
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            pinnedHeaderList.setVisibility(View.VISIBLE);
        } else {


            // An empty list still goes to the adapter so old rows disappear. The empty view shows
            // the hint when there is no query and the no-result text otherwise.
            facilityAdapter.setFacilities(results);
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

            emptyView.setText(TextUtils.isEmpty(searchQuery) ? R.string.ext_facility_empty_hint
                    : R.string.empty_result);

            pinnedHeaderList.setVisibility(View.GONE);
        }
    }

    /**
     * Used by showFacilities to order result copies by facility name through
     * StringUtil.compareStrings.
     */
    public static class FacilityNameComparator implements Comparator<ExtFacility> {
        @Override
        public int compare(ExtFacility lhs, ExtFacility rhs) {
            return StringUtil.compareStrings(lhs.name, rhs.name, true);
        }

    }
}
