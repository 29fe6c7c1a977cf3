package com.norsatix.crmandroid.ui.dashboard;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.norsatix.crmandroid.AppTestBase;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.uicomponent.MultiLineDisplayItemView;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView;

import app.net.IdRes;

import org.junit.After;

import java.util.ArrayList;
import java.util.List;

/** What the dashboard tests share: the way to the dashboard and to a report, and reading its list. */
abstract class DashboardTestBase extends AppTestBase {

    private Intent filterRequest;
    private FragmentActivity dashboard;

    /** Closes the reports left open, so that they stop answering the next test's responses. */
    @After
    public void closeReports() {
        try {
            if (dashboard != null) {
                dashboard.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                idle();
            }
        } catch (RuntimeException afterAFailure) {
            // a fragment the failed test left half made
        }
    }

    /** Signs in and opens the dashboard from the drawer. */
    protected FragmentActivity openDashboard() throws Exception {
        Activity landing = signIn();
        ((NavigationView) landing.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_dashboard, 0);
        dashboard = launch(nextStarted(landing));
        return dashboard;
    }

    protected static Fragment top(FragmentActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Taps the tile at this position and waits for its chart page. */
    protected DashboardChartFragment openReport(FragmentActivity screen, int position) {
        RecyclerView tiles = screen.findViewById(R.id.dashboard_list);
        tiles.scrollToPosition(position);
        idle();
        tiles.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        WebView web = screen.findViewById(R.id.chart_view);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return (DashboardChartFragment) top(screen);
    }

    /** Switches the report between its chart and its list. */
    protected void switchView(FragmentActivity screen) {
        shadowOf(screen).clickMenuItem(R.id.switch_button);
        idle();
    }

    /**
     * Picks the list's filter entry: 0 the tile's saved filter, 1 the custom filter. First lets the
     * saved filter's second request (the spinner's first selection) come back, since a saved
     * filter's answer replaces the list whatever entry is chosen by then.
     */
    protected void chooseFilter(FragmentActivity screen, int filter) throws InterruptedException {
        for (int i = 0; i < 6; i++) {
            idle();
            Thread.sleep(50);
        }
        ((Spinner) screen.findViewById(R.id.toolbar_filter)).setSelection(filter);
        idle();
    }

    /**
     * From the dashboard, opens Leads by Source's list with the custom filter (won, lost and denied
     * leads of the last 30 days: none) and its filter screen; returns the filter screen.
     */
    protected FragmentActivity openCustomFilter(FragmentActivity screen) throws Exception {
        openReport(screen, 0);
        switchView(screen);
        waitFor(() -> rows(screen).size() == 3);   // the saved filter's list
        chooseFilter(screen, 1);
        waitFor(() -> screen.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        shadowOf(screen).clickMenuItem(R.id.filter_button);
        filterRequest = shadowOf(screen).getNextStartedActivityForResult().intent;
        FragmentActivity filterScreen = launch(filterRequest);
        assertTrue(top(filterScreen) instanceof ReportFilterFragment);
        return filterScreen;
    }

    /** Applies the filter screen's filters (its toolbar action, then close) to the report list. */
    protected void applyFilter(FragmentActivity screen, FragmentActivity filterScreen) {
        filterScreen.findViewById(IdRes.action_button).performClick();
        Toolbar toolbar = filterScreen.findViewById(R.id.toolbar_actionbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();   // the X
            }
        }
        idle();
        assertTrue(filterScreen.isFinishing());
        shadowOf(screen).receiveResult(filterRequest, shadowOf(filterScreen).getResultCode(), shadowOf(filterScreen).getResultIntent());
        idle();
    }

    /** The value shown in the row with this id. */
    protected static String value(FragmentActivity screen, int id) {
        View row = screen.findViewById(id);
        return row instanceof SingleLineInfoItemView ? ((SingleLineInfoItemView) row).getValue() : ((MultiLineDisplayItemView) row).getValue();
    }

    /** Titles of the item rows (not the section headers) of the report list, in list order. */
    protected static List<String> rows(FragmentActivity screen) {
        RecyclerView list = screen.findViewById(R.id.detail_list_view);
        ReportListAdapter adapter = (ReportListAdapter) list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) != 1) {
                out.add(adapter.getItem(i).getDisplayTitle());
            }
        }
        return out;
    }

    /** Waits until the report list holds exactly these rows. */
    protected void waitForRows(FragmentActivity screen, List<String> expected) {
        try {
            waitFor(() -> rows(screen).equals(expected));
        } catch (AssertionError e) {
            throw new AssertionError("rows " + rows(screen) + ", expected " + expected);
        }
    }
}
