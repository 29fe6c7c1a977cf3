package com.norsatix.crmandroid.ui.lead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.possibleplacement.model.PossiblePlacement;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import crm.util.DateUtil;

/**
 * Placements tab of a lead: the list, a placement's detail, and from it the waitlist (with the
 * desired move-in date) and status (with its reason) edits saved to the server. The reservation row stays hidden: PossiblePlacement.isReservable() is
 * false (and the server reserves only a placement with a bed).
 */
@RunWith(RobolectricTestRunner.class)
public class LeadTabPlacementsTest extends LeadTabTestBase {

    @Test
    public void placementWaitlistedThenStatusChanged() throws Exception {
        FragmentActivity screen = openLead(401);
        LeadPlacementsFragment tab = openTab(screen, R.string.tab_placements, LeadPlacementsFragment.class);
        tapRow(tab.getView(), "Maple Grove");
        waitFor(() -> top(screen) instanceof PlacementDetailFragment);
        View detail = top(screen).getView();
        // PossiblePlacement.isReservable() is false: no reservation row
        assertEquals(View.GONE, detail.findViewById(R.id.placement_edit_reserve_deposit).getVisibility());

        // waitlist with a deposit
        detail.findViewById(R.id.placement_detail_date_requested_view).performClick();
        FragmentActivity edit = nextScreen();
        tapAndType(edit.findViewById(R.id.placement_waitlist_deposit_amount_view), "250");
        done(edit);
        backFrom(edit, true);
        assertEquals("$250.00", ((SingleLineInfoItemView) detail.findViewById(R.id.placement_waitlist_deposit_amount_view)).getValue());
        // the desired move-in date, the lead's move-in date, is kept
        assertEquals(DateUtil.mediumDateFormat.format(DateUtil.daysFromNow(20L)),
                ((SingleLineInfoItemView) detail.findViewById(R.id.placement_detail_desired_move_in_date_view)).getValue());

        // status
        detail.findViewById(R.id.placement_detail_status).performClick();
        edit = nextScreen();
        edit.findViewById(R.id.placement_detail_status).performClick();
        pick(edit, "Lost");
        edit.findViewById(R.id.placement_detail_status_reason).performClick();
        pick(edit, "Financial");
        done(edit);
        backFrom(edit, true);
        assertEquals("Lost", ((SingleLineInfoItemView) detail.findViewById(R.id.placement_detail_status)).getValue());
        assertEquals("Financial", ((SingleLineInfoItemView) detail.findViewById(R.id.placement_detail_status_reason)).getValue());

        // the tab reloads from the server
        screen.onBackPressed();
        idle();
        LeadPlacementsFragment reloaded = openTab(screen, R.string.tab_placements, LeadPlacementsFragment.class);
        PlacementAdapter2 adapter = (PlacementAdapter2) ((RecyclerView) reloaded.getView().findViewById(R.id.possible_placement_list)).getAdapter();
        waitFor(() -> adapter.getItemCount() == 1 && adapter.getPlacement(0).possiblePlacementsStatus.possiblePlacementsStatusId == 3);
        // a closing status takes the placement off the waitlist (PlacementDetailFragment2.StatusActions)
        PossiblePlacement saved = adapter.getPlacement(0);
        assertFalse(saved.waitlist);
        assertEquals(0, new BigDecimal("250").compareTo(saved.client.depositAmount));
    }

    private void done(FragmentActivity edit) {
        PccToolbar toolbar = edit.findViewById(R.id.toolbar_actionbar_edit);
        assertTrue(toolbar.getActionButton().isClickable());
        toolbar.getActionButton().performClick();
        idle();
    }
}
