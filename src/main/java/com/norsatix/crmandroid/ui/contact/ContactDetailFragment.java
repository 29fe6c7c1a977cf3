/*
 * Shows one contact in a toolbar, a header and three tabs, loading it by id through an async API
 * request whose reply arrives on the main thread through an event subscriber. onCreate reads the
 * id and category from the arguments, onCreateView builds the binding, pager and toolbar, and each
 * onResume asks for the contact again. The reply is filtered by this host's receiver id, then
 * stores the contact and pushes it to the header and to every tab that listens for entity
 * selection. A failed reply clears the id and contact, which stops further requests and hides the
 * edit menu, while an edit result replaces the held contact locally.
 */
package com.norsatix.crmandroid.ui.contact;

import androidx.databinding.DataBindingUtil;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.contact.ContactApi;
import com.norsatix.crmandroid.api.contact.ContactCategory;
import com.norsatix.crmandroid.api.contact.model.Contact;
import com.norsatix.crmandroid.api.entity.EntityApi;
import com.norsatix.crmandroid.ui.BaseFragment;
import com.norsatix.crmandroid.ui.account.EntityAssociationsFragment;
import com.norsatix.crmandroid.ui.uicomponent.EntitySelectionListener;
import com.norsatix.crmandroid.ui.uicomponent.TabPagerAdapter;
import crm.binding2.ContactTabBinding;
import crm.feature.FeatureFlag;
import crm.feature.FeatureFlags;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment that displays the details of a contact.
 */
