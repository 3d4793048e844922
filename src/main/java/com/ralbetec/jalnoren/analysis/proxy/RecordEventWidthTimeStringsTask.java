/*
 * Holds one recordEventWidthTime call with custom fields, a report time, a create time and a map;
 * the async manager posts it to the map event thread.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import com.ralbetec.jalnoren.analysis.AnalysisBridge;

import java.util.Map;

class RecordEventWidthTimeStringsTask implements Runnable {
    final SharjahAsyncAnalysisManager manager;
    final String eventName;
    final String[] customFields;
    final long dataReportTime;
    final long createTime;
    final Map map;

    RecordEventWidthTimeStringsTask(SharjahAsyncAnalysisManager manager, String eventName, String[] customFields, long dataReportTime, long createTime, Map map) {
        this.manager = manager;
        this.eventName = eventName;
        this.customFields = customFields;
        this.dataReportTime = dataReportTime;
        this.createTime = createTime;
        this.map = map;
    }

    @Override
    public void run() {
        // Unlike RecordEventImmediateWidthTimeStringsTask, this calls the non-immediate
        // recordEventWidthTime overload, and the analysis is looked up only when run executes.
        AnalysisBridge.getAnalysis().recordEventWidthTime(eventName, customFields, dataReportTime, createTime, map);
    }
}
