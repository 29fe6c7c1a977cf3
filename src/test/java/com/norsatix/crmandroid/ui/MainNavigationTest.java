/*
 * Walks the navigation drawer through every main screen in turn, starting from the landing screen
 * reached by signIn. Three index-aligned arrays give, for each step, the drawer item, the activity
 * it must start and the fragment that activity must host in main_container. Each step triggers the
 * item on the current screen's drawer, launches the started intent, and checks that the old screen
 * is finishing and the new drawer has that item checked. The last item leads back to the
 * Activities screen.
 */
package com.norsatix.crmandroid.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.navigation.NavigationView;
import com.norsatix.crmandroid.AppTestBase;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.account.AccountListFragment;
import com.norsatix.crmandroid.ui.account.AccountsActivity;
import com.norsatix.crmandroid.ui.activities.ActivitiesActivity;
import com.norsatix.crmandroid.ui.activities.ActivityListFragment;
import com.norsatix.crmandroid.ui.contact.ContactListActivity;
import com.norsatix.crmandroid.ui.contact.ContactListFragment;
import com.norsatix.crmandroid.ui.dashboard.DashboardActivity;
import com.norsatix.crmandroid.ui.dashboard.DashboardFragment;
import com.norsatix.crmandroid.ui.lead.LeadListActivity;
import com.norsatix.crmandroid.ui.lead.LeadListFragment;
import com.norsatix.crmandroid.ui.settings.CrmSettingsActivity;
import com.norsatix.crmandroid.ui.settings.CrmSettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Navigation drawer between the main screens: from the landing screen after sign-in, each drawer
 * item opens its screen, whose drawer opens the next one.
 */
@RunWith(RobolectricTestRunner.class)
public class MainNavigationTest extends AppTestBase {

    @Test
    public void drawerOpensEachMainScreen() throws Exception {
        Activity screen = signIn();
        assertEquals(ActivitiesActivity.class, screen.getClass());

        // The three arrays are read at the same index, so an item, its screen class and its
        // fragment class must stay in the same position.
        int[] items = {R.id.nav_leads, R.id.nav_accounts, R.id.nav_contacts, R.id.nav_dashboard, R.id.nav_settings, R.id.nav_activities};
        Class<?>[] screens = {LeadListActivity.class, AccountsActivity.class, ContactListActivity.class, DashboardActivity.class,
                CrmSettingsActivity.class, ActivitiesActivity.class};
        Class<?>[] contents = {LeadListFragment.class, AccountListFragment.class, ContactListFragment.class, DashboardFragment.class,
                CrmSettingsFragment.class, ActivityListFragment.class};
        for (int i = 0; i < items.length; i++) {
            // Each step navigates from the screen reached by the previous step, so a failure stops
            // the chain there.
            Activity previous = screen;
            ((NavigationView) previous.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(items[i], 0);
            screen = launch(nextStarted(previous));
            // Each drawer move is expected to finish the screen it leaves rather than stack on top
            // of it.
            assertTrue(previous.isFinishing());
            assertEquals(screens[i], screen.getClass());
            // The screen class alone is not enough; the fragment in main_container shows the right
            // content was loaded.
            assertEquals(contents[i], ((FragmentActivity) screen).getSupportFragmentManager()
                    .findFragmentById(R.id.main_container).getClass());
            // The new drawer must highlight the item that led to it.
            assertEquals(items[i], ((NavigationView) screen.findViewById(R.id.nav_view)).getCheckedItem().getItemId());
        }
    }
}
