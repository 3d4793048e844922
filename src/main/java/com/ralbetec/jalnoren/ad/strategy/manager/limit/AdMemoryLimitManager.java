package com.ralbetec.jalnoren.ad.strategy.manager.limit;

import android.app.ActivityManager;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps an ad from showing while the device is low on memory; a placement so refused stays refused
 * until the next config (reset), so it does not try again at each show.
 */
public class AdMemoryLimitManager {
    private static final AdMemoryLimitManager INSTANCE = new AdMemoryLimitManager();
    private final Set<String> limitedPlacements = new HashSet<>();

    public static AdMemoryLimitManager getInstance() {
        return INSTANCE;
    }

    /** True when the device reports low memory: the show is refused. */
    public synchronized boolean beforeShowLimitForMemory(Context context, String placementId) {
        if (limitedPlacements.contains(placementId)) {
            return true;
        }
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        if (info.lowMemory) {
            limitedPlacements.add(placementId);
            return true;
        }
        return false;
    }

    public synchronized void reset() {
        limitedPlacements.clear();
    }
}
