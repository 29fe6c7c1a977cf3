/*
 * Checks the detail's Activities tab for a lead and for an account. Each check goes through
 * openTab, which signs in, opens the list from the drawer, taps a named row and switches the
 * detail pager to its third page. It then returns the binding of the ActivitiesFragment found
 * among the detail's child fragments. The subjects are read from that tab's pinned list, and an
 * entity without activities is expected to show the empty-list text instead.
 */
package com.norsatix.crmandroid.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.norsatix.crmandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import crm.binding2.PinnedListBinding;

/**
 * The Activities tab of a lead and of an account: opened from the Leads / Accounts list, it lists
 * the activities of that entity from the server, or says there are none.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTabTest extends ActivitiesTestBase {

    /** Opens the drawer screen, taps the list row showing name, and shows the detail's Activities tab. */
    private PinnedListBinding openTab(int navItem, String name) throws Exception {
        FragmentActivity screen = (FragmentActivity) signIn();
        ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(navItem, 0);
        FragmentActivity main = launch(nextStarted(screen));
        // A one-element array lets the wait lambda store the list it finds, since a lambda cannot
        // assign a local variable.
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> (list[0] = find(main.findViewById(R.id.main_container), RecyclerView.class)) != null
                && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 0);
        tapRowWithText(list[0], name);
        waitFor(() -> find(main.findViewById(R.id.main_container), ViewPager.class) != null);
        ViewPager pager = find(main.findViewById(R.id.main_container), ViewPager.class);
        pager.setCurrentItem(2, false);   // info, associated, activities
        idle();
        // The detail is the fragment in the main container. The tab is looked for among its child
        // fragments, and if several are ActivitiesFragment the last one in the list is kept.
        Fragment detail = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        ActivitiesFragment tab = null;
        for (Fragment f : detail.getChildFragmentManager().getFragments()) {
            if (f instanceof ActivitiesFragment) {
                tab = (ActivitiesFragment) f;
            }
        }
        // The binding is read back from the tab view's tag under the dataBinding id.
        return (PinnedListBinding) tab.getView().getTag(R.id.dataBinding);
    }

    /** The subjects the detail's Activities tab lists. */
    private List<String> activitiesTab(int navItem, String name) throws Exception {
        RecyclerView activities = openTab(navItem, name).pinnedList;
        // Both visibility and a non-zero item count are awaited, so the subjects are read only
        // after the server data has arrived.
        waitFor(() -> activities.getVisibility() == View.VISIBLE && activities.getAdapter().getItemCount() > 0);
        return subjects(activities);
    }

    @Test
    public void leadTabListsTheLeadsActivities() throws Exception {
        List<String> subjects = activitiesTab(R.id.nav_leads, "Walker, Harold");
        // The subject list is the failure message, so a failed run shows what the tab did list.
        assertTrue(subjects.toString(), subjects.contains("Community tour"));
        assertFalse(subjects.contains("Hospital liaison meeting"));
    }

    @Test
    public void accountTabListsTheAccountsActivities() throws Exception {
        List<String> subjects = activitiesTab(R.id.nav_accounts, "St. Mary Hospital");
        assertTrue(subjects.toString(), subjects.contains("Hospital liaison meeting"));
        assertFalse(subjects.contains("Community tour"));
    }

    @Test
    public void emptyTabSaysSo() throws Exception {
        PinnedListBinding tab = openTab(R.id.nav_accounts, "Oakview Senior Center");   // an account without activities
        waitFor(() -> tab.listTitle.isShown());
        // The text is compared with the string resource, not with a literal.
        assertEquals(tab.listTitle.getContext().getString(R.string.empty_activity_list), tab.listTitle.getText().toString());
    }

    private void tapRowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position is scrolled to and the loop waits for the main thread to go idle, so
            // its holder is bound before it is checked. A holder can still be null, and that row
            // is then skipped.
            list.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && hasText(holder.itemView, text)) {
                holder.itemView.performClick();
                idle();
                return;
            }
        }
        // Reaching here means no bound row showed the text.
        throw new AssertionError(text + " not listed");
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // The search is depth-first and returns the first visible match. A hidden view of the type
        // is passed over, but its children are still searched.
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
