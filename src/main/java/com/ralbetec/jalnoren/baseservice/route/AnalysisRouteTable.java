/*
 * Exposes analytics operations as IPC route actions: initRouteTable binds each action name to a
 * static handler through addIPCAction, and every handler is registered under the "analysis"
 * module. A dispatched handler reads named parameters from its BBRouteRequest, checks that the
 * required ones are non-empty, and forwards the values to a backend: AiolosAnalysisManager,
 * AiolosAnalytics, UmengAnalysisManager, AnalysisManager or BizSentry. The class has no fields, so
 * any state lives in those singletons. initRouteTable must run before any of these actions can be
 * dispatched. Handlers answer with a parameter error, a success response, or a JSON result for
 * query actions.
 */
package com.ralbetec.jalnoren.baseservice.route;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.analysis.proxy.UmengAnalysisManager;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.analytics.AnalyticsEvent;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.baseservice.manager.AiolosAnalytics;
import com.ralbetec.jalnoren.baseservice.module.umeng.BonusCollectBean;
import com.ralbetec.jalnoren.baseservice.module.umeng.BuyCollectBean;
import com.ralbetec.jalnoren.baseservice.module.umeng.LevelCollectBean;
import com.ralbetec.jalnoren.baseservice.module.umeng.PayCollectBean;
import com.ralbetec.jalnoren.baseservice.module.umeng.UseCollectBean;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizSentry;
import com.ralbetec.jalnoren.utils.CollectionUtil;
import com.ralbetec.jalnoren.utils.UserUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static members. Each public handler takes a BBRouteRequest and returns a
 * BBRouteResponse, so a method reference to it fits BBRouteFunction as used in initRouteTable.
 */
public class AnalysisRouteTable {
    /**
     * 注册路由action
     *
     * @param action   action
     * @param function 回调
     */
    private static void addIPCAction(String action, BBRouteFunction function) {
        // Every action in this table shares the "analysis" module name, so a caller addresses an
        // action by that module plus the action string given in initRouteTable.
        BBRoute.addIPCAction("analysis", action, function);
    }
    /**
     * Chooses a call by how many leading parameters are non-empty, checked from var1 onward.
     * Example: var1="a", var2="", var3="c" misses the first two branches and reaches
     * setEventLimit("a", count), so var3 is ignored. An empty var1 always gives a parameter error,
     * whatever the other values are. count defaults to 0 when absent, and that 0 is forwarded as
     * is.
     */
    public static BBRouteResponse aiolosCalculateEvent(BBRouteRequest request) {
        String var1 = request.getStringParam("var1", "");
        String var2 = request.getStringParam("var2", "");
        String var3 = request.getStringParam("var3", "");
        int count = request.getIntParam("count", 0);
        if (!TextUtils.isEmpty(var1) && !TextUtils.isEmpty(var2) && !TextUtils.isEmpty(var3)) {
            AiolosAnalysisManager.getInstance().recordCategoryEvent(var1, var2, var3, count);
            return BBRoute.getRequestSuccess();
        }else if(!TextUtils.isEmpty(var1) && !TextUtils.isEmpty(var2)){
            AiolosAnalysisManager.getInstance().setDefaultTag(var1, var2, count);
            return BBRoute.getRequestSuccess();
        }else if(!TextUtils.isEmpty(var1)){
            AiolosAnalysisManager.getInstance().setEventLimit(var1, count);
            return BBRoute.getRequestSuccess();
        }
        return BBRoute.getRequestParamError("");
    }

    /**
     * new action:aiolosEndEvent
     *
     * @param request 结束事件
     */
    public static BBRouteResponse aiolosEndEvent(BBRouteRequest request) {
        // Delegates, so the "aiolosEndEvent" and "aiolosEndEventAction" actions behave the same
        // and only one body needs changing.
        return aiolosEndEventAction(request);
    }
    /**
     * Uses the same leading-prefix rule as aiolosCalculateEvent; code1 and code2 only choose
     * between the keyed and plain variants. The keyed calls interleave the arguments as var1,
     * code1, var2, code2, var3.
     */
    public static BBRouteResponse aiolosEndEventAction(BBRouteRequest request) {
        String var1 = request.getStringParam("var1", "");
        String var2 = request.getStringParam("var2", "");
        String var3 = request.getStringParam("var3", "");
        String code1 = request.getStringParam("code1", "");
        String code2 = request.getStringParam("code2", "");
        if (!TextUtils.isEmpty(var1) && !TextUtils.isEmpty(var2) && !TextUtils.isEmpty(var3)) {
            // With all three vars present, both codes are needed for the keyed call. If only code1
            // is set, the plain three-argument end is used and code1 is dropped.
            if (!TextUtils.isEmpty(code1) && !TextUtils.isEmpty(code2)) {
                AiolosAnalysisManager.getInstance().endEventWithKey(var1, code1, var2, code2, var3);
            } else {
                AiolosAnalysisManager.getInstance().endEventAction(var1, var2, var3);
            }
            return BBRoute.getRequestSuccess();
        } else if (!TextUtils.isEmpty(var1) && !TextUtils.isEmpty(var2)) {
            // With two vars, code1 alone selects the keyed call, and any code2 is ignored.
            if (!TextUtils.isEmpty(code1)) {
                AiolosAnalysisManager.getInstance().endEventWithKey(var1, code1, var2);
            } else {
                AiolosAnalysisManager.getInstance().endEventAction(var1, var2);
            }
            return BBRoute.getRequestSuccess();
        } else if (!TextUtils.isEmpty(var1)) {
            AiolosAnalysisManager.getInstance().endEventAction(var1);
            return BBRoute.getRequestSuccess();
        }
        return BBRoute.getRequestParamError("");
    }

