/*
 * Exposes account, membership, purchase and goods features to callers through BBRoute under the
 * "account" module, with every action registered as an IPC action. Each handler reads its
 * parameters from the BBRouteRequest, checks local flags, config or login state, and then either
 * answers at once or hands the work to account, goods or subscription plugins. Several handlers
 * only start a screen or a query and return success straight away. queryHistoryPurchasesAsync, for
 * example, passes the request's callback type and name on to AccountPao instead of returning data.
 * registerRoutes must run before any of these actions can be reached.
 */
package com.jalnoren.route.routetable;

import android.text.TextUtils;
import android.util.Log;

import com.jalnoren.app.App;
import com.jalnoren.app.AppFlags;
import com.jalnoren.bean.OwnPurchaseBean;
import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.managers.AgreementManager2;
import com.jalnoren.managers.AppConfigManager;
import com.jalnoren.managers.SubscribeManager;
import com.jalnoren.managers.paymethod.PayMethod;
import com.jalnoren.plugins.helper.AccountPlugin;
import com.jalnoren.plugins.interfaces.PurchaseService;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.GoodsPlugin;
import com.jalnoren.plugins.pao.ParentCenterPao;
import com.jalnoren.route.BBRouteUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean;
import com.ralbetec.jalnoren.utils.HandlerUtil;

import java.util.List;

import jonathanfinerty.once.Once;

public class AccountRouteTable {

    /**
     * Every action goes through addAccountAction, so all of them are IPC actions under "account".
     * The string names are what callers send, so renaming one breaks its callers even if the
     * handler is unchanged.
     */
    public static void registerRoutes() {
        // 判断是否会员
        addAccountAction("isMembers", AccountRouteTable::isMembers);
        addAccountAction("getSkuDetails", AccountRouteTable::getSkuDetails);
        addAccountAction("isRegularMembers", AccountRouteTable::isRegularMembers);
        addAccountAction("isSuperRegularMembers", AccountRouteTable::isSuperRegularMembers);
        // IAP支付
        addAccountAction("inAppPurchase", AccountRouteTable::inAppPurchase);
        // 获得已购列表
        addAccountAction("alreadyPayList", AccountRouteTable::alreadyPayList);
        // 海外用户协议
        addAccountAction("showOverseaAgreement", AccountRouteTable::showOverseaAgreement);
        // 进入会员中心
        addAccountAction("toMemberCenter", AccountRouteTable::toMemberCenter);
        // 是否支持IAP支付
        addAccountAction("isSupportInApp", AccountRouteTable::isSupportInApp);
        //打开商品页面
        addAccountAction("openGoodsPage", AccountRouteTable::openGoodsPage);
        //打开商品详情页面
        addAccountAction("openGoodsDetail", AccountRouteTable::openGoodsDetail);
        addAccountAction("queryHistoryPurchasesAsync", AccountRouteTable::queryHistoryPurchasesAsync);
        //获取用户中心域名
        addAccountAction("getUserCenterDomain", AccountRouteTable::getUserCenterDomain);
        //退出登录
        addAccountAction("logout", AccountRouteTable::logout);
        addAccountAction("isPlayPassMember", AccountRouteTable::isPlayPassMember);
    }

    /**
     * 退出登录
     */
    public static BBRouteResponse logout(BBRouteRequest request) {
        // The response is success whatever onRelease does, so callers get no signal about how the
        // logout went.
        AccountPlugin.getInstance().onRelease();
        return BBRoute.getRequestSuccess();
    }

    /**
     * 注册 Account 模块 IPC 接口。
     */
    private static void addAccountAction(String actionName, BBRouteFunction function) {
        // The module name is fixed here, so every action in this table shares the "account"
        // namespace.
        BBRoute.addIPCAction("account", actionName, function);
    }

    /**
     * 判断是否会员
     */
    public static BBRouteResponse isMembers(BBRouteRequest request) {
        // This channel reports member true before any flag is read, so the checks below never run
        // for it.
        if ("A024".equals(App.get().channel)) {
            return BBRoute.getRequestSuccess(true);
        }
        // 优先获取账号会员状态，再获取本地会员状态
        boolean aoidFlag = false;
        // Either source is enough. For example, memberFlag false with BBPayHelper.isMembers() true
        // still gives true.
        if (AppFlags.memberFlag || BBPayHelper.isMembers()) {
            aoidFlag = true;
        }
        return BBRoute.getRequestSuccess(aoidFlag);
    }

    private static BBRouteResponse isPlayPassMember(BBRouteRequest request) {
        // Although private, this handler is reachable because registerRoutes registers it by
        // method reference.
        return BBRoute.getRequestSuccess(AccountPao.INSTANCE.isPlayPass());
    }

