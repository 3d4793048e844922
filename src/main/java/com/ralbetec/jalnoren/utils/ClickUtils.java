package com.ralbetec.jalnoren.utils;

import android.view.View;

/*
 * Use:防重复点击
 */
public class ClickUtils {

    private static final long DOUBLE_CLICK_INTERVAL = 800L;
    /** The lock window of clickLock. */
    private static final long CLICK_LOCK_INTERVAL = 1000L;

    /** When the last click that clickLock let through happened; its caller sets it. */
    public static long lastTime;

    private static long lastClickTime;
    private static int lastClickViewId;

    /** True while currentTime lies within the lock window after lastTime. */
    public static boolean clickLock(long currentTime) {
        long gap = currentTime - lastTime;
        return gap >= 0 && gap < CLICK_LOCK_INTERVAL;
    }

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(null, DOUBLE_CLICK_INTERVAL);
    }

    public static boolean isFastDoubleClick(View view) {
        return isFastDoubleClick(view, DOUBLE_CLICK_INTERVAL);
    }

    /** True for a second click on the same view within interval; other clicks open a new window. */
    public static boolean isFastDoubleClick(View view, long interval) {
        long now = System.currentTimeMillis();
        int viewId = view != null ? view.getId() : 0;
        long gap = now - lastClickTime;
        if (0 < gap && gap < interval && viewId == lastClickViewId) {
            return true;
        }
        lastClickTime = now;
        lastClickViewId = viewId;
        return false;
    }
}
