/*
 * Records, process-wide, the time passed in for each ad unit's last failed request. A later
 * failure for the same unit overwrites the earlier time.
 */
package com.ralbetec.jalnoren.ad.strategy.manager.limit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * When each ad unit last failed its request.
 */
public class AdSourceRequestFailManager {
    private static final AdSourceRequestFailManager INSTANCE = new AdSourceRequestFailManager();
    private final Map<String, Long> failTimes = new ConcurrentHashMap<>();

    public static AdSourceRequestFailManager getInstance() {
        return INSTANCE;
    }

    public void putAdSourceRequestFailTime(String unitId, long time) {
        // Null ids are dropped here because ConcurrentHashMap throws on a null key.
        if (unitId != null) {
            failTimes.put(unitId, time);
        }
    }

}
