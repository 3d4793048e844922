/*
 * Carries one AnalyticsEvent that recordEventAsyncBeanBody posts to MapEventThreadManager. When
 * that manager runs it, run hands the event to recordEventBeanBody, which passes it to
 * EventRouter.recordEvent.
 */
package com.ralbetec.jalnoren.analysis.core;

import com.ralbetec.jalnoren.base.analytics.AnalyticsEvent;

class RecordEventFromBeanTask implements Runnable {
    final RecordEventProxy recordEventProxy;
    final AnalyticsEvent analyticsEvent;

    RecordEventFromBeanTask(RecordEventProxy recordEventProxy, AnalyticsEvent analyticsEvent) {
        this.recordEventProxy = recordEventProxy;
        this.analyticsEvent = analyticsEvent;
    }

    @Override
    public void run() {
        // Passing null for the JoinPoint is harmless because recordEventBeanBody never reads it.
        RecordEventProxy.recordEventBeanBody(
                recordEventProxy, analyticsEvent, null);
    }
}
