/*
 * Shows contacts in a pinned-header list with a fast scroller, and loads them through ContactApi
 * requests. The responses come back as EventBus events on the main thread, and each handler
 * ignores responses aimed at another receiver id. Loaded contacts are kept in contacts, narrowed
 * by the category spinner in applyFilter, then sorted by display name in showContacts, which also
 * switches between the loading, empty and list views. Typing three or more characters runs a
 * server search chosen by the category filter, and any non-empty text disables the spinner.
 * Tapping a contact opens its detail, returns it to the caller, or starts a relationship with the
 * lead, depending on mode. A contact with no entity id is first linked through LinkAdminContact,
 * and the flow continues when that response arrives.
 */
package com.norsatix.crmandroid.ui.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsatix.android.ui.uicomponent.FastScroller;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.android.ui.uicomponent.SelectableRecyclerAdapter;
import com.norsatix.android.ui.uicomponent.fab.AutoHideFabListener;
import com.norsatix.android.ui.uicomponent.indexheaderlist.PinnedHeaderRecycleView;
import com.norsatix.android.ui.uicomponent.search.PccSearchViewControl;
import com.norsatix.android.ui.uicomponent.search.SearchFilter;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.contact.ContactApi;
import com.norsatix.crmandroid.api.contact.ContactCategory;
import com.norsatix.crmandroid.api.contact.model.Contact;
import com.norsatix.crmandroid.api.entity.model.EntityRelationship;
import com.norsatix.crmandroid.api.lead.model.Lead;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;
import com.norsatix.crmandroid.ui.CrmContainerActivity;
import com.norsatix.crmandroid.ui.EmptySecondaryFragment;
import com.norsatix.crmandroid.ui.uicomponent.PrimaryTextSpinnerAdapter;
import com.norsatix.crmandroid.ui.uicomponent.association.ContactRelationshipFragment;

import app.net.UiUtils;
import crm.feature.FeatureFlag;
import crm.feature.FeatureFlags;
import crm.fragment.BaseDetailFragment;
import app.session.PicklistCache;
import crm.content.ColorUtils;
import crm.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles row taps from the contact adapter; as a SearchFilter callback, onResults only forwards
 * the items to showContacts.
 */
public class ContactListFragment extends BaseDetailFragment implements SelectableRecyclerAdapter.OnItemClickListener, SearchFilter.FilterCallback<Contact> {

    /**
     * Used when the host activity is a ContactListActivity, and when the detail pane is shown
     * again after a pull-to-refresh.
     */
    public static final int CONTACT_DETAIL_REQUEST_CODE = 3;

    /**
     * Used for a detail opened from the list in mode 0 when the host is not a ContactListActivity.
     */
    private static final int OPEN_EMPTY_COTACT_DETAIL_REQUEST_CODE = 2;

    /**
     * Request code for the contact editor started by the FAB; an OK result carries the saved
     * contact and continues in proceedWithSelection.
     */
    private static final int CREATE_RESULT = 201;

    /**
     * Request code for the relationship screen; an OK result is passed straight on through
     * closeWithResult.
     */
    private static final int RELATIONSHIP_REQUEST_CODE = 202;

    private PinnedHeaderRecycleView contactListView;
    private ContactListAdapter adapter;
    private SwipeRefreshLayout swipeRefresh;
    private ProgressBar loadingView;
    private TextView emptyView;
    private Spinner filterSpinner;
    private PccSearchViewControl searchView;
    private FastScroller fastScroller;

    /**
     * Holds the last query sent to the server, or null after the text is cleared or shortened
     * below three characters; refreshContacts repeats it.
     */
    private String searchQuery;
    private List<Contact> contacts = new ArrayList<>();
    // 0: list only, 1-2: pick a contact, 3-4: associate a contact with the lead
    private int mode = 0;
    // 0: professionals, 1: residents, 2: all
    private int filter = 0;
    /**
     * False while the search box holds any text; together with enableFilter it decides whether the
     * spinner can be used.
     */
    private boolean notSearching = true;
    private boolean enableFilter = true;
    private boolean enableFab = false;
    /**
     * Copied from the search view in onDestroyView and applied again in initViews, so a rebuilt view keeps
     * the search box open or closed.
     */
    private boolean iconified = true;
    /**
     * Sent as the page size with every search request.
     */
    private Integer pageSize = 50;
    /**
     * Lead that the picked contact is associated with in modes 3 and 4.
     */
    private Lead lead;
    /**
     * Set on a tap or from the editor result, and read again when the asynchronous link response
     * arrives, so a second tap before that response replaces it.
     */
    private Contact selectedContact = null;

