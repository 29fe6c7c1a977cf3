/*
 * Displays one lead in a tabbed detail screen, with a floating action menu and a toolbar action to
 * close or reopen the lead. Arguments supply either a lead id or a serialized Lead. onResume
 * requests the lead by id, and onEventLeadById rebinds the header, pushes the lead to the tabs,
 * points the association presenters at its entity and fetches history. Requests are posted
 * asynchronously with this fragment's receiver id, and results come back as main-thread event-bus
 * callbacks, most of which drop responses aimed at another receiver. Editors started from the FAB
 * menu report back through onActivityResult using request codes 11, 12 and 15, while
 * computeFabVisibility and updateFabContainer share the fabVisibilities map.
 */
package com.norsatix.crmandroid.ui.lead;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.common.base.Strings;
import com.norsatix.android.network.api.PccStatusResponse;
import com.norsatix.android.ui.uicomponent.fab.FloatingActionButton;
import com.norsatix.android.ui.uicomponent.fab.FloatingActionMenu;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.account.model.Account;
import com.norsatix.crmandroid.api.activity.model.Activity;
import com.norsatix.crmandroid.api.contact.ContactCategory;
import com.norsatix.crmandroid.api.entity.EntityApi;
import com.norsatix.crmandroid.api.entity.model.EntityRelationship;
import com.norsatix.crmandroid.api.lead.LeadApi;
import com.norsatix.crmandroid.api.lead.model.Lead;
import com.norsatix.crmandroid.api.lead.model.LeadCoverage;
import com.norsatix.crmandroid.api.mpi.MpiApi;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;
import com.norsatix.crmandroid.api.possibleplacement.PossiblePlacementApi;
import com.norsatix.crmandroid.api.possibleplacement.model.PossiblePlacement;
import com.norsatix.crmandroid.ui.BaseFragment;
import com.norsatix.crmandroid.ui.account.AccountListFragment;
import com.norsatix.crmandroid.ui.account.EntityAssociationsFragment;
import com.norsatix.crmandroid.ui.activities.ActivitiesFragment;
import com.norsatix.crmandroid.ui.activities.EditActivityFragment;
import com.norsatix.crmandroid.ui.contact.ContactListFragment;
import com.norsatix.crmandroid.ui.occupancy.OccupancySearchActivity;
import com.norsatix.crmandroid.ui.uicomponent.EntitySelectionListener;
import com.norsatix.crmandroid.ui.uicomponent.TabPagerAdapter;
import com.norsatix.crmandroid.ui.uicomponent.association.AssociationPresenter;

import crm.binding2.LeadDetailBinding4;
import app.session.PicklistCache;
import app.net.UiUtils;
import crm.feature.FeatureFlag;
import crm.feature.FeatureFlags;
import crm.content.ColorUtils;
import crm.logging.Logger;
import crm.resident.edit.EditResidentFragment;
import crm.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows lead details in a tabbed view
 */
