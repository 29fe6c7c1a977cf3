/*
 * Drives the settings screen opened from the login screen's gear button in Robolectric, and checks
 * how it stores and uses its values. Before each test the stored custom URL names a server that
 * was started and stopped again, so the field's first value can be told apart from the live
 * server's URL typed in. Values are only checked after Back, which is where the screen writes them
 * to SettingsStore. A sign-in then proves the login screen uses what was saved. The
 * acknowledgements row must show the bundled license text with its ";;" lines removed.
 */
package com.norsatix.crmandroid.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.norsatix.android.ui.settings.PccNotificationActivity;
import com.norsatix.crmandroid.AppTestBase;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.activities.ActivitiesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.session.Session;
import crm.core.SettingsStore;
import crm.server.CrmServer;

/** The server settings screen from the login screen's gear: URL, central login, acknowledgements. */
@RunWith(RobolectricTestRunner.class)
public class ServerSettingsTest extends AppTestBase {
    private LoginActivity login;
    /**
     * URL of a server that no longer runs; the URL field must show it when the screen opens, which
     * proves the screen reads the stored value.
     */
    private String deadUrl;

    @Before
    public void pointAtDeadServer() throws Exception {
        // Session is a singleton, so it is reset before the login screen is built and that screen
        // starts from a fresh state.
        Session.getInstance().reset();
        // The server is started only to take its URL and is stopped at once, leaving deadUrl as an
        // address where nothing answers.
        CrmServer gone = CrmServer.start(0);
        deadUrl = gone.url();
        gone.stop();
        // Saved before LoginActivity is built, so both the login screen and the settings screen
        // read deadUrl rather than the live server's URL.
        SettingsStore.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).setCustomUrl(deadUrl).save();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private Activity openSettings() throws Exception {
        login.findViewById(R.id.setting_btn).performClick();
        Intent next = nextStarted(login);
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        return launch(next);
    }

    private void signInHere() {
        tapAndType(login.findViewById(R.id.email_edittext), USER);
        tapAndType(login.findViewById(R.id.password_edittext), PASSWORD);
        login.findViewById(R.id.email_sign_in_btn).performClick();
        // The sign-in counts as passed only when the next started component is ActivitiesActivity.
        assertEquals(ActivitiesActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void urlIsSavedOnBackAndUsed() throws Exception {
        Activity settings = openSettings();
        EditText url = settings.findViewById(R.id.url_editText);
        // The first value comes from pointAtDeadServer.
        assertEquals(deadUrl, url.getText().toString());
        tapAndType(url, server.url());
        // Back is the save step: after it the activity is finishing and the store already holds
        // the typed URL.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        assertEquals(server.url(), SettingsStore.getInstance(settings).getCustomUrl());
        // The sign-in can only reach ActivitiesActivity through the URL just stored, because the
        // earlier value was deadUrl.
        signInHere();
    }

    @Test
    public void centralLoginSwitchIsSavedOnBackAndUsed() throws Exception {
        Activity settings = openSettings();
        ((Switch) settings.findViewById(R.id.use_central_login_switch)).setChecked(true);
        tapAndType(settings.findViewById(R.id.url_editText), server.url());
        settings.onBackPressed();
        SettingsStore store = SettingsStore.getInstance(settings);
        assertTrue(store.isUsingCentralLogin());
        assertEquals(server.url(), store.getCentralUrl());
        signInHere();
        // the central server named the server the sign-in then used
        assertEquals(server.url(), store.getCustomUrl());
    }

    @Test
    public void acknowledgementsShowLicenseText() throws Exception {
        Activity settings = openSettings();
        settings.findViewById(R.id.setting_acknowledge_container).performClick();
        Intent next = nextStarted(settings);
        assertEquals(PccNotificationActivity.class.getName(), next.getComponent().getClassName());
        Activity notes = launch(next);
        StringBuilder expected = new StringBuilder();
        // The path is relative to the working directory, so the test must run from the module
        // folder. Lines starting with ";;" are dropped and each kept line ends with '\n'; for
        // example "A", ";;x", "B" give "A\nB\n".
        for (String line : Files.readAllLines(Paths.get("src/main/assets/license.txt"), StandardCharsets.UTF_8)) {
            if (!line.startsWith(";;")) {
                expected.append(line).append('\n');
            }
        }
        // The comparison is exact, so the screen must drop the same lines and end every kept line
        // with a newline.
        assertEquals(expected.toString(), ((TextView) notes.findViewById(R.id.text_view)).getText().toString());
    }
}
