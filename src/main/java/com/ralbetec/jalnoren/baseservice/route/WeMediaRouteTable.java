/*
 * Registers two handlers in the "wemedia" group that forward the raw request params string to
 * BizWeMediaHelper to report an app click or an app exposure. Both handlers validate params before
 * the module check, so empty params give a parameter error even when the module is disabled. Both
 * return success right after forwarding.
 */
package com.ralbetec.jalnoren.baseservice.route;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizWeMediaHelper;

/**
 * @desc wemedia路由表
 */

public class WeMediaRouteTable {
    private static void addIPCAction(String action, BBRouteFunction routeFunction) {
        BBRoute.addIPCAction("wemedia", action, routeFunction);
    }

    /**
     * Forwards the params as one unparsed string; this handler checks only that it is non-empty.
     */
    public static BBRouteResponse clickApp(BBRouteRequest request) {
        String params = request.getParams();
        if (TextUtils.isEmpty(params)) {
            return BBRoute.getRequestParamError("");
        }
        if (!BizWeMediaHelper.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("不支持WeMedia功能");
        }
        BizWeMediaHelper.getInstance().clickApp(params);
        return BBRoute.getRequestSuccess();
    }

    /**
     * Follows the same order as clickApp: the empty-params check first, then the module check,
     * then the forward.
     */
    public static BBRouteResponse exposureApp(BBRouteRequest request) {
        String params = request.getParams();
        if (TextUtils.isEmpty(params)) {
            return BBRoute.getRequestParamError("");
        }
        if (!BizWeMediaHelper.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("不支持WeMedia功能");
        }
        BizWeMediaHelper.getInstance().exposureApp(params);
        return BBRoute.getRequestSuccess();
    }

    public static void initRouteTable() {
        addIPCAction("clickApp", WeMediaRouteTable::clickApp);
        addIPCAction("exposureApp", WeMediaRouteTable::exposureApp);
    }
}
