/*
 * Sets up the app's protocol router and adds Firebase event tracking around every routed request.
 * init first has each route table register its actions with BBRoute, then installs one route
 * callback. Before a request is handled, onRouteRequest looks up a tracking payload for the
 * request's classify/action pair and stores it on the request. After handling, onRouteResponse
 * reads that value back and sends the event, so the request object is the only state the two hooks
 * share. openProtocol hands a raw protocol string to BBRoute, and the two getters read callback
 * parameters from a request.
 */
package com.jalnoren.route;

import android.text.TextUtils;

import com.jalnoren.plugins.pao.FirebasePao;
import com.jalnoren.route.routetable.AdRouteTable;
import com.jalnoren.route.routetable.AccountRouteTable;
import com.jalnoren.route.routetable.BundleRouteTable;
import com.jalnoren.route.routetable.BusinessRouteTable;
import com.jalnoren.route.routetable.CustomRouteTable;
import com.jalnoren.route.routetable.GameRouteTable;
import com.jalnoren.route.routetable.HttpRouteTable;
import com.jalnoren.route.routetable.InAppPurchaseRouteTable;
import com.jalnoren.route.routetable.MusicRouteTable;
import com.jalnoren.route.routetable.PermissionRouteTable;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteCallback;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.baseservice.route.WorldRouteTable;

public class BBRouteUtil {

    /**
     * Request parameter key that carries the tracking payload from onRouteRequest to
     * onRouteResponse.
     */
    private static final String Firebase_Track_KEY = "FIREBASE_TRACK";

    /**
     * 获取回调方法名称
     *
     * @param request 路由请求
     * @return 回调方法名称
     */
    public static String getCallBackName(BBRouteRequest request) {
        // A null request gives an empty string, the same result as a request without the
        // parameter.
        if (request == null) {
            return "";
        }
        return request.getStringParam("callbackName", "");
    }

    /**
     * 获取回调方法类型
     *
     * @param request 路由请求
     * @return 回调方法类型
     */
    public static String getCallBackType(BBRouteRequest request) {
        if (request == null) {
            return "";
        }
        return request.getStringParam("callbackType", "");
    }

    /**
     * 初始化
     */
    public static void init() {
        initRouteTable();

        BBRoute.setRouteCallback(new BBRouteCallback() {

            @Override
            public void onRouteRequest(BBRouteRequest request) {
                // For example, classify "bundle" and action "checkList" give
                // "openProtocol_bundle/checkList".
                String eventName = "openProtocol_" + request.getClassify() + "/" + request.getActionName();
                String trackParam = FirebasePao.getTrackEvent(eventName);
                // An empty payload means the action is not tracked, so nothing is added and the
                // response hook later finds no value to send.
                if (!TextUtils.isEmpty(trackParam)) {
                    request.addParam(Firebase_Track_KEY, trackParam);
                }
            }

            @Override
            public void onRouteResponse(BBRouteRequest request, String session) {
                // This reads back the value onRouteRequest stored; a request that already carried
                // this key from its caller is tracked the same way.
                String trackParam = request.getStringParam(Firebase_Track_KEY, "");
                if (!TextUtils.isEmpty(trackParam)) {
                    FirebasePao.trackEvent(trackParam);
                }
            }
        });
    }

    /**
     * 初始化路由表，添加所有需要通信的方法
     */
    public static void initRouteTable() {
        AccountRouteTable.registerRoutes();
        AdRouteTable.registerRoutes();
        HttpRouteTable.registerRoutes();
        BundleRouteTable.registerRoutes();
        BusinessRouteTable.registerRoutes();
        CustomRouteTable.registerActions();
        InAppPurchaseRouteTable.registerRoutes();
        MusicRouteTable.registerRoutes();
        PermissionRouteTable.registerRoutes();
        WorldRouteTable.initRouteTable();
        GameRouteTable.registerRoutes();
    }

    /**
     * 打开协议
     *
     * @param data 协议内容
     * @return 结果
     */
    public static String openProtocol(String data) {
        return BBRoute.openProtocol(0, data);
    }
}
