/*
 * Searches residents through MpiApi with the criteria passed in its arguments and lists the
 * matches, letting the caller pick one or create a new resident. A search is posted on every
 * resume and on each pull-to-refresh, and onEventSearchMpi replaces the list or shows an empty
 * state. When opened with target request code 1, tapping a row fetches the full resident by id and
 * closes with it as the result. A resident created through the edit screen (request code 3) is
 * returned the same way but flagged as new. Both paths return the resident under the "resident"
 * extra.
 */
package com.norsatix.crmandroid.ui.lead;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsatix.android.ui.uicomponent.FastScroller;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.android.ui.uicomponent.SelectableRecyclerAdapter;
import com.norsatix.android.ui.uicomponent.fab.AutoHideFabListener;
import com.norsatix.android.ui.uicomponent.indexheaderlist.IndexItem;
import com.norsatix.android.ui.uicomponent.indexheaderlist.PinnedHeaderRecycleView;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.mpi.MpiApi;
import com.norsatix.crmandroid.api.mpi.model.Resident;
import crm.fragment.BaseDetailFragment;
import crm.feature.FeatureFlag;
import crm.feature.FeatureFlags;
import crm.resident.edit.EditResidentFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link BaseDetailFragment} subclass.
 */
public class ResidentSearchResultFragment extends BaseDetailFragment implements SelectableRecyclerAdapter.OnItemClickListener {

    /**
     * Search criteria read from the arguments in onCreate; each is null when it was not given.
     */
    private String firstName;

    private String lastName;

    /**
     * Null when no number was given; zero is treated as absent both when the arguments are built
     * and when they are read.
     */
    private Integer mpiNumber;

    private String ssnSin;

    private String dateOfBirth;

    private Integer resultLimit = 50;

    /**
     * Latest search results; a successful response replaces the list, and while it is empty a
     * search shows the full-screen progress bar.
     */
    private List<Resident> residents = new ArrayList<>();

    private ProgressBar progressBar;

    private PinnedHeaderRecycleView recyclerView;

    private FastScroller fastScroller;

    private TextView emptyView;

    private ResidentListAdapter adapter;

    private SwipeRefreshLayout swipeRefresh;

    /**
     * Created in onCreateView and cleared on each showResults.
     */
    private ArrayList<IndexItem> sectionItems;

    private ArrayList<Integer> headerPositions;

    /**
     * Only non-null criteria are stored, and mpiNumber only when non-zero, so absent keys read
     * back as null in onCreate. Target request code 1 is what later lets a tapped row be picked.
     */
    public static ResidentSearchResultFragment newInstance(Fragment targetFragment, String firstName, String lastName, Integer mpiNumber, String ssnSin, String dateOfBirth) {
        ResidentSearchResultFragment fragment = new ResidentSearchResultFragment();
        Bundle args = new Bundle();
        if(firstName !=null) {
            args.putString("firstName", firstName);
        }
        if(lastName !=null) {
            args.putString("lastName", lastName);
        }
        if(mpiNumber != null && mpiNumber !=0) {
            args.putInt("mpiNumber", mpiNumber);
        }
        if(ssnSin !=null) {
            args.putString("ssnSin", ssnSin);
        }
        if(dateOfBirth !=null) {
            args.putString("doB", dateOfBirth);
        }

        fragment.setArguments(args);
        fragment.setTargetFragment(targetFragment, 1);

        return fragment;
    }

    private void search() {
        // The full-screen spinner is shown only on a first load; during a pull-to-refresh, or with
        // results already listed, the current list stays on screen.
        if(!swipeRefresh.isRefreshing() && residents.isEmpty()){
            progressBar.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }

        new MpiApi.Search(firstName, lastName, mpiNumber, ssnSin, dateOfBirth).postRequestAsync();
    }

