/*
 * Singleton AnalyticsReporter whose record methods all have empty bodies. Only report has a body:
 * it hands this instance, the tag and the data to AnalyticsHelper.report.
 */
package com.ralbetec.jalnoren.base.impl;

import com.ralbetec.jalnoren.base.analytics.AnalyticsEvent;
import com.ralbetec.jalnoren.base.analytics.AnalyticsHelper;
import com.ralbetec.jalnoren.base.analytics.AnalyticsReporter;

/**
 * 描述：无操作编码统计
 */

public class NoOpAnalyticsRecorder implements AnalyticsReporter {
    private static NoOpAnalyticsRecorder INSTANCE = new NoOpAnalyticsRecorder();

    public static NoOpAnalyticsRecorder getInstance() {
        return INSTANCE;
    }

    @Override
    public void recordEvent(String action) {

    }

    @Override
    public void recordEvent(String category, String action) {

    }

    @Override
    public void recordEvent(AnalyticsEvent event) {

    }

    @Override
    public void recordEvent(String category, String action, String label) {

    }

    @Override
    public void report(String tag, String data) {
        // Delegates through the helper even here, with this no-op instance as the reporter
        // argument.
        AnalyticsHelper.report(this, tag, data);
    }
}