    /**
     * new action:aiolosRecordEvent
     *
     * @param request 发送事件
     */
    public static BBRouteResponse aiolosRecordEvent(BBRouteRequest request) {
        String var1 = request.getStringParam("var1", "");
        String var2 = request.getStringParam("var2", "");
        String var3 = request.getStringParam("var3", "");
        String code1 = request.getStringParam("code1", "");
        String code2 = request.getStringParam("code2", "");
        if (!TextUtils.isEmpty(var1) && !TextUtils.isEmpty(var2) && !TextUtils.isEmpty(var3)) {
            if (!TextUtils.isEmpty(code1) && !TextUtils.isEmpty(code2)) {
                AiolosAnalysisManager.getInstance().recordEventWithKey(var1, code1, var2, code2, var3);
            } else {
                AiolosAnalysisManager.getInstance().recordEvent(var1, var2, var3);
            }
            return BBRoute.getRequestSuccess();
        } else if (!TextUtils.isEmpty(var1) && !TextUtils.isEmpty(var2)) {
            if (!TextUtils.isEmpty(code1)) {
                AiolosAnalysisManager.getInstance().recordEventWithKey(var1, code1, var2);
            } else {
                AiolosAnalysisManager.getInstance().recordEvent(var1, var2);
            }
            return BBRoute.getRequestSuccess();
        } else if (!TextUtils.isEmpty(var1)) {
            AiolosAnalysisManager.getInstance().recordEvent(var1);
            return BBRoute.getRequestSuccess();
        }
        return BBRoute.getRequestParamError("");
    }

