/*
 * Starts the app's launcher screen under Robolectric and prints what it shows, without a device.
 * main passes the server URL to the nested Screen test in a system property and runs Screen
 * through JUnitCore. Screen.show saves that URL in the app settings with central login off, then
 * starts the activity the manifest names as launcher. It then walks the window's view tree and
 * prints labelled buttons, texts and hints. The process exits with 2 when no URL is given, 0 when
 * the run passes, and 1 otherwise after printing each failure's trace.
 */
package com.norsatix.crmandroid;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import crm.core.SettingsStore;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, its host here: points the app's server setting at the URL
 * given as the first argument, launches the launcher activity the manifest names, and prints what
 * its visible views show.
 */
public class StartApp {

    public static void main(String[] args) {
        if (args.length < 1) {
            System.err.println("usage: StartApp <server URL, e.g. https://127.0.0.1:8443/>");
            System.exit(2);
        }
        // A system property carries the URL because JUnitCore creates Screen itself, so no
        // argument can reach the test any other way.
        System.setProperty("crm.server.url", args[0]);
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Running through JUnitCore lets the Robolectric runner set up the app environment that
        // Screen.show relies on.
        Result result = JUnitCore.runClasses(Screen.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Screen {
        @Test
        public void show() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            // Saved before the activity is built so the launcher screen reads this server and
            // central login setting when it is created.
            SettingsStore.getInstance(app).setCustomUrl(System.getProperty("crm.server.url")).setUseCentralLogin(false).save();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The launcher is taken from the manifest's launch intent rather than a fixed class,
            // so this keeps working if the manifest names another start activity.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            System.out.println(launcher.getName() + " (server " + SettingsStore.getInstance(app).getCustomUrl() + ")");
            print(activity.getWindow().getDecorView());
        }

        private static void print(View view) {
            // isShown is false when this view or any ancestor is hidden, so returning here skips
            // the whole hidden subtree.
            if (!view.isShown()) {
                return;
            }
            // A view without an id prints an empty name instead of looking up a resource entry.
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            // Image buttons carry no text, so their content description is the only label worth
            // printing.
            if (view instanceof ImageButton && !TextUtils.isEmpty(view.getContentDescription())) {
                System.out.println("  " + view.getClass().getSimpleName() + " " + id + " description=\"" + view.getContentDescription() + "\"");
            }
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                // A text view with neither text nor hint prints nothing; otherwise only the parts
                // that are non-empty are appended.
                if (!TextUtils.isEmpty(textView.getText()) || !TextUtils.isEmpty(textView.getHint())) {
                    System.out.println("  " + view.getClass().getSimpleName() + " " + id
                            + (TextUtils.isEmpty(textView.getText()) ? "" : " text=\"" + textView.getText() + "\"")
                            + (TextUtils.isEmpty(textView.getHint()) ? "" : " hint=\"" + textView.getHint() + "\""));
                }
            }
            // Children are visited in order, so the output follows the layout's depth-first order.
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    print(group.getChildAt(i));
                }
            }
        }
    }
}
