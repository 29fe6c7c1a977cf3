/*
 * Signs in and checks the My activities list against the server's data. The list is read through
 * the adapter: item rows give subjects, and type-1 rows are date headers. The filter spinner,
 * search text and refresh listener are driven directly. A second user with nothing scheduled
 * checks the empty view.
 */
package com.norsatix.crmandroid.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsatix.android.ui.uicomponent.search.PccSearchViewControl;
import com.norsatix.crmandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import crm.util.DateUtil;

/**
 * My activities: the signed-in user's activities from the server, the Scheduled / Overdue / All
 * filter, subject search, date sections, pull-to-refresh and the empty text.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityListTest extends ActivitiesTestBase {

    @Test
    public void myActivitiesFilterSearchAndRefresh() throws Exception {
        Activity screen = signIn();
        // The first screen after signing in is expected to hold the activity list fragment in its
        // main container.
        assertTrue(((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentById(R.id.main_container) instanceof ActivityListFragment);
        RecyclerView list = screen.findViewById(R.id.activity_list_view);
        waitFor(() -> list.getVisibility() == View.VISIBLE);

        // Scheduled (the first filter): the user's open activities, by date, each under its date header
        List<String> scheduled = subjects(list);
        assertTrue(scheduled.toString(), scheduled.contains("Hospital liaison meeting")
                && scheduled.indexOf("Hospital liaison meeting") < scheduled.indexOf("Community tour"));
        assertFalse(scheduled.contains("Insurance documents"));   // cancelled
        assertFalse(scheduled.contains("Send brochure"));         // another user's
        // There must be one header for each distinct date. For example, three activities on two
        // days give two dates and must give two headers.
        assertEquals(dates(list), headers(list));
        assertTrue(hasText(row(list, "Community tour"), "Community tour"));

        Spinner filter = screen.findViewById(R.id.toolbar_filter);
        // Spinner positions follow the filter order Scheduled, Overdue, All.
        filter.setSelection(1);   // Overdue
        waitFor(() -> !subjects(list).contains("Community tour"));
        assertTrue(subjects(list).contains("Hospital liaison meeting"));

        filter.setSelection(2);   // All
        waitFor(() -> subjects(list).contains("Insurance documents"));

        PccSearchViewControl search = screen.findViewById(R.id.search_view);
        search.setSearchText("tour");
        // The search must leave exactly one matching activity.
        waitFor(() -> subjects(list).equals(List.of("Community tour")));
        search.setSearchText("");
        // Clearing the search brings back more than the single match.
        waitFor(() -> subjects(list).size() > 1);

        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipe_refresh_container);
        // Setting refreshing on SwipeRefreshLayout from code does not call its listener, so the
        // private listener is read by reflection and called directly.
        swipe.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The list is considered reloaded once the app clears the refreshing state.
        waitFor(() -> !swipe.isRefreshing());
        assertTrue(subjects(list).contains("Insurance documents"));
    }

    @Test
    public void emptyResultShowsEmptyText() throws Exception {
        // the second user's only activity is completed, so Scheduled finds nothing
        Activity screen = signIn("demo.bjones", PASSWORD);
        TextView empty = screen.findViewById(R.id.empty_view);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.empty_result), empty.getText().toString());
        // With no results, the list itself is hidden and only the empty text is shown.
        assertEquals(View.GONE, screen.findViewById(R.id.activity_list_view).getVisibility());
    }

    /**
     * Every adapter position is formatted with the medium date format into a set, so activities on
     * the same day count once.
     */
    private static int dates(RecyclerView list) {
        ActivityAdapter adapter = (ActivityAdapter) list.getAdapter();
        Set<String> dates = new HashSet<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            dates.add(DateUtil.mediumDateFormat.format(adapter.getActivity(i).scheduledStart));
        }
        return dates.size();
    }

    /**
     * Only positions of view type 1, the date headers, are counted.
     */
    private static int headers(RecyclerView list) {
        int count = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == 1) {
                count++;
            }
        }
        return count;
    }
}
