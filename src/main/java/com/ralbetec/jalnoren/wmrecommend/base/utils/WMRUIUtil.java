/*
 * Keeps a weak reference to the most recently resumed activity, updated by lifecycle callbacks
 * that init registers once on the Application. Resume replaces the reference, and destroy clears
 * it only for the same activity. getCurrentActivity returns null until init has run and some
 * activity has resumed.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Tracks the resumed activity once init registers it with the application.
 */
public class WMRUIUtil {

    /**
     * Weak so the tracked activity can still be collected; the initial empty reference lets get
     * return null instead of throwing.
     */
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private static boolean registered;

    public static synchronized void init(Context context) {
        // A context whose application context is not an Application leaves registered false, so a
        // later call can still register.
        if (registered || !(context.getApplicationContext() instanceof Application)) {
            return;
        }
        // Set before registering, inside the class lock, so two calls never add two sets of
        // callbacks.
        registered = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        // Pause does not clear the reference, so a paused activity that is still
                        // alive is returned until another resumes or it is destroyed.
                        currentActivity = new WeakReference<>(activity);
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
                        // The identity check keeps a newer activity: if A is destroyed after B
                        // resumed, B stays current.
                        if (currentActivity.get() == activity) {
                            currentActivity = new WeakReference<>(null);
                        }
                    }
                });
    }

    public static Activity getCurrentActivity() {
        // May be null: before the first resume, after the tracked activity is destroyed, or once
        // it has been collected.
        return currentActivity.get();
    }
}
