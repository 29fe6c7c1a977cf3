package com.norsatix.crmandroid.ui.lead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.activities.ActivitiesFragment;
import com.norsatix.crmandroid.ui.activities.CreateMandatoryActivityFragment;
import com.norsatix.crmandroid.ui.uicomponent.picklist.PickListFragment2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import crm.binding2.ActivityDetailBinding3;
import crm.binding2.LeadDetailBinding2;
import crm.binding2.PlacementBindingBase;

import java.util.List;

/** New lead from the list's menu: an existing resident found by name, its mandatory activity, saved and opened. */
@RunWith(RobolectricTestRunner.class)
public class NewLeadTest extends LeadTestBase {

    @Test
    public void newLeadForExistingResident() throws Exception {
        LeadListActivity screen = openLeadList();
        shown(screen, LeadListFragment.class);
        tapFab(screen, R.id.fab_new_lead_add_resident);
        int[] toSearch = new int[1];
        Activity search = next(screen, toSearch);
        shown(search, SearchResidentFragment2.class);
        search.findViewById(R.id.search_field_by_name).performClick();
        idle();
        shown(search, SearchResidentFragment.class);
        tapAndType(search.findViewById(R.id.search_resident_field_last_name), "Hill");
        search.findViewById(R.id.search_resident_btn).performClick();
        ResidentSearchResultFragment results = shown(search, ResidentSearchResultFragment.class);
        RecyclerView residents = results.getView().findViewById(R.id.resident_list_view);
        waitFor(() -> residents.getVisibility() == View.VISIBLE && rows(residents).contains("Hill"));
        tapRow(residents, "Hill");
        resultTo(search, screen, toSearch[0]);

        int[] toNewLead = new int[1];
        Activity form = next(screen, toNewLead);
        NewLeadFragment newLead = shown(form, NewLeadFragment.class);
        assertEquals("Hill, George", newLead.getResidentName());
        // this user's leads need a mandatory activity: no Save without it
        assertFalse(action(form).isClickable());
        // details
        ((PlacementBindingBase) newLead.getView().getTag(R.id.dataBinding)).leadDetailsItem.performClick();
        idle();
        LeadEditFragment details = shown(form, LeadEditFragment.class);
        tapAndType(((LeadDetailBinding2) details.getView().getTag(R.id.dataBinding)).preferredNameItem, "Georgie");
        action(form).performClick();
        shown(form, NewLeadFragment.class);
        // the mandatory activity: a task regarding the lead
        PlacementBindingBase binding = (PlacementBindingBase) newLead.getView().getTag(R.id.dataBinding);
        binding.activityTypeItem.performClick();
        idle();
        PickListFragment2 types = shown(form, PickListFragment2.class);
        RecyclerView items = types.getView().findViewById(R.id.item_list);
        tapRow(items, "Task");
        int[] toActivity = new int[1];
        Activity task = next(form, toActivity);
        CreateMandatoryActivityFragment mandatory = shown(task, CreateMandatoryActivityFragment.class);
        tapAndType(((ActivityDetailBinding3) mandatory.getView().getTag(R.id.dataBinding)).seventhInfoItem, "Send brochure");
        idle();
        action(task).performClick();
        resultTo(task, form, toActivity[0]);
        assertEquals("Task - Send brochure", newLead.getMandatoryActivityText());

        // and a possible placement at the second facility
        binding.primarySwitch.setChecked(true);
        idle();
        binding.facilityItem.performClick();
        idle();
        tapRow(shown(form, PickListFragment2.class).getView().findViewById(R.id.item_list), "Cedar Court");
        form.onBackPressed();
        idle();
        // the rebuilt screen shows the switch off again, with the facility kept
        binding = (PlacementBindingBase) newLead.getView().getTag(R.id.dataBinding);
        binding.primarySwitch.setChecked(true);
        idle();
        shown(form, NewLeadFragment.class);
        assertEquals("Cedar Court", newLead.getSelectedFacilityName());
        action(form).performClick();
        resultTo(form, screen, toNewLead[0]);
        // the detail loads the new lead back from the server by its id
        LeadDetailFragment detail = shown(screen, LeadDetailFragment.class);
        waitFor(() -> text(detail.getView().findViewById(R.id.lead_header_view)).contains("Hill"));
        // its task and placement reached the server with it
        waitFor(() -> tab(detail, 2, ActivitiesFragment.class).contains("Send brochure"));
        waitFor(() -> tab(detail, 3, LeadPlacementsFragment.class).contains("Cedar Court"));
        waitFor(() -> tab(detail, 0, LeadInfoFragment.class).contains("Georgie"));
    }

    /** What the detail's tab at that index shows: its list's rows, or else its text. */
    private String tab(LeadDetailFragment detail, int index, Class<? extends Fragment> type) {
        ((ViewPager) detail.getView().findViewById(R.id.container)).setCurrentItem(index, false);
        idle();
        for (Fragment f : detail.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                List<RecyclerView> lists = all(f.getView(), RecyclerView.class);
                return lists.isEmpty() ? text(f.getView()) : rows(lists.get(0));
            }
        }
        return "";
    }

    /** The screen the activity starts next, opened; its request code goes to code[0]. */
    private Activity next(Activity from, int[] code) throws Exception {
        Intent request = nextStarted(from);
        code[0] = shadowOf(from).getNextStartedActivityForResult().requestCode;
        return launch(request);
    }

    /** Waits for the screen to close and hands its result to its caller under that request code. */
    private void resultTo(Activity finished, Activity caller, int code) {
        waitFor(finished::isFinishing);
        ReflectionHelpers.callInstanceMethod(caller, "onActivityResult", ClassParameter.from(int.class, code),
                ClassParameter.from(int.class, shadowOf(finished).getResultCode()),
                ClassParameter.from(Intent.class, shadowOf(finished).getResultIntent()));
        idle();
    }
}
