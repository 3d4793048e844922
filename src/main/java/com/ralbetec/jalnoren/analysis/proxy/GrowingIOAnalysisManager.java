/*
 * Singleton GrowingIOApi facade whose IPC-exported methods forward to the implementation from
 * AnalysisBridge.getImpl() and do nothing while that is null. The plain recordEvent overloads
 * bypass the delegate and go to EventDispatcher. report goes to AnalyticsHelper. The @IPCExport
 * annotations name getInstance as the way to obtain the receiving object.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import com.ralbetec.android.ipc.annotation.IPCExport;
import com.ralbetec.jalnoren.analysis.AnalysisBridge;
import com.ralbetec.jalnoren.analysis.core.EventDispatcher;
import com.ralbetec.jalnoren.analysis.interfaces.GrowingIOApi;
import com.ralbetec.jalnoren.base.analytics.AnalyticsEvent;
import com.ralbetec.jalnoren.base.analytics.AnalyticsHelper;

import java.util.Map;

public class GrowingIOAnalysisManager implements GrowingIOApi {
    private static GrowingIOAnalysisManager instance = new GrowingIOAnalysisManager();

    public static GrowingIOAnalysisManager getInstance() {
        return instance;
    }

    /**
     * Looked up on every call, so a delegate set after this singleton is created is picked up
     * without rebuilding it. Each forwarding method calls it twice: once for the null check and
     * once to forward.
     */
    private GrowingIOApi getDelegate() {
        return AnalysisBridge.getImpl();
    }


    @IPCExport(instance = "getInstance")
    @Override
    public void onEvar(Map<String, String> map) {
        // Any call made while getImpl() returns null is dropped, not queued or retried.
        if(getDelegate()==null)return;
        getDelegate().onEvar(map);
    }

    @IPCExport(instance = "getInstance")
    @Override
    public void onTrackWithMap(String key, Map<String, String> value) {
        if(getDelegate()==null)return;
        getDelegate().onTrackWithMap(key,value);
    }

    @IPCExport(instance = "getInstance")
    @Override
    public void setVisitor(Map<String, String> map) {
        if(getDelegate()==null)return;
        getDelegate().setVisitor(map);
    }

    @IPCExport(instance = "getInstance")
    @Override
    public void setPeopleVariable(Map<String, String> map) {
        if(getDelegate()==null)return;
        getDelegate().setPeopleVariable(map);
    }

    @IPCExport(instance = "getInstance")
    @Override
    public void onClearUserId() {
        if(getDelegate()==null)return;
        getDelegate().onClearUserId();
    }

    @IPCExport(instance = "getInstance")
    @Override
    public void onSetUserId(String userId) {
        if(getDelegate()==null)return;
        getDelegate().onSetUserId(userId);
    }

    @IPCExport(instance = "getInstance")
    @Override
    public void onTrack(String eventId) {
        if(getDelegate()==null)return;
        getDelegate().onTrack(eventId);
    }

    /**
     * Not IPC-exported and does not use the delegate. It goes to EventDispatcher as type 2 (GrowingIO).
     */
    @Override
    public void recordEvent(String eventId) {
        EventDispatcher.getInstance().recordTypedEvent(2, eventId);
    }

    @IPCExport(instance = "getInstance")
    @Override
    public void onTrack(String eventId, String key, String value) {
        if(getDelegate()==null)return;
        getDelegate().onTrack(eventId,key,value);
    }

    @Override
    public void recordEvent(String eventId, String label) {
        // The single-label overload uses recordTypedEventValue, while the zero- and two-label
        // overloads use recordTypedEvent.
        EventDispatcher.getInstance().recordTypedEventValue(2, eventId, label);
    }

    @Override
    public void recordEvent(String eventId, String label, String label2) {
        EventDispatcher.getInstance().recordTypedEvent(2, eventId, label, label2);
    }

    @Override
    @IPCExport(instance = "getInstance")
    public void recordEvent(AnalyticsEvent analyticsEvent){
        // Unlike the string overloads, AnalyticsEvent objects go to the delegate and are exported
        // for IPC.
        if(getDelegate()==null)return;
        getDelegate().recordEvent(analyticsEvent);
    }

    @Override
    public void report(String productID, String data) {
        // Passes this facade to AnalyticsHelper as the reporter.
        AnalyticsHelper.report(this, productID, data);
    }
}
