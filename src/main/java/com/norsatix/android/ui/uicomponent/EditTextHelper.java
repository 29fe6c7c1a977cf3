/*
 * Stops the cut, copy and paste menus from opening on one text view by giving it a single callback
 * that refuses every action mode, for selections and, from API 23, for the insertion cursor too.
 */
package com.norsatix.android.ui.uicomponent;

import android.os.Build;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * Blocks cut, copy and paste on a text view: the selection and insertion action modes never open.
 */
public class EditTextHelper {

    private final TextView textView;

    public EditTextHelper(TextView textView) {
        this.textView = textView;
    }

    public void apply() {
        ActionMode.Callback blocker = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false here cancels the action mode before any menu is shown.
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        };
        textView.setCustomSelectionActionModeCallback(blocker);
        // setCustomInsertionActionModeCallback exists only from API 23, so older devices get the
        // blocker for selections alone.
        if (Build.VERSION.SDK_INT >= 23) {
            textView.setCustomInsertionActionModeCallback(blocker);
        }
    }
}
