/*
 * Drives a lead's close and reopen flows through the detail's action menu. Each test opens the
 * Green lead and starts the close screen through closeAs. It finishes that screen, hands its
 * result to the list screen with returnResult, and waits for the detail's closed flag to change. A
 * Duplicate close needs a confirmation dialog, while a Lost close needs a reason picked before the
 * action button. Reopening goes through the same CloseReopenLeadFragment, started from another
 * menu item.
 */
package com.norsatix.crmandroid.ui.lead;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.norsatix.crmandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Closing an open lead from its detail menu: as a duplicate, then reopening it; as lost with a reason. */
@RunWith(RobolectricTestRunner.class)
public class CloseReopenLeadTest extends LeadTestBase {

    @Test
    public void closeAsDuplicateThenReopen() throws Exception {
        LeadListActivity screen = openLeadList();
        LeadDetailFragment detail = openLead(screen, "Green");

        Activity close = closeAs(screen, "Duplicate");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(close::isFinishing);
        // The detail only reports the lead closed after the finished screen's result reaches the
        // list screen.
        returnResult(screen, close);
        waitFor(detail::isLeadClosed);

        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_reopen_lead));
        Activity reopen = opened(screen);
        shown(reopen, CloseReopenLeadFragment.class);
        action(reopen).performClick();
        waitFor(reopen::isFinishing);
        returnResult(screen, reopen);
        waitFor(() -> !detail.isLeadClosed());
        assertFalse(detail.isLeadClosed());
    }

    @Test
    public void closeAsLostWithReason() throws Exception {
        LeadListActivity screen = openLeadList();
        LeadDetailFragment detail = openLead(screen, "Green");

        Activity close = closeAs(screen, "Lost");
        tapRow((RecyclerView) close.findViewById(R.id.status_reason_list), "Financial");
        action(close).performClick();
        waitFor(close::isFinishing);
        returnResult(screen, close);
        waitFor(detail::isLeadClosed);
    }

    /** Opens the close screen from the detail's menu and taps this status. */
    private Activity closeAs(LeadListActivity screen, String status) throws Exception {
        // The assertion fails when the menu does not handle the item.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_close_lead));
        Activity close = opened(screen);
        shown(close, CloseReopenLeadFragment.class);
        ViewGroup statuses = close.findViewById(R.id.close_lead_status_list);
        // Every status row whose text contains the word is clicked, not only the first. The match
        // is by substring.
        for (int i = 0; i < statuses.getChildCount(); i++) {
            if (text(statuses.getChildAt(i)).contains(status)) {
                statuses.getChildAt(i).performClick();
            }
        }
        idle();
        return close;
    }
}
