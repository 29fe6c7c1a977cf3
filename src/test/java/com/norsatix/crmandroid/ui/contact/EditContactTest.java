/*
 * Edits a professional contact's last name from its detail. The edit screen is opened through the
 * menu with next(), so its request code is pushed, and resultTo hands its result back to the
 * detail screen. The name fields are found by position from the prefix field, so the test depends
 * on the layout's order of children.
 */
package com.norsatix.crmandroid.ui.contact;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Edit contact from its detail: an empty last name keeps Done off; a new last name is saved on the
 * server and the detail shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class EditContactTest extends ContactsTestBase {

    @Test
    public void editFromDetail() throws Exception {
        FragmentActivity screen = openContacts();
        RecyclerView list = screen.findViewById(R.id.contact_list_view);
        waitFor(() -> !names(list).isEmpty());
        ((Spinner) screen.findViewById(R.id.toolbar_filter)).setSelection(1);
        tapContact(list, "Green, Sara");
        waitFor(() -> top(screen) instanceof ContactDetailFragment && top(screen).getView() != null
                && hasVisibleText(top(screen).getView().findViewById(R.id.personal_info_field), "Green, Sara"));

        // The menu tap starts the edit screen for a result, and next opens it over the detail.
        shadowOf(screen).clickMenuItem(R.id.edit_contact);
        FragmentActivity edit = next(screen);
        waitFor(() -> top(edit) instanceof EditContactFragment && top(edit).getView() != null);
        View form = top(edit).getView();
        SingleLineInfoItemView lastName = nameField(form, 3);
        View done = ((PccToolbar) form.findViewById(R.id.toolbar_actionbar)).getActionButton();

        // Clearing the last name turns Done off, and typing a new one turns it back on; both
        // states are checked after the form has been idled.
        tapAndType(lastName, "");
        idle();
        assertFalse(done.isClickable());
        tapAndType(lastName, "Greene");
        idle();
        assertTrue(done.isClickable());
        done.performClick();

        // Waits for the edit screen to finish, then delivers its result under the code next
        // recorded.
        resultTo(edit, screen);
        // The detail shows names as "last, first", so the new last name reads "Greene, Sara".
        waitFor(() -> hasVisibleText(top(screen).getView().findViewById(R.id.personal_info_field), "Greene, Sara"));
    }

    /** The first (1) or last (3) name field, counted from the prefix field (the middle name is between). */
    static SingleLineInfoItemView nameField(View form, int offset) {
        // The prefix field's parent holds the name fields as siblings.
        View prefix = form.findViewById(R.id.prefix_field);
        ViewGroup fields = (ViewGroup) prefix.getParent();
        // With the prefix at index k, the first name is at k+1, the middle name at k+2 and the
        // last name at k+3. Any other layout order makes this cast fail or return the wrong field.
        return (SingleLineInfoItemView) fields.getChildAt(fields.indexOfChild(prefix) + offset);
    }
}
