/*
 * Queues one recordEventWidthTime call with a name, two timestamps and a map; the async manager
 * builds it for the map event thread.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import com.ralbetec.jalnoren.analysis.AnalysisBridge;

import java.util.Map;

class RecordEventWidthTimeTask implements Runnable {
    final SharjahAsyncAnalysisManager manager;
    final String eventName;
    final long dataReportTime;
    final long createTime;
    final Map map;

    RecordEventWidthTimeTask(SharjahAsyncAnalysisManager manager, String eventName, long dataReportTime, long createTime, Map map) {
        this.manager = manager;
        this.eventName = eventName;
        this.dataReportTime = dataReportTime;
        this.createTime = createTime;
        this.map = map;
    }

    @Override
    public void run() {
        // Calls the overload without custom fields, and the timestamps are the values captured at
        // construction.
        AnalysisBridge.getAnalysis().recordEventWidthTime(eventName, dataReportTime, createTime, map);
    }
}
