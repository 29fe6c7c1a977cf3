/*
 * Lets the user view or edit the filters of one dashboard chart. onCreate reads the chart, the
 * filters and an editable flag from the arguments built by newInstance, and the layout is bound to
 * this fragment and to that filters object. Each filter row's click opens a picklist, a time range
 * picker, the account list or, after an asynchronous user request answered through EventBus, a
 * user list, each under its own request code. onActivityResult writes each returned selection into
 * the same filters object, and the toolbar's clear action hands that object back with RESULT_OK.
 */
package com.norsatix.crmandroid.ui.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.google.common.primitives.Ints;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.account.model.Account;
import com.norsatix.crmandroid.api.activity.model.Activity;
import com.norsatix.crmandroid.api.entity.model.EntityRelationship;
import com.norsatix.crmandroid.api.facility.model.ExtFacAccount;
import com.norsatix.crmandroid.api.facility.model.ExtFacility;
import com.norsatix.crmandroid.api.picklist.PicklistApi;
import com.norsatix.crmandroid.api.picklist.model.PickListItem;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;
import com.norsatix.crmandroid.api.report.model.FilterParam;
import com.norsatix.crmandroid.ui.BaseFragment;
import com.norsatix.crmandroid.ui.account.AccountListFragment;
import com.norsatix.crmandroid.ui.uicomponent.association.AssociationPresenter;
import com.norsatix.crmandroid.ui.uicomponent.picklist.PickableObject;
import com.norsatix.android.ui.uicomponent.indexheaderlist.Identifiable;

