/*
 * Sets up process-wide state when the app process starts: a static self reference, the log tag and
 * level, an EventBus subscriber that sends API request events off the posting thread, a lifecycle
 * callback that marks every activity window secure and counts activity starts and stops, and the
 * dependency component. isInForeground compares the two counters. getComponent returns null until
 * onCreate has run.
 */
package com.norsatix.crmandroid;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.norsatix.android.network.api.PccRawBaseRequest;

import crm.di.AppComponent;
import crm.install.ContextInstaller;
import crm.logging.Logger;
import crm.util.AppDynamicsStarter;
import crm.util.NoOpConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CrmApplication extends Application {

    /**
     * These counters are static and shared, and they are only ever incremented, never reset. Their
     * difference is the number of started activities not yet stopped. For example, three starts
     * and two stops leave one visible activity.
     */
    private static int startedActivityCount;
    private static int stoppedActivityCount;
    private AppComponent component;

    {
        // Runs during construction, before attachBaseContext and onCreate, so instance is set
        // before any lifecycle hook. Assigning a static field declared further down is legal here.
        instance = this;
    }

    public static CrmApplication instance;

    public static boolean isInForeground() {
        // True when at least one started activity has not yet been stopped. Before any activity
        // starts both counters are zero and this returns false.
        return startedActivityCount > stoppedActivityCount;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Called only after super.attachBaseContext, so the application already has a base context
        // when the installer receives it.
        ContextInstaller.install(this);
    }

    public AppComponent getComponent() {
        return component;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.setTag("CRM");
        Logger.setLogLevel(Logger.LogLevel.ERROR);
        Logger.log("register event bus for Api requests");
        // From here on, onEventPccRequest receives every PccRawBaseRequest posted to the default
        // bus until onTerminate unregisters it.
        EventBus.getDefault().register(this);

        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Block screenshots and display on non-secure screens
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                ++startedActivityCount;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                ++stoppedActivityCount;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });

        // component stays null until this assignment, so getComponent called earlier in startup
        // returns null.
        component = new NoOpConfig();
        AppDynamicsStarter.start(getApplicationContext());
    }

    /**
     * ASYNC mode delivers each event on a background thread from the EventBus pool. The blocking
     * postRequestSync call therefore never runs on the thread that posted the event, even when
     * that is the main thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventPccRequest(PccRawBaseRequest event) {
        event.postRequestSync();
    }

    @Override
    public void onTerminate() {
        Logger.log("unregister event bus for Api requests");
        EventBus.getDefault().unregister(this);
        super.onTerminate();
    }
}
