/*
 * Screen for editing the lead search filter: status, facilities and a date range. onCreate builds
 * the facility options and sets searchParams from the session's current filter, and the views and
 * pickers then change only searchParams. returnResult sends searchParams back to the caller, and
 * hasChanges compares it with the session filter. The facility picker answers through
 * onActivityResult with request code 1, while the status list and the date dialog write into
 * searchParams directly and then rebind.
 */
package com.norsatix.crmandroid.ui.lead;

import androidx.databinding.DataBindingUtil;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.facility.model.Facility;
import com.norsatix.crmandroid.api.lead.model.Lead;
import com.norsatix.crmandroid.ui.BaseFragment;

import crm.binding2.LeadStatesBaseBinding;
import crm.copy.PlacementCopier;
import app.net.UiUtils;
import app.session.PicklistCache;
import app.session.Session;
import crm.util.StringUtil;

import java.util.ArrayList;

public class LeadSearchFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Adapter for the status list. It also reports the tapped row back through onClick.
     */
    private StatePickListAdapter statusPicker;
    private LeadSearchParams searchParams;

    private ArrayList<Facility> facilityOptions;

    /**
     * The layout receives this fragment and searchParams through its two binding variables, and
     * setting them again is how the labels refresh.
     */
    private LeadStatesBaseBinding binding;

    public LeadSearchFragment() {
        // Built here so onCreate can append to it.
        facilityOptions = new ArrayList<>();
    }

    private void setupStatusList() {
        ArrayList<Lead.State> statuses = (ArrayList<Lead.State>) PicklistCache.getInstance().getPickListItems(7);
        // Statuses come from pick list 7. The current statusId is wrapped in a Lead.State with no
        // name and passed to the adapter alongside the list.
        statusPicker = new StatePickListAdapter(this.getContext(), statuses, new Lead.State(searchParams.statusId, null));
        statusPicker.setOnItemClickListener(this);
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setHasFixedSize(false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        binding.recyclerView.setAdapter(statusPicker);
        statusPicker.notifyDataSetChanged();
    }

    private void bindParams() {
        binding.setLeadDetail(this);
        binding.setLeadList(searchParams);
    }

    private void setupToolbar() {
        binding.toolbar.setupWith(this.activity, true, getString(R.string.search_param_title), true, R.drawable.ic_clear_white_24dp)
                .setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.onBackPressed();
                    }
                });
        // On tablets the fragment is marked dirty as soon as its toolbar is set up.
        if(UiUtils.isTablet(getContext())) {
            setDirty(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "not specified" entry with id -1 comes first, ahead of the cached facilities. It
        // counts toward the size check in onActivityResult.
        facilityOptions.add(new Facility(-1, getString(R.string.not_specified_option)));
        // Facilities come from pick list 31.
        facilityOptions.addAll((ArrayList<Facility>) PicklistCache.getInstance().getPickListItems(31));
        // All edits go to this object, which hasChanges compares against the session's lead
        // screen.
        searchParams = PlacementCopier.copy(Session.getInstance().getLeadScreen());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = (LeadStatesBaseBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_lead_search_params, container, false);
        bindParams();
        setupToolbar();
        setupStatusList();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // Called by the status adapter after a tap. Picking the -2 entry sets allStatuses while
        // statusId still takes that id, and rebinding this fragment refreshes the status label.
        Lead.State selected = statusPicker.getSelectedState();
        // the entry with id -2 stands for all statuses
        searchParams.allStatuses = selected.isIdEqual(-2);
        searchParams.statusId = selected.getId();
        binding.setLeadDetail(this);
    }

    public boolean hasChanges() {
        // True when any filter field differs. Sorting and paging fields are not part of the
        // comparison.
        return !searchParams.isSameFilter(Session.getInstance().getLeadScreen());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK) {
            if(requestCode == 1) {
                // For example, with three cached facilities the options hold four entries. Picking
                // all four, or none, switches to all facilities and empties the list, while
                // picking two keeps exactly those two.
                ArrayList<Facility> selectedFacilities = (ArrayList<Facility>) data.getSerializableExtra("extra_selected_items");
                if(StringUtil.isListEmpty(selectedFacilities) ||
                        selectedFacilities.size() == facilityOptions.size()) {
                    searchParams.allFacilities = true;
                    searchParams.facilities.clear();
                } else {
                    searchParams.allFacilities = false;
                    searchParams.facilities = selectedFacilities;
                }
                binding.setLeadDetail(this);
            }
        }
    }

    /**
     * Sends the edited params under extra_lead_search_params with RESULT_OK. Nothing is written
     * back to the session here.
     */
    public void returnResult() {
        Intent data = new Intent();
        data.putExtra("extra_lead_search_params", searchParams);
        closeWithResult(Activity.RESULT_OK, data);
    }

    /**
     * When all facilities is on, facilities is rebuilt from every option, the not specified entry
     * included, with each one marked selected, so the picker opens fully checked. Otherwise the
     * last explicit selection is shown. The answer comes back as request code 1.
     */
    public void showFacilityPicker() {
        if(searchParams.allFacilities) {
            //list all facilities as selected
            searchParams.facilities = new ArrayList<>();
            searchParams.facilities.addAll(PlacementCopier.copy(facilityOptions));
            for(Facility f : searchParams.facilities) {
                f.setSelected(true);
            }
        }
        showSelectablePickList(1, facilityOptions, searchParams.facilities,
                getString(R.string.search_param_facilities), -1, null, 0);
    }

    public void showDateRangeDialog() {

        final String dialogTitle = getString(R.string.search_param_date_title);
        View picker = getActivity()
                .getLayoutInflater()
                .inflate(R.layout.time_range_picker, null);

        final NumberPicker numPicker = (NumberPicker) picker.findViewById(R.id.number_picker);
        // Counts run from 1 to 999 and wrap around. The range is set before the stored count, so
        // setValue places the count within it.
        numPicker.setMaxValue(999);
        numPicker.setMinValue(1);
        numPicker.setWrapSelectorWheel(true);

        String[] unitOptions = getActivity().getResources().getStringArray(R.array.time_range_picker_unit_array);

        String plurals = getActivity().getResources().getString(R.string.plurals);
        // The same plural suffix is appended to every unit name, whatever count is chosen.
        for(int i = 0; i < unitOptions.length; i++) {
            unitOptions[i] += plurals;
        }

        final NumberPicker unitPicker = (NumberPicker) picker.findViewById(R.id.unit_picker);
        unitPicker.setMinValue(0);
        unitPicker.setMaxValue(unitOptions.length - 1);
        unitPicker.setDisplayedValues(unitOptions);
        unitPicker.setWrapSelectorWheel(true);

        numPicker.setValue(searchParams.dateRangeCount);
        // The unit wheel index is used as dateRangeUnit directly, so the string array must follow
        // the order 0 days, 1 weeks, 2 months that LeadSearchParams reads.
        unitPicker.setValue(searchParams.dateRangeUnit);

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity(), R.style.pccDialog);
        alertBuilder.setTitle(dialogTitle)
                .setView(picker)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only OK commits both wheels; cancel leaves searchParams as it was. Both
                        // bindings are set again so the date label and the rest of the screen pick
                        // up the change.
                        searchParams.dateRangeCount = numPicker.getValue();
                        searchParams.dateRangeUnit = unitPicker.getValue();
                        binding.setLeadList(searchParams);
                        binding.setLeadDetail(LeadSearchFragment.this);
                    }
                })
                .setNegativeButton(R.string.cancel, null);
        alertBuilder.create().show();
    }
}
