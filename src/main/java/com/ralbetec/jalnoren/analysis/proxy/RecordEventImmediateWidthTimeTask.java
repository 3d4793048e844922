/*
 * Holds the arguments of one recordEventImmediateWidthTime call without custom fields, so the
 * async manager can run it later on the map event thread.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import com.ralbetec.jalnoren.analysis.AnalysisBridge;

import java.util.Map;

class RecordEventImmediateWidthTimeTask implements Runnable {
    final SharjahAsyncAnalysisManager manager;
    final String eventName;
    final long dataReportTime;
    final long createTime;
    final Map map;

    RecordEventImmediateWidthTimeTask(SharjahAsyncAnalysisManager manager, String eventName, long dataReportTime, long createTime, Map map) {
        this.manager = manager;
        this.eventName = eventName;
        this.dataReportTime = dataReportTime;
        this.createTime = createTime;
        this.map = map;
    }

    @Override
    public void run() {
        // Both times were fixed when the task was built, so a delay in the queue does not change
        // them.
        AnalysisBridge.getAnalysis().recordEventImmediateWidthTime(eventName, dataReportTime, createTime, map);
    }
}
