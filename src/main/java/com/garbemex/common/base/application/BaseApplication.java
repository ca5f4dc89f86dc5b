/*
 * Sets the static instance and context in onCreate and installs the crash handler. From then on
 * getAppContext can serve callers with no context of their own, and the lifecycle callbacks keep
 * the activities list in creation order.
 */
package com.garbemex.common.base.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Application base that keeps the application context, tracks the live activities so exitApp can
 * finish them all, and hands uncaught exceptions to onUncaughtException.
 */
public abstract class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {

    public static BaseApplication instance;

    public Context context;

    public final List<Activity> activities = new ArrayList<>();

    /**
     * Throws NullPointerException if called before onCreate has set instance.
     */
    public static Context getAppContext() {
        return instance.context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance and context are set before the handler below is installed, because that handler
        // passes context on.
        instance = this;
        context = getApplicationContext();
        // Registering this object is what feeds onActivityCreated and onActivityDestroyed, and so
        // the activities list.
        registerActivityLifecycleCallbacks(this);
        // The default handler applies to every thread that has no handler of its own.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                onUncaughtException(context, thread, ex);
            }
        });
    }

    public abstract void onUncaughtException(Context context, Thread thread, Throwable ex);

    /**
     * Finishes every activity still alive, which leaves the app.
     */
    public void exitApp() {
        // Iterates a copy, so a removal by onActivityDestroyed during the loop cannot throw
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removes by equality, so only this activity leaves the list; others created earlier or
        // later stay.
        activities.remove(activity);
    }
}
