/*
 * Maps action names in the "rest" group to static handlers that read or change the rest and
 * night-rest settings. initRouteTable registers every handler through addIPCAction. Each handler
 * then reads the request, asks the BizTimer or RestTimeHelper singleton, and wraps the answer in a
 * BBRoute response. isSleepTime, setEnableNightRest and setRestSwitch first check that the
 * BizTimer module is enabled and return a failure response if it is not; the two time getters and
 * nightRestSwitch skip that check.
 */
package com.ralbetec.jalnoren.baseservice.route;

import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizTimer;
import com.ralbetec.jalnoren.baseservice.rest.RestTimeHelper;

/**
 * @desc 路由表
 */

public class RestRouteTable {
    /**
     * Fixes the group name to "rest", so every action in this table is registered in the same
     * group through BBRoute.addIPCAction.
     */
    private static void addIPCAction(String action, BBRouteFunction function) {
        BBRoute.addIPCAction("rest", action, function);
    }

    /**
     * Wraps the sleep time from RestTimeHelper as a JSON result and does not check whether the
     * BizTimer module is enabled.
     */
    public static BBRouteResponse getSleepTime(BBRouteRequest request) {
        return BBRoute.getJsonResult(RestTimeHelper.INSTANCE.getSleepTime());
    }

    public static BBRouteResponse getWakeTime(BBRouteRequest request) {
        return BBRoute.getJsonResult(RestTimeHelper.INSTANCE.getWakeUpTime());
    }

    /**
     * Must run before any of these actions can be dispatched; it only registers the handlers and
     * keeps no state in this class.
     */
    public static void initRouteTable() {
        addIPCAction("setRestSwitch", RestRouteTable::setRestSwitch);
        addIPCAction("isSleepTime", RestRouteTable::isSleepTime);
        addIPCAction("getSleepTime", RestRouteTable::getSleepTime);
        addIPCAction("getWakeTime", RestRouteTable::getWakeTime);
        addIPCAction("nightRestSwitch", RestRouteTable::nightRestSwitch);
        addIPCAction("setEnableNightRest", RestRouteTable::setEnableNightRest);
    }

    /**
     * Returns a success carrying a boolean when the module is enabled and a failure message when
     * it is not, so callers must tell a false answer apart from a failure.
     */
    public static BBRouteResponse isSleepTime(BBRouteRequest request) {
        if (!BizTimer.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("不支持休息功能");
        }
        return BBRoute.getRequestSuccess(Boolean.valueOf(BizTimer.getInstance().isSleepTime()));
    }

    public static BBRouteResponse nightRestSwitch(BBRouteRequest request) {
        return BBRoute.getRequestSuccess(Boolean.valueOf(RestTimeHelper.INSTANCE.getNightRestSwitch()));
    }

    public static BBRouteResponse setEnableNightRest(BBRouteRequest request) {
        if (!BizTimer.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("不支持休息功能");
        }
        // A missing enable parameter defaults to false, so a request without it passes false to
        // setEnableNightRest.
        boolean enable = request.getBooleanParam("enable", false);
        BizTimer.getInstance().setEnableNightRest(enable);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse setRestSwitch(BBRouteRequest request) {
        if (!BizTimer.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("不支持休息功能");
        }
        // As in setEnableNightRest, an absent enable parameter becomes false before it reaches
        // setRestSwitch.
        boolean enable = request.getBooleanParam("enable", false);
        BizTimer.getInstance().setRestSwitch(enable);
        return BBRoute.getRequestSuccess();
    }
}
