/*
 * Tests the login screen's own checks of its two fields and the list of earlier accounts it
 * offers. Each test starts signed out with an empty login history, which the setup method
 * guarantees. The first test types into the email and password fields and checks the field errors
 * it gets. The second signs in once so the history holds the test user. It then checks that
 * picking that entry fills the email field, and that deleting the entry needs a confirmation
 * first.
 */
package com.norsatix.crmandroid.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norsatix.crmandroid.AppTestBase;
import com.norsatix.crmandroid.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.security.SerializableBox;
import app.session.Session;
import crm.login.LoginHistoryStore;

/** The login screen's own field check, and its login history. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest extends AppTestBase {

    /**
     * Session and login history outlive a single test in this JVM, so both are cleared here;
     * otherwise the screen could open on the history list and leave the new login form hidden.
     */
    @Before
    public void signedOutWithNoHistory() {
        Session.getInstance().reset();
        LoginHistoryStore history = LoginHistoryStore.getInstance(RuntimeEnvironment.getApplication());
        for (SerializableBox<String> user : history.getLoginHistory()) {
            // Each removal only takes effect once apply() is called on what removeFromLoginHistory
            // returns.
            history.removeFromLoginHistory(user).apply();
        }
    }

    @Test
    public void emptyFieldsAreRefusedWithoutRequest() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText email = login.findViewById(R.id.email_edittext);
        EditText password = login.findViewById(R.id.password_edittext);
        tapAndType(email, USER);
        // A click on a disabled view still reaches its click listener in this test, so the next
        // line can check what the screen does with an empty password.
        assertFalse(login.findViewById(R.id.email_sign_in_btn).isEnabled());
        login.findViewById(R.id.email_sign_in_btn).performClick();
        assertEquals(login.getString(R.string.error_invalid_password), password.getError().toString());

        tapAndType(email, "");
        tapAndType(password, PASSWORD);
        login.findViewById(R.id.email_sign_in_btn).performClick();
        assertEquals(login.getString(R.string.error_field_required), email.getError().toString());

        // Runs anything the clicks posted to the main looper before checking that nothing followed
        // from them.
        idle();
        // no request: the loading dialog never showed, nothing started, no session
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(Session.getInstance().isLoggedIn());
    }

    @Test
    public void historyOffersTheAccountAndAsksBeforeDeleting() throws Exception {
        signIn();
        // Only the session is cleared; the history entry written by the sign-in stays, and that
        // makes the screen open on the history list.
        Session.getInstance().reset();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ListView list = login.findViewById(R.id.login_history_list);
        assertTrue(list.isShown());
        assertFalse(login.findViewById(R.id.new_login_container).isShown());
        // Robolectric does not create a ListView's rows on its own; this builds them from the
        // adapter so that getChildAt(0) exists.
        shadowOf(list).populateItems();
        assertEquals(USER, ((TextView) list.getChildAt(0).findViewById(R.id.login_history_user_name_textview)).getText().toString());
        list.getChildAt(0).performClick();
        assertEquals(USER, ((EditText) login.findViewById(R.id.email_edittext)).getText().toString());
        assertTrue(login.findViewById(R.id.new_login_container).isShown());

        // Goes back from the login form to the history list, where each row's delete button can be
        // tapped.
        login.findViewById(R.id.select_account_btn).performClick();
        list.getChildAt(0).findViewById(R.id.login_history_delete_btn).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(login.getString(R.string.remove_account), shadowOf(ask).getMessage().toString());
        // Until the dialog is confirmed, the account is still in the history.
        assertEquals(1, LoginHistoryStore.getInstance(login).getLoginHistory().size());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(LoginHistoryStore.getInstance(login).getLoginHistory().isEmpty());
        // With the history now empty, the screen falls back to the new login form.
        assertTrue(login.findViewById(R.id.new_login_container).isShown());
    }
}