    /**
     * Unlike isMembers, this checks only BBPayHelper. It ignores AppFlags.memberFlag and the
     * channel shortcut, so the two can answer differently.
     */
    public static BBRouteResponse isRegularMembers(BBRouteRequest request) {
        boolean aoidFlag = false;
        if (BBPayHelper.isMembers()) {
            //原有的会员
            aoidFlag = true;
        }
        return BBRoute.getRequestSuccess(aoidFlag);
    }

    /**
     * 获取内购信息
     */
    public static BBRouteResponse getSkuDetails(BBRouteRequest request) {
        // Despite the action name, no SKU details are returned. The module id list is stored in
        // AppConfigManager and the response carries no data.
        List<String> moduleIDList = request.getListParam("moduleIDList", new TypeToken<List<String>>() {
        }.getType());
        AppConfigManager.INSTANCE.setModuleIdList(moduleIDList);
        return BBRoute.getRequestSuccess();
    }

    /**
     * The body is the same as isRegularMembers: both report only BBPayHelper.isMembers().
     */
    public static BBRouteResponse isSuperRegularMembers(BBRouteRequest request) {
        boolean aoidFlag = false;
        if (BBPayHelper.isMembers()) {
            //原有的会员
            aoidFlag = true;
        }
        return BBRoute.getRequestSuccess(aoidFlag);
    }


    /**
     * 获取用户中心域名
     */
    public static BBRouteResponse getUserCenterDomain(BBRouteRequest request) {
        // Wraps the plugin description in double quotes so the response data is a quoted string. A
        // description abc is returned as "abc", quotes included.
        String domainJson = "\"" + AccountPlugin.getInstance().getPluginDesc() + "\"";
        return BBRoute.getRequestSuccess(domainJson);
    }


