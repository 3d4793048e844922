/*
 * Maps account, payment, shop, member-centre, agreement and parental-setting requests that arrive
 * through BBRoute under the "account" namespace onto the matching Biz* helper singletons, and
 * turns their outcome into a BBRouteResponse. initRouteTable has to run first, because it is the
 * only place that binds each action name to its handler here. Most handlers first check whether
 * the relevant module is enabled, then read parameters from the BBRouteRequest, then either return
 * a value straight away or start a UI or network flow. For flows that finish later, the handler
 * returns success at once and the real outcome is delivered afterwards through
 * OldEngineCallbackManager.gameCallback or an RxBus event.
 */
package com.ralbetec.jalnoren.baseservice.route;

import android.text.TextUtils;

import androidx.core.util.Consumer;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.baseservice.activity.CommonMallWebActivity;
import com.ralbetec.jalnoren.baseservice.bean.AccountLoginConfig;
import com.ralbetec.jalnoren.baseservice.bean.AsynchronousCallbackResultBean;
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;
import com.ralbetec.jalnoren.baseservice.plugins.account.IAccountCallback;
import com.ralbetec.jalnoren.baseservice.plugins.account.AccountCallbackHelper;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizAccountHelper;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizAdBaseHelper;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizCustomService;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizMemberCenter;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizPayHelper;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizShop;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IShop;
import com.ralbetec.jalnoren.baseservice.plugins.parentcenter.BizPcSetting;
import com.ralbetec.jalnoren.baseservice.purchasetrace.PurchaseTraceData;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;
import com.ralbetec.jalnoren.engine.OldEngineCallbackManager;
import com.ralbetec.jalnoren.utils.BBSpUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.RxBus;
import com.ralbetec.jalnoren.utils.ToastUtil;

import java.util.List;

import jonathanfinerty.once.Once;

public class AccountRouteTable {
        /**
         * Every action registered here is placed under the fixed "account" namespace, so a caller
         * reaches a handler by that namespace plus the action string.
         */
        private static void addIPCAction(String action, BBRouteFunction function) {
                BBRoute.addIPCAction("account", action, function);
        }

        /**
         * Returns the VIP goods list JSON from the account helper without changing it; if the
         * account module is off, the caller gets a failure response instead of an empty list.
         */
        public static BBRouteResponse alreadyPayList(BBRouteRequest request) {
                if (!BizAccountHelper.getInstance().isModuleEnable()) {
                        return BBRoute.getRequestFailed("不支持账号功能");
                }
                return BBRoute.getJsonResult(BizAccountHelper.getInstance().getVipGoodsListJson());
        }

        /**
         * Content checking is asynchronous: this method returns success as soon as the check has
         * started, and the verdict comes back later as a CheckContentSuccess or CheckContentFail
         * game callback.
         */
        public static BBRouteResponse checkContent(BBRouteRequest request) {
                if (!BizAccountHelper.getInstance().isModuleEnable()) {
                        return BBRoute.getRequestFailed("不支持账号功能");
                }
                // A missing "content" parameter is passed through to checkContent as null without
                // any check here.
                String content = request.getStringParam("content", null);
                BizAccountHelper.getInstance().checkContent(content, new IAccountCallback() {
                        @Override
                        public void onFailed(String msg) {
                                OldEngineCallbackManager.gameCallback("CheckContentFail", msg);
                        }

                        @Override
                        public void onStart() {
                                // The start notification goes through AccountCallbackHelper with
                                // this callback instance, so start handling is shared with the
                                // other account callbacks instead of being written again here.
                                AccountCallbackHelper.notifyStart(this);
                        }

                        @Override
                        public void onSuccess() {
                                OldEngineCallbackManager.gameCallback("CheckContentSuccess", "成功");
                        }
                });
                return BBRoute.getRequestSuccess();
        }

        /**
         * Concatenating with the empty string turns the account id into its string form, for
         * example 12345 becomes "12345", so getJsonResult always receives a String.
         */
        public static BBRouteResponse getAccountId(BBRouteRequest request) {
                if (!BizAccountHelper.getInstance().isModuleEnable()) {
                        return BBRoute.getRequestFailed("不支持账号功能");
                }
                return BBRoute.getJsonResult(BizAccountHelper.getInstance().getAccountId() + "");
        }

