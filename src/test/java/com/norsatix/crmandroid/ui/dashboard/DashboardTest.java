/*
 * Checks that the dashboard's tile list has six entries with the expected titles in order, then
 * opens the fifth tile. openReport returns the chart fragment once the page's web view has loaded
 * data.
 */
package com.norsatix.crmandroid.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.norsatix.crmandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Dashboard: the six report tiles from the app's arrays, each opening its report. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends DashboardTestBase {

    @Test
    public void sixTilesOpenTheirReports() throws Exception {
        FragmentActivity screen = openDashboard();
        assertEquals(DashboardActivity.class, screen.getClass());
        RecyclerView tiles = screen.findViewById(R.id.dashboard_list);
        assertEquals(6, tiles.getAdapter().getItemCount());
        String[] titles = {"Leads by Source", "Open Leads", "Activity", "Conversion Rate", "Lost Leads", "Referrals by Account"};
        for (int i = 0; i < titles.length; i++) {
            // Scrolls before each lookup, since findViewHolderForAdapterPosition returns null for
            // a position with no bound view.
            tiles.scrollToPosition(i);
            idle();
            assertTrue(titles[i], hasText(tiles.findViewHolderForAdapterPosition(i).itemView, titles[i]));
        }
        // Position 4 is the fifth tile, titles[4] "Lost Leads", and the fragment's screen name
        // carries that title.
        DashboardChartFragment chart = openReport(screen, 4);
        assertEquals("Dashboard Lost Leads", chart.getScreenName());
    }
}
