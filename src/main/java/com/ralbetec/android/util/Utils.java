/*
 * Keeps one Application for the utility classes: init stores it, and getApp returns it, falling
 * back to a reflective call to ActivityThread.currentApplication when init was never called.
 */
package com.ralbetec.android.util;

import android.annotation.SuppressLint;
import android.app.Application;

/**
 * Holds the application for the utilities of this package. Before {@link #init} the running
 * process's application is taken.
 */
public final class Utils {

    @SuppressLint("StaticFieldLeak")
    private static Application sApp;

    private Utils() {
    }

    public static void init(Application app) {
        // A null argument is ignored, so any value stored earlier is kept.
        if (app != null) {
            sApp = app;
        }
    }

    public static Application getApp() {
        if (sApp == null) {
            try {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                sApp = (Application) activityThread.getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("Utils.init(application) has not been called", e);
            }
            // The reflective call can return null without throwing, and that case fails the same
            // way as a failed lookup.
            if (sApp == null) {
                throw new IllegalStateException("Utils.init(application) has not been called");
            }
        }
        return sApp;
    }
}