    /**
     * Keys must match the ones read in onCreate.
     */
    public static Bundle createArguments(int mode, Lead lead, int filter, boolean enableFilter, boolean
        enableFab) {
        Bundle args = new Bundle();
        // The lead may be null; it is used only in association modes.
        args.putSerializable("extra_lead", lead);
        args.putInt("extra_mode", mode);
        args.putInt("extra_filter", filter);
        args.putBoolean("extra_enable_filter", enableFilter);
        args.putBoolean("extra_enable_fab", enableFab);
        return args;
    }

    /**
     * Stores the target fragment and request code together with the arguments, so the result of a
     * selection mode can go back to the caller.
     */
    public static ContactListFragment newInstance(Fragment targetFragment, int requestCode, int
        mode, Lead lead, int filter, boolean enableFilter, boolean enableFab) {
        ContactListFragment contactListFragment = new ContactListFragment();
        contactListFragment.setTargetFragment(targetFragment, requestCode);
        contactListFragment.setArguments(createArguments(mode, lead, filter, enableFilter,
            enableFab));
        return contactListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Arguments without a mode key give pick mode 1, while a fragment with no arguments at
            // all keeps list-only mode 0.
            mode = bundle.getInt("extra_mode", 1);
            lead = (Lead) bundle.getSerializable("extra_lead");
            filter = bundle.getInt("extra_filter", 0);
            enableFilter = bundle.getBoolean("extra_enable_filter", true);
            enableFab = bundle.getBoolean("extra_enable_fab", false);
        }
        getHostRef().setRegistered(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_list, container, false);
        setupToolbar(view);
        initViews(view);
        setupRecyclerView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Read after super.onDestroyView, from the search view field that still points at the old
        // view, so that initViews can restore it.
        iconified = searchView.isIconified();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, for example after returning from the detail or the editor,
        // which is how edits show up in the list.
        refreshContacts();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A selection made before any contacts are loaded is not stored in filter, and the
                // list is not filtered.
                if (contacts.size() == 0) {
                    return;
                }

                // The spinner position is used directly as the filter value: 0 means
                // professionals, 1 residents and 2 all.
                filter = position;
                applyFilter();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public String getScreenName() {
        // Any filter value other than 0 or 1 reports the generic name.
        if (filter == 0) {
            return "Contact List Professional";
        } else if (filter == 1) {
            return "Contact List Resident";
        }
        return "Contact List";
    }

    @Override
    public void onItemClick(View view, int position) {
        searchView.clearFocus();
        selectedContact = adapter.getContact(position);
        // A null or zero entity id means the contact is not linked yet: the link request is sent,
        // and onEventLinkAdminContact opens the contact once it has an id.
        if (selectedContact.entityId == null || selectedContact.entityId == 0) {
            linkAdminContact(selectedContact.contactId);
            return;
        }
        // With the themed navigator, tapping the row that is already selected does nothing;
        // otherwise that row is highlighted before the contact opens.
        if (activity.usesThemedNavigator()) {
            if (adapter.isSelected(selectedContact.getId())) {
                return;
            }
            adapter.setSelectedItem(selectedContact.getId());
        }
        openSelectedContact();
    }

