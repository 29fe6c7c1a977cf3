/*
 * Checks that an idle signed-in screen ends the session after exactly the timeout the sign-in
 * gave. It signs in through LoginActivity, launches the landing screen and reads the 900-second
 * timeout from Session. It then advances the main looper's clock with Robolectric's shadow and
 * checks that the landing screen starts LoginActivity and finishes. The new login screen must see
 * the session logged out, show the timeout dialog and stay open.
 */
package com.norsatix.crmandroid.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.norsatix.crmandroid.AppTestBase;
import com.norsatix.crmandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import app.session.Session;

/** An idle signed-in screen times out after the sign-in answer's portalTimeout and logs out. */
@RunWith(RobolectricTestRunner.class)
public class SessionTimeoutTest extends AppTestBase {

    @Test
    public void idleSessionLogsOutToLoginScreen() throws Exception {
        // Reset first, so no signed-in state from another test starts the timer early.
        Session.getInstance().reset();
        ActivityController<LoginActivity> first = Robolectric.buildActivity(LoginActivity.class).setup();
        tapAndType(first.get().findViewById(R.id.email_edittext), USER);
        tapAndType(first.get().findViewById(R.id.password_edittext), PASSWORD);
        first.get().findViewById(R.id.email_sign_in_btn).performClick();
        Intent landingIntent = nextStarted(first.get());
        // the finished login screen goes away, as the platform does with it
        first.pause().stop().destroy();
        Activity landing = launch(landingIntent);
        assertEquals(900, Session.getInstance().getTimeoutSeconds());

        // Time moves in two steps, 899 s and then 1 s. This shows the session is still logged in
        // one second before the limit and ends exactly when 900 s is reached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(899));
        assertTrue(Session.getInstance().isLoggedIn());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent next = nextStarted(landing);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(landing.isFinishing());
        Activity login = launch(next);
        // The logout is awaited only after the login screen is launched. The timeout dialog is
        // then taken as the latest AlertDialog.
        waitFor(() -> !Session.getInstance().isLoggedIn());
        assertEquals(login.getString(R.string.timeout_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The login screen must stay open under the dialog, since it is where the user signs in
        // again.
        assertFalse(login.isFinishing());
    }
}
