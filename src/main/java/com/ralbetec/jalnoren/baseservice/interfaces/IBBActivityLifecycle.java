/*
 * Default implementations of every Android activity lifecycle callback: create, start, resume,
 * pause, stop, save state and destroy. Each one hands the implementing object and the callback's
 * own arguments, unchanged, to the matching static ActivityLifecycleDispatcher method. A module
 * that implements this interface therefore needs no method bodies of its own. If it overrides a
 * callback without calling the interface default, that event is not passed to the dispatcher for
 * that module.
 */
package com.ralbetec.jalnoren.baseservice.interfaces;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Activity lifecycle callbacks for modules. Each callback defaults to ActivityLifecycleDispatcher.
 */
public interface IBBActivityLifecycle extends Application.ActivityLifecycleCallbacks {

    @Override
    default void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        ActivityLifecycleDispatcher.notifyCreate(this, activity, savedInstanceState);
    }

    @Override
    default void onActivityStarted(@NonNull Activity activity) {
        ActivityLifecycleDispatcher.notifyStart(this, activity);
    }

    @Override
    default void onActivityResumed(@NonNull Activity activity) {
        ActivityLifecycleDispatcher.notifyResume(this, activity);
    }

    @Override
    default void onActivityPaused(@NonNull Activity activity) {
        ActivityLifecycleDispatcher.notifyPause(this, activity);
    }

    @Override
    default void onActivityStopped(@NonNull Activity activity) {
        ActivityLifecycleDispatcher.notifyStop(this, activity);
    }

    @Override
    default void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        ActivityLifecycleDispatcher.notifySaveInstanceState(this, activity, outState);
    }

    @Override
    default void onActivityDestroyed(@NonNull Activity activity) {
        ActivityLifecycleDispatcher.notifyDestroy(this, activity);
    }
}
