/*
 * Checks the Accounts screen reached from the drawer: rows read through rows() show letter
 * sections before their names, and inactive Northside Clinic is hidden by default. The second
 * filter entry brings it in, and a name search for "oak" narrows the list to Oakview Senior
 * Center. The last row's fast-scroll bubble text is checked as "S".
 */
package com.norsatix.crmandroid.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsatix.crmandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The Accounts screen from the drawer: accounts under letter sections with the fast scroller's
 * bubble, inactive ones only with "All Accounts", and the name search.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountListTest extends AccountsTestBase {

    @Test
    public void sectionsFilterAndSearch() throws Exception {
        AccountsActivity screen = openAccounts();
        RecyclerView list = screen.findViewById(R.id.account_list_view);
        waitFor(() -> rows(list).contains("St. Mary Hospital"));
        String shown = rows(list);
        // The expected start shows each letter section row sitting directly before the accounts
        // under it.
        assertTrue(shown, shown.startsWith("[O]\nOakview Senior Center\n[P]\nPatel Family Practice\n"));
        assertTrue(shown, shown.contains("Riverside Home Health"));
        assertFalse(shown, shown.contains("Northside Clinic"));
        AccountListAdapter adapter = (AccountListAdapter) list.getAdapter();
        // The last row is in the S section, so its bubble letter is "S".
        assertEquals("S", adapter.getBubbleText(adapter.getItemCount() - 1));

        ((Spinner) screen.findViewById(R.id.toolbar_filter)).setSelection(1);
        waitFor(() -> rows(list).contains("Northside Clinic"));

        SearchView search = screen.findViewById(R.id.search_view).findViewById(R.id.searchView);
        search.setIconified(false);
        search.setQuery("oak", false);
        // The main looper clock is moved 300 ms ahead so delayed work posted after the query
        // change runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor(() -> !rows(list).contains("St. Mary Hospital"));
        assertTrue(rows(list).contains("Oakview Senior Center"));
    }
}
