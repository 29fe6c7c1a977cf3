/*
 * Shows the activities of one CRM entity in a list with a pinned header and swipe-to-refresh. The
 * entity comes from the fragment arguments or from onEntitySelected. A reload can start from
 * onResume, a swipe, or a successful create, update or confirm response. Each reload posts an
 * asynchronous RetrieveList request tagged with the host's receiver id. The matching response
 * arrives over EventBus on the main thread, is filtered and sorted, and is handed to the adapter.
 * Clicking a row opens that activity in ViewActivityFragment.
 */
package com.norsatix.crmandroid.ui.activities;

import androidx.databinding.DataBindingUtil;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsatix.android.network.api.PccStatusResponse;
import com.norsatix.android.ui.uicomponent.SelectableRecyclerAdapter;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.CrmBaseEntity;
import com.norsatix.crmandroid.api.activity.ActivityApi;
import com.norsatix.crmandroid.api.activity.model.Activity;
import com.norsatix.crmandroid.api.lead.LeadApi;
import com.norsatix.crmandroid.ui.uicomponent.EntitySelectionListener;

import crm.binding2.PinnedListBinding;
import crm.fragment.BaseDetailFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivitiesFragment extends BaseDetailFragment implements EntitySelectionListener,
        SelectableRecyclerAdapter.OnItemClickListener {

    /**
     * Created in onCreateView and null before it, which is why getScrollingView checks it.
     */
    private PinnedListBinding binding;
    private ActivityAdapter adapter;
    /**
     * The entity whose activities are listed, read from arguments in onCreate or replaced later by
     * onEntitySelected.
     */
    private CrmBaseEntity entity;

    /**
     * Without an entity a refresh only shows the empty state and stops the spinners. Otherwise it
     * posts a request tagged with this host's receiver id.
     */
    private void refreshActivities(boolean forceRefresh) {
        if (entity == null) {
            binding.swipeRefresh.setRefreshing(false);
            binding.loadingProgress.setVisibility(View.GONE);
            binding.listTitle.setVisibility(View.VISIBLE);
            binding.pinnedList.setVisibility(View.GONE);
        } else {
            // The spinner stays visible until onEventActivityList hides it, on success or failure.
            binding.loadingProgress.setVisibility(View.VISIBLE);
            // Only the entity id is passed, with the other five filter arguments null, and the
            // receiver id lets onEventActivityList drop responses that were posted for other
            // hosts.
            new ActivityApi.RetrieveList(entity.entityId, null, null, null, null, null)
                    .setTargetReceiverId(getHostRef().getReceiverId())
                    .postRequestAsync();
        }
    }

    /**
     * Shared by the three status subscribers below: only a successful response hides the list,
     * shows the spinner and reloads, while a failure changes nothing here.
     */
    private void handleStatusResponse(PccStatusResponse response) {
        if (response.isSuccess()) {
            if (binding != null && binding.loadingProgress != null) {
                binding.loadingProgress.setVisibility(View.VISIBLE);
                binding.pinnedList.setVisibility(View.GONE);
            }
            refreshActivities(true);
        }
    }

    /**
     * Reads the adapter field, so createAdapter must run first, as onCreateView does.
     */
    private void setupViews() {
        binding.pinnedList.setAdapter(adapter);

        binding.pinnedList.setLayoutManager(new LinearLayoutManager(activity));

        // The pinned header uses the same layout as the adapter's section rows, inflated without
        // attaching so the list can place it itself.
        View headerView = ((LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.list_section_item_activity, binding.pinnedList, false);
        binding.pinnedList.setPinnedHeaderView(headerView);

        binding.swipeRefresh.setColorSchemeResources(R.color.darkPrimaryColorIcon, R.color.primaryColor,
                R.color.lightPrimaryColor);
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshActivities(true);
            }
        });

        // The list and the empty title both stay hidden until the first response decides which one
        // to show.
        binding.pinnedList.setVisibility(View.GONE);
        binding.listTitle.setVisibility(View.GONE);
    }

    @Override
    public View getScrollingView() {
        return binding != null ? binding.pinnedList : null;
    }

    public static ActivitiesFragment newInstance(CrmBaseEntity entity) {
        ActivitiesFragment fragment = new ActivitiesFragment();

        Bundle bundle = new Bundle();
        // The entity goes in the arguments under "extra_entity" and is read back in onCreate.
        bundle.putSerializable("extra_entity", entity);
        fragment.setArguments(bundle);

        return fragment;
    }

    private void createAdapter() {
        // Starts empty, and rows arrive only through setItems in onEventActivityList.
        adapter = new ActivityAdapter(new ArrayList<Activity>(), activity);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must be enabled, or the @Subscribe handlers below never receive responses.
        getHostRef().setRegistered(true);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // The null check keeps an entity that onEntitySelected set before onCreate from being
            // replaced by the argument.
            if (entity == null && arguments.containsKey("extra_entity")) {
                entity = (CrmBaseEntity) arguments.getSerializable("extra_entity");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (PinnedListBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_tab_activities,
                container, false);
        createAdapter();
        setupViews();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from ViewActivityFragment shows fresh data.
        refreshActivities(false);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions whose row carries no item return null, and a click on such a row is ignored.
        Activity activity1 = adapter.getActivity(position);
        if (activity1 == null) {
            return;
        }

        // The field activity is the host screen, while activity1 is the clicked item.
        activity.showFragment(ViewActivityFragment.newInstance(activity1));
    }

    @Override
    public void onEntitySelected(CrmBaseEntity entity) {
        this.entity = entity;
        // When getView() returns null, only the entity is stored and no reload is made.
        if (getView() == null) {
            return;
        }
        refreshActivities(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventActivityList(ActivityApi.RetrieveList.Response response) {
        // Responses meant for another receiver id are ignored, so several hosts can share the same
        // event type.
        if (!response.isTargetReceiverId(getHostRef().getReceiverId())) {
            return;
        }

        binding.loadingProgress.setVisibility(View.GONE);
        binding.swipeRefresh.setRefreshing(false);
        if (response.isSuccess()) {
            // A null or empty result shows the empty title instead of the list.
            if (response.activities == null || response.activities.isEmpty()) {
                binding.listTitle.setVisibility(View.VISIBLE);
                binding.pinnedList.setVisibility(View.GONE);
            } else {
                binding.listTitle.setVisibility(View.GONE);
                binding.pinnedList.setVisibility(View.VISIBLE);
                List<Activity> activities = new ArrayList<>();
                for (Activity item : response.activities) {
                    // Activities of unsupported types are dropped, so if every item is dropped the
                    // list stays visible and the adapter gets an empty list.
                    if (item.type.isSupportedType()) {
                        activities.add(item);
                    }
                }
                // Sorting uses Activity's natural ordering, and the adapter's date headers depend
                // on that order.
                Collections.sort(activities);
                adapter.setItems(activities);
            }
        } else {
            showErrorSnackbar(response);
        }
    }

    /**
     * Confirm, create and update responses all funnel into handleStatusResponse, which reloads
     * only on success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventConfirmPDA(LeadApi.ConfirmPDA.Response response) {
        handleStatusResponse(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCreateActivity(ActivityApi.Create.Response response) {
        handleStatusResponse(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateActivity(ActivityApi.Update.Response response) {
        handleStatusResponse(response);
    }
}
