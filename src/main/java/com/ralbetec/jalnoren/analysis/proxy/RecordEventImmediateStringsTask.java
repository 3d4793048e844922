/*
 * The async manager queues this task to replay an immediate event on the map event thread, with
 * custom field strings and a map.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import com.ralbetec.jalnoren.analysis.AnalysisBridge;

import java.util.Map;

class RecordEventImmediateStringsTask implements Runnable {
    final SharjahAsyncAnalysisManager manager;
    final String eventName;
    final String[] customFields;
    final Map map;

    RecordEventImmediateStringsTask(SharjahAsyncAnalysisManager manager, String eventName, String[] customFields, Map map) {
        this.manager = manager;
        this.eventName = eventName;
        this.customFields = customFields;
        this.map = map;
    }

    @Override
    public void run() {
        // Arguments pass through unchanged, and the array and map are the caller's own references,
        // not copies.
        AnalysisBridge.getAnalysis().recordEventImmediate(eventName, customFields, map);
    }
}