    /**
     * 查询历史订单
     */
    public static BBRouteResponse queryHistoryPurchasesAsync(BBRouteRequest request) {
        // Defaults to "inapp" when the caller sends no type.
        String skuType = request.getStringParam("type", "inapp");
        String callbackType = BBRouteUtil.getCallBackType(request);
        String callbackName = BBRouteUtil.getCallBackName(request);
        AccountPao.INSTANCE.queryHistoryPurchases(skuType, callbackType, callbackName);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 展示海外用户协议弹窗
     */
    public static BBRouteResponse showOverseaAgreement(BBRouteRequest request) {
        // Shows the dialog over whichever activity is current when the request arrives.
        AgreementManager2.showAgreement(App.get().getCurrentActivity());
        return BBRoute.getRequestSuccess();
    }

    /**
     * 展示会员中心
     */
    public static BBRouteResponse toMemberCenter(BBRouteRequest request) {
        String source = request.getStringParam("source", "");
        String name = request.getStringParam("name", "");
        String extra = request.getStringParam("extra", "");
        // Any nonzero value turns the reward on, so 1 and 2 both give true and only 0 or a missing
        // value gives false.
        boolean showReward = request.getIntParam("showReward", 0) != 0;
        SubscribeSourceRouteBean bean = SubscribeManager.INSTANCE.createSubscribeBean(
                request.getPlatform() + "", source, name, extra);
        ParentCenterPao.INSTANCE.showSubscribe(App.get().getCurrentActivity(), bean, showReward);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 是否支持IAP支付
     */
    public static BBRouteResponse isSupportInApp(BBRouteRequest request) {
        boolean support = true;
        // Support is true only when both login info and config exist. These are the same two
        // conditions inAppPurchase checks before it starts a payment.
        if (AccountPao.INSTANCE.getLoginInfo() == null
                || AppConfigManager.INSTANCE.getConfig() == null) {
            support = false;
        }
        return BBRoute.getRequestSuccess(support);
    }

    /**
     * IAP支付
     */
    public static BBRouteResponse inAppPurchase(BBRouteRequest request) {
        String moduleId = request.getStringParam("moduleId", "");
        // An empty moduleId is rejected as a format error before any login or config state is
        // examined.
        if (TextUtils.isEmpty(moduleId)) {
            return BBRoute.getRequestFormatError();
        }
        AppConfigManager instance = AppConfigManager.INSTANCE;
        // Without config or login info the payment is not attempted, and the failure carries an
        // empty message.
        if (instance.getConfig() == null
                || AccountPao.INSTANCE.getLoginInfo() == null) {
            return BBRoute.getRequestFailed("");
        }
        PayMethod payMethod = instance.getPayMethod(moduleId);
        // A module with no configured pay method falls back to a single-item method built from its
        // id.
        if (payMethod == null) {
            payMethod = PayMethod.createSingle(moduleId);
        }
        // The lambda needs an effectively final variable, and payMethod may be reassigned above,
        // so its value is copied first.
        final PayMethod finalPayMethod = payMethod;
        // The pay UI is posted to the main thread, so success is returned before the dialog
        // actually appears.
        HandlerUtil.runOnUiThread(() -> AppConfigManager.INSTANCE.showPayMethod(finalPayMethod));
        return BBRoute.getRequestSuccess();
    }

    /**
     * 通用查询商品详情界面
     */
    public static BBRouteResponse openGoodsDetail(BBRouteRequest request) {
        // 如果两次调用间隔500ms内，则直接返回，否则允许
        if (!Once.beenDone(500L, "openGoodsDetail")) {
            // The mark is recorded before any parameter is validated. Even a call that then fails
            // the moduleId/goodsId check blocks a second call within 500 ms.
            Once.markDone("openGoodsDetail");
        } else {
            return BBRoute.getRequestFailed("");
        }
        String moduleId = request.getStringParam("moduleId", "");
        int propsTotalNum = request.getIntParam("propsTotalNum", 0);
        String goodsId = request.getStringParam("goodsId", "");
        String freeConfig = request.getStringParam("freeConfig", "");
        // Unlike toMemberCenter, showReward here is a string and only "1" enables it (see
        // setEnabled below).
        String showReward = request.getStringParam("showReward", "0");
        String source = request.getStringParam("source", "其它");
        boolean showPreview = request.getBooleanParam("showPreview", false);
        String region = "";
        // At least one of moduleId or goodsId must be present; either alone is accepted.
        if (TextUtils.isEmpty(moduleId) && TextUtils.isEmpty(goodsId)) {
            return BBRoute.getRequestFormatError();
        }
        // With preview on, region becomes a one-element JSON array. For moduleId "m1" and no
        // goodsId it is [{"moduleID":"m1","goodsID":"","showPreview":true}]; otherwise region
        // stays empty.
        if (showPreview) {
            JsonObject jo = new JsonObject();
            jo.addProperty("moduleID", moduleId);
            jo.addProperty("goodsID", goodsId);
            jo.addProperty("showPreview", showPreview);
            JsonArray previewRegion = new JsonArray();
            previewRegion.add(jo);
            region = previewRegion.toString();
        }
        // Request values map to config fields whose names differ: goodsId to orderId, moduleId to
        // productId, propsTotalNum to pageSize, freeConfig to token, source to platform, the
        // preview array to region, and showReward "1" to enabled.
        PurchaseService.PurchaseConfig purchaseConfig = new PurchaseService.PurchaseConfig();
        purchaseConfig.setOrderId(goodsId);
        purchaseConfig.setProductId(moduleId);
        purchaseConfig.setPageSize(propsTotalNum);
        purchaseConfig.setToken(freeConfig);
        purchaseConfig.setPlatform(source);
        purchaseConfig.setRegion(region);
        purchaseConfig.setEnabled(TextUtils.equals(showReward, "1"));
        GoodsPlugin.Companion.openPurchase(App.get().getCurrentActivity(), purchaseConfig);

        return BBRoute.getRequestSuccess();
    }

    /**
     * 获取已经支持的商品
     */
    public static BBRouteResponse alreadyPayList(BBRouteRequest request) {
        GoodsPlugin.Companion goodsPluginProxy = GoodsPlugin.Companion;
        List<OwnPurchaseBean> ownPurchases;
        // Uses the goods plugin's live list when the plugin is enabled, otherwise the list cached
        // in AppConfigManager.
        if (goodsPluginProxy.isEnabled()) {
            ownPurchases = goodsPluginProxy.getOwnPurchases();
        } else {
            ownPurchases = AppConfigManager.INSTANCE.getCachedOwnPurchases();
        }
        String toJson = "";
        // A null list yields an empty string as the JSON result, while an empty list serializes to
        // "[]".
        if (ownPurchases != null) {
            toJson = new Gson().toJson(ownPurchases);
        }
        return BBRoute.getJsonResult(toJson);
    }

    /**
     * 展示 商品页面
     */
    public static BBRouteResponse openGoodsPage(BBRouteRequest request) {
        int propsTotalNum = request.getIntParam("propsTotalNum", 0);
        String freeConfig = request.getStringParam("freeConfig", "");
        // Defaults to "4" here, whereas openGoodsDetail defaults its source to a text label.
        String source = request.getStringParam("source", "4");
        String giftConfig = request.getStringParam("giftConfig", "");
        // The gift config is logged at error level under the GameCallback tag on every call.
        Log.e("GameCallback", "giftConfig" + giftConfig);
        String productExtendConfig = request.getStringParam("productExtendConfig", "");

        // This page config sets no orderId or productId. giftConfig goes into currency and
        // productExtendConfig into region.
        PurchaseService.PurchaseConfig purchaseConfig = new PurchaseService.PurchaseConfig();
        purchaseConfig.setPageSize(propsTotalNum);
        purchaseConfig.setToken(freeConfig);
        purchaseConfig.setPlatform(source);
        purchaseConfig.setCurrency(giftConfig);
        purchaseConfig.setRegion(productExtendConfig);

        GoodsPlugin.Companion.openPurchasePage(App.get().getCurrentActivity(), purchaseConfig);
        return BBRoute.getRequestSuccess();
    }


}
