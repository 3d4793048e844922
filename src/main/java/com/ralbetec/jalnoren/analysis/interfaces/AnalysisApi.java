/*
 * Declares a broad analytics contract on top of AnalyticsTracker. It covers counted and keyed
 * events with start, end and finish calls, page lifecycle hooks keyed by page name, and session
 * and timestamp queries. It also covers device and channel identifiers, user tags and properties,
 * A/B test requests and results, and setters for promotion and MSA identifiers. The nested
 * ExitListener is the callback type that onExit accepts.
 */
package com.ralbetec.jalnoren.analysis.interfaces;

import com.ralbetec.jalnoren.base.analytics.AnalyticsTracker;

import java.util.Map;

/**
 * 统计
 */
public interface AnalysisApi extends AnalyticsTracker {

    /**
     * Callback registered through onExit(ExitListener); its single method takes no arguments and
     * returns nothing.
     */
    interface ExitListener {
        void onExit();
    }

    /**
     * 设置事件控制
     */
    public void setEventLimit(String eventId, int maxValue) ;

    /**
     * The calculateEvent overloads take an event id alone, with a flag, or with a finish flag and
     * a category id.
     */
    public void calculateEvent(String eventId);

    public void calculateEvent(String eventId, String flag);

    public void calculateEvent(String eventId, String eventFinishFlag, String categoryId);

    public String getCurrentSessionId();

    public long getTimeStamp();

    /**
     * 设置userProperties
     */
    void setUserProperties(Map<String, String> params);

    /**
     * 记录自定义事件
     **/
    public void recordEventWithKey(String eventId, String key, String value);

    /**
     * Pairs with endEventWithKey below, which takes the same eventId, key and value parameters.
     */
    public void startEventWithKey(String eventId, String key, String value);

    public void endEventWithKey(String eventId, String key, String value);

    public void recordQuadEvent(String eventId, String key1, String key2, String key3);

    public void setTag(String tagName, String tagValue);

    /**
     * The parameters are declared in the order key1, key3, key2, key4, unlike the five-argument
     * start and end overloads, which run key1 to key4. Callers pass arguments by position, so the
     * names do not settle which value goes where.
     */
    public void recordEventWithKey(String eventId, String key1, String key3, String key2, String key4);

    public void setTofKey(String type, String key);

    public void startEventWithKey(String eventId, String key1, String key2, String key3, String key4);

    public void endEventWithKey(String eventId, String key1, String key2, String key3, String key4);

    /**
     * Unlike the other event methods, the value here is an int and not a String.
     */
    void recordCategoryEvent(String category, String eventName, String eventLabel, int eventValue);

    /**
     * The endEventAction overloads take the name alone, with a label, or with a label and a value,
     * all as Strings.
     */
    public void endEventAction(String eventName);

    public void endEventAction(String eventName, String eventLabel);

    public void endEventAction(String eventName, String eventLabel, String eventValue);

    void setDefaultTag(String baid, String appKey, int campaignid);

    /**
     * These page hooks take a page name String, whereas PageEventApi's onResume and onPause take
     * an Activity.
     */
    public void onCreate(String pageName);

    public void onStart(String pageName);

    public void onPause(String pageName);

    public void onResume(String pageName);

    public void onStop(String pageName);

    public void finishEvent(String name);

    /**
     * 注册退出回调
     */
    public void onExit(ExitListener exit);


    public String getAppKey();

    /**
     * 发送登录事件
     */
    public void loginAction(String childId, String gradeId, int childAge, long groupId, long frequency);


    /**
     * 初始化
     */
    public void initDevice();


    /**
     * 设置 oaid
     */
    public void setOaid(String oaid) ;

    public String getChannel();

    public String getImei();

    /**
     * 获取oaid
     */
    public String getOaid();


    /**
     * Android id
     */
    public String getAndroidid();

    public String getMac();

    public String getDeviceInitInfo();

    public String getDeviceid();

    public String getOpenID();

    public String getAppVersion();

    /**
     * 获取用户分类的结果
     */
    public String getDeviceUserType();

    public String getAppUserType();


    /**
     * 根据clusterid 及 key 获取对一个的结果
     */
    public String getABTestResult(String key, String clusterId);

    public String getABTestResultNew(String key, String clusterId);

    /**
     * 判断ab测试结果是否需要上报
     */
    public boolean isABTestNeedReportNew(String key, String clusterId);


    /**
     * 请求ab 测试
     */
    public void requestABTest(String clusterId, String key);

    public void requestABTestNew(String clusterId, String key);

    /**
     * 设置华为进件
     */
    public void setHuaweiPromoteInfo(String pid, String pname, String pc);
    /**
     * Adds pmInfo to the three promotion fields of the overload above.
     */
    public void setHuaweiPromoteInfo(String pid, String pname, String pc, String pmInfo);


    /**
     * Sets three identifiers in one call; setOaid sets oaid alone.
     */
    void setMsaData(String oaid, String vaid, String aaid);


    public void setAbTestGroup(String groupId, String gId);

    public Map<String, String> getAiolosHeader();

    public void setGoogleAppInstanceId(String id);

    public String getDeviceModel();

    public void updateUserTag(long id, String tag, Map<String, String> params);
}
