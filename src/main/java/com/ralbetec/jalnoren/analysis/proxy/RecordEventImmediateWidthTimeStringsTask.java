/*
 * Holds one recordEventImmediateWidthTime call with custom fields, both timestamps and a map; the
 * async manager posts it and it is replayed on the map event thread.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import com.ralbetec.jalnoren.analysis.AnalysisBridge;

import java.util.Map;

class RecordEventImmediateWidthTimeStringsTask implements Runnable {
    final SharjahAsyncAnalysisManager manager;
    final String eventName;
    final String[] customFields;
    /**
     * The two long times are copied by value when the task is built, unlike the array and map,
     * which stay shared with the caller.
     */
    final long dataReportTime;
    final long createTime;
    final Map map;

    RecordEventImmediateWidthTimeStringsTask(SharjahAsyncAnalysisManager manager, String eventName, String[] customFields, long dataReportTime, long createTime, Map map) {
        this.manager = manager;
        this.eventName = eventName;
        this.customFields = customFields;
        this.dataReportTime = dataReportTime;
        this.createTime = createTime;
        this.map = map;
    }

    @Override
    public void run() {
        AnalysisBridge.getAnalysis().recordEventImmediateWidthTime(eventName, customFields, dataReportTime, createTime, map);
    }
}
