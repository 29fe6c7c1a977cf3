/*
 * Drives the login screen against an in-process CrmServer, with SettingsStore pointed at that
 * server or at a dead address. signIn fills the form and taps the button. waitUntil then idles the
 * main looper in a loop until the expected result appears: a started landing activity, an alert
 * dialog, a toast, or the session ending. Each test starts from a reset Session on a device
 * reported as having a screen lock, and the login history is emptied afterwards. One test rebuilds
 * the HTTP clients through reflection with the debuggable flag set, and restores the original
 * clients in a finally block.
 */
package com.norsatix.crmandroid.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.norsatix.android.network.api.ApiClientBase;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.CrmApiClient;
import com.norsatix.crmandroid.api.login.LoginApi;
import com.norsatix.crmandroid.api.login.LoginRetroService;
import com.norsatix.crmandroid.ui.activities.ActivitiesActivity;
import com.norsatix.crmandroid.ui.login.LoginActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.security.SerializableBox;
import app.session.PicklistCache;
import app.session.Session;
import crm.core.SettingsStore;
import crm.login.LoginHistoryStore;
import crm.server.CrmServer;

/**
 * Sign-in through the login screen against the server replacement started in-process, with the
 * app's server setting pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Started once for the class and shared by every test, except the unreachable-server case,
     * which starts and stops its own.
     */
    private static CrmServer server;
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        CrmServer.useTrustStore();
        server = CrmServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A reset session means isLoggedIn is false at the start of each test, which the failure
        // tests then assert is unchanged.
        Session.getInstance().reset();
        // a device with a screen lock: no screen-lock warning after sign-in
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
    }

    @After
    public void forgetSignIns() {
        // the login history outlives the test: leave the login screen as a first start shows it
        LoginHistoryStore history = LoginHistoryStore.getInstance(app);
        // Each remembered user is removed and applied one by one, so the next LoginActivity built
        // starts with an empty history.
        for (SerializableBox<String> user : history.getLoginHistory()) {
            history.removeFromLoginHistory(user).apply();
        }
    }

    private void useServer(String url) {
        // Central login is switched off so the custom URL set here is the one the login request
        // uses.
        SettingsStore.getInstance(app).setUseCentralLogin(false).setCustomUrl(url).save();
    }

    private LoginActivity signIn(String email, String password) {
        // setup runs the activity through create, start and resume, so its views exist before the
        // fields are filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email_edittext)).setText(email);
        ((EditText) login.findViewById(R.id.password_edittext)).setText(password);
        // The click only starts the request; results arrive later and are picked up by waitUntil.
        login.findViewById(R.id.email_sign_in_btn).performClick();
        return login;
    }

    /**
     * Polls every 20 ms for up to 20 seconds, idling the main looper each time so results posted
     * to the UI thread actually run; it throws AssertionError with the awaited thing's name on
     * timeout.
     */
    private static void waitUntil(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Intent landing(LoginActivity login) throws InterruptedException {
        // peek leaves the intent in place, so the get below returns the same intent and consumes
        // it.
        waitUntil("the landing screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void directSignInReachesLandingScreen() throws Exception {
        useServer(server.url());

        Intent next = landing(signIn("demo.asmith", "Welcome1!"));

        // The intent is checked first and then built into a real activity, to show the landing
        // screen starts without finishing itself.
        assertEquals(ActivitiesActivity.class.getName(), next.getComponent().getClassName());
        ActivitiesActivity landing = Robolectric.buildActivity(ActivitiesActivity.class, next).setup().get();
        assertFalse(landing.isFinishing());
        assertTrue(landing.findViewById(R.id.main_container).isShown());
        assertTrue(Session.getInstance().isLoggedIn());
        // These session values come from the in-process server's answer for demo.asmith, so they
        // change if its demo data does.
        assertEquals(Integer.valueOf(11), Session.getInstance().getUserId());
        assertEquals(1, Session.getInstance().getFacilityId());
        assertEquals("Smith, Anna", Session.getInstance().getUserName());
        assertEquals(900, Session.getInstance().getTimeoutSeconds());
        // A non-empty picklist 4 shows the picklists were fetched and cached as part of sign-in.
        assertFalse(PicklistCache.getInstance().getPickListItems(4).isEmpty());
    }

    @Test
    public void debugBuildSignsInToTheServerItsCertificateNames() throws Exception {
        // a debuggable build checks the server's certificate and host name as a release build
        // does. Its HTTP clients and login service are built anew, as at such a build's start; the
        // clients the app holds come back afterwards, and the services built meanwhile are dropped.
        Field[] clients = {field(ApiClientBase.class, "primaryRetrofit"),
                field(ApiClientBase.class, "secondaryRetrofit"), field(LoginApi.class, "service")};
        // These are the static service caches; clearing them forces services to be created again
        // from the rebuilt clients.
        Map<?, ?>[] services = {(Map<?, ?>) field(ApiClientBase.class, "serviceCache").get(null),
                (Map<?, ?>) field(ApiClientBase.class, "centralServiceCache").get(null)};
        Object[] keptClients = new Object[clients.length];
        for (int i = 0; i < clients.length; i++) {
            keptClients[i] = clients[i].get(null);
            // Each held client is kept for the finally block and set to null so it gets built anew
            // under the debuggable flag.
            clients[i].set(null, null);
        }
        services[0].clear();
        services[1].clear();
        // FLAG_DEBUGGABLE is OR-ed into the live ApplicationInfo, so code reading the flag after
        // this point sees a debug build.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        try {
            // The login service is built explicitly here, so the sign-in below goes through a
            // client created while the flag is set.
            clients[2].set(null, CrmApiClient.getInstance().createPrimaryService(app, LoginRetroService.class));
            useServer(server.url());
            assertEquals(ActivitiesActivity.class.getName(),
                    landing(signIn("demo.asmith", "Welcome1!")).getComponent().getClassName());
        } finally {
            // The finally block restores the flag, the original clients and empty caches even if
            // the sign-in fails, so later tests use the normal clients.
            app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
            for (int i = 0; i < clients.length; i++) {
                clients[i].set(null, keptClients[i]);
            }
            services[0].clear();
            services[1].clear();
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        // getDeclaredField finds only fields declared on that exact class, and setAccessible lets
        // private static fields be read and written with a null target.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        useServer(server.url());

        signIn("demo.asmith", "not-the-password");
        waitUntil("the error dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog text is the server's message, not a string resource, so it tracks the
        // server's wording.
        assertEquals("Invalid username or password.", shadowOf(dialog).getMessage().toString());
        assertFalse(Session.getInstance().isLoggedIn());
    }

    @Test
    public void unreachableServerShowsNoConnection() throws Exception {
        // Starting and then stopping a server yields an address that is known to have nothing
        // listening, so the request fails to connect.
        CrmServer gone = CrmServer.start(0);
        String url = gone.url();
        gone.stop();
        useServer(url);

        signIn("demo.asmith", "Welcome1!");
        waitUntil("a toast", () -> ShadowToast.getTextOfLatestToast() != null);

        // A connection failure is reported with the no_internet_connection toast rather than a
        // dialog.
        assertEquals(app.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        assertFalse(Session.getInstance().isLoggedIn());
    }

    @Test
    public void logoutClearsTheSession() throws Exception {
        useServer(server.url());
        // no screen lock: after sign-in the warning offers to log out
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(false);

        LoginActivity login = signIn("demo.bjones", "Welcome1!");
        waitUntil("the screen-lock warning", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(Session.getInstance().isLoggedIn());
        // Pressing the positive button of that warning is the logout path whose effect is awaited
        // next.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        waitUntil("the session to end", () -> !Session.getInstance().isLoggedIn());
        // No landing intent was started, so logging out from the warning ends the session without
        // leaving the login screen.
        assertNull(shadowOf(login).peekNextStartedActivity());
    }
}
