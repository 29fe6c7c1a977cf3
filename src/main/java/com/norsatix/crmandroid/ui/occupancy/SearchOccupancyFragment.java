/*
 * Collects search criteria for availability, runs a facility search and then opens the result
 * list. The full option lists arrive as fragment arguments in searchFilters. copySearchFilters
 * builds a separate selectedFilters that holds the user's picks, along with the city, postal code
 * and date. Each filter row opens a location screen, a pick list or a date dialog; the result
 * comes back through onActivityResult or onDateTimeSelected, which update the picks and refresh
 * the summary and the Search button. Submitting posts a search whose event response starts a
 * second request for the lead's possible placements. Only that second response dismisses the
 * loading indicator and shows OccupancyFacilityListFragment.
 */
package com.norsatix.crmandroid.ui.occupancy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.common.base.Strings;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.occupancy.model.AvailabilityLocationFilter;
import com.norsatix.crmandroid.api.occupancy.model.AvailabilityOccupancyFacility;
import com.norsatix.crmandroid.api.occupancy.model.AvailabilitySearchFilters;
import com.norsatix.crmandroid.api.occupancy.model.AvailabilityStateProvFilter;
import com.norsatix.crmandroid.api.occupancy.model.AvailabilityUnitStatusFilter;
import com.norsatix.crmandroid.api.occupancy.model.SearchParam;
import com.norsatix.crmandroid.api.occupancy.model.TermConfiguration;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;
import com.norsatix.crmandroid.api.possibleplacement.PossiblePlacementApi;
import com.norsatix.crmandroid.ui.BaseFragment;
import com.norsatix.crmandroid.ui.CrmContainerActivity;
import com.norsatix.crmandroid.ui.uicomponent.DateTimePickerHelper;
import com.norsatix.crmandroid.ui.uicomponent.picklist.PickListFragment;
import com.norsatix.android.ui.uicomponent.indexheaderlist.Identifiable;