    private void bindViews(View root) {
        progressBar = root.findViewById(R.id.loading_view);
        recyclerView = (PinnedHeaderRecycleView) root.findViewById(R.id.resident_list_view);
        fastScroller = root.findViewById(R.id.fastscroller);
        emptyView = (TextView) root.findViewById(R.id.empty_view);
        emptyView.setVisibility(View.GONE);

        swipeRefresh = (SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh_container);
        swipeRefresh.setColorSchemeResources(R.color.darkPrimaryColorIcon, R.color.primaryColor, R.color.lightPrimaryColor);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                search();
            }
        });

        final View createResident = root.findViewById(R.id.new_lead_create_resident_btn);
        // The create button appears only when the create-resident feature flag is on, and it is
        // then tied to scrolling through AutoHideFabListener.
        if(FeatureFlags.getInstance().isEnabled("leadManagement", FeatureFlag.CREATE_RESIDENT)) {
            createResident.setVisibility(View.VISIBLE);
            createResident.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  openCreateResident();
                }
            });

            addScrollListener(new AutoHideFabListener(createResident));
        } else {
            createResident.setVisibility(View.GONE);
        }

    }

    /**
     * Prefills a default resident with the search criteria so they need not be typed again; the
     * result comes back to onActivityResult under request code 3.
     */
    private void openCreateResident() {
        Resident template = Resident.getDefaultTemplate();
        template.firstName.set(firstName);
        template.lastName.set(lastName);
        template.ssnSin.set(ssnSin);
        template.dateOfBirth = dateOfBirth;

        activity.startContainerActivityForResult(this, EditResidentFragment.class, EditResidentFragment.createArguments(template, true, false), 3);
    }

    /**
     * The section and header-position lists are cleared before the adapter gets the new items.
     */
    private void showResults(List<Resident> residents) {
        sectionItems.clear();
        headerPositions.clear();
        adapter.setItems(residents);

        // An empty list hides the spinner and the list and shows the empty-result text instead.
        if(residents.size() > 0){
            progressBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.empty_result);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void setupToolbar(View root) {
        PccToolbar toolbar = (PccToolbar) root.findViewById(R.id.toolbar_actionbar);
        toolbar.setupWith(activity, true, getString(R.string.resident_list), true, null)
                .setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.onBackPressed();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getHostRef().setRegistered(true);
        firstName = getArguments().getString("firstName", null);
        lastName = getArguments().getString("lastName", null);
        // getInt returns 0 for a missing key, so zero maps back to null, matching newInstance,
        // which never stores zero.
        mpiNumber = getArguments().getInt("mpiNumber") == 0 ? null : getArguments().getInt("mpiNumber");
        ssnSin = getArguments().getString("ssnSin", null);
        dateOfBirth = getArguments().getString("doB", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search_resident_result, container, false);

        sectionItems = new ArrayList<>();
        headerPositions = new ArrayList<>();

        setupToolbar(view);
        bindViews(view);
        setupRecyclerView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Searching on every resume means that coming back from another screen runs the query
        // again.
        search();
    }

    private void setupRecyclerView() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adapter = new ResidentListAdapter(residents, getContext());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The fast scroller needs both the recycler view and its linear layout manager, so it is
        // attached after the layout manager is set.
        fastScroller.attachRecyclerView(recyclerView, (LinearLayoutManager) recyclerView.getLayoutManager());
        fastScroller.setRecyclerViewAdapter(adapter);
        adapter.rebuildSections();

        // Inflated without attaching, so the pinned-header recycler view can place the section
        // header itself.
        View headerView = inflater.inflate(R.layout.list_section_item, recyclerView, false);
        recyclerView.setPinnedHeaderView(headerView);
    }

    @Override
    public void onItemClick(View itemView, int position) {
        Resident item = adapter.getResident(position);

        // Rows with no resident behind them are ignored.
        if(item == null) return;

        // request code 1 means a caller is waiting for the picked resident
        switch (getTargetRequestCode()) {
            case 1:
                activity.showLoading();
                // Only the id from the search row is used; the full resident is fetched and
                // returned in onEventMpiById.
                new MpiApi.RetrieveById(item.mpiId).setTargetReceiverId(getHostRef().getReceiverId()).postRequestAsync();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMpiById(MpiApi.RetrieveById.Response data) {
        // Replies addressed to another receiver are ignored.
        if(!data.isTargetReceiverId(getHostRef().getReceiverId()))  return;

        activity.dismissLoading();

        if (data.isSuccess() && data.resident != null) {
            Intent intent = new Intent();
            // Marked as existing, since it was picked from the search results.
            data.resident.setNewResident(false);
            intent.putExtra("resident", data.resident);
            closeWithResult(Activity.RESULT_OK, intent);
        } else {
            showErrorSnackbar(data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSearchMpi(MpiApi.Search.Response data) {
        // A failed search and an empty result both show the empty-resident-list message.
        if(data.isSuccess() && data.searchMpiVo.size() != 0){
            // The field is reassigned, not refilled; the adapter receives the new list through
            // setItems.
            residents = data.searchMpiVo;
            showResults(residents);
        } else {
            progressBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.empty_resident_list);
            recyclerView.setVisibility(View.GONE);
        }
        // The refresh spinner stops on every response, success or not.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public View getScrollingView() {
        return recyclerView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 3 is the create-resident screen opened by openCreateResident.
        if(resultCode == Activity.RESULT_OK && requestCode == 3) {
            Resident newResident = (Resident)data.getSerializableExtra("extra_resident");
            // Flagged as new so the caller can tell it apart from a resident picked from the list.
            newResident.setNewResident(true);

            Intent result = new Intent();
            result.putExtra("resident", newResident);
            closeWithResult(Activity.RESULT_OK, result);
        }
    }
}
