/*
 * Checks that the app class is CrmApplication and that the activity the manifest marks as launcher
 * opens the login screen. The test requires the email field, password field, sign-in button and
 * settings button to be shown, and the hints and button label to match their string resources.
 */
package com.norsatix.crmandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: the launcher activity the manifest names shows the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsLoginScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric builds the application class the manifest declares, so this also checks that
        // the manifest names CrmApplication.
        assertTrue(app instanceof CrmApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is read from the package's launch intent, so the test covers whatever
        // start activity the manifest names.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);

        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        EditText email = activity.findViewById(R.id.email_edittext);
        EditText password = activity.findViewById(R.id.password_edittext);
        Button signIn = activity.findViewById(R.id.email_sign_in_btn);
        assertTrue(email.isShown() && password.isShown() && signIn.isShown());
        assertTrue(activity.findViewById(R.id.setting_btn).isShown());
        // Hints and labels are compared with string resources rather than literals, so they hold
        // for whichever locale the resources resolve to.
        assertEquals(app.getString(R.string.prompt_loginname), email.getHint().toString());
        assertEquals(app.getString(R.string.prompt_password), password.getHint().toString());
        assertEquals(app.getString(R.string.action_login), signIn.getText().toString());
    }
}
