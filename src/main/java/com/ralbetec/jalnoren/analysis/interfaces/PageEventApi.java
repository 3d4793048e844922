/*
 * Declares page and event tracking on top of AnalyticsReporter. It covers Activity resume and
 * pause hooks, page start and end by name, keyed and map events, durations and location. It also
 * covers a process-kill notice and game events for purchases, item use, bonuses, levels and player
 * sign-in.
 */
package com.ralbetec.jalnoren.analysis.interfaces;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.base.analytics.AnalyticsReporter;

import java.util.Map;

public interface PageEventApi extends AnalyticsReporter {

    /**
     * 打点方法
     */
    public void onResume(Activity activity);

    public void onPause(Activity activity);


    /**
     * 设置Context
     */
    public void setPageContext(Context context, String classNameId);

    /**
     * 记录事件开始
     */
    public void onEventBegin(String pageId, String eventId, String param);

    /**
     * 记录事件
     */
    public void sendEvent(String pageId, Map<String, String> param);

    /**
     * 记录事件
     */
    public void trackEventMap(Context context, String pageId, Map<String, String> map);


    /**
     * Unlike trackEventMap, the map values here are Objects and not Strings.
     */
    public void trackNativeEvent(Context context, String pageId, Map<String, Object> playInfo);

    /**
     * Two pairs of page hooks by name: onPageStart with onPageEnd, and beginPage with endPage.
     */
    public void onPageStart(String pageName);
    public void onPageEnd(String pageName);
    public void beginPage(String pageName);
    public void endPage(String pageName);


    /**
     * 打点事件
     */
    public void sendEventWithKeys(Context context, final String pageId, final String eventId, final String param);

    /**
     * 发送时间
     */
    public void sendDuration(String pitId, String id, int duration);


    public void sendPageEvent(Context context, String pageName, String eventid);

    public void trackDurationEvent(Context context, String eventId, Map<String, String> param, int duration);

    public void onKillProcess(Context context);

    /**
     * 记录地理位置
     */
    public void recordLocation(double latitude, double longitude, int frequency);


    /**
     * 游戏相关事件
     */
    public void ugBuy(String id, int numeric, float cost);

    public void ugUse(String id, int numeric, float cost);

    /**
     * 获得奖励
     */
    public void ugBonus(float cost, int type);

    /**
     * This overload adds an item id and a numeric count to the cost and type of the one above, in
     * the order id, type, cost, numeric.
     */
    public void ugBonus(String id, int type, float cost, int numeric);


    public void ugStartLevel(String levelName);

    public void ugFinishLevel(String levelName);

    public void ugFailLevel(String levelName);

    public void ugSetPlayerLevel(int level);

    public void ugOnProfileSignIn(String puId);

}
