/*
 * Singleton facade over AiolosAnalysisManager for page views, events, duration events, tracking
 * data, device identifiers and A/B tests. Most methods forward their arguments unchanged. Several
 * drop a call when a required key is empty, and the device-identifier getters return "" for
 * international builds without asking the manager. The startTrack overloads fall back to a shorter
 * overload when an optional part is empty. The startTrackMap methods turn JSON text into a String
 * map with Gson before forwarding it.
 */
package com.ralbetec.jalnoren.baseservice.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.utils.ApkUtil;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AiolosAnalytics {
    /**
     * volatile makes a thread that reads a non-null instance also see it fully constructed, which
     * the double-checked locking in get() relies on.
     */
    private volatile static AiolosAnalytics instance;

    private AiolosAnalytics() {
    }

    public static AiolosAnalytics get() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // creating two instances.
            synchronized (AiolosAnalytics.class) {
                if (instance == null) {
                    instance = new AiolosAnalytics();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init() {
    }

    /**
     * 统计单个页面
     *
     * @param pageName
     */
    public void onStart(final String pageName) {
        AiolosAnalysisManager.getInstance().onStart(pageName);
    }

    /**
     * 统计单个页面
     *
     * @param pageName
     */
    public void onStop(final String pageName) {
        AiolosAnalysisManager.getInstance().onStop(pageName);
    }

    /**
     * 统计多个录像页面_开始录像
     *
     * @param pageName
     */
    public void onResume(final String pageName) {
        AiolosAnalysisManager.getInstance().onResume(pageName);
    }

    /**
     * 统计多个录像页面_结束录像
     *
     * @param pageName
     */
    public void onPause(final String pageName) {
        AiolosAnalysisManager.getInstance().onPause(pageName);
    }

    /**
     * 不收集前后台判断的模块开始
     */
    public void enterModule(final String event) {
        // Null or empty module names are dropped before reaching the manager.
        if (TextUtils.isEmpty(event)) {
            return;
        }
        AiolosAnalysisManager.getInstance().enterModule(event);
    }


    /**
     * 不收集前后台判断的模块结束
     */
    public void exitModule(final String event) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        AiolosAnalysisManager.getInstance().exitModule(event);
    }


    /**
     * 纯点击事件计数
     */
    public void recordEvent(final String event) {
        // Unlike enterModule, there is no empty check; the event is passed through as given.
        AiolosAnalysisManager.getInstance().recordEvent(event);
    }

    /**
     * 带参数的点击事件计数
     */
    public void recordEvent(final String event, final String label) {
        AiolosAnalysisManager.getInstance().recordEvent(event, label);
    }

    /**
     * 带参数的点击事件计数，Json格式的参数
     */
    public void recordEvent(final String event, final String label, final String json) {
        AiolosAnalysisManager.getInstance().recordEvent(event, label, json);
    }

    /**
     * 时长统计（开始）
     */
    public void startEvent(final String event) {
        AiolosAnalysisManager.getInstance().startEvent(event);
    }

    /**
     * 时长统计（开始）
     */
    public void startEvent(final String event, final String label) {
        AiolosAnalysisManager.getInstance().startEvent(event, label);
    }

    /**
     * 时长统计（开始）
     */
    public void startEvent(final String event, final String label, final String json) {
        AiolosAnalysisManager.getInstance().startEvent(event, label, json);
    }

    /**
     * 时长统计（结束）
     */
    public void endEvent(final String event) {
        AiolosAnalysisManager.getInstance().endEvent(event);
        // Also logs the ended event name at error level after forwarding it.
        LogUtil.e("endEvent", event);
    }

    /**
     * 获取设备初始化数据
     */
    public String getDevInitData() {
        return AiolosAnalysisManager.getInstance().getDeviceInitInfo();
    }

    /**
     * 跟踪式统计事件(运行时跟踪一些只有在运行时才能获取到的信息)
     *
     * @param EVENT_KEY  事件关键字key
     * @param JSON_VALUE json格式的value    必须是一级结构否则无法为value值
     */
    public void startTrack(final String EVENT_KEY, final String JSON_VALUE) {
        // Both the key and the JSON text are required; if either is empty, nothing is tracked.
        if (TextUtils.isEmpty(EVENT_KEY) || TextUtils.isEmpty(JSON_VALUE)) {
            return;
        }
        AiolosAnalysisManager.getInstance().startTrack(EVENT_KEY, JSON_VALUE);
    }

    /**
     * 跟踪式统计事件(运行时跟踪一些只有在运行时才能获取到的信息)
     *
     * @param EVENT_KEY  事件key
     * @param JSON_KEY   json格式的 key名 ({`data`:{`x`:0}}中的data)
     * @param JSON_VALUE json格式的 value值 ({`data`:{`x`:0}}中的`x`:0)
     */
    public void startTrack(final String EVENT_KEY, final String JSON_KEY, final String JSON_VALUE) {
        // An empty value makes JSON_KEY act as the whole JSON value. For example, ("e",
        // "{\"a\":\"1\"}", "") becomes startTrack("e", "{\"a\":\"1\"}").
        if (TextUtils.isEmpty(JSON_VALUE)) {
            startTrack(EVENT_KEY, JSON_KEY);
            return;
        }

        if (TextUtils.isEmpty(EVENT_KEY) || TextUtils.isEmpty(JSON_KEY)) {
            return;
        }
        AiolosAnalysisManager.getInstance().startTrack(EVENT_KEY, JSON_KEY, JSON_VALUE);
    }

    /**
     * 跟踪式统计事件(运动时跟踪多参数)
     *
     * @param EVENT_KEY 事件关键字 key
     * @param map       事件关键字value   必须是一级结构否则无法为value值
     */
    public void startTrack(final String EVENT_KEY, final Map<String, String> map) {
        // A null or empty map is dropped, so the manager never receives an empty map from this
        // overload.
        if (TextUtils.isEmpty(EVENT_KEY) || map == null || map.isEmpty()) {
            return;
        }
        AiolosAnalysisManager.getInstance().startTrack(EVENT_KEY, map);
    }


    /**
     * 跟踪式统计事件(运行时跟踪一些只有在运行时才能获取到的信息)
     *
     * @param EVENT_KEY 事件key
     * @param JSON_KEY  json格式的 key名 ({`data`:{`x`:0}}中的data)
     * @param valueMap  json格式的value值
     */
    public void startTrack(final String EVENT_KEY, final String JSON_KEY, final Map<String, String> valueMap) {
        // An empty JSON_KEY sends the map as the whole value through the two-argument overload.
        if (TextUtils.isEmpty(JSON_KEY)) {
            startTrack(EVENT_KEY, valueMap);
            return;
        }
        if (TextUtils.isEmpty(EVENT_KEY) || valueMap == null || valueMap.isEmpty()) {
            return;
        }

        AiolosAnalysisManager.getInstance().startTrack(EVENT_KEY, JSON_KEY, valueMap);
    }

    /**
     * 跟踪式统计事件(运行时跟踪一些只有在运行时才能获取到的信息)
     * EVENT_KEY,key:value的形式
     *
     * @param key   json格式的键值
     * @param value json格式的value值
     *              {`key`:{`value`}}
     */
    public void startTrackMap(final String EVENT_KEY, final String key, final String value) {
        if (TextUtils.isEmpty(EVENT_KEY) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        try {
            // The anonymous TypeToken subclass keeps the generic type, so Gson builds a
            // Map<String, String>. For example, {"a":"1","b":"2"} becomes a→1, b→2 and is stored
            // under key.
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            Gson gson = new Gson();
            Map<String, String> map = gson.fromJson(value, type);
            AiolosAnalysisManager.getInstance().startTrack(EVENT_KEY, key, map);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跟踪式统计事件(运行时跟踪一些只有在运行时才能获取到的信息)
     * EVENT_KEY,map的形式
     *
     * @param EVENT_KEY 事件key
     * @param value     json格式的value值
     *                  {`key`:{`value`}}
     */
    public void startTrackMap(final String EVENT_KEY, final String value) {
        if (TextUtils.isEmpty(EVENT_KEY) || TextUtils.isEmpty(value)) {
            return;
        }
        try {
            // Same parsing as the three-argument form, but the map is tracked directly under
            // EVENT_KEY with no wrapping key.
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            Gson gson = new Gson();
            Map<String, String> map = gson.fromJson(value, type);
            AiolosAnalysisManager.getInstance().startTrack(EVENT_KEY, map);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }


    public void setGoogleAppInstanceId(final String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        AiolosAnalysisManager.getInstance().setGoogleAppInstanceId(id);
    }

    public void setOaid(final String Oaid) {
        AiolosAnalysisManager.getInstance().setOaid(Oaid);
    }

    public void loginAction(final String loginDeviceID, final String userType, final int loginType, final long userLoginTime, final long userLogoutTime) {
        // Appending "" turns a null loginDeviceID into the text "null" rather than passing null.
        AiolosAnalysisManager.getInstance().loginAction(loginDeviceID + "", userType, loginType, userLoginTime, userLogoutTime);
    }

    public String getDeviceId() {
        // International builds get "" for this and the other device identifiers without calling
        // the manager.
        if (ApkUtil.isInternationalApp()) {
            return "";
        }
        return AiolosAnalysisManager.getInstance().getDeviceid();
    }

    public String getAndroidId() {
        if (ApkUtil.isInternationalApp()) {
            return "";
        }
        return AiolosAnalysisManager.getInstance().getAndroidid();
    }

    public String getAiolosMac() {
        if (ApkUtil.isInternationalApp()) {
            return "";
        }
        return AiolosAnalysisManager.getInstance().getMac();
    }

    public String getAiolosImei() {
        if (ApkUtil.isInternationalApp()) {
            return "";
        }
        return AiolosAnalysisManager.getInstance().getImei();
    }

    public String getOaid() {
        if (ApkUtil.isInternationalApp()) {
            return "";
        }
        return AiolosAnalysisManager.getInstance().getOaid();
    }

    public String getAiolosProductDeviceId() {
        try {
            Map<String, String> map = AiolosAnalysisManager.getInstance().getAiolosHeader();
            LogUtil.e("AIOLOS_PRODUCT_DEVICE_ID", "map:" + GsonUtils.toJson(map));
            if (map == null) {
                return "";
            }
            // Can still return null when the header map has no productDeviceID entry; "" is
            // returned only for a null map or an exception.
            return map.get("productDeviceID");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void setTofKey(String key, String value) {
        AiolosAnalysisManager.getInstance().setTofKey(key, value);
    }

    public void setCS(final String sServer, final String sSite) {
        // Only the server is required; an empty or null sSite is still forwarded.
        if (TextUtils.isEmpty(sServer)) {
            return;
        }
        AiolosAnalysisManager.getInstance().setCS(sServer, sSite);
    }

    public void onExit() {
        // The manager is given a callback that ends the process. Unlike SendDataWhenExitLogic,
        // this path has no ad-data step and no timeout.
        AiolosAnalysisManager.getInstance().onExit(() -> System.exit(0));
    }

    public void setTag(final String key, final String value) {
        AiolosAnalysisManager.getInstance().setTag(key, value);
    }

    /**
     * 监听页面可见性
     *
     * @param viewName 页面名
     */
    public void viewActivating(final String viewName) {
        if (TextUtils.isEmpty(viewName)) {
            return;
        }
        AiolosAnalysisManager.getInstance().viewActivating(viewName);
    }

    /**
     * 监听页面可见性
     *
     * @param viewName   页面名
     * @param ActionName 页面状态
     */
    public void viewActivating(final String viewName, final String ActionName) {
        // Only viewName is checked; ActionName is passed as given.
        if (TextUtils.isEmpty(viewName)) {
            return;
        }
        AiolosAnalysisManager.getInstance().viewActivating(viewName, ActionName);
    }

    public String getABTestResult(final String ABTESTID, final String LABELID) {
        return AiolosAnalysisManager.getInstance().getABTestResult(ABTESTID, LABELID);
    }

    public void requestABTest(final String ABTESTID, final String LABELID) {
        AiolosAnalysisManager.getInstance().requestABTest(ABTESTID, LABELID);
    }

    public String getABTestResultNew(final String ABTESTID, final String LABELID) {
        return AiolosAnalysisManager.getInstance().getABTestResultNew(ABTESTID, LABELID);
    }

    public void requestABTestNew(final String ABTESTID, final String LABELID) {
        AiolosAnalysisManager.getInstance().requestABTestNew(ABTESTID, LABELID);
    }

    public boolean isABTestNeedReport(final String ABTESTID, final String VALUE) {
        // Forwards to the manager's isABTestNeedReportNew variant.
        return AiolosAnalysisManager.getInstance().isABTestNeedReportNew(ABTESTID, VALUE);
    }

    public boolean globalABTestIsB() {
        // Returns a constant false without consulting the manager.
        return false;
    }

    /**
     * 客户端崩溃  C++崩溃地址
     *
     * @param path
     * @param dmpPath
     */
    public void cppCrashPath(final String path, final String dmpPath) {
    }

    public void cppCrashPath(final String path) {
    }

    public String getDeviceUserType() {
        return AiolosAnalysisManager.getInstance().getDeviceUserType();
    }

    public String getAppUserType() {
        return AiolosAnalysisManager.getInstance().getAppUserType();
    }

    public long getTimeStamp() {
        // Current time in whole seconds, truncated. For example, 1700000123999 ms gives
        // 1700000123.
        return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
    }

    /**
     * U3d ERROR
     *
     * @param error
     */
    public void caughtU3dError(String error) {
    }

    /**
     * lua ERROR
     *
     * @param error
     */
    public void caughtLuaError(String error) {
    }

}
