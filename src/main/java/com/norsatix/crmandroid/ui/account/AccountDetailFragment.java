/*
 * Shows one account on three tabs (info, associations, activities) with a floating action menu
 * whose buttons depend on the current tab and two feature flags. onCreate reads the ids from the
 * arguments and builds the association presenter. onCreateView builds the pager and wires the
 * presenter's listener. onResume posts an async lookup whose response event, matched by receiver
 * id, stores the account and hands it to the header, the listening tabs and the presenter. Buttons
 * open other screens for a result: request 16 adds a professional relationship, request 2 reloads
 * the account, and request 0 results are ignored.
 */
package com.norsatix.crmandroid.ui.account;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.norsatix.android.network.api.PccStatusResponse;
import com.norsatix.android.ui.uicomponent.fab.FloatingActionButton;
import com.norsatix.android.ui.uicomponent.fab.FloatingActionMenu;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.account.AccountApi;
import com.norsatix.crmandroid.api.account.model.Account;
import com.norsatix.crmandroid.api.activity.model.Activity;
import com.norsatix.crmandroid.api.contact.ContactCategory;
import com.norsatix.crmandroid.api.contact.model.Contact;
import com.norsatix.crmandroid.api.entity.EntityApi;
import com.norsatix.crmandroid.api.entity.model.EntityRelationship;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;
import com.norsatix.crmandroid.ui.BaseFragment;
import com.norsatix.crmandroid.ui.activities.ActivitiesFragment;
import com.norsatix.crmandroid.ui.activities.EditActivityFragment;
import com.norsatix.crmandroid.ui.contact.ContactListFragment;
import com.norsatix.crmandroid.ui.lead.EditAssociationsFragment;
import com.norsatix.crmandroid.ui.uicomponent.EntitySelectionListener;
import com.norsatix.crmandroid.ui.uicomponent.TabPagerAdapter;
import com.norsatix.crmandroid.ui.uicomponent.association.AssociationPresenter;

