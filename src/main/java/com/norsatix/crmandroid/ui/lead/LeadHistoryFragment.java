/*
 * Shows the history of one lead, taken from the "extra_lead" argument, as a list of leads under a
 * header bound to that lead and a toolbar titled lead_history. The list is requested with
 * LeadApi.RetrieveHistory on each resume and on pull-to-refresh. onEventLeadHistory accepts only
 * replies targeted at this fragment's receiver id, and a non-empty reply replaces both the leads
 * field and the adapter's data. Tapping a row opens LeadDetailFragment for the lead at that
 * position, but only while the leadManagement feature flag allows READ.
 */
package com.norsatix.crmandroid.ui.lead;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.android.ui.uicomponent.SelectableRecyclerAdapter;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.lead.LeadApi;
import com.norsatix.crmandroid.api.lead.model.Lead;
import com.norsatix.crmandroid.ui.BaseFragment;

import crm.feature.FeatureFlag;
import crm.feature.FeatureFlags;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeadHistoryFragment extends BaseFragment implements SelectableRecyclerAdapter.OnItemClickListener {

    private RecyclerView historyList;
    private LeadHistoryAdapter historyAdapter;
    private ProgressBar loadingProgress;
    private SwipeRefreshLayout swipeRefresh;
    private TextView emptyText;
    private Lead lead;
    private LeadHeaderView headerView;

    // leads from the last history result
    private List<Lead> leads;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getHostRef()
                .setRegistered(true);

        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("extra_lead")) {
                lead = (Lead) args.getSerializable("extra_lead");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_lead_history, container, false);
        // setupAdapter must run before setupViews, which attaches historyAdapter to the list.
        setupAdapter();
        setupToolbar(view);
        setupViews (view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // History is fetched again every time onResume runs.
        loadHistory();
    }

    /**
     * With no lead nothing is requested: loading and refreshing stop and the empty text shows.
     */
    private void loadHistory () {
        if (lead != null) {
            final LeadApi.RetrieveHistory req = new LeadApi.RetrieveHistory(lead.entityId);
            // The receiver id lets onEventLeadHistory pick out this fragment's reply.
            req.setTargetReceiverId(getHostRef().getReceiverId());
            req.postRequestAsync();
        } else {
            loadingProgress.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    private void setupViews (View parentView) {
        historyList = (RecyclerView) parentView.findViewById(R.id.history_list);
        historyList.setLayoutManager(new LinearLayoutManager(activity));
        historyList.setAdapter(historyAdapter);

        loadingProgress = (ProgressBar) parentView.findViewById(R.id.list_loading_progress);
        swipeRefresh = (SwipeRefreshLayout) parentView.findViewById(R.id.swipe_refresh_container);
        swipeRefresh.setColorSchemeResources(R.color.darkPrimaryColorIcon,
                R.color.primaryColor, R.color.lightPrimaryColor);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadHistory();
            }
        });

        emptyText = (TextView) parentView.findViewById(R.id.no_history_text);

        // The screen starts in the loading state until loadHistory or its reply changes it.
        historyList.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.VISIBLE);

        headerView = (LeadHeaderView) parentView.findViewById(R.id.lead_header_view);
        // The header is bound only when a lead exists; otherwise it stays as laid out.
        if (lead != null) {
           headerView.bind(lead);
        }
    }

    private void setupToolbar(View view) {
        PccToolbar toolbar = (PccToolbar) view.findViewById(R.id.toolbar_actionbar);
        toolbar.setupWith(activity,
                true,
                getString(R.string.lead_history),
                true,
                null)
                .setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.onBackPressed();
                    }
                });
    }

    private void openLead (Lead lead) {
        // Only the row's id and closed state are passed to the detail screen.
        final LeadDetailFragment leadDetailFragment = LeadDetailFragment.newInstanceById(lead.entityId, lead.isClosed());
        activity.showFragment(leadDetailFragment);

    }

    private void setupAdapter () {
        historyAdapter = new LeadHistoryAdapter(new ArrayList<Lead>(), activity);
        historyAdapter.setOnItemClickListener(this);
    }

    @Override
    public String getScreenName() {
        return "Lead History";
    }

    @Override
    public void onItemClick(View view, int position) {

        // Rows open a lead only while the leadManagement flag allows READ; otherwise a tap does
        // nothing.
        if (FeatureFlags.getInstance().isEnabled("leadManagement", FeatureFlag.READ)) {

            if (leads != null) {
                // leads is null until the first non-empty reply, and the size check keeps an
                // out-of-range position from reaching get.
                if (leads.size() > position) {
                    final Lead lead = leads.get(position);
                    openLead(lead);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLeadHistory(LeadApi.RetrieveHistory.Response response) {

        // Replies for other receiver ids are ignored.
        if (!response.isTargetReceiverId(getHostRef().getReceiverId())) {
            return;
        }

        // Loading and refreshing stop for every reply for this fragment, success or failure.
        loadingProgress.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);

        if (response.isSuccess()) {
            // An empty reply hides the list but keeps the earlier leads, so clicks still resolve
            // against the last non-empty result.
            if (response.leads == null || response.leads.isEmpty()) {
                emptyText.setVisibility(View.VISIBLE);
                historyList.setVisibility(View.GONE);
            } else {
                // The field and the adapter share one list, so a clicked position indexes the same
                // lead that the row shows.
                leads = response.leads;
                historyAdapter.setLeads(leads);
                emptyText.setVisibility(View.GONE);
                historyList.setVisibility(View.VISIBLE);
            }
        } else {
            showErrorSnackbar(response);
        }
    }
}