import crm.binding2.DashboardFilterBinding;
import app.session.PicklistCache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReportFilterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Each array lists chart item ids. visibilityForAny and visibilityForChoice show a row only
     * when the chart's itemId appears in the array passed to them.
     */
    public static final int[] ALL_FILTER_IDS = {4, 1, 5, 2, 6};
    public static final int[] ASSOCIATED_FILTER_IDS = {5, 2, 6, 4};
    public static final int[] DATE_FILTER_IDS = {1, 4};
    public static final int[] FACILITY_FILTER_IDS = {4};
    public static final int[] STATUS_FILTER_IDS = {1, 2, 4};
    public static final int[] CHART_FILTER_IDS = {1, 4, 2, 5, 6};
    public static final int[] TYPE_FILTER_IDS = {1, 4, 5, 6};

    public static final int[] PICKER_FILTER_IDS = {1, 2, 4};

    /**
     * Request code for the account picker. It must differ from every other code handled in
     * onActivityResult, all of which lie between 1 and 16.
     */
    private static final int ADD_ACCOUNT_ACTION = 17;

    private DashboardFilterBinding binding;
    private AssociationPresenter associationView;

    private DashboardItem chart;
    private FilterParam.Filters filters;
    private boolean editable;

    /**
     * Builds only the argument Bundle, not a fragment. Its three keys must match the ones onCreate
     * reads back.
     */
    public static Bundle newInstance(DashboardItem chart, FilterParam.Filters filters, boolean editable) {
        Bundle args = new Bundle();
        args.putSerializable("extra_chart", chart);
        args.putSerializable("extra_report_filter", filters);
        args.putBoolean("extra_editable", editable);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is turned on here and off in onDestroy, so it spans the fragment's whole
        // life.
        getHostRef().setRegistered(true);
        chart = (DashboardItem) getArguments().getSerializable("extra_chart");
        // The filters must not be null, because setupViews, onClick and onActivityResult all
        // dereference them and every picker result is written into this object.
        filters = (FilterParam.Filters) getArguments().getSerializable("extra_report_filter");
        editable = getArguments().getBoolean("extra_editable");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getHostRef().setRegistered(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before setupToolbar and setupViews run, since both read it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_report, container, false);

        setupToolbar();
        setupViews();
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {

        // In read-only mode every filter row ignores clicks.
        if (!editable) {
            return;
        }

        // Each row passes a request code and a picklist type. The request code must match the case
        // in onActivityResult that writes the same filter field, and the last argument adds a not
        // specified choice to the list.
        switch (v.getId()) {
            case R.id.lead_rating:
                showPickList(4, 6, filters.leadRatings,
                        getString(R.string.lead_rating_filter_title), true);
                break;
            case R.id.facilities:
                showPickList(12, 26, filters.facilities,
                        getString(R.string.facility), true);
                break;
            case R.id.payer_type:
                showPickList(5, 11, filters.payers,
                        getString(R.string.payer_type_filter_title), true);
                break;
            case R.id.owner:
                // The user list opens only when onEventPicklistUsers receives the response.
                requestUsers();
                break;
            case R.id.activity_type:
                showPickList(7, 4, filters.activityTypes,
                        getString(R.string.activity_type_filter_title), false);
                break;
            case R.id.sub_type:
                showPickList(8, 5, filters.activitySubTypes,
                        getString(R.string.sub_type_filter_title), true);
                break;
            case R.id.status:
                showPickList(2, 9, filters.statuses,
                        getString(R.string.status_filter_title), false);
                break;
            case R.id.activity_status:
                // This row and the status row both edit filters.statuses, under codes 16 and 2,
                // with different picklist types.
                showPickList(16, 3, filters.statuses,
                        getString(R.string.status_filter_title), false);
                break;
            case R.id.status_reason:
                showPickList(3, 8, filters.statusReasons,
                        getString(R.string.status_reason_filter_title), true);
                break;
            case R.id.priority:
                showPickList(9, 1, filters.priorities,
                        getString(R.string.priority_filter_title), false);
                break;
            case R.id.sources_type:
                showPickList(1, 14, filters.sourceTypes,
                        getString(R.string.lead_info_source), true);
                break;
            case R.id.due_date:
                // Each date row opens a time range picker seeded with the current query, and the
                // picker's result comes back under the same code.
                showTimePicker(14, getString(R.string.due_date_filter_title), filters.activityDate);
                break;
            case R.id.lead_date:
                showTimePicker(15, getString(R.string.lead_date_filter_title), filters.leadDate);
                break;
            case R.id.move_in_date:
                showTimePicker(13, getString(R.string.move_in_date_filter_title), filters.moveInDate);
                break;
            case R.id.category:
                // Categories are held as Comparable ids rather than ints, so this row uses the
                // Comparable variant, and its result is stored through setCategories.
                showPickListComparables(10, 25,
                        filters.getCategoryIds(), getString(R.string.category_filter_title), false);
                break;
            case R.id.lead_subject:
                showPickList(11, 10, filters.subjects,
                        getString(R.string.lead_subject_filter_title), true);
                break;
        }
    }

    /**
     * The event is delivered on the main thread, so this method can hide the loading indicator and
     * open the list directly. A null or failed response only shows the error.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPicklistUsers(PicklistApi.RetrieveUsers.Response response) {
        activity.dismissLoading();
        if (response == null || !response.isSuccess()) {
            showError(response);
            return;
        }
        // Sorts the response's own list by display name in place before showing it.
        Collections.sort(response.users, PickListSelectable.PickListComparators.displayNameComparator);
        // Code 6 stores the chosen user objects themselves, and the current filters.users list is
        // passed as the preselection.
        showPickListItems(6, response.users, filters.users,
                getString(R.string.assigned_to_filter_title), false);
    }

    private void setupToolbar() {
        // The clear action shows only when editable. It returns the edited filters with RESULT_OK.
        // Navigation finishes without a result.
        binding.toolbar.setupWith(activity, true, getString(R.string.report_filter_title, chart.key), true, R.drawable.ic_clear_white_24dp)
                .setActionButtonVisible(editable)
                .setActionButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("extra_report_filter", filters);
                        finishWithResult(android.app.Activity.RESULT_OK, resultIntent);
                    }
                })
                .setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                });
    }

    private void setupViews() {
        // The layout gets this fragment, for its click handler and visibility methods, and the
        // filters it displays. The expanded state follows the editable flag.
        binding.setDashboard(this);
        binding.setFilters(filters);
        binding.setExpanded(editable);

        // The association view lists the accounts chosen as facilities. Add opens the account
        // picker, and Remove drops the relationship, after which filters.extFacs is rebuilt from
        // what remains.
        associationView = new AssociationPresenter(getContext());
        associationView.attachView(binding.associationView);
        associationView.setAddListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAccountPicker(ADD_ACCOUNT_ACTION);
            }
        });

        associationView.setRemoveListener(new AssociationPresenter.RelationshipClickListener() {
            @Override
            public void onClick(View v, EntityRelationship r) {
                selectRelationship(r, associationView);
                syncExtFacilities();
            }
        });

        // Existing facility filters are turned back into account relationships so the association
        // view shows them. Each one carries only the two ids and the display name.
        if (filters.extFacs != null) {
            for (ExtFacility ef : filters.extFacs) {
                EntityRelationship relationship = EntityRelationship.getDefaultTemplate();
                Account account = Account.getDefaultTemplate();
                account.extFacId = ef.extFacId;
                account.entityId = ef.facId;
                account.displayName = ef.getDisplayName();
                relationship.entity = account;
                associationView.addRelationship(relationship);
            }
        }
    }

    private void selectRelationship(EntityRelationship relationship, AssociationPresenter presenter) {
        presenter.removeRelationship(relationship.relationshipId);
    }

    private void openAccountPicker(int code) {
        AccountListFragment fragment = AccountListFragment.newInstance(this, code, true, true);
        activity.showFragment(fragment);
    }

    private void showPickList(final int requestCode, final int types, int[] selected, String title, boolean allowNull) {
        // Loads the cached items for the picklist type and, for the sub type list, rewrites their
        // descriptions before showing them.
        ArrayList items = PicklistCache.getInstance().getPickListItems(types);
        addSubTypeDescriptions(items, types);
        ArrayList selectedItems = new ArrayList<>();
        // A null or empty selection leaves nothing preselected. Otherwise each int id is wrapped
        // as a pickable object, so {3, 7} preselects the entries with ids 3 and 7.
        if (selected != null && selected.length > 0) {
            selectedItems.addAll(PickableObject.getPickableList(Ints.asList(selected)));
        }
        showPickListItems(requestCode, items, selectedItems, title, allowNull);
    }

    private void showPickListComparables(int requestCode, final int types, Comparable[] selected, String title, boolean allowNull) {
        ArrayList items = PicklistCache.getInstance().getPickListItems(types);
        addSubTypeDescriptions(items, types);
        ArrayList selectedItems = new ArrayList<>();
        if (selected != null && selected.length > 0) {
            selectedItems.addAll(PickableObject.getPickableList(selected));
        }
        showPickListItems(requestCode, items, selectedItems, title, allowNull);
    }

    private void showPickListItems(int requestCode, ArrayList<? extends PickListSelectable> items,
                                   ArrayList<? extends Identifiable> selectedItems, String title, boolean allowNull) {
        // Every picklist entry is shown as active, so inactive values stay selectable in filters.
        for (PickListSelectable item : items) {
            if (item instanceof PickListItem) {
                ((PickListItem) item).inactive = false;
            }
        }
        // The not specified entry uses id -1 and is appended last, so choosing it puts -1 into the
        // stored id array.
        if (allowNull) {
            ((ArrayList) items).add(new PickListItem(-1, getString(R.string.not_specified_option)));
        }
        showSelectablePickList(requestCode, items, selectedItems, title, -1, null, 0);
    }

    private void addSubTypeDescriptions(ArrayList<? extends PickListSelectable> items, int types) {
        // 5 is the activity sub type picklist
        if (types == 5) {
            // Each entry's description becomes the formatted pair of its own description and its
            // activity type's description. The cast assumes every item of this type is an
            // Activity.SubType.
            for (Activity.SubType item : (ArrayList<Activity.SubType>) (ArrayList) items) {
                item.description = getString(R.string.pick_list_with_extra_info,
                        item.description, item.activityTypeDescription);
            }
        }
    }

    private void showTimePicker(int requestCode, String title, TimeRangePickerFragment.TimePickerQuery query) {
        // This fragment and the request code go to the picker so that its result reaches
        // onActivityResult.
        TimeRangePickerFragment fragment = TimeRangePickerFragment.newInstance(this, requestCode, title, query);
        activity.showFragment(fragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any result other than RESULT_OK, such as a cancel, leaves the filters untouched.
        if (resultCode != android.app.Activity.RESULT_OK) {
            return;
        }
        // The selected items are read for every request code, although the date and account cases
        // use other extras instead.
        List items = (List) intent.getSerializableExtra("extra_selected_items");
        // Each case writes one filter field under the request code its row used. Codes with no
        // case are ignored.
        switch (requestCode) {
            case 5:
                // Turns the chosen items into the int array that the row later reads back as its
                // preselection.
                filters.payers = PickListSelectable.getIntIdArray(items);
                break;
            case 12:
                filters.facilities = PickListSelectable.getIntIdArray(items);
                break;
            case 4:
                filters.leadRatings = PickListSelectable.getIntIdArray(items);
                break;
            case 6:
                filters.users = (ArrayList) items;
                break;
            case ADD_ACCOUNT_ACTION:
                // A fresh relationship wraps the picked account, whose display name is set from
                // its account name. An account already listed is rejected with a toast naming it;
                // otherwise it is added and the facility filters are rebuilt.
                Serializable entity = intent.getSerializableExtra("extra_account");
                EntityRelationship relationship = EntityRelationship.getDefaultTemplate();
                Account account = (Account) entity;
                relationship.entity = account;
                account.displayName = account.accountName.get();
                if (!associationView.hasDuplicate(relationship)) {
                    associationView.addRelationship(relationship);
                    syncExtFacilities();
                } else {
                    activity.showLongToastText(getString(R.string.redundancy_associate_account, account.getDisplayName()));
                }
                break;
            case 11:
                filters.subjects = PickListSelectable.getIntIdArray(items);
                break;
            case 16:
                filters.statuses = PickListSelectable.getIntIdArray(items);
                break;
            case 2:
                filters.statuses = PickListSelectable.getIntIdArray(items);
                break;
            case 3:
                filters.statusReasons = PickListSelectable.getIntIdArray(items);
                break;
            case 10:
                filters.setCategories(items);
                break;
            case 8:
                filters.activitySubTypes = PickListSelectable.getIntIdArray(items);
                break;
            case 7:
                filters.activityTypes = PickListSelectable.getIntIdArray(items);
                break;
            case 1:
                filters.sourceTypes = PickListSelectable.getIntIdArray(items);
                break;
            case 14:
                // The date cases replace the stored query with the one the picker returned.
                TimeRangePickerFragment.TimePickerQuery dueDate = (TimeRangePickerFragment.TimePickerQuery) intent.getSerializableExtra("extra_time_picker_query");
                filters.activityDate = dueDate;
                break;
            case 15:
                TimeRangePickerFragment.TimePickerQuery leadDate = (TimeRangePickerFragment.TimePickerQuery) intent.getSerializableExtra("extra_time_picker_query");
                filters.leadDate = leadDate;
                break;
            case 13:
                TimeRangePickerFragment.TimePickerQuery moveInDate = (TimeRangePickerFragment.TimePickerQuery) intent.getSerializableExtra("extra_time_picker_query");
                filters.moveInDate = moveInDate;
                break;
            case 9:
                filters.priorities = PickListSelectable.getIntIdArray(items);
                break;
        }
    }

    /**
     * Replaces filters.extFacs with a new list built from every relationship now in the
     * association view, so an empty view leaves an empty list rather than null. Each entity is
     * cast to Account, as both paths that add relationships put accounts in them.
     */
    private void syncExtFacilities() {
        Collection<EntityRelationship> r = associationView.getRelationships();
        filters.extFacs = new ArrayList<>();
        if (r.size() != 0) {
            for (EntityRelationship entityRelationship : r) {
                ExtFacAccount ef = new ExtFacAccount((Account) entityRelationship.entity);
                filters.extFacs.add(ef);
            }
        }
    }

    private void requestUsers() {
        // The loading indicator stays up until onEventPicklistUsers dismisses it when the response
        // arrives.
        activity.showLoading();
        new PicklistApi.RetrieveUsers(null).postRequestAsync();
    }

    /**
     * The row is visible only when the chart's itemId is in ids and the editable argument equals
     * the fragment's own flag, so one layout can hold separate edit and read-only rows. With
     * itemId 4 and ids {1, 4}, a row asking for true shows only while editable is true.
     */
    public int visibilityForAny(boolean editable, int... ids) {
        //hide if not applicable
        return Ints.contains(ids, chart.itemId) && (editable == this.editable) ? View.VISIBLE : View.GONE;
    }

    /**
     * The boolean chooses which id list is tested: true tests ids1 and false tests ids2. With
     * value false, ids2 {4} and itemId 4, the row is visible.
     */
    public int visibilityForChoice(boolean value, int[] ids1, int[] ids2) {
        return (value ? Ints.contains(ids1, chart.itemId) : Ints.contains(ids2, chart.itemId)) ? View.VISIBLE : View.GONE;
    }
}