import app.net.UiUtils;
import crm.binding2.FragmentSearchOccupancyBinding;
import crm.util.DateUtil;
import crm.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchOccupancyFragment extends BaseFragment
        implements View.OnClickListener, DateTimePickerHelper.DateTimeSelectionListener {
    private FragmentSearchOccupancyBinding binding;
    /**
     * The full option lists from the arguments. They act as the choices offered by every picker
     * and are not changed here.
     */
    private AvailabilitySearchFilters searchFilters;
    /**
     * The user's current picks. copySearchFilters replaces this object, so a reset throws all
     * picks away.
     */
    private AvailabilitySearchFilters selectedFilters;
    private TermConfiguration termConfiguration;
    public Date availabilityDate;
    private String city;
    private String zipPostal;
    private int leadId;
    /**
     * Facilities from the last non-empty search, held until the placements response arrives,
     * because the result screen needs both.
     */
    private List<AvailabilityOccupancyFacility> facilities;
    private DateTimePickerHelper datePicker;

    /**
     * The target fragment and request code route this screen's result back to the caller. filters
     * and terms must be Serializable, because they go into the argument Bundle.
     */
    public static SearchOccupancyFragment newInstance(Fragment target, int requestCode,
                                                AvailabilitySearchFilters filters,
                                                TermConfiguration terms,
                                                int leadId) {
        SearchOccupancyFragment fragment = new SearchOccupancyFragment();
        fragment.setTargetFragment(target, requestCode);

        Bundle args = new Bundle();
        args.putSerializable("extra_filter", filters);
        args.putSerializable("extra_terms", terms);
        args.putInt("extra_lead_id", leadId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getHostRef().setRegistered(true);

        searchFilters = (AvailabilitySearchFilters) getArguments().getSerializable("extra_filter");
        termConfiguration = (TermConfiguration) getArguments().getSerializable("extra_terms");
        leadId = getArguments().getInt("extra_lead_id");
        // Must run after the arguments are read, since copySearchFilters builds its defaults from
        // searchFilters.
        copySearchFilters();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_occupancy, container, false);

        setupListeners();
        setupToolbar();

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, so picks made on a separate picker screen show up once the
        // user returns here.
        updateFilterSummary();
        updateSearchButton();
    }

    private void setupListeners() {
        binding.setPresenter(this);
        binding.setTermConfiguration(termConfiguration);
        binding.setUnitFilters(searchFilters);
        binding.dateItem.setIconColorFilter(null);
    }

    private void copySearchFilters() {
        selectedFilters = new AvailabilitySearchFilters();
        selectedFilters.locations = new AvailabilityLocationFilter();
        city = "";
        zipPostal = "";
        availabilityDate = new Date();

        if (searchFilters != null) {
            // Facilities are preselected only when fewer than 10 are offered, matching the
            // 10-facility limit in the picker. For example, 9 options are all preselected, while
            // 12 options leave none selected, so Search stays disabled until the user picks some.
            if (searchFilters.facilities != null && searchFilters.facilities.size() < 10) {
                selectedFilters.facilities = new ArrayList<>();
                selectedFilters.facilities.addAll(searchFilters.facilities);
            }

            selectedFilters.unitStatuses = new ArrayList<>();

            // Preselect only the statuses that may still have room
            for (AvailabilityUnitStatusFilter status : searchFilters.unitStatuses) {
                if (status.isIdEqual(AvailabilityUnitStatusFilter.FULLY_AVAILABLE)
                        || status.isIdEqual(AvailabilityUnitStatusFilter.OCCUPIED_PLANNED_MOVE_OUT)
                        || status.isIdEqual(AvailabilityUnitStatusFilter.PARTIALLY_OCCUPIED)
                        || status.isIdEqual(AvailabilityUnitStatusFilter.PARTIALLY_OCCUPIED_PLANNED_MOVE_OUT)) {
                    selectedFilters.unitStatuses.add(status);
                }
            }
        }
    }

    private void setupToolbar() {
        binding.toolbar.setupWith(activity, true, getString(R.string.occupancy_search_title),
                true, R.drawable.ic_clear_white_24dp)
                .setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                });
    }

    private void updateFilterSummary() {
        binding.setPresenter(this);
        binding.setSearchFilters(selectedFilters);

        // With no facility picked, shows the hint that carries the limit of 10, in the disabled
        // text colour.
        if (TextUtils.isEmpty(PickListSelectable.joinListDesc(selectedFilters.facilities))) {
            binding.facilitiesItem.setHintColored(
                    getString(R.string.facility_community_hint, 10),
                    R.color.disabled_text_color
            );
        }

        // Summary for Location Filter
        StringBuilder location = new StringBuilder(Strings.nullToEmpty(
                PickListSelectable.joinListDesc(selectedFilters.locations.stateProv)));
        // Joins the state names, city and postal code with ", " and skips empty parts. For
        // example, no states, city "Springfield" and code "12345" give "Springfield, 12345".
        if (!TextUtils.isEmpty(city)) {
            if (!TextUtils.isEmpty(location.toString()))
                location.append(", ");
            location.append(city);
        }
        if (!TextUtils.isEmpty(zipPostal)) {
            if (!TextUtils.isEmpty(location.toString()))
                location.append(", ");
            location.append(zipPostal);
        }

        // An empty summary is passed as null and the hint is cleared, so the row shows neither
        // value nor hint.
        String name = TextUtils.isEmpty(location.toString()) ? null : location.toString();
        binding.locationItem.setItemValue(name);
        if (TextUtils.isEmpty(location.toString())) {
            binding.locationItem.setHint("");
        }
    }

    private SearchParam buildSearchParam() {
        SearchParam param = new SearchParam();
        // The server gets the ISO date-time form, while the date row displays the medium format.
        param.availabilityDate = DateUtil.isoDateTimeFormat.format(availabilityDate);
        param.city = TextUtils.isEmpty(city) ? null : city;
        param.zipPostal = TextUtils.isEmpty(zipPostal) ? null : zipPostal;
        param.facilities = PickListSelectable.joinListId(selectedFilters.facilities, ",");
        param.facilityTypes = PickListSelectable.joinListId(selectedFilters.facilityTypes, ",");

        // State codes are joined with a trailing comma that is then cut off. For example, "ON" and
        // "QC" build "ON,QC," and send "ON,QC". A null or empty list sends null.
        if (selectedFilters.locations.stateProv != null && !selectedFilters.locations.stateProv.isEmpty()) {
            StringBuilder stateCodes = new StringBuilder();
            for (AvailabilityStateProvFilter filter : selectedFilters.locations.stateProv) {
                stateCodes.append(filter.getCode()).append(",");
            }
            param.stateProvinces = stateCodes.substring(0, stateCodes.length() - 1);
        } else {
            param.stateProvinces = null;
        }

        param.unitAmenities = PickListSelectable.joinListId(selectedFilters.unitAmenities, ",");
        param.unitServices = PickListSelectable.joinListId(selectedFilters.unitServices, ",");
        param.unitStatuses = PickListSelectable.joinListId(selectedFilters.unitStatuses, ",");
        param.unitTypes = PickListSelectable.joinListId(selectedFilters.unitTypes, ",");

        return param;
    }

    private void updateSearchButton() {
        // Search is enabled only when at least one facility is selected.
        binding.searchButton.setEnabled(selectedFilters.facilities != null
                && selectedFilters.facilities.size() != 0);
    }

    /**
     * Used by the reset button to restore the defaults: preselected statuses, facilities when
     * fewer than 10 are offered, an empty location and today's date.
     */
    private void refreshFilterState() {
        copySearchFilters();
        updateFilterSummary();
        updateSearchButton();
    }

    private void submitSearch() {
        // The loading indicator stays up until one of the two response handlers dismisses it.
        activity.showLoading();
        PossiblePlacementApi.SearchFacilities api = new PossiblePlacementApi.SearchFacilities(buildSearchParam());
        api.postRequestAsync();
    }

    private void openPicklist(int requestCode, ArrayList<?extends PickListSelectable> pickListSelectableList,
                              ArrayList<?extends Identifiable> selectedIdentifiables, String title,
                              int decimalLimit, String message) {
        // On tablets the picker opens in a container activity and returns through onActivityResult
        // with requestCode. On phones it is shown by showSelectablePickList with the same request
        // code.
        if (UiUtils.isTablet(getContext())) {
            Bundle bundle = PickListFragment.createArguments(
                    pickListSelectableList, selectedIdentifiables, title, decimalLimit, message, 0);
            activity.navigateForResult(this,
                    CrmContainerActivity.class, PickListFragment.class, bundle, requestCode);
        } else {
            showSelectablePickList(requestCode, pickListSelectableList, selectedIdentifiables, title, decimalLimit, message, 0);
        }
    }

    @Override
    public void onDateTimeSelected(String tag, Date date) {
        // The tag must match the one passed to datePicker.show in onClick, otherwise the selection
        // is ignored.
        if ("Availability Date".equals(tag)) {
            availabilityDate = date;
            String dateString = DateUtil.mediumDateFormat.format(availabilityDate);
            binding.dateItem.setHint(dateString);
        }
    }

    @Override
    public void onClick(View v) {
        ArrayList<?extends PickListSelectable> dst = null;
        ArrayList<?extends Identifiable> src = null;
        String title = null;
        // mode doubles as the request code for openPicklist, and onActivityResult maps the same
        // numbers (2 and 4 to 8) back to the filter lists, so the two switches must stay in step.
        // Code 3 belongs to the location screen.
        int mode = 0;
        int decimalLimit = -1;
        String message = null;

        switch (v.getId()) {
            case R.id.search_occupancy_btn:
                submitSearch();
                return;
            case R.id.search_occupancy_location:
                // Gives the location screen a non-null list of selected states to work with.
                if (selectedFilters.locations.stateProv == null) {
                    selectedFilters.locations.stateProv = new ArrayList<>();
                }
                if (UiUtils.isTablet(getContext())) {
                    Bundle bundle = LocationSearchFragment.createArguments(searchFilters.locations.stateProv, selectedFilters.locations.stateProv, city, zipPostal);
                    activity.navigateForResult(this, CrmContainerActivity.class, LocationSearchFragment.class, bundle, 3);
                } else {
                    LocationSearchFragment locationSearch = LocationSearchFragment.newInstance(
                            this, 3,
                            searchFilters.locations.stateProv,
                            selectedFilters.locations.stateProv,
                            city, zipPostal);
                    activity.showFragment(locationSearch);
                }
                return;
            case R.id.search_occupancy_community:
                dst = searchFilters.facilities;
                src = selectedFilters.facilities;
                mode = 2;
                // Here decimalLimit carries the maximum of 10 facilities, and the same value fills
                // the message shown when that maximum is reached.
                decimalLimit = 10;
                message = getString(R.string.facility_search_max_reached, decimalLimit, StringUtil.pluralize(
                        termConfiguration.getDescriptionByName("termFacility").toLowerCase(Locale.ENGLISH), decimalLimit));
                title = binding.facilitiesItem.getTitle();
                break;
            case R.id.search_occupancy_community_type:
                dst = searchFilters.facilityTypes;
                src = selectedFilters.facilityTypes;
                mode = 4;
                title = binding.facilityTypesItem.getTitle();
                break;
            case R.id.search_occupancy_availability_date:
                // Stops a second date dialog from opening while one is already showing.
                if (datePicker != null && datePicker.isShowing2()) {
                    return;
                }
                datePicker = new DateTimePickerHelper(true);
                datePicker.show(this, activity.getFragmentManager(), "Availability Date", availabilityDate, new Date(), null);
                return;
            case R.id.search_occupancy_cottage_status:
                dst = searchFilters.unitStatuses;
                src = selectedFilters.unitStatuses;
                mode = 5;
                title = binding.unitStatusesItem.getTitle();
                break;
            case R.id.search_occupancy_cottage_type:
                dst = searchFilters.unitTypes;
                src = selectedFilters.unitTypes;
                mode = 6;
                title = binding.unitTypesItem.getTitle();
                break;
            case R.id.search_occupancy_amenities:
                dst = searchFilters.unitAmenities;
                src = selectedFilters.unitAmenities;
                mode = 7;
                title = getString(R.string.facility_amenities);
                break;
            case R.id.search_occupancy_services:
                dst = searchFilters.unitServices;
                src = selectedFilters.unitServices;
                mode = 8;
                title = getString(R.string.facility_services);
                break;
            case R.id.reset_filters_btn:
                refreshFilterState();
                return;
            default:
                return;
        }

        openPicklist(mode, dst, src, title, decimalLimit, message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker leaves every filter unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        //noinspection unchecked
        ArrayList selections = (ArrayList) data.getSerializableExtra("extra_selected_items");
        switch (requestCode) {
            case 3:
                selectedFilters.locations.stateProv = (ArrayList<AvailabilityStateProvFilter>) data.getSerializableExtra("extra_location_filters");
                // nullToEmpty keeps city and zipPostal non-null for the isEmpty checks, and
                // buildSearchParam turns empty values back into null.
                city = Strings.nullToEmpty(data.getStringExtra("extra_city"));
                zipPostal = Strings.nullToEmpty(data.getStringExtra("extra_zipcode"));
                break;
            case 2:
                selectedFilters.facilities = selections;
                break;
            case 4:
                selectedFilters.facilityTypes = selections;
                break;
            case 5:
                selectedFilters.unitStatuses = selections;
                break;
            case 6:
                selectedFilters.unitTypes = selections;
                break;
            case 7:
                selectedFilters.unitAmenities = selections;
                break;
            case 8:
                selectedFilters.unitServices = selections;
                break;
        }
        // Runs after any OK result, including unknown request codes.
        updateFilterSummary();
        updateSearchButton();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPPSearchFacilities(PossiblePlacementApi.SearchFacilities.Response response) {
        if (response.isSuccess()) {
            // A non-empty result keeps the facilities and chains the placements request, leaving
            // the loading indicator up.
            if (response.facilities != null && response.facilities.size() > 0) {
                this.facilities = response.facilities;

                PossiblePlacementApi.RetrieveByLeadId api = new PossiblePlacementApi.RetrieveByLeadId(leadId);
                // Tagging the request with this host's receiver id lets onEventPPByLeadId ignore
                // responses meant for other subscribers.
                api.setTargetReceiverId(getHostRef().getReceiverId());
                api.postRequestAsync();
            } else {
                activity.dismissLoading();
                // With no matches, a themed navigator still opens the list for the chosen date.
                // Otherwise a toast names the facility term.
                if (activity.usesThemedNavigator()) {
                    activity.showFragmentForResult(
                            OccupancyFacilityListFragment.newInstanceForDate(this,
                                    0, availabilityDate), 3);
                } else {
                    activity.showShortToastText(getString(
                            R.string.facility_search_no_result,
                            termConfiguration.getDescriptionByName("termFacility")));
                }
            }
        } else {
            activity.dismissLoading();
            showErrorSnackbar(response);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPPByLeadId(PossiblePlacementApi.RetrieveByLeadId.Response response) {
        // Checked first, so a response for another receiver does not dismiss this screen's loading
        // indicator.
        if (!response.isTargetReceiverId(getHostRef().getReceiverId())) {
            return;
        }

        activity.dismissLoading();
        if (response.isSuccess()) {
            // The amenity and service flags come from the full option lists, not from what the
            // user selected.
            OccupancyFacilityListFragment facilities = OccupancyFacilityListFragment.newInstance(
                    this, 0, leadId,
                    this.facilities, response.possiblePlacements,
                    searchFilters.hasUnitAmenities(),
                    searchFilters.hasUnitServices(),
                    availabilityDate);
            activity.showFragmentForResult(facilities, 3);
        } else {
            showErrorSnackbar(response);
        }
    }
}
