/*
 * Builds a new account through its whole form under Robolectric. The list's button starts the edit
 * screen as a separate activity, and the form's private binding is reached by reflection and read
 * again after each screen that replaces the form's view. Choices are made in pick lists through
 * the local pick helper. The scope is set by going down two screens and back up, and the result is
 * passed back by hand to show the saved detail.
 */
package com.norsatix.crmandroid.ui.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.uicomponent.picklist.PickListFragment2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import crm.binding2.AccountEditBinding;

/**
 * A new account from the list's button: facility type picker, a malformed email refused, the
 * scope set to a business state through the scope screens, then saved on the server and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class NewAccountTest extends AccountsTestBase {

    @Test
    public void createWithScope() throws Exception {
        AccountsActivity screen = openAccounts();
        // The list must have loaded its rows before the new-account button is used.
        waitFor(() -> rows(screen.findViewById(R.id.account_list_view)).contains("St. Mary Hospital"));
        screen.findViewById(R.id.new_account_floating_btn).performClick();
        Intent request = nextStarted(screen);
        FragmentActivity edit = launch(request);
        AccountEditFragment form = (AccountEditFragment) top(edit);
        java.lang.reflect.Field field = AccountEditFragment.class.getDeclaredField("binding");
        field.setAccessible(true);
        AccountEditBinding binding = (AccountEditBinding) field.get(form);

        tapAndType(binding.accountNameItem, "Lakeside Rehab");
        binding.facilityTypeItem.performClick();
        pick(edit, "Home health");
        // the form's view is made again on coming back from the picker
        binding = (AccountEditBinding) field.get(form);
        tapAndType(binding.emailItem, "front desk@lakeside");
        edit.findViewById(R.id.action_button).performClick();
        idle();
        // The dialog message is lowercased, so the check passes however the word email is
        // capitalised.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().toLowerCase().contains("email"));
        // The dialog is closed so the email field can be typed into again.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        tapAndType(binding.emailItem, "desk@lakeside.org");

        binding.scopeItem.performClick();
        // The business-state control is clicked only once it is enabled, since a click on a
        // disabled view does nothing.
        waitFor(() -> top(edit) instanceof EditScopeFragment && top(edit).getView().findViewById(R.id.business_state).isEnabled());
        top(edit).getView().findViewById(R.id.business_state).performClick();
        idle();
        waitFor(() -> top(edit) instanceof ScopeEditFragment);
        top(edit).getView().findViewById(R.id.state).performClick();
        pick(edit, "Ohio");
        assertTrue(text(top(edit).getView()).contains("Ohio"));
        // Each back press leaves one scope screen: the first returns to the scope screen, the
        // second to the form, and Ohio is checked to be kept at both steps.
        edit.onBackPressed();
        idle();
        assertTrue(text(top(edit).getView()).contains("Ohio"));
        edit.onBackPressed();
        idle();
        waitFor(() -> top(edit) instanceof AccountEditFragment && text(top(edit).getView()).contains("Ohio"));

        edit.findViewById(R.id.action_button).performClick();
        waitFor(edit::isFinishing);
        shadowOf(screen).receiveResult(request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        idle();
        waitFor(() -> top(screen) instanceof AccountDetailFragment && top(screen).getView() != null
                && text(top(screen).getView().findViewById(R.id.account_header_view)).contains("Lakeside Rehab"));
        assertTrue(text(top(screen).getView()).contains("desk@lakeside.org"));
    }

    /** In the pick list now on top, taps the item shown with this text and goes back with it. */
    private void pick(FragmentActivity screen, String text) {
        waitFor(() -> top(screen) instanceof PickListFragment2 && top(screen).getView() != null);
        RecyclerView items = top(screen).getView().findViewById(R.id.item_list);
        // The list is measured and laid out by hand at a fixed 1080 by 5000 pixels, so its rows
        // are created as child views that the text search can find.
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 1080, 5000);
        waitFor(() -> findText(items, text) != null);
        View row = findText(items, text);
        // The text found may sit inside a nested view, so the walk goes up to the list's direct
        // child and the click reaches the whole row.
        while (row.getParent() != items) {
            row = (View) row.getParent();
        }
        row.performClick();
        idle();
        // Pressing back leaves the pick list and returns to the screen that opened it with the
        // tapped item chosen.
        screen.onBackPressed();
        idle();
    }
}