import crm.binding2.FragmentAccountDetailBinding;
import app.net.UiUtils;
import crm.feature.FeatureFlag;
import crm.feature.FeatureFlags;
import crm.logging.Logger;
import app.session.PicklistCache;
import crm.content.ColorUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountDetailFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    /**
     * Last visibility that updateFabVisibility computed for each button id; ids never recorded
     * count as GONE when deciding whether to show the menu.
     */
    private SparseIntArray fabVisibility = new SparseIntArray();
    /**
     * Left null when the argument is absent, in which case onResume and request 2 skip loading.
     */
    private Integer entityId;
    private Integer externalFacilityId;
    private FragmentAccountDetailBinding binding;
    private AccountPagerAdapter pagerAdapter;
    /**
     * Null until the first successful lookup response, then replaced on every reload.
     */
    private Account account;

    /**
     * Its listener is set in setupViews and its facility id after each successful load.
     */
    private AssociationPresenter associationManager;

    /**
     * Used as the visibility of every allowed button: VISIBLE while the menu is open and INVISIBLE
     * while it is closed, so the buttons appear only when the menu is expanded.
     */
    public int getFabMenuVisibility() {
        return binding != null && binding.fabMenu.isOpened() ? View.VISIBLE : View.INVISIBLE;
    }

    /**
     * Decides one button's visibility from the tab now shown, records it and re-evaluates the
     * whole menu. The info tab allows only edit account. The associations tab allows edit
     * association, plus new professional association when contact management is on. The activities
     * tab allows the five add buttons. Every case also needs account management on. E.g. on the
     * activities tab with the menu closed, fab_add_call gives INVISIBLE while fab_edit_account
     * gives GONE. Relies on pagerAdapter and binding from setupViews.
     */
    public int updateFabVisibility(boolean isActive, int fabId) {
        Fragment fragment = pagerAdapter.getItem(binding.viewPager.getCurrentItem());
        boolean shouldDisplayFab = false;
        if (fragment instanceof AccountInfoFragment) {
            shouldDisplayFab = fabId == R.id.fab_edit_account;
        } else if (fragment instanceof EntityAssociationsFragment) {
            switch (fabId) {
                case R.id.fab_edit_association:
                    shouldDisplayFab = true;
                    break;
                case R.id.fab_new_professional_association:
                    shouldDisplayFab = canManageContacts();
                    break;
            }
        } else if (fragment instanceof ActivitiesFragment) {
            switch (fabId) {
                case R.id.fab_add_call:
                case R.id.fab_add_task:
                case R.id.fab_add_email:
                case R.id.fab_add_appointment:
                case R.id.fab_add_tour: {
                    shouldDisplayFab = true;
                    break;
                }
            }
        }

        // Any button not matched above stays GONE, and so does every button when account
        // management is off.
        boolean menuIsEmpty = !(shouldDisplayFab && canManageAccounts());
        int visibility = (menuIsEmpty) ? View.GONE : getFabMenuVisibility();
        fabVisibility.put(fabId, visibility);
        updateFabMenuVisibility();
        return visibility;
    }

    public boolean canManageContacts() {
        return FeatureFlags.getInstance().isEnabled("contactManagement", FeatureFlag.CONTACT_MANAGEMENT);
    }

    public boolean canManageAccounts() {
        return FeatureFlags.getInstance().isEnabled("accountManagement", FeatureFlag.ACCOUNT_MANAGEMENT);
    }

    /**
     * The tapped button's action is not run directly but deferred to the menu's next toggle event;
     * that listener is registered just before the menu is closed without animation. Activity
     * buttons pass their own type code to launchActivityForm.
     */
    public void setupFabMenu(View v) {
        final int viewId = v.getId();
        binding.fabMenu.setOnMenuToggleListener(new com.norsatix.android.ui.uicomponent.fab.FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                // Cleared before acting, so a later toggle of the menu does not repeat the launch.
                binding.fabMenu.setOnMenuToggleListener(null);
                switch (viewId) {
                    case R.id.fab_add_task:
                        launchActivityForm(3);
                        break;
                    case R.id.fab_add_appointment:
                        launchActivityForm(4);
                        break;
                    case R.id.fab_add_tour:
                        launchActivityForm(6);
                        break;
                    case R.id.fab_add_call:
                        launchActivityForm(1);
                        break;
                    case R.id.fab_add_email:
                        launchActivityForm(5);
                        break;
                    case R.id.fab_new_professional_association:
                        launchAddProfessionalAssociation();
                        break;
                    case R.id.fab_edit_association:
                        launchEditAssociation();
                        break;
                    case R.id.fab_edit_account:
                        launchEditAccount();
                        break;
                }
            }
        });
        binding.fabMenu.close(false);
    }

    /**
     * Always sets canEdit to true; called once the views are set up and again on each page
     * selection.
     */
    public void refreshFab() {
        binding.setCanEdit(true);
    }

    /**
     * Shows the menu if at least one child button has a recorded visibility other than GONE,
     * stopping at the first one found, and skips children that are not buttons. E.g. with
     * fab_edit_account VISIBLE and the rest GONE the menu stays visible, and with nothing recorded
     * yet it is hidden.
     */
    public void updateFabMenuVisibility() {
        boolean hasVisibleChild = false;
        for (int i = 0; i < binding.fabMenu.getChildCount(); i++) {
            View child = binding.fabMenu.getChildAt(i);
            if (child instanceof FloatingActionButton) {
                hasVisibleChild = fabVisibility.get(((FloatingActionButton) child).getId(), View.GONE) != View.GONE;
                if (hasVisibleChild) {
                    break;
                }
            }
        }

        binding.fabMenu.setVisibility(hasVisibleChild ? View.VISIBLE : View.GONE);
    }

    private void setupViews() {
        binding.setAccount(this);

        // The adapter and its three tabs are built once per fragment instance, so a recreated view
        // reuses the same tab fragments. On first creation they start with a null account and
        // later get the loaded one through notifyAccountChanged.
        if (pagerAdapter == null) {
            pagerAdapter = new AccountPagerAdapter(getChildFragmentManager());
            pagerAdapter.addFragment(AccountInfoFragment.newInstance(account), getString(R.string.tab_info));
            pagerAdapter.addFragment(EntityAssociationsFragment.newInstance(account, 2), getString(R.string.tab_associated));
            pagerAdapter.addFragment(ActivitiesFragment.newInstance(account), getString(R.string.tab_activities));
        }
        binding.viewPager.setAdapter(pagerAdapter);

        binding.viewPager.addOnPageChangeListener(this);
        // A limit of 2 keeps all three tab pages alive, rather than destroying the one two steps
        // away from the current page.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.tabContainer.getTabLayout().setupWithViewPager(binding.viewPager);

        refreshFab();

        // Dismisses the loading indicator shown by onAddProfessionalAssociation when the
        // presenter's save finishes, and shows the error response if it failed.
        AssociationPresenter.ResponseListener saveListener = new AssociationPresenter.ResponseListener() {
            @Override
            public void onError(PccStatusResponse response) {
                activity.dismissLoading();
                showError(response);
            }

            @Override
            public void onComplete() {
                activity.dismissLoading();
            }
        };

        associationManager.setListener(saveListener);

        binding.fabMenu.setIconRotation(-180f, 180f);
        binding.fabMenu.setIconAnimationCloseInterpolator(new OvershootInterpolator());
        // Landscape phones use a left arrow icon, matching onConfigurationChanged; tablets and
        // portrait phones use the expand-up icon.
        boolean isLandscapePhone = !UiUtils.isTablet(activity) && UiUtils.getOrientation(activity) == Configuration.ORIENTATION_LANDSCAPE;
        binding.fabMenu.setMenuIcon(ColorUtils.getDrawable(getContext(), isLandscapePhone ? R.drawable.ic_keyboard_arrow_left_white_24dp : R.drawable.ic_expand_less_white_24dp));
    }

    private void launchAddProfessionalAssociation() {
        // Request code 16 routes the picked contact to onAddProfessionalAssociation through
        // onActivityResult.
        activity.startContainerActivityForResult(this, ContactListFragment.class, ContactListFragment.createArguments(2, null, 0, false, true), 16);
    }

    private void launchEditAssociation() {
        // Request code 0 makes onActivityResult ignore the result; the account is still reloaded
        // by onResume when this fragment returns.
        activity.startContainerActivityForResult(this, EditAssociationsFragment.class, EditAssociationsFragment.createArguments(account), 0);
    }

    private void launchEditAccount() {
        // Request code 2 reloads the account when the edit screen returns RESULT_OK.
        activity.startContainerActivityForResult(this, AccountEditFragment.class, AccountEditFragment.createArguments(account, false), 2);
    }

    private void setupToolbar() {
        activity.setupToolbar(this, binding.toolbar, getString(R.string.account_detail_title));
    }

    /**
     * Shows the loading indicator and posts the lookup tagged with this fragment's receiver id;
     * onEventAccountById dismisses the indicator and handles the reply.
     */
    private void loadAccount(Integer entityId, Integer externalFacilityId) {
        activity.showLoading();
        new AccountApi.RetrieveById(entityId, externalFacilityId).setTargetReceiverId(getHostRef().getReceiverId()).postRequestAsync();
    }

    public static AccountDetailFragment newInstance(int entityId, int externalFacilityId) {
        AccountDetailFragment f = new AccountDetailFragment();

        // Supply your inputs as arguments.
        Bundle args = new Bundle();
        // Stored under the keys that onCreate reads back.
        args.putInt("extra_entity_id", entityId);
        args.putInt("extra_external_facility_id", externalFacilityId);

        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getHostRef().setRegistered(true);
        Bundle args = getArguments();
        if (args != null) {
            // Filled only while still null, so ids this instance already holds are not overwritten
            // by the arguments.
            if ((entityId == null) && args.containsKey("extra_entity_id")) {
                entityId = args.getInt("extra_entity_id");
            }
            if ((externalFacilityId == null) && args.containsKey("extra_external_facility_id")) {
                externalFacilityId = args.getInt("extra_external_facility_id");
            }
        }

        // Must exist before onCreateView runs, because setupViews sets its listener.
        associationManager = new AssociationPresenter(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_account_detail, container, false);
        setupViews();
        setupToolbar();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including after returning from any launched screen.
        if (entityId != null) {
            loadAccount(entityId, externalFacilityId);
        }
    }

    @Override
    public String getScreenName() {
        return "Account Detail";
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Logger.log("onPageSelected : " + position);
        refreshFab();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Tablets keep the menu as it was set up; on phones the open direction and icon follow the
        // new orientation.
        if(!UiUtils.isTablet(activity)) {
            binding.fabMenu.setOpenDirection(isLandscape ? 2 : 0);
            binding.fabMenu.setMenuIcon(ColorUtils.getDrawable(getContext(), isLandscape ? R.drawable.ic_keyboard_arrow_left_white_24dp : R.drawable.ic_expand_less_white_24dp));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAccountById(AccountApi.RetrieveById.Response ev) {
        // Responses to requests posted by other receivers are ignored.
        if (!ev.isTargetReceiverId(getHostRef().getReceiverId())) return;

        activity.dismissLoading();
        // A successful response that carries no account is treated as an error.
        if (ev.isSuccess() && ev.account != null) {
            this.account = ev.account;
            binding.accountHeader.bindAccount(account);
            pagerAdapter.notifyAccountChanged();
            // The account's entityId is handed to the presenter as its facility id.
            associationManager.setFacilityId(account.entityId);
        } else {
            showError(ev);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRelationshipList(EntityApi.RetrieveRelationshipList.Response ev) {
        // Not filtered by receiver id, so any relationship list response updates the presenter.
        // Only relationships whose category has a display name and is a professional type are
        // kept; failed responses change nothing.
        if (ev.isSuccess()) {
            List<EntityRelationship> relationships = new ArrayList<>();
            for (EntityRelationship r : ev.relatedContacts) {
                if (r.contactCategory != null && r.contactCategory.getDisplayName() != null && r.contactCategory.isProfessionalType()) {
                    relationships.add(r);
                }
            }
            // Raw cast to pass the filtered list to the presenter's setter.
            associationManager.setRelationships((List) relationships);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and request code 0 change nothing.
        if (resultCode == android.app.Activity.RESULT_OK) {
            // Code 16 carries the picked contact in extra_contact, and code 2 reloads when an
            // entity id is known; other codes, including 0, fall through.
            switch (requestCode) {
                case 16:
                    onAddProfessionalAssociation((Contact) data.getSerializableExtra("extra_contact"));
                    break;
                case 2:
                    if (entityId != null) {
                        loadAccount(entityId, externalFacilityId);
                    }
                    break;
                default:
            }
        }
    }

    private void onAddProfessionalAssociation(Contact c) {
        // The template's category is overwritten with the cached professional category when the
        // cache has it; otherwise the template's own category stays.
        EntityRelationship r = EntityRelationship.getDefaultTemplate();
        r.entity = c;

        // grab the professional category ID
        PickListSelectable category = PicklistCache.getInstance().findByName(18, ContactCategory.CATEGORY_PROFESSIONAL, true);
        if (category != null) {
            r.contactCategory.description = category.getDisplayName();
            r.contactCategory.id = (Integer) category.getId();
        }

        // A duplicate only shows a warning naming the contact; nothing is added or sent, and no
        // loading indicator appears.
        if (associationManager.hasDuplicate(r)) {
            activity.showAlertDialog(getContext(), getString(R.string.warning), getString(R.string.redundancy_warning_relationship, r.entity.getDisplayName()),
                    getString(R.string.ok), null, null, null).show();
        } else {
            associationManager.addRelationship(r);
            activity.showLoading();
            // The loading indicator shown here is dismissed by the save listener set in
            // setupViews.
            associationManager.sendNextPending();
        }
    }

    /**
     * Builds a new activity of the given type linked to the current account and opens its editor
     * with request code 0, so its result is ignored here.
     */
    public void launchActivityForm(int type) {
        Activity newActivity = Activity.getDefaultTemplate(type, account);
        activity.startContainerActivityForResult(this, EditActivityFragment.class, EditActivityFragment.createArguments(newActivity, true, false), 0);
    }

    public class AccountPagerAdapter extends TabPagerAdapter {

        public AccountPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Hands the current account to each tab that implements EntitySelectionListener; other
         * tabs are left unchanged.
         */
        public void notifyAccountChanged() {
            for (Fragment f : getFragments()) {
                if (f instanceof EntitySelectionListener) {
                    ((EntitySelectionListener) f).onEntitySelected(account);
                }
            }
        }
    }
}
