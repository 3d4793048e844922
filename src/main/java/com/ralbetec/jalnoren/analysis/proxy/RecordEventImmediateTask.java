/*
 * The async manager queues this task so that an immediate event with a name and a map reaches the
 * analysis on the map event thread instead of the caller's thread.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import com.ralbetec.jalnoren.analysis.AnalysisBridge;

import java.util.Map;

class RecordEventImmediateTask implements Runnable {
    final SharjahAsyncAnalysisManager manager;
    final String eventName;
    final Map map;

    RecordEventImmediateTask(SharjahAsyncAnalysisManager manager, String eventName, Map map) {
        this.manager = manager;
        this.eventName = eventName;
        this.map = map;
    }

    @Override
    public void run() {
        // The analysis is fetched when the task runs.
        AnalysisBridge.getAnalysis().recordEventImmediate(eventName, map);
    }
}
