/*
 * Static handlers for home page lifecycle events. Every one is empty except two: the intercept
 * check always answers false, and the first-show handler forwards to the lifecycle only when
 * isFirstShow is true.
 */
package com.ralbetec.jalnoren.baseservice.interfaces;

import android.app.Activity;

/**
 * IBBHomePageLifecycle 各回调的默认实现
 */

public final class HomePageLifecycleDispatcher {

    public static void dispatchHomePageShow(IBBHomePageLifecycle lifecycle, Activity activityFrom) {
    }

    public static void dispatchHomePageHide(IBBHomePageLifecycle lifecycle) {
    }

    public static void dispatchHomePageCreate(IBBHomePageLifecycle lifecycle, Activity activityFrom) {
    }

    public static void dispatchHomePageStart(IBBHomePageLifecycle lifecycle, Activity activityFrom) {
    }

    public static boolean dispatchHomePageIntercept(IBBHomePageLifecycle lifecycle) {
        // Always false, so by default the home page is not intercepted.
        return false;
    }

    public static void dispatchHomePageResume(IBBHomePageLifecycle lifecycle, Activity activityFrom) {
    }

    public static void dispatchHomePageStop(IBBHomePageLifecycle lifecycle) {
    }

    public static void dispatchHomePageNewIntent(IBBHomePageLifecycle lifecycle, Activity activityFrom) {

    }

    public static void dispatchHomePageFirstShow(IBBHomePageLifecycle lifecycle, boolean isFirstShow) {
        // Only on true is the lifecycle used, and it must be non-null then; on false it is never
        // touched.
        if (isFirstShow) {
            lifecycle.onHomePageFirstShow();
        }
    }

    public static void dispatchHomePageDestroy(IBBHomePageLifecycle lifecycle) {
    }
}