public class LeadDetailFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
  /**
   * Created in onCreateView. Most methods below dereference it without a check, so they must run
   * only while the view exists; getFabVisibility is the one that tolerates null.
   */
  private LeadDetailBinding4 binding;
  /**
   * Comes from the id argument or from the serialized lead's id, and stays null when neither is
   * given; every retrieve call here is gated on it.
   */
  private Integer leadId = null;
  /**
   * Set from the arguments, then replaced by each successful retrieve. It stays null until the
   * first response when the fragment was built by id.
   */
  private Lead lead = null;
  private boolean showHistory = false;
  /**
   * True only when the caller passed extra_lead_history; that suppresses the history request after
   * each lead retrieve.
   */
  private boolean hasHistoryExtra = false;

  /**
   * Created in onCreate, given the lead's entityId as facility id on each retrieve, and filled
   * from the relationship list event.
   */
  private AssociationPresenter accountAssociation;
  private AssociationPresenter residentAssociation;
  private AssociationPresenter professionalAssociation;

  private LeadTabAdapter tabAdapter;
  /**
   * Starts from the extra_lead_closed argument and is then kept in step with lead.state on every
   * successful retrieve.
   */
  private boolean leadClosed = false;
  /**
   * Maps a FAB view id to the visibility computed for it last. Ids never computed read as GONE in
   * updateFabContainer.
   */
  private SparseIntArray fabVisibilities = new SparseIntArray();

  /**
   * First step of both closing and reopening; the response is handled in onEventPPByLeadId, which
   * dismisses the loading indicator.
   */
  private void retrievePlacements() {
     if (leadId != null) {
       activity.showLoading();
       new PossiblePlacementApi.RetrieveByLeadId(leadId)
           .setTargetReceiverId(getHostRef().getReceiverId())
           .postRequestAsync();
     }
  }

  /**
   * Reads lead.entityId directly, so it needs a loaded lead; the FAB that calls it is GONE until
   * lead and entityId exist.
   */
  private void openNewInsurance() {
     activity.startContainerActivityForResult(this, EditInsuranceFragment.class,
         EditInsuranceFragment.createArguments(lead.entityId,
         LeadCoverage.getDefaultTemplate(), true), 0);
  }

  private void openEditAssociation() {
     activity.startContainerActivityForResult(this, EditAssociationsFragment.class,
         EditAssociationsFragment.createArguments(lead), 0);
  }

  /**
   * Does not open an editor directly: it fetches the MPI record and onEventMpiById opens the
   * resident editor. Without an mpiId nothing happens and no spinner is shown.
   */
  private void openEditDemographics() {
     if (lead.mpiId != null) {
       activity.showLoading();
       new MpiApi.RetrieveById(lead.mpiId)
           .setTargetReceiverId(getHostRef().getReceiverId())
           .postRequestAsync();
     }
  }

  private void openEditLead() {
     activity.startContainerActivityForResult(this, LeadEditFragment.class,
         LeadEditFragment.createArguments(lead, false), 0);
  }

  /**
   * Shows the loading indicator, which onEventLeadById dismisses once the matching response
   * arrives.
   */
  private void retrieveLead(int id) {
    activity.showLoading();
    new LeadApi.RetrieveById(id)
        .setTargetReceiverId(getHostRef().getReceiverId())
        .postRequestAsync();
  }

  /**
   * Runs without a loading indicator; its only visible effect is toggling the header's history
   * button.
   */
  private void retrieveHistory(int id) {
    new LeadApi.RetrieveHistory(id).setTargetReceiverId(getHostRef().getReceiverId()).postRequestAsync();
  }

  /**
   * Runs on every view creation. The header is bound here only when a Lead came in the arguments;
   * otherwise binding waits for onEventLeadById.
   */
  private void setupViews() {
    binding.setPresenter(this);
    binding.leadHeader.setOnHistoryButtonListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        openHistory();
      }
    });

    if (lead != null) {
      binding.leadHeader.bind(lead);
      binding.leadHeader.setHistoryVisible(showHistory);
    }

    // tabs are only created once
    if (tabAdapter == null) {
      // The adapter is a field, so a recreated view reuses the same tab fragments. Tab order is
      // fixed: 0 info, 1 associations, 2 activities, 3 placements, then the optional insurance tab
      // and documents last (index 4 or 5).
      tabAdapter = new LeadTabAdapter(getChildFragmentManager());
      tabAdapter.addFragment(LeadInfoFragment.newInstance(lead), getString(R.string.tab_info));
      tabAdapter.addFragment(EntityAssociationsFragment.newInstance(lead, 1),
          getString(R.string.tab_associated));
      tabAdapter.addFragment(ActivitiesFragment.newInstance(lead), getString(R.string.tab_activities));
      tabAdapter.addFragment(LeadPlacementsFragment.newInstance(lead), getString(R.string.tab_placements));
      if (FeatureFlags.getInstance()
          .isEnabled("insuranceCoverageAccess", FeatureFlag.ACCESS)) {
        tabAdapter.addFragment(LeadInsuranceFragment.newInstance(lead),
            getString(R.string.tab_insurance));
      }
      tabAdapter.addFragment(LeadDocumentsFragment.newInstance(lead), getString(R.string.tab_documents));
    }
    binding.viewPager.setAdapter(tabAdapter);
    binding.viewPager.addOnPageChangeListener(this);
    // Keeps up to two pages on each side of the current one alive, so neighbouring tabs are not
    // recreated on every swipe.
    binding.viewPager.setOffscreenPageLimit(2);
    binding.tabLayout.getTabLayout().setupWithViewPager(binding.viewPager);

    updateRefreshing();

    // One listener serves all three presenters; it dismisses the spinner that onActivityResult
    // shows before each sendNextPending call.
    AssociationPresenter.ResponseListener responseListener =
        new AssociationPresenter.ResponseListener() {
          @Override public void onError(final PccStatusResponse response) {
            activity.dismissLoading();
            showError(response);
          }

          @Override public void onComplete() {
            activity.dismissLoading();
          }
        };
    accountAssociation.setListener(responseListener);
    residentAssociation.setListener(responseListener);
    professionalAssociation.setListener(responseListener);

    binding.fabMenu.setIconRotation(-180f, 180f);
    binding.fabMenu.setIconAnimationCloseInterpolator(new OvershootInterpolator());

    // Only phones in landscape get the left-arrow icon, and tablets always get the expand icon;
    // onConfigurationChanged applies the same rule on rotation.
    boolean isLandscape = !UiUtils.isTablet(activity)
        && UiUtils.getOrientation(activity) == Configuration.ORIENTATION_LANDSCAPE;
    binding.fabMenu.setMenuIcon(
        ColorUtils.getDrawable(getContext(), isLandscape ? R.drawable.ic_keyboard_arrow_left_white_24dp
            : R.drawable.ic_expand_less_white_24dp));
  }

  private void setupToolbar() {
    // For lead 42 this yields the lead detail title followed by " 42"; without an id only the
    // title is used.
    String title = getText(R.string.lead_detail_title)
        + ((leadId != null) ? " " + leadId : "");
    activity.setupToolbar(this, binding.toolbar, title);
    // The menu is inflated into the toolbar here and into the options menu in onCreateOptionsMenu,
    // and both paths use updateMenuVisibility.
    binding.toolbar.inflateMenu(R.menu.lead_detail_menu);

    // show the close/reopen action
    updateMenuVisibility(binding.toolbar.getMenu());
  }

  /**
   * With only an id, lead stays null until the first retrieve response, so header, menu action and
   * FABs start hidden.
   */
  public static LeadDetailFragment newInstanceById(int leadId, boolean isClosed) {
    LeadDetailFragment fragment = new LeadDetailFragment();
    Bundle args = new Bundle();
    args.putInt("extra_lead_id", leadId);
    args.putBoolean("extra_lead_closed", isClosed);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * onCreate takes leadId from lead.getId(), so the lead must be non-null.
   */
  public static LeadDetailFragment newInstance(Lead lead, boolean isClosed) {
    LeadDetailFragment fragment = new LeadDetailFragment();
    Bundle args = new Bundle();
    args.putSerializable("extra_lead", lead);
    args.putBoolean("extra_lead_closed", isClosed);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Passes the lead already loaded, so it does nothing before a lead is available.
   */
  private void openHistory() {
    if (lead != null) {
      Bundle args = new Bundle();
      args.putSerializable("extra_lead", lead);
      Fragment fragment = new LeadHistoryFragment();
      fragment.setArguments(args);
      activity.showFragment(fragment);
    }
  }

  /**
   * Only ever makes one action visible and never hides one. A closed lead with the leadManagement
   * write flag shows reopen, an open one shows close, and without the flag or an entityId nothing
   * changes.
   */
  private void updateMenuVisibility(Menu menu) {
    if (lead == null || lead.entityId == null) {
      return;
    }

    boolean leadManagementEnabled = FeatureFlags.getInstance()
        .isEnabled("leadManagement", FeatureFlag.WRITE);

    int action;
    if (leadClosed && leadManagementEnabled) {
      // show reopen lead
      action = R.id.action_reopen_lead;
    } else if (leadManagementEnabled) {
      // show close lead
      action = R.id.action_close_lead;
    } else {
      return; // close/reopen option is disabled
    }
    menu.findItem(action).setVisible(true);
  }

  /**
   * Request code 15 is matched in onActivityResult, which turns the picked account into an account
   * relationship.
   */
  private void openNewAccountAssociation(int code) {
    activity.startContainerActivityForResult(this, AccountListFragment.class,
        AccountListFragment.createArguments(false, true), code);
  }

  /**
   * The request code decides which presenter gets the picked relationship: 11 goes to residents
   * and 12 to professionals, as passed from setupFab.
   */
  private void openNewContactAssociation(int code, int contactType) {
    activity.startContainerActivityForResult(this, ContactListFragment.class,
        ContactListFragment.createArguments(4, lead,
            contactType, false, true), code);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registers this fragment's receiver so that responses tagged with its receiver id reach the
    // @Subscribe handlers below.
    getHostRef().setRegistered(true);
    setHasOptionsMenu(true);

    final Bundle args = getArguments();
    if (args != null) {
      if (args.containsKey("extra_lead_id")) {
        leadId = args.getInt("extra_lead_id");
      }
      // Checked after the id argument, so when both are present the serialized lead's id wins.
      if (args.containsKey("extra_lead")) {
        lead = (Lead) args.getSerializable("extra_lead");
        leadId = lead.getId();
      }
      if (args.containsKey("extra_lead_history")) {
          hasHistoryExtra = true;
          showHistory = args.getBoolean("extra_lead_history", false);
      }
      if (args.containsKey("extra_lead_closed")) {
        leadClosed = args.getBoolean("extra_lead_closed");
      }
    }

    residentAssociation = new AssociationPresenter(getContext());
    professionalAssociation = new AssociationPresenter(getContext());
    accountAssociation = new AssociationPresenter(getContext());
    // Only the account presenter is read-only; the resident and professional presenters keep their
    // default mode.
    accountAssociation.setReadOnly(true);
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.lead_detail_menu, menu);
    // activity.invalidateOptionsMenu in onEventLeadById brings this method back, so the close or
    // reopen action follows the latest lead state.
    updateMenuVisibility(menu);
  }

  public void openActivityDetail(final int activityType) {
    // Builds a blank activity of the given type already tied to this lead, then opens it in the
    // editor.
    Activity activity1 = Activity.getDefaultTemplate(activityType, lead);
    activity.startContainerActivityForResult(this, EditActivityFragment.class,
        EditActivityFragment.createArguments(activity1, true, false), 0);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater,
        R.layout.fragment_lead_detail, container, false);
    // setupViews must run before setupToolbar so the binding's presenter and pager are wired
    // before the menu is evaluated.
    setupViews();
    setupToolbar();
    return binding.getRoot();
  }

  /**
   * Guarded on leadId but passes lead, which may still be null when only an id was supplied.
   */
  public void openPdaForm() {
    if (leadId != null) {
      activity.startContainerActivity(PredefinedActivitiesFragment.class,
          PredefinedActivitiesFragment.createArguments(lead));
    }
  }

  public void openPlacementSearch() {
    // A cached filter response is reused and re-targeted to this receiver id, so the receiver
    // check in onEventPPFilters accepts it just like a fresh network response.
    if (!PicklistCache.getInstance().isFiltersResponseSuccessful()) {
      activity.showLoading();
      new PossiblePlacementApi.GetFilters()
          .setTargetReceiverId(getHostRef().getReceiverId())
          .postRequestAsync();
    } else { // use picklist values in cache
      onEventPPFilters((PossiblePlacementApi.GetFilters.Response) PicklistCache.getInstance()
          .getFiltersResponse()
          .setTargetReceiverId(getHostRef().getReceiverId()));
    }
  }

  /**
   * INVISIBLE rather than GONE while the menu is collapsed, so an allowed button keeps its slot
   * and still counts as shown in updateFabContainer.
   */
  public int getFabVisibility() {
    return binding != null && binding.fabMenu.isOpened() ? View.VISIBLE : View.INVISIBLE;
  }

  /**
   * Decides per button from the current tab, feature flags and lead state, records the result and
   * refreshes the menu container. Example: on the activities tab with read access and an open
   * lead, fab_add_call is allowed, giving VISIBLE if the menu is open and INVISIBLE if not;
   * without a loaded lead it is GONE.
   */
  public int computeFabVisibility(boolean state, final int fabId) {
    boolean hasCrmLeadsRead = FeatureFlags.getInstance()
        .isEnabled("leadManagement", FeatureFlag.READ);
    boolean hasCrmLeadsWrite = FeatureFlags.getInstance()
        .isEnabled("leadManagement", FeatureFlag.WRITE);
    boolean hasInsuranceRead = FeatureFlags.getInstance()
        .isEnabled("insuranceCoverageAccess", FeatureFlag.READ);

    // Depends on tabAdapter and binding, so it can only run after setupViews.
    Fragment currentPage = tabAdapter.getItem(binding.viewPager.getCurrentItem());
    boolean isVisible = false;

    if (currentPage instanceof LeadInfoFragment) {
      if (!hasCrmLeadsWrite) {
        isVisible = false;
      } else if (fabId == R.id.fab_edit_demographics) {
        // Demographics editing is also hidden for proxy leads, and openEditDemographics further
        // needs an mpiId.
        isVisible = !isProxyLead() && !isLeadClosed();
      } else if (fabId == R.id.fab_edit_lead) {
        isVisible = !isLeadClosed();
      }
    } else if (currentPage instanceof EntityAssociationsFragment) {
      if (!hasCrmLeadsWrite) {
        isVisible = false;
      } else  if (fabId == R.id.fab_edit_association) {
        isVisible = !isLeadClosed();
      } else if (fabId == R.id.fab_new_professional_association
          || fabId == R.id.fab_new_resident_association) {
        isVisible = !isLeadClosed() && canAddContact();
      } else if (fabId == R.id.fab_new_account_association) {
        // Only one account association is offered: the button disappears once the account
        // presenter holds any relationship.
        isVisible = !isLeadClosed() && !accountAssociation.hasRelationships();
      }
    } else if (currentPage instanceof ActivitiesFragment) {
      switch (fabId) {
      case R.id.fab_add_appointment:
      case R.id.fab_add_call:
      case R.id.fab_add_tour:
      case R.id.fab_add_email:
      case R.id.fab_add_pda:
      case R.id.fab_add_task:
        isVisible = hasCrmLeadsRead && !isLeadClosed();
        break;
      default:
        isVisible = false;
        break;
      }
    } else if (currentPage instanceof LeadPlacementsFragment) {
      // Placement search needs both read and write access to leads.
      if (!hasCrmLeadsWrite || !hasCrmLeadsRead) {
        isVisible = false;
      } else if (fabId == R.id.fab_find_pp) {
        isVisible = !isLeadClosed();
      }
    } else if (currentPage instanceof LeadInsuranceFragment) {
      // The only branch that ignores the lead flags; it uses the insurance read flag and also
      // excludes proxy leads.
      if (hasInsuranceRead && fabId == R.id.fab_new_insurance
          && !isLeadClosed() && !isProxyLead()) {
        isVisible = true;
      }
    }

    // Any button is forced to GONE until the lead and its entityId are known, whatever the
    // branches above decided.
    int visibility = isVisible && lead != null && lead.entityId != null
        ? getFabVisibility() : View.GONE;
    // Recorded before updateFabContainer runs, so the container sees this button's new value.
    fabVisibilities.put(fabId, visibility);
    updateFabContainer();
    return visibility;
  }

  @Override public boolean onOptionsItemSelected(MenuItem menuItem) {
    // Handle item selection
    switch (menuItem.getItemId()) {
    // Close and reopen share one path; onEventPPByLeadId chooses the mode from lead.isClosed().
    case R.id.action_close_lead:
    case R.id.action_reopen_lead:
      // retrieve the placements of the lead before closing or reopening it
      retrievePlacements();
      return true;
    default:
      return super.onOptionsItemSelected(menuItem);
    }
  }

  public boolean canAddContact() {
    return FeatureFlags.getInstance()
        .isEnabled("contactManagement", FeatureFlag.ACCESS);
  }

  public boolean isLeadClosed() {
    return leadClosed;
  }

  public boolean isProxyLead() {
    return lead != null && lead.isProxyLead();
  }

  /**
   * The action for this button runs inside the next menu-toggle callback rather than immediately.
   * The listener removes itself first so each toggle triggers at most one action.
   */
  public void setupFab(View fab) {
    final int fabId = fab.getId();
    binding.fabMenu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
      @Override
      public void onMenuToggle(boolean opened) {
        binding.fabMenu.setOnMenuToggleListener(null);
        switch (fabId) {
          case R.id.fab_add_appointment:
            openActivityDetail(4);
            break;
          case R.id.fab_add_call:
            openActivityDetail(1);
            break;
          case R.id.fab_add_task:
            openActivityDetail(3);
            break;
          case R.id.fab_add_tour:
            openActivityDetail(6);
            break;
          case R.id.fab_add_email:
            openActivityDetail(5);
            break;
          case R.id.fab_add_pda:
            openPdaForm();
            break;
          case R.id.fab_find_pp:
            openPlacementSearch();
            break;
          case R.id.fab_edit_lead:
            openEditLead();
            break;
          case R.id.fab_edit_demographics:
            openEditDemographics();
            break;
          case R.id.fab_edit_association:
            openEditAssociation();
            break;
          case R.id.fab_new_account_association:
            // Request codes 15, 11 and 12 here must match the cases in onActivityResult.
            openNewAccountAssociation(15);
            break;
          case R.id.fab_new_resident_association:
            openNewContactAssociation(11, 1);
            break;
          case R.id.fab_new_professional_association:
            openNewContactAssociation(12, 0);
            break;
          case R.id.fab_new_insurance:
            openNewInsurance();
            break;
          default:
            break;
        }
      }
    });

    binding.fabMenu.close(false);
  }

  @Override public void onResume() {
    super.onResume();
    // Reloads on every resume, so returning from any editor started here refreshes the header,
    // tabs and flags.
    if (leadId != null) {
      retrieveLead(leadId);
    }
  }

  public void updateRefreshing() {
    // Sets the layout's busy flag to true; callers include page changes, lead responses and
    // relationship responses.
    binding.setBusy(true);
  }

  /**
   * Shows the menu when at least one FAB child has a recorded value other than GONE, INVISIBLE
   * included. If every button is GONE or was never computed, the whole menu is GONE.
   */
  public void updateFabContainer() {
    int visibility = View.GONE;
    for (int i = 0; i < binding.fabMenu.getChildCount(); i++) {
      View next = binding.fabMenu.getChildAt(i);
      if (next instanceof FloatingActionButton
          && fabVisibilities.get(next.getId(), View.GONE) != View.GONE) {
        visibility = View.VISIBLE;
        break;
      }
    }
    binding.fabMenu.setVisibility(visibility);
  }

  @Override
  public String getScreenName() {
    return "Lead Detail";
  }

  @Override public void onPageScrolled(int position, float positionOffset,
      int positionOffsetPixels) {
  }

  /**
   * Each tab change logs the new position and sets the busy flag again.
   */
  @Override public void onPageSelected(int position) {
    Logger.log("onPageSelected : " + position);
    updateRefreshing();
  }

  @Override public void onPageScrollStateChanged(int state) {
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
    // Tablets keep their open direction and icon on rotation; only phones switch.
    if (!UiUtils.isTablet(activity)) {
      binding.fabMenu
          .setOpenDirection(isLandscape ? 2 : 0);
      binding.fabMenu.setMenuIcon(ColorUtils.getDrawable(getContext(),
          isLandscape ? R.drawable.ic_keyboard_arrow_left_white_24dp
              : R.drawable.ic_expand_less_white_24dp));
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventCloseOrReopenLead(final LeadApi.CloseOrReopen.Response response) {
    // A successful close or reopen reloads the lead, which in turn updates leadClosed, the menu
    // and the FABs.
    if (response.isSuccess()) {
      if (leadId != null) {
        retrieveLead(leadId);
        updateRefreshing();
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventCreatePP(final PossiblePlacementApi.Create.Response response) {
    if (response.isSuccess()) {
      // Index 3 is the placements tab in the order built in setupViews.
      binding.viewPager.setCurrentItem(3, false);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventLeadById(final LeadApi.RetrieveById.Response response) {
    // The bus delivers to every subscriber, so responses requested by another screen are ignored
    // here.
    if (!response.isTargetReceiverId(getHostRef().getReceiverId())) {
      return;
    }
    activity.dismissLoading();

    if (response.isSuccess() && response.lead != null) {
      lead = response.lead;
      // update views on success
      binding.leadHeader.bind(lead);
      // Pushes the new lead into every tab fragment that implements EntitySelectionListener.
      tabAdapter.notifyLeadChanged();
      residentAssociation.setFacilityId(lead.entityId);
      professionalAssociation.setFacilityId(lead.entityId);
      accountAssociation.setFacilityId(lead.entityId);

      if (!lead.potentialRevenue.isEmpty()) {
        // Rounds the stored revenue value in place with StringUtil.roundToCents; an empty value is
        // left untouched.
        lead.potentialRevenue
            .set(StringUtil.roundToCents(lead.potentialRevenue.get()));
      }

      // State id 2 counts as closed. A null state leaves leadClosed as it was.
      boolean isClosed = (lead.state != null) && lead.state.isIdEqual(2);
      if (lead.state != null && isClosed != leadClosed) {
        leadClosed = isClosed;
      }
      // An owner whose id is -1 is cleared to null.
      if (lead.owner != null && lead.owner.getId().intValue() == -1) {
        lead.owner = null;
      }

      // When the caller supplied a history flag, that value is kept and history is not fetched;
      // otherwise it is fetched after every successful retrieve.
      if (!hasHistoryExtra) {
        retrieveHistory(leadId);
      }
    } else {
      showError(response);
    }
    // Runs on failure too, so the menu is re-evaluated either way.
    activity.invalidateOptionsMenu();
    updateRefreshing();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventLeadConfirmPDA(final LeadApi.ConfirmPDA.Response response) {
    if (response.isSuccess()) {
      // Index 2 is the activities tab.
      binding.viewPager.setCurrentItem(2, false);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventLeadHistory(final LeadApi.RetrieveHistory.Response response) {
    if (!response.isTargetReceiverId(getHostRef().getReceiverId())) {
      return;
    }
    if (response.isSuccess() && response.leads != null) {
      // The history button shows only when at least one history entry exists; a success with a
      // null list changes nothing.
      showHistory = response.leads.size() > 0;
      binding.leadHeader.setHistoryVisible(showHistory);
    } else if (!response.isSuccess()) {
      showErrorSnackbar(response);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMpiById(final MpiApi.RetrieveById.Response response) {
    if (!response.isTargetReceiverId(getHostRef().getReceiverId())) {
      return;
    }
    activity.dismissLoading();

    // On success the resident editor opens for result; the lead reload after an MPI update happens
    // in onEventUpdateMpi.
    if (response.isSuccess() && response.resident != null) {
      activity.startContainerActivityForResult(this, EditResidentFragment.class,
          EditResidentFragment.createArguments(response.resident, false, false), 0);
    } else {
      showErrorSnackbar(response);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventPPByLeadId(final PossiblePlacementApi.RetrieveByLeadId.Response response) {
    if (!response.isTargetReceiverId(getHostRef().getReceiverId())) {
      return;
    }
    activity.dismissLoading();

    // warn about open placements the user has no access to
    String warning = null;
    ArrayList<PossiblePlacement> ppList = new ArrayList<>();
    if (response.isSuccess() && response.possiblePlacements != null) {
      ppList.addAll(response.possiblePlacements);

      // The access warning applies only when closing. A closed lead, which is being reopened, goes
      // straight to the close/reopen screen.
      if (!lead.isClosed()) {
        for (PossiblePlacement placement : response.possiblePlacements) {
          // open and no access
          if (placement != null && placement.isOpen() && !placement.hasAccess()) {
            warning = getString(R.string.close_lead_warning_open_no_access);
            break;
          }
        }
      }
    }

    if (warning == null) {
      // The mode flag is lead.isClosed() from the model rather than the leadClosed field.
      activity.startContainerActivityForResult(this, CloseReopenLeadFragment.class,
          CloseReopenLeadFragment.createArguments(lead, ppList, lead.isClosed()), 0);
    } else {
      activity.showAlertDialog(activity, getString(R.string.warning), warning,
          getString(R.string.ok), null, null, null).show();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventPPFilters(final PossiblePlacementApi.GetFilters.Response response) {
    if (!response.isTargetReceiverId(getHostRef().getReceiverId())) {
      return;
    }
    activity.dismissLoading();

    // A success that lacks filters or terms only dismisses the spinner and opens nothing.
    if (response.isSuccess()
        && response.filters != null
        && response.configurableTerms != null) {
      // pass filter options and configurable terms to the placement search
      Intent findPlacementsIntent = new Intent(getActivity(), OccupancySearchActivity.class);
      findPlacementsIntent.putExtra("extra_filter", response.filters);
      findPlacementsIntent.putExtra("extra_terms", response.configurableTerms);
      findPlacementsIntent.putExtra("extra_lead_id", leadId);
      startActivity(findPlacementsIntent);
    } else if (!response.isSuccess()) {
      showErrorSnackbar(response);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventRelationshipList(
      final EntityApi.RetrieveRelationshipList.Response response) {
    // This handler has no receiver-id check, unlike the others above.
    if (response.isSuccess()) {
      List residents = new ArrayList<>();
      List professionals = new ArrayList<>();

      for (EntityRelationship relationship : response.relatedContacts) {
        // Relationships without a category or display name are dropped, as are categories that are
        // neither resident nor professional.
        if ((relationship.contactCategory != null)
            && (relationship.contactCategory.getDisplayName() != null)) {
          if (relationship.contactCategory.isResidentType()) {
            // resident relationships
            residents.add(relationship);
          } else if (relationship.contactCategory.isProfessionalType()) {
            // profession relationships
            professionals.add(relationship);
          }
        }
      }
      residentAssociation.setRelationships(residents);
      professionalAssociation.setRelationships(professionals);

      // account relationships
      accountAssociation.setRelationships(response.relatedAccounts == null
          ? new ArrayList<EntityRelationship<Account>>() : response.relatedAccounts);
    }

    // Runs whether or not the request succeeded.
    updateRefreshing();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventUpdateLead(final LeadApi.Update.Response response) {
    if (response.isSuccess() && leadId != null) {
      retrieveLead(leadId);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventUpdateMpi(final MpiApi.Update.Response response) {
    if (response.isSuccess()) {
      // Reloads only when the updated MPI record is the one linked to this lead.
      if (lead != null && lead.mpiId != null && lead.mpiId.intValue() == response.mpiId) {
        if (leadId != null) {
          retrieveLead(leadId);
        }
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Cancelled or failed results are ignored for all request codes.
    if (resultCode == android.app.Activity.RESULT_OK) {
      EntityRelationship association;
      switch (requestCode) {
      case 11:
        association = (EntityRelationship)
            data.getSerializableExtra("extra_relationship");

        // A duplicate resident shows a warning built from the lowercased category name and the
        // entity's display name, and nothing is sent.
        if (residentAssociation.hasDuplicate(association)) {
          activity.showAlertDialog(getContext(), getString(R.string.warning),
              getString(R.string.redundancy_warning,
                  Strings.nullToEmpty(association.contactCategory.getDisplayName()).toLowerCase(),
                  association.entity.getDisplayName()),
              getString(R.string.ok), null, null, null).show();
          return;
        }

        residentAssociation.addRelationship(association);
        activity.showLoading();
        // The spinner shown here is dismissed by the shared response listener set in setupViews.
        residentAssociation.sendNextPending();
        break;
      case 12:
        association = (EntityRelationship)
            data.getSerializableExtra("extra_relationship");

        if (professionalAssociation.hasDuplicate(association)) {
          activity.showAlertDialog(getContext(), getString(R.string.warning),
              getString(R.string.redundancy_warning,
                  Strings.nullToEmpty(association.contactCategory.getDisplayName()).toLowerCase(),
                  association.entity.getDisplayName()),
              getString(R.string.ok), null, null, null).show();
          return;
        }

        professionalAssociation.addRelationship(association);
        activity.showLoading();
        professionalAssociation.sendNextPending();
        break;
      case 15:
        Account account = (Account) data.getSerializableExtra("extra_account");
        EntityRelationship<Account> relationship =
            EntityRelationship.getDefaultTemplate();
        relationship.entity = account;
        // The account's name becomes the relationship's display name before it is sent.
        relationship.entity.displayName = account.accountName.get();
        PickListSelectable category = PicklistCache.getInstance()
            .findByName(18, ContactCategory.CATEGORY_PROFESSIONAL, true);
        if (category != null) {
          relationship.contactCategory.description = category.getDisplayName();
          relationship.contactCategory.id = (Integer) category.getId();
        }
        accountAssociation.addRelationship(relationship);
        updateRefreshing();

        activity.showLoading();
        accountAssociation.sendNextPending();
        break;
      default:
        break;
      }
    }
  }

  /**
   * Adapter for Tabs
   */
  public class LeadTabAdapter extends TabPagerAdapter {
    /**
     * Non-static inner class, so it reads the fragment's current lead field.
     */
    LeadTabAdapter(androidx.fragment.app.FragmentManager manager) {
      super(manager);
    }

    /**
     * Forwards the latest lead to each tab that implements EntitySelectionListener; other tabs are
     * skipped.
     */
    public void notifyLeadChanged() {
      for (Fragment fragment : getFragments()) {
        if (fragment instanceof EntitySelectionListener) {
          ((EntitySelectionListener) fragment).onEntitySelected(lead);
        }
      }
    }
  }
}
