/*
 * Picklist screen that adds a selection cap to its superclass and returns every selected item. The
 * factory methods pack the items, preselection, title, cap, warning and flags into arguments.
 * onCreate reads the cap before the superclass runs, createAdapter builds a
 * MaxSelectPickListAdapter with it, and onBackPressed returns the selection only when the adapter
 * reports changes.
 */
package com.norsatix.crmandroid.ui.uicomponent.picklist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.norsatix.android.ui.uicomponent.indexheaderlist.Identifiable;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;

import app.session.PicklistCache;

import java.util.ArrayList;
import java.util.List;

public class PickListFragment extends PickListFragment2 {
    /**
     * -1 means no cap, and it stays -1 when the arguments carry no cap.
     */
    private int maxSelections = -1;
    private String maxWarning;

    public static Bundle createArguments(ArrayList<? extends PickListSelectable> items,
                                         ArrayList<? extends Identifiable> selectedItems, String title, int maxSelections, String maxSelectWarning,
                                         int flags) {
        Bundle args = new Bundle();
        args.putSerializable("extra_list", items);
        args.putString("extra_title", title);

        if (selectedItems != null) {
            args.putSerializable("extra_preselected_list", selectedItems);
        }

        // Only a positive cap and its warning are stored; 0 or a negative value leaves both out,
        // so onCreate falls back to -1 and selection is uncapped.
        if (maxSelections > 0) {
            args.putInt("extra_max_sel", maxSelections);
            args.putString("extra_max_warning", maxSelectWarning);
        }

        args.putInt("extra_flags", flags);
        return args;
    }

    public static PickListFragment newInstanceByType(Fragment target, int requestCode, int pickListType,
                                                     ArrayList<? extends Identifiable> selectedItems, String title, int maxSelections, String maxSelectWarning,
                                                     int flags) {
        // Loads the items for pickListType from the shared PicklistCache and builds the fragment
        // from them.
        ArrayList<? extends PickListSelectable> pickListSelectables = PicklistCache.getInstance().getPickListItems(pickListType);

        return newInstance(target, requestCode, pickListSelectables, selectedItems, title, maxSelections, maxSelectWarning, flags);
    }

    public static PickListFragment newInstance(Fragment target, int requestCode,
                                               ArrayList<? extends PickListSelectable> items,
                                               ArrayList<? extends Identifiable> selectedItems, String title, int maxSelections, String maxSelectWarning,
                                               int flags) {
        PickListFragment fragment = new PickListFragment();
        fragment.setTargetFragment(target, requestCode);
        fragment.setArguments(createArguments(items, selectedItems, title, maxSelections, maxSelectWarning, flags));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so that any createAdapter call made while the superclass sets
        // up already sees the cap and the warning.
        maxSelections = getArguments().getInt("extra_max_sel", -1);
        maxWarning = getArguments().getString("extra_max_warning");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected PickListRecyclerAdapter createAdapter(List<? extends PickListSelectable> items) {
        // The cap and the warning go to the adapter, which enforces them on each toggle.
        return new MaxSelectPickListAdapter(items, activity, maxSelections, maxWarning);
    }

    public ArrayList<PickListSelectable> getSelectedItems() {
        // Casts the adapter, relying on createAdapter having produced a MaxSelectPickListAdapter.
        return ((MaxSelectPickListAdapter) adapter).getSelectedItems();
    }

    @Override
    public boolean onBackPressed() {
        // Without a change nothing is sent back; with one, the selected items and the original
        // preselection both go back with RESULT_OK.
        if (adapter.hasChanges()) {
            Intent returnResult = new Intent();
            returnResult.putExtra("extra_selected_items", getSelectedItems());
            returnResult.putExtra("extra_preselected_list", getArguments().getSerializable("extra_preselected_list"));
            finishWithResult(Activity.RESULT_OK, returnResult);
        }

        return false;
    }
}
