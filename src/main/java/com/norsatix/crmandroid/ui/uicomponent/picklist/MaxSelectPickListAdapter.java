/*
 * Picklist adapter that lets the user choose several items up to a cap. Its toggleSelection flips
 * only the tapped item and leaves the others selected, but shows a dialog and refuses a new
 * selection once the cap is reached. The cap is checked against the count returned by
 * getSelectedItems.
 */
package com.norsatix.crmandroid.ui.uicomponent.picklist;

import android.content.Context;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;

import crm.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class MaxSelectPickListAdapter extends PickListRecyclerAdapter {
    private int maxSelections;
    private String maxWarning;


    public MaxSelectPickListAdapter(List<? extends PickListSelectable> items, Context context, int maxSelections, String maxWarning) {
        super(items, context, true);
        this.maxSelections = maxSelections;
        this.maxWarning = maxWarning;
    }

    @Override
    public void toggleSelection(PickListSelectable item) {
        boolean wasSelected = item.isSelected();

        // Example: with maxSelections 3 and three items selected, tapping a fourth shows the
        // warning and changes nothing, while deselecting is always allowed; with -1 the count
        // never matches, so there is no cap.
        if (!wasSelected && getSelectedItems().size() == maxSelections) {
            UiHelper.createConfirmDialog(context, context.getString(R.string.maximum),
                    maxWarning, context.getString(R.string.ok), null, null, null).show();
            return;
        }

        item.setSelected(!wasSelected);
        changed = true;
    }

    public ArrayList<PickListSelectable> getSelectedItems() {
        ArrayList<PickListSelectable> selected = new ArrayList<>();

        if (filteredItems == null) {
            return selected;
        }

        for (PickListSelectable item : filteredItems) {
            // An item also counts as selected when one of its children is.
            if (item.isSelected() || item.isChildSelected()) {
                selected.add(item);
            }
        }

        return selected;
    }
}
