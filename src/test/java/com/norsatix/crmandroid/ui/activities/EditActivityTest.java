package com.norsatix.crmandroid.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.uicomponent.picklist.PickListFragment2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import crm.binding2.ActivityBaseBinding;

/**
 * Edit and new activity: Edit from the view screen, pickers, save to the server, the follow-up
 * offer as a pre-filled new activity that refuses a missing required field, both shown in My
 * activities; a task's follow-up likewise; and the warning when an activity is completed without a
 * follow-up.
 */
@RunWith(RobolectricTestRunner.class)
public class EditActivityTest extends ActivitiesTestBase {

    /** From My activities, opens the activity and its Edit screen (a container screen). */
    private FragmentActivity edit(FragmentActivity screen, String subject) throws Exception {
        openFromMyActivities(screen, subject);
        shadowOf(screen).clickMenuItem(R.id.edit_activity);
        return launch(nextStarted(screen));
    }

    private static EditActivityFragment form(FragmentActivity screen) {
        return (EditActivityFragment) screen.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private static ActivityBaseBinding binding(FragmentActivity screen) {
        return (ActivityBaseBinding) form(screen).getView().getTag(R.id.dataBinding);
    }

    private static View done(FragmentActivity screen) {
        return binding(screen).toolbar.getActionButton();
    }

    @Test
    public void completeSavesAndFollowUpIsCreated() throws Exception {
        FragmentActivity screen = (FragmentActivity) signIn();
        FragmentActivity editor = edit(screen, "Follow up with family");
        assertEquals("Edit Call", form(editor).getTitle());
        waitFor(() -> hasText(editor.findViewById(R.id.follow_up), "Call"));   // the lead's follow-up default

        editor.findViewById(R.id.status_field).performClick();
        pick(editor, "Completed");
        editor.findViewById(R.id.result_field).performClick();
        pick(editor, "Reached");
        assertTrue(done(editor).isClickable());
        done(editor).performClick();

        // saved: the editor closes and the follow-up opens as a new call, regarding the same lead
        FragmentActivity followUp = launch(nextStarted(editor));
        assertTrue(editor.isFinishing());
        assertEquals("New Call", form(followUp).getTitle());
        assertFalse(done(followUp).isClickable());   // no subject, no one to call

        tapAndType(binding(followUp).subjectText, "Call back Tom");
        followUp.findViewById(R.id.call_to_field).performClick();
        AlertDialog choice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(choice.getListView().getAdapter().getItem(0).toString().startsWith("Walker, Harold"));
        choice.getListView().performItemClick(null, 0, 0);
        idle();
        assertTrue(done(followUp).isClickable());
        done(followUp).performClick();
        waitFor(followUp::isFinishing);

        // back in My activities: the completed one and the new follow-up, as the server has them
        screen.onBackPressed();
        RecyclerView list = screen.findViewById(R.id.activity_list_view);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        ((Spinner) screen.findViewById(R.id.toolbar_filter)).setSelection(2);
        waitFor(() -> subjects(list).contains("Call back Tom") && subjects(list).contains("Follow up with family"));
        ActivityAdapter adapter = (ActivityAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if ("Follow up with family".equals(adapter.getActivity(i).subject.get())) {
                assertEquals(2, adapter.getActivity(i).status.id);
            }
        }
    }

    @Test
    public void completingATaskOffersFollowUp() throws Exception {
        FragmentActivity screen = (FragmentActivity) signIn("demo.bjones", PASSWORD);
        waitFor(() -> screen.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);   // nothing scheduled
        ((Spinner) screen.findViewById(R.id.toolbar_filter)).setSelection(2);
        FragmentActivity editor = edit(screen, "Send brochure");   // Ben's completed task, regarding an open lead
        assertEquals("Edit Task", form(editor).getTitle());
        waitFor(() -> hasText(editor.findViewById(R.id.follow_up), "Task"));   // the lead's follow-up default
        assertTrue(editor.findViewById(R.id.follow_up).isShown());
        tap(editor.findViewById(R.id.priority_field));
        pick(editor, "Low");
        done(editor).performClick();

        // the follow-up task: typed into, completed, and it offers its own follow-up
        FragmentActivity followUp = launch(nextStarted(editor));
        assertEquals("New Task", form(followUp).getTitle());
        waitFor(() -> hasText(followUp.findViewById(R.id.follow_up), "Task"));
        tapAndType(binding(followUp).subjectText, "Call about the brochure");
        tapAndType(binding(followUp).descriptionEdit, "Ask whether it arrived");
        tap(followUp.findViewById(R.id.status_field));
        pick(followUp, "Completed");
        assertTrue(done(followUp).isClickable());
        done(followUp).performClick();
        FragmentActivity next = launch(nextStarted(followUp));
        assertTrue(followUp.isFinishing());
        assertEquals("New Task", form(next).getTitle());
    }

    /** A finger's tap on a row: only a row on screen can take it. */
    private void tap(View row) {
        assertTrue(row.isShown());
        row.performClick();
        idle();
    }

    @Test
    public void completingWithoutFollowUpWarns() throws Exception {
        FragmentActivity screen = (FragmentActivity) signIn();
        FragmentActivity editor = edit(screen, "Hospital liaison meeting");   // an account's appointment

        editor.findViewById(R.id.status_field).performClick();
        pick(editor, "Completed");
        editor.findViewById(R.id.assigned_to_field).performClick();   // owners come from the server
        waitFor(() -> editor.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof PickListFragment2);
        pick(editor, "Jones, Ben");
        assertTrue(hasText(editor.findViewById(R.id.assigned_to_field), "Jones, Ben"));
        editor.findViewById(R.id.follow_up).performClick();
        pick(editor, "Appointment");   // unticks the preset follow-up
        done(editor).performClick();

        AlertDialog warning = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertEquals(editor.getString(R.string.no_follow_up_warning, editor.getString(R.string.account_name_field).toLowerCase()),
                shadowOf(warning).getMessage().toString());
        warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(editor.isFinishing());
    }
}
