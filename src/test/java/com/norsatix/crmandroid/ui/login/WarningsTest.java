/*
 * Checks two warnings of the login flow in Robolectric. The first is a dialog shown when
 * LoginActivity opens on a device that looks rooted. The second is a screen-lock dialog shown
 * after a successful sign-in when the keyguard is not secure; its negative button lets the sign-in
 * go on to ActivitiesActivity. Each test starts from a reset Session and a LoginState reason set
 * to 0. The rooted test changes the static Build.TAGS by reflection and restores it in a finally
 * block, so other tests see the real value.
 */
package com.norsatix.crmandroid.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.norsatix.crmandroid.AppTestBase;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.activities.ActivitiesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import app.session.Session;
import crm.login.LoginState;

/** The root warning on opening the login screen, and the daily screen-lock warning after sign-in. */
@RunWith(RobolectricTestRunner.class)
public class WarningsTest extends AppTestBase {

    @Before
    public void signedOut() {
        Session.getInstance().reset();
        // setReason is static, so its value outlives a test; it is set back to 0 before each one.
        LoginState.setReason(0);
    }

    private static String title(AlertDialog dialog) {
        // AlertDialog has a setter for the title but no getter, so the title is read through the
        // Robolectric shadow.
        return shadowOf(dialog).getTitle().toString();
    }

    @Test
    public void rootedDeviceShowsRootWarning() {
        // a device with an id (not an emulator) built with test keys, which RootBeer reads as rooted
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // The real tags are kept so the finally block can put them back even when an assert fails.
        String tags = Build.TAGS;
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "test-keys");
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            // The dialog may appear after setup returns, so the test waits for it instead of
            // reading it at once.
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(login.getString(R.string.root_warning_dialog_title), title(dialog));
            // isShowing checks that the dialog was shown, not only built.
            assertTrue(dialog.isShowing());
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "TAGS", tags);
        }
    }

    @Test
    public void deviceWithoutScreenLockIsWarnedAfterSignIn() {
        Context app = RuntimeEnvironment.getApplication();
        // An insecure keyguard is how the test presents a device with no screen lock.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tapAndType(login.findViewById(R.id.email_edittext), USER);
        tapAndType(login.findViewById(R.id.password_edittext), PASSWORD);
        login.findViewById(R.id.email_sign_in_btn).performClick();
        // This warning only appears after the sign-in button, so the wait follows the click.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(login.getString(R.string.screen_lock_warning_title), title(dialog));

        // acknowledged: sign-in goes on to the landing screen
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(ActivitiesActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }
}
