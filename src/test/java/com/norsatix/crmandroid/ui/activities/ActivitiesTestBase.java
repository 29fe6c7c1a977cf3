package com.norsatix.crmandroid.ui.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.norsatix.crmandroid.AppTestBase;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.uicomponent.picklist.PickListFragment2;

import java.util.ArrayList;
import java.util.List;

/** What the activities tests share: reading My activities, opening a row, choosing in a pick list. */
abstract class ActivitiesTestBase extends AppTestBase {

    /** Subjects of the item rows (not the date headers) of an activity list, in list order. */
    static List<String> subjects(RecyclerView list) {
        ActivityAdapter adapter = (ActivityAdapter) list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) == 0) {
                out.add(adapter.getActivity(i).subject.get());
            }
        }
        return out;
    }

    /** The row view of the activity with this subject, scrolled into view. */
    protected View row(RecyclerView list, String subject) {
        waitFor(() -> subjects(list).contains(subject));
        ActivityAdapter adapter = (ActivityAdapter) list.getAdapter();
        int position = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) == 0 && subject.equals(adapter.getActivity(i).subject.get())) {
                position = i;
            }
        }
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row with this subject in an activity list (My activities, or a tab). */
    protected void tapRow(RecyclerView list, String subject) {
        row(list, subject).performClick();
        idle();
    }

    /** From My activities (All filter), opens the view screen of the activity with this subject. */
    protected ViewActivityFragment openFromMyActivities(FragmentActivity screen, String subject) {
        RecyclerView list = screen.findViewById(R.id.activity_list_view);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        ((Spinner) screen.findViewById(R.id.toolbar_filter)).setSelection(2);
        tapRow(list, subject);
        return (ViewActivityFragment) screen.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** In the pick list now on top, taps the item shown with this text and goes back with it. */
    protected void pick(FragmentActivity screen, String text) {
        tapItem(screen, text);
        screen.onBackPressed();
        idle();
    }

    /** In the pick list now on top, taps the item shown with this text. */
    protected void tapItem(FragmentActivity screen, String text) {
        idle();
        Fragment top = screen.getSupportFragmentManager().findFragmentById(R.id.main_container);
        if (!(top instanceof PickListFragment2)) {
            throw new AssertionError("no pick list on top but " + top);
        }
        RecyclerView items = top.getView().findViewById(R.id.item_list);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (hasText(items.getChildAt(i), text)) {
                items.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError(text + " not in the pick list");
    }
}
