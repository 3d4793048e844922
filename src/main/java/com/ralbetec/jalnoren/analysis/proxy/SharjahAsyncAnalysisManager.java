/*
 * Accepts event recording calls and returns at once, leaving the real work to a background thread.
 * Each method checks that AnalysisBridge has an analysis, wraps its arguments in a matching
 * Runnable task and posts that task to the MapEventThreadManager singleton. When no analysis is
 * available the event is dropped, with no error and nothing queued. Tasks keep references to the
 * caller's map and array, so the recorded data reflects their contents at the moment the task
 * runs. The IPC export annotations reach the single eagerly created instance through getInstance.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import com.ralbetec.android.ipc.annotation.IPCExport;
import com.ralbetec.jalnoren.analysis.AnalysisBridge;
import com.ralbetec.jalnoren.analysis.core.MapEventThreadManager;
import com.ralbetec.jalnoren.base.analytics.AnalyticsEvent;
import com.ralbetec.jalnoren.base.interfaces.EventRecorder;

import java.util.Map;

public class SharjahAsyncAnalysisManager implements EventRecorder {


    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static SharjahAsyncAnalysisManager instance = new SharjahAsyncAnalysisManager();

    public static SharjahAsyncAnalysisManager getInstance() {
        return instance;
    }

    @IPCExport(async = true, instance = "getInstance")
    @Override
    public void recordEvent(String eventName, Map<String, String> map) {
        // The same null check opens every method. The task looks up the analysis again when it
        // runs, so this check only decides whether to queue.
        if (AnalysisBridge.getAnalysis() == null) {
            return;
        }
        MapEventThreadManager.getInstance().post(new RecordEventTask(this, eventName, map));
    }

    @IPCExport(async = true, instance = "getInstance")
    @Override
    public void recordEventImmediate(String eventName, Map<String, String> map) {
        if (AnalysisBridge.getAnalysis() == null) {
            return;
        }
        MapEventThreadManager.getInstance().post(new RecordEventImmediateTask(this, eventName, map));
    }

    @IPCExport(async = true, instance = "getInstance")
    @Override
    public void recordEventWidthTime(String eventName, long dataReportTime, long createTime, Map<String, String> map) {
        if (AnalysisBridge.getAnalysis() == null) {
            return;
        }
        // Both timestamps pass through unchanged, and nothing here checks their order or range.
        MapEventThreadManager.getInstance().post(new RecordEventWidthTimeTask(this, eventName, dataReportTime, createTime, map));
    }

    @IPCExport(async = true, instance = "getInstance")
    @Override
    public void recordEventImmediateWidthTime(String eventName, long dataReportTime, long createTime, Map<String, String> map) {
        if (AnalysisBridge.getAnalysis() == null) {
            return;
        }

        MapEventThreadManager.getInstance().post(new RecordEventImmediateWidthTimeTask(this, eventName, dataReportTime, createTime, map));
    }

    @IPCExport(async = true, instance = "getInstance")
    @Override
    public void recordEvent(String eventName, String[] customFields, Map<String, String> map) {
        if (AnalysisBridge.getAnalysis() == null) {
            return;
        }
        MapEventThreadManager.getInstance().post(new RecordEventStringsTask(this, eventName, customFields, map));
    }

    @IPCExport(async = true, instance = "getInstance")
    @Override
    public void recordEventImmediate(String eventName, String[] customFields, Map<String, String> map) {
        if (AnalysisBridge.getAnalysis() == null) {
            return;
        }
        MapEventThreadManager.getInstance().post(new RecordEventImmediateStringsTask(this, eventName, customFields, map));
    }

    @IPCExport(async = true, instance = "getInstance")
    @Override
    public void recordEventImmediateWidthTime(String eventName, String[] customFields, long dataReportTime, long createTime,
                                              Map<String, String> map) {
        if (AnalysisBridge.getAnalysis() == null) {
            return;
        }
        // Custom fields and both times go to RecordEventImmediateWidthTimeStringsTask, whose
        // constructor takes them in the same order as this method.
        MapEventThreadManager.getInstance().post(new RecordEventImmediateWidthTimeStringsTask(this, eventName, customFields, dataReportTime, createTime, map));
    }

    @IPCExport(async = true, instance = "getInstance")
    @Override
    public void recordEventWidthTime(String eventName, String[] customFields, long dataReportTime, long createTime,
                                     Map<String, String> map) {
        if (AnalysisBridge.getAnalysis() == null) {
            return;
        }
        MapEventThreadManager.getInstance().post(new RecordEventWidthTimeStringsTask(this, eventName, customFields, dataReportTime, createTime, map));
    }

    @IPCExport(async = true, instance = "getInstance")
    @Override
    public void recordEvent(AnalyticsEvent analyticsDataBean) {
        if (AnalysisBridge.getAnalysis() == null) {
            return;
        }
        // The task holds the caller's bean, not a copy, so changes made to it before the task runs
        // can reach the analysis.
        MapEventThreadManager.getInstance().post(new RecordEventBeanTask(this, analyticsDataBean));
    }
}
