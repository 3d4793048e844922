/*
 * Helpers for checking whether an activity is still usable and for starting activities from any
 * thread. The start methods post their work to the UI thread through HandlerUtil and use
 * AppContextHolder's current activity when none is given. They print and swallow any exception and
 * apply a fade-in transition after each start. The Context-based check unwraps ContextWrapper
 * chains to find the activity.
 */
package com.ralbetec.jalnoren.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.baseservice.R;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ActivityUtil {

    @NotNull
    public static final ActivityUtil INSTANCE = new ActivityUtil();

    private ActivityUtil() {
    }

    /** 判断Activity是否销毁
     * @param activity Activity
     * @return true: 销毁 false: 未销毁
     */
    @JvmStatic
    public static final boolean isDestroy(@Nullable Activity activity) {
        // A null activity counts as destroyed, so one call guards every later use of it.
        return null == activity || activity.isFinishing() || activity.isDestroyed();
    }

    /** 判断当前页面的方向是否是横屏，activity 为 null 时视为横屏
     * @return 当前页面的方向是否是横屏 true:横屏, false:其他
     */
    @JvmStatic
    public static final boolean isOrientationLandscape(@Nullable Activity activity){
        if (null == activity){
            return true;
        }
        // Example: a portrait or undefined orientation returns false, while a null activity was
        // already reported as landscape above.
        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE){
            return true;
        }
        return false;
    }

    /**
     * Recursively follows getBaseContext until an Activity is found. An Application context ends
     * at a base context that is neither an Activity nor a wrapper, so it gives null.
     */
    public final @Nullable Activity getActivity(@Nullable Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            return getActivity(baseContext);
        }

        return null;
    }

    /**
     * 判断Activity是否销毁
     *
     * @param context 上下文
     * @return true: 销毁 false: 未销毁
     */
    @JvmStatic
    public static final boolean isDestroy(@Nullable Context context) {
        // A context with no activity behind it, such as the application context, is reported as
        // destroyed.
        Activity activity = INSTANCE.getActivity(context);
        if (null == activity) {
            return true;
        } else {
            return isDestroy(activity);
        }
    }

    /**
     * startActivity
     *
     * @param intent Intent
     */
    @JvmStatic
    public static final void startActivity(@Nullable Intent intent) {
        // The current activity is read now, on the calling thread, not when the UI-thread task
        // later runs.
        Activity activity = AppContextHolder.getCurrentActivity();
        startActivity(activity, intent);
    }

    /**
     * startActivity
     *
     * @param activity Activity
     * @param intent Intent
     */
    @JvmStatic
    public static final void startActivity(@Nullable Activity activity, @Nullable Intent intent) {

        // The null check runs inside the UI-thread task, so a null activity quietly does nothing.
        HandlerUtil.runOnUiThread(() -> {
            if (activity != null) {
                try {
                    activity.startActivity(intent);
                    // fade_in animates the incoming screen and slide_null is given as the outgoing
                    // screen's animation.
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * startActivityForResult
     *
     * @param intent Intent
     * @param requestCode requestCode
     */
    @JvmStatic
    public static final void startActivityForResult(@Nullable Intent intent, int requestCode) {
        Activity activity = AppContextHolder.getCurrentActivity();
        startActivityForResult(activity, intent, requestCode);
    }

    /**
     * startActivityForResult
     *
     * @param intent Intent
     */
    @JvmStatic
    public static final void startActivityForResult(@Nullable Intent intent) {
        // Calls startActivity rather than startActivityForResult, so no result is delivered. It
        // reads the current activity inside the task, when it runs on the UI thread.
        HandlerUtil.runOnUiThread(() -> {
            try {
                Activity activity = AppContextHolder.getCurrentActivity();
                if (activity != null) {
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * startActivityForResult
     *
     * @param activity Activity
     * @param intent Intent
     * @param requestCode requestCode
     */
    @JvmStatic
    public static final void startActivityForResult(@Nullable Activity activity, @Nullable Intent intent, int requestCode) {
        HandlerUtil.runOnUiThread(() -> {
            if (activity != null) {
                try {
                    // The result comes back to this activity's onActivityResult with the given
                    // requestCode.
                    activity.startActivityForResult(intent, requestCode);
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
