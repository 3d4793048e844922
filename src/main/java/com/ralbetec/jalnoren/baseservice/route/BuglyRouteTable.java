/*
 * Registers the bugly category's actions with BBRoute as IPC actions and implements each one as a
 * thin adapter over BizBugly. Every handler except setUserId first checks that the BizBugly module
 * is enabled and returns a failure response if it is not. It then validates its parameters and
 * returns a parameter error before any BizBugly call is made.
 */
package com.ralbetec.jalnoren.baseservice.route;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizBugly;

public class BuglyRouteTable {

    /**
     * Every action here goes through addIPCAction rather than addAction, under the bugly category
     * key.
     */
    private static void addIPCAction(String actionId, BBRouteFunction function){
        BBRoute.addIPCAction(BBRouteHelper.CLASSIFY_BUGLY,actionId,function);
    }


    public static void initRouteTable(){
        addIPCAction("setUserId",BuglyRouteTable::setUserId);
        addIPCAction("reportException",BuglyRouteTable::reportException);
        addIPCAction("putUserData",BuglyRouteTable::putUserData);
        addIPCAction("printLog",BuglyRouteTable::printLog);
    }

    /**
     * Always answers with a failure response, whatever the request holds.
     */
    public static BBRouteResponse setUserId(BBRouteRequest routeRequest) {
        return BBRoute.getRequestFailed("不支持setUserId功能");
    }

    public static BBRouteResponse reportException(BBRouteRequest routeRequest) {
        if(!BizBugly.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("不支持bugly功能");
        }
        // type defaults to 0 and is passed to BizBugly unchanged; only name, reason and stacktrace
        // are required.
        int type = routeRequest.getIntParam("type", 0);
        String name = routeRequest.getStringParam("name", null);
        String reason = routeRequest.getStringParam("reason", null);
        String stackTrace = routeRequest.getStringParam("stacktrace", null);
        if(TextUtils.isEmpty(name) || TextUtils.isEmpty(reason) || TextUtils.isEmpty(stackTrace)){
            return BBRoute.getRequestParamError("");
        }
        BizBugly.getInstance().reportException(type, name, reason, stackTrace);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse putUserData(BBRouteRequest routeRequest) {
        if(!BizBugly.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("不支持bugly功能");
        }
        String key = routeRequest.getStringParam("key", null);
        String value = routeRequest.getStringParam("value", null);
        // Both key and value must be non-empty, so an empty value is rejected rather than stored.
        if(TextUtils.isEmpty(key) || TextUtils.isEmpty(value)){
            return BBRoute.getRequestParamError("");
        }
        BizBugly.getInstance().putUserData(key, value);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse printLog(BBRouteRequest routeRequest) {
        if(!BizBugly.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("不支持bugly功能");
        }
        // logType defaults to 0 and is forwarded as the level without any range check.
        int level = routeRequest.getIntParam("logType", 0);
        String tag = routeRequest.getStringParam("tag", "");
        String log = routeRequest.getStringParam("message", "");

        // The request is rejected only when tag and message are both empty; either one alone is
        // enough, and a missing one is sent as an empty string.
        if(TextUtils.isEmpty(tag) && TextUtils.isEmpty(log)){
            return BBRoute.getRequestParamError("");
        }

       BizBugly.getInstance().printLog(level,tag,log);
        return BBRoute.getRequestSuccess();
    }
}
