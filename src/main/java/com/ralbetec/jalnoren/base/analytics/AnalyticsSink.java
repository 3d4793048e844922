package com.ralbetec.jalnoren.base.analytics;

/**
 * Records a whole event record.
 */
public interface AnalyticsSink {
    void recordEvent(AnalyticsEvent event);
}
