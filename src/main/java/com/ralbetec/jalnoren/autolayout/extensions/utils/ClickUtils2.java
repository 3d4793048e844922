/*
 * Detects a repeated click on the same view within a time window, using static state shared by
 * every caller in the process.
 */
package com.ralbetec.jalnoren.autolayout.extensions.utils;

import android.view.View;

/**
 * 仅控制同一控件快速点击
 */
public final class ClickUtils2 {
    private ClickUtils2() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Only accepted clicks update these, so the window is measured from the last accepted click.
     */
    private static long lastClickTime;
    private static int lastClickViewId;
    private static final long DEFAULT_INTERVAL = 1000L;

    /**
     * 判断是否是快速点击
     *
     * @param interval 时间间隔（单位：ms）
     * @return true:是，false:不是
     */
    public static boolean isRepeatClick(View v, long interval) {
        boolean isRepeat = false;
        long currentTime = System.currentTimeMillis();
        int viewId = v.getId();
        long timeRange = currentTime - lastClickTime;
        // Views with the same id, including views with no id, count as the same view. With an
        // interval of 1000, clicks at 0, 600 and 1100 ms give false, true, false, because 1100 is
        // not below 1000. A zero or negative gap, as from a clock step back, is never a repeat.
        if (0L < timeRange && timeRange < interval && viewId == lastClickViewId) {
            isRepeat = true;
        } else {
            lastClickTime = currentTime;
            lastClickViewId = viewId;
        }
        return isRepeat;
    }

    /**
     * 判断是否是快速点击
     *
     * @return true:是，false:不是
     */
    public static boolean isFastDoubleClick(View view) {
        return isRepeatClick(view, DEFAULT_INTERVAL);
    }
}
