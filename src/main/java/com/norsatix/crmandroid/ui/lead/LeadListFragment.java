/*
 * Shows a paged list of leads and, while the search view is open, a second paged list of entity
 * search results. switchMode points a set of active fields (adapter, list, recycler view, loader)
 * at one of the two, and all loading and click handling goes through those fields. refreshLeads
 * posts an asynchronous request tagged with this host's receiver ID. EventBus delivers the
 * response on the main thread to handleLeadResults, which drops responses for other receivers or
 * for superseded loads and appends the page. onActivityResult chains the contact or resident
 * pickers into lead creation and applies new search filters.
 */
package com.norsatix.crmandroid.ui.lead;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsatix.android.network.api.PccStatusResponse;
import com.norsatix.android.ui.uicomponent.SelectableRecyclerAdapter;
import com.norsatix.android.ui.uicomponent.fab.AutoHideFabListener;
import com.norsatix.android.ui.uicomponent.fab.FloatingActionMenu;
import com.norsatix.android.ui.uicomponent.search.PccSearchViewControl;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.CrmBaseEntity;
import com.norsatix.crmandroid.api.contact.model.Contact;
import com.norsatix.crmandroid.api.entity.EntityApi;
import com.norsatix.crmandroid.api.lead.LeadApi;
import com.norsatix.crmandroid.api.lead.model.Lead;
import com.norsatix.crmandroid.api.mpi.MpiApi;
import com.norsatix.crmandroid.api.mpi.model.Resident;
import com.norsatix.crmandroid.ui.EmptySecondaryFragment;
import com.norsatix.crmandroid.ui.contact.SelectContactFragment;
import com.norsatix.crmandroid.ui.uicomponent.PageInfo2;
import com.norsatix.crmandroid.ui.uicomponent.PagedLoader;
import com.norsatix.crmandroid.ui.uicomponent.RefreshListener;

