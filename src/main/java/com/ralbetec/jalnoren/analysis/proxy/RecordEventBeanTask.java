package com.ralbetec.jalnoren.analysis.proxy;

import com.ralbetec.jalnoren.analysis.AnalysisBridge;
import com.ralbetec.jalnoren.base.analytics.AnalyticsDataBean;

/**
 * Queued form of recordEvent for a bean. The bean is held by reference, not copied, until the task
 * runs.
 */
class RecordEventBeanTask implements Runnable {
    final SharjahAsyncAnalysisManager manager;
    final AnalyticsDataBean analyticsDataBean;

    RecordEventBeanTask(SharjahAsyncAnalysisManager manager, AnalyticsDataBean analyticsDataBean) {
        this.manager = manager;
        this.analyticsDataBean = analyticsDataBean;
    }

    @Override
    public void run() {
        AnalysisBridge.getAnalysis().recordEvent(analyticsDataBean);
    }
}
