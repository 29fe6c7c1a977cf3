/*
 * Lists the facilities found by an availability search, sorted by summary, and lets the user pick
 * several and create possible placements for a lead in one request. Facilities that already have a
 * possible placement are locked as selected and cannot be toggled. Tapping a facility opens
 * FacilityDetailFragment under request code 1. Its returned bed and unit mark the facility as
 * selected or unselected in the adapter. updateButtons keeps the create button and the select-all
 * toggle in line with the adapter's selected entries. createPlacements posts the selection, and
 * onEventCreatePossiblePlacement closes the activity when the server reports success.
 */
package com.norsatix.crmandroid.ui.occupancy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norsatix.android.ui.uicomponent.SelectableRecyclerAdapter;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.occupancy.model.AvailabilityOccupancyBed;
import com.norsatix.crmandroid.api.occupancy.model.AvailabilityOccupancyFacility;
import com.norsatix.crmandroid.api.occupancy.model.AvailabilityOccupancyUnit;
import com.norsatix.crmandroid.api.possibleplacement.PossiblePlacementApi;
import com.norsatix.crmandroid.api.possibleplacement.model.PossiblePlacement;
import com.norsatix.crmandroid.ui.BaseFragment;

import crm.binding2.OccupancyBinding2;
import crm.util.DateUtil;
import crm.util.StringUtil;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OccupancyFacilityListFragment extends BaseFragment implements
        SelectableRecyclerAdapter.OnItemClickListener {
    /**
     * Sorted in place in onCreate, so adapter positions follow the sorted order.
     */
    private List<AvailabilityOccupancyFacility> facilities;
    /**
     * Existing possible placements keyed by facility id. If two share a facility id, the later one
     * overwrites the earlier.
     */
    private Map<Integer, PossiblePlacement> possiblePlacements =
            new HashMap<>();
    private FacilityListAdapter facilityAdapter;
    /**
     * The facility last opened from the list. onActivityResult applies the detail screen's result
     * to it.
     */
    private AvailabilityOccupancyFacility selectedFacility;
    private OccupancyBinding2 binding;
    /**
     * Either the footer's subtitle view or the toolbar action button, depending on the navigator
     * style chosen in setupToolbar.
     */
    private TextView selectAllButton;
    private Date date;
    /**
     * Holds the number of facilities that had no existing placement, as computed by
     * countAvailableFacilities.
     */
    private int selectedCount;
    /**
     * Defaults to -1 when the arguments carry no lead id.
     */
    private int leadId;
    private boolean hasAmenities;
    private boolean hasServices;

    /**
     * Returns the number of facilities without an existing placement. As a side effect it locks
     * the others as selected. Example: 5 facilities, 2 of them in possiblePlacements, returns 3
     * and leaves those 2 unselectable but selected.
     */
    private int countAvailableFacilities() {
        if (facilities == null) {
            return 0;
        }
        int availableFacilitieCount = facilities.size();
        for (AvailabilityOccupancyFacility facility : facilities) {
            if (possiblePlacements.containsKey(facility.getId())) {
                availableFacilitieCount--;
                facility.setSelectable(false);
                facility.setSelected(true);
            }
        }
        return availableFacilitieCount;
    }

    private void updateButtons() {
        // The toggle only shows when at least one facility can still be selected.
        selectAllButton.setVisibility(selectedCount > 0 ? View.VISIBLE
                : View.GONE);
        // The adapter is null when the fragment was created without a facility list, as with
        // newInstanceForDate.
        if (facilityAdapter != null
                && facilityAdapter.getSelectedEntries() != null) {
            int createButtonCount = facilityAdapter
                    .getSelectedEntries().size();
            binding.button.setEnabled(createButtonCount != 0);

            // Example: with 2 selected entries the label is the create_placement_btn plural for 2,
            // formatted with 2. With none it falls back to the plain create_placement string, and
            // the button is disabled.
            binding.button.setText(createButtonCount == 0
                    ? getString(R.string.create_placement)
                    : String.format(getResources()
                                    .getQuantityText(
                                            R.plurals.create_placement_btn,
                                            createButtonCount)
                                    .toString(),
                            createButtonCount));

            // Switches to "unselect all" once the selected entry count equals selectedCount, and
            // back to "select all" otherwise.
            String selectAllButtonText =
                    getString(createButtonCount == selectedCount
                            ? R.string.unselect_all_btn
                            : R.string.select_all_btn);
            selectAllButton.setText(selectAllButtonText);
        }
    }

    /**
     * Locked facilities are skipped. Each selectable facility's current bed and unit entry is
     * passed back in, so selecting all keeps the choices already made. The adapter is refreshed
     * once, after the loop.
     */
    private void selectAllFacilities(boolean select) {
        for (AvailabilityOccupancyFacility facility : facilities) {
            if (facility.isSelectable()) {
                facilityAdapter.setFacilitySelected(facility, select,
                        facilityAdapter.getSelectedEntry(facility));
            }
        }
        facilityAdapter.notifyDataSetChanged();
    }

    private void setupRecyclerView() {
        binding.setViewModel(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        binding.recyclerView.setAdapter(facilityAdapter);
    }

    private void setupToolbar() {
        // The themed navigator uses a footer and the subtitle view as the toggle. Otherwise the
        // toolbar's action button plays that role.
        if (activity.usesThemedNavigator()) {
            binding.footerLayout.setVisibility(View.VISIBLE);
            binding.toolbar.setupWith(activity, false, null, false, null);
            selectAllButton = binding.subtitleView;
            com.appdynamics.eumagent.runtime.c.x(selectAllButton, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The direction comes from the button's current label: select when it reads
                    // "select all", unselect otherwise.
                    selectAllFacilities(TextUtils.equals(
                            selectAllButton.getText().toString(),
                            getString(R.string.select_all_btn)));
                    updateButtons();
                }
            });
        } else {
            binding.footerLayout.setVisibility(View.GONE);
            binding.toolbar.setupWith(activity, true, getString(R.string
                            .facility_search_result_title), true, null)
                    .setActionButtonVisible(true)
                    .setActionButtonText(getString(R.string.select_all_btn))
                    .setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.onBackPressed();
                        }
                    });
            selectAllButton = binding.toolbar.getActionButton();

            binding.toolbar.setActionButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectAllFacilities(TextUtils.equals(
                            selectAllButton.getText().toString(),
                            getString(R.string.select_all_btn)));
                    updateButtons();
                }
            });
        }
        // With no results, the header shows zero facilities for the date. The date is formatted to
        // ISO and then reformatted into the app's date format.
        if (facilities == null || facilities.size() == 0) {
            // No search results, so show empty list
            binding.contentLayout.setVisibility(View.VISIBLE);
            String text = getString(R.string.available_units_title, 0,
                    getString(R.string.facility),
                    DateUtil.reformatDate(
                            DateUtil.isoDateTimeFormat.format(date),
                            DateUtil.isoDateTimeFormat,
                            DateUtil.getDateFormat()));
            binding.titleView.setText(text);
        }
    }

    public static OccupancyFacilityListFragment newInstance(
            Fragment
            targetFragment,
            int requestCode,int leadId,
            List<AvailabilityOccupancyFacility> facilities,
            List<PossiblePlacement> possiblePlacementList,
            boolean hasAmenities,
            boolean hasServices, Date occupancyDate) {
        OccupancyFacilityListFragment fragment =
                new OccupancyFacilityListFragment();
        fragment.setTargetFragment(targetFragment, requestCode);

        Bundle bundle = new Bundle();
        // Both lists are cast to Serializable, so callers must pass serializable list
        // implementations.
        bundle.putSerializable("extra_facilities", (Serializable) facilities);
        bundle.putSerializable("extra_possible_placements",
                (Serializable) possiblePlacementList);
        bundle.putSerializable("extra_has_amentities", hasAmenities);
        bundle.putSerializable("extra_has_services", hasServices);
        bundle.putSerializable("extra_date", occupancyDate);
        bundle.putInt("extra_lead_id",leadId);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Carries only the date, so facilities stay null, no adapter is created and the empty-results
     * header is shown.
     */
    public static OccupancyFacilityListFragment newInstanceForDate(
            Fragment targetFragment,
            int requestCode, Date date) {
        OccupancyFacilityListFragment fragment =
                new OccupancyFacilityListFragment();
        fragment.setTargetFragment(targetFragment, requestCode);

        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_date", date);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getHostRef().setRegistered(true);

        // Sorting happens before the adapter is built, so the adapter sees the sorted order.
        facilities = (List<AvailabilityOccupancyFacility>) getArguments()
                .getSerializable("extra_facilities");
        if (facilities != null) {
            Collections.sort(facilities, new FacilityNameComparator());
            facilityAdapter = new FacilityListAdapter(facilities, activity);
            facilityAdapter.setOnItemClickListener(this);
            // A second listener, of the View.OnClickListener type, that refreshes the buttons
            // after a row's selection changes.
            facilityAdapter.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateButtons();
                }
            });
        }
        List<PossiblePlacement> possiblePlacementList =
                (List<PossiblePlacement>) getArguments().getSerializable(
                        "extra_possible_placements");
        if (possiblePlacementList != null) {
            for (PossiblePlacement p : possiblePlacementList) {
                possiblePlacements.put(p.facId, p);
            }
        }

        hasAmenities = getArguments().getBoolean("extra_has_amentities");
        hasServices = getArguments().getBoolean("extra_has_services");
        leadId=getArguments().getInt("extra_lead_id",-1);

        date = (Date) getArguments().getSerializable("extra_date");
        // Must run after both the facilities and the possiblePlacements map are loaded, because it
        // locks facilities based on the map.
        selectedCount = countAvailableFacilities();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_occupancy_facility_list, container, false);

        setupRecyclerView();
        setupToolbar();

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the buttons when returning from the detail screen, since onActivityResult
        // changes selections without calling updateButtons.
        updateButtons();
    }

    // OnItemClickListener implementation
    @Override
    public void onItemClick(View view, int position) {
        AvailabilityOccupancyFacility facility =
                facilityAdapter.getFacility(position);
        if (facility == null) {
            return;
        }
        selectedFacility = facility;
        AvailabilityOccupancyUnit unit = null;
        AvailabilityOccupancyBed bed = null;
        // For a facility with an existing placement, no unit is passed and the bed carries only an
        // id. Otherwise the adapter's current bed and unit entry for that facility is passed, if
        // there is one.
        if (possiblePlacements.containsKey(facility.getId())) {
            PossiblePlacement possiblePlacement =
                    possiblePlacements.get(selectedFacility.getId());
            if (possiblePlacement.bedId != null) {
                // Only the bed id is passed on when the placement's room is in this facility
                for (AvailabilityOccupancyUnit u :
                        selectedFacility.getUnitList()) {
                    if (u.id.equals(possiblePlacement.roomId)) {
                        AvailabilityOccupancyBed temp =
                                new AvailabilityOccupancyBed();
                        temp.id = possiblePlacement.bedId;
                        bed = temp;
                        break;
                    }
                }
            }
        } else {
            Map.Entry<AvailabilityOccupancyBed, AvailabilityOccupancyUnit> e =
                    facilityAdapter.getSelectedEntry(facility);
            if (e != null) {
                bed = e.getKey();
                unit = e.getValue();
            }
        }

        // isSelectable is passed as the create-placement flag, so locked facilities open
        // read-only. Request code 1 is handled in onActivityResult.
        FacilityDetailFragment detailFragment =
                FacilityDetailFragment.newInstance(this,
                        1, selectedFacility, date,
                        facility.isSelectable(),
                        hasAmenities,
                        hasServices, bed,
                        unit);
        activity.showFragment(detailFragment);
    }

    // Result of the create placement request
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCreatePossiblePlacement(PossiblePlacementApi.Create.Response response) {
        // Delivered on the main thread. The loading indicator shown in createPlacements is cleared
        // whether the request succeeded or failed.
        activity.dismissLoading();
        if (response.isSuccess()) {
            activity.finish();
        } else {
            showErrorSnackbar(response);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                AvailabilityOccupancyBed bed = (AvailabilityOccupancyBed) data.
                        getSerializableExtra("extra_bed_info");
                AvailabilityOccupancyUnit unit = (AvailabilityOccupancyUnit) data
                        .getSerializableExtra("extra_unit");

                // Results for locked facilities are ignored, so their existing placement stays
                // selected.
                if (!selectedFacility.isSelectable()) {
                    return;
                }

                // Both a bed and a unit are needed to select the facility. Coming back with either
                // missing unselects it and drops any earlier choice.
                if (bed != null && unit != null) {
                    Map.Entry<AvailabilityOccupancyBed, AvailabilityOccupancyUnit> e =
                            new AbstractMap.SimpleEntry<>(bed, unit);
                    facilityAdapter.setFacilitySelected(selectedFacility, true,
                            e);
                } else {
                    facilityAdapter.setFacilitySelected(selectedFacility, false,
                            null);
                }
                facilityAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Sends one request for all selected facilities. The response arrives later through
     * onEventCreatePossiblePlacement.
     */
    public void createPlacements() {
        Map<Integer, Map.Entry<AvailabilityOccupancyBed,
                AvailabilityOccupancyUnit>>
                selectedEntries = facilityAdapter.getSelectedEntries();
        // With nothing selected, no request is sent and no loading indicator is shown.
        if (selectedEntries == null || selectedEntries.entrySet().size() == 0) {
            return;
        }
        // A local list that hides the possiblePlacements field map of the same name inside this
        // method.
        List<PossiblePlacement> possiblePlacements = new ArrayList<>();
        for (Map.Entry<Integer, Map.Entry<AvailabilityOccupancyBed,
                AvailabilityOccupancyUnit>>
                seletedFac :
                selectedEntries.entrySet()) {
            PossiblePlacement possiblePlacement = new PossiblePlacement();
            possiblePlacement.facId = seletedFac.getKey();
            Map.Entry<AvailabilityOccupancyBed, AvailabilityOccupancyUnit> bedUnit =
                    seletedFac.getValue();
            // Only the facility id and, when a bed was chosen, its id are sent. The unit is not
            // included.
            if (bedUnit != null && bedUnit.getKey() != null) {
                possiblePlacement.bedId = bedUnit.getKey().id;
            }
            possiblePlacements.add(possiblePlacement);
        }
        // The loading indicator stays up until onEventCreatePossiblePlacement dismisses it.
        activity.showLoading();
        PossiblePlacementApi.Create server = new PossiblePlacementApi.Create(leadId, possiblePlacements);
        server.postRequestAsync();
    }

    /**
     * Orders facilities by getFacilitySummary, using StringUtil.compareStrings with its flag set
     * to true.
     */
    public static class FacilityNameComparator implements
            Comparator<AvailabilityOccupancyFacility> {

        @Override
        public int compare(AvailabilityOccupancyFacility lhs,
                           AvailabilityOccupancyFacility rhs) {
            return StringUtil.compareStrings(
                    lhs.getFacilitySummary(),
                    rhs.getFacilitySummary(), true);
        }
    }
}
