/*
 * Singleton facade for page, level, purchase and lifecycle tracking that owns no state of its own:
 * getDelegate reads the PageEventApi from AnalysisBridge on every call, so swapping the bridge's
 * API changes where the next call lands. Every forwarding method passes its arguments through
 * unchanged and returns nothing. The methods marked IPCExport name getInstance as the way to reach
 * the receiving object. The Context-, Activity-, location- and native-event methods carry no such
 * annotation.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.android.ipc.annotation.IPCExport;
import com.ralbetec.jalnoren.analysis.AnalysisBridge;
import com.ralbetec.jalnoren.analysis.core.EventDispatcher;
import com.ralbetec.jalnoren.analysis.interfaces.PageEventApi;
import com.ralbetec.jalnoren.base.analytics.AnalyticsEvent;
import com.ralbetec.jalnoren.base.analytics.AnalyticsHelper;

import java.util.Map;

/**
 * Forwards page and event calls to the PageEventApi held by AnalysisBridge. When none is set,
 * every forwarding call is silently dropped. The string recordEvent overloads skip the bridge and
 * go straight to EventDispatcher with type code 5.
 */
public class UmengAnalysisManager implements PageEventApi {

    /**
     * Nothing is cached, so each forwarding method calls this twice: once for the null check and
     * once to make the call.
     */
    private PageEventApi getDelegate() {
        return AnalysisBridge.getPageEventApi();
    }

    /**
     * Created at class load; the IPCExport annotations below refer to getInstance by name, so this
     * static accessor must keep that name and stay static.
     */
    static UmengAnalysisManager instance = new UmengAnalysisManager();

    public static UmengAnalysisManager getInstance() {
        return instance;
    }

    @Override
    @IPCExport(instance = "getInstance")
    public void sendEvent(String eventName, Map<String, String> map) {
        if (getDelegate() == null) return;
        getDelegate().sendEvent(eventName, map);
    }


    @Override
    @IPCExport(instance = "getInstance")
    public void sendDuration(String eventName, String eventDescription, int duration) {
        if (getDelegate() == null) return;
        getDelegate().sendDuration(eventName, eventDescription, duration);
    }


    @Override
    @IPCExport(instance = "getInstance")
    public void ugBonus(float coin, int trigger) {
        if (getDelegate() == null) return;
        getDelegate().ugBonus(coin, trigger);

    }

    @Override
    @IPCExport(instance = "getInstance")
    public void ugBonus(String item, int num, float price, int trigger) {
        if (getDelegate() == null) return;
        getDelegate().ugBonus(item, num, price, trigger);
    }

    @Override
    @IPCExport(instance = "getInstance")
    public void ugBuy(String item, int number, float price) {
        if (getDelegate() == null) return;
        getDelegate().ugBuy(item, number, price);

    }

    @Override
    @IPCExport(instance = "getInstance")
    public void ugUse(String item, int number, float price) {
        if (getDelegate() == null) return;
        getDelegate().ugUse(item, number, price);

    }

    @Override
    @IPCExport(instance = "getInstance")
    public void ugFailLevel(String level) {
        if (getDelegate() == null) return;
        getDelegate().ugFailLevel(level);

    }

    @Override
    @IPCExport(instance = "getInstance")
    public void ugFinishLevel(String level) {
        if (getDelegate() == null) return;
        getDelegate().ugFinishLevel(level);

    }

    @Override
    @IPCExport(instance = "getInstance")
    public void ugStartLevel(String level) {
        if (getDelegate() == null) return;
        getDelegate().ugStartLevel(level);

    }

    @Override
    @IPCExport(instance = "getInstance")
    public void ugOnProfileSignIn(String ID) {
        if (getDelegate() == null) return;
        getDelegate().ugOnProfileSignIn(ID);

    }

    @Override
    @IPCExport(instance = "getInstance")
    public void ugSetPlayerLevel(int level) {
        if (getDelegate() == null) return;
        getDelegate().ugSetPlayerLevel(level);

    }


    @Override
    @IPCExport(instance = "getInstance")
    public void onPageStart(String pageName) {
        if (getDelegate() == null) return;
        getDelegate().onPageStart(pageName);

    }

    @Override
    @IPCExport(instance = "getInstance")
    public void onPageEnd(String pageName) {
        if (getDelegate() == null) return;
        getDelegate().onPageEnd(pageName);

    }

    @Override
    @IPCExport(instance = "getInstance")
    public void onEventBegin(String eventName, String key, String value) {
        if (getDelegate() == null) return;
        getDelegate().onEventBegin(eventName, key, value);

    }


    @Override
    @IPCExport(instance = "getInstance")
    public void beginPage(String pageName) {
        if (getDelegate() == null) return;
        getDelegate().beginPage(pageName);

    }


    @Override
    @IPCExport(instance = "getInstance")
    public void endPage(String pageName) {
        if (getDelegate() == null) return;
        getDelegate().endPage(pageName);

    }

    @Override
    public void sendPageEvent(Context context, String pageName, String eventid) {
        if (getDelegate() == null) return;
        getDelegate().sendPageEvent(context, pageName, eventid);

    }

    @Override
    public void sendEventWithKeys(Context context, String pageId, String eventId, String param) {
        if (getDelegate() == null) return;
        getDelegate().sendEventWithKeys(context, pageId, eventId, param);

    }

    @Override
    public void setPageContext(Context context, String classNameId) {
        if (getDelegate() == null) return;
        getDelegate().setPageContext(context, classNameId);
    }

    @Override
    public void trackEventMap(Context context, String pageId, Map<String, String> map) {
        if (getDelegate() == null) return;
        getDelegate().trackEventMap(context, pageId, map);
    }

    @Override
    public void onKillProcess(Context context) {
        if (getDelegate() == null) return;
        getDelegate().onKillProcess(context);
    }

    @Override
    public void recordLocation(double latitude, double longitude, int frequency) {
        if (getDelegate() == null) return;
        getDelegate().recordLocation(latitude, longitude, frequency);
    }

    @Override
    public void trackDurationEvent(Context context, String eventId, Map<String, String> param, int duration) {
        if (getDelegate() == null) return;
        getDelegate().trackDurationEvent(context, eventId, param, duration);
    }

    @Override
    public void trackNativeEvent(Context context, String pageId, Map<String, Object> playInfo) {
        if (getDelegate() == null) return;
        getDelegate().trackNativeEvent(context, pageId, playInfo);
    }


    @Override
    public void onResume(Activity activity) {
        if (getDelegate() == null) return;
        getDelegate().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        if (getDelegate() == null) return;
        getDelegate().onPause(activity);
    }


    /**
     * Events from this manager are tagged with type code 5 (Umeng), the code EventRouter
     * sends to the Umeng sink.
     */
    @Override
    public void recordEvent(String event) {
        EventDispatcher.getInstance().recordTypedEvent(5, event);
    }

    @Override
    public void recordEvent(String event, String subEvent) {
        // The two-string form uses recordTypedEventValue with subEvent as the value, still under
        // code 5.
        EventDispatcher.getInstance().recordTypedEventValue(5, event, subEvent);
    }

    @Override
    public void recordEvent(String event, String category, String result) {
        EventDispatcher.getInstance().recordTypedEvent(5, event, category, result);

    }

    @Override
    public void recordEvent(AnalyticsEvent analyticsEvent) {
    }


    @Override
    public void report(String report, String report1) {
        // Passes this manager itself to AnalyticsHelper along with both strings, so the helper can
        // reach the recordEvent forms above.
        AnalyticsHelper.report(this, report, report1);
    }

}
