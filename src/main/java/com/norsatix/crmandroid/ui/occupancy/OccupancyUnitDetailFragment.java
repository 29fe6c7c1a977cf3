/*
 * Shows the beds of one unit on a given date and lets the user pick one to hand back to a target
 * fragment. newInstance packs the inputs into arguments, and onCreate reads them back under the
 * same keys. Each onStart sends an asynchronous unit-detail request. Its response arrives on the
 * main thread in onEventPPUnitDetail, which stores the unit and rebuilds one BedSelectionView per
 * bed. The check listeners update selectedBed, selectedUnit and bedChanged. onBackPressed then
 * returns that selection to the target fragment only if something changed.
 */
package com.norsatix.crmandroid.ui.occupancy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.common.base.Strings;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.occupancy.model.AvailabilityOccupancyBed;
import com.norsatix.crmandroid.api.occupancy.model.AvailabilityOccupancyUnit;
import com.norsatix.crmandroid.api.possibleplacement.PossiblePlacementApi;
import com.norsatix.crmandroid.ui.BaseFragment;
import com.norsatix.crmandroid.ui.uicomponent.BedSelectionView;

import crm.binding2.OccupancyUnitBinding;
import crm.util.DateUtil;

import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OccupancyUnitDetailFragment extends BaseFragment {
    private int unitId;
    private Date date;
    private boolean canSelectBed;
    /**
     * Set by any check or uncheck on a toggleable bed view, and never reset afterwards.
     */
    private boolean bedChanged = false;
    private AvailabilityOccupancyUnit unit;
    private OccupancyUnitBinding binding;
    private AvailabilityOccupancyBed selectedBed = null;
    private AvailabilityOccupancyUnit selectedUnit = null;

    public String facilityName;
    public String term;
    public boolean hasAmenities;
    public boolean hasServices;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getHostRef().setRegistered(true);
        // Bundle.getInt yields 0 when the key is absent, so a missing id still passes the `unitId
        // >= 0` check in requestUnitDetail.
        unitId = getArguments().getInt("extra_unit_id");
        date = (Date) getArguments().getSerializable("extra_date");
        facilityName = getArguments().getString("extra_facility_name");
        term = getArguments().getString("extra_term");
        canSelectBed = getArguments().getBoolean("extra_can_select_bed");
        hasAmenities = getArguments().getBoolean("extra_has_amenities");
        hasServices = getArguments().getBoolean("extra_has_services");
        // The previously chosen bed and unit, or null. Later bed clicks replace them, and they are
        // what onBackPressed returns.
        selectedBed = (AvailabilityOccupancyBed) getArguments().getSerializable("extra_bed_info");
        selectedUnit = (AvailabilityOccupancyUnit) getArguments().getSerializable("extra_unit_info");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_occupancy_unit_detail, container, false);
        bindListeners();
        setupToolbar();
        return binding.getRoot();
    }

    private void setupToolbar() {
        binding.toolbar
                .setupWith(activity, true, getString(R.string.unit_detail_title, Strings.nullToEmpty(term)), true, null)
                .setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.onBackPressed();
                    }
                });
    }


    @Override
    public void onStart() {
        super.onStart();
        // The request is sent on every start, so returning to this screen reloads the beds.
        // populateBeds clears old rows first, so the reload does not duplicate them.
        requestUnitDetail();
    }

    // Hands the chosen bed and unit back to the target fragment when the selection changed
    @Override
    public boolean onBackPressed() {
        // Without a change no result is set, so the target fragment sees nothing from this screen.
        if(bedChanged){
            Intent resultIntent = new Intent();
            resultIntent.putExtra("extra_bed_info", selectedBed);
            resultIntent.putExtra("extra_unit_info", selectedUnit);
            finishWithResult(Activity.RESULT_OK, resultIntent);
        }
        // The result is set first and then normal back handling runs, whatever the selection
        // state.
        return super.onBackPressed();
    }

    private void populateBeds() {
        if (unit != null) {
            binding.setUnit(unit);

            // Rows are rebuilt from scratch on each response, so the container's child index i
            // matches `unit.beds` index i, which the check listener relies on.
            binding.detailsContainer.removeAllViews();

            if(unit.beds != null) {
                for(int i = 0; i < unit.beds.size(); i++) {
                    AvailabilityOccupancyBed bed = unit.beds.get(i);
                    BedSelectionView bedView = createBedView(bed,
                            i, i == unit.beds.size() -1);
                    binding.detailsContainer.addView(bedView);
                    // Beds are matched to the earlier selection by id, and a bed with a null id is
                    // never pre-checked.
                    if(bed.id != null && selectedBed != null) {
                        if(bed.id.equals(selectedBed.id)) {
                            bedView.setChecked(true);
                        }
                    }
                }
            }
        }
    }

    private boolean isBedOccupied(AvailabilityOccupancyBed bed) {
        // A null bed or a null status counts as not occupied; only status id 4 counts as occupied.
        return bed != null &&
                bed.status != null &&
                bed.status.id == 4;
    }

    private BedSelectionView createBedView(final AvailabilityOccupancyBed bed,
                                           final int index, boolean isLastItem) {
        boolean isBedOccupied = isBedOccupied(bed);
        // A bed view can be toggled only when selection is allowed and the bed passes
        // isBedOccupied.
        boolean isViewClickToToggle = canSelectBed && isBedOccupied;
        boolean isViewCheckable = true;
        // In read-only mode the already selected bed is shown as not checkable.
        if (!canSelectBed && selectedBed != null && selectedBed.id.equals(bed.id)) {
            isViewCheckable = false;
        }
        // The underline marks views that either toggle or cannot be checked.
        boolean isViewCheckedUnderlined = isViewClickToToggle || !isViewCheckable;

        // The occupant text falls back to the status display name, and stays empty if there is
        // neither occupant info nor a status.
        String occupantInfo = bed.occupant != null ? bed.occupant.getInfo() : "";
        if (occupantInfo.isEmpty()) {
            if (bed.status != null) {
                occupantInfo = bed.status.displayName;
            }
        }

        BedSelectionView bedView = new BedSelectionView(activity, isLastItem,
                bed.name, occupantInfo, isViewCheckable, isViewCheckedUnderlined, isViewClickToToggle);

        if(isViewClickToToggle) {
            bedView.setOnCheckedListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton v, boolean isChecked) {
                    bedChanged = true;
                    if (isChecked) {
                        selectedBed = bed;
                        selectedUnit = unit;
                        // Unchecks every other toggleable view, so at most one bed stays checked.
                        // With 4 beds and index 1 checked, children 0, 2 and 3 are unchecked if
                        // checked. If that fires their listeners, their id differs from the new
                        // selectedBed, so the selection is kept. The loop is bounded by both the
                        // bed list and the child count.
                        for (int i = 0; i < unit.beds.size() && i < binding.detailsContainer.getChildCount(); i++) {
                            if (i != index) {
                                BedSelectionView bedView = (BedSelectionView) binding.detailsContainer.getChildAt(i);
                                if (bedView.isClickToToggle()) {
                                    if (bedView.isChecked()) {
                                        bedView.setChecked(false);
                                    }
                                }
                            }
                        }
                    } else if (selectedBed.id.equals(bed.id)){
                        // Clears the selection only when the bed being unchecked is the one
                        // currently selected.
                        selectedBed = null;
                        selectedUnit = null;
                    }
                }
            });
        }
        return bedView;
    }

    private void requestUnitDetail() {
        // Without a date or with a negative id nothing is requested and no loading indicator is
        // shown.
        if (unitId >= 0 && date != null) {
            activity.showLoading();
            // The date is sent as an ISO date-time string. The reply is delivered to
            // onEventPPUnitDetail, not returned here.
            new PossiblePlacementApi.GetUnitDetail(unitId, DateUtil.isoDateTimeFormat.format(date)).postRequestAsync();
        }
    }

    private void bindListeners() {
        // Exposes this fragment, including its public fields, to the layout binding.
        binding.setViewModel(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPPUnitDetail(PossiblePlacementApi.GetUnitDetail.Response response) {
        activity.dismissLoading();
        if (response.isSuccess()) {
            unit = response.unit;
            populateBeds();
        } else {
            showErrorSnackbar(response);
        }
    }

    /**
     * The keys written here must match those read in onCreate. The target fragment and request
     * code decide who receives the result from onBackPressed.
     */
    public static OccupancyUnitDetailFragment newInstance(Fragment targetFragment, int requestCode, int unitId, Date date, String facilityName,
                                                          String term, boolean canSelectBed, AvailabilityOccupancyBed selectedBed,
                                                          AvailabilityOccupancyUnit selectedUnit, boolean hasAmenities, boolean hasServices) {
        OccupancyUnitDetailFragment fragment = new OccupancyUnitDetailFragment();
        Bundle args = new Bundle();
        args.putInt("extra_unit_id", unitId);
        args.putSerializable("extra_date", date);
        args.putString("extra_facility_name", facilityName);
        args.putString("extra_term", term);
        args.putBoolean("extra_can_select_bed", canSelectBed);
        args.putSerializable("extra_bed_info", selectedBed);
        args.putSerializable("extra_unit_info", selectedUnit);
        args.putBoolean("extra_has_amenities", hasAmenities);
        args.putBoolean("extra_has_services", hasServices);
        fragment.setTargetFragment(targetFragment, requestCode);
        fragment.setArguments(args);
        return fragment;
    }
}