    /**
     * Both key and value must be non-empty; otherwise nothing is forwarded and a parameter error
     * is returned.
     */
    public static BBRouteResponse aiolosSetTag(BBRouteRequest request) {
        String key = request.getStringParam("key", "");
        String value = request.getStringParam("value", "");
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            AiolosAnalytics.get().setTag(key,value);
            return BBRoute.getRequestSuccess();
        }
        return BBRoute.getRequestParamError("");
    }

    /**
     * Same prefix and code rules as the end and record handlers, targeting the start family. A
     * start here is typically paired with the matching end action using the same var and code
     * values.
     */
    public static BBRouteResponse aiolosStartEvent(BBRouteRequest request) {
        String var1 = request.getStringParam("var1", "");
        String var2 = request.getStringParam("var2", "");
        String var3 = request.getStringParam("var3", "");
        String code1 = request.getStringParam("code1", "");
        String code2 = request.getStringParam("code2", "");
        if (!TextUtils.isEmpty(var1) && !TextUtils.isEmpty(var2) && !TextUtils.isEmpty(var3)) {
            if (!TextUtils.isEmpty(code1) && !TextUtils.isEmpty(code2)) {
                AiolosAnalysisManager.getInstance().startEventWithKey(var1, code1, var2, code2, var3);
            } else {
                AiolosAnalysisManager.getInstance().startEvent(var1, var2, var3);
            }
            return BBRoute.getRequestSuccess();
        } else if (!TextUtils.isEmpty(var1) && !TextUtils.isEmpty(var2)) {
            if (!TextUtils.isEmpty(code1)) {
                AiolosAnalysisManager.getInstance().startEventWithKey(var1, code1, var2);
            } else {
                AiolosAnalysisManager.getInstance().startEvent(var1, var2);
            }
            return BBRoute.getRequestSuccess();
        } else if (!TextUtils.isEmpty(var1)) {
            AiolosAnalysisManager.getInstance().startEvent(var1);
            return BBRoute.getRequestSuccess();
        }
        return BBRoute.getRequestParamError("");

    }

    /**
     * Defaults are null here rather than "". eventName and var1 are required, but var2 may stay
     * null and is passed through unchanged.
     */
    public static BBRouteResponse aiolosStartTrack(BBRouteRequest request) {
        String eventName = request.getStringParam("eventName", null);
        String var1 = request.getStringParam("var1", null);
        String var2 = request.getStringParam("var2", null);
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(var1)) {
            return BBRoute.getRequestParamError("");
        }
        AiolosAnalytics.get().startTrack(eventName, var1, var2);
        return BBRoute.getRequestSuccess();
    }

    /**
     * The json parameter is forwarded as a raw string without being parsed here. An empty var2
     * selects the two-argument overload; otherwise var2 goes between var1 and json.
     */
    public static BBRouteResponse aiolosStartTrackMap(BBRouteRequest request) {
        String var1 = request.getStringParam("var1", null);
        String json = request.getStringParam("json", null);
        if (TextUtils.isEmpty(var1) || TextUtils.isEmpty(json)) {
            return BBRoute.getRequestParamError("");
        }
        String var2 = request.getStringParam("var2", null);
        if (TextUtils.isEmpty(var2)) {
            AiolosAnalytics.get().startTrackMap(var1, json);
        } else {
            AiolosAnalytics.get().startTrackMap(var1, var2, json);
        }
        return BBRoute.getRequestSuccess();
    }

    /**
     * Accepts var1, var1+var2 or var1+var2+var3 and sends them through AnalysisManager. Example:
     * var2="" with var3="x" matches none of the three branches and falls through to the parameter
     * error at the end, because var3 is only honoured when var2 is also set.
     */
    public static BBRouteResponse allPlatformRecordEvent(BBRouteRequest request){
        String var1 = request.getStringParam("var1", "");
        if (TextUtils.isEmpty(var1)) {
            return BBRoute.getRequestParamError("");
        }
        String var2 = request.getStringParam("var2", "");
        String var3 = request.getStringParam("var3", "");
        if (!TextUtils.isEmpty(var3) && !TextUtils.isEmpty(var2)) {
            AnalysisManager.recordEvent(var1, var2, var3);
            return BBRoute.getRequestSuccess();
        } else if (TextUtils.isEmpty(var3) && !TextUtils.isEmpty(var2)) {
            AnalysisManager.recordEvent(var1, var2);
            return BBRoute.getRequestSuccess();
        } else if (TextUtils.isEmpty(var3) && TextUtils.isEmpty(var2)) {
            AnalysisManager.recordEvent(var1);
            return BBRoute.getRequestSuccess();
        }
        return BBRoute.getRequestParamError("");
    }

    /**
     * Order matters: the error goes to Aiolos first, then a fixed event is recorded, and only then
     * is Sentry checked. If the Sentry module is not enabled, the caller gets a failed response
     * even though the Aiolos report and event were already sent.
     */
    public static BBRouteResponse caughtLuaError(BBRouteRequest request) {
        String error = request.getStringParam("error", "");
        if (TextUtils.isEmpty(error)) {
            return BBRoute.getRequestParamError("");
        }
        AiolosAnalytics.get().caughtLuaError(error);
        // This event id is shared with caughtu3dError; the second argument ("lua" or "u3d") is
        // what tells the two sources apart.
        AiolosAnalytics.get().recordEvent("e52c02c2-72f4-46dc-b697-1fa72cbd3445", "lua");
        //通知Sentry
        if (!BizSentry.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("未实现ISentry接口");
        }
        BizSentry.getInstance().caughtLuaError(error);
        return BBRoute.getRequestSuccess();
    }

    /**
     * Mirrors caughtLuaError step for step, but uses the u3d methods and the "u3d" label.
     */
    public static BBRouteResponse caughtu3dError(BBRouteRequest request) {
        String error = request.getStringParam("error", "");
        if (TextUtils.isEmpty(error)) {
            return BBRoute.getRequestParamError("");
        }
        AiolosAnalytics.get().caughtU3dError(error);
        AiolosAnalytics.get().recordEvent("e52c02c2-72f4-46dc-b697-1fa72cbd3445", "u3d");
        //通知Sentry
        if (!BizSentry.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("未实现ISentry接口");
        }
        BizSentry.getInstance().caughtU3dError(error);
        return BBRoute.getRequestSuccess();
    }

    /**
     * The request keys are "screenName" and "spriteName", even though the locals are called
     * sceneName and className, so callers must send those keys. A sprite name without a screen
     * name is rejected.
     */
    public static BBRouteResponse cppCrashPath(BBRouteRequest request) {
        String sceneName = request.getStringParam("screenName", "");
        String className = request.getStringParam("spriteName", "");
        if (!TextUtils.isEmpty(sceneName) && !TextUtils.isEmpty(className)) {
            AiolosAnalytics.get().cppCrashPath(sceneName, className);
            return BBRoute.getRequestSuccess();
        } else if (!TextUtils.isEmpty(sceneName)) {
            AiolosAnalytics.get().cppCrashPath(sceneName);
            return BBRoute.getRequestSuccess();
        }
        return BBRoute.getRequestParamError("");
    }

    /**
     * Returns the backend's result string wrapped by BBRoute.getJsonResult instead of a plain
     * success. Both testKey and testVar are required.
     */
    public static BBRouteResponse getAbTestType(BBRouteRequest request) {
        String testKey = request.getStringParam("testKey", "");
        String testVar = request.getStringParam("testVar", "");
        if (TextUtils.isEmpty(testKey) || TextUtils.isEmpty(testVar)) {
            return BBRoute.getRequestParamError("");
        }
        String result = AiolosAnalytics.get().getABTestResult(testKey, testVar);
        return BBRoute.getJsonResult(result);
    }

    /**
     * Same contract as getAbTestType, but reads from the backend's getABTestResultNew.
     */
    public static BBRouteResponse getAbTestTypeNew(BBRouteRequest request) {
        String testKey = request.getStringParam("testKey", "");
        String testVar = request.getStringParam("testVar", "");

        if (TextUtils.isEmpty(testKey) || TextUtils.isEmpty(testVar)) {
            return BBRoute.getRequestParamError("");
        }

        return BBRoute.getJsonResult(AiolosAnalytics.get().getABTestResultNew(testKey, testVar));
    }

    /**
     * Takes no parameters; the request is ignored and the backend value is returned through
     * getJsonResult.
     */
    public static BBRouteResponse getAiolosImei(BBRouteRequest request) {
        return BBRoute.getJsonResult(AiolosAnalytics.get().getAiolosImei());
    }

    public static BBRouteResponse getAiolosMac(BBRouteRequest request) {
        return BBRoute.getJsonResult(AiolosAnalytics.get().getAiolosMac());
    }

    public static BBRouteResponse getAiolosOaid(BBRouteRequest request) {
        return BBRoute.getJsonResult(AiolosAnalytics.get().getOaid());
    }

    /**
     * Must be called before any of these actions can be dispatched. The strings are the contract
     * callers use, so changing one breaks every caller that sends it, while renaming a Java method
     * only requires updating its reference here. "aiolosEndEvent" and "aiolosEndEventAction" both
     * lead to the same logic.
     */
    public static void initRouteTable() {
        addIPCAction("aiolosRecordEvent", AnalysisRouteTable::aiolosRecordEvent);
        addIPCAction("aiolosStartEvent", AnalysisRouteTable::aiolosStartEvent);
        addIPCAction("aiolosEndEvent", AnalysisRouteTable::aiolosEndEvent);
        addIPCAction("umengSendEvent", AnalysisRouteTable::umengSendEvent);
        addIPCAction("umengSendEventWithMap", AnalysisRouteTable::umengSendEventWithMap);
        addIPCAction("umengBeginPage", AnalysisRouteTable::umengBeginPage);
        addIPCAction("umengEndPage", AnalysisRouteTable::umengEndPage);
        addIPCAction("umengOnEventBegin", AnalysisRouteTable::umengOnEventBegin);
        addIPCAction("umengOnEventEnd", AnalysisRouteTable::umengOnEventEnd);
        addIPCAction("umengEventValue", AnalysisRouteTable::umengEventValue);
        addIPCAction("umengEventValueWithMap", AnalysisRouteTable::umengEventValueWithMap);
        addIPCAction("umengEventValueWithAge", AnalysisRouteTable::umengEventValueWithAge);
        addIPCAction("umengEventValueWithJson", AnalysisRouteTable::umengEventValueWithJson);
        addIPCAction("uGameUse", AnalysisRouteTable::uGameUse);
        addIPCAction("uGameBuy", AnalysisRouteTable::uGameBuy);
        addIPCAction("uGameBonus", AnalysisRouteTable::uGameBonus);
        addIPCAction("uGameLevel", AnalysisRouteTable::uGameLevel);
        addIPCAction("uGamePay", AnalysisRouteTable::uGamePay);
        addIPCAction("viewActivating", AnalysisRouteTable::viewActivating);
        addIPCAction("caughtLuaError", AnalysisRouteTable::caughtLuaError);
        addIPCAction("requestAbTest", AnalysisRouteTable::requestAbTest);
        addIPCAction("requestAbTestNew", AnalysisRouteTable::requestAbTestNew);
        addIPCAction("getAbTestType", AnalysisRouteTable::getAbTestType);
        addIPCAction("getAbTestTypeNew", AnalysisRouteTable::getAbTestTypeNew);
        addIPCAction("isAbTestNeedReportNew", AnalysisRouteTable::isAbTestNeedReportNew);
        addIPCAction("caughtu3dError", AnalysisRouteTable::caughtu3dError);
        addIPCAction("cppCrashPath", AnalysisRouteTable::cppCrashPath);

        addIPCAction("aiolosSetTag", AnalysisRouteTable::aiolosSetTag);
        addIPCAction("aiolosStartTrackMap", AnalysisRouteTable::aiolosStartTrackMap);
        addIPCAction("aiolosStartTrack", AnalysisRouteTable::aiolosStartTrack);
        addIPCAction("getAiolosImei", AnalysisRouteTable::getAiolosImei);
        addIPCAction("getAiolosMac", AnalysisRouteTable::getAiolosMac);
        addIPCAction("getAiolosOaid", AnalysisRouteTable::getAiolosOaid);
        addIPCAction("loginAction",AnalysisRouteTable::loginAction);

        addIPCAction("ugStartLevel", AnalysisRouteTable::ugStartLevel);
        addIPCAction("ugFinishLevel", AnalysisRouteTable::ugFinishLevel);
        addIPCAction("ugFailLevel", AnalysisRouteTable::ugFailLevel);
        addIPCAction("ugBuy", AnalysisRouteTable::ugBuy);
        addIPCAction("ugUse", AnalysisRouteTable::ugUse);
        addIPCAction("ugBonus", AnalysisRouteTable::ugBonus);
        addIPCAction("ugOnProfileSignIn", AnalysisRouteTable::ugOnProfileSignIn);
        addIPCAction("ugSetPlayerLevel", AnalysisRouteTable::ugSetPlayerLevel);
        addIPCAction("sendEventUMengWithAge", AnalysisRouteTable::sendEventUMengWithAge);
        addIPCAction("allPlatformRecordEvent", AnalysisRouteTable::allPlatformRecordEvent);

        addIPCAction("aiolosCalculateEvent", AnalysisRouteTable::aiolosCalculateEvent);

        addIPCAction("sharjahRecordEvent", AnalysisRouteTable::sharjahRecordEvent);
        addIPCAction("sharjah", AnalysisRouteTable::sharjah);
        addIPCAction("aiolosEndEventAction", AnalysisRouteTable::aiolosEndEventAction);
        addIPCAction("umengDuration", AnalysisRouteTable::umengDuration);

    }

    /**
     * Unlike the get handlers, this passes the backend's answer to getRequestSuccess(...) instead
     * of getJsonResult.
     */
    public static BBRouteResponse isAbTestNeedReportNew(BBRouteRequest request) {
        String testKey = request.getStringParam("testKey", "");
        String testVar = request.getStringParam("testVar", "");
        if (TextUtils.isEmpty(testKey) || TextUtils.isEmpty(testVar)) {
            return BBRoute.getRequestParamError("");
        }
        return BBRoute.getRequestSuccess(AiolosAnalytics.get().isABTestNeedReport(testKey, testVar));
    }


    /**
     * accountid is required. loginSignature may stay null, and the vip values default to 0 when
     * absent.
     */
    public static BBRouteResponse loginAction(BBRouteRequest request){
        String accountid = request.getStringParam("accountid",null);
        if (TextUtils.isEmpty(accountid)) return BBRoute.getRequestParamError("");
        String loginSignature = request.getStringParam("loginSignature",null);
        int vipType = request.getIntParam("vipType",0);
        long vipStartTime = request.getLongParam("vipStartTime",0L);
        long vipEndTime = request.getLongParam("vipEndTime",0L);
        List<Integer> platform = request.getListParam("platform",new TypeToken<List<Integer>>(){}.getType());
        // An empty platform list is rejected before any login is forwarded.
        if (platform.isEmpty()) return BBRoute.getRequestParamError("");
        // Makes one loginAction call per list entry, each with the same account and vip arguments,
        // and logs the entry. Example: platform [1, 2] gives two log lines and two identical
        // calls. The id itself is not passed to the backend.
        for (Integer id : platform) {
            LogUtil.e(id + "");
            AiolosAnalytics.get().loginAction(accountid,loginSignature,vipType,vipStartTime,vipEndTime);
        }
        return BBRoute.getRequestSuccess();
    }

    /**
     * Forwards the key pair and returns only success, with no test data. The result-returning
     * actions are getAbTestType and getAbTestTypeNew.
     */
    public static BBRouteResponse requestAbTest(BBRouteRequest request) {
        String testKey = request.getStringParam("testKey", "");
        String testVar = request.getStringParam("testVar", "");
        if (TextUtils.isEmpty(testKey) || TextUtils.isEmpty(testVar)) {
            return BBRoute.getRequestParamError("");
        }
        AiolosAnalytics.get().requestABTest(testKey, testVar);
        return BBRoute.getRequestSuccess();
    }

    /**
     * Same as requestAbTest, but calls requestABTestNew; pairs with getAbTestTypeNew and
     * isAbTestNeedReportNew.
     */
    public static BBRouteResponse requestAbTestNew(BBRouteRequest request) {
        String testKey = request.getStringParam("testKey", "");
        String testVar = request.getStringParam("testVar", "");
        if (TextUtils.isEmpty(testKey) || TextUtils.isEmpty(testVar)) {
            return BBRoute.getRequestParamError("");
        }
        AiolosAnalytics.get().requestABTestNew(testKey, testVar);
        return BBRoute.getRequestSuccess();
    }


    /**
     * Only eventName is required. desc defaults to null and is forwarded as null when
     * "eventDescription" is absent, which differs from umengSendEvent, where an empty desc selects
     * the one-argument overload.
     */
    public static BBRouteResponse sendEventUMengWithAge(BBRouteRequest request) {
        String eventName = request.getStringParam("eventName", null);
        String desc = request.getStringParam("eventDescription", null);
        if (TextUtils.isEmpty(eventName)) {
            return BBRoute.getRequestParamError("");
        }
        UmengAnalysisManager.getInstance().recordEvent(eventName,desc);
        return BBRoute.getRequestSuccess();
    }

    /**
     * Builds a minimal AnalyticsEvent with just a name and extras, and sets no params, create time
     * or duration. customMap is a JSON object string decoded into a String-to-String map by
     * JsonUtil.
     */
    public static BBRouteResponse sharjah(BBRouteRequest request) {
        String eventName = request.getStringParam("eventName", null);
        if (TextUtils.isEmpty(eventName)) {
            return BBRoute.getRequestParamError("");
        }
        String customMap = request.getStringParam("customMap", null);
        Map<String, String> map = JsonUtil.fromJson(customMap, new TypeToken<Map<String, String>>() {
        }.getType());

        AnalyticsEvent analyticsEvent = new AnalyticsEvent();
        analyticsEvent.setEventName(eventName);
        analyticsEvent.setExtras(map);
        AnalysisManager.sharjah().recordEvent(analyticsEvent);
        return BBRoute.getRequestSuccess();
    }

    /**
     * Every parameter is read first, and only eventName is validated. createTime and playTime
     * default to 0; playTime becomes the event's duration, not a timestamp.
     */
    public static BBRouteResponse sharjahRecordEvent(BBRouteRequest request) {
        String eventName = request.getStringParam("eventName", null);
        String section = request.getStringParam("sectionCode", null);
        String page = request.getStringParam("pageCode", null);
        String area = request.getStringParam("areaCode", null);
        long createTime = request.getLongParam("createTime", 0L);
        long when = request.getLongParam("playTime", 0L);
        String customMap = request.getStringParam("customMap", null);
        String source = request.getStringParam("source", null);
        if (TextUtils.isEmpty(eventName)) {
            return BBRoute.getRequestParamError("");
        }

        Map<String, String> map = JsonUtil.fromJson(customMap, new TypeToken<Map<String, String>>() {
        }.getType());

        AnalyticsEvent analyticsEvent = new AnalyticsEvent();
        analyticsEvent.setEventName(eventName);
        //优先使用source，不空的话不走老逻辑
        List<String> sources = TextUtils.isEmpty(source) ? null : JsonUtil.fromJson(source, new TypeToken<List<String>>() {
        }.getType());
        // Fallback path: builds the list in the fixed order section, page, area and skips empty
        // values. Example: section="s", page="", area="r" gives ["s", "r"], so area ends up at
        // index 1 rather than 2.
        if (CollectionUtil.isEmpty(sources)) {
            sources = new ArrayList<>();
            if (!TextUtils.isEmpty(section)) {
                sources.add(section);
            }

            if (!TextUtils.isEmpty(page)) {
                sources.add(page);
            }

            if (!TextUtils.isEmpty(area)) {
                sources.add(area);
            }
        }

        // Converts the list to a String[] for setParams, substituting an empty list when nothing
        // was collected, so params is an empty array rather than null.
        analyticsEvent.setParams( (CollectionUtil.isEmpty(sources) ? new ArrayList<>() : sources).toArray(new String[0]));
        analyticsEvent.setCreateTime(createTime);
        analyticsEvent.setDuration(when);
        analyticsEvent.setExtras(map);

        AnalysisManager.sharjah().recordEvent(analyticsEvent);
        return BBRoute.getRequestSuccess();

    }

    //uGameBonus
    public static BBRouteResponse uGameBonus(BBRouteRequest request) {
        // Reads the whole parameter payload as one JSON string and maps it onto a bean with Gson,
        // instead of reading individual keys. Gson returns null for a JSON null, which is rejected
        // below. Malformed JSON raises Gson's JsonSyntaxException, and nothing in this method
        // catches it.
        String json = request.getParams();
        if (TextUtils.isEmpty(json)) return BBRoute.getRequestParamError("");
        if (TextUtils.isEmpty(json)) return BBRoute.getRequestParamError("");
        Gson gson = new Gson();
        BonusCollectBean bonusCollectBean = gson.fromJson(json, BonusCollectBean.class);
        if (null == bonusCollectBean) return BBRoute.getRequestParamError("");

        // The map values are typed Object, so each bean getter's value is placed as returned
        // without conversion. The keys and the "um_plus_game_bonus" event name are fixed strings
        // sent to the Umeng tracker.
        Map<String, Object> globalData = new HashMap<>();
        globalData.put("game_bonus_source", bonusCollectBean.getBonusSource());
        globalData.put("game_coin", bonusCollectBean.getCoin());
        globalData.put("game_level", bonusCollectBean.getLevel());
        globalData.put("game_user_level", bonusCollectBean.getUserLevel());
        UmengAnalysisManager.getInstance().trackNativeEvent(AppContextHolder.getContext(), "um_plus_game_bonus", globalData);
        return BBRoute.getRequestSuccess();
    }

    /**
     * Same parse-then-map flow as uGameBonus. It maps item, amount, coin, level and user level,
     * then sends them under "um_plus_game_buy".
     */
    public static BBRouteResponse uGameBuy(BBRouteRequest request) {
        String json = request.getParams();
        if (TextUtils.isEmpty(json)) return BBRoute.getRequestParamError("");
        if (TextUtils.isEmpty(json)) return BBRoute.getRequestParamError("");
        Gson gson = new Gson();
        BuyCollectBean buyCollectBean = gson.fromJson(json, BuyCollectBean.class);
        if (null == buyCollectBean) return BBRoute.getRequestParamError("");

        Map<String, Object> globalData = new HashMap<>();
        globalData.put("game_item", buyCollectBean.getItem());
        globalData.put("game_amount", buyCollectBean.getAmount());
        globalData.put("game_coin", buyCollectBean.getCoin());
        globalData.put("game_level", buyCollectBean.getLevel());
        globalData.put("game_user_level", buyCollectBean.getUserLevel());
        UmengAnalysisManager.getInstance().trackNativeEvent(AppContextHolder.getContext(), "um_plus_game_buy", globalData);
        return BBRoute.getRequestSuccess();
    }

    /**
     * Same flow, mapping level, status, duration and user level, then sending them under
     * "um_plus_game_level".
     */
    public static BBRouteResponse uGameLevel(BBRouteRequest request) {
        String json = request.getParams();
        if (TextUtils.isEmpty(json)) return BBRoute.getRequestParamError("");
        if (TextUtils.isEmpty(json)) return BBRoute.getRequestParamError("");
        Gson gson = new Gson();
        LevelCollectBean levelCollectBean = gson.fromJson(json, LevelCollectBean.class);
        if (null == levelCollectBean) return BBRoute.getRequestParamError("");

        Map<String, Object> globalData = new HashMap<>();
        globalData.put("game_level", levelCollectBean.getLevel());
        globalData.put("game_status", levelCollectBean.getStatus());
        globalData.put("game_duration", levelCollectBean.getDuration());
        globalData.put("game_user_level", levelCollectBean.getUserLevel());
        UmengAnalysisManager.getInstance().trackNativeEvent(AppContextHolder.getContext(), "um_plus_game_level", globalData);
        return BBRoute.getRequestSuccess();
    }

    /**
     * Same flow with the largest field set: cash, source, coin, item, amount, level and user
     * level, sent under "um_plus_game_pay".
     */
    public static BBRouteResponse uGamePay(BBRouteRequest request) {
        String json = request.getParams();
        if (TextUtils.isEmpty(json)) return BBRoute.getRequestParamError("");
        if (TextUtils.isEmpty(json)) return BBRoute.getRequestParamError("");
        Gson gson = new Gson();
        PayCollectBean payCollectBean = gson.fromJson(json, PayCollectBean.class);
        if (null == payCollectBean) return BBRoute.getRequestParamError("");

        Map<String, Object> globalData = new HashMap<>();
        globalData.put("game_cash", payCollectBean.getCash());
        globalData.put("game_source", payCollectBean.getSource());
        globalData.put("game_coin", payCollectBean.getCoin());
        globalData.put("game_item", payCollectBean.getItem());
        globalData.put("game_amount", payCollectBean.getAmount());
        globalData.put("game_level", payCollectBean.getLevel());
        globalData.put("game_user_level", payCollectBean.getUserLevel());
        UmengAnalysisManager.getInstance().trackNativeEvent(AppContextHolder.getContext(), "um_plus_game_pay", globalData);
        return BBRoute.getRequestSuccess();
    }

    /**
     * Same flow as uGameBuy with the same five fields, sent under "um_plus_game_use".
     */
    public static BBRouteResponse uGameUse(BBRouteRequest request) {
        String json = request.getParams();
        if (TextUtils.isEmpty(json)) return BBRoute.getRequestParamError("");
        if (TextUtils.isEmpty(json)) return BBRoute.getRequestParamError("");
        Gson gson = new Gson();
        UseCollectBean useCollectBean = gson.fromJson(json, UseCollectBean.class);
        if (null == useCollectBean) return BBRoute.getRequestParamError("");

        Map<String, Object> globalData = new HashMap<>();
        globalData.put("game_item", useCollectBean.getItem());
        globalData.put("game_amount", useCollectBean.getAmount());
        globalData.put("game_coin", useCollectBean.getCoin());
        globalData.put("game_level", useCollectBean.getLevel());
        globalData.put("game_user_level", useCollectBean.getUserLevel());
        UmengAnalysisManager.getInstance().trackNativeEvent(AppContextHolder.getContext(), "um_plus_game_use", globalData);
        return BBRoute.getRequestSuccess();
    }

 /**
     * action:ugBonus
     * 获得虚拟币，道具时调用的接口
     * @param request
     */
    public static BBRouteResponse ugBonus(BBRouteRequest request) {
        String item = request.getStringParam("item", null);
        int number = request.getIntParam("number", 0);
        double price = request.getDoubleParam("price", 0.0);
        double coin = request.getDoubleParam("coin", 0.0);
        int source = request.getIntParam("trigger", 0);
        // An empty item selects the coin-only overload, which uses coin and source. Otherwise the
        // item, number and price overload is used and coin is ignored. Doubles are narrowed to
        // float, so a value such as 0.1 is sent as the nearest float.
        if (TextUtils.isEmpty(item)) {
            UmengAnalysisManager.getInstance().ugBonus((float) coin, source);
        } else {
            UmengAnalysisManager.getInstance().ugBonus(item, number, (float) price, source);
        }
        return BBRoute.getRequestSuccess();
    }

    /**
     * action:ugBuy
     * 购买道具时调用的接口
     * @param request
     */
    public static BBRouteResponse ugBuy(BBRouteRequest request) {
        String item = request.getStringParam("item", null);
        int number = request.getIntParam("number", 0);
        double price = request.getDoubleParam("price", 0.0);
        if (TextUtils.isEmpty(item)) {
            return BBRoute.getRequestParamError("");
        }
        UmengAnalysisManager.getInstance().ugBuy(item, number, (float) price);
        return BBRoute.getRequestSuccess();
    }

    /**
     * action:ugFailLevel
     * 关卡闯关失败时调用的接口
     * @param request
     */
    public static BBRouteResponse ugFailLevel(BBRouteRequest request) {
        String level = request.getStringParam("level", null);
        if (TextUtils.isEmpty(level)) {
            return BBRoute.getRequestParamError("");
        }
        UmengAnalysisManager.getInstance().ugFailLevel(level);
        return BBRoute.getRequestSuccess();
    }

    /**
     * action:ugFinishLevel
     * 关卡闯关成功时调用的接口
     * @param request
     */
    public static BBRouteResponse ugFinishLevel(BBRouteRequest request) {
        String level = request.getStringParam("level", null);
        if (TextUtils.isEmpty(level)) {
            return BBRoute.getRequestParamError("");
        }
        UmengAnalysisManager.getInstance().ugFinishLevel(level);
        return BBRoute.getRequestSuccess();
    }

    /**
     * action:ugOnProfileSignIn
     * @param request
     */
    public static BBRouteResponse ugOnProfileSignIn(BBRouteRequest request) {
        String ID = request.getStringParam("ID", null);
        if (TextUtils.isEmpty(ID)) {
            return BBRoute.getRequestParamError("");
        }
        UmengAnalysisManager.getInstance().ugOnProfileSignIn(ID);
        return BBRoute.getRequestSuccess();
    }

    /**
     * action:ugSetPlayerLevel
     * 调用此接口记录玩家的级别
     * @param request
     */
    public static BBRouteResponse ugSetPlayerLevel(BBRouteRequest request) {
        int level = request.getIntParam("level", 0);
        if (level == 0) {
            return BBRoute.getRequestParamError("");
        }
        UmengAnalysisManager.getInstance().ugSetPlayerLevel(level);
        return BBRoute.getRequestSuccess();
    }

    /**
     * action:ugStartLevel
     *
     * @param request 通关开始时调用的接口
     */
    public static BBRouteResponse ugStartLevel(BBRouteRequest request) {
        // Same string-level check as ugFinishLevel and ugFailLevel.
        String level = request.getStringParam("level", null);
        if (TextUtils.isEmpty(level)) {
            return BBRoute.getRequestParamError("");
        }
        UmengAnalysisManager.getInstance().ugStartLevel(level);
        return BBRoute.getRequestSuccess();
    }

    /**
     * action:ugUse
     * 使用虚拟币，道具的时候调用
     * @param request
     */
    public static BBRouteResponse ugUse(BBRouteRequest request) {
        String item = request.getStringParam("item", null);
        int number = request.getIntParam("number", 0);
        double price = request.getDoubleParam("price", 0.0);
        if (TextUtils.isEmpty(item)) {
            return BBRoute.getRequestParamError("");
        }
        UmengAnalysisManager.getInstance().ugUse(item, number, (float) price);
        return BBRoute.getRequestSuccess();
    }

    /**
     * action:umengBeginPage
     *
     * @param request
     * 在每一个页面开始初调用 配合endPage调用
     */
    public static BBRouteResponse umengBeginPage(BBRouteRequest request) {
        String pageName = request.getStringParam("pageName", "");
        if (TextUtils.isEmpty(pageName)) {
            return BBRoute.getRequestParamError("");
        }
        UmengAnalysisManager.getInstance().beginPage(pageName);
        return BBRoute.getRequestSuccess();
    }

    /**
     * The keys "eventName", "eventDescription" and "duration" map to id, label and duration. Only
     * the id is required, so an empty label "" and a duration of 0 can be forwarded.
     */
    public static BBRouteResponse umengDuration(BBRouteRequest request) {
        String eventId = request.getStringParam("eventName", "");
        String eventLabel = request.getStringParam("eventDescription", "");
        int eventDement = request.getIntParam("duration", 0);
        if (TextUtils.isEmpty(eventId)) {
            return BBRoute.getRequestParamError("");
        }
        UmengAnalysisManager.getInstance().sendDuration(eventId,eventLabel,eventDement);
        return BBRoute.getRequestSuccess();
    }

    /**
     * action:umengEndPage
     *
     * @param request
     * 与beginPage 配套使用， 在页面退出销毁时调用
     */
    public static BBRouteResponse umengEndPage(BBRouteRequest request) {
        String pageName = request.getStringParam("pageName", "");
        if (TextUtils.isEmpty(pageName)) {
            return BBRoute.getRequestParamError("");
        }
        UmengAnalysisManager.getInstance().endPage(pageName);
        return BBRoute.getRequestSuccess();
    }

    /**
     * action:umengEventValue
     * @param request 事件与事件值对应   简单的 事件ID 与 事件值对应
     */
    public static BBRouteResponse umengEventValue(BBRouteRequest request) {
        String id = request.getStringParam("id", "");
        if (TextUtils.isEmpty(id)) {
            return BBRoute.getRequestParamError("");
        }
        int du = request.getIntParam("du", 0);
        UmengAnalysisManager.getInstance().trackDurationEvent(AppContextHolder.getContext(),id, null,du);
        return BBRoute.getRequestSuccess();
    }

    /**
     * action:umengEventValueWithAge
     *
     * @param request 根据年龄区间关键字发送
     */
    public static BBRouteResponse umengEventValueWithAge(BBRouteRequest request) {
        String id = request.getStringParam("id", "");
        String value = request.getStringParam("value", "");
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(value)) {
            return BBRoute.getRequestParamError("");
        }
        int du = request.getIntParam("du", 0);
        Map<String, String> historyKeys = new HashMap<>();
        historyKeys.put(UserUtil.getUserAge(), value);
        UmengAnalysisManager.getInstance().trackDurationEvent(AppContextHolder.getContext(),id, historyKeys, du);
        return BBRoute.getRequestSuccess();
    }

    /**
     * action:umengEventValueWithJson
     *
     * @param request 根据json中的key value发送
     */
    public static BBRouteResponse umengEventValueWithJson(BBRouteRequest request) {
        String id = request.getStringParam("id", "");
        String json = request.getStringParam("json", "");
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(json)) {
            return BBRoute.getRequestParamError("");
        }
        Type type = new TypeToken<HashMap<String, Object>>() {
        }.getType();
        Map<String, Object> historyKeys = new Gson().fromJson(json, type);
        UmengAnalysisManager.getInstance().trackNativeEvent(AppContextHolder.getContext(),id,historyKeys);
        return BBRoute.getRequestSuccess();
    }

    /**
     * action:umengEventValueWithMap
     *
     * @param request 根据key value发送
     */
    public static BBRouteResponse umengEventValueWithMap(BBRouteRequest request) {
        String id = request.getStringParam("id", "");
        String key = request.getStringParam("key", "");
        String value = request.getStringParam("value", "");
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return BBRoute.getRequestParamError("");
        }
        int du = request.getIntParam("du", 0);
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return BBRoute.getRequestParamError("");
        }
        Map<String, String> historyKeys = new HashMap<>();
        historyKeys.put(key, value);
        UmengAnalysisManager.getInstance().trackDurationEvent(AppContextHolder.getContext(),id, historyKeys, du);
        return BBRoute.getRequestSuccess();
    }

    /**
     * action:umengOnEventBegin
     *
     * @param request 事件发生时开始调用
     */
    public static BBRouteResponse umengOnEventBegin(BBRouteRequest request) {
        String eventName = request.getStringParam("eventName", "");
        String key = request.getStringParam("key", "");
        String value = request.getStringParam("value", "");
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return BBRoute.getRequestParamError("");
        }
        UmengAnalysisManager.getInstance().onEventBegin(eventName, key, value);
        return BBRoute.getRequestSuccess();
    }

    /**
     * action:umengOnEventEnd
     *
     * @param request 事件发生时结束调用
     */
    public static BBRouteResponse umengOnEventEnd(BBRouteRequest request) {
        String eventName = request.getStringParam("eventName", "");
        String key = request.getStringParam("key", "");
        String value = request.getStringParam("value", "");
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return BBRoute.getRequestParamError("");
        }
        UmengAnalysisManager.getInstance().sendEventWithKeys(AppContextHolder.getContext(),eventName, key, value);
        return BBRoute.getRequestSuccess();
    }

    /**
     * An empty desc selects the one-argument recordEvent, so a blank description is never sent.
     */
    public static BBRouteResponse umengSendEvent(BBRouteRequest request) {
        String eventName = request.getStringParam("eventName", "");
        String desc = request.getStringParam("desc", "");
        if (TextUtils.isEmpty(eventName)) {
            return BBRoute.getRequestParamError("");
        }
        if (TextUtils.isEmpty(desc)) {
            UmengAnalysisManager.getInstance().recordEvent(eventName);
        } else {
            UmengAnalysisManager.getInstance().recordEvent(eventName, desc);
        }
        return BBRoute.getRequestSuccess();
    }

    /**
     * Requires eventName, key and value, and sends them through the three-argument recordEvent.
     */
    public static BBRouteResponse umengSendEventWithMap(BBRouteRequest request) {
        String eventName = request.getStringParam("eventName", "");
        String key = request.getStringParam("key", "");
        String value = request.getStringParam("value", "");
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return BBRoute.getRequestParamError("");
        }
        UmengAnalysisManager.getInstance().recordEvent(eventName, key, value);
        return BBRoute.getRequestSuccess();
    }

    /**
     * Uses the same key names and branching as cppCrashPath: "screenName" is required, and
     * "spriteName" only selects the two-argument overload.
     */
    public static BBRouteResponse viewActivating(BBRouteRequest request) {
        String screenName = request.getStringParam("screenName", "");
        String viewName = request.getStringParam("spriteName", "");
        if (!TextUtils.isEmpty(screenName) && !TextUtils.isEmpty(viewName)) {
            AiolosAnalytics.get().viewActivating(screenName, viewName);
            return BBRoute.getRequestSuccess();
        } else if (!TextUtils.isEmpty(screenName)) {
            AiolosAnalytics.get().viewActivating(screenName);
            return BBRoute.getRequestSuccess();
        }
        return BBRoute.getRequestParamError("");
    }
}
