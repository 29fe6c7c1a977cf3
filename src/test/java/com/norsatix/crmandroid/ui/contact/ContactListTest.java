/*
 * Runs the contact list through each filter entry, a search and a tap. names() reads contact rows
 * from the adapter only while the list is VISIBLE, so each wait compares a whole list of names:
 * entry 0 gives one name, entry 1 gives two and entry 2 gives three. A search then replaces the
 * filtered list, and the tapped result must open a ContactDetailFragment.
 */
package com.norsatix.crmandroid.ui.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.norsatix.crmandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/**
 * Contacts from the drawer: professionals first, then residents and all through the filter; a search
 * of three or more characters; a contact without an entity yet is linked when tapped and its detail opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactListTest extends ContactsTestBase {

    @Test
    public void filterSearchAndLink() throws Exception {
        FragmentActivity screen = openContacts();
        RecyclerView list = screen.findViewById(R.id.contact_list_view);
        waitFor(() -> names(list).equals(Collections.singletonList("Brown, Diane")));

        Spinner filter = screen.findViewById(R.id.toolbar_filter);
        filter.setSelection(1);
        waitFor(() -> names(list).equals(Arrays.asList("Green, Sara", "Walker, Tom")));
        filter.setSelection(2);
        waitFor(() -> names(list).size() == 3);

        SearchView search = screen.findViewById(R.id.searchView);
        // Two characters: the result is an empty name list with the filter disabled. An empty list
        // here can also mean the list view is hidden, since names() checks visibility first.
        search.setQuery("mi", false);
        // Runs the main looper 400 ms ahead so that the search box's delayed query runs before the
        // check.
        idleFor(400);
        assertEquals(Collections.emptyList(), names(list));
        assertTrue(!filter.isEnabled());
        search.setQuery("mil", false);
        idleFor(400);
        // tapContact waits for the name, scrolls to its adapter position and clicks the row's
        // view.
        tapContact(list, "Miller, Mary");

        waitFor(() -> top(screen) instanceof ContactDetailFragment && top(screen).getView() != null
                && hasVisibleText(top(screen).getView().findViewById(R.id.personal_info_field), "Miller, Mary"));
    }
}
