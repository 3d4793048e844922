/*
 * Carries one prebuilt AnalyticsEvent from the async manager to the map event thread, where run
 * hands it to the current analysis.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import com.ralbetec.jalnoren.analysis.AnalysisBridge;
import com.ralbetec.jalnoren.base.analytics.AnalyticsEvent;

class RecordEventBeanTask implements Runnable {
    final SharjahAsyncAnalysisManager manager;
    final AnalyticsEvent analyticsDataBean;

    RecordEventBeanTask(SharjahAsyncAnalysisManager manager, AnalyticsEvent analyticsDataBean) {
        this.manager = manager;
        this.analyticsDataBean = analyticsDataBean;
    }

    @Override
    public void run() {
        // The analysis is looked up when the task runs, not when it is queued.
        AnalysisBridge.getAnalysis().recordEvent(analyticsDataBean);
    }
}
