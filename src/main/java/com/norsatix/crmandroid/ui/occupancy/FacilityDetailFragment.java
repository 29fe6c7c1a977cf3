/*
 * Shows the units of one facility for a given date as a list sorted by unit name, with a header
 * title that states the unit count and the date. Everything comes from the arguments written by
 * newInstance. onCreate builds the unit list and the adapter, and onCreateView then binds that
 * adapter into the inflated layout, so the two must run in that order. Tapping a unit that has an
 * id opens OccupancyUnitDetailFragment under request code 1 and passes along the currently chosen
 * bed and unit. Those choices can change through onActivityResult, and onBackPressed hands
 * whatever they hold back to the target fragment with RESULT_OK.
 */
package com.norsatix.crmandroid.ui.occupancy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norsatix.android.ui.uicomponent.SelectableRecyclerAdapter;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.occupancy.model.AvailabilityOccupancyBed;
import com.norsatix.crmandroid.api.occupancy.model.AvailabilityOccupancyFacility;
import com.norsatix.crmandroid.api.occupancy.model.AvailabilityOccupancyUnit;
import com.norsatix.crmandroid.ui.BaseFragment;

import crm.binding2.OccupancyBinding;
import crm.util.DateUtil;
import crm.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class FacilityDetailFragment extends BaseFragment implements
        SelectableRecyclerAdapter.OnItemClickListener {
    /**
     * Starts as an empty list in onCreate. loadUnits then points it at the facility's own unit
     * list, and that same list reference is given to the adapter.
     */
    private List<AvailabilityOccupancyUnit> units;
    OccupancyBinding binding;
    private OccupancyUnitAdapter unitAdapter;
    private Date date;
    /**
     * The unit and bed currently chosen for the facility. They are seeded from the arguments,
     * forwarded to the unit detail screen, replaced by its result and returned on back.
     */
    private AvailabilityOccupancyUnit unit;
    private AvailabilityOccupancyBed bed;
    private AvailabilityOccupancyFacility facility;
    /**
     * Passed straight through to the unit detail screen. This fragment never reads it itself.
     */
    private boolean canCreatePlacement;
    private boolean hasAmenities;
    private boolean hasServices;

    private void setupRecyclerView() {
        // Needs binding from onCreateView and unitAdapter from onCreate, so it can only run after
        // both.
        binding.setPresenter(this);
        binding.occupancyList.setLayoutManager(new LinearLayoutManager
                (activity));
        binding.occupancyList.setAdapter(unitAdapter);
    }

    private void setupToolbar() {
        // The title is empty when no facility was given. The navigation arrow calls the activity's
        // back handling, which is what triggers the result sent by onBackPressed.
        binding.toolbar.setupWith(activity, true,
                facility != null ? facility.name : "", true, null)
                .setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.onBackPressed();
                    }
                });
    }

    public static FacilityDetailFragment newInstance(
            Fragment targetFragment
            , int requestCode,
            AvailabilityOccupancyFacility facility,
            Date date,
            boolean canCreatePP,
            boolean hasAmenities,
            boolean hasServices,
            AvailabilityOccupancyBed bed,
            AvailabilityOccupancyUnit unit) {

        FacilityDetailFragment fragment =
                new FacilityDetailFragment();
        // These keys must match the ones read in onCreate, including the "extra_has_amentities"
        // spelling, or the flags come back false.
        Bundle args = new Bundle();
        args.putSerializable("extra_fac", facility);
        args.putSerializable("extra_date", date);
        args.putBoolean("extra_can_create_pp", canCreatePP);
        args.putSerializable("extra_bed_info", bed);
        args.putSerializable("extra_unit", unit);
        args.putBoolean("extra_has_amentities", hasAmenities);
        args.putBoolean("extra_has_services", hasServices);
        // The target fragment and request code tell finishWithResult where to deliver the bed and
        // unit on back.
        fragment.setTargetFragment(targetFragment, requestCode);
        fragment.setArguments(args);
        return fragment;
    }

    private void openUnitDetail(AvailabilityOccupancyUnit unit) {
        // The -1 fallback only matters for direct callers, because onItemClick already skips units
        // whose id is null.
        int unitId=-1;
        if(unit.id!=null){
            unitId=unit.id;
        }
        // Request code 1 is the case handled in onActivityResult. Only the tapped unit's id is
        // passed. The unit argument is this.unit, the current choice, not the tapped unit.
        OccupancyUnitDetailFragment fragment = OccupancyUnitDetailFragment
                .newInstance(this, 1,
                        unitId,
                        date,
                        facility.name,
                        facility.unitDisplayName,
                        canCreatePlacement,
                        bed,
                        this.unit,
                        hasAmenities,
                        hasServices);
        activity.showFragment(fragment);
    }

    private void loadUnits(AvailabilityOccupancyFacility facility) {
        // Empties the initial list first, so a null facility leaves units empty rather than null.
        // Otherwise the reference is replaced and the list returned by getUnitList is sorted in
        // place.
        units.clear();
        if (facility != null) {
            units = facility.getUnitList();
            Collections.sort(units, new UnitNameComparator());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before loadUnits runs, because loadUnits calls clear on it.
        this.units = new ArrayList<>();

        this.facility = (AvailabilityOccupancyFacility) getArguments()
                .getSerializable("extra_fac");
        this.date = (Date) getArguments().
                getSerializable("extra_date");
        this.canCreatePlacement = getArguments().getBoolean("extra_can_create_pp");
        this.hasAmenities = getArguments().getBoolean("extra_has_amentities");
        this.hasServices = getArguments().getBoolean("extra_has_services");
        this.bed = (AvailabilityOccupancyBed) getArguments()
                .getSerializable("extra_bed_info");
        this.unit = (AvailabilityOccupancyUnit) getArguments()
                .getSerializable("extra_unit");

        loadUnits(facility);
        // Example: a facility with 3 units whose unitDisplayName is "Room" fills the format with
        // 3, pluralize("Room", 3) and the date in medium format. The date argument is formatted
        // here without a null check.
        String title = getString(R.string.available_units_title,
                units.size(),
                StringUtil.pluralize(facility != null ? facility.unitDisplayName : "",
                        units.size()),
                DateUtil.mediumDateFormat.format(
                        date));

        unitAdapter = new OccupancyUnitAdapter(units, title, activity);
        unitAdapter.setOnItemClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_occupancy_facility_detail, container, false);

        setupRecyclerView();
        setupToolbar();

        return binding.getRoot();
    }

    @Override
    public boolean onBackPressed() {
        // Always reports RESULT_OK, even if nothing changed, carrying the current bed and unit,
        // either of which may be null.
        Intent intent = new Intent();
        intent.putExtra("extra_bed_info", bed);
        intent.putExtra("extra_unit", unit);
        finishWithResult(Activity.RESULT_OK, intent);
        return super.onBackPressed();
    }

    // OnItemClickListener implementation
    @Override
    public void onItemClick(View view, int position) {
        AvailabilityOccupancyUnit unit = unitAdapter.getUnit(position);
        // unit.id may be null here
        if (unit == null || null==unit.id) {
            return;
        }
        openUnitDetail(unit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results leave the current bed and unit untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1:
                // Both fields are overwritten from the returned extras, becoming null when an
                // extra is absent. Whatever they hold is what the next back press returns.
                bed = (AvailabilityOccupancyBed) data.getSerializableExtra(
                        "extra_bed_info");
                unit = (AvailabilityOccupancyUnit) data
                        .getSerializableExtra("extra_unit_info");
                break;
        }
    }

    /**
     * Orders units by name using StringUtil.compareStrings with its flag set to true.
     */
    public static class UnitNameComparator implements
            Comparator<AvailabilityOccupancyUnit> {

        @Override
        public int compare(AvailabilityOccupancyUnit lhs,
                           AvailabilityOccupancyUnit rhs) {
            return StringUtil.compareStrings(lhs.name, rhs.name, true);
        }
    }
}
