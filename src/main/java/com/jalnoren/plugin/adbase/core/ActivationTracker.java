/*
 * Records when the app was first and most recently activated, in epoch milliseconds. The first
 * time is persisted through AdBasePluginSp, while the latest lives only in a static field. Both
 * getters return 0 until recordActivation has run in the current process.
 */
package com.jalnoren.plugin.adbase.core;

import com.jalnoren.plugin.adbase.utils.AdBasePluginSp;

import org.jetbrains.annotations.NotNull;

/**
 * 描述：激活时间相关
 */
public final class ActivationTracker {

    @NotNull
    public static final ActivationTracker INSTANCE = new ActivationTracker();

    private static long firstActivateTime;
    private static long latestActivateTime;

    private ActivationTracker() {
    }

    /**
     * 注册激活时间
     */
    public final void recordActivation() {
        firstActivateTime = AdBasePluginSp.INSTANCE.getLong("SP_KEY_APP_FIRST_ACTIVATE_TIME", -1L);
        // -1 marks a missing entry, so only the first run stores the current time and later runs
        // reuse the stored one.
        if (firstActivateTime == -1L) {
            firstActivateTime = System.currentTimeMillis();
            AdBasePluginSp.INSTANCE.putLong("SP_KEY_APP_FIRST_ACTIVATE_TIME", firstActivateTime);
        }
        latestActivateTime = System.currentTimeMillis();
    }

    public final long getFirstActivateTime() {
        return firstActivateTime;
    }

    public final long getLatestActivateTime() {
        return latestActivateTime;
    }
}
