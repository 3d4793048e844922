/*
 * Registers three in-app order actions under the inAppOrder group. inAppPurchase reads and checks
 * the order fields from the request. getInAppOrder and getInAppGoodsInfoListJson each return a
 * JSON result built from an empty string, whatever the request holds.
 */
package com.jalnoren.route.routetable;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;

public class InAppPurchaseRouteTable {


    /**
     * Group name for every action this table registers.
     */
    public static final String IN_APP_ORDER_GROUP = "inAppOrder";

    public static void registerRoutes() {
        registerAction("inAppPurchase", InAppPurchaseRouteTable::inAppPurchase);
        registerAction("getInAppOrder", InAppPurchaseRouteTable::getInAppOrder);
        registerAction("getInAppGoodsInfoListJson", InAppPurchaseRouteTable::getInAppGoodsInfoListJson);
    }

    private static void registerAction(String actionName, BBRouteFunction action) {
        BBRoute.addAction(IN_APP_ORDER_GROUP, actionName, action);
    }

    public static BBRouteResponse inAppPurchase(BBRouteRequest request) {
        String productId = request.getStringParam("productId", "");
        String money = request.getStringParam("money", "");
        String productName = request.getStringParam("productName", "");
        String ident = request.getStringParam("ident", "");
        boolean isLimitFree = request.getBooleanParam("isLimitFree", false);
        String userType = request.getStringParam("userType", "");
        boolean isVerify = request.getBooleanParam("isVerify", true);
        // productId, money, productName and ident must all be non-empty. Any empty one gives a
        // format error, rather than the parameter error the other tables return for missing input.
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(money) || TextUtils.isEmpty(productName) || TextUtils.isEmpty(ident)) {
            return BBRoute.getRequestFormatError();
        }
        return BBRoute.getRequestFailed("没找到对应id的商品信息");
    }

    public static BBRouteResponse getInAppOrder(BBRouteRequest request) {
        return BBRoute.getJsonResult("");
    }

    public static BBRouteResponse getInAppGoodsInfoListJson(BBRouteRequest request) {
        return BBRoute.getJsonResult("");
    }
}