public class ContactDetailFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    /**
     * Argument keys: newInstance writes both, and onCreate reads each one back only when its key
     * is present.
     */
    private static final String ARG_ENTITY_ID = "extra_entity_id";
    private static final String ARG_CONTACT_CATEGORY = "extra_contact_category";
    /**
     * Extra read from the result intent in onActivityResult when the edit screen returns an updated contact.
     */
    private static final String ARG_CONTACT = "extra_contact";

    /**
     * Created once in setupViewPager and kept for the fragment's lifetime, so later views reuse
     * the same tab fragments.
     */
    private ContactTabsAdapter tabsAdapter;
    private ContactTabBinding binding;
    /** Flag to specify whether the contact is cleared. */
    private boolean cleared;
    /**
     * A null id means no more requests: onResume and onEventRemoveRelationship both skip fetching
     * when it is null.
     */
    private Integer entityId;
    private String contactCategory;

    /**
     * Null until the first successful reply or edit result, and set back to null by clearContact.
     */
    private Contact contact;

    /**
     * The request is tagged with this host's receiver id so onEventContactById can ignore replies
     * meant for other screens; that handler also dismisses the loading indicator shown here.
     */
    private void requestContact(Integer entityId) {
        activity.showLoading();
        new ContactApi.RetrieveById(entityId).setTargetReceiverId(getHostRef().getReceiverId()).postRequestAsync();
    }

    private void setupViewPager() {
        // The adapter is built once, so a new binding from onCreateView reattaches the same tab fragments.
        // They start with whatever contact is held at that moment, which may be null, and later
        // get updates through updateTabs.
        if (tabsAdapter == null) {
            tabsAdapter = new ContactTabsAdapter(getChildFragmentManager());
            tabsAdapter.addFragment(ContactInfoFragment.newInstance(contact), getString(R.string.contact_info_tab));
            tabsAdapter.addFragment(EntityAssociationsFragment.newInstance(contact, 3), getString(R.string.tab_associated));
            tabsAdapter.addFragment(ContactNotesFragment.newInstance(contact), getString(R.string.contact_note_tab));
        }
        binding.viewPager.setAdapter(tabsAdapter);
        binding.viewPager.addOnPageChangeListener(this);
        // With three tabs, a limit of 2 keeps the other two pages retained whichever tab is
        // showing, so none of the three is torn down while the pager is in use.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.tabLayout.getTabLayout().setupWithViewPager(binding.viewPager);
    }

    private void setupToolbar() {
        PccToolbar toolbar = binding.toolbar;
        // The category is matched without regard to case, first against resident and then
        // professional; any other value, including null, falls back to the generic contact title.
        String title = getString(ContactCategory.CATEGORY_RESIDENT.equalsIgnoreCase(contactCategory) ?
                R.string.resident_contact_title : ContactCategory.CATEGORY_PROFESSIONAL.equalsIgnoreCase(contactCategory) ?
                R.string.professional_contact_title : R.string.contact_title);
        activity.setupToolbar(this, toolbar, title);
    }

    /**
     * After a failed load isLoaded turns false, which hides the edit menu. The null id also stops
     * onResume from requesting the contact again.
     */
    private void clearContact() {
        entityId = null;
        contact = null;
        cleared = true;
    }

    /**
     * True from onCreate until a failed reply, so it does not mean a contact has arrived yet, only
     * that loading has not failed.
     */
    private boolean isLoaded() {
        return !cleared;
    }

    /**
     * A null category still creates its key, so onCreate reads null back and setupToolbar shows
     * the generic title.
     */
    public static ContactDetailFragment newInstance(int entityId, String category) {
        ContactDetailFragment fragment = new ContactDetailFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ENTITY_ID, entityId);
        args.putString(ARG_CONTACT_CATEGORY, category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getHostRef().setRegistered(true);
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(ARG_ENTITY_ID)) {
                entityId = args.getInt(ARG_ENTITY_ID);
            }
            if (args.containsKey(ARG_CONTACT_CATEGORY)) {
                contactCategory = args.getString(ARG_CONTACT_CATEGORY);
            }
        }
        // Starts each new instance as loaded, so the edit menu can appear before the first reply
        // if the feature flag allows it.
        cleared = false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The edit item needs both a load that has not failed and the contact management feature
        // flag turned on.
        if (isLoaded() && FeatureFlags.getInstance().isEnabled("contactManagement", FeatureFlag.ENABLED)) {
            inflater.inflate(R.menu.view_contact_menu, menu);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new binding is made each time the view is created, and setupViewPager then attaches
        // the existing adapter to its pager.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_view_contact, container, false);
        setupViewPager();
        setupToolbar();

        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.edit_contact) {
            // Request code 1 must match the check in onActivityResult.
            activity.startContainerActivityForResult(this, EditContactFragment.class,
                    EditContactFragment.createArguments(contact, false), 1);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The contact is fetched again every time onResume runs while an id is held.
        if (entityId != null) {
            requestContact(entityId);
        }
    }

    @Override
    public String getScreenName() {
        return "Contact Detail";
    }

    // ViewPager.OnPageChangeListener interfaces

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    // Event handling interfaces

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventContactById(ContactApi.RetrieveById.Response response) {
        // Replies tagged for another receiver are dropped before the loading indicator is touched.
        if (!response.isTargetReceiverId(getHostRef().getReceiverId())) {
            return;
        }

        // Loading is dismissed on every reply for this receiver, whether it succeeded or not.
        activity.dismissLoading();
        // A successful reply with no contact is treated the same as a failure.
        if (response.isSuccess() && response.contactVo != null) {
            contact = response.contactVo;
            // Skipped when no view has been built yet; the tabs then get the contact when they are
            // created.
            if (tabsAdapter != null) {
                refreshContactViews();
                tabsAdapter.updateTabs();
            }
        } else {
            showError(response);
            clearContact();
        }
        // Rebuilding the menu makes onCreateOptionsMenu check isLoaded again after either branch.
        activity.invalidateOptionsMenu();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRemoveRelationship(EntityApi.RemoveRelationship.Response response) {
        // Any successful relationship removal triggers a reload while an id is held, whichever
        // entity it concerned.
        if (response.isSuccess() && (entityId != null)) {
            requestContact(entityId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 1 is used; the returned contact replaces the held one
        // without a server request.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                contact = (Contact) data.getSerializableExtra(ARG_CONTACT);
                refreshContactViews();
            }
        }
    }

    /**
     * Populates this view with data from the updated contact.
     */
    protected void refreshContactViews() {
        // Nothing is bound without a contact, so a missing extra from the editor leaves the header
        // unchanged.
        if (contact == null) return;
        binding.headerView.bindContact(contact);
        tabsAdapter.updateTabs();
    }

    // Inner classes

    public class ContactTabsAdapter extends TabPagerAdapter {

        public ContactTabsAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Each tab that implements EntitySelectionListener receives the fragment's current
         * contact; other tabs are left alone.
         */
        public void updateTabs() {
            for (Fragment fragment : getFragments()) {
                if (fragment instanceof EntitySelectionListener) {
                    ((EntitySelectionListener) fragment).onEntitySelected(contact);
                }
            }
        }
    }
}
