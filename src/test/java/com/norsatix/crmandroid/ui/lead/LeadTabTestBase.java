package com.norsatix.crmandroid.ui.lead;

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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.norsatix.android.ui.uicomponent.fab.FloatingActionMenu;
import com.norsatix.crmandroid.AppTestBase;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.MainActivity;
import com.norsatix.crmandroid.ui.uicomponent.picklist.PickListFragment2;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** What the lead tab tests share: the way to a lead's tab, tapping a list row, choosing in a pick list. */
abstract class LeadTabTestBase extends AppTestBase {

    /** The Leads screen, kept to pause it while another screen is on top. */
    protected ActivityController<LeadListActivity> leads;
    private Intent request;

    /**
     * Signs in, opens Leads from the drawer and there the detail of this lead, as the Leads screen
     * opens a lead by id (its default filter lists only recent leads).
     */
    protected FragmentActivity openLead(int leadId) throws Exception {
        Activity landing = signIn();
        ((NavigationView) landing.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_leads, 0);
        leads = Robolectric.buildActivity(LeadListActivity.class, nextStarted(landing)).setup();
        FragmentActivity screen = leads.get();
        idle();
        waitFor(() -> top(screen) instanceof LeadListFragment);
        ((MainActivity) screen).showFragment(LeadDetailFragment.newInstanceById(leadId, false));
        waitFor(() -> top(screen) instanceof LeadDetailFragment && top(screen).getView() != null);
        return screen;
    }

    static Fragment top(FragmentActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Swipes the lead detail to the tab with this title; returns the tab's fragment once it has a view. */
    protected <T extends Fragment> T openTab(FragmentActivity screen, int titleId, Class<T> type) {
        LeadDetailFragment detail = (LeadDetailFragment) top(screen);
        ViewPager pager = first(detail.getView(), ViewPager.class);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (screen.getString(titleId).contentEquals(pager.getAdapter().getPageTitle(i))) {
                pager.setCurrentItem(i);
            }
        }
        idle();
        Object[] tab = new Object[1];
        waitFor(() -> {
            for (Fragment f : detail.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    tab[0] = f;
                }
            }
            return tab[0] != null;
        });
        return type.cast(tab[0]);
    }

    /** Waits for a list row under root showing this text and taps it. */
    protected void tapRow(View root, String text) {
        View[] row = new View[1];
        waitFor(() -> (row[0] = findRow(root, text)) != null);
        row[0].performClick();
        idle();
    }

    static View findRow(View view, String text) {
        if (view instanceof RecyclerView && view.getVisibility() == View.VISIBLE && ((RecyclerView) view).getAdapter() != null) {
            // the screen is small: each row is scrolled into view before it is read
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
                if (row != null && hasText(row.itemView, text)) {
                    return row.itemView;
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

    /** The screen the Leads screen starts next, the Leads screen stopped under it. */
    protected FragmentActivity nextScreen() throws Exception {
        request = nextStarted(leads.get());
        leads.pause();
        FragmentActivity next = launch(request);
        leads.stop();
        return next;
    }

    /** Waits for the screen from nextScreen to close and goes back to Leads, with its result when it was started for one. */
    protected void backFrom(FragmentActivity next, boolean forResult) {
        waitFor(next::isFinishing);
        leads.restart().start();
        if (forResult) {
            shadowOf(leads.get()).receiveResult(request, shadowOf(next).getResultCode(), shadowOf(next).getResultIntent());
        }
        leads.resume();
        idle();
    }

    /** Opens the lead detail's action menu and taps this action (the menu animates on delays). */
    protected void tapAction(FragmentActivity screen, int fabId) {
        View detail = top(screen).getView();
        first(detail, FloatingActionMenu.class).open(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        detail.findViewById(fabId).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** In the pick list now on top, taps the item shown with this text and goes back with it. */
    protected void pick(FragmentActivity screen, String text) {
        waitFor(() -> top(screen) instanceof PickListFragment2);
        tapRow(top(screen).getView(), text);
        screen.onBackPressed();
        idle();
    }
}
