/*
 * Covers the two ways a password gets changed, both checked against the server by signing in again
 * with the new password. In the first, signing in with an expired password opens a reset screen.
 * There a mismatched confirmation is refused, and once the change succeeds the login screen gets
 * RESULT_OK and goes on to the activities screen. In the second, a signed-in user opens settings
 * from the drawer, changes the password with the current one, and sees a success toast. Each test
 * starts from a reset session.
 */
package com.norsatix.crmandroid.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.navigation.NavigationView;
import com.norsatix.crmandroid.AppTestBase;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.CrmContainerActivity;
import com.norsatix.crmandroid.ui.activities.ActivitiesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.session.Session;

/** Password expired at sign-in, and change password from the CRM settings, both against the server. */
@RunWith(RobolectricTestRunner.class)
public class PasswordChangeTest extends AppTestBase {

    @Before
    public void signedOut() {
        Session.getInstance().reset();
    }

    /**
     * Types into the field with this id on the given screen, through the shared tapAndType helper.
     */
    private void type(Activity screen, int id, String text) {
        tapAndType(screen.findViewById(id), text);
    }

    /**
     * The message of the most recent alert dialog, which is how the reset screen reports both the
     * expiry and a confirmation mismatch.
     */
    private static String alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void expiredPasswordIsChangedAndSignInContinues() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.email_edittext, "demo.clee");
        type(login, R.id.password_edittext, "Expired1!");
        login.findViewById(R.id.email_sign_in_btn).performClick();
        Intent resetIntent = nextStarted(login);
        assertEquals(CrmContainerActivity.class.getName(), resetIntent.getComponent().getClassName());
        Activity reset = launch(resetIntent);
        assertTrue(((FragmentActivity) reset).getSupportFragmentManager()
                .findFragmentById(R.id.main_container) instanceof ResetPasswordFragment);
        // The reset screen explains itself with an alert as soon as it opens.
        assertEquals(reset.getString(R.string.expired_description), alertMessage());

        type(reset, R.id.new_password, "Renewed1!");
        type(reset, R.id.confirm_password, "Renewed2!");
        reset.findViewById(R.id.action_button).performClick();
        assertEquals(reset.getString(R.string.error_password_match), alertMessage());
        // A mismatch empties the new password field, so the next attempt has to type both fields
        // again.
        assertEquals("", ((EditText) reset.findViewById(R.id.new_password)).getText().toString());

        type(reset, R.id.new_password, "Renewed1!");
        type(reset, R.id.confirm_password, "Renewed1!");
        reset.findViewById(R.id.action_button).performClick();
        waitFor(reset::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());

        // The reset screen's result is handed back under the intent that started it, as the login
        // screen expects to receive it.
        shadowOf(login).receiveResult(resetIntent, Activity.RESULT_OK, shadowOf(reset).getResultIntent());
        assertEquals(ActivitiesActivity.class.getName(), nextStarted(login).getComponent().getClassName());

        // Drops the session that the finished sign-in created, so that signIn really sends the new
        // password to the server.
        Session.getInstance().reset();
        assertTrue(signIn("demo.clee", "Renewed1!") instanceof ActivitiesActivity);
    }

    @Test
    public void changeFromCrmSettingsIsAcceptedByServer() throws Exception {
        Activity landing = signIn();
        ((NavigationView) landing.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        Activity settings = launch(nextStarted(landing));
        settings.findViewById(R.id.change_password_container).performClick();
        Activity reset = launch(nextStarted(settings));

        // A change from settings also needs the current password, which the expired-password flow
        // does not ask for.
        type(reset, R.id.current_password, PASSWORD);
        type(reset, R.id.new_password, "Changed1!");
        type(reset, R.id.confirm_password, "Changed1!");
        reset.findViewById(R.id.action_button).performClick();
        waitFor(reset::isFinishing);
        assertEquals(reset.getString(R.string.success_password_change), ShadowToast.getTextOfLatestToast());

        // Signing in again with the new password shows that the server stored it, not just that
        // the toast appeared.
        Session.getInstance().reset();
        assertTrue(signIn(USER, "Changed1!") instanceof ActivitiesActivity);
    }
}
