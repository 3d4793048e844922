/*
 * Singleton ActionListener that logs step timings: each onAction reports time since the previous
 * action and since the start, and onDismiss restarts both clocks. State is static, so all users
 * share one timeline.
 */
package com.ralbetec.jalnoren.ds.utils;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.ds.base.base.ActionListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 调试计时工具
 */
public final class DebugTimer implements ActionListener {
    @NotNull
    private static final String tag = "DebugTestUtil";
    private static long startTime;
    private static long lastTime;

    @NotNull
    public static final DebugTimer instance = new DebugTimer();

    private DebugTimer() {
    }

    public final long getStartTime() {
        return startTime;
    }

    public final void setStartTime(long value) {
        startTime = value;
    }

    public final long getLastTime() {
        return lastTime;
    }

    public final void setLastTime(long value) {
        lastTime = value;
    }

    @Override
    public void onAction(@Nullable String tag) {
        long now = System.currentTimeMillis();
        // With start 1000 and last 1300, an action at 1500 logs 200 and 500; before any onDismiss
        // both fields are 0, so the first figures equal the raw clock.
        LogUtil.e(DebugTimer.tag, tag + " 耗时:" + (now - lastTime) + " 总耗时:" + (now - startTime));
        lastTime = now;
    }

    @Override
    public void onDismiss() {
        startTime = lastTime = System.currentTimeMillis();
    }
}
