/*
 * Collects location criteria for an occupancy search: a set of state or province filters chosen
 * from a pick list, plus a city and a zip or postal code typed into text fields. onCreate reads
 * the available filters, the preset selection and the initial text from the arguments.
 * onCreateView then attaches the text watchers and the toolbar. The watchers keep the public city
 * and zipcode fields current on every edit, and the pick-list result replaces selectedFilters.
 * onBackPressed returns all three to the target fragment as RESULT_OK.
 */
package com.norsatix.crmandroid.ui.occupancy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.common.base.Strings;
import com.norsatix.android.ui.uicomponent.SimpleTextWatcher;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.occupancy.model.AvailabilityStateProvFilter;
import com.norsatix.crmandroid.ui.BaseFragment;

import crm.binding2.OccupancySearchBindingBase;
import app.net.UiUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocationSearchFragment extends BaseFragment implements View
        .OnClickListener {

    /**
     * Begins as a copy of the preset filters and is replaced wholesale by each pick-list result.
     */
    public List<AvailabilityStateProvFilter> selectedFilters;
    /**
     * Trimmed text from the city field. It keeps its argument value (possibly null) until the user
     * types.
     */
    public String city;
    /**
     * Trimmed text from whichever zip or postal field changed last, since both write here.
     */
    public String zipcode;

    private OccupancySearchBindingBase binding;
    /**
     * The full set of filters offered in the pick list. It is never modified here.
     */
    private List<AvailabilityStateProvFilter> locationFilters;

    private void bindTextWatchers() {
        // Exposes this fragment to the layout binding before the watchers are attached.
        binding.setOccupancy(this);
        // Each watcher is keyed by a view id that decides which field it writes. nameItem writes
        // city, while locationItem and codeItem both write zipcode.
        binding.nameItem.addTextChangedListener(new LocationTextWatcher
                (R.id
                        .search_occupancy_location_city));
        binding.locationItem.addTextChangedListener(new LocationTextWatcher
                (R.id
                        .search_occupancy_location_zipcode));
        binding.codeItem.addTextChangedListener(new LocationTextWatcher
                (R.id.search_occupancy_location_postal));
    }

    private void setupToolbar() {
        // On tablets the Done action goes through the activity's back handling and so returns a
        // result. The close icon calls finish directly and skips onBackPressed.
        if (UiUtils.isTablet(getContext())) {
            binding.toolbar.setupWith(activity, true, getString(R.string
                            .facility_location),
                    true, R.drawable.ic_clear_white_24dp)
                    .setActionButtonVisible(true)
                    .setActionButtonText(getString(R.string.done))
                    .setActionButtonClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            activity.onBackPressed();
                        }
                    })
                    .setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            activity.finish();
                        }
                    });
            setDirty(true);
        } else {
            // On phones the navigation arrow is the only exit, and it goes through back handling,
            // so the result is always returned.
            binding.toolbar.setupWith(activity, true, getString(R.string
                            .facility_location),
                    true, null)
                    .setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            activity.onBackPressed();
                        }
                    });
        }
    }

    public static LocationSearchFragment newInstance(Fragment targetFragment,
                                                     int requestCode,
                                                     List<AvailabilityStateProvFilter> filters,
                                                     List<AvailabilityStateProvFilter> filtersPreset,
                                                     String city,
                                                     String zipcode) {
        LocationSearchFragment fragment = new LocationSearchFragment();
        fragment.setTargetFragment(targetFragment, requestCode);
        fragment.setArguments(createArguments(filters, filtersPreset, city,
                zipcode));
        return fragment;
    }

    /**
     * Both lists are cast to Serializable, so callers must pass list implementations that are
     * actually serializable, such as ArrayList.
     */
    public static Bundle createArguments(List<AvailabilityStateProvFilter>
                                                 filters,
                                         List<AvailabilityStateProvFilter>
                                                 filtersPreset,
                                         String city,
                                         String zipcode) {
        Bundle args = new Bundle();
        args.putSerializable("extra_location_filters", (Serializable) filters);
        args.putSerializable("extra_location_PRESET_filters", (Serializable)
                filtersPreset);
        args.putSerializable("extra_city", city);
        args.putSerializable("extra_zipcode", zipcode);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        locationFilters = (List<AvailabilityStateProvFilter>) getArguments()
                .getSerializable("extra_location_filters");

        // Copying means that later clearing or replacing selectedFilters does not touch the
        // caller's preset list.
        selectedFilters = new ArrayList<>((List<AvailabilityStateProvFilter>)
                getArguments()
                        .getSerializable("extra_location_PRESET_filters"));
        city = getArguments().getString("extra_city");
        zipcode = getArguments().getString("extra_zipcode");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_search_occupancy_location, container, false);

        bindTextWatchers();

        setupToolbar();

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onBackPressed() {
        Intent intent = new Intent();
        // Guava's nullToEmpty turns a null into "", so the receiver never gets a null city or zip
        // code.
        intent.putExtra("extra_location_filters", (Serializable) selectedFilters);
        intent.putExtra("extra_city", Strings.nullToEmpty(city));
        intent.putExtra("extra_zipcode", Strings.nullToEmpty(zipcode));
        finishWithResult(Activity.RESULT_OK, intent);
        return super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Request code 1 matches the case in onActivityResult. Both lists are cast to ArrayList,
        // so they must really be ArrayList instances at runtime.
        showSelectablePickList(1,
                (ArrayList<AvailabilityStateProvFilter>) locationFilters,
                (ArrayList<AvailabilityStateProvFilter>) selectedFilters,
                getString(R.string.facility_location),
                -1, null, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Read before the switch, so a null result Intent would fail here for every request code.
        List<AvailabilityStateProvFilter> selectedItems =
                (List<AvailabilityStateProvFilter>) data.getSerializableExtra
                        ("extra_selected_items");

        switch (requestCode) {
            case 1:
                // The previous selection is emptied and then replaced by the returned list, which
                // may be null if the picker sent no items.
                if (selectedFilters != null && selectedFilters.size() != 0) {
                    selectedFilters.clear();
                }
                selectedFilters = selectedItems;
                break;
        }
    }

    /*--------------------------Text Watchers------------*/
    private class LocationTextWatcher extends SimpleTextWatcher {

        /**
         * A layout view id, compared against the ids in afterTextChanged to route the text.
         */
        int fieldId;

        LocationTextWatcher(int field) {
            fieldId = field;
        }

        @Override
        public void afterTextChanged(Editable value) {
            // The postal and zipcode ids share one branch, so either field overwrites the same
            // value. Ids that match no case are ignored.
            switch (fieldId) {
                case R.id.search_occupancy_location_city:
                    city = value.toString().trim();
                    break;
                case R.id.search_occupancy_location_postal:
                case R.id.search_occupancy_location_zipcode:
                    zipcode = value.toString().trim();
                    break;
            }
        }
    }
}
