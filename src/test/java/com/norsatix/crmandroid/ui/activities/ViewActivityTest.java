/*
 * Robolectric tests that sign in, open an activity by its subject from My activities and check the
 * detail screen through its data-binding object, which binding() reads from the fragment's root
 * view tag. The first test checks bound values and the order of the sections, then goes back and
 * opens a second activity. The second test taps the call item and clicks a row of the phone list.
 * phoneDialog and numbers look the dialog up under the tag "CallToDialog", so they work only after
 * the call item has shown it; before that, getDialog is called on null.
 */
package com.norsatix.crmandroid.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListAdapter;

import androidx.fragment.app.FragmentActivity;

import com.norsatix.crmandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import crm.binding2.ActivityDetailBindingBase;

/**
 * View activity from My activities: details, participants and the call button backed by the
 * call-to contact's numbers; and the call via the phone list, which dials the chosen number.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewActivityTest extends ActivitiesTestBase {

    @Test
    public void viewShowsDetailsParticipantsAndCallNumbers() throws Exception {
        FragmentActivity screen = (FragmentActivity) signIn();
        ViewActivityFragment view = openFromMyActivities(screen, "Community tour");
        ActivityDetailBindingBase tour = binding(view);
        assertEquals("Community tour", tour.subjectItem.getValue());
        assertEquals("Maple Grove lobby", tour.locationItem.getValue());
        assertTrue(hasText(tour.detailsContainer, "Walker, Tom"));   // tour with
        // getTop is measured from each view's parent, so a smaller top for the owner container
        // means it is laid out above the details container.
        assertTrue(tour.ownerContainer.getTop() < tour.detailsContainer.getTop());   // under its "Tour With" header
        assertTrue(tour.statusItem.isShown() && tour.priorityItem.isShown());

        // Goes back to the list first, so the second subject is opened from there.
        screen.onBackPressed();
        idle();
        view = openFromMyActivities(screen, "Follow up with family");
        waitFor(view::hasPhone);   // the call-to contact is loaded
        // The call item is clicked only after hasPhone holds, so the dialog is built from the
        // loaded contact's numbers.
        binding(view).callItem.performClick();
        idle();
        // Each dialog row's toString is "Label: number", and the order is the adapter's: home
        // first, then cell.
        assertEquals(List.of("Home: 614-555-0130", "Cell: 614-555-0131"), numbers(screen));
    }

    @Test
    public void callViaPhoneListDialsChosenNumber() throws Exception {
        FragmentActivity screen = (FragmentActivity) signIn();
        ViewActivityFragment view = openFromMyActivities(screen, "Follow up with family");
        waitFor(view::hasPhone);
        binding(view).callItem.performClick();
        idle();
        // Position 1 is the second row, "Cell: 614-555-0131" in the list checked above. The dial
        // URI carries that number without its dashes: 614-555-0131 becomes 6145550131.
        phoneDialog(screen).getListView().performItemClick(null, 1, 1);
        idle();
        // Takes the next intent the screen started from Robolectric's record of started
        // activities.
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:6145550131", dial.getDataString());
    }

    private static ActivityDetailBindingBase binding(ViewActivityFragment fragment) {
        // The binding is kept as the root view's tag under R.id.dataBinding; getView is null until
        // the fragment's view exists.
        return (ActivityDetailBindingBase) fragment.getView().getTag(R.id.dataBinding);
    }

    private static AlertDialog phoneDialog(FragmentActivity screen) {
        return (AlertDialog) ((PhoneListDialog) screen.getSupportFragmentManager().findFragmentByTag("CallToDialog")).getDialog();
    }

    private static List<String> numbers(FragmentActivity screen) {
        ListAdapter adapter = phoneDialog(screen).getListView().getAdapter();
        List<String> out = new ArrayList<>();
        // Reads every row the adapter holds, not only those drawn on screen.
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add(adapter.getItem(i).toString());
        }
        return out;
    }
}
