/*
 * Registers decibel-sampling actions under the module name "record" using BBRoute.addAction, not
 * the IPC variant used by the hardware and push tables. The start, stop and list handlers each
 * check that the record plugin module is enabled and then delegate to BizRecord. Without the
 * module they answer success with false or an empty list instead of failing.
 */
package com.ralbetec.jalnoren.baseservice.route;

import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.baseservice.plugins.BBPluginHelper;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizRecord;

import java.util.ArrayList;

/**
 *
 * 功能模块：增强录音服务
 */
public class RecordRouteTable {
    private static final String MODULE_NAME = "record";

    public static void initRouteTable() {
        addAction("startRecordDecibels", RecordRouteTable::startRecordDecibels);
        addAction("stopRecordDecibels", RecordRouteTable::stopRecordDecibels);
        addAction("getRecordDecibelsList", RecordRouteTable::getRecordDecibelsList);
    }


    private static void addAction(String action, BBRouteFunction routeFunction) {
        BBRoute.addAction(MODULE_NAME, action, routeFunction);
    }


    public static BBRouteResponse startRecordDecibels(BBRouteRequest request) {
        // When absent, interval defaults to 100, maxLength to 10 and audioFileName to null. These
        // are read before the module check and passed unchanged to BizRecord.
        int interval = request.getIntParam("interval", 100);
        int maxLength = request.getIntParam("maxLength", 10);
        String audioFileName = request.getStringParam("audioFileName", null);
        if (!BBPluginHelper.isModuleEnable("BB_BUSINESS_Record")) {
            return BBRoute.getRequestSuccess(false);
        }
        boolean result = BizRecord.getInstance().startRecordDecibels(interval, maxLength, audioFileName);
        return BBRoute.getRequestSuccess(result);
    }

    public static BBRouteResponse stopRecordDecibels(BBRouteRequest request) {
        if (!BBPluginHelper.isModuleEnable("BB_BUSINESS_Record")) {
            return BBRoute.getRequestSuccess(false);
        }
        // The stop result is wrapped by getJsonResult, unlike the other handlers, which use
        // getRequestSuccess. The disabled case still returns a plain false.
        return BBRoute.getJsonResult(BizRecord.getInstance().stopRecordDecibels());
    }

    public static BBRouteResponse getRecordDecibelsList(BBRouteRequest request) {
        if (!BBPluginHelper.isModuleEnable("BB_BUSINESS_Record")) {
            // Without the module, callers get a successful empty list rather than false, so the
            // answer stays list-shaped.
            return BBRoute.getRequestSuccess(new ArrayList());
        }
        return BBRoute.getRequestSuccess(BizRecord.getInstance().getRecordDecibelsList());
    }
}
