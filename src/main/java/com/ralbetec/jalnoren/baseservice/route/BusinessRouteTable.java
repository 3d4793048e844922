/*
 * Registers the "business" module's route handlers with BBRoute and implements each one as a
 * static method that reads named parameters from a BBRouteRequest and returns a BBRouteResponse.
 * None of these names can be reached until initRouteTable has run. Each entry passes a route name
 * and a method reference or lambda to addAction or addIPCAction, and both of those forward to
 * BBRoute under the fixed module name "business". Most handlers follow one shape: check that a
 * feature module is enabled, validate the required parameters, delegate to a singleton helper,
 * then reply with success or a value. Where an answer arrives later, as in showRecommendAd and
 * isFirstPurchase, it travels back through an engine callback or an RxBus post rather than the
 * returned response.
 */
package com.ralbetec.jalnoren.baseservice.route;

import android.app.Activity;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.activity.CommonWebViewActivity;
import com.ralbetec.jalnoren.baseservice.bean.CommonActionRxBean;
import com.ralbetec.jalnoren.baseservice.bean.GameSoundSettingLogic;
import com.ralbetec.jalnoren.baseservice.bean.PermissionTipBean;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.OperationRecommendBean;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.OperationRecommendSDKManager;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.interfaces.IDialogListener;
import com.ralbetec.jalnoren.baseservice.constants.GameCallbackName;
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.baseservice.logic.FlowVerifyLogic;
import com.ralbetec.jalnoren.baseservice.logic.PhotoAccessRationaleLogic;
import com.ralbetec.jalnoren.baseservice.manager.AppRunTimeManager;
import com.ralbetec.jalnoren.baseservice.manager.GameBusinessConfigManager;
import com.ralbetec.jalnoren.baseservice.manager.RequestPermissionManager;
import com.ralbetec.jalnoren.baseservice.plugins.BBPluginHelper;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizAccountHelper;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizAdBaseHelper;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizJalnorenUpdate;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizCalendar;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizGooglePlayPurchases;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizGpDownloadSound;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizMemberCenter;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizParentCenter;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizParentCenterInsert;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizPayHelper;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizRate;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizRest;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizShop;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizShutdown;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizVerifyHelper;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizWebViewBus;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizXunFeiPay;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IHuaweiPay;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IShop;
import com.ralbetec.jalnoren.baseservice.plugins.parentcenter.BizPcSetting;
import com.ralbetec.jalnoren.baseservice.purchasetrace.PurchaseTraceData;
import com.ralbetec.jalnoren.baseservice.purchasetrace.PurchaseTraceManager;
import com.ralbetec.jalnoren.engine.EngineCallbackManager;
import com.ralbetec.jalnoren.engine.OldEngineCallbackManager;
import com.ralbetec.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.utils.BBSpUtil;
import com.ralbetec.jalnoren.utils.BaseWebViewUtil;
import com.ralbetec.jalnoren.utils.BusinessAdUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.LanguageUtil;
import com.ralbetec.jalnoren.utils.MediaPlayerUtil;
import com.ralbetec.jalnoren.utils.RxBus;
import com.ralbetec.jalnoren.utils.UserUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 游戏业务路由表：在“business”模块下注册各路由方法
 */
public class BusinessRouteTable {

