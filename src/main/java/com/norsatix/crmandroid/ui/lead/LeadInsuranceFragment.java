/*
 * Shows a lead's insurance coverages in a pull-to-refresh list. onCreateView builds an empty
 * adapter and shows the progress spinner. onResume, pull-to-refresh, entity selection and each
 * successful create or update insurance event all call loadInsurance, which posts a
 * GetInsuranceList request tagged with this host's receiver id. Responses arrive on the main
 * thread through the subscribed event methods, and onEventGetInsList drops any response meant for
 * another receiver, hides the spinners, and then shows either the list or the empty text. Tapping
 * a row opens InsuranceCoverageFragment for that coverage.
 */
package com.norsatix.crmandroid.ui.lead;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsatix.android.network.api.PccStatusResponse;
import com.norsatix.android.ui.uicomponent.SelectableRecyclerAdapter;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.CrmBaseEntity;
import com.norsatix.crmandroid.api.lead.LeadApi;
import com.norsatix.crmandroid.api.lead.model.Lead;
import com.norsatix.crmandroid.api.lead.model.LeadCoverage;
import com.norsatix.crmandroid.ui.uicomponent.EntitySelectionListener;

import crm.binding2.RefreshableListBinding;
import crm.fragment.BaseDetailFragment;
import crm.util.StringUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeadInsuranceFragment extends BaseDetailFragment implements EntitySelectionListener, SelectableRecyclerAdapter
		.OnItemClickListener {

	private Lead lead;
	private LeadCoverageAdapter adapter;
	private RefreshableListBinding binding;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host reference is registered in onCreate, before onResume posts any request.
		getHostRef().setRegistered(true);
		Bundle args = getArguments();
		if (args != null) {
			// The lead is taken from the arguments only when none is already held, so a lead set
			// through onEntitySelected is not replaced.
			if (lead == null && args.containsKey("extra_lead")) {
				lead = (Lead) args.getSerializable("extra_lead");
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_lead_tab_insurance, container, false);
		createAdapter();
		setupViews();
		return binding.getRoot();
	}

	/**
	 * The adapter starts with an empty list; rows arrive through setCoverages in
	 * onEventGetInsList.
	 */
	private void createAdapter() {
		adapter = new LeadCoverageAdapter(new ArrayList<LeadCoverage>(), activity);
		adapter.setOnItemClickListener(this);
	}

	private void setupViews() {
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
		binding.recyclerView.setAdapter(adapter);
		binding.swipeRefresh.setColorSchemeResources(R.color.darkPrimaryColorIcon, R.color.primaryColor, R.color
				.lightPrimaryColor);
		binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadInsurance(true);
			}
		});
		// The starting state shows only the spinner, until the first response or the no-lead
		// branch of loadInsurance changes it.
		binding.recyclerView.setVisibility(View.GONE);
		binding.emptyText.setVisibility(View.GONE);
		binding.progressBar.setVisibility(View.VISIBLE);
	}

	public static LeadInsuranceFragment newInstance(Lead lead) {
		LeadInsuranceFragment fragment = new LeadInsuranceFragment();
		Bundle args = new Bundle();
		args.putSerializable("extra_lead", lead);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onResume() {
		super.onResume();
		loadInsurance(false);
	}

	private void loadInsurance(boolean cache) {
		if (lead != null) {
			Integer leadId = lead.entityId;
			// The receiver id tag is what lets onEventGetInsList ignore list responses that other
			// listeners requested.
			new LeadApi.GetInsuranceList(leadId).setTargetReceiverId(getHostRef().getReceiverId()).postRequestAsync();
		}
		else {
			// This runs only when there is no lead. It stops any refresh
			// spinner and shows the empty text.
			binding.swipeRefresh.setRefreshing(false);
			binding.progressBar.setVisibility(View.GONE);
			binding.emptyText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(View view, int position) {
		// Positions without a coverage are ignored, so a stale click does nothing.
		LeadCoverage coverage = adapter.getCoverage(position);
		if (coverage != null) {
			InsuranceCoverageFragment fragment = InsuranceCoverageFragment.newInstance(lead.entityId, coverage);
			activity.showFragment(fragment);
		}
	}

	@Override
	public void onEntitySelected(CrmBaseEntity entity) {
		lead = (Lead) entity;
		// If the view does not exist yet, only the lead is stored, and onResume loads it later.
		if (getView() == null) {
			return ;
		}
		loadInsurance(false);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventCreateInsurance(LeadApi.CreateInsurance.Response response) {
		handleStatusResponse(response);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventUpdateInsurance(LeadApi.UpdateInsurance.Response response) {
		handleStatusResponse(response);
	}

	/**
	 * Only successful create or update responses reload the list; failures leave the current
	 * display as it is. The binding check covers responses that arrive before the view is created.
	 */
	private void handleStatusResponse(PccStatusResponse response) {
		if (response.isSuccess()) {
			if (binding != null && binding.progressBar != null) {
				binding.progressBar.setVisibility(View.VISIBLE);
				binding.recyclerView.setVisibility(View.GONE);
			}
			loadInsurance(true);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventGetInsList(LeadApi.GetInsuranceList.Response response) {
		// Responses tagged for a different receiver id are skipped before any view changes.
		if (!response.isTargetReceiverId(getHostRef().getReceiverId())) {
			return ;
		}
		binding.progressBar.setVisibility(View.GONE);
		binding.swipeRefresh.setRefreshing(false);
		if (response.isSuccess()) {
			// A null or empty coverage list shows the empty text and hides the list; the adapter
			// keeps its previous rows.
			if (StringUtil.isListEmpty(response.leadCoverages)) {
				binding.emptyText.setVisibility(View.VISIBLE);
				binding.recyclerView.setVisibility(View.GONE);
			}
			else {
				binding.emptyText.setVisibility(View.GONE);
				binding.recyclerView.setVisibility(View.VISIBLE);
				adapter.setCoverages(response.leadCoverages);
			}
		}
		else {
			// On failure, only the spinners are cleared and a snackbar reports the error; list and
			// empty-text visibility stay as they were.
			showErrorSnackbar(response);
		}
	}

	@Override
	public View getScrollingView() {
		return binding != null ? binding.recyclerView : null;
	}
}
