package com.norsatix.crmandroid.ui.occupancy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionMenu;
import com.norsatix.crmandroid.AppTestBase;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.MainActivity;
import com.norsatix.crmandroid.ui.lead.LeadDetailFragment;
import com.norsatix.crmandroid.ui.lead.LeadListActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** What the occupancy tests share: the way from a lead's detail to the search, the screen on top, rows and taps. */
abstract class OccupancyTestBase extends AppTestBase {

    /** The Leads screen the search was started from. */
    protected ActivityController<LeadListActivity> leads;

    /** Signs in, opens the lead's detail in Leads and taps its find-placements action; returns the search screen. */
    protected FragmentActivity openSearch(int leadId) throws Exception {
        Activity landing = signIn();
        leads = Robolectric.buildActivity(LeadListActivity.class, new Intent(landing, LeadListActivity.class)).setup();
        FragmentActivity screen = leads.get();
        idle();
        ((MainActivity) screen).showFragment(LeadDetailFragment.newInstanceById(leadId, false));
        waitFor(() -> top(screen) instanceof LeadDetailFragment && top(screen).getView() != null
                && screen.findViewById(R.id.fab_find_pp) != null);
        ((FloatingActionMenu) screen.findViewById(R.id.fab_menu)).open(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.fab_find_pp).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent request = nextStarted(screen);
        leads.pause();
        FragmentActivity search = launch(request);
        leads.stop();
        waitFor(() -> top(search) instanceof SearchOccupancyFragment);
        return search;
    }

    /** Waits for the search screen to close and brings the Leads screen back. */
    protected void backToLead(FragmentActivity search) {
        waitFor(search::isFinishing);
        leads.restart().start().resume();
        idle();
    }

    /** Runs the search with the filters on screen; returns the facility list it opens. */
    protected OccupancyFacilityListFragment search(FragmentActivity search) {
        search.findViewById(R.id.search_occupancy_btn).performClick();
        waitFor(() -> top(search) instanceof OccupancyFacilityListFragment && top(search).getView() != null);
        return (OccupancyFacilityListFragment) top(search);
    }

    static Fragment top(FragmentActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Waits for a row under root showing this text and taps it. */
    protected void tapRow(View root, String text) {
        View[] row = new View[1];
        waitFor(() -> (row[0] = findRow(root, text)) != null);
        row[0].performClick();
        idle();
    }

    /** In the pick list on top, taps the item with this text and goes back with the choice. */
    protected void pick(FragmentActivity screen, String text) {
        waitFor(() -> top(screen) instanceof com.norsatix.crmandroid.ui.uicomponent.picklist.PickListFragment);
        tapRow(top(screen).getView(), text);
        screen.onBackPressed();
        idle();
    }

    /** The text of every row of the list, one line a row. */
    protected static String rows(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.append(text(row(list, i))).append('\n');
        }
        return out.toString();
    }

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    static View findRow(View view, String text) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                View row = row(list, i);
                if (row != null && text(row).contains(text)) {
                    return row;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findRow(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible text under a view, joined. */
    static String text(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
