/*
 * Shows the possible placements of one lead in a pull-to-refresh list and opens a placement's
 * detail on tap. The lead comes from the fragment arguments in onCreate, or later from
 * onEntitySelected. onResume, pull-to-refresh and a new selection post a request tagged with this
 * host's receiver ID. onEventPPByLeadId receives the response on the main thread and replaces the
 * progress bar with the list or the empty text.
 */
package com.norsatix.crmandroid.ui.lead;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.CrmBaseEntity;
import com.norsatix.crmandroid.api.lead.model.Lead;
import com.norsatix.crmandroid.api.possibleplacement.PossiblePlacementApi;
import com.norsatix.crmandroid.api.possibleplacement.model.PossiblePlacement;
import com.norsatix.crmandroid.ui.uicomponent.EntitySelectionListener;
import com.norsatix.android.ui.uicomponent.SelectableRecyclerAdapter;

import crm.fragment.BaseDetailFragment;
import crm.binding2.RecyclerListBinding;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeadPlacementsFragment extends BaseDetailFragment implements EntitySelectionListener, SelectableRecyclerAdapter.OnItemClickListener
{

	private RecyclerListBinding binding;
	private PlacementAdapter2 adapter;
	/**
	 * Set from the arguments or by onEntitySelected; while it is null, no request is sent.
	 */
	private Lead lead;

	private void loadPlacements(boolean reset) {

		// With no lead, no request is sent. The spinners stop and the empty view
		// shows.
		if(lead != null) {
			new PossiblePlacementApi.RetrieveByLeadId(lead.entityId)
					.setTargetReceiverId(getHostRef().getReceiverId())
					.postRequestAsync();
		} else {
			binding.swipeRefresh.setRefreshing(false);
			binding.pb.setVisibility(View.GONE);
			binding.recyclerEmptyText.setVisibility(View.VISIBLE);
		}

	}

	private void setupRecyclerView()
	{
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
		binding.recyclerView.setAdapter(adapter);
		binding.swipeRefresh.setColorSchemeResources(R.color.darkPrimaryColorIcon, R.color.primaryColor, R.color.lightPrimaryColor);
		binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadPlacements(true);
			}
		});

		// Only the progress bar is visible until the first response or the no-lead branch of
		// loadPlacements changes it.
		binding.recyclerView.setVisibility(View.GONE);
		binding.recyclerEmptyText.setVisibility(View.GONE);
		binding.pb.setVisibility(View.VISIBLE);

	}

	public static LeadPlacementsFragment newInstance(Lead lead) {
		LeadPlacementsFragment fragment = new LeadPlacementsFragment();
		Bundle args = new Bundle();
		// onCreate reads it back under the same key.
		args.putSerializable("extra_lead", lead);
		fragment.setArguments(args);
		return fragment;
	}

	private void setupAdapter() {
		this.adapter = new PlacementAdapter2(new ArrayList<PossiblePlacement>(), activity);

		adapter.setOnItemClickListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getHostRef().setRegistered(true);

		Bundle args = getArguments();
		// Arguments are used only when no lead is set yet, so a lead passed through
		// onEntitySelected before onCreate is kept.
		if(args != null && lead == null && args.containsKey("extra_lead")) {
			this.lead = (Lead) args.getSerializable("extra_lead");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_lead_tab_placements, container, false);

		setupAdapter();
		setupRecyclerView();

		return binding.getRoot();
	}


	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, so placements changed elsewhere appear when the screen comes
		// back.
		loadPlacements(false);
	}

	@Override
	public void onItemClick(View view, int position) {
		PossiblePlacement placement = adapter.getPlacement(position);
		// A position with no placement ends the tap.
		if(placement != null) {

			PlacementDetailFragment newFragment = PlacementDetailFragment.newInstance(placement, lead);
			activity.showFragment(newFragment);
		}
	}

	@Override
	public void onEntitySelected(CrmBaseEntity entity)
	{
		this.lead = (Lead) entity;

		// Before the view exists there is no binding to update; onResume loads for the stored lead
		// once the view is created.
		if (getView() == null)
		{
			return;
		}

		loadPlacements(false);
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventPPByLeadId(PossiblePlacementApi.RetrieveByLeadId.Response response) {

		// Responses addressed to other hosts are ignored.
		if(!response.isTargetReceiverId(getHostRef().getReceiverId()))
		{
			return;
		}

		// Both spinners stop, on success and on failure alike.
		binding.pb.setVisibility(View.GONE);
		binding.swipeRefresh.setRefreshing(false);

		if (response.isSuccess())
			{
				// A null or empty result shows the empty text; otherwise the list is shown and
				// given the placements.
				if(response.possiblePlacements == null || response.possiblePlacements.isEmpty()) {
					binding.recyclerEmptyText.setVisibility(View.VISIBLE);
					binding.recyclerView.setVisibility(View.GONE);
				}
				else
				{
					binding.recyclerEmptyText.setVisibility(View.GONE);
					binding.recyclerView.setVisibility(View.VISIBLE);
					adapter.setPlacements(response.possiblePlacements);
				}

				
			} else {
				// On failure the list and the empty text keep their current visibility.
				showErrorSnackbar(response);
			}

	}

	@Override
	public View getScrollingView()
	{
		// Null before onCreateView has run.
		return binding != null ? binding.recyclerView : null;
	}
}