        /**
         * Answers the auto-subscription query asynchronously: the route response only confirms
         * that the request was accepted, and the boolean result is later posted on RxBus under the
         * WEBVIEW_CHECK_HAS_SUB event.
         */
        public static BBRouteResponse getAutoSubscriptionStatus(BBRouteRequest request) {
                String method = request.getStringParam("callbackName", null);
                // The callback name is checked before the module, so a request with no
                // callbackName gets a parameter error even when the member centre is disabled.
                if (TextUtils.isEmpty(method)) {
                        return BBRoute.getRequestParamError("");
                }
                if (!BizMemberCenter.getInstance().isModuleEnable()) {
                        return BBRoute.getRequestFailed("不支持会员中心功能");
                }
                BizMemberCenter.getInstance().checkHasSub(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean result) {
                                // checkHasSub may report back on any thread, so the post is moved
                                // onto the UI thread before RxBus delivers it to web-view
                                // listeners.
                                HandlerUtil.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                                // The bean pairs the caller's callback method name
                                                // with the result, so the receiver can route the
                                                // answer back to the right script function, for
                                                // example {callMethodName:"onSub", result:true} when
                                                // serialised by Gson.
                                                AsynchronousCallbackResultBean bean = new AsynchronousCallbackResultBean();
                                                bean.setCallMethodName(method);
                                                bean.setResult(result);
                                                RxBus.get().post("WEBVIEW_CHECK_HAS_SUB", new Gson().toJson(bean));
                                        }
                                });
                        }
                });
                return BBRoute.getRequestSuccess();
        }

        public static BBRouteResponse getBabyInfoJson(BBRouteRequest request) {
                if (!BizAccountHelper.getInstance().isModuleEnable()) {
                        return BBRoute.getRequestFailed("不支持账号功能");
                }
                return BBRoute.getJsonResult(BizAccountHelper.getInstance().getBabyInfoJson());
        }

        /**
         * Reads the requested header names as a JSON list of strings and returns only those
         * headers from NetworkManager; for example ["token","uid"] becomes a two-element String
         * array passed to getHeadersByKeys.
         */
        public static BBRouteResponse getBaseHeadInfo(BBRouteRequest request) {
                List<String> headKeys = request.getListParam("headKeys", new TypeToken<List<String>>() {
                }.getType());
                return BBRoute.getRequestSuccess(NetworkManager.getInstance().getHeadersByKeys(headKeys.toArray(new String[0])));
        }

        /**
         * Unlike getBaseHeadInfo, this returns the full web header set and applies no module gate.
         */
        public static BBRouteResponse getHeadInfo(BBRouteRequest request) {
                return BBRoute.getRequestSuccess(NetworkManager.getInstance().getWebHeaders());
        }

        /**
         * Returns the same getUserInfo JSON as the getUserInfo route; both action names are kept
         * so either one reaches the same data.
         */
        public static BBRouteResponse getLoginInfo(BBRouteRequest request) {
                if (!BizAccountHelper.getInstance().isModuleEnable()) {
                        return BBRoute.getRequestFailed("不支持账号功能");
                }
                return BBRoute.getJsonResult(BizAccountHelper.getInstance().getUserInfo());
        }

        /**
         * Gates on BizPayHelper.enable() rather than isModuleEnable(), then asks the pay helper to
         * fetch SKU details; the details themselves are not in this response.
         */
        public static BBRouteResponse getSkuDetails(BBRouteRequest request) {
                if (!BizPayHelper.getInstance().enable()) {
                        return BBRoute.getRequestFailed("不支持支付功能");
                }
                BizPayHelper.getInstance().getSkuDetails(true);
                return BBRoute.getRequestSuccess();
        }

        public static BBRouteResponse getUserInfo(BBRouteRequest request) {
                if (!BizAccountHelper.getInstance().isModuleEnable()) {
                        return BBRoute.getRequestFailed("不支持账号功能");
                }
                return BBRoute.getJsonResult(BizAccountHelper.getInstance().getUserInfo());
        }

        /**
         * Wraps the web-specific user info with getRequestSuccess, not getJsonResult like
         * getUserInfo, so the value is passed through as a plain success payload.
         */
        public static BBRouteResponse getUserInfoForWeb(BBRouteRequest request) {
                if (!BizAccountHelper.getInstance().isModuleEnable()) {
                        return BBRoute.getRequestFailed("不支持账号功能");
                }
                return BBRoute.getRequestSuccess(BizAccountHelper.getInstance().getUserInfoForWeb());
        }

        /**
         * Starts an in-app purchase for a module id; the response only confirms that purchasing
         * started, not that payment finished.
         */
        public static BBRouteResponse inAppPurchase(BBRouteRequest request) {
                if (!BizPayHelper.getInstance().isModuleEnable()) {
                        return BBRoute.getRequestFailed("不支持支付功能");
                }
                String moduleId = request.getStringParam("moduleId", null);
                // Verification defaults to true, so a caller has to send isVerify=false to switch
                // it off.
                boolean isVerify = request.getBooleanParam("isVerify", true);
                if (TextUtils.isEmpty(moduleId)) {
                        return BBRoute.getRequestParamError("");
                }
                // Builds purchase trace data from the request's own parameters and tags it with
                // the in-app purchase label before handing it to the pay helper.
                PurchaseTraceData traceData = BBRouteHelper.getPurchaseTraceData(request, false);
                traceData.setVipType("内购");
                BizPayHelper.getInstance().toPurchasing(moduleId, isVerify, traceData);
                return BBRoute.getRequestSuccess();
        }

        /**
         * Registers every account-namespace action. A handler is unreachable until this has run,
         * and renaming a string here changes the public action name that callers send.
         */
        public static void initRouteTable() {
                addIPCAction("showLogin", AccountRouteTable::showLogin);
                addIPCAction("showPay", AccountRouteTable::showPay);
                addIPCAction("getUserInfo", AccountRouteTable::getUserInfo);
                addIPCAction("showLogout", AccountRouteTable::showLogout);
                addIPCAction("showPrivacyAgreement", AccountRouteTable::showPrivacyAgreement);
                addIPCAction("showUserAgreement", AccountRouteTable::showUserAgreement);
                addIPCAction("isMembers", AccountRouteTable::isMembers);
                addIPCAction("isLogin", AccountRouteTable::isLogin);
                addIPCAction("getSkuDetails", AccountRouteTable::getSkuDetails);
                addIPCAction("isRegularMembers", AccountRouteTable::isRegularMembers);
                addIPCAction("isRegularMembersOverdue", AccountRouteTable::isRegularMembersOverdue);
                addIPCAction("isSuperRegularMembers", AccountRouteTable::isSuperRegularMembers);
                addIPCAction("isSuperRegularMembersOverdue", AccountRouteTable::isSuperRegularMembersOverdue);
                addIPCAction("login", AccountRouteTable::login);
                addIPCAction("refreshUserInfo", AccountRouteTable::refreshUserInfo);
                addIPCAction("getLoginInfo", AccountRouteTable::getLoginInfo);
                addIPCAction("sysInAppOrder", AccountRouteTable::sysInAppOrder);
                addIPCAction("loginOut", AccountRouteTable::loginOut);
                addIPCAction("inAppPurchase", AccountRouteTable::inAppPurchase);
                addIPCAction("alreadyPayList", AccountRouteTable::alreadyPayList);
                addIPCAction("showPayServiceAgreement", AccountRouteTable::showPayServiceAgreement);
                addIPCAction("getHeadInfo", AccountRouteTable::getHeadInfo);
                addIPCAction("getBaseHeadInfo", AccountRouteTable::getBaseHeadInfo);
                addIPCAction("getUserInfoForWeb", AccountRouteTable::getUserInfoForWeb);
                addIPCAction("getBabyInfoJson", AccountRouteTable::getBabyInfoJson);
                addIPCAction("updateBabyInfo", AccountRouteTable::updateBabyInfo);
                addIPCAction("checkContent", AccountRouteTable::checkContent);
                addIPCAction("showSetupPasswordDialog", AccountRouteTable::showSetupPasswordDialog);
                addIPCAction("showModifyPasswordDialog", AccountRouteTable::showModifyPasswordDialog);
                addIPCAction("toMemberCenter", AccountRouteTable::toMemberCenter);
                addIPCAction("setUnionVip", AccountRouteTable::setUnionVip);
                addIPCAction("getAccountId", AccountRouteTable::getAccountId);
                addIPCAction("loginByTokenSign", AccountRouteTable::loginByTokenSign);
                addIPCAction("showVipOrderOut", AccountRouteTable::showVipOrderOut);
                addIPCAction("showPersonInfoList", AccountRouteTable::showPersonInfoList);
                addIPCAction("showThirdInfoList", AccountRouteTable::showThirdInfoList);
                addIPCAction("toShoppingMall", AccountRouteTable::toShoppingMall);
                addIPCAction("showOverseaAgreement", AccountRouteTable::showOverseaAgreement);
                addIPCAction("openGoodsPage", AccountRouteTable::openGoodsPage);
                addIPCAction("openGoodsDetail", AccountRouteTable::openGoodsDetail);
                addIPCAction("vipPurchase", AccountRouteTable::vipPurchase);
                addIPCAction("isSupportInApp", AccountRouteTable::isSupportInApp);
                // toSubscriptions and showAutoRenew further down both map to toAutoRenewActivity,
                // so the two action names behave the same.
                addIPCAction("toSubscriptions", AccountRouteTable::toAutoRenewActivity);
                addIPCAction("getAutoSubscriptionStatus", AccountRouteTable::getAutoSubscriptionStatus);
                addIPCAction("toOrderList", AccountRouteTable::toOrderList);
                addIPCAction("toVoucherList", AccountRouteTable::toVoucherList);
                addIPCAction("toService", AccountRouteTable::toService);

                // These two eye-care handlers are private, yet still reachable because the method
                // references are registered here.
                addIPCAction("isShowEyeCareModel", AccountRouteTable::isShowEyeCareModel);
                addIPCAction("showEyeCareModel", AccountRouteTable::showEyeCareModel);

                addIPCAction("showAutoRenew", AccountRouteTable::toAutoRenewActivity);
        }

        /**
         * Returns the login state as a boolean payload once the account module is confirmed
         * enabled.
         */
        public static BBRouteResponse isLogin(BBRouteRequest request) {
                if (!BizAccountHelper.getInstance().isModuleEnable()) {
                        return BBRoute.getRequestFailed("不支持账号功能");
                }
                return BBRoute.getRequestSuccess(BizAccountHelper.getInstance().isLogin());
        }

        public static BBRouteResponse isMembers(BBRouteRequest request) {
                if (!BizAccountHelper.getInstance().isModuleEnable()) {
                        return BBRoute.getRequestFailed("不支持账号功能");
                }
                return BBRoute.getRequestSuccess(BizAccountHelper.getInstance().isMembers());
        }

        /**
         * Answers with isMembers(), the same value the isMembers and isSuperRegularMembers routes
         * return.
         */
        public static BBRouteResponse isRegularMembers(BBRouteRequest request) {
                if (!BizAccountHelper.getInstance().isModuleEnable()) {
                        return BBRoute.getRequestFailed("不支持账号功能");
                }
                return BBRoute.getRequestSuccess(BizAccountHelper.getInstance().isMembers());
        }

        /**
         * Answers with isMembersOverdue(), shared with isSuperRegularMembersOverdue.
         */
        public static BBRouteResponse isRegularMembersOverdue(BBRouteRequest request) {
                if (!BizAccountHelper.getInstance().isModuleEnable()) {
                        return BBRoute.getRequestFailed("不支持账号功能");
                }
                return BBRoute.getRequestSuccess(BizAccountHelper.getInstance().isMembersOverdue());
        }
        /**
         * Reports the eye-care display flag from the parental-setting helper with no module gate.
         */
        private static BBRouteResponse isShowEyeCareModel(BBRouteRequest request) {
                return BBRoute.getRequestSuccess(BizPcSetting.getInstance().isShowEyeCareModel());
        }

        public static BBRouteResponse isSuperRegularMembers(BBRouteRequest request) {
                if (!BizAccountHelper.getInstance().isModuleEnable()) {
                        return BBRoute.getRequestFailed("不支持账号功能");
                }
                return BBRoute.getRequestSuccess(BizAccountHelper.getInstance().isMembers());
        }

        public static BBRouteResponse isSuperRegularMembersOverdue(BBRouteRequest request) {
                if (!BizAccountHelper.getInstance().isModuleEnable()) {
                        return BBRoute.getRequestFailed("不支持账号功能");
                }
                return BBRoute.getRequestSuccess(BizAccountHelper.getInstance().isMembersOverdue());
        }

        /**
         * Two separate checks: a disabled pay module gives a failure response, while an enabled
         * module reports enable() as a boolean, so a caller can get a success response that
         * carries false.
         */
        public static BBRouteResponse isSupportInApp(BBRouteRequest request) {
                if (!BizPayHelper.getInstance().isModuleEnable()) {
                        return BBRoute.getRequestFailed("不支持支付功能");
                }
                return BBRoute.getRequestSuccess(BizPayHelper.getInstance().enable());
        }

        /**
         * Opens the game login flow; when no source is given, only platform 1 gets a default
         * source label, and other platforms pass the empty or null value through.
         */
        public static BBRouteResponse login(BBRouteRequest request) {
                if (!BizAccountHelper.getInstance().isModuleEnable()) {
                        return BBRoute.getRequestFailed("不支持账号功能");
                }
                String source = request.getStringParam("source", null);
                if (TextUtils.isEmpty(source) && request.getPlatform() == 1) {
                        source = "内购模块";
                }
                BizAccountHelper.getInstance().showGameLogin(source);
                return BBRoute.getRequestSuccess();
        }

        /**
         * An empty or missing token gives a format error, not a parameter error; a valid token
         * starts login with no completion callback, so the response only confirms the request.
         */
        public static BBRouteResponse loginByTokenSign(BBRouteRequest request) {
                if (!BizAccountHelper.getInstance().isModuleEnable()) {
                        return BBRoute.getRequestFailed("不支持账号功能");
                }
                String token = request.getStringParam("token", null);
                if (TextUtils.isEmpty(token)) {
                        return BBRoute.getRequestFormatError();
                }
                BizAccountHelper.getInstance().loginByTokenSign(token, null);
                return BBRoute.getRequestSuccess();
        }

        /**
         * Logs the user out through the account helper and reports success without waiting for any
         * result.
         */
        public static BBRouteResponse loginOut(BBRouteRequest request) {
                if (!BizAccountHelper.getInstance().isModuleEnable()) {
                        return BBRoute.getRequestFailed("不支持账号功能");
                }
                BizAccountHelper.getInstance().logout();
                return BBRoute.getRequestSuccess();
        }

        /**
         * Opens the detail page for one shop item, throttled to at most one accepted call per 500
         * ms under the "openGoodsDetail" tag.
         */
        public static BBRouteResponse openGoodsDetail(BBRouteRequest request) {
                if (!BizShop.getInstance().isModuleEnable()) {
                        return BBRoute.getRequestFailed("不支持内购商城");
                }
                // Once.beenDone with 500 checks whether the tag was marked within the last 500
                // milliseconds; a second call 200 ms after the first fails here.
                if (Once.beenDone(500L, "openGoodsDetail")) {
                        return BBRoute.getRequestFailed("500毫秒内不能连续调用");
                }
                // The mark is written before parameters are validated, so even a call later
                // rejected for a format error starts a new 500 ms window.
                Once.markDone("openGoodsDetail");
                String moduleId = request.getStringParam("moduleId", "");
                String showReward = request.getStringParam("showReward", "");
                int rewardType = request.getIntParam("rewardType", 0);
                int rewardTime = request.getIntParam("rewardTime", 0);
                int propsTotalNum = request.getIntParam("propsTotalNum", 0);
                String freeConfig = request.getStringParam("freeConfig", "");
                String goodsId = request.getStringParam("goodsId", "");
                // Source defaults to the "other" label here, while openGoodsPage defaults to "4",
                // so the two shop routes report different sources when none is sent.
                String source = request.getStringParam("source", "其它");
                boolean showPreview = request.getBooleanParam("showPreview", false);

                // At least one of moduleId and goodsId must be non-empty; both empty gives a
                // format error.
                if (TextUtils.isEmpty(moduleId) && TextUtils.isEmpty(goodsId)) {
                        return BBRoute.getRequestFormatError();
                }

                // Stays an empty string unless showPreview is set, and in that case holds a
                // one-element JSON array, for example moduleId "m1" and goodsId "" give
                // [{"moduleID":"m1","goodsID":"","showPreview":true}].
                String productExtendConfig = "";
                if (showPreview) {
                        JsonObject previewJson = new JsonObject();
                        previewJson.addProperty("moduleID", moduleId);
                        previewJson.addProperty("goodsID", goodsId);
                        previewJson.addProperty("showPreview", showPreview);
                        JsonArray jsonArray = new JsonArray();
                        jsonArray.add(previewJson);
                        productExtendConfig = jsonArray.toString();
                }

                IShop.ShopInfoBean infoBean = new IShop.ShopInfoBean();
                infoBean.setGoodsID(goodsId);
                infoBean.setModuleID(moduleId);
                // Only the exact string "1" turns the reward flag on; values such as "true" or
                // "yes" leave it false.
                infoBean.setShowReward(TextUtils.equals(showReward, "1"));
                infoBean.setRewardType(rewardType);
                infoBean.setRewardTime(rewardTime);
                infoBean.setPropsTotalNum(propsTotalNum);
                infoBean.setFreeConfig(freeConfig);
                // Records whether the request came from the main process so the shop can take that
                // into account when it opens the page.
                infoBean.setMainProcess(request.isMainProcess());
                infoBean.setSource(source);
                infoBean.setProductExtendConfig(productExtendConfig);
                // Opens against whichever activity is current when the request is handled.
                BizShop.getInstance().openShopDetail(AppContextHolder.getCurrentActivity(), infoBean);
                return BBRoute.getRequestSuccess();
        }

        /**
         * Opens the shop list page with no throttle and no required parameters; every field has a
         * default, so an empty request still opens the page.
         */
        public static BBRouteResponse openGoodsPage(BBRouteRequest request) {
                if (!BizShop.getInstance().isModuleEnable()) {
                        return BBRoute.getRequestFailed("不支持内购商城");
                }
                int propsTotalNum = request.getIntParam("propsTotalNum", 0);
                String freeConfig = request.getStringParam("freeConfig", "");
                String source = request.getStringParam("source", "4");
                String giftConfig = request.getStringParam("giftConfig", "");
                String productExtendConfig = request.getStringParam("productExtendConfig", "");

                IShop.ShopInfoBean infoBean = new IShop.ShopInfoBean();
                infoBean.setPropsTotalNum(propsTotalNum);
                infoBean.setFreeConfig(freeConfig);
                infoBean.setSource(source);
                infoBean.setGiftConfig(giftConfig);
                infoBean.setProductExtendConfig(productExtendConfig);
                BizShop.getInstance().openShop(AppContextHolder.getCurrentActivity(), infoBean);
                return BBRoute.getRequestSuccess();
        }

        /**
         * Starts an account data sync and returns success at once; the outcome arrives later as an
         * UpdateAccountData game callback whose third argument is "success" or "fail".
         */
        public static BBRouteResponse refreshUserInfo(BBRouteRequest request) {
                if (!BizAccountHelper.getInstance().isModuleEnable()) {
                        return BBRoute.getRequestFailed("不支持账号功能");
                }
                BizAccountHelper.getInstance().synAccountData(new IAccountCallback() {
                        @Override
                        public void onFailed(String msg) {
                                OldEngineCallbackManager.gameCallback("UpdateAccountData", "", "fail");
                        }

                        @Override
                        public void onStart() {
                                AccountCallbackHelper.notifyStart(this);
                        }

                        @Override
                        public void onSuccess() {
                                OldEngineCallbackManager.gameCallback("UpdateAccountData", "", "success");
                        }
                });
                return BBRoute.getRequestSuccess();
        }

        /**
         * Stores the union-VIP flag in shared preferences with no module gate; a true value also
         * removes every banner ad at once, while false only stores the flag and leaves banners as
         * they are.
         */
        public static BBRouteResponse setUnionVip(BBRouteRequest request) {
                boolean unionVip = request.getBooleanParam("isVip", false);
                BBSpUtil.INSTANCE.putBoolean("UnionVip", unionVip);
                if (unionVip) {
                        BizAdBaseHelper.getInstance().banner().removeAll();
                }
                return BBRoute.getRequestSuccess();
        }

        /**
         * Passes the raw eyeCareModel string, empty by default, straight to the parental-setting
         * helper without parsing it here.
         */
        private static BBRouteResponse showEyeCareModel(BBRouteRequest request) {
                String userConfig = request.getStringParam("eyeCareModel", "");
                BizPcSetting.getInstance().showEyeCareModel(userConfig);
                return BBRoute.getRequestSuccess();
        }

        /**
         * Collects the login page settings into one AccountLoginConfig and hands it to the account
         * helper; the page style defaults to 1 and the two flags default to false.
         */
        public static BBRouteResponse showLogin(BBRouteRequest request) {
                if (!BizAccountHelper.getInstance().isModuleEnable()) {
                        return BBRoute.getRequestFailed("不支持账号功能");
                }
                int showPayStyle = request.getIntParam("style", 1);
                String goToUrl = request.getStringParam("gotoUrl", null);
                String locationName = request.getStringParam("locationName", null);
                boolean isShowTitleLayout = request.getBooleanParam("isShowTitleLayout", false);
                boolean isSupportPayAction = request.getBooleanParam("isSupportPayAction", false);
                String source = request.getStringParam("source", null);
                // An empty source is filled in only for platforms 1 and 3, each with its own
                // label; any other platform keeps the empty or null value.
                if (TextUtils.isEmpty(source)) {
                        if (request.getPlatform() == 1) {
                                source = "内购模块";
                        }
                        else if (request.getPlatform() == 3) {
                                source = "H5活动";
                        }
                }
                // contextTag is passed through untouched so the login flow can carry it back to
                // the caller.
                String contextTag = request.getStringParam("contextTag", null);
                AccountLoginConfig config = new AccountLoginConfig();
                config.setPlatform(request.getPlatform());
                config.setStyle(showPayStyle);
                config.setGotoUrl(goToUrl);
                config.setLocationName(locationName);
                config.setShowTitleLayout(isShowTitleLayout);
                config.setSupportPayAction(isSupportPayAction);
                config.setSource(source);
                config.setContextTag(contextTag);
                BizAccountHelper.getInstance().showLoginForEngine(config);
                return BBRoute.getRequestSuccess();
        }

        /**
         * When no user is logged in, the method shows a long toast and still returns success, so
         * callers cannot tell from the response whether the logout dialog opened.
         */
        public static BBRouteResponse showLogout(BBRouteRequest request) {
                if (!BizAccountHelper.getInstance().isModuleEnable()) {
                        return BBRoute.getRequestFailed("不支持账号功能");
                }
                if (!BizAccountHelper.getInstance().isLogin()) {
                        ToastUtil.showToastLong("账号未登录");
                        return BBRoute.getRequestSuccess();
                }
                // isUnionAccount is read as an int with default 0 and passed to showLogout as is.
                int isUnionAccount = request.getIntParam("isUnionAccount", 0);
                BizAccountHelper.getInstance().showLogout(isUnionAccount);
                return BBRoute.getRequestSuccess();
        }

        /**
         * Opens the modify-password dialog in the requested style, default 1;
         * showSetupPasswordDialog below follows the same pattern.
         */
        public static BBRouteResponse showModifyPasswordDialog(BBRouteRequest request) {
                if (!BizAccountHelper.getInstance().isModuleEnable()) {
                        return BBRoute.getRequestFailed("不支持账号功能");
                }
                int style = request.getIntParam("style", 1);
                BizAccountHelper.getInstance().showModifyPasswordDialog(style);
                return BBRoute.getRequestSuccess();
        }

        /**
         * Opens a fixed privacy-policy page with an English title, view type 0 and automatic
         * screen orientation, and does not check AgreementManager.enable() as the other agreement
         * routes do.
         */
        public static BBRouteResponse showOverseaAgreement(BBRouteRequest request) {
                AgreementManager.get().showAgreementByUrl(
                                        "https://en.vendor.example/index/privacyPolicy.shtml")
                                .asTitleView("Privacy policy")
                                .setViewType(0)
                                .setScreenAuto()
                                .show(AppContextHolder.getCurrentActivity());
                return BBRoute.getRequestSuccess();
        }

        /**
         * payPlansId, payPlansPrice and paySuccessTip are required; payPlansSku and payPlansName
         * may be null, and the price type defaults to 2.
         */
        public static BBRouteResponse showPay(BBRouteRequest request) {
                if (!BizPayHelper.getInstance().enable()) {
                        return BBRoute.getRequestFailed("不支持支付功能");
                }
                String payPlansId = request.getStringParam("payPlansId", null);
                String payPlansSku = request.getStringParam("payPlansSku", null);
                String payPlansPrice = request.getStringParam("payPlansPrice", null);
                int payPlansPriceType = request.getIntParam("payPlansPriceType", 2);
                String paySuccessTip = request.getStringParam("paySuccessTip", null);
                String payPlansName = request.getStringParam("payPlansName", null);
                if (TextUtils.isEmpty(payPlansId) ||
                        TextUtils.isEmpty(payPlansPrice) ||
                        TextUtils.isEmpty(paySuccessTip)) {
                        return BBRoute.getRequestParamError("");
                }
                // toPay takes its arguments in a different order from how they are read above
                // (name, id, price, tip, sku, price type), so check the positions when adding or
                // moving a parameter.
                BizPayHelper.getInstance().toPay(
                        AppContextHolder.getCurrentActivity(),
                        payPlansName,
                        payPlansId,
                        payPlansPrice,
                        paySuccessTip,
                        payPlansSku,
                        payPlansPriceType);

                return BBRoute.getRequestSuccess();
        }

        /**
         * Picks one of two agreement pages according to AppContextHolder.isChinese() and opens it
         * in the app, since system-browser jumping is turned off.
         */
        public static BBRouteResponse showPayServiceAgreement(BBRouteRequest request) {
                if (!AgreementManager.enable()) {
                        return BBRoute.getRequestFailed("不支持隐私协议功能");
                }
                String payServiceAgreementUrl = AppContextHolder.isChinese()
                        ? "https://agreement.vendor.example/OssFileCache/resources/agreement_template/PA202111230019.html"
                        : "https://agreement.vendor.example/OssFileCache/resources/agreement_template/PA202111230009.html";
                // The boolean from show() is returned as the response payload, so the caller
                // learns whether the page was actually shown.
                boolean result = AgreementManager.get()
                        .showAgreementByUrl(payServiceAgreementUrl)
                        .setJumpLinkBySystemBrowser(false)
                        .asTitleView("付费服务协议")
                        .show(AppContextHolder.getCurrentActivity());
                return BBRoute.getRequestSuccess(result);
        }

        /**
         * Opens the personal-information sharing list web view; it needs no activity argument,
         * unlike the privacy and user agreement routes.
         */
        public static BBRouteResponse showPersonInfoList(BBRouteRequest request) {
                if (!AgreementManager.enable()) {
                        return BBRoute.getRequestFailed("不支持隐私协议");
                }
                AgreementManager.getBusiness().showPersonalInformationSharingListWebView();
                return BBRoute.getRequestSuccess();
        }

        /**
         * isVertical defaults to false, so without it the horizontal privacy agreement opens;
         * showUserAgreement below picks its V or H variant the same way.
         */
        public static BBRouteResponse showPrivacyAgreement(BBRouteRequest request) {
                if (!AgreementManager.enable()) {
                        return BBRoute.getRequestFailed("不支持隐私协议");
                }
                boolean isVertical = request.getBooleanParam("isVertical", false);
                if (isVertical) {
                        AgreementManager.getBusiness().toPrivacyAgreementV(AppContextHolder.getCurrentActivity());
                }
                else {
                        AgreementManager.getBusiness().toPrivacyAgreementH(AppContextHolder.getCurrentActivity());
                }
                return BBRoute.getRequestSuccess();
        }

        public static BBRouteResponse showSetupPasswordDialog(BBRouteRequest request) {
                if (!BizAccountHelper.getInstance().isModuleEnable()) {
                        return BBRoute.getRequestFailed("不支持账号功能");
                }
                int style = request.getIntParam("style", 1);
                BizAccountHelper.getInstance().showSetupPasswordDialog(style);
                return BBRoute.getRequestSuccess();
        }

        /**
         * Opens the third-party information sharing list, gated on the same agreement switch as
         * the other agreement pages.
         */
        public static BBRouteResponse showThirdInfoList(BBRouteRequest request) {
                if (!AgreementManager.enable()) {
                        return BBRoute.getRequestFailed("不支持隐私协议");
                }
                AgreementManager.getBusiness().showThirdPartyInformationSharingListWebView();
                return BBRoute.getRequestSuccess();
        }

        public static BBRouteResponse showUserAgreement(BBRouteRequest request) {
                if (!AgreementManager.enable()) {
                        return BBRoute.getRequestFailed("不支持隐私协议");
                }
                boolean isVertical = request.getBooleanParam("isVertical", false);
                if (isVertical) {
                        AgreementManager.getBusiness().toUserAgreementV(AppContextHolder.getCurrentActivity());
                }
                else {
                        AgreementManager.getBusiness().toUserAgreementH(AppContextHolder.getCurrentActivity());
                }
                return BBRoute.getRequestSuccess();
        }

        /**
         * Opens the VIP order page on the current activity once the account module is confirmed
         * enabled.
         */
        public static BBRouteResponse showVipOrderOut(BBRouteRequest request) {
                if (!BizAccountHelper.getInstance().isModuleEnable()) {
                        return BBRoute.getRequestFailed("不支持账号功能");
                }
                BizAccountHelper.getInstance().showVipOrderOut(AppContextHolder.getCurrentActivity());
                return BBRoute.getRequestSuccess();
        }

        /**
         * Forwards the raw "data" string to the account helper's order sync; an empty or missing
         * value gives a parameter error and nothing is synced.
         */
        public static BBRouteResponse sysInAppOrder(BBRouteRequest request) {
                if (!BizAccountHelper.getInstance().isModuleEnable()) {
                        return BBRoute.getRequestFailed("不支持账号功能");
                }
                String extra = request.getStringParam("data", null);
                if (TextUtils.isEmpty(extra)) {
                        return BBRoute.getRequestParamError("");
                }
                BizAccountHelper.getInstance().sysInAppOrder(extra);
                return BBRoute.getRequestSuccess();
        }

        /**
         * Shared by the toSubscriptions and showAutoRenew actions; it returns success before the
         * page opens.
         */
        public static BBRouteResponse toAutoRenewActivity(BBRouteRequest request) {
                if (!BizPayHelper.getInstance().enable()) {
                        return BBRoute.getRequestFailed("当前不支持支付功能");
                }
                // The page is opened on the UI thread, and the current activity is looked up when
                // the runnable runs, not when the request arrives.
                HandlerUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                                BizPayHelper.getInstance().showAutoRenewManagerPage(AppContextHolder.getCurrentActivity());
                        }
                });
                return BBRoute.getRequestSuccess();
        }

        /**
         * Platform 1 callers get the MEMBER_CENTER_CALLBACK tag passed to the member centre, while
         * every other platform passes an empty tag; the trace data and the false flag are the same
         * on both paths.
         */
        public static BBRouteResponse toMemberCenter(BBRouteRequest request) {
                if (!BizMemberCenter.getInstance().isModuleEnable()) {
                        return BBRoute.getRequestFailed("不支持会员中心功能");
                }
                PurchaseTraceData traceData = BBRouteHelper.getPurchaseTraceData(request, false);
                if (1 == request.getPlatform()) {
                        BizMemberCenter.getInstance().toMemberCenter(
                                AppContextHolder.getCurrentActivity(),
                                "MEMBER_CENTER_CALLBACK",
                                traceData,
                                false);
                }
                else {
                        BizMemberCenter.getInstance().toMemberCenter(
                                AppContextHolder.getCurrentActivity(),
                                "",
                                traceData,
                                false);
                }
                return BBRoute.getRequestSuccess();
        }

        /**
         * Opens the order list once the member centre module is confirmed enabled; toVoucherList
         * below uses the same gate.
         */
        public static BBRouteResponse toOrderList(BBRouteRequest request) {
                if (!BizMemberCenter.getInstance().isModuleEnable()) {
                        return BBRoute.getRequestFailed("不支持会员中心功能");
                }
                BizMemberCenter.getInstance().toOrderList();
                return BBRoute.getRequestSuccess();
        }

        /**
         * Opens the customer-service screen on the current activity when that module is enabled.
         */
        public static BBRouteResponse toService(BBRouteRequest request) {
                if (!BizCustomService.getInstance().isModuleEnable()) {
                        return BBRoute.getRequestFailed("不支持客服功能");
                }
                BizCustomService.getInstance().toActivity(AppContextHolder.getCurrentActivity());
                return BBRoute.getRequestSuccess();
        }

        /**
         * The url is required; isLandscape is inverted before it is passed, so the default of
         * false passes true to CommonMallWebActivity.
         */
        public static BBRouteResponse toShoppingMall(BBRouteRequest request) {
                String url = request.getStringParam("url", null);
                boolean isLandscape = request.getBooleanParam("isLandscape", false);
                if (TextUtils.isEmpty(url)) {
                        return BBRoute.getRequestParamError("url 不能为空");
                }
                CommonMallWebActivity.Companion.toActivity(
                        AppContextHolder.getCurrentActivity(),
                        !isLandscape,
                        url);
                return BBRoute.getRequestSuccess();
        }

        public static BBRouteResponse toVoucherList(BBRouteRequest request) {
                if (!BizMemberCenter.getInstance().isModuleEnable()) {
                        return BBRoute.getRequestFailed("不支持会员中心功能");
                }
                BizMemberCenter.getInstance().toVoucherList();
                return BBRoute.getRequestSuccess();
        }

        /**
         * Passes the values through without validation: a missing name stays null, and a missing
         * birthday or sex becomes 0.
         */
        public static BBRouteResponse updateBabyInfo(BBRouteRequest request) {
                if (!BizAccountHelper.getInstance().isModuleEnable()) {
                        return BBRoute.getRequestFailed("不支持账号功能");
                }
                String name = request.getStringParam("name", null);
                long birthday = request.getLongParam("birthday", 0L);
                int sex = request.getIntParam("sex", 0);
                BizAccountHelper.getInstance().updateBabyInfo(name, birthday, sex);
                return BBRoute.getRequestSuccess();
        }

        /**
         * packageID is checked before the shop module, so a missing id gives a parameter error
         * even when the shop is disabled; from and name may be null.
         */
        public static BBRouteResponse vipPurchase(BBRouteRequest request) {
                String packageId = request.getStringParam("packageID", null);
                String from = request.getStringParam("from", null);
                String name = request.getStringParam("name", null);
                if (TextUtils.isEmpty(packageId)) {
                        return BBRoute.getRequestParamError("");
                }
                if (!BizShop.getInstance().isModuleEnable()) {
                        return BBRoute.getRequestFailed("不支持内购商城");
                }
                BizShop.getInstance().vipPurchase(packageId, name, from);
                return BBRoute.getRequestSuccess();
        }
}
