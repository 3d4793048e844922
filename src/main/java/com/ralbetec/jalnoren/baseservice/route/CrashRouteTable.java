/*
 * Sends crash-reporting requests, registered as IPC actions under the crash category, to whichever
 * of BizBugly and BizUmengCrash is enabled. Unlike the bugly table, a disabled backend is skipped
 * silently. A request that passes validation therefore succeeds even when neither backend recorded
 * anything.
 */
package com.ralbetec.jalnoren.baseservice.route;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.baseservice.business.AppBusinessHelper;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizBugly;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizUmengCrash;

public class CrashRouteTable {

    private static void addIPCAction(String actionId, BBRouteFunction function){
        BBRoute.addIPCAction(BBRouteHelper.CLASSIFY_CRASH,actionId,function);
    }

    public static void initRouteTable(){
        addIPCAction("setCustomKey",CrashRouteTable::setCustomKey);
        addIPCAction("reportException",CrashRouteTable::reportException);
        addIPCAction("printLog",CrashRouteTable::printLog);
    }

    /**
     * Uses the same validation as the bugly printLog, then fans the same level, tag and message
     * out to both backends.
     */
    public static BBRouteResponse printLog(BBRouteRequest routeRequest) {
        int level = routeRequest.getIntParam("logType", 0);
        String tag = routeRequest.getStringParam("tag", "");
        String log = routeRequest.getStringParam("message", "");

        if(TextUtils.isEmpty(tag) && TextUtils.isEmpty(log)){
            return BBRoute.getRequestParamError("");
        }

        // Each backend is checked on its own, so with both disabled the call does nothing but
        // still reports success.
        if (BizBugly.getInstance().isModuleEnable()) {
            BizBugly.getInstance().printLog(level, tag, log);
        }

        if (BizUmengCrash.getInstance().isModuleEnable()) {
            BizUmengCrash.getInstance().printLog(level, tag, log);
        }
        return BBRoute.getRequestSuccess();
    }

    /**
     * Builds one combined text for BizUmengCrash, with name, reason and stack trace each on its
     * own line. For native requests it also sends the three parts separately to BizBugly.
     */
    public static BBRouteResponse reportException(BBRouteRequest routeRequest) {
            String name = routeRequest.getStringParam("name", null);
            String reason = routeRequest.getStringParam("reason", null);
            String stackTrace = routeRequest.getStringParam("stacktrace", null);
            if(TextUtils.isEmpty(name) || TextUtils.isEmpty(reason) || TextUtils.isEmpty(stackTrace)){
                return BBRoute.getRequestParamError("");
            }

            // platform 3 is web; crash channel 2 for H5, 1 for native
            boolean isH5 = routeRequest.getPlatform() == 3;
            // Example: a request with platform 3 gives type 2; any other platform, including 1,
            // gives type 1.
            int type = isH5 ? 2 : 1;
            String log = name + "\n" + reason + "\n" + stackTrace;
            if (BizUmengCrash.getInstance().isModuleEnable()) {
                BizUmengCrash.getInstance().reportException(type, log);
            }
            // H5 reports reach only BizUmengCrash; native reports get a new type and are forwarded
            // to BizBugly as well.
            if(type == 1) {
                // bugly channel: 4 for unity apps, 6 otherwise
                type = AppBusinessHelper.getAppInfo().getU3d() ? 4 : 6;
                if (BizBugly.getInstance().isModuleEnable()) {
                    BizBugly.getInstance().reportException(type, name, reason, stackTrace);
                }
            }
            return BBRoute.getRequestSuccess();
    }

    /**
     * Only the key is required; the value may be null or empty and is passed as is to each enabled
     * backend.
     */
    public static BBRouteResponse setCustomKey(BBRouteRequest routeRequest) {
            String key = routeRequest.getStringParam("key", null);
            String value = routeRequest.getStringParam("value", null);
            if(TextUtils.isEmpty(key)){
                return BBRoute.getRequestParamError("");
            }
            if (BizBugly.getInstance().isModuleEnable()) {
                BizBugly.getInstance().setCustomKey(key, value);
            }
            if (BizUmengCrash.getInstance().isModuleEnable()) {
                BizUmengCrash.getInstance().setCustomKey(key, value);
            }
        return BBRoute.getRequestSuccess();
    }
}