    /**
     * Route names are the contract with callers. Several differ from their handler names
     * ("webViewGoBack", "getConfigEndTime", "isConfigEffectiveTime", "launchJalnorenUpdate",
     * "isFirstPurchase"), so handlers can be renamed but the strings must stay. addAction and
     * addIPCAction register through different BBRoute methods, and moving an entry between them
     * changes how it is registered.
     */
    public static void initRouteTable() {
        addIPCAction("openWebNavigator", BusinessRouteTable::openWebNavigator);
        addIPCAction("showRest", BusinessRouteTable::showRest);
        // showVerify is registered with addAction, while the entries around it use addIPCAction,
        // so it goes through BBRoute.addAction; keep that choice if the line is moved.
        addAction("showVerify", BusinessRouteTable::showVerify);
        addIPCAction("showParentCenter", BusinessRouteTable::showParentCenter);
        addIPCAction("getAge4Umeng", BusinessRouteTable::getAge4Umeng);
        addIPCAction("getAppAge", BusinessRouteTable::getAppAge);
        addIPCAction("getLangGroup", BusinessRouteTable::getLangGroup);
        addIPCAction("requestAdList", BusinessRouteTable::requestAdList);
        addIPCAction("getADData", BusinessRouteTable::getADData);
        addIPCAction("handleLocalData", BusinessRouteTable::handleLocalData);
        addIPCAction("getDefaultData", BusinessRouteTable::getDefaultData);
        //国际化部分
        addIPCAction("getSoundPath", BusinessRouteTable::getSoundPath);
        //激励视频
        addIPCAction("isInspireOpen", BusinessRouteTable::isInspireOpen);
        addIPCAction("exitgameanalytics", BusinessRouteTable::exitgameanalytics);
        addIPCAction("incentiveVideoPreload", BusinessRouteTable::incentiveVideoPreload);
        addIPCAction("isPlayInspireVideo", BusinessRouteTable::isPlayInspireVideo);
        addIPCAction("allowInspireVideo", BusinessRouteTable::allowInspireVideo);
        addIPCAction("rejectedInspireVideo", BusinessRouteTable::rejectedInspireVideo);
        addIPCAction("showInspireVideo", BusinessRouteTable::showInspireVideo);
        addIPCAction("stopIncentiveVideoSound", BusinessRouteTable::stopIncentiveVideoSound);
        // 自更新
        addIPCAction("getAppUpdateStatus", BusinessRouteTable::getAppUpdateStatus);
        addIPCAction("getAppUpdateDownloadStatus", BusinessRouteTable::getAppUpdateDownloadStatus);
        addIPCAction("handleAppUpdate", BusinessRouteTable::handleAppUpdate);
        // 协议及 google play 相关
        addIPCAction("showWebPrivacyAgreement", BusinessRouteTable::showWebPrivacyAgreement);
        addIPCAction("showWebUserAgreement", BusinessRouteTable::showWebUserAgreement);
        addIPCAction("checkIsPaid", BusinessRouteTable::checkIsPaid);
        addIPCAction("restorePurchase", BusinessRouteTable::restorePurchase);
        addIPCAction("webViewGoBack", BusinessRouteTable::goBack);
        addIPCAction("openFeedback", BusinessRouteTable::openFeedback);
        addIPCAction("subsClick", BusinessRouteTable::subsClick);

        //流量保护
        addIPCAction("getTrafficProtectionState", BusinessRouteTable::getTrafficProtectionState);
        addIPCAction("getTrafficVerifyStrategyType", BusinessRouteTable::getTrafficVerifyStrategyType);
        addIPCAction("getTrafficMegabit", BusinessRouteTable::getTrafficMegabit);
        // 记录游戏运行时长
        addIPCAction("startToRecordAppRunTime", BusinessRouteTable::startToRecordAppRunTime);
        addIPCAction("stopToRecordAppRunTime", BusinessRouteTable::stopToRecordAppRunTime);
        addIPCAction("getSingleRunTime", BusinessRouteTable::getSingleRunTime);
        addIPCAction("getSingleDayRunTime", BusinessRouteTable::getSingleDayRunTime);
        // 内购相关
        addIPCAction("buyVip", BusinessRouteTable::buyVip);
        addIPCAction("nativePay", BusinessRouteTable::nativePay);
        addIPCAction("nativeInnerPay", BusinessRouteTable::nativeInnerPay);
        addIPCAction("isMatrixForPay", BusinessRouteTable::isMatrixForPay);
        // 推荐
        addIPCAction("showRecommendAd", BusinessRouteTable::showRecommendAd);
        // 家长中心插屏及活动页
        addIPCAction("loadParentCenterInfix", BusinessRouteTable::loadParentCenterInfix);
        addIPCAction("isParentCenterInfixLoad", BusinessRouteTable::isParentCenterInfixLoad);
        addIPCAction("showParentCenterInfixPage", BusinessRouteTable::showParentCenterInfixPage);
        addIPCAction("openActivePage", BusinessRouteTable::openActivePage);
        // 配置
        addIPCAction("getConfig", BusinessRouteTable::getConfig);
        addIPCAction("getConfigList", BusinessRouteTable::getConfigList);
        addIPCAction("getConfigId", BusinessRouteTable::getConfigId);
        addIPCAction("getFullConfigList", BusinessRouteTable::getFullConfigList);
        addIPCAction("getFullConfig", BusinessRouteTable::getFullConfig);
        addIPCAction("getConfigEndTime", BusinessRouteTable::getEndTime);
        addIPCAction("isConfigEffectiveTime", BusinessRouteTable::isEffectiveTime);
        //国内/国际版相关
        addIPCAction("isDomesticChannelInternationalApp", BusinessRouteTable::isDomesticChannelInternationalApp);
        addIPCAction("setGameBusinessConfig", BusinessRouteTable::setGameBusinessConfig);
        addIPCAction("inAppDetail", BusinessRouteTable::inAppDetail);
        //获取网页缓存的购买追踪结果
        addIPCAction("getVipTagInfo", BusinessRouteTable::getVipTagInfo);

        //插屏广告相关
        addIPCAction("loadInterstitial", BusinessRouteTable::loadInterstitial);
        addIPCAction("isInterstitialLoaded", BusinessRouteTable::isInterstitialLoaded);
        addIPCAction("showInterstitial", BusinessRouteTable::showInterstitial);
        addIPCAction("openModule", BusinessRouteTable::openModule);
        addIPCAction("openAppReview", BusinessRouteTable::openAppReview);
        addIPCAction("isAppInstalledForMassData", BusinessRouteTable::isAppInstalledForMassData);
        addIPCAction("getDealPackageName", BusinessRouteTable::getDealPackageName);
        addIPCAction("launchJalnorenUpdate", BusinessRouteTable::launchBbsUpdate);
        // 某个音效是否正在播放：长音效音效管理类
        addIPCAction("londSoundIsPlaying", BusinessRouteTable::londSoundIsPlaying);

        // From here on, most entries use addAction. The two exceptions in this tail are
        // addCalendarEvent and postPayActionInfo, which are registered as IPC actions.
        addAction("webPaySuccess", BusinessRouteTable::webPaySuccess);
        // belong and the other handlers wrapped in lambdas below are private, so these
        // registrations are the only way callers outside the class can reach them.
        addAction("belong", (request -> BusinessRouteTable.belong(request)));
        addAction("showWebPrivacyPolicySummary", (request -> BusinessRouteTable.showWebPrivacyPolicySummary(request)));
        addAction("showWithdrawPrivacyConsentDialog", (request -> BusinessRouteTable.showWithdrawPrivacyConsentDialog(request)));
        addAction("showPhotoAccessRationaleDialog", (request -> BusinessRouteTable.showPhotoAccessRationaleDialog(request)));
        addAction("showPersonalInformationDownloadWebView", (request -> BusinessRouteTable.showPersonalInformationDownloadWebView(request)));
        addAction("setVerifyForOpenMarket", (request -> BusinessRouteTable.setVerifyForOpenMarket(request)));
        addAction("isVerifyForOpenMarket", (request -> BusinessRouteTable.isVerifyForOpenMarket(request)));
        addIPCAction("addCalendarEvent", (BusinessRouteTable::addCalendarEvent));
        //支付事件上报
        addIPCAction("postPayActionInfo", BusinessRouteTable::postPayActionInfo);
        //游戏背景音乐开关状态
        addAction("gameBgMusicEnable", (request -> BusinessRouteTable.gameBgMusicEnable(request)));
        addAction("setGameBgMusicEnable", (BusinessRouteTable::setGameBgMusicEnable));

        addAction("gameSoundSetting", (request -> BusinessRouteTable.gameSoundSetting(request)));
        addAction("setGameSoundSetting", (BusinessRouteTable::setGameSoundSetting));
        addAction("getXunFeiDeviceId", (request -> BusinessRouteTable.getXunFeiDeviceId(request)));
        // The handler replies at once with success or failure; the eligibility answer itself comes
        // later as a JavaScript call string posted on RxBus.
        addAction("isFirstPurchase", (request -> BusinessRouteTable.isEligibleForOfferPay(request)));
        addAction("getGoogleSwitchTrafficVerify", (request -> BusinessRouteTable.getGoogleSwitchTrafficVerify(request)));
    }

    /**
     * Prefixes every plain action with the module name "business", so callers must address these
     * routes under that module.
     */
    private static void addAction(String actionName, BBRouteFunction actionFunc) {
        BBRoute.addAction("business", actionName, actionFunc);
    }

    /**
     * Same as addAction but goes through BBRoute.addIPCAction; the module name is fixed to
     * "business" here as well.
     */
    private static void addIPCAction(String actionName, BBRouteFunction actionFunc) {
        BBRoute.addIPCAction("business", actionName, actionFunc);
    }

    /**
     * Never reads the request and has no module check: it always calls openWebNavigator with 0 and
     * then replies with success.
     */
    public static BBRouteResponse openWebNavigator(BBRouteRequest bbRouteRequest) {
        LogUtil.d("openWebNavigator:0");
        BizWebViewBus.getInstance().openWebNavigator(0);
        return BBRoute.getRequestSuccess();
    }


    /**
     * @Description: 显示休息框
     */
    public static BBRouteResponse showRest(BBRouteRequest bbRouteRequest) {
        // The module key string must match the one BBPluginHelper knows. If the module is
        // disabled, the route returns a failed response and showRest is never called.
        if (!BBPluginHelper.isModuleEnable("BB_BUSINESS_Rest")) {
            return BBRoute.getRequestFailed("不支持修改功能");
        }
        BizRest.getInstance().showRest();
        return BBRoute.getRequestSuccess();
    }

