/*
 * Covers the report screens. Each report is opened by tile position with openReport and, where
 * needed, switched to its list with switchView. rows() skips section headers (view type 1), so row
 * counts and indexes here count leads or activities only. Each test goes back to the dashboard
 * before opening another report, so the tile list is on top again.
 */
package com.norsatix.crmandroid.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.activities.ViewActivityFragment;
import com.norsatix.crmandroid.ui.lead.LeadDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

/**
 * Each report: the chart page gets the server's chart of the tile; the list shows the saved
 * filter's rows and the custom filter's; a lead row opens the lead, an activity row the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTest extends DashboardTestBase {

    @Test
    public void eachReportDrawsTheServersChart() throws Exception {
        FragmentActivity screen = openDashboard();
        // Indexed by tile position: types[i] is the chart type expected for tile i, and groups[i]
        // is a text expected in its data.
        String[] types = {"pie", "donut", "bar", "pie", "pie", "bar"};
        String[] groups = {"Hospital referral", "Hot", "Tour", "% won", "Competitor", "Leads"};
        for (int i = 0; i < 6; i++) {
            openReport(screen, i);
            ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) screen.findViewById(R.id.chart_view)).getLastLoadDataWithBaseURL();
            // The page's base URL is the assets folder, which the chart page loads its scripts and
            // styles against.
            assertEquals("file:///android_asset/", page.baseUrl);
            assertTrue(page.data, page.data.contains("c3.generate({\"bindto\":\"#chart\""));
            assertTrue(page.data, page.data.contains("\"type\":\"" + types[i] + "\""));
            assertTrue(page.data, page.data.contains(groups[i]));
            // Returns to the dashboard so the next openReport finds the tiles.
            screen.onBackPressed();
            idle();
        }
        for (String asset : new String[] {"c3.min.js", "c3.min.css", "d3.min.js"}) {
            // open throws IOException for a missing asset, which fails the test.
            screen.getAssets().open(asset).close();
        }
    }

    @Test
    public void savedAndCustomFilterListsAndLeadRow() throws Exception {
        FragmentActivity screen = openDashboard();
        openReport(screen, 0);   // leads by source
        switchView(screen);
        // The saved filter is the entry shown first in the list's filter spinner.
        assertEquals("Last 90 days", ((Spinner) screen.findViewById(R.id.toolbar_filter)).getSelectedItem().toString());
        waitFor(() -> rows(screen).size() == 3);
        assertTrue(rows(screen).containsAll(List.of("Walker, Harold (401)", "Clark, Edith (402)")));
        // chooseFilter first lets the saved filter's late answer come back, so it cannot overwrite
        // the custom list.
        chooseFilter(screen, 1);   // custom: won/lost/denied leads of the last 30 days
        waitFor(() -> screen.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(List.of(), rows(screen));
        screen.onBackPressed();
        idle();

        openReport(screen, 4);   // lost leads, closed in the last 90 days
        switchView(screen);
        waitForRows(screen, List.of("Clark, Edith (402)"));
        // Index 0 is the only row, and its "(402)" matches the lead id the detail receives.
        tapRow(screen, 0);
        LeadDetailFragment lead = (LeadDetailFragment) top(screen);
        assertEquals(402, lead.getArguments().getInt("extra_lead_id"));
    }

    @Test
    public void activityRowOpensTheActivity() throws Exception {
        FragmentActivity screen = openDashboard();
        openReport(screen, 2);
        switchView(screen);   // saved filter: this month's activities
        waitFor(() -> rows(screen).size() == 5);
        // indexOf returns -1 for a missing subject, and tapRow then throws "no row -1".
        tapRow(screen, rows(screen).indexOf("Community tour"));
        waitFor(() -> top(screen) instanceof ViewActivityFragment);
        // The activity reaches the fragment as a serializable argument.
        assertEquals("Community tour", ((com.norsatix.crmandroid.api.activity.model.Activity) top(screen).getArguments()
                .getSerializable("extra_activity")).subject.get());
    }

    /** Taps the n-th item row of the report list. */
    private void tapRow(FragmentActivity screen, int n) {
        RecyclerView list = screen.findViewById(R.id.detail_list_view);
        // seen counts only item rows and is compared before it is incremented. With view types [1,
        // 0, 0, 1, 0] and n = 2, the rows at 1 and 2 make seen 0 and 1, and the row at 4 matches.
        for (int i = 0, seen = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) != 1 && seen++ == n) {
                list.scrollToPosition(i);
                idle();
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                idle();
                return;
            }
        }
        // Reached when the list has n or fewer item rows.
        throw new AssertionError("no row " + n);
    }
}
