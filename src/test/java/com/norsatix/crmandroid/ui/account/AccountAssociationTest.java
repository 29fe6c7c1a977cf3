/*
 * Adds a professional contact to an account and checks it appears on the account's Associated tab.
 * The test opens Oakview Senior Center from the account list and waits for its existing lead on
 * tab 1. It opens the floating menu and starts the contact picker, then taps Diane Brown there.
 * The picker's result is handed back to the account screen by hand, and the test waits until both
 * names appear on the tab.
 */
package com.norsatix.crmandroid.ui.account;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.clans.fab.FloatingActionMenu;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.contact.ContactListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Associated tab of an account lists its lead; a professional contact picked from the contact
 * list is related to the account on the server and then listed there too.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountAssociationTest extends AccountsTestBase {

    @Test
    public void addProfessionalContact() throws Exception {
        AccountsActivity screen = openAccounts();
        tapRow(screen.findViewById(R.id.account_list_view), "Oakview Senior Center");
        // Tapping a row replaces the fragment asynchronously, so the test waits until the detail
        // fragment is on top and its view exists.
        waitFor(() -> top(screen) instanceof AccountDetailFragment && top(screen).getView() != null);
        View detail = top(screen).getView();
        ViewPager pager = detail.findViewById(R.id.account_detail_container);
        // Index 1 is the Associated tab, where the existing lead Edith Clark is expected once
        // loaded.
        pager.setCurrentItem(1);
        waitFor(() -> text(pager).contains("Clark, Edith"));

        ((FloatingActionMenu) detail.findViewById(R.id.fab_menu)).open(false);
        detail.findViewById(R.id.fab_new_professional_association).performClick();
        idle();
        // The started intent is kept because the same request must be passed to receiveResult
        // later.
        Intent request = nextStarted(screen);
        FragmentActivity contacts = launch(request);
        RecyclerView list = contacts.findViewById(R.id.contact_list_view);
        ContactListAdapter adapter = (ContactListAdapter) list.getAdapter();
        // A one-element array lets the lambda record the row it finds; -1 means not found yet.
        int[] row = {-1};
        waitFor(() -> {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // View type 0 selects contact rows, so section headers are never read as contacts.
                if (adapter.getItemViewType(i) == 0 && "Brown, Diane".equals(adapter.getContact(i).displayName)) {
                    row[0] = i;
                }
            }
            return row[0] >= 0;
        });
        // Scrolling first makes sure a view holder exists for that position before it is clicked.
        list.scrollToPosition(row[0]);
        idle();
        list.findViewHolderForAdapterPosition(row[0]).itemView.performClick();
        waitFor(contacts::isFinishing);
        // Robolectric does not route a finished activity's result back by itself, so the picker's
        // code and data are delivered to the account screen here.
        shadowOf(screen).receiveResult(request, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
        waitFor(() -> text(pager).contains("Brown, Diane") && text(pager).contains("Clark, Edith"));
    }
}
