/*
 * Checks an open lead's detail screen and the screens it leads to, each test starting from the
 * Walker lead. One test checks the tab pager and one follows the history button to an earlier
 * lead. One adds a new empty user-defined field to the lead edit form and checks that Done is
 * blocked until it is filled. The last edits the resident's demographics and inspects the resident
 * returned in the edit screen's result. potentialRevenue reads the revenue value from the lead
 * edit form's data binding.
 */
package com.norsatix.crmandroid.ui.lead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.mpi.model.Resident;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView;
import com.norsatix.crmandroid.ui.uicomponent.UdfWidgetView;
import com.norsatix.crmandroid.ui.uicomponent.picklist.PickListFragment2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import crm.binding2.LeadDetailBinding2;
import crm.binding2.ResidentInfoBinding;
import crm.resident.edit.EditResidentFragment;

/** The detail of an open lead and what its header and action menu lead to. */
@RunWith(RobolectricTestRunner.class)
public class LeadDetailTest extends LeadTestBase {

    @Test
    public void detailShowsTabs() throws Exception {
        LeadListActivity screen = openLeadList();
        LeadDetailFragment detail = openLead(screen, "Walker");
        ViewPager pager = detail.getView().findViewById(R.id.container);
        // Six pages, with Info at index 0 and Documents at the last index, 5.
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(screen.getString(R.string.tab_info), pager.getAdapter().getPageTitle(0).toString());
        assertEquals(screen.getString(R.string.tab_documents), pager.getAdapter().getPageTitle(5).toString());
    }

    @Test
    public void historyOpensEarlierLead() throws Exception {
        LeadListActivity screen = openLeadList();
        LeadDetailFragment detail = openLead(screen, "Walker");
        waitFor(() -> detail.getView().findViewById(R.id.lead_history_btn).isShown());
        detail.getView().findViewById(R.id.lead_history_btn).performClick();
        LeadHistoryFragment history = shown(screen, LeadHistoryFragment.class);
        RecyclerView list = history.getView().findViewById(R.id.history_list);
        waitFor(() -> rows(list).contains("Won"));
        tapRow(list, "Won");
        // The history row opens another lead's detail, seen as a new LeadDetailFragment instance
        // in place of the old one.
        waitFor(() -> shown(screen, LeadDetailFragment.class) != detail);
    }

    @Test
    public void editLeadRefusesEmptyRequiredField() throws Exception {
        LeadListActivity screen = openLeadList();
        openLead(screen, "Walker");
        tapFab(screen, R.id.fab_edit_lead);
        Activity edit = opened(screen);
        shown(edit, LeadEditFragment.class);
        assertEquals("$4,500", potentialRevenue(edit));
        // a new user-defined field starts empty, and an empty one is required
        edit.findViewById(R.id.add_new_udf).performClick();
        PickListFragment2 fields = shown(edit, PickListFragment2.class);
        RecyclerView list = fields.getView().findViewById(R.id.item_list);
        waitFor(() -> rows(list).contains("Hobbies"));
        tapRow(list, "Hobbies");
        shown(edit, LeadEditFragment.class);
        // Two widgets means the Hobbies field was added. The test later types into index 1, the
        // second widget.
        waitFor(() -> all(edit.findViewById(R.id.main_container), UdfWidgetView.class).size() == 2);
        // the form rebuilt after the pick list shows the same amount
        assertEquals("$4,500", potentialRevenue(edit));
        // With an empty required field, the Done action stops being clickable.
        waitFor(() -> !action(edit).isClickable());
        // a finger's tap (performClick would bypass the clickable state)
        long now = SystemClock.uptimeMillis();
        action(edit).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        action(edit).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // Ten rounds of idling plus a 50 ms sleep, about 500 ms in all, give any work started by
        // the tap time to close the screen before the check that it stayed open.
        for (int i = 0; i < 10; i++) {
            idle();
            Thread.sleep(50);
        }
        assertFalse(edit.isFinishing());
        // typed into, the field has its value and Done is back
        tapAndType(all(edit.findViewById(R.id.main_container), UdfWidgetView.class).get(1), "Chess");
        assertTrue(action(edit).isClickable());
    }

    /**
     * Reads the value through the form's data binding, kept in the root view's tag.
     */
    private String potentialRevenue(Activity edit) {
        LeadEditFragment form = shown(edit, LeadEditFragment.class);
        return ((LeadDetailBinding2) form.getView().getTag(R.id.dataBinding)).potentialRevenueItem.getValue();
    }

    @Test
    public void editDemographics() throws Exception {
        LeadListActivity screen = openLeadList();
        openLead(screen, "Walker");
        tapFab(screen, R.id.fab_edit_demographics);
        Activity edit = opened(screen);
        EditResidentFragment form = shown(edit, EditResidentFragment.class);
        SingleLineInfoItemView firstName = ((ResidentInfoBinding) form.getView().getTag(R.id.dataBinding)).firstNameItem;
        assertEquals("Harold", firstName.getValue());
        tapAndType(firstName, "Harry");
        action(edit).performClick();
        waitFor(edit::isFinishing);
        // The edit screen returns the changed resident in its result intent under extra_resident.
        // The first name changes to Harry while the MPI id stays 301.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        Resident saved = (Resident) shadowOf(edit).getResultIntent().getSerializableExtra("extra_resident");
        assertEquals("Harry", saved.firstName.get());
        assertTrue(saved.mpiId == 301);
    }
}
