package com.jalnoren.analytics;

/**
 * Same recording as AnalyticsManager, under the name its callers use.
 */
public class Analytics extends AnalyticsManager {

    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() {
        return INSTANCE;
    }
}