    @Override
    public void onResults(List<Contact> items) {
        showContacts(items);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventContactList(ContactApi.RetrieveList.Response response) {
        if (!response.isTargetReceiverId(getHostRef().getReceiverId())) {
            return;
        }

        // A successful but empty response is treated like a failure and shows the empty hint; only
        // a real failure also shows the snackbar.
        if (response.isSuccess() && response.contactList.size() != 0) {
            contacts = response.contactList;
            applyFilter();
            // After a pull-to-refresh in the two-pane layout, the detail pane is rebuilt for the
            // previous selection, or a placeholder is shown when nothing is selected.
            if (swipeRefresh.isRefreshing() && activity.usesThemedNavigator()) {
                Contact findSelectedItem = (Contact) adapter.findSelectedItem();
                if (findSelectedItem == null) {
                    activity.showFragmentForResult(EmptySecondaryFragment
                        .newInstance("", getString(R.string.empty_selected_contact)), ContactListFragment
                        .CONTACT_DETAIL_REQUEST_CODE);
                } else {
                    activity.showFragmentForResult(ContactDetailFragment
                        .newInstance(findSelectedItem.entityId != null ? findSelectedItem.entityId
                            : 0, null), ContactListFragment.CONTACT_DETAIL_REQUEST_CODE);
                }
            }
        } else {
            // A new empty list is passed, so the previous contacts field is kept although the
            // screen shows nothing.
            showContacts(new ArrayList<Contact>());
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.contact_empty_screen_hint);
            contactListView.setVisibility(View.GONE);
            if (!response.isSuccess()) {
                showErrorSnackbar(response);
            }
        }

        // Runs on every path, so the refresh indicator always stops.
        swipeRefresh.setRefreshing(false);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCreateContact(ContactApi.Create.Response response) {
        if (response.isSuccess()) {
            refreshContacts();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLinkAdminContact(ContactApi.LinkAdminContact.Response response) {
        if (!response.isTargetReceiverId(getHostRef().getReceiverId())) {
            return;
        }

        // Hides the loading dialog shown by linkAdminContact, whether the link succeeded or
        // failed.
        activity.dismissLoading();
        if (response.isSuccess() && response.contactVo != null) {
            // Stores the new entity id on the tapped contact, so openSelectedContact opens the
            // detail with a real id.
            selectedContact.entityId = response.contactVo.entityId;
            adapter.setSelectedItem(selectedContact.getId());
            openSelectedContact();
        } else {
            // On failure the list stays visible and only a toast reports the problem.
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            contactListView.setVisibility(View.VISIBLE);

            activity.showLongToastRes(R.string.contact_link_fail);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSearchContact(ContactApi.SearchContact.Response response) {
        if (!response.isTargetReceiverId(getHostRef().getReceiverId())) {
            return;
        }

        if (response.isSuccess() && response.contacts.size() != 0) {
            // Search results replace contacts without going through applyFilter, because the
            // search request was already chosen by category.
            this.contacts = response.contacts;
            showContacts(contacts);
        } else {
            showContacts(new ArrayList<Contact>());
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.empty_result);
            contactListView.setVisibility(View.GONE);

            // A failure with status code 7 shows only the empty result, with no snackbar.
            if (!response.isSuccess() && response.status.code != 7) {
                showErrorSnackbar(response);
            }
        }

        swipeRefresh.setRefreshing(false);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateContact(ContactApi.Update.Response response) {
        if (response.isSuccess()) {
            refreshContacts();
        }
    }

    @Override
    public View getScrollingView() {
        return contactListView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other result codes, and other request codes, are ignored here.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CREATE_RESULT) {
                // continue after new contact saved
                selectedContact = (Contact) data.getSerializableExtra("extra_contact");
                proceedWithSelection();
            }
            else if (requestCode == RELATIONSHIP_REQUEST_CODE) {
                closeWithResult(resultCode, data);
            }
        }
    }

    private void proceedWithSelection() {
        // For association, the relationship category comes from the filter: 1 gives resident, 0
        // professional, and 2 gives none, in which case no relationship template is passed.
        if (mode == 3 || mode == 4) {
            // associate the selected contact with the lead
            String categoryName = null;
            if (filter == 1) {
                categoryName = ContactCategory.CATEGORY_RESIDENT;
            } else if (filter == 0) {
                categoryName = ContactCategory.CATEGORY_PROFESSIONAL;
            }
            EntityRelationship relationship = null;
            if (!TextUtils.isEmpty(categoryName)) {
                // Looks up the category name in the picklist cache; when no entry is found,
                // relationship stays null and no category is prefilled.
                PickListSelectable selectable = PicklistCache.getInstance().findByName(18,
                    categoryName, true);
                if (selectable != null) {
                    relationship = EntityRelationship.getDefaultTemplate();
                    relationship.contactCategory.description = selectable.getDisplayName();
                    relationship.contactCategory.id = (Integer) selectable.getId();
                }
            }
            activity.startContainerActivityForResult(
                ContactListFragment.this, ContactRelationshipFragment.class,
                ContactRelationshipFragment.createArguments(selectedContact, lead,
                    relationship, true), RELATIONSHIP_REQUEST_CODE);
        }
        else if (mode == 1 || mode == 2) {
            // Pick modes 1 and 2 return the contact to the caller under "extra_contact".
            Intent intent = new Intent();
            intent.putExtra("extra_contact", selectedContact);
            closeWithResult(Activity.RESULT_OK, intent);
        }
        else {
            // Mode 0 is reached here only after creating a contact, and it opens the detail with
            // CONTACT_DETAIL_REQUEST_CODE.
            openContactDetail(selectedContact, true);
        }
    }

    private void setupToolbar(View root) {
        final PccToolbar pccToolbar = (PccToolbar) root.findViewById(R.id.toolbar_actionbar);
        // In modes 2 and 4, when this fragment is the popup root, the toolbar shows a close icon
        // that finishes the activity; on tablets the fragment is also marked dirty.
        if (mode == 4 || mode == 2) {
            if (isPopupRoot()) {
                pccToolbar.setupWith(activity, false, null, true, R.drawable.ic_clear_white_24dp).setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                });
                if (UiUtils.isTablet(activity)) {
                    setDirty(true);
                }
                return;
            }
        }
        pccToolbar.setupWith(activity, false, null, true, null).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        // The activity's own toolbar navigation is set up only when this fragment has no back
        // stack.
        if (!activity.hasBackStack(this)) {
            activity.setupToolbarNavigation(pccToolbar);
        }
    }

    private void initViews(View view) {
        // search view
        searchView = (PccSearchViewControl) view.findViewById(R.id.search_view);
        // Waits 300 ms after typing stops before reporting a query change.
        searchView.setSearchDelay(300);
        // Restores the query and the open or closed state saved across a view rebuild.
        searchView.setQuery(searchQuery);
        searchView.setIconified(iconified);
        searchView.setQueryTextChangeListener(new PccSearchViewControl.QueryTextListener() {
            @Override
            public void onQueryChanged(String q) {
                // This is the contact adapter field, not the local spinner adapter declared later;
                // it is null until setupRecyclerView runs, so changes made during initViews are
                // ignored.
                if (adapter == null) {
                    return;
                }

                if (!TextUtils.isEmpty(q)) {
                    // For example, "ab" clears the list and sends no request, while "abc" sends a
                    // search for "abc".
                    if (q.length() < 3) {
                        searchQuery = null;
                        showContacts(new ArrayList<Contact>());
                        emptyView.setText(R.string.contact_empty_screen_hint);
                    }
                    else {
                        searchQuery = q;
                        searchContacts(searchQuery);
                    }
                    notSearching = false;
                } else {
                    // Clearing the text reloads the full list and makes the spinner usable again.
                    searchQuery = null;
                    loadAllContacts();
                    notSearching = true;
                }
                updateFilterState();
            }

            @Override
            public void onQuerySubmitted(String s) {

            }
        });
        searchView.setQueryTextSubmit(new PccSearchViewControl.SubmitListener() {
            @Override
            public void onSubmit(String s) {
                if (adapter == null) {
                    return;
                }

                // Submitting searches only for texts of one or two characters, since longer texts
                // were already searched by the change listener; an empty submit reloads
                // everything.
                if (!TextUtils.isEmpty(s)) {
                    if (s.length() < 3) {
                        searchQuery = s;
                        searchContacts(searchQuery);
                    }
                } else {
                    searchQuery = null;
                    loadAllContacts();
                }
            }
        });

        // progress view
        loadingView = (ProgressBar) view.findViewById(R.id.loading_view);

        // list view
        contactListView = (PinnedHeaderRecycleView) view.findViewById(R.id.contact_list_view);

        fastScroller = (FastScroller) view.findViewById(R.id.fastscroller);
        // empty view
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        emptyView.setText(R.string.contact_empty_screen_hint);
        emptyView.setVisibility(View.GONE);

        // filter
        filterSpinner = (Spinner) view.findViewById(R.id.toolbar_filter);
        CharSequence[] itemsLabel = activity.getResources().getTextArray(R.array.contact_spinner_filter);
        // This local adapter shadows the contact adapter field only inside this method.
        PrimaryTextSpinnerAdapter<CharSequence> adapter = new PrimaryTextSpinnerAdapter<>(activity, itemsLabel, getString(R.string.contacts_title));
        filterSpinner.setAdapter(adapter);
        // Shows the filter from the arguments, and applies the search-dependent enabled state at
        // once.
        filterSpinner.setSelection(filter);
        updateFilterState();
        // When filtering is disabled, the spinner is given the primary color as its background.
        if (!enableFilter) {
            filterSpinner.setBackgroundColor(ColorUtils.getColor(getContext(), R.color.primaryColor));
        }

        // setup refresh
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_container);
        swipeRefresh.setColorSchemeResources(R.color.darkPrimaryColorIcon, R.color.primaryColor, R.color.lightPrimaryColor);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh repeats the search for any non-empty text, even one or two
                // characters, which typing alone never sends.
                if (!TextUtils.isEmpty(searchView.getSearchText())) {
                    searchContacts(searchView.getSearchText());
                } else {
                    loadAllContacts();
                }
            }
        });

        View fabButton = view.findViewById(R.id.new_contact_floating_btn);
        // The FAB is shown only when the arguments enable it and the "contactManagement" feature
        // allows write access.
        if (enableFab && FeatureFlags.getInstance().isEnabled("contactManagement", FeatureFlag.WRITE)) {
            fabButton.setVisibility(View.VISIBLE);
            com.appdynamics.eumagent.runtime.c.x(fabButton, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // create a new contact
                    activity.navigateForResult(ContactListFragment.this, CrmContainerActivity.class,
                        EditContactFragment.class, EditContactFragment.createArguments(
                            Contact.getDefaultTemplate(), true), CREATE_RESULT);
                }
            });
            // Hides the FAB while the list scrolls.
            addScrollListener(new AutoHideFabListener(fabButton));
        }
        else {
            fabButton.setVisibility(View.GONE);
        }
    }

    private void linkAdminContact(int contactId) {
        // The loading dialog stays up until onEventLinkAdminContact dismisses it.
        activity.showLoading();
        new ContactApi.LinkAdminContact(contactId)
            .setTargetReceiverId(getHostRef().getReceiverId())
            .postRequestAsync();
    }

    private void refreshContacts() {
        // Three cases: a stored query is searched again; text too short to search shows an empty
        // list with the hint; no text reloads every contact.
        if (!TextUtils.isEmpty(searchQuery)) {
            searchContacts(searchQuery);
        } else if (!TextUtils.isEmpty(searchView.getSearchText())) {
            showContacts(new ArrayList<Contact>());
            emptyView.setText(R.string.contact_empty_screen_hint);
        } else {
            loadAllContacts();
        }
    }

    private void updateFilterState() {
        // Enabled only when not searching and filtering is allowed; the spinner dims to 0.4 only
        // while searching with filtering allowed, so a disabled filter stays at full opacity.
        filterSpinner.setEnabled(notSearching && enableFilter);
        filterSpinner.setAlpha(notSearching || !enableFilter ? 1.0f : 0.4f);
    }

    private void loadAllContacts() {
        // The full-screen spinner appears only on a first load that is not a pull-to-refresh;
        // otherwise the current list stays visible while the request runs.
        if (!swipeRefresh.isRefreshing() && contacts.isEmpty()) {
            loadingView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            contactListView.setVisibility(View.GONE);
        }

        new ContactApi.RetrieveList()
            .setTargetReceiverId(getHostRef().getReceiverId())
            .postRequestAsync();
    }

    private void openSelectedContact() {
        // Any non-zero mode turns the tap into a selection instead of opening the detail.
        if (mode != 0) {
            // proceed with selection
            proceedWithSelection();
        }
        else {
            // The request code depends on whether getActivity() is a ContactListActivity.
            openContactDetail(selectedContact, getActivity() instanceof ContactListActivity);
            // Makes sure the list is visible again, for example after a link request.
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            contactListView.setVisibility(View.VISIBLE);
        }
    }

    private void searchContacts(String query) {
        // During a pull-to-refresh the list stays visible and the swipe indicator shows progress
        // instead.
        if (!swipeRefresh.isRefreshing()) {
            loadingView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            contactListView.setVisibility(View.GONE);
        }

        (filter == 0 ? new ContactApi.SearchProfessionalContact(query, pageSize)
            : filter == 1 ? new ContactApi.SearchResidentContact(query, pageSize)
            : new ContactApi.SearchContact(query, pageSize))
            .setTargetReceiverId(getHostRef().getReceiverId()).postRequestAsync();
    }

    private void setupRecyclerView() {
        final LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        // The adapter starts with the contacts list; later data arrives through setItems.
        adapter = new ContactListAdapter(contacts, getContext());
        adapter.setOnItemClickListener(this);
        adapter.setSearchText("abcdefghijklmnopqrstuvwxyz");
        contactListView.setAdapter(adapter);

        contactListView.setLayoutManager(new LinearLayoutManager(activity));
        fastScroller.attachRecyclerView(contactListView, (LinearLayoutManager) contactListView.getLayoutManager());
        fastScroller.setRecyclerViewAdapter(adapter);

        //init a index header.
        adapter.notifyDataSetChanged();
        // Inflates a section row as the pinned header that the list view keeps at the top.
        View initView = inflater.inflate(R.layout.list_section_item, contactListView, false);
        contactListView.setPinnedHeaderView(initView);
    }

    private void showContacts(List<Contact> items) {
        if (items.size() > 0) {
            // Sorts the given list in place, so a list passed from a response, such as search
            // results, is reordered itself.
            Collections.sort(items, new ContactNameComparator());

            adapter.setItems(items);
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            contactListView.setVisibility(View.VISIBLE);
        } else {
            adapter.setItems(items);
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            contactListView.setVisibility(View.GONE);
        }
    }

    private void openContactDetail(Contact items, boolean isActivity) {

        // A null contact opens nothing; a null entity id is passed to the detail as 0.
        if (items == null) {
            return;
        }
        int requestCode;
        if (isActivity) {
            requestCode = CONTACT_DETAIL_REQUEST_CODE;
        } else {
            requestCode = OPEN_EMPTY_COTACT_DETAIL_REQUEST_CODE;
        }
        activity.showFragmentForResult(
            ContactDetailFragment.newInstance(items.entityId != null ? items.entityId : 0, null), requestCode);
    }

    private void applyFilter() {
        // Always builds a new list, so contacts keeps every category and the filter can change
        // without a reload.
        List<Contact> filter_items = new ArrayList<>();

        if (filter == 2) {
            filter_items.addAll(contacts);
        } else {
            for (Contact items : contacts) {
                // Because && binds tighter than ||, this keeps residents for filter 1 and
                // professionals for filter 0; any filter value other than 0, 1 or 2 gives an empty
                // list.
                if ((filter == 1 && items.isResidentType()) || (filter == 0) && items.isProfessionalType()) {
                    filter_items.add(items);
                }
            }
        }

        showContacts(filter_items);
    }

    /**
     * Orders contacts by displayName through StringUtil.compareStrings, passing true as its flag.
     */
    public static class ContactNameComparator implements Comparator<Contact>
    {
        @Override
        public int compare(Contact left, Contact right) {
            return StringUtil.compareStrings(left.displayName, right.displayName, true);
        }
    }
}