import crm.fragment.BaseDetailFragment;
import crm.binding2.BaseLeadListBinding;
import crm.feature.FeatureFlag;
import crm.feature.FeatureFlags;
import app.session.Session;
import crm.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeadListFragment extends BaseDetailFragment implements SelectableRecyclerAdapter.OnItemClickListener, SearchView.OnCloseListener, RefreshListener
{

	private BaseLeadListBinding binding;
	private List<Lead> leads = new ArrayList<>();
	/**
	 * Filters and paging state for the lead list, taken from Session; it is also the delegate of
	 * LeadSearchLoader, and the filter screen's result (request code 4) replaces it.
	 */
	private LeadSearchParams leadSearchParams = Session.getInstance().getLeadScreen();
	private EntityListAdapter<Lead> leadAdapter;
	/**
	 * Backing list for search-mode results; switchMode empties it when search mode ends.
	 */
	private List<CrmBaseEntity> entities = new ArrayList<>();
	private EntityListAdapter<CrmBaseEntity> entityAdapter;
	/**
	 * Query text and paging state for entity search; searchLeads sets queryText and switchMode
	 * clears it.
	 */
	private PagingState entitySearchParams = new PagingState();
	
	/**
	 * The active* fields point at either the lead set or the entity set, as chosen by switchMode;
	 * refreshLeads, handleLeadResults and onItemClick read only these.
	 */
	private EntityListAdapter activeAdapter;
	private List<? extends CrmBaseEntity> activeList = new ArrayList<>();
	private RecyclerView activeRecyclerView;
	private BaseListLoader activeLoader;
	
	
	/**
	 * Saved in onPause so that setupSearchView restores the collapsed or expanded state when the
	 * view is recreated.
	 */
	private boolean searchIconified = true;
	/**
	 * Kept across view recreation; onCreateView passes it to switchMode to restore the matching
	 * list.
	 */
	private boolean searchMode = false;


	/**
	 * Set in refreshLeads and cleared only by a response addressed to this host. While it is set,
	 * further refreshes that do not reset are dropped.
	 */
	private boolean loading = false;

	/**
	 * Number of in-flight loads superseded by a reset; their responses are skipped.
	 */
	private int staleLoads = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_lead_list, container, false);
		setupSearchView();
		setupToolbar();
		setupRecyclerViews();
		// switchMode uses both adapters, so it has to run after setupRecyclerViews.
		switchMode(searchMode);

		getHostRef().setRegistered(true);

		return binding.getRoot();
	}



	public boolean isSearchMode() {
		return searchMode;
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
		// Applies the same reset that refreshLeads gives the loader before a fresh load, here to
		// the lead params taken from Session.
		leadSearchParams.reset();
	}

	public void openAddContact() {
		// Request code 1: onActivityResult passes the picked contact on to NewLeadFragment.
		activity.startContainerActivityForResult(this, SelectContactFragment.class, SelectContactFragment.createArguments(2, null, 2, false, true), 1);
	}

	public void openAddResident() {
		// Request code 2: the picked resident goes on to NewLeadFragment.
		activity.startContainerActivityForResult(this, SearchResidentFragment2.class, SearchResidentFragment2.createArguments(2), 2);
	}

	@Override
	public void onPause() {
		super.onPause();
		searchIconified = binding.searchControl.isIconified();
	}

	public void setupFabMenu(View view) {
		// Open the chosen screen once the menu has been toggled closed
		final int viewId = view.getId();
		binding.fabMenu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
			@Override
			public void onMenuToggle(boolean opened) {
				// The listener removes itself first, so it acts only for this tap; ids other than
				// the two FAB buttons open nothing.
				binding.fabMenu.setOnMenuToggleListener(null);
				switch (viewId) {
					case R.id.fab_new_lead_add_resident:
						LeadListFragment.this.openAddResident();
						break;
					case R.id.fab_new_lead_add_contact:
						LeadListFragment.this.openAddContact();
						break;
				}
			}
		});
		binding.fabMenu.close(false); // close without animation
	}


	public void setSearchMode(boolean searchMode) {
		if(this.searchMode != searchMode) {
			this.searchMode = searchMode;
			switchMode(searchMode);
			// The fragment is set on the binding again so that bound values read from it, such as
			// canCreateLead, which depends on searchMode, are read again.
			binding.setListViewModel(this);
		}
	}

	public boolean canCreateLead() {
		return FeatureFlags.getInstance().isEnabled("leadManagement", FeatureFlag.ENABLED) && !searchMode;
	}

	public void openLead(CrmBaseEntity entity) {
		// The loading indicator stays up until onEventLeadDetail gets the response tagged with
		// this host's receiver ID.
		activity.showLoading();
		new LeadApi.RetrieveById(entity.getId())
				.setTargetReceiverId(getHostRef().getReceiverId())
				.postRequestAsync();
	}

	public void openSearchFilters() {
		// Filters apply only to the lead list, so this screen is not opened in search mode; it
		// returns with request code 4.
		if(!isSearchMode())
			activity.startContainerActivityForResult(this, LeadSearchFragment.class, null, 4);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A reload from the first page happens only when the active list is empty, so coming back
		// to the screen keeps rows that were already loaded.
		if(activeList.isEmpty()) refreshLeads(true);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	// ---- On Refresh Listener ----
	@Override
	public void onRefresh() {
		// Load-more hook for both adapters: reset false appends the next page, and the call is
		// dropped while a load is in flight.
		refreshLeads(false);
	}

	// ---- Extends BaseDetailFragment ----
	@Override public String getTitle()
	{
		return "Lead List";
	}

	private void searchLeads(final String query) {
		if (entityAdapter == null && query == null)
		{
			return;
		}

		String sanitizedQuery = query.trim();

		// Trimmed queries shorter than two characters send no request; search mode is entered with
		// an empty list and a hint. For example " a " trims to "a" (length 1) and shows the hint,
		// while "ab" becomes queryText and reloads from the first page.
		if (sanitizedQuery.isEmpty() || sanitizedQuery.length() < 2)
		{
			setSearchMode(true);
			showResults(new ArrayList<CrmBaseEntity>());
			binding.loadingEmptyView.emptyView.setText(R.string.lead_empty_search_hint);
			return;

		}

		// Entering search mode first points the active loader at entity search, so the refresh
		// below sends the query.
		setSearchMode(true);
		entitySearchParams.queryText = sanitizedQuery;
		refreshLeads(true);
	}

	@Override
	public void onItemClick(View view, int position) {
		binding.searchControl.clearFocus();
		binding.searchControl.isIconified();
		CrmBaseEntity entity = null;
		try
		{
			// The lookup uses activeList, and a position past its end is treated as no entity.
			entity = activeList.get(position);
		}
		catch (IndexOutOfBoundsException ex)
		{
			// position is no longer in the list; ignore the click.
		}

		if(entity == null)
			return;

		// With the themed navigator, tapping the lead that is already selected does nothing; any
		// other lead is marked selected before it is loaded.
		if(activity.usesThemedNavigator())
		{
			if (activeAdapter.isSelected(entity.getId()))
			{
				return;
			}
			activeAdapter.setSelectedItem(entity.getId());
		}

		openLead(entity);
	}



	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventCloseOrReopenLead(LeadApi.CloseOrReopen.Response response)
	{
		// This handler does not filter by receiver ID, so a successful close or reopen posted by
		// any screen reloads the active list from the start.
		if (response.isSuccess())
		{
			refreshLeads(true);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventLeadDetail(LeadApi.RetrieveById.Response response) {

		if(!response.isTargetReceiverId(getHostRef().getReceiverId()))
		{
			return;
		}

		activity.dismissLoading();

		if (response.isSuccess()) {
			// Shown under request code 3; its result comes back through onActivityResult.
			activity.showFragmentForResult(LeadDetailFragment.newInstance(response.lead, response.lead.isClosed()), 3);
		} else {
			showErrorSnackbar(response);
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventLeadList(LeadApi.RetrieveLeadsWithSearchParams.Response response) {
		// The response serves as the list, the status and the page info for the next request.
		handleLeadResults(response.leads, response, response);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventLeadSearchList(EntityApi.SearchEntities.Response response) {
		handleLeadResults(response.leads, response, response);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventUpdateLead(LeadApi.Update.Response response) {
		// As with close or reopen, any successful update reloads from the start.
		if (response.isSuccess()) {
			refreshLeads(true);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventUpdateMpi(MpiApi.Update.Response response) {
		if (response.isSuccess()) {
			refreshLeads(true);
		}
	}

	private void handleLeadResults(List<? extends CrmBaseEntity> leads, PccStatusResponse response, PageInfo2 pageInfo) {
		if(!response.isTargetReceiverId(getHostRef().getReceiverId()))
		{
			return;
		}

		// Each reset made while a load was in flight added one to staleLoads, and that many of the
		// next matching responses are thrown away without clearing loading. E.g. request A is
		// pending and pull-to-refresh posts B with staleLoads=1: A's response brings it to 0 and
		// is skipped, and B's response is applied.
		if(staleLoads > 0) {
			staleLoads--;
			return;
		}

		loading = false;

		if(response.isSuccess()) {

			// An empty page on an empty list shows the empty-list message; an empty later page
			// still goes through showResults, which keeps the rows already shown.
			if(StringUtil.isListEmpty(leads) && activeList.isEmpty()) {
				updateEmptyState(false,true, getString(R.string.empty_lead_list));
			} else {
				((List) activeList).addAll(leads);
				// Stores the response's paging info in the active params through the loader, for
				// the next refreshLeads(false).
				activeLoader.setPageInfo(pageInfo);
				showResults(activeList);
			}

			// swipeRefresh is still refreshing at this point because it is only stopped at the end
			// of this method.
			if(binding.swipeRefresh.isRefreshing()) {
				// after a pull-to-refresh, reopen the selected lead or show the empty detail pane
				if(activity.usesThemedNavigator())
				{
					CrmBaseEntity selected = activeAdapter.getSelectedEntity();
					if (selected == null)
					{
						activity.showFragmentForResult(EmptySecondaryFragment.newInstance("", getString(R.string.empty_selected_lead)), 3);
					}
					else
					{
						openLead(selected);
					}
				}
			}
		} else {
			// On failure both the spinner and the empty view are hidden, and rows already shown
			// stay visible.
			updateEmptyState(false,false, "");
			showErrorSnackbar(response);
		}

		binding.swipeRefresh.setRefreshing(false);
	}

	private void setupSearchView() {
		binding.setListViewModel(this);
		binding.searchControl.setSearchDelay(entitySearchParams.maxResults);
		binding.searchControl.setIconified(searchIconified);
		binding.searchControl.setOnCloseListener(this);
		binding.searchControl.setQueryTextChangeListener(new PccSearchViewControl.QueryTextListener() {
			@Override
			public void onQueryChanged(String newText) {
				// Text changes trigger a search only while the search view is expanded.
				if(!binding.searchControl.isIconified()) searchLeads(newText);
			}

			@Override
			public void onQuerySubmitted(String query) {

			}
		});
		binding.searchControl.setQueryTextSubmit(new PccSearchViewControl.SubmitListener() {
			@Override
			public void onSubmit(String query) {
				if(!binding.searchControl.isIconified()) searchLeads(query);
			}
		});
		binding.swipeRefresh.setColorSchemeResources(R.color.darkPrimaryColorIcon, R.color.primaryColor, R.color.lightPrimaryColor);
		binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh reloads from the first page; a load still in flight is counted
				// as stale.
				refreshLeads(true);
			}
		});

		binding.fabMenu.setVisibility(View.VISIBLE);

		binding.fabMenu.setIconRotation(-135f, 135f);
		binding.fabMenu.setIconAnimationCloseInterpolator(new OvershootInterpolator());

		addScrollListener(new AutoHideFabListener(binding.fabMenu));

		binding.setSearchViewModel(leadSearchParams);
	}


	private void setupToolbar() {
		binding.toolbar.setupWith(activity, false, null, true, null).setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.onBackPressed();
			}
		});

		activity.setupToolbarNavigation(binding.toolbar);
	}

	private void refreshLeads(boolean reset) {
		// A call without reset while loading is dropped, so repeated load-more triggers post a
		// single request. A reset while loading goes ahead and counts the pending response as
		// stale.
		if(loading && !reset) return;
		if(loading) staleLoads++;
		loading = true;

		if(reset) {
			// Clearing the list, the adapter and the loader's paging state together makes the next
			// request start over.
			activeList.clear();
			activeAdapter.setEntities(activeList);
			activeAdapter.notifyDataSetChanged();
			activeLoader.reset();
		}

		// The full-screen spinner shows only for an empty list outside pull-to-refresh, which has
		// its own indicator.
		if(!binding.swipeRefresh.isRefreshing() && activeList.isEmpty()) {
			updateEmptyState(true, false, "");
		}

		activeLoader.loadData();
	}



	// ---- Setup UI ---------------------------------------------------------------------------------------
	private void setupRecyclerViews() {
		// Each adapter is built over its own backing list and paging params, and both report
		// load-more to onRefresh through this fragment.
		leadAdapter = new EntityListAdapter<>(getContext(), leads, R.layout.list_item_lead);
		leadAdapter.setOnItemClickListener(this);
		leadAdapter.setLoadMoreListener(this);
		leadAdapter.setPagingInfo(leadSearchParams);

		binding.leadRecyclerView.setAdapter(leadAdapter);
		binding.leadRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
		leadAdapter.notifyDataSetChanged();

		entityAdapter = new EntityListAdapter<>(getContext(), entities, R.layout.list_item_entity);
		entityAdapter.setOnItemClickListener(this);
		entityAdapter.setLoadMoreListener(this);
		entityAdapter.setPagingInfo(entitySearchParams);

		binding.entityRecyclerView.setAdapter(entityAdapter);
		binding.entityRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
		entityAdapter.notifyDataSetChanged();
	}

	private void showResults(List<? extends CrmBaseEntity> list) {

		// The adapter receives a copy, so later appends to activeList do not appear until
		// showResults runs again.
		List<CrmBaseEntity> copy = new ArrayList<>();
		copy.addAll(list);
		activeAdapter.setEntities(copy);
		activeAdapter.notifyDataSetChanged();
		updateEmptyState(false, list.isEmpty(), getString(R.string.empty_result));

	}

	private void updateEmptyState(boolean loading, boolean empty, String msg) {
		binding.loadingEmptyView.loadingProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
		binding.loadingEmptyView.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
		binding.loadingEmptyView.emptyView.setText(msg);

		// The search control is disabled while loading, and only the active recycler view is
		// hidden when the empty view shows.
		binding.searchControl.setEnabled(!loading);
		activeRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);

	}

	private void switchMode(boolean search) {
		// Both lists are hidden first; showResults then makes only the active one visible, unless
		// it is empty.
		binding.leadRecyclerView.setVisibility(View.GONE);
		binding.entityRecyclerView.setVisibility(View.GONE);

		if(!search) {
			// Leaving search mode discards the search results and the query, so the next search
			// starts from nothing.
			entities.clear();
			entityAdapter.notifyDataSetChanged();

			activeAdapter = leadAdapter;
			activeRecyclerView = binding.leadRecyclerView;
			activeList = leads;
			// A new loader is created on each switch; it reads the fragment's params field each
			// time it loads.
			activeLoader = new LeadSearchLoader(this.leadSearchParams);
			entitySearchParams.queryText = "";
		} else {
			activeAdapter = entityAdapter;
			activeRecyclerView = binding.entityRecyclerView;
			activeList = entities;
			activeLoader = new EntitySearchLoader(this.entitySearchParams);

		}

		showResults(activeList);

	}

	@Override
	public View getScrollingView()
	{
		// Returns the lead list even in search mode, or null before the view exists.
		return binding != null ? binding.leadRecyclerView : null;
	}

	@Override
	public boolean onClose()
	{
		setSearchMode(false);
		// Returning false lets the search view carry out its own close handling after search mode
		// ends.
		return false;
	}

	/**
	 * loadData posts the request. reset and setPageInfo are passed to the delegate, which is the
	 * search params object that holds the paging state.
	 */
	abstract class BaseListLoader implements PagedLoader {
		protected PagedLoader delegate;

		public BaseListLoader(PagedLoader delegate)
		{
			this.delegate = delegate;
		}

		abstract void loadData();

		@Override public void reset() {
			delegate.reset();
		}

		@Override public void setPageInfo(PageInfo2 pageInfo) {
			delegate.setPageInfo(pageInfo);
		}
	}

	private class LeadSearchLoader extends BaseListLoader {

		public LeadSearchLoader(PagedLoader delegate)
		{
			super(delegate);
		}

		@Override void loadData() {
			// Reads the fragment's leadSearchParams field rather than the delegate;
			// onActivityResult updates both together.
			new LeadApi.RetrieveLeadsWithSearchParams(leadSearchParams)
					.setTargetReceiverId(getHostRef().getReceiverId())
					.postRequestAsync();
		}
	}

	private class EntitySearchLoader extends BaseListLoader {
		public EntitySearchLoader(PagedLoader delegate)
		{
			super(delegate);
		}

		@Override void loadData() {
			new EntityApi.SearchEntities(entitySearchParams)
					.setTargetReceiverId(getHostRef().getReceiverId())
					.postRequestAsync();
		}
	}



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled. Codes 1 and 2 come from the FAB pickers, 3 from lead detail
		// or lead creation, and 4 from the filter screen.
		if(resultCode == Activity.RESULT_OK) {
			switch(requestCode) {
				case 1:
					Contact contact = (Contact) data.getSerializableExtra("extra_contact");
					// Both pickers lead to NewLeadFragment under code 3, so a created lead is
					// handled by case 3.
					activity.startContainerActivityForResult(this, NewLeadFragment.class, NewLeadFragment.newArguments(contact, null), 3);
					break;
				case 2:
					Resident resident = (Resident) data.getSerializableExtra("extra_resident");
					activity.startContainerActivityForResult(this, NewLeadFragment.class, NewLeadFragment.newArguments(null, resident), 3);
					break;
				case 3:

					// The detail is reopened by ID with its closed flag, the list reloads from the
					// start, and the returned lead is marked selected.
					int leadId = data.getIntExtra("extra_lead_id", 0);
					boolean closed = data.getBooleanExtra("extra_lead_closed",false);

					Lead lead = (Lead) data.getSerializableExtra("extra_lead");

					activity.showFragment(LeadDetailFragment.newInstanceById(leadId, closed));

					refreshLeads(true);
					activeAdapter.setSelectedItem(lead.getId());
					break;
				case 4:
					LeadSearchParams params = (LeadSearchParams) data.getSerializableExtra("extra_lead_search_params");

					if(params != null) {
						// The new params are saved to Session and replace the adapter's paging
						// info, the field, the loader and the bound search model before the
						// reload, so all of them read the same object.
						Session.getInstance().setLeadScreen(params);
						leadAdapter.setPagingInfo(params);

						this.leadSearchParams = params;
						this.activeLoader = new LeadSearchLoader(params);

						binding.setSearchViewModel(params);

						refreshLeads(true);
					}
					break;
			}
		}
	}
}