    /**
     * @Description: 验证框显示：支持通过场景及title直接跳转
     * @Params: [titleKind, place, title]
     */
    public static BBRouteResponse showVerify(BBRouteRequest request) {
        if (!BizVerifyHelper.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("不支持验证框功能");
        }
        // kind defaults to -1 and place to an empty string, and these are the sentinels tested
        // below. title and showAdState are optional and fall back to an empty string and 0.
        int titleKind = request.getIntParam("kind", -1);//标题类型
        String place = request.getStringParam("place", "");//通过哪个按钮跳转
        String title = request.getStringParam("title", "");//标题
        int showAdState = request.getIntParam("showAdState", 0);//是否显示广告
        // kind and place are both required. For example, kind 2 with no place returns a format
        // error and no dialog is shown.
        if (titleKind == -1 || TextUtils.isEmpty(place)) {
            return BBRoute.getRequestFormatError();
        }
        // The builder carries only the title fields. showAdState and the two fixed strings
        // VERIFY_CALLBACK and GLOBAL_VERIFY_CALLBACK are passed separately, so callers cannot
        // choose those strings.
        BizVerifyHelper.getInstance().showVerifyForEngine(BizVerifyHelper.newBuilder()
                        .setTitleKind(titleKind)
                        .setTitle(title)
                        .setPlace(place),
                showAdState, "VERIFY_CALLBACK",
                "GLOBAL_VERIFY_CALLBACK");
        return BBRoute.getRequestSuccess();
    }

