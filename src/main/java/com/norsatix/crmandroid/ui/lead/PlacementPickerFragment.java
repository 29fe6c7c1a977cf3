/*
 * Pick list screen for possible placements. newInstance packs the placements, the title, flag
 * value 1 and an optional preselected entry into the arguments, and registers the caller as target
 * with its request code. createAdapter supplies PlacementAdapter, so the rows show placement
 * details instead of plain names.
 */
package com.norsatix.crmandroid.ui.lead;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.norsatix.android.ui.uicomponent.indexheaderlist.Identifiable;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;
import com.norsatix.crmandroid.api.possibleplacement.model.PossiblePlacement;
import com.norsatix.crmandroid.ui.uicomponent.picklist.PickListFragment2;
import com.norsatix.crmandroid.ui.uicomponent.picklist.PickListRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PlacementPickerFragment extends PickListFragment2 {

    public static PlacementPickerFragment newInstance(Fragment target, int requestCode,
                                                      ArrayList<PossiblePlacement> placements,
                                                      Identifiable selectedPlacement,
                                                      String title) {
        PlacementPickerFragment frag = new PlacementPickerFragment();
        Bundle args = new Bundle();
        args.putSerializable("extra_list", placements);
        args.putString("extra_title", title);
        args.putInt("extra_flags", 1);
        ArrayList<Identifiable> preselected = new ArrayList<>();
        // With no current placement, the preselected key is left out of the arguments entirely
        // rather than stored as an empty list.
        if(selectedPlacement != null) {
            preselected.add(selectedPlacement);
            args.putSerializable("extra_preselected_list", preselected);
        }
        frag.setArguments(args);
        frag.setTargetFragment(target, requestCode);
        return frag;
    }

    @Override
    protected PickListRecyclerAdapter createAdapter(List<? extends PickListSelectable> itemList) {
        return new PlacementAdapter(activity, itemList);
    }
}
