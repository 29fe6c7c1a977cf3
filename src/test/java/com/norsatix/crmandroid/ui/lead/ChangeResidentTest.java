package com.norsatix.crmandroid.ui.lead;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norsatix.crmandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import crm.binding2.LeadInfoBinding;
import crm.resident.edit.EditResidentFragment;

/** A lead without a resident gets one found by name in the MPI, reviewed and saved to the lead. */
@RunWith(RobolectricTestRunner.class)
public class ChangeResidentTest extends LeadTestBase {

    @Test
    public void residentFoundByNameIsSavedToLead() throws Exception {
        LeadListActivity screen = openLeadList();
        LeadDetailFragment detail = openLead(screen, "Green");
        LeadInfoFragment info = null;
        for (Fragment f : detail.getChildFragmentManager().getFragments()) {
            info = f instanceof LeadInfoFragment ? (LeadInfoFragment) f : info;
        }
        // the Info tab's resident row
        ((LeadInfoBinding) info.getView().getTag(R.id.dataBinding)).genderItem.performClick();
        idle();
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

        // the found resident is reviewed before the lead takes it
        int[] toReview = new int[1];
        Activity review = next(screen, toReview);
        shown(review, EditResidentFragment.class);
        action(review).performClick();
        resultTo(review, screen, toReview[0]);
        waitFor(() -> text(shown(screen, LeadDetailFragment.class).getView().findViewById(R.id.lead_header_view)).contains("Hill"));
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