    /**
     * @Description: 显示家长中心
     * @Params: [TabIndex]
     */
    public static BBRouteResponse showParentCenter(BBRouteRequest bbRouteRequest) {
        if (!BBPluginHelper.isModuleEnable("BB_BUSINESS_ParentCenter")) {
            return BBRoute.getRequestFailed("不支持家长中心功能");
        }
        // The request is not read. The current activity from AppContextHolder and a fixed 0 are
        // always passed, so callers cannot choose the second argument.
        BizParentCenter.getInstance().showParentCenter(AppContextHolder.getCurrentActivity(), 0);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse getAge4Umeng(BBRouteRequest bbRouteRequest) {
        // Returns the age string from UserUtil as a JSON result, with no module check and no
        // parameters.
        String age = UserUtil.getUserAge();
        return BBRoute.getJsonResult(age);
    }

    public static BBRouteResponse getAppAge(BBRouteRequest bbRouteRequest) {
        // When APP_AGE is unset it falls back to 0, so the caller gets "0" rather than an error.
        // The int becomes a string through concatenation.
        int appAge = AppContextHolder.getIntValue("APP_AGE", 0);
        return BBRoute.getJsonResult(appAge + "");
    }

    public static BBRouteResponse getLangGroup(BBRouteRequest bbRouteRequest) {
        // The fully qualified name is required because the imported LanguageUtil is a different
        // class from the utils package.
        String langGroup = com.ralbetec.jalnoren.baseservice.utils.LanguageUtil.getLangGroup();
        return BBRoute.getJsonResult(langGroup);
    }

    public static BBRouteResponse requestAdList(BBRouteRequest bbRouteRequest) {
        // type is required only to pass the format check. After that the route calls
        // BBRouteHelper.showNotFoundToast with its own name and replies with success.
        String type = bbRouteRequest.getStringParam("type", null);
        if (TextUtils.isEmpty(type)) {
            return BBRoute.getRequestFormatError();
        }
        BBRouteHelper.showNotFoundToast("requestAdList");
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse getADData(BBRouteRequest bbRouteRequest) {
        // kind must be non-empty or a format error is returned. Otherwise showNotFoundToast is
        // called with this route's name before the JSON result is built.
        String kind = bbRouteRequest.getStringParam("kind", null);
        if (TextUtils.isEmpty(kind)) {
            return BBRoute.getRequestFormatError();
        }
        BBRouteHelper.showNotFoundToast("getADData");
        String dataStr = "";
        return BBRoute.getJsonResult(dataStr);
    }

    public static BBRouteResponse handleLocalData(BBRouteRequest bbRouteRequest) {
        // Same shape as requestAdList: an empty type gives a format error, and any other value
        // leads to showNotFoundToast with this route's name followed by success.
        String type = bbRouteRequest.getStringParam("type", null);
        if (TextUtils.isEmpty(type)) {
            return BBRoute.getRequestFormatError();
        }
        BBRouteHelper.showNotFoundToast("handleLocalData");
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse getDefaultData(BBRouteRequest bbRouteRequest) {
        // An empty kind gives a format error. Otherwise showNotFoundToast is called with this
        // route's name and the route replies with success.
        String kind = bbRouteRequest.getStringParam("kind", null);
        if (TextUtils.isEmpty(kind)) {
            return BBRoute.getRequestFormatError();
        }
        BBRouteHelper.showNotFoundToast("getDefaultData");
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse getSoundPath(BBRouteRequest bbRouteRequest) {
        // If the sound-download module is off, the route fails before gameGetSoundPath is called.
        if (!BizGpDownloadSound.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("不支持国际化音频下载功能");
        }
        // The string from gameGetSoundPath is handed to getJsonResult unchanged, without parsing
        // or checking it here.
        String jsonResult = BizGpDownloadSound.getInstance().gameGetSoundPath();
        return BBRoute.getJsonResult(jsonResult);
    }

    public static BBRouteResponse isInspireOpen(BBRouteRequest bbRouteRequest) {
        if (!BizAdBaseHelper.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("不支持广告功能");
        }
        // Asks the reward-video object whether it can load. This is a different question from
        // isLoaded, which isPlayInspireVideo asks.
        boolean isCanLoad = BizAdBaseHelper.getInstance().rewordVideo().isCanLoad();
        boolean isDomesticChannelInternationalApp = ApkUtil.isDomesticChannelInternationalApp();
        // isNoAd starts as true and becomes false only when the purchases module is enabled and
        // reports VIP. A disabled purchases module therefore never suppresses the video.
        boolean isNoAd = true;
        if (BizGooglePlayPurchases.getInstance().isModuleEnable() && BizGooglePlayPurchases.getInstance().isVip()) {
            isNoAd = false;
        }
        // All three conditions must hold: loadable, not a domestic-channel international build,
        // and not VIP. Example: loadable true, domestic-international false, VIP true gives isNoAd
        // false, so isOpen is false.
        boolean isOpen = isCanLoad && !isDomesticChannelInternationalApp && isNoAd;
        // The channel value logged is the negated flag, matching the term used in isOpen rather
        // than the raw value.
        LogUtil.d("isInspireOpen isInspireOpen:" + isCanLoad + " isDomesticChannelInternationalApp:" + !isDomesticChannelInternationalApp + " isNoAd:" + isNoAd + " isOpen:" + isOpen);
        return BBRoute.getRequestSuccess(isOpen);
    }

    public static BBRouteResponse exitgameanalytics(BBRouteRequest bbRouteRequest) {
        if (!BizShutdown.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("不支持退屏功能");
        }
        // type must differ from -1 and var1 must be non-empty. var2 and var3 may be null and are
        // passed through as read. Example: type 3 with var1 "a" records the analysis, and type 3
        // with var1 missing gives a format error.
        int type = bbRouteRequest.getIntParam("type", -1);
        String firstValue = bbRouteRequest.getStringParam("var1", null);
        String secondValue = bbRouteRequest.getStringParam("var2", null);
        String thirdValue = bbRouteRequest.getStringParam("var3", null);
        if (type != -1 && !TextUtils.isEmpty(firstValue)) {
            BizShutdown.getInstance().setExitGameAnalysis(type, firstValue, secondValue, thirdValue);
            return BBRoute.getRequestSuccess();
        }
        return BBRoute.getRequestFormatError();
    }

    public static BBRouteResponse incentiveVideoPreload(BBRouteRequest bbRouteRequest) {
        if (!BizAdBaseHelper.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("不支持广告功能");
        }
        // Preload, readiness and playback are three separate routes: this one calls load,
        // isPlayInspireVideo reports isLoaded, and showInspireVideo calls show.
        BizAdBaseHelper.getInstance().rewordVideo().load();
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse isPlayInspireVideo(BBRouteRequest bbRouteRequest) {
        if (!BizAdBaseHelper.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("不支持广告功能");
        }
        boolean isPlayInspireVideo = BizAdBaseHelper.getInstance().rewordVideo().isLoaded();
        return BBRoute.getRequestSuccess(isPlayInspireVideo);
    }

    public static BBRouteResponse allowInspireVideo(BBRouteRequest bbRouteRequest) {
        // Has no module check and reads no parameters. It calls showNotFoundToast with its own
        // name and replies with success, and rejectedInspireVideo below does the same.
        BBRouteHelper.showNotFoundToast("allowInspireVideo");
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse rejectedInspireVideo(BBRouteRequest bbRouteRequest) {
        BBRouteHelper.showNotFoundToast("rejectedInspireVideo");
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse showInspireVideo(BBRouteRequest bbRouteRequest) {
        if (!BizAdBaseHelper.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("不支持广告功能");
        }
        // Both validation flags default to true, so a caller must pass false explicitly to turn a
        // check off before show is called.
        boolean isOpenNetValidation = bbRouteRequest.getBooleanParam("isOpenNetworkValidation", true);
        boolean isOpenTrafficValidation = bbRouteRequest.getBooleanParam("isOpenTrafficValidation", true);
        BizAdBaseHelper.getInstance().rewordVideo().show(isOpenNetValidation, isOpenTrafficValidation);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse stopIncentiveVideoSound(BBRouteRequest bbRouteRequest) {
        if (!BizAdBaseHelper.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("不支持广告功能");
        }
        // Audio is released only when ApkUtil reports a non-international build. On international
        // builds the route does nothing except reply with success.
        if (!ApkUtil.isInternationalApp()) {
            BizAdBaseHelper.getInstance().rewordVideo().releaseAudio();
        }
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse getAppUpdateStatus(BBRouteRequest bbRouteRequest) {
        if (!BizJalnorenUpdate.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("不支持自更新功能");
        }
        int jsonStr = 0;
        boolean isUpdate = BizJalnorenUpdate.getInstance().isUpdate();
        boolean isForceUpdate = BizJalnorenUpdate.getInstance().isForceUpdate();
        // The force flag counts only when an update exists. isUpdate false gives 0 even if
        // isForceUpdate is true; true/false gives 1; true/true gives 2.
        if (isUpdate) {
            //0无需更新，1非强制更新，2是强制更新
            jsonStr = isForceUpdate ? 2 : 1;
        }
        // The numeric code is sent as a decimal string such as "2" through getJsonResult, not as a
        // number payload.
        return BBRoute.getJsonResult(jsonStr + "");
    }

    public static BBRouteResponse getAppUpdateDownloadStatus(BBRouteRequest bbRouteRequest) {
        if (!BizJalnorenUpdate.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("不支持自更新功能");
        }
        // The download status int comes straight from BizJalnorenUpdate and is returned as its
        // decimal string; its values are defined there.
        int downStatus = BizJalnorenUpdate.getInstance().getUpdateDownloadStatus();
        return BBRoute.getJsonResult(downStatus + "");
    }

    public static BBRouteResponse handleAppUpdate(BBRouteRequest bbRouteRequest) {
        if (!BizJalnorenUpdate.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("不支持自更新功能");
        }
        BizJalnorenUpdate.getInstance().handleAppUpdate();
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse showWebPrivacyAgreement(BBRouteRequest bbRouteRequest) {
        if (AgreementManager.enable()) {
            // isVertical defaults to false, so the horizontal page opens unless the caller asks
            // for vertical. showWebUserAgreement below uses the same branch.
            boolean isVertical = bbRouteRequest.getBooleanParam("isVertical", false);
            if (isVertical) {
                AgreementManager.getBusiness().toPrivacyAgreementV(AppContextHolder.getCurrentActivity());
            } else {
                AgreementManager.getBusiness().toPrivacyAgreementH(AppContextHolder.getCurrentActivity());
            }
            return BBRoute.getRequestSuccess();
        }
        return BBRoute.getRequestFailed("不支持隐私协议");
    }

    public static BBRouteResponse showWebUserAgreement(BBRouteRequest bbRouteRequest) {
        if (AgreementManager.enable()) {
            boolean isVertical = bbRouteRequest.getBooleanParam("isVertical", false);
            if (isVertical) {
                AgreementManager.getBusiness().toUserAgreementV(AppContextHolder.getCurrentActivity());
            } else {
                AgreementManager.getBusiness().toUserAgreementH(AppContextHolder.getCurrentActivity());
            }
            return BBRoute.getRequestSuccess();
        }
        return BBRoute.getRequestFailed("不支持隐私协议");
    }

    public static BBRouteResponse checkIsPaid(BBRouteRequest bbRouteRequest) {
        if (!BizGooglePlayPurchases.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("不支持谷歌支付功能");
        }
        String productId = bbRouteRequest.getStringParam("productId", null);
        // productId is not validated here. A missing value reaches checkIsPaid as null, and
        // whatever that returns becomes the success payload.
        return BBRoute.getRequestSuccess(BizGooglePlayPurchases.getInstance().checkIsPaid(productId));
    }

    public static BBRouteResponse restorePurchase(BBRouteRequest bbRouteRequest) {
        if (!BizGooglePlayPurchases.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("不支持谷歌支付功能");
        }
        BizGooglePlayPurchases.getInstance().restorePurchase();
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse goBack(BBRouteRequest request) {
        // Success is returned right after GOBACK_ACTION is posted whether or not anything
        // subscribes, so a success reply does not mean the page actually went back.
        RxBus.get().post("GOBACK_ACTION");
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse openFeedback(BBRouteRequest bbRouteRequest) {
        if (!BBPluginHelper.isModuleEnable("BB_BUSINESS_ParentCenter")) {
            return BBRoute.getRequestFailed("不支持家长中心功能");
        }
        // data is optional and may reach openFeedback as null. The module key is the same one
        // showParentCenter checks.
        String data = bbRouteRequest.getStringParam("data", null);
        BizParentCenter.getInstance().openFeedback(data);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse subsClick(BBRouteRequest bbRouteRequest) {
        String plansName = bbRouteRequest.getStringParam("payPlansName", "unknown");
        String plansId = bbRouteRequest.getStringParam("payPlansId", null);
        CommonActionRxBean bean = new CommonActionRxBean();
        // The action PLANS_VIEW_CLICK_PAY and keys "plansName" and "plansID" are what receivers of
        // CommonActionRxBean.TAG get. The request key is "payPlansId", but the bean key is
        // "plansID". plansName defaults to "unknown"; plansId may be null.
        bean.setAction(CommonActionRxBean.Action.PLANS_VIEW_CLICK_PAY);
        bean.setStringValue("plansName", plansName);
        bean.setStringValue("plansID", plansId);
        RxBus.get().post(CommonActionRxBean.TAG, bean);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse getSingleDayRunTime(BBRouteRequest bbRouteRequest){
        // 获取今日内的本次运行时长
        long singleRunTime = AppRunTimeManager.get().getSingleDayRunTime();
        // The run time is returned as a long success payload; getSingleRunTime below does the same
        // with the other counter.
        return BBRoute.getRequestSuccess(singleRunTime);
    }
    public static BBRouteResponse getSingleRunTime(BBRouteRequest bbRouteRequest){
        // 获取本次运行时长
        long singleRunTime = AppRunTimeManager.get().getSingleRunTime();
        return BBRoute.getRequestSuccess(singleRunTime);
    }

    /**
     * @Description 开始记录app运行时长
     */
    public static BBRouteResponse startToRecordAppRunTime(BBRouteRequest bbRouteRequest) {
        // sign is required. An empty or missing sign returns a parameter error and no recording
        // starts.
        String sign = bbRouteRequest.getStringParam("sign", null);
        if (TextUtils.isEmpty(sign)){
            return BBRoute.getRequestParamError("");
        }
        AppRunTimeManager.get().startToRecordAppRunTime(sign);
        return BBRoute.getRequestSuccess();
    }

    /**
     * @Description 结束记录app运行时长
     */
    public static BBRouteResponse stopToRecordAppRunTime(BBRouteRequest bbRouteRequest) {
        // The request is not read. Unlike start, no sign is passed to stopToRecordAppRunTime.
        AppRunTimeManager.get().stopToRecordAppRunTime();
        return BBRoute.getRequestSuccess();
    }

    /**
     * @Description 获取当前网页页面缓存的购买追踪结果
     */
    public static BBRouteResponse getVipTagInfo(BBRouteRequest bbRouteRequest) {
        Activity activity = AppContextHolder.getCurrentActivity();
        // Only a CommonWebViewActivity in front can supply cached trace data. Any other activity,
        // or a null cache, gives a plain success with no payload, which callers must read as "no
        // result".
        if (activity instanceof CommonWebViewActivity) {
            CommonWebViewActivity webViewActivity = (CommonWebViewActivity) activity;
            PurchaseTraceData data = webViewActivity.getWebCachePurchaseTraceData();
            if (data != null) {
                return BBRoute.getRequestSuccess(data.getResult());
            }
        }
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse buyVip(BBRouteRequest request) {
        // The checks run in a fixed order: pay module, account module, packageId, then login. A
        // disabled module is therefore reported before a bad parameter.
        if (!BizPayHelper.getInstance().enable()) {
            return BBRoute.getRequestFailed("不支持支付功能");
        }
        if (!BizAccountHelper.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("不支持账号功能");
        }
        String packageId = request.getStringParam("packageId", null);
        String callbackNameStr = request.getStringParam("callbackName", null);
        // parentCheck, callbackName and payChannel are optional and are forwarded to
        // buyVipForEngine as read.
        JSONObject parentCheck = request.getJSONObjectParam("parentCheck");
        String payChannel = request.getStringParam("payChannel", null);
        if (TextUtils.isEmpty(packageId)) {// 参数不合法
            return BBRoute.getRequestParamError("");
        }
        // Login is checked after the parameter check, so an empty packageId gives a parameter
        // error even when the user is logged out.
        if (!BizAccountHelper.getInstance().isLogin()) {
            return BBRoute.getRequestFailed("账号为登录");
        }
        BizPayHelper.getInstance().buyVipForEngine(packageId, callbackNameStr, parentCheck, payChannel);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse nativePay(BBRouteRequest request) {
        if (!BizPayHelper.getInstance().enable()) {
            return BBRoute.getRequestFailed("不支持支付功能");
        }
        // The whole request is handed to BizPayHelper, which reads its own fields. This route
        // checks only the pay module, and nativeInnerPay below works the same way.
        BizPayHelper.getInstance().nativePay(request);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse nativeInnerPay(BBRouteRequest request) {
        if (!BizPayHelper.getInstance().enable()) {
            return BBRoute.getRequestFailed("不支持支付功能");
        }
        BizPayHelper.getInstance().nativeInnerPay(request);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse isMatrixForPay(BBRouteRequest bbRouteRequest) {
        if (!BizPayHelper.getInstance().enable()) {
            return BBRoute.getRequestFailed("不支持支付功能");
        }
        // Once the pay module is enabled, the isMatrix boolean is the success payload.
        return BBRoute.getRequestSuccess(BizPayHelper.getInstance().isMatrix());
    }

    /**
     * @Description 关联推荐
     */
    public static BBRouteResponse showRecommendAd(BBRouteRequest bbRouteRequest) {
        // type is required. analysisId is optional and may be passed on as null.
        String type = bbRouteRequest.getStringParam("type", null);
        if (TextUtils.isEmpty(type)) {
            return BBRoute.getRequestFormatError();
        }
        String analysisId = bbRouteRequest.getStringParam("analysisId", null);
        // The boolean returned is whatever showRecommendAd reports at call time. The dialog's
        // later close is reported separately through the listener.
        boolean isSucceed = OperationRecommendSDKManager.getInstance().showRecommendAd(
                AppContextHolder.getCurrentActivity(), type, analysisId, new IDialogListener() {
                    // showError and show have empty bodies, so only a close event reaches the
                    // game.
                    @Override
                    public void showError() {

                    }

                    @Override
                    public void show(OperationRecommendBean value) {

                    }

                    @Override
                    public void close(boolean autoClose) {
                        // The close is sent to the game with the payload "close" whether or not it
                        // was automatic, because autoClose is not read.
                        OldEngineCallbackManager.gameCallback(GameCallbackName.GAME_CALL_BB_AD_RECOMMEND_DIALOG, "close");
                    }
                });
        return BBRoute.getRequestSuccess(isSucceed);
    }

    public static BBRouteResponse loadParentCenterInfix(BBRouteRequest request) {
        if (!BBPluginHelper.isModuleEnable("BB_BUSINESS_ParentInsert")) {
            return BBRoute.getRequestFailed("不支持家长中心插屏广告");
        }
        // All three insert routes pass the same 16, so loading, checking and showing refer to the
        // same value; change them together.
        BizParentCenterInsert.getInstance().loadParentCenterInsert(16);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse isParentCenterInfixLoad(BBRouteRequest request) {
        if (!BBPluginHelper.isModuleEnable("BB_BUSINESS_ParentInsert")) {
            return BBRoute.getRequestFailed("不支持家长中心插屏广告");
        }
        boolean isLoad = BizParentCenterInsert.getInstance().isParentCenterInsertLoad(16);
        return BBRoute.getRequestSuccess(isLoad);
    }

    public static BBRouteResponse showParentCenterInfixPage(BBRouteRequest request) {
        if (!BBPluginHelper.isModuleEnable("BB_BUSINESS_ParentInsert")) {
            return BBRoute.getRequestFailed("不支持家长中心插屏广告");
        }
        // The listener argument is null, so the route learns only the boolean that
        // showParentCenterInsert returns.
        boolean isShow = BizParentCenterInsert.getInstance().showParentCenterInsert(AppContextHolder.getCurrentActivity(), 16, null);
        return BBRoute.getRequestSuccess(isShow);
    }

    public static BBRouteResponse openActivePage(BBRouteRequest request) {
        String type = request.getStringParam("type", null);// 1 活动页面 2小程序 3会员中心
        if (TextUtils.isEmpty(type)) {
            return BBRoute.getRequestParamError("");
        }
        // The trace data is built before branching on type, so the member-center and activity-page
        // branches both use it. The mini-program branch does not.
        PurchaseTraceData purchaseTraceData = BBRouteHelper.getPurchaseTraceData(request, false);
        if ("3".equals(type)) {
            if (!BizMemberCenter.getInstance().isModuleEnable()) {
                return BBRoute.getRequestFailed("不支持会员中心功能");
            }
            BizMemberCenter.getInstance().toMemberCenter(AppContextHolder.getCurrentActivity(),
                    "MEMBER_CENTER_CALLBACK", purchaseTraceData, false);
            return BBRoute.getRequestSuccess();
        } else {
            String url = request.getStringParam("param", null);
            // isLandscape defaults to false, and toActivity receives its negation, so by default
            // toActivity gets true.
            boolean isLandscape = request.getBooleanParam("isLandscape", false);
            if ("1".equals(type)) {
                if (!TextUtils.isEmpty(url)) {
                    // The activity id is derived from the URL and stored on the trace data before
                    // the web view starts, so the page carries it with the trace info.
                    purchaseTraceData.setActivity(PurchaseTraceManager.getActivityId(url));
                    CommonWebViewActivity.toActivity(!isLandscape, url)
                            .setPurchaseTraceInfo(purchaseTraceData)
                            .startActivity(AppContextHolder.getCurrentActivity());
                    return BBRoute.getRequestSuccess();
                }
            } else if ("2".equals(type)) {
                if (!TextUtils.isEmpty(url)) {
                    BusinessAdUtil.openMiniProgram(url);
                    return BBRoute.getRequestSuccess();
                }
            }

        }
        // Types 1 and 2 without a param URL, and any type other than 1, 2 or 3, end here. Example:
        // type "4", or type "1" with no param, both return this parameter error.
        return BBRoute.getRequestParamError("");
    }

    public static BBRouteResponse getConfig(BBRouteRequest request) {
        // Only key is required. param and defaultValue are optional and are passed to getConfig as
        // read, possibly null.
        String key = request.getStringParam("key", null);
        String param = request.getStringParam("param", null);
        String defaultValue = request.getStringParam("defaultValue", null);
        if (TextUtils.isEmpty(key)) {
            return BBRoute.getRequestFormatError();
        }
        // The config value goes out through getJsonResult, while getConfigList and getConfigId use
        // getRequestSuccess, so the reply shape differs between these routes.
        return BBRoute.getJsonResult(ConfigManager.getInstance().getConfig(key, param, defaultValue));
    }

    public static BBRouteResponse getConfigList(BBRouteRequest request) {
        String key = request.getStringParam("key", null);
        if (TextUtils.isEmpty(key)) {
            return BBRoute.getRequestFormatError();
        }
        return BBRoute.getRequestSuccess(ConfigManager.getInstance().getAllJsonConfig(key, null));
    }

    public static BBRouteResponse getConfigId(BBRouteRequest request) {
        String key = request.getStringParam("key", null);
        if (TextUtils.isEmpty(key)) {
            return BBRoute.getRequestFormatError();
        }
        // The int id is boxed before being wrapped, and getEndTime below boxes its long in the
        // same way.
        return BBRoute.getRequestSuccess(Integer.valueOf(ConfigManager.getInstance().getConfigId(key)));
    }

    public static BBRouteResponse getFullConfigList(BBRouteRequest request) {
        String key = request.getStringParam("key", null);
        if (TextUtils.isEmpty(key)) {
            return BBRoute.getRequestFormatError();
        }
        return BBRoute.getJsonResult(ConfigManager.getInstance().getFullConfigList(key));
    }

    public static BBRouteResponse getFullConfig(BBRouteRequest request) {
        String key = request.getStringParam("key", null);
        if (TextUtils.isEmpty(key)) {
            return BBRoute.getRequestFormatError();
        }
        return BBRoute.getJsonResult(ConfigManager.getInstance().getFullConfig(key));
    }

    public static BBRouteResponse getEndTime(BBRouteRequest request) {
        String key = request.getStringParam("key", null);
        if (TextUtils.isEmpty(key)) {
            return BBRoute.getRequestFormatError();
        }
        return BBRoute.getRequestSuccess(Long.valueOf(ConfigManager.getInstance().getEndTime(key)));
    }

    public static BBRouteResponse isEffectiveTime(BBRouteRequest request) {
        String key = request.getStringParam("key", null);
        if (TextUtils.isEmpty(key)) {
            return BBRoute.getRequestFormatError();
        }
        // The second argument is fixed at 0L, so callers cannot supply it and only key varies.
        return BBRoute.getRequestSuccess(Boolean.valueOf(ConfigManager.getInstance().isEffectiveTime(key, 0L)));
    }

    public static BBRouteResponse isDomesticChannelInternationalApp(BBRouteRequest bbRouteRequest) {
        return BBRoute.getRequestSuccess(ApkUtil.isDomesticChannelInternationalApp());
    }

    /**
     * @Description 游戏业务相关配置
     */
    public static BBRouteResponse setGameBusinessConfig(BBRouteRequest bbRouteRequest) {
        // Both flags are written on every call, so leaving one out resets it to its default:
        // in-game purchases to false and the welcome insert to true.
        boolean isSupportInGamePurchases = bbRouteRequest.getBooleanParam("isSupportInGamePurchases", false);
        GameBusinessConfigManager.INSTANCE.setSupportInGamePurchases(isSupportInGamePurchases);
        boolean isSupportShowWelcomeInsert = bbRouteRequest.getBooleanParam("isSupportShowWelcomeInsert", true);
        GameBusinessConfigManager.INSTANCE.setSupportShowWelcomeInsert(isSupportShowWelcomeInsert);
        return BBRoute.getRequestSuccess();
    }

    /**
     * @Description 内购商城
     */
    public static BBRouteResponse inAppDetail(BBRouteRequest bbRouteRequest) {
        if (!BizShop.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("不支持内购商城功能");
        }
        // The parameter key is "GoodsID" with exactly that casing. An empty value gives a format
        // error before any shop page opens.
        String GoodsID = bbRouteRequest.getStringParam("GoodsID", null);
        if (TextUtils.isEmpty(GoodsID)) {
            return BBRoute.getRequestFormatError();
        }
        // Only the goods id is set on the bean; every other field keeps its default.
        IShop.ShopInfoBean bean = new IShop.ShopInfoBean();
        bean.setGoodsID(GoodsID);
        BizShop.getInstance().openShopDetail(AppContextHolder.getCurrentActivity(), bean);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse loadInterstitial(BBRouteRequest bbRouteRequest) {
        if (!BizAdBaseHelper.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("不支持广告功能");
        }
        //加载插屏
        BizAdBaseHelper.getInstance().interstitial().load();
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse isInterstitialLoaded(BBRouteRequest bbRouteRequest) {
        if (!BizAdBaseHelper.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("不支持广告功能");
        }
        //判断插屏是否已加载
        boolean isBannbankLoaded = BizAdBaseHelper.getInstance().interstitial().isLoaded();
        return BBRoute.getRequestSuccess(isBannbankLoaded);
    }

    public static BBRouteResponse showInterstitial(BBRouteRequest bbRouteRequest) {
        if (!BizAdBaseHelper.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("不支持广告功能");
        }
        //展示插屏
        boolean isPlatyManual = false;//是否手动播放
        BizAdBaseHelper.getInstance().interstitial().show(isPlatyManual);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse openModule(BBRouteRequest router) {
        // The whole raw parameter string, not a single field, is forwarded to the engine under
        // "OpenModule". Only emptiness is checked, so its format is not validated here.
        String moduleParam = router.getParams();
        if (TextUtils.isEmpty(moduleParam)) {
            return BBRoute.getRequestFormatError();
        }
        EngineCallbackManager.commonCallback("OpenModule", moduleParam);
        return BBRoute.getRequestSuccess();
    }


    // 打开到系统应用市场评分
    public static BBRouteResponse openAppReview(BBRouteRequest request) {
        String scene = request.getStringParam("scene", null);
        String from = request.getStringParam("from", null);
        // cleanRefreshState runs before the scene branch, so it happens on both paths.
        BizAccountHelper.getInstance().cleanRefreshState();
        // Scene "1" delegates to showParentCenterInfixPage with the same request and returns that
        // route's module check and result.
        if (TextUtils.equals(scene, "1")) {
            return showParentCenterInfixPage(request);
        } else {
            // showRate is posted to the UI thread, and the request is captured and read inside
            // run. The true returned here is sent without waiting for showRate.
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // skipDialog defaults to false and isUseActivity to true when they are absent.
                    boolean skipDialog = request.getBooleanParam("skipDialog", false); //跳过弹窗
                    boolean isUseActivity = request.getBooleanParam("isUseActivity", true); //是否使用Activity
                    BizRate.getInstance().showRate(scene, from, skipDialog, isUseActivity);
                }
            });
            return BBRoute.getRequestSuccess(true);
        }
    }

    public static BBRouteResponse isAppInstalledForMassData(BBRouteRequest request) {
        // The TypeToken gives the generic element type, so the parameter is read as a list of
        // strings.
        List<String> appKeys = request.getListParam("appKeys", new TypeToken<List<String>>() {
        }.getType());
        // A missing or empty list gives a parameter error, so at least one key is required.
        if (appKeys == null || appKeys.isEmpty()) {
            return BBRoute.getRequestParamError("");
        }
        // The route replies with success and no payload. The outcome of isAppInstalledForMassData
        // is not returned here.
        BizWebViewBus.getInstance().isAppInstalledForMassData(appKeys);
        return BBRoute.getRequestSuccess();
    }

    /**
     * @Description 获取处理后的包名
     */
    public static BBRouteResponse getDealPackageName(BBRouteRequest request) {
        // Uses the application context's package name, so the value does not depend on which
        // activity is in front.
        String packageName = ApkUtil.dealPackageName(AppContextHolder.getAppContext().getPackageName());
        return BBRoute.getJsonResult(packageName);
    }

    public static BBRouteResponse launchBbsUpdate(BBRouteRequest request) {
        if (!BizJalnorenUpdate.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("不支持自更新功能");
        }
        BizJalnorenUpdate.getInstance().launchBbsUpdate();
        return BBRoute.getRequestSuccess();
    }

    /**
     * @Description 某个音效是否正在播放
     */
    public static BBRouteResponse londSoundIsPlaying(BBRouteRequest request) {
        // soundID 0 is the missing-value default and is rejected, so id 0 cannot be queried.
        int soundID = request.getIntParam("soundID", 0);
        if (soundID == 0) {
            return BBRoute.getRequestParamError("");
        }
        boolean isPlaying = MediaPlayerUtil.GameSound.get().longSoundIsPlaying(soundID);
        return BBRoute.getRequestSuccess(isPlaying);
    }

    /**
     * Has no module check: BizMemberCenter is notified directly and success is returned.
     */
    public static BBRouteResponse webPaySuccess(BBRouteRequest request) {
        BizMemberCenter.getInstance().webPaySuccess();
        return BBRoute.getRequestSuccess();
    }

    private static BBRouteResponse belong(BBRouteRequest request) {
        // Always replies with the integer 1 and reads nothing from the request.
        return BBRoute.getRequestSuccess(Integer.valueOf(1));
    }

    private static BBRouteResponse showWebPrivacyPolicySummary(BBRouteRequest request) {
        boolean isVertical = request.getBooleanParam("isVertical", false);
        // showAgreement(3) and asTitleView set up the builder before the orientation is chosen.
        // isVertical false, the default, selects landscape.
        AgreementManager.Builder builder = AgreementManager.get()
                .showAgreement(3)
                .asTitleView();
        if (isVertical) {
            builder.setScreenPortrait();
        } else {
            builder.setScreenLandscape();
        }
        boolean isShowView = builder.show(AppContextHolder.getCurrentActivity());
        // The analytics view event is recorded only when show reports that the view was displayed,
        // so a refused show records nothing.
        if (isShowView) {
            AiolosAnalysisManager.getInstance().viewActivating("隐私政策摘要");
        }
        return BBRoute.getRequestSuccess();
    }

    private static BBRouteResponse showWithdrawPrivacyConsentDialog(BBRouteRequest request) {
        // Uses BizPcSetting's own module check, but fails with the same parent-center text that
        // showParentCenter uses.
        if (!BizPcSetting.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("不支持家长中心功能");
        }
        BizPcSetting.getInstance().showWithdrawPolicyDialog();
        return BBRoute.getRequestSuccess();
    }

    private static BBRouteResponse showPhotoAccessRationaleDialog(BBRouteRequest request) {
        // Both parameters default to empty strings. A missing callbackName is passed on as is, not
        // rejected.
        String callbackName = request.getStringParam("callbackName", "");
        String content = request.getStringParam("content", "");
        // 优先用配置的权限提示内容，其次用传入的内容
        String tipContent = "";
        // A configured tip for "android.permission.album" overrides the passed content. With no
        // list, no matching entry, or an empty configured text, the caller's content is used
        // instead.
        List<PermissionTipBean> list = RequestPermissionManager.getPermissionTipList();
        if (list == null || list.isEmpty()) {
            tipContent = content;
        } else {
            // The loop never breaks, so if several entries match, the last one's content wins.
            for (PermissionTipBean bean : list) {
                String permission = bean.permission;
                if ("android.permission.album".equals(permission)) {
                    tipContent = bean.content;
                }
            }
            // Example: the list holds an album entry with empty content, tipContent stays empty,
            // and this falls back to the caller's content.
            if (TextUtils.isEmpty(tipContent)) {
                tipContent = content;
            }
        }
        PhotoAccessRationaleLogic.get().showPhotoAccessRationaleDialogLogic(callbackName, tipContent);
        return BBRoute.getRequestSuccess();
    }

    private static BBRouteResponse showPersonalInformationDownloadWebView(BBRouteRequest request) {
        if (AgreementManager.enable()) {
            // Unlike the agreement routes above, this call takes no activity. It fails with a
            // generic message when agreements are disabled.
            AgreementManager.getBusiness().showPersonalInformationDownloadWebView();
            return BBRoute.getRequestSuccess();
        } else {
            return BBRoute.getRequestFailed("未知错误");
        }
    }

    private static BBRouteResponse setVerifyForOpenMarket(BBRouteRequest request) {
        // isVerify defaults to false, so a call without it turns the flag off rather than leaving
        // it unchanged.
        BBPluginHelper.setVerifyForOpenMarket(request.getBooleanParam("isVerify", false));
        return BBRoute.getRequestSuccess();
    }

    private static BBRouteResponse isVerifyForOpenMarket(BBRouteRequest request) {
        return BBRoute.getRequestSuccess(BBPluginHelper.isVerifyForOpenMarket());
    }

    /**
     * Reads the same BBSpUtil key "enable" that setGameBgMusicEnable writes. The default of true
     * means music counts as on until it has been set.
     */
    private static BBRouteResponse gameBgMusicEnable(BBRouteRequest request) {
        //游戏背景音乐开关状态
        return BBRoute.getRequestSuccess(BBSpUtil.INSTANCE.getBoolean("enable", true));
    }

    private static BBRouteResponse setGameBgMusicEnable(BBRouteRequest request) {
        // When enable is absent, true is stored, so calling this route always writes a value.
        boolean enable = request.getBooleanParam("enable", true);
        BBSpUtil.INSTANCE.putBoolean("enable", enable);
        return BBRoute.getRequestSuccess();
    }

    private static BBRouteResponse gameSoundSetting(BBRouteRequest request) {
        // The object from GameSoundSettingLogic.getSetting is sent as the success payload as is.
        return BBRoute.getRequestSuccess(GameSoundSettingLogic.getSetting());
    }


    private static BBRouteResponse setGameSoundSetting(BBRouteRequest request) {
        double bgVol = request.getDoubleParam("bgVolume", -1);
        double effectVol = request.getDoubleParam("soundEffectVolume", -1);
        // -1 marks an absent volume, and the route fails only when both are absent. Example:
        // bgVolume 0.5 alone calls saveSetting(0.5, -1), leaving saveSetting to handle the -1.
        if (bgVol == -1 && effectVol == -1) {
            return BBRoute.getRequestParamError("参数错误");
        } else {
            GameSoundSettingLogic.saveSetting(bgVol, effectVol);
        }
        return BBRoute.getRequestSuccess();
    }

    private static BBRouteResponse getXunFeiDeviceId(BBRouteRequest request) {
        return BBRoute.getJsonResult(BizXunFeiPay.getInstance().getDeviceId());
    }

    /**
     * 查询商品的优惠资格，结果通过网页 JS 回调返回
     */
    private static BBRouteResponse isEligibleForOfferPay(BBRouteRequest request) {
        // packageID is read as a list of strings. priceType defaults to 2 and is passed to
        // queryOfferState unchanged.
        List<String> packageId = request.getListParam("packageID", new TypeToken<List<String>>() {
        }.getType());
        int priceType = request.getIntParam("priceType", 2);
        String reporterCallbackName = request.getStringParam("callbackName", "");
        // Only callbackName is checked. A missing packageID list is not rejected here.
        if (TextUtils.isEmpty(reporterCallbackName)) {
            return BBRoute.getRequestParamError("callbackName参数为空");
        }
        // The pay module is looked up by key and may be null. Without it the route fails and no
        // query runs.
        IHuaweiPay huaweiPay = AppModuleManager.get().getModule("BB_BUSINESS_HuaweiPay", IHuaweiPay.class);
        if (huaweiPay != null) {
            // The package ids are first resolved to SKUs, then the offer state is queried, and the
            // result becomes a JavaScript call string posted as WEBVIEW_LOAD_JS. The success reply
            // below never carries the offer state.
            BizPayHelper.getInstance().getSkuFromPackageID(packageId, subScriptionsPackageIDS -> {
                huaweiPay.queryOfferState(priceType, subScriptionsPackageIDS, offerState -> {
                    String callback = BaseWebViewUtil.getJavascriptMethodStr(reporterCallbackName, offerState);
                    RxBus.get().post("WEBVIEW_LOAD_JS", callback);
                });
            });
            return BBRoute.getRequestSuccess();
        } else {
            return BBRoute.getRequestFailed("非华为联运");
        }
    }

    private static BBRouteResponse addCalendarEvent(BBRouteRequest request) {
        String title = request.getStringParam("title", "");//事件标题
        String description = request.getStringParam("description", "");//描述
        long startTime = request.getLongParam("startTime", 0);//开始时间
        long endTime = request.getLongParam("endTime", 0);//结束时间
        // minutesBeforeReminder defaults to 10, and title and description default to empty strings
        // and are not validated.
        long minutes = request.getLongParam("minutesBeforeReminder", 10);//提前提醒的分钟数
        boolean isAllDay = request.getBooleanParam("isAllDay", false);//全天
        // Both times must be positive, but endTime is not compared with startTime. The
        // AppCompatActivity check is on the current activity, even though the activity itself is
        // not passed to BizCalendar.
        if (startTime <= 0 || endTime <= 0) {
            return BBRoute.getRequestFailed("时间参数错误");
        } else if (!(AppContextHolder.getCurrentActivity() instanceof AppCompatActivity)) {
            return BBRoute.getRequestFailed("Activity需为AppCompatActivity");
        }
        BizCalendar.getInstance().createEventWithReminder(title, description, startTime, endTime, minutes, isAllDay);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse postPayActionInfo(BBRouteRequest request) {
        String action = request.getStringParam("action", "");
        String params = request.getStringParam("params", "");
        String extras = request.getStringParam("extras", "");
        String msg = request.getStringParam("msg", "");
        // Only action is required. params, extras and msg default to empty strings and are
        // forwarded as strings.
        if (TextUtils.isEmpty(action)) {
            return BBRoute.getRequestParamError("action参数为空");
        }
        BizMemberCenter.getInstance().sendH5PayEvent(action, params, extras, msg);
        return BBRoute.getRequestSuccess();
    }

    /**
     * @Description 获取流量保护状态：固定返回 2
     */
    public static BBRouteResponse getTrafficProtectionState(BBRouteRequest bbRouteRequest) {
        return BBRoute.getJsonResult("2");
    }

    /**
     * @Description 返回流量校验策略
     * "1"：冷启动时校验
     * "2"：主动触发校验
     */
    public static BBRouteResponse getTrafficVerifyStrategyType(BBRouteRequest bbRouteRequest) {
        // The type is sent as a JSON string result, not a number, and depends only on
        // FlowVerifyLogic.
        String type = FlowVerifyLogic.INSTANCE.isNeedVerifyWhenAppRestart() ? "1" : "2";
        return BBRoute.getJsonResult(type);
    }

    public static BBRouteResponse getTrafficMegabit(BBRouteRequest bbRouteRequest) {
        // Reads nothing from the request and always replies with -1 as a long success payload.
        return BBRoute.getRequestSuccess(-1L);
    }

    // 是否需要显示流量校验
    private static BBRouteResponse getGoogleSwitchTrafficVerify(BBRouteRequest request) {
        // Replies with FlowVerifyLogic.isShowVerify as a boolean payload, with no module check and
        // no parameters.
        boolean isNeedSwitchVerify = FlowVerifyLogic.INSTANCE.isShowVerify();
        return BBRoute.getRequestSuccess(isNeedSwitchVerify);
    }
}
