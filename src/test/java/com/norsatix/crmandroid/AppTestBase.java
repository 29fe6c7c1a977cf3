package com.norsatix.crmandroid;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import com.norsatix.crmandroid.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import crm.core.SettingsStore;
import crm.server.CrmServer;

/**
 * Base of the tests that run the app's jobs: a server replacement for each test, trusted by the
 * JVM, the app's server setting pointed at it, and the way in through the login screen.
 */
public abstract class AppTestBase {

    /** The first user of stubs/server's data file. */
    protected static final String USER = "demo.asmith";
    protected static final String PASSWORD = "Welcome1!";

    protected static CrmServer server;

    @Before
    public void pointAppAtServer() throws Exception {
        // a fresh server, and so a fresh store, for each test: no test sees another's changes
        CrmServer.useTrustStore();
        server = CrmServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        SettingsStore.getInstance(app).setCustomUrl(server.url()).setUseCentralLogin(false).save();
        // a device with a screen lock, so the daily screen-lock warning stays away
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
    }

    /**
     * Stops the test's server, and gives the next test the fresh EventBus a new app start would
     * have: the default bus is static, and
     * the screens of an ended test stay registered on it, with its main-thread poster tied to a
     * looper that the runner has reset.
     */
    @After
    public void endTest() throws Exception {
        server.stop();
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Signs in through the login screen as the data file's first user; returns the landing screen. */
    protected Activity signIn() throws Exception {
        return signIn(USER, PASSWORD);
    }

    protected Activity signIn(String user, String password) throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tapAndType(login.findViewById(R.id.email_edittext), user);
        tapAndType(login.findViewById(R.id.password_edittext), password);
        login.findViewById(R.id.email_sign_in_btn).performClick();
        return launch(nextStarted(login));
    }

    /** The screen the activity starts next, waiting for the server's answers to arrive. */
    protected Intent nextStarted(Activity from) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Creates, starts and resumes the activity the intent names. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        T activity = (T) Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    protected void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        throw new AssertionError("condition not reached");
    }

    /**
     * Types into a form field, a text box or a row holding one, as a finger and a keyboard do: a
     * tap where its box is, then the keys, which replace what the box held. Fails when the tap
     * leaves the box without the cursor.
     */
    protected void tapAndType(View field, String text) {
        EditText box = first(field, EditText.class);
        int[] fieldAt = new int[2];
        int[] boxAt = new int[2];
        field.getLocationInWindow(fieldAt);
        box.getLocationInWindow(boxAt);
        float x = boxAt[0] - fieldAt[0] + box.getWidth() / 2f;
        float y = boxAt[1] - fieldAt[1] + box.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        assertTrue("a tap puts no cursor in the field", box.isFocused());
        InputConnection keys = box.onCreateInputConnection(new EditorInfo());
        keys.setSelection(0, box.length());
        keys.commitText(text, 1);
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a text view under view, view included, contains the text. */
    protected static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The first view of this type under root, root included; null when there is none. */
    protected static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
