/*
 * Drives a resident contact's detail. The test switches the Contacts filter to its second entry,
 * taps the row, and waits until the main container's top fragment is a ContactDetailFragment whose
 * personal info shows the name. It then works inside the detail's ViewPager: it taps the phone and
 * the email, reads the intents the screen started, and pages to tabs 1 and 2, waiting each time
 * for their text.
 */
package com.norsatix.crmandroid.ui.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norsatix.crmandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A resident contact's detail from the list: header, Info tab (a phone dials, the email opens
 * mail), Associated tab (the lead it is related to) and Notes tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactDetailTest extends ContactsTestBase {

    @Test
    public void headerInfoAssociatedAndNotes() throws Exception {
        FragmentActivity screen = openContacts();
        RecyclerView list = screen.findViewById(R.id.contact_list_view);
        waitFor(() -> !names(list).isEmpty());
        ((Spinner) screen.findViewById(R.id.toolbar_filter)).setSelection(1);
        tapContact(list, "Walker, Tom");
        // The detail fragment replaces the list after the tap, so its class, its view and the
        // shown name are waited for together.
        waitFor(() -> top(screen) instanceof ContactDetailFragment && top(screen).getView() != null
                && hasVisibleText(top(screen).getView().findViewById(R.id.personal_info_field), "Walker, Tom"));
        View detail = top(screen).getView();
        waitFor(() -> hasVisibleText(detail, "9 Pine St"));

        ViewPager pager = detail.findViewById(R.id.contact_detail_container);
        waitFor(() -> findText(pager, "614-555-0131") != null);
        // findText returns the innermost visible view with this text, so the click reaches the
        // phone row itself. Its dial URI drops the dashes: 614-555-0131 becomes 6145550131.
        findText(pager, "614-555-0131").performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:6145550131", dial.getDataString());

        findText(pager, "tom.walker@mail.com").performClick();
        Intent mail = shadowOf(screen).getNextStartedActivity();
        // The mail intent comes wrapped in a chooser, so only the outer action is checked.
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());

        // Page 1 is the Associated tab and page 2 is the Notes tab.
        pager.setCurrentItem(1);
        waitFor(() -> hasVisibleText(pager, "Walker, Harold"));
        pager.setCurrentItem(2);
        waitFor(() -> hasVisibleText(pager, "Son of Harold."));
    }
}
