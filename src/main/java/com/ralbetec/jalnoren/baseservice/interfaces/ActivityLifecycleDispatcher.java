/*
 * Static handlers for each activity lifecycle stage. Every method ignores its arguments and
 * returns at once, so calling any of them has no effect.
 */
package com.ralbetec.jalnoren.baseservice.interfaces;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * IBBActivityLifecycle 各回调的默认空实现。
 */
public final class ActivityLifecycleDispatcher {

    /**
     * The body is empty, so a null lifecycle is never dereferenced here or in the other methods.
     */
    public static void notifyCreate(IBBActivityLifecycle lifecycle, @NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    public static void notifyStart(IBBActivityLifecycle lifecycle, @NonNull Activity activity) {
    }

    public static void notifyResume(IBBActivityLifecycle lifecycle, @NonNull Activity activity) {
    }

    public static void notifyPause(IBBActivityLifecycle lifecycle, @NonNull Activity activity) {
    }

    public static void notifySaveInstanceState(IBBActivityLifecycle lifecycle, @NonNull Activity activity, @NonNull Bundle outState) {
    }

    public static void notifyStop(IBBActivityLifecycle lifecycle, @NonNull Activity activity) {
    }

    public static void notifyDestroy(IBBActivityLifecycle lifecycle, @NonNull Activity activity) {
    }
}
