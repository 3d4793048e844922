/*
 * Debounces clicks with static state shared by every caller: a click counts as a fast repeat when
 * it hits the same view id within the interval after the last accepted click.
 */
package com.ralbetec.jalnoren.pc.core.utils;

import android.view.View;

import androidx.annotation.Nullable;

public final class ClickUtils {

    private static final long DOUBLE_CLICK_INTERVAL = 800L;
    private static long lastClickTime;
    private static int lastClickViewId;

    private ClickUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static boolean isFastDoubleClick(@Nullable View view) {
        return isFastDoubleClick(view, DOUBLE_CLICK_INTERVAL);
    }

    /**
     * Resets only the timestamp, so the next click on the previously recorded view within the
     * interval reports a repeat.
     */
    public static void upFastDoubleClick() {
        lastClickTime = System.currentTimeMillis();
    }

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(null);
    }

    /**
     * @param view     控件
     * @param interval double click interval
     * @return true=双击;false=非双击;
     */
    public static boolean isFastDoubleClick(@Nullable View view, long interval) {
        long curTime = System.currentTimeMillis();
        int viewId = view != null ? view.getId() : 0;
        long timeInterval = curTime - lastClickTime;

        // A repeat returns early without updating state, so the window runs from the accepted
        // click: clicks at 1000, 1500 and 1900 ms give false, true, false. A null view counts as
        // id 0.
        if (0 < timeInterval && timeInterval < interval
                && viewId == lastClickViewId) {
            return true;
        }

        lastClickTime = curTime;
        lastClickViewId = viewId;

        return false;
    }
}
