/*
 * Lists accounts in pages of 50 with search, an inactive filter spinner, pull-to-refresh and an
 * optional create button, and either opens the chosen account's details or, in picker mode, hands
 * the account back as a result. Every load goes through loadAccounts, which posts an asynchronous
 * RetrieveList request tagged with this host's receiver id. onEventAccountList takes the matching
 * response, trims the shared accounts list from the returned page offset, appends the page and
 * redraws through showAccounts. The offset, searchQuery and accounts fields are shared by the
 * search listener, spinner, refresh, paging callback and event handlers. The binding must exist
 * before any load, because loadAccounts reads it.
 */
package com.norsatix.crmandroid.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsatix.android.ui.uicomponent.SelectableRecyclerAdapter;
import com.norsatix.android.ui.uicomponent.fab.AutoHideFabListener;
import com.norsatix.android.ui.uicomponent.search.PccSearchViewControl;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.account.AccountApi;
import com.norsatix.crmandroid.api.account.model.Account;
import com.norsatix.crmandroid.ui.EmptySecondaryFragment;
import com.norsatix.crmandroid.ui.uicomponent.ActionListener;
import com.norsatix.crmandroid.ui.uicomponent.PrimaryTextSpinnerAdapter;

import app.net.UiUtils;
import crm.binding2.AccountListBinding;
import crm.feature.FeatureFlag;
import crm.feature.FeatureFlags;
import crm.fragment.BaseDetailFragment;
import crm.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountListFragment extends BaseDetailFragment implements
    SelectableRecyclerAdapter.OnItemClickListener, ActionListener {
  /**
   * Packs the two flags under the keys that onCreate reads back; there, missing arguments fall
   * back to allowing inactive accounts and not picking.
   */
  public static Bundle createArguments(boolean allowInactive, boolean isPicker) {
    Bundle args = new Bundle();
    args.putBoolean("extra_allow_inactive", allowInactive);
    args.putBoolean("extra_is_picker", isPicker);

    return args;
  }

  /**
   * Sets the target fragment and request code before the arguments from createArguments are
   * attached.
   */
  public static AccountListFragment newInstance(Fragment target, int requestCode, boolean allowInactive, boolean isPicker) {
    AccountListFragment fragment = new AccountListFragment();
    fragment.setTargetFragment(target, requestCode);
    fragment.setArguments(createArguments(allowInactive, isPicker));
    return fragment;
  }

  /**
   * Kept in a field so onDestroyView can still read the iconified state after the view is gone.
   */
  private PccSearchViewControl searchView;
  private AccountListAdapter adapter;

  private boolean allowInactive;
  private boolean isPicker;// True when we're selecting an account from this list
  /**
   * Holds the loaded pages in server order, so index i is the i-th account from the first request;
   * the adapter is handed sorted copies by showAccounts.
   */
  private List<Account> accounts = Collections.synchronizedList(new ArrayList<Account>());
  private AccountListBinding binding;
  /**
   * searchIconified and searchQuery outlive the view, so setupViews can restore the search box
   * when the view is recreated.
   */
  private boolean searchIconified = true;
  private String searchQuery;
  /**
   * Start of the last page the server returned; reset to 0 when the query, filter or refresh
   * starts over, and onAction asks for offset + 50.
   */
  private int offset = 0;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getHostRef().setRegistered(true);
    // Without arguments the list allows inactive accounts, while picker mode needs an explicit
    // true.
    allowInactive = (getArguments() == null || getArguments().getBoolean("extra_allow_inactive", true));
    isPicker = (getArguments() != null && getArguments().getBoolean("extra_is_picker", false));
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
      this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_accounts, container, false);

    setupViews();
    setupToolbar();
    setupList();

    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    searchIconified = searchView.isIconified();//Not using getter from binding here, because the view might have been destroyed because it was on a backstack
  }

  private void setupViews() {
    searchView = binding.searchView;
    searchView.setSearchDelay(300);
    searchView.setQuery(searchQuery);
    searchView.setIconified(searchIconified);
    searchView.setQueryTextChangeListener(new PccSearchViewControl.QueryTextListener() {
      @Override
      public void onQueryChanged(String newText) {
        // Ignores query changes that arrive before setupList has created the adapter.
        if (adapter == null) {
          return;
        }
        // A new query always restarts at the first page; empty text is stored as null, which later
        // selects the "no accounts" message instead of "no results".
        offset = 0;
        if (!TextUtils.isEmpty(newText)) {
          searchQuery = newText;
        } else {
          searchQuery = null;
        }
        loadAccounts(offset, 50, searchQuery);
      }

      @Override
      public void onQuerySubmitted(String query) {

      }
    });

    // The spinner starts at position 0 and disabled; onEventAccountList enables it once a list
    // response arrives, and loadAccounts reads position 1 as "include inactive".
    String[] types = getResources().getStringArray(R.array.account_types);
    PrimaryTextSpinnerAdapter<String> spinnerAdapter = new PrimaryTextSpinnerAdapter<>(activity, types, getString(R.string.accounts_title));
    binding.filterSpinner.setAdapter(spinnerAdapter);
    binding.filterSpinner.setSelection(0);
    setSpinnerEnabled(binding.filterSpinner, false);

    //If we're not getting inactive accounts, hide the spinner
    binding.filterSpinner.setVisibility(allowInactive ? View.VISIBLE : View.GONE);

    binding.swipeRefresh.setColorSchemeResources(R.color.darkPrimaryColorIcon, R.color.primaryColor, R.color.lightPrimaryColor);
    binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        offset = 0;
        loadAccounts(offset, 50, searchQuery);
      }
    });

    // The create button exists only with the CREATE flag for account management; its editor
    // returns under request code 1, which onActivityResult handles.
    if (FeatureFlags.getInstance().isEnabled("accountManagement", FeatureFlag.CREATE)) {
      binding.newAccountButton.setVisibility(View.VISIBLE);
      binding.newAccountButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          //Open the editor for a new account
          AccountListFragment.this.activity.startContainerActivityForResult(AccountListFragment.this, AccountEditFragment.class,
                  AccountEditFragment.createArguments(Account.getDefaultTemplate(), true), 1);

        }
      });

      //Floating action button auto hide behaviour
      addScrollListener(new AutoHideFabListener(binding.newAccountButton));
    } else {
      binding.newAccountButton.setVisibility(View.GONE);
    }
  }

  private void setupToolbar() {
    // A picker at the root of a popup gets a clear icon that acts as back; the toolbar title is
    // shown only when inactive accounts are not allowed, since only then is the spinner hidden.
    if (isPicker && isPopupRoot()) {
      //Close button instead of back navigation
      binding.toolbar.setupWith(activity, !allowInactive, !allowInactive ? getString(R.string.accounts_title) : null, true, R.drawable.ic_clear_white_24dp).setNavigationOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          activity.onBackPressed();
        }
      });

      if (UiUtils.isTablet(activity)) {
        setDirty(true);
      }
    } else {
      binding.toolbar.setupWith(activity, !allowInactive, !allowInactive ? getString(R.string.accounts_title) : null, true, null).setNavigationOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          activity.onBackPressed();
        }
      });
      // Without a back stack the toolbar gets the activity's own navigation setup instead of
      // relying only on the back handler.
      if (!activity.hasBackStack(this)) {
        activity.setupToolbarNavigation(binding.toolbar);
      }
    }
  }

  /**
   * The request carries this host's receiver id so onEventAccountList can ignore responses meant
   * for other screens; the result arrives only through that event.
   */
  private void loadAccounts(final int offset, int limit, String query) {
    //Show the loading view unless a pull-to-refresh is running or accounts are already listed
    if (!binding.swipeRefresh.isRefreshing() && accounts.isEmpty()) {
      binding.loadingEmptyView.loadingProgress.setVisibility(View.VISIBLE);
      binding.loadingEmptyView.emptyView.setVisibility(View.GONE);
      binding.accountList.setVisibility(View.GONE);
    }

    // Position 1 of the account type spinner means inactive accounts are included; any other
    // position, or no spinner, asks for active ones only.
    boolean includeInactive = binding.filterSpinner != null && binding.filterSpinner.getSelectedItemPosition() == 1;
    new AccountApi.RetrieveList(offset, limit, includeInactive, query).setTargetReceiverId(getHostRef().getReceiverId()).postRequestAsync();
  }

  private void setupList() {
    LayoutInflater fragmentInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    adapter = new AccountListAdapter(accounts, getContext());
    adapter.setOnItemClickListener(this);
    adapter.setSearchText("abcdefghijklmnopqrstuvwxyz");
    adapter.setSectionListener(this);
    binding.accountList.setAdapter(adapter);
    binding.accountList.setLayoutManager(new LinearLayoutManager(activity));

    // The fast scroller scrolls with the list's linear layout manager, so setupList must set the
    // layout manager first.
    binding.fastScroller.attachRecyclerView(binding.accountList, (LinearLayoutManager) binding.accountList.getLayoutManager());
    binding.fastScroller.setRecyclerViewAdapter(adapter);
    adapter.notifyDataSetChanged();

    //Pinned section header
    View headerView = fragmentInflater.inflate(R.layout.list_section_item, binding.accountList, false);
    binding.accountList.setPinnedHeaderView(headerView);
  }

  private void setSpinnerEnabled(Spinner spinner, boolean enabled) {
    spinner.setEnabled(enabled);
    // A disabled spinner is drawn at 40% opacity.
    spinner.setAlpha(enabled ? 1f : 0.4f);//Grey out if disabled
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Every spinner selection restarts paging at offset 0 with the current query.
    binding.filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        offset = 0;
        loadAccounts(offset, 50, searchQuery);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });
  }

  /**
   * This shows a copy of the list it is given, sorted by name. The list itself keeps its page
   * order, so offset trimming in onEventAccountList stays aligned with the pages.
   */
  private void showAccounts(List<Account> accounts) {
    if (accounts.size() > 0) {
      List<Account> sortedAccounts = new ArrayList<>(accounts);
      Collections.sort(sortedAccounts, new AccountNameComparator());
      adapter.setItems(sortedAccounts);
      binding.loadingEmptyView.loadingProgress.setVisibility(View.GONE);
      binding.loadingEmptyView.emptyView.setVisibility(View.GONE);
      binding.accountList.setVisibility(View.VISIBLE);
    } else {
      adapter.setItems(accounts);
      binding.loadingEmptyView.loadingProgress.setVisibility(View.GONE);
      binding.loadingEmptyView.emptyView.setVisibility(View.VISIBLE);
      binding.loadingEmptyView.emptyView.setText(R.string.empty_result);
      binding.accountList.setVisibility(View.GONE);
    }

  }

  @Override
  public void onResume() {
    super.onResume();

    // Reloads the page at the current offset; with 120 accounts and offset 100, the response trims
    // entries 100 to 119 and appends the fresh page, so earlier pages stay.
    loadAccounts(offset, 50, searchQuery);
  }

  @Override
  public void onAction() {
    //Load the next page of accounts
    loadAccounts(offset + 50, 50, searchQuery);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request code 1 is the new-account editor opened from the create button.
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == 1) {
        if (isPicker) {
          //Created an account from a picker
          closeWithResult(Activity.RESULT_OK, data);
        } else {
          //Open the newly created account
          Account account = (Account) data.getSerializableExtra("extra_account");
          if (account != null) {
            // Missing ids are passed to the detail fragment as 0.
            int entityId = account.entityId == null ? 0 : account.entityId;
            int externalId = account.extFacId == null ? 0 : account.extFacId;
            // Request code 3 is used for every detail or secondary fragment this list opens.
            activity.showFragmentForResult(AccountDetailFragment.newInstance(entityId, externalId), 3);

            //If two pane, display account as selected
            if (activity.usesThemedNavigator()) {
              adapter.setSelectedItem(account.getId());

              //Update the search box to match the newly created account
              searchView.setSearchText(account.accountName.get());
              searchView.setIconified(false);
              searchView.clearFocus();
            }
          }
        }
      }
    }
  }

  @Override
  public void onItemClick(View view, int position) {
    // Clears search focus first so the keyboard does not stay up over the opened account.
    searchView.clearFocus();

    Account account = adapter.getItem(position);
    // In the two-pane layout a tap on the already selected account does nothing.
    if (activity.usesThemedNavigator()) {
      //If the account is already selected, there is no need to reselect it
      if (adapter.isSelected(account.getId())) {
        return;
      }
      adapter.setSelectedItem(account.getId());
    }

    // A picked account without an entity id but with an external id is fetched by external id
    // first; onEventAccountById then returns it, and every other case returns the account as
    // tapped.
    if (isPicker) {
      if (account == null || account.entityId == null || account.entityId == 0) {
        if (account != null && account.extFacId != null && account.extFacId != 0) {
          //Get the account via external ID

          activity.showLoading();

          // Entity id 0 asks the server to look the account up by external id only.
          new AccountApi.RetrieveById(0, account.extFacId).setTargetReceiverId(getHostRef().getReceiverId()).postRequestAsync();
          return;
        }
      }

      //Return selected account
      returnAccount(account);
    } else {
      //Display given account
      if (account != null) {
        activity.showFragmentForResult(AccountDetailFragment.newInstance(account.entityId != null ? account.entityId : 0, account.extFacId != null ? account.extFacId : 0), 3);
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventAccountList(AccountApi.RetrieveList.Response event) {
    // Responses for other receivers are ignored, including their refresh and spinner state.
    if (!event.isTargetReceiverId(getHostRef().getReceiverId())) {
      return;
    }

    setSpinnerEnabled(binding.filterSpinner, true);

    if (event.isSuccess()) {
      // Removing from the returned offset onward keeps pages in line: with 100 accounts and a
      // response at offset 50, entries 50 to 99 are removed before the 50 new ones are added.
      offset = event.pageInfo.offset;
      //Drop the items from the returned page offset on
      while (offset < accounts.size()) {
        accounts.remove(offset);
      }
      // An empty page means no further pages, so the footer is hidden; the empty message differs
      // for a plain list and a search.
      if (event.accountList.size() == 0) {
        adapter.setShowFooter(false);
        adapter.notifyDataSetChanged();
        //Empty message if no results
        if (accounts.isEmpty()) {
          binding.loadingEmptyView.loadingProgress.setVisibility(View.GONE);
          binding.loadingEmptyView.emptyView.setVisibility(View.VISIBLE);
          binding.loadingEmptyView.emptyView.setText(searchQuery == null ? R.string.empty_account_list : R.string.empty_result);
          binding.accountList.setVisibility(View.GONE);
        } else {
          showAccounts(accounts);
        }
      } else {
        accounts.addAll(event.accountList);
        adapter.setShowFooter(true);
        showAccounts(accounts);

        // After a pull-to-refresh in two-pane layout, the detail pane is reloaded for the selected
        // account, or cleared if that account is no longer listed.
        if (binding.swipeRefresh.isRefreshing()) {
          if (activity.usesThemedNavigator()) {
            Account selectedItem = (Account) adapter.findSelectedItem();
            if (selectedItem == null) {
              //If the selected account is no longer listed, show an empty secondary fragment
              activity.showFragmentForResult(EmptySecondaryFragment.newInstance("", getString(R.string.empty_selected_account)), 3);
            } else {
              //Refresh current account
              int entityId = selectedItem.entityId == null ? 0 : selectedItem.entityId;
              int externalId = selectedItem.extFacId == null ? 0 : selectedItem.extFacId;
              activity.showFragmentForResult(AccountDetailFragment.newInstance(entityId, externalId), 3);
            }
          }
        }
      }
    } else {
      // On failure an already filled list stays as it is; only an empty list is reset and hidden.
      if (accounts.isEmpty()) {
        offset = 0;
        adapter.setFilter(null);
        binding.loadingEmptyView.loadingProgress.setVisibility(View.GONE);
        binding.accountList.setVisibility(View.GONE);
      }

      showErrorSnackbar(event);
    }

    // Stops the refresh indicator on every path that reaches here.
    binding.swipeRefresh.setRefreshing(false);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventCreateAccount(AccountApi.Create.Response event) {
    // Any successful create or update response reloads from the first page, whichever screen sent
    // the request.
    if (event.isSuccess()) {
      offset = 0;
      loadAccounts(0, 50, searchQuery);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventUpdateAccount(AccountApi.Update.Response event) {
    if (event.isSuccess()) {
      offset = 0;
      loadAccounts(0, 50, searchQuery);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventAccountById(AccountApi.RetrieveById.Response event) {
    if (!event.isTargetReceiverId(getHostRef().getReceiverId())) {
      return;
    }
    //Hide "loading" state
    activity.dismissLoading();

    if (isPicker) {
      //Return the account only if it was found with an entity id
      returnAccount(event.isSuccess() && event.account != null && event.account.entityId != null && event.account.entityId != 0 ? event.account : null);
    }
  }

  @Override
  public View getScrollingView() {
    return binding != null ? binding.accountList : null;
  }

  /**
   * Returns RESULT_OK with the account under "extra_account", or RESULT_CANCELED with no data when
   * the account is null.
   */
  private void returnAccount(Account selectedAccount) {
    int resultCode = Activity.RESULT_CANCELED;
    Intent data = null;

    //No result data if no account was found
    if (selectedAccount != null) {
      data = new Intent();
      data.putExtra("extra_account", selectedAccount);
      resultCode = Activity.RESULT_OK;
    }

    closeWithResult(resultCode, data);
  }

  @Override
  public String getScreenName() {
    return "Account List";
  }

  /**
   * Orders accounts by name using StringUtil.compareStrings.
   */
  public static class AccountNameComparator implements Comparator<Account> {
    @Override
    public int compare(Account first, Account second) {
      // Compares the names held in each account's accountName field; showAccounts uses it to sort
      // the copy it displays.
      return StringUtil.compareStrings(first.accountName.get(), second.accountName.get(), true);
    }
  }
}
