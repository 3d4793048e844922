/*
 * Stateless singleton with null-tolerant checks on an Activity's lifecycle and screen orientation.
 */
package com.ralbetec.jalnoren.utils;

import android.app.Activity;
import android.content.res.Configuration;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Description Activity 工具类
 */
public final class BBActivityUtil {

    @NotNull
    public static final BBActivityUtil INSTANCE = new BBActivityUtil();

    private BBActivityUtil() {
    }

    /**
     * 判断 activity 是否已经销毁
     * @param activity 宿主
     * @return true 表示已经或者即将销毁
     */
    public final boolean isDestroy(@Nullable Activity activity) {
        // A null activity counts as destroyed, and isFinishing covers one that is still alive but
        // already closing.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * 宿主是否已经为横屏
     * @param activity 宿主
     */
    public final boolean isOrientationLandscape(@Nullable Activity activity) {
        // A null activity is reported as landscape.
        if(activity == null) {
            return true;
        }
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
