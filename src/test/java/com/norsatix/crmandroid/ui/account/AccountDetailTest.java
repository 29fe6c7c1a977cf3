/*
 * Opens St. Mary Hospital from the account list and checks its detail screen tab by tab. The test
 * first waits for the header to show the street address. On the Info tab, the phone number starts
 * a dial intent and the email starts a chooser. The test also checks which floating buttons are
 * visible on each of the three tabs.
 */
package com.norsatix.crmandroid.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.norsatix.crmandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An account's detail from the list: header, Info tab (the phone dials, the email opens mail),
 * Associated tab (its contact and lead), Activities tab, and the floating buttons each tab offers.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountDetailTest extends AccountsTestBase {

    @Test
    public void headerTabsAndFabs() throws Exception {
        AccountsActivity screen = openAccounts();
        tapRow(screen.findViewById(R.id.account_list_view), "St. Mary Hospital");
        // The header is filled after loading, so the wait also requires the address text before
        // anything else is checked.
        waitFor(() -> top(screen) instanceof AccountDetailFragment && top(screen).getView() != null
                && text(top(screen).getView().findViewById(R.id.account_header_view)).contains("10 Main St"));
        View detail = top(screen).getView();
        ViewPager pager = detail.findViewById(R.id.account_detail_container);

        waitFor(() -> findText(pager, "614-555-0101") != null);
        // findText returns the innermost view showing the number, so the click reaches the view
        // that handles it.
        findText(pager, "614-555-0101").performClick();
        // getNextStartedActivity consumes the intent, so the next call sees only what the email
        // click starts.
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI holds the digits only: "614-555-0101" becomes "tel:6145550101".
        assertEquals("tel:6145550101", dial.getDataString());
        findText(pager, "info@stmary.org").performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());
        // On the Info tab, edit is offered and add-call is hidden; the later tabs reverse these,
        // so each check pins one tab's button set.
        assertNotEquals(View.GONE, detail.findViewById(R.id.fab_edit_account).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.fab_add_call).getVisibility());


        pager.setCurrentItem(1);
        // Idling lets the tab change run its callbacks before floating-button visibility is read.
        idle();
        waitFor(() -> text(pager).contains("Brown, Diane") && text(pager).contains("Walker, Harold"));
        assertEquals(View.GONE, detail.findViewById(R.id.fab_edit_account).getVisibility());
        assertNotEquals(View.GONE, detail.findViewById(R.id.fab_new_professional_association).getVisibility());

        pager.setCurrentItem(2);
        idle();
        assertNotEquals(View.GONE, detail.findViewById(R.id.fab_add_call).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.fab_edit_association).getVisibility());
    }
}
