/*
 * Walks one fax edit from start to finish under Robolectric. The accounts list opens a detail, the
 * detail's action menu starts the edit screen as its own activity, and the form is filled through
 * its binding. The edit activity's result is then handed back to the list screen by hand, and the
 * detail pager is checked for the new number.
 */
package com.norsatix.crmandroid.ui.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.github.clans.fab.FloatingActionMenu;
import com.norsatix.crmandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import crm.binding2.AccountEditBinding;

/** Editing an account from its detail: the change is saved on the server and shown on return. */
@RunWith(RobolectricTestRunner.class)
public class EditAccountTest extends AccountsTestBase {

    @Test
    public void editFax() throws Exception {
        AccountsActivity screen = openAccounts();
        tapRow(screen.findViewById(R.id.account_list_view), "Oakview Senior Center");
        // Waiting for the current number to appear in the detail's text makes sure the detail has
        // loaded, not just been added, before its views are read.
        waitFor(() -> top(screen) instanceof AccountDetailFragment && top(screen).getView() != null
                && text(top(screen).getView()).contains("614-555-0110"));
        View detail = top(screen).getView();
        // The pager is kept now because the new number is looked for in it once the edit screen
        // has returned.
        ViewPager pager = detail.findViewById(R.id.account_detail_container);

        ((FloatingActionMenu) detail.findViewById(R.id.fab_menu)).open(false);
        detail.findViewById(R.id.fab_edit_account).performClick();
        idle();
        Intent request = nextStarted(screen);
        FragmentActivity edit = launch(request);
        java.lang.reflect.Field field = AccountEditFragment.class.getDeclaredField("binding");
        field.setAccessible(true);
        // The form's binding is a private field of the fragment, so it is read by reflection.
        AccountEditBinding binding = (AccountEditBinding) field.get(top(edit));
        // eleven digits, the country code first, are kept
        tapAndType(binding.faxItem, "1 614 555 0199");
        assertEquals("16145550199", binding.faxItem.getValue());
        // Typing again replaces the value, and this dashed form is the text the detail must show
        // after saving.
        tapAndType(binding.faxItem, "614-555-0199");
        edit.findViewById(R.id.action_button).performClick();
        waitFor(edit::isFinishing);
        // Robolectric does not carry one activity's result back to the other, so the edit screen's
        // result code and Intent are delivered to the list screen against the request that started
        // it.
        shadowOf(screen).receiveResult(request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitFor(() -> findText(pager, "614-555-0199") != null);
    }
}
