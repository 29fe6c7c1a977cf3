/*
 * Edits a lead's associations and checks that a removal persists. The test opens the Walker lead's
 * association editor and checks the section header above each kind of list. It clicks the remove
 * icon in the professional contacts list, confirms the dialog, saves, and returns the result to
 * the list screen. Opening the editor again must show the resident and account but not the removed
 * contact. header and associations both search every RecyclerView under the main container, one
 * for a single list and one for all of them.
 */
package com.norsatix.crmandroid.ui.lead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.uicomponent.association.AssociationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Editing a lead's associations: each list under its own header; its professional contact is
 * removed and stays removed.
 */
@RunWith(RobolectricTestRunner.class)
public class LeadAssociationsTest extends LeadTestBase {

    @Test
    public void removeProfessionalContact() throws Exception {
        LeadListActivity screen = openLeadList();
        openLead(screen, "Walker");
        Activity edit = openAssociations(screen);
        // Headers are read only after rows from the professional and account lists are present.
        waitFor(() -> associations(edit).contains("Brown, Diane") && associations(edit).contains("St. Mary"));
        // each list under its own header
        assertEquals("Resident Contacts", header(edit, "Walker, Tom"));
        assertEquals("Professional Contacts", header(edit, "Brown, Diane"));
        assertEquals("Accounts", header(edit, "St. Mary"));

        // Only the list that holds "Brown, Diane" is searched. Every clickable view with the icon
        // id in it is clicked, and the removal is confirmed in the dialog that follows.
        for (RecyclerView list : all(edit.findViewById(R.id.main_container), RecyclerView.class)) {
            if (rows(list).contains("Brown, Diane")) {
                for (View icon : all(list, View.class)) {
                    if (icon.getId() == R.id.icon && icon.isClickable()) {
                        icon.performClick();
                    }
                }
            }
        }
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Saving and handing back the result lets the second opening read the stored associations,
        // which shows the removal was kept.
        action(edit).performClick();
        waitFor(edit::isFinishing);
        returnResult(screen, edit);

        Activity again = openAssociations(screen);
        waitFor(() -> associations(again).contains("Walker, Tom"));
        assertFalse(associations(again).contains("Brown, Diane"));
        assertTrue(associations(again).contains("St. Mary"));
    }

    private Activity openAssociations(LeadListActivity screen) throws Exception {
        tapFab(screen, R.id.fab_edit_association);
        Activity edit = opened(screen);
        shown(edit, EditAssociationsFragment.class);
        return edit;
    }

    /** The header of the shown section whose list holds this name. */
    private String header(Activity edit, String name) {
        for (RecyclerView list : all(edit.findViewById(R.id.main_container), RecyclerView.class)) {
            if (rows(list).contains(name)) {
                View section = list;
                // Climbs from the list to its enclosing AssociationView. The header is the first
                // child of that view's parent, and the parent must be shown.
                while (!(section instanceof AssociationView)) {
                    section = (View) section.getParent();
                }
                ViewGroup group = (ViewGroup) section.getParent();
                assertTrue(group.isShown());
                return ((TextView) group.getChildAt(0)).getText().toString();
            }
        }
        // Reached when no list holds the name, failing the test with that name.
        throw new AssertionError(name + " is in no list");
    }

    /**
     * Joins the row text of every list into one string, so contains() finds a name, by substring,
     * in any section.
     */
    private String associations(Activity edit) {
        StringBuilder all = new StringBuilder();
        for (RecyclerView list : all(edit.findViewById(R.id.main_container), RecyclerView.class)) {
            all.append(rows(list));
        }
        return all.toString();
    }
}
