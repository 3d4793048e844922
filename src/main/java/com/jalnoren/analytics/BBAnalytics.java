package com.jalnoren.analytics;

/**
 * Same recording as AnalyticsManager, under the name its callers use.
 */
public class BBAnalytics extends AnalyticsManager {

    private static final BBAnalytics INSTANCE = new BBAnalytics();

    public static BBAnalytics getInstance() {
        return INSTANCE;
    }
}
