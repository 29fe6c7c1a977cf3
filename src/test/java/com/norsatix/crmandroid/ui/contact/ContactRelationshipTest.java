/*
 * Follows a new professional contact from a lead's Associated tab through four screens. Each is
 * reached with next(), which pushes its request code onto the front of pending, and closed with
 * resultTo(), which pops it. The chain is lead list, contact picker, edit form, back to the
 * picker, relationship screen, back to the picker, and back to the lead. The lead list is built as
 * an ActivityController, so it can be paused and resumed at the end to read the lead again.
 */
package com.norsatix.crmandroid.ui.contact;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.android.ui.uicomponent.fab.FloatingActionMenu;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.lead.LeadDetailFragment;
import com.norsatix.crmandroid.ui.lead.LeadListActivity;
import com.norsatix.crmandroid.ui.uicomponent.association.ContactRelationshipFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * From a lead, a new professional contact: the contact picker's new-contact button, the new contact
 * form (title picker, names), then the relationship screen (contact type, primary); the lead's
 * Associated tab then lists the contact, saved on the server through AssociationPresenter.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactRelationshipTest extends ContactsTestBase {

    @Test
    public void newContactRelatedToLead() throws Exception {
        Activity landing = signIn();
        ((NavigationView) landing.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_leads, 0);
        // The drawer action started an intent; it is built into a controller that stays available
        // for pause and resume below.
        ActivityController<LeadListActivity> leads = Robolectric.buildActivity(LeadListActivity.class, nextStarted(landing)).setup();
        FragmentActivity screen = leads.get();
        idle();
        tapRow(screen.findViewById(R.id.main_container), "Green, Sara");
        waitFor(() -> top(screen) instanceof LeadDetailFragment && top(screen).getView() != null);
        View lead = top(screen).getView();
        ViewPager tabs = first(lead, ViewPager.class);
        // Page 1 of the lead's pager is the Associated tab, which the final wait reads.
        tabs.setCurrentItem(1);
        idle();
        // The menu is opened before its new-professional button is clicked.
        first(lead, FloatingActionMenu.class).open(false);
        lead.findViewById(R.id.fab_new_professional_association).performClick();
        idle();

        // The lead screen started the picker for a result. pending now holds the picker's request
        // code.
        FragmentActivity picker = next(screen);
        waitFor(() -> top(picker) instanceof ContactListFragment && top(picker).getView() != null);
        picker.findViewById(R.id.new_contact_floating_btn).performClick();
        FragmentActivity edit = next(picker);
        waitFor(() -> top(edit) instanceof EditContactFragment && top(edit).getView() != null);
        // The prefix field opens a pick list; pick taps "Dr." and goes back with it.
        top(edit).getView().findViewById(R.id.prefix_field).performClick();
        pick(edit, "Dr.");
        // Waits again, because going back from the pick list puts the form fragment back on top.
        waitFor(() -> top(edit) instanceof EditContactFragment && top(edit).getView() != null);
        View form = top(edit).getView();
        // Offsets 1 and 3 from the prefix field are the first and last name.
        tapAndType(EditContactTest.nameField(form, 1), "Nora");
        tapAndType(EditContactTest.nameField(form, 3), "Quinn");
        idle();
        ((PccToolbar) form.findViewById(R.id.toolbar_actionbar)).getActionButton().performClick();
        // Pops the edit screen's code, so pending holds only the picker's.
        resultTo(edit, picker);

        // After the new contact comes back, the picker opens the relationship screen.
        FragmentActivity relationship = next(picker);
        waitFor(() -> top(relationship) instanceof ContactRelationshipFragment && top(relationship).getView() != null);
        waitFor(() -> hasVisibleText(top(relationship).getView(), "Quinn, Nora"));
        top(relationship).getView().findViewById(R.id.contact_type).performClick();
        pick(relationship, "Physician");
        waitFor(() -> top(relationship) instanceof ContactRelationshipFragment && top(relationship).getView() != null);
        View rel = top(relationship).getView();
        View done = ((PccToolbar) rel.findViewById(R.id.toolbar_actionbar)).getActionButton();
        rel.findViewById(R.id.is_primary).performClick();
        // Done is clicked only once it has become clickable after the type and primary choices.
        waitFor(done::isClickable);
        done.performClick();
        // pending is last-in, first-out: after the relationship screen opens it is [relationship,
        // picker]. This call pops the relationship code, and the next call pops the picker's for
        // the lead screen, so reversing these two calls would send each result under the wrong
        // code.
        resultTo(relationship, picker);
        resultTo(picker, screen);

        // the lead is read again when its screen comes back; its Associated tab lists the new contact
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Pausing and resuming the lead list makes the lead screen come back and read the lead
        // again.
        leads.pause().resume();
        waitFor(() -> hasVisibleText(tabs, "Quinn, Nora"));
    }

    /** Waits for a list row under root showing this text and taps it. */
    private void tapRow(View root, String text) {
        // A one-element array lets the lambda hand the found row out, since a lambda can capture
        // only effectively final locals.
        View[] row = new View[1];
        waitFor(() -> (row[0] = findRow(root, text)) != null);
        row[0].performClick();
        idle();
    }

    /**
     * A depth-first search that returns the first child of a VISIBLE RecyclerView showing the
     * text. A list with no match is still searched through its children, so a row of a nested list
     * can match, and null means no row anywhere under the view shows the text.
     */
    private static View findRow(View view, String text) {
        if (view instanceof RecyclerView && view.getVisibility() == View.VISIBLE) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (hasVisibleText(list.getChildAt(i), text)) {
                    return list.getChildAt(i);
                }
            }
        }
        // A RecyclerView is also a ViewGroup, so this descent covers lists as well as plain
        // containers.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findRow(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
