package com.ralbetec.jalnoren.ad.core.internal.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * Knows the app's current (last resumed) activity, once BBAdPlatformHelper.init registered it.
 */
public class UIUtil {
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private static Application registered;

    /** Registers once per application: the ad SDK and the recommend SDK both call it at their init. */
    public static synchronized void register(Application application) {
        if (application == null || application == registered) {
            return;
        }
        registered = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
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
                if (currentActivity.get() == activity) {
                    currentActivity = new WeakReference<>(null);
                }
            }
        });
    }

    public static Activity getCurrentActivity() {
        return currentActivity.get();
    }

    /** The running application, from the framework (for code that runs before the SDK's init). */
    public static Application getCurApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Throwable e) {
            return null;
        }
    }

    /** The view's layout params, or new wrap-content ones when it has none. */
    public static ViewGroup.LayoutParams getLayoutParams(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return params != null ? params : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
