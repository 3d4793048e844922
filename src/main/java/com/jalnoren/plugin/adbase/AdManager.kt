/*
 * Sets up the ad SDK once per process, keeps the placement configs it returns, and decides when
 * ads are preloaded and whether a placement may show. initAdSdk fills an AdConfig with callbacks
 * and settings and starts the SDK. It then asks for the cached configs (LastAdsListener) and for
 * fresh ones (requestAdConfig), and each listener replaces both volatile maps. In the main
 * process, the first fresh success calls advanceStateOne, and an outside caller calls
 * advanceStateTwo. Only after both have run, in either order, does initState reach STATE_DONE and
 * scheduleFirstPreload start the delayed loads. canShowAd and the getters read the stored maps,
 * and the nested callback classes pass SDK requests on to the app's router, web views, dialogs and
 * analytics.
 */
package com.jalnoren.plugin.adbase

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.jalnoren.app.App
import com.jalnoren.bean.CommonConfig
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.helper.CountryChecker
import com.jalnoren.managers.verify.VerifyHelper
import com.jalnoren.plugin.adbase.bean.FirstPreloadBean
import com.jalnoren.plugin.adbase.core.ActivationTracker
import com.jalnoren.plugin.adbase.interstitial.InterstitialAdManager
import com.jalnoren.plugin.adbase.rewardvideo.RewardVideoManager
import com.jalnoren.plugin.adbase.shutdown.ShutDownAd
import com.jalnoren.plugin.adbase.utils.AdStatUtil
import com.jalnoren.plugin.adbase.utils.AdUtils
import com.jalnoren.plugin.adbase.welcomeinsert.WelcomeInsertAdManager
import com.jalnoren.plugin.adbase.welcomerightbottom.WelcomeRightBottomAd
import com.jalnoren.plugins.ad.AdRegistry
import com.jalnoren.plugins.pao.AdPaoHelper
import com.jalnoren.plugins.pao.UmpPao
import com.jalnoren.utils.DebugLog
import com.jalnoren.utils.WebLinkUtil
import com.ralbetec.jalnoren.ad.core.AdConfig
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.ExtraConfig
import com.ralbetec.jalnoren.ad.core.IAnalyticsEventRecorder
import com.ralbetec.jalnoren.ad.core.IThirdAnalyticsEventRecorder
import com.ralbetec.jalnoren.ad.core.OwnCallbackInfo
import com.ralbetec.jalnoren.ad.core.bean.AdMediaBean
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement
import com.ralbetec.jalnoren.ad.strategy.api.BAdConfigsListener
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig
import com.ralbetec.jalnoren.ad.strategy.api.StatConst
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager
import com.ralbetec.jalnoren.analysis.proxy.TertiaryEventRecorder
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.base.manager.AppStateReporter
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.base.route.BBRoute
import com.ralbetec.jalnoren.baseservice.BBAppHelper
import com.ralbetec.jalnoren.baseservice.bean.AppLaunchWarningDialogInfo
import com.ralbetec.jalnoren.baseservice.impl.AppLaunchWarningDialogProxyManager
import com.ralbetec.jalnoren.baseservice.module.IBBDialogCallback
import com.ralbetec.jalnoren.utils.ApkUtil
import com.ralbetec.jalnoren.utils.HandlerUtil
import com.ralbetec.jalnoren.utils.NotchScreenUtil
import com.ralbetec.jalnoren.utils.UserUtil
import java.util.concurrent.atomic.AtomicInteger

/**
 * 广告管理类.
 */
@Suppress("DEPRECATION")
object AdManager {
    /**
     * 大模块初始化阶段状态标记：0-初始状态、1-第一步成功、2-第二步成功、3-等待最后一步成功、4-所以步骤全部完成
     */
    private var initState = AtomicInteger(0)

    //初始化状态：初始状态
    private const val STATE_IDLE = 0

    //初始化状态：第一步完成
    private const val STATE_STEP_ONE = 1

    //初始化状态：第二步完成
    private const val STATE_STEP_TWO = 2

    //初始化状态：第三步完成
    private const val STATE_STEP_THREE = 3

    //初始化状态：完成
    private const val STATE_DONE = 4

    @Volatile
    private var placementConfigMap: Map<Int, BPlacementConfig>? = null

    /**
     * Written and cleared together with placementConfigMap by the same listeners; read only
     * through getAdPlacement.
     */
    @Volatile
    private var adPlacementMap: Map<Int, AdPlacement>? = null

    /**
     * 判断当前广告模块是否有效.
     */
    private var enabled = true

    /**
     * 是否初始化过.
     */
    private var isInitSdk = false

    /**
     * 广告的初始化处理，广告跟业务方面也有相关.
     */
    fun initAdSdk() {
        // Returns before isInitSdk is set, so on an automated build every later call also stops
        // here.
        if (AppContextHolder.isAutomated()) {
            DebugLog.adTag("当前是自动化包，不初始化广告SDK")
            return
        }
        // isInitSdk is set before any SDK work, so only the first call in a process goes past this
        // point.
        if (isInitSdk) {
            DebugLog.adTag("广告SDK已经初始化过")
            return
        }
        isInitSdk = true
        // Every setter below must run before BBAdPlatformStrategy.init, which receives this
        // config.
        val config = AdConfig()
        //设置支持多进程 需要在初始化广告的时候设置
        ExtraConfig.Csj.enableMultiProcess = true
        //是否禁用handlerThread（主子线程相互切换）
        config.setDisableThreadHandler(CommonConfig.get().disable_ad_thread_handler)
        // 设置禁用展示超时
        config.setDisableShowNativeTimeout(true)
        config.setOverseasProducts(true)

        // 设置api回调
        config.setApiClickCallBack(ApiClickCallback())

        // 设置打点统计参数
        configureStats(config)

        //竖屏横屏配置
        val screenVertical = App.getInstance().screenVertical
        config.setScreenVertical(screenVertical)
        //渠道
        val channel = BBAppHelper.getChannel()
        config.setChannel(channel)
        //业务ID
        config.setBusinessId(App.getMetaData().getInt("APP_BUSINESS_ID"))

        // 设置投流广告配置
        val weMediaConfig = AdConfig.WeMediaConfig()
        //投流广告配置
        weMediaConfig.setPlaceConfigList(NativeAdManager.getInstance().emptyParamList)
        // 投流广告默认数据jsonFile缓存路径
        weMediaConfig.setDefaultDataJsonFilePath(NativeAdManager.getInstance().englishConfigPath)
        // 投流广告推荐资源缓存路径
        weMediaConfig.setDefaultDataResourcePath(NativeAdManager.getInstance().recommendResPath)
        //广告环境
        weMediaConfig.setRunEnvironment(1)
        // The we-media config is attached only after its place list, paths and environment are
        // filled in.
        config.setWeMediaConfig(weMediaConfig)
        //投流广告回调
        config.setWeMediaCallBack(WeMediaCallback())
        //是否测试
        val isDebug = AppContextHolder.isDebugBuild()
        // The same flag decides below whether the demo-ID switch is read at all.
        config.setDebug(isDebug)
        DebugLog.adTag("isDebug = ${config.isDebug}")
        //广告日志回调
        config.setLogProxy { type: Int, tag: String?, msg: String? ->
            LogUtil.d(
                tag,
                msg
            )
        }
        //填充广告自测配置
        config.getTestSuiteMap()[AdProviderType.UNITYLEVELPLAY] =
            AdTestSettings.showAdTestPage
        // Both providers follow the single AdTestSettings.showAdTestPage flag.
        config.getTestSuiteMap()[AdProviderType.ADMOB] =
            AdTestSettings.showAdTestPage
        // The demo-ID switch is read from the "test" preferences only in debug builds and defaults
        // to false; in other builds the setter is never called.
        if (isDebug) {
            config.setUseDemoIdForApp(
                AppContextHolder.getContext().getSharedPreferences("test", Context.MODE_PRIVATE)
                    .getBoolean("test_ad_enable_demoid", false)
            )
        }
        // 设置productID
        val productID = ApkUtil.getAiolosProductId()
        // A product ID that does not parse as an Int becomes 0; for example, "12a" or an empty
        // string gives 0.
        config.setProductId(productID.toIntOrNull() ?: 0)
        //二方埋点
        config.setThirdAnalyticsEventRecorder(ThirdAnalyticsRecorder())
        //初始化
        BBAdPlatformStrategy.init(App.getInstance(), config)
        //获取上次缓存配置
        BBAdPlatformStrategy.getLastAds(App.getInstance(), LastAdsListener())
        DebugLog.adTag("can request ads")
        // The argument true means that success runs loadExtraAds and advanceStateOne; calls with
        // the default false skip both and go straight to scheduleFirstPreload.
        requestAdConfig(true)
    }

    /**
     * 请求广告配置
     * @param advanceState 是否进入下一状态
     */
    fun requestAdConfig(advanceState:Boolean=false){
        // Outside the main process, the configs are only stored: there is no AdPaoHelper.init, no
        // state change and no preloading.
        if (!AppContextHolder.isMainProcess()){
            AppStateReporter.getInstance().setState("appState","requestAdConfig_非主进程");
            DebugLog.adTag("「广告配置请求」非主进程")
            requestAdConfigForNotMainProcess()
            return
        }
        DebugLog.adTag("请求广告配置")
        // The listener carries advanceState, which decides after success whether this is the
        // startup path or a refresh.
        BBAdPlatformStrategy.getAds(AppContextHolder.getContext(), RequestAdsListener(advanceState))
    }

    /**
     * 非主进程请求广告配置.
     */
    private fun requestAdConfigForNotMainProcess() {
        BBAdPlatformStrategy.getAds(App.getInstance(), NotMainProcessAdsListener())
    }

    /**
     * 配置打点统计参数.
     */
    private fun configureStats(config: AdConfig) {
        // 启用框架自带的打点统计功能
        config.setEnableOwnStat(true)

        // 2.0 打点
        config.setAnalyticsEventRecorder(AnalyticsRecorder())
    }

    /**
     * 延迟广告加载.
     */
    fun postLoadAllAds() {
        // Posting defers loadAllAds to the handler, so the caller returns before any ad load
        // starts.
        HandlerUtil.post { loadAllAds() }
    }

    /**
     * 全部广告加载.
     */
    private fun loadAllAds() {
        // Paid users skip the interstitial and welcome ads, but the reward video below loads for
        // every user.
        if (!BBPayHelper.isPaid()) {
            AppStateReporter.getInstance().setState("appState", "load_banner_n_interstitial")
            InterstitialAdManager.loadIfNeeded()
            AdRegistry.welcomeAd.loadIfNeeded()
        }
        AppStateReporter.getInstance().setState("appState", "load_reward_video")
        RewardVideoManager.loadIfNeeded()
    }

    /**
     * The SDK asks this object for compliance answers, navigation and dialogs; most compliance
     * hooks return fixed values and several hooks do nothing.
     */
    private class ApiClickCallback : AdConfig.IApiClickCallBack {

        override fun blockRecommendCallback(adMediaBean: Any?) {
        }

        /** No compliance view of its own: the ad SDK's default applies. */
        override fun getNativeComplianceListener(): AdConfig.INativeComplianceListener? = null

        /**
         * Every compliance switch in this class answers false.
         */
        override fun isComplianceSwitch(): Boolean = false

        /**
         * 合规开关
         */
        override fun isOpenMarketComplianceSwitch(): Boolean = false

        /**
         * 合规开关
         */
        override fun isOpenOtherAppComplianceSwitch(): Boolean = false

        override fun hasAppMarket(): Boolean = false

        /**
         * The parent check is always on: an own-ad click action waits for showParentCheck.
         */
        override fun userActivateParentCheck(): Boolean = true

        /**
         * The notch height is taken from the application instance, not from the current activity.
         */
        override fun getNotchScreenHeight(): Int {
            return NotchScreenUtil.getNotchUnitSize(App.getInstance())
        }

        /**
         * Scheme 跳转回调
         */
        override fun toAppBusiness(deepLinkBean: AdConfig.DeepLinkBean, callBack: AdConfig.IDeepLinkBack?) {
            DebugLog.adTag("toAppBusiness")
            // The link is dropped only when the placement is not 4 and the link contains both
            // "openModule" and "business". For example, placement 2 with such a link returns here,
            // while placement 4 with the same link is routed. callBack is not invoked on either
            // path.
            if (deepLinkBean.placementId!=4 && (deepLinkBean.deepLink.contains("openModule") && deepLinkBean.deepLink.contains("business"))){
                DebugLog.adTag("不执行该路由，因为是非欢迎页插屏位置，路由是：jalnoren://business/openModule");
                return;
            }
            // The link is passed unchanged to the app router, with 0 as the first argument.
            BBRoute.openProtocol(0, deepLinkBean.deepLink)
        }

        override fun toWebView(info: OwnCallbackInfo?) {
            // A null info only logs and opens nothing.
            info?.let {
                DebugLog.adTag("toWebView title is ${it.title} , isShowTitle is ${it.isShowTitle}")
                // The title, URL, landscape flag, title visibility and show time come from info;
                // the remaining arguments are fixed.
                WebLinkUtil.openUnifyWebView(
                    it.title,
                    it.url,
                    "",
                    "",
                    "0",
                    it.isLandscape,
                    it.isShowTitle,
                    true,
                    it.ownH5ShowTime
                )
            } ?: DebugLog.adTag("toWebView info is null")
        }

        /**
         * The verification dialog is shown on the app's current activity. A pass answers the SDK
         * with onConfirm(true) and a failure with onDismiss; closeKey and placementId are not
         * read.
         */
        override fun showParentCheck(
            closeKey: Int,
            placementId: Int,
            parentCheckCallBack: AdConfig.IDialogCallBack?
        ) {
            DebugLog.adTag("showParentCheck")
            VerifyHelper.createBuilder()
                .setTitleKind(1)
                .setRequestVoice(false)
                .setRequestCode(8101)
                .addSuccessListener { onParentCheckSuccess(parentCheckCallBack, it) }
                .addFailListener { onParentCheckFailed(parentCheckCallBack, it) }
                .show(App.getInstance().currentActivity)
        }

        /**
         * The dialog result is mapped one to one: confirm becomes onConfirm(true), cancel becomes
         * onCancel, dismiss becomes onDismiss, and show is ignored.
         */
        override fun showOwnOpenDownloadPrompt(
            closeKey: Int,
            placementId: Int,
            downloadType: Int,
            tagId: String?,
            showDownloadPromptCallBack: AdConfig.IDialogCallBack?
        ) {
            DebugLog.adTag("showOwnOpenDownloadPrompt")
            // The app's launch warning names the app; its answer goes back to the ad SDK.
            val info = AppLaunchWarningDialogInfo()
            // tagId is passed to the dialog as its keyword.
            info.keyword = tagId
            AppLaunchWarningDialogProxyManager.get().showDialog(info, object : IBBDialogCallback {
                override fun confirm() {
                    showDownloadPromptCallBack?.onConfirm(true)
                }

                override fun cancel() {
                    showDownloadPromptCallBack?.onCancel()
                }

                override fun show() {
                }

                override fun dismiss() {
                    showDownloadPromptCallBack?.onDismiss()
                }
            }, false)
        }

        override fun closeDownloadDialog(downloadType: Int) {
        }

        override fun showDownloadDialog(appStatus: Int) {
        }

        /*获取广告多媒体bean*/
        override fun getAdMediaBean(adId: Int): AdMediaBean? {
            // No media bean is supplied for any ad ID.
            return null
        }

        override fun toApplet(info: OwnCallbackInfo?, back: AdConfig.IToAppletCallBack?) {
            // Only logs; back is never invoked.
            DebugLog.adTag("toApplet")
        }

        override fun toCommonWebView(info: OwnCallbackInfo?) {
            info?.let {
                DebugLog.adTag("toCommonWebView")
                // Uses the same arguments as toWebView, so both hooks open the same kind of page.
                WebLinkUtil.openUnifyWebView(
                    it.title,
                    it.url,
                    "",
                    "",
                    "0",
                    it.isLandscape,
                    it.isShowTitle,
                    true,
                    it.ownH5ShowTime
                )
            } ?: DebugLog.adTag("toCommonWebView info is null")

        }

        /**
         * The verification handlers live here; the isParentVoiceVerify flag is received, but the
         * reply to the SDK does not depend on it.
         */
        companion object {
            private fun onParentCheckSuccess(
                parentCheckCallBack: AdConfig.IDialogCallBack?,
                isParentVoiceVerify: Boolean
            ) {
                DebugLog.adTag("showParentCheck.onSuccess()")
                parentCheckCallBack?.onConfirm(true)
            }

            private fun onParentCheckFailed(
                parentCheckCallBack: AdConfig.IDialogCallBack?,
                isParentVoiceVerify: Boolean
            ) {
                DebugLog.adTag("showParentCheck.onFailed()")
                parentCheckCallBack?.onDismiss()
            }
        }
    }

    /**
     * Supplies the SDK with the user's age range, the current activity and the analytics session
     * ID; updateUiData and toMarket do nothing.
     */
    private class WeMediaCallback : AdConfig.WeMediaCallBack {
        override fun updateUiData(switchKeyList: Map<String, String>?) {
        }

        override fun toMarket(
            id: Int,
            packageName: String?,
            toMarketCallBack: AdConfig.IToMarketCallBack?
        ) {
        }

        /*获取用户年龄范围*/
        override fun getAdAge(): String? {
            // The result may be null, which the nullable return type allows.
            val ageByBirthday = UserUtil.getAge4SelfAd()
            return ageByBirthday

        }

        override fun getCurActivity(): Activity? {
            val currentActivity = AppContextHolder.getCurrentActivity()
            return currentActivity
        }

        override fun getAiolosSessionId(): String {
            val sessionId = AiolosAnalysisManager.getInstance().currentSessionId
            return sessionId
        }

    }

    /**
     * advanceState separates the startup request (true) from a plain refresh (false) and fixes
     * which follow-up runs after success.
     */
    private class RequestAdsListener(private val advanceState:Boolean) : BAdConfigsListener {

        override fun success(
            sp: Map<Int, BPlacementConfig>?,
            adPlacementMap: Map<Int, AdPlacement>?
        ) {
            DebugLog.adTag("请求广告配置成功")
            AppStateReporter.getInstance().setState("appState", "getAds_success")
            // Runs on every main-process success, before the maps are stored.
            AdPaoHelper.init()
            // Both maps are replaced even when adPlacementMap is null or empty; that case is only
            // logged.
            placementConfigMap = sp
            AdManager.adPlacementMap = adPlacementMap
            if (AdManager.adPlacementMap.isNullOrEmpty()) {
                DebugLog.adTag("getAds success adPlacementMap info error")
            } else {
                DebugLog.adTag("getAds success adPlacementMap info = ${JsonUtil.toJson(AdManager.adPlacementMap)}")
            }
            // On the startup path, the extra ads load and step one of the state machine runs. A
            // refresh instead calls scheduleFirstPreload directly, which again posts the banner
            // and interstitial loads 2000 ms later.
            if (advanceState) {
                loadExtraAds()
                advanceStateOne()
            } else {
                scheduleFirstPreload()
            }
        }

        override fun onSpUpdated() {
        }

        /**
         * Failure clears both maps, including configs stored earlier by LastAdsListener, so
         * canShowAd returns false until a later success.
         */
        override fun onFail(adError: AdError) {
            DebugLog.adTag("请求广告配置失败：${adError.printStackTrace()}")
            AppStateReporter.getInstance().setState("appState", "getAds_fail")
            placementConfigMap = null
            adPlacementMap = null
            DebugLog.adTag("getAds onFail adPlacementMap info error")
        }
    }

    /**
     * The interstitial margin flag is set before the welcome insert, right-bottom and shutdown ads
     * start loading.
     */
    fun loadExtraAds() {
        //处理插屏一直点或者异常显示「广告已点击等」
        ExtraConfig.Interstitial.disableInterstitialMargin = true
        //欢迎页&zf&popupAd 预加载
        WelcomeInsertAdManager.loadIfNeeded()
        WelcomeRightBottomAd.loadIfNeeded()
        ShutDownAd.instance.loadIfNeeded()
    }

    /**
     * Stores the configs for a non-main process; unlike RequestAdsListener, it does not call
     * AdPaoHelper.init and does not start any loads.
     */
    private class NotMainProcessAdsListener : BAdConfigsListener {

        override fun success(
            adConfigsSuccessBeen: Map<Int, BPlacementConfig>?,
            adPlacementMap: Map<Int, AdPlacement>?
        ) {
            DebugLog.adTag("「广告配置请求」请求成功")
            AppStateReporter.getInstance().setState("appState", "getAds_success_非主进程")
            placementConfigMap = adConfigsSuccessBeen
            AdManager.adPlacementMap = adPlacementMap
            if (AdManager.adPlacementMap.isNullOrEmpty()) {
                DebugLog.adTag("requestAdConfigForNotMainProcess success adPlacementMap info error")
            } else {
                DebugLog.adTag("requestAdConfigForNotMainProcess success adPlacementMap info = ${JsonUtil.toJson(AdManager.adPlacementMap)}")
            }
        }

        override fun onSpUpdated() {
        }

        override fun onFail(adError: AdError) {
            DebugLog.adTag("「广告配置请求」请求失败：${adError.printStackTrace()}")
            AppStateReporter.getInstance().setState("appState", "getAds_fail_非主进程")
            placementConfigMap = null
            adPlacementMap = null
            DebugLog.adTag("requestAdConfigForNotMainProcess onFail adPlacementMap info error")
        }
    }

    /**
     * Step one of a two-step join with advanceStateTwo. From 0 it goes to 2. From 1, where step
     * two already ran, it goes to 3, then at once to 4, and schedules the preload. A second call
     * while at 2 leaves 2, and nothing changes after STATE_DONE.
     */
    private fun advanceStateOne() {
        if (initState.get() != STATE_DONE) {

            if (initState.get() == STATE_STEP_ONE) {
                initState.set(STATE_STEP_THREE)
            } else {
                initState.set(STATE_STEP_TWO)
            }

            if (initState.get() == STATE_STEP_THREE) {
                initState.set(STATE_DONE)
                // 广告模块处理完毕
                scheduleFirstPreload()
            }
        }
    }

    /**
     * Mirror of advanceStateOne. For example, calling this first moves 0 to 1; a later
     * advanceStateOne then sees 1, goes to 3 and then 4, and triggers scheduleFirstPreload exactly
     * once.
     */
    fun advanceStateTwo() {
        if (initState.get() != STATE_DONE) {

            if (initState.get() == STATE_STEP_TWO) {
                initState.set(STATE_STEP_THREE)
            } else {
                initState.set(STATE_STEP_ONE)
            }

            if (initState.get() == STATE_STEP_THREE) {
                initState.set(STATE_DONE)
                // 所有阶段处理完毕
                scheduleFirstPreload()
            }
        }
    }

    /**
     * Every overload forwards unchanged to AiolosAnalysisManager, except reportEventDataToSharjah,
     * which goes to AnalysisManager.sharjah().
     */
    private class AnalyticsRecorder : IAnalyticsEventRecorder {
        override fun recordEvent(eventId: String) {
            AiolosAnalysisManager.getInstance().recordEvent(eventId)
        }

        override fun recordEvent(eventId: String, value: String) {
            AiolosAnalysisManager.getInstance().recordEvent(eventId, value)
        }

        override fun recordEvent(
            eventId: String,
            value1: String,
            value2: String
        ) {
            AiolosAnalysisManager.getInstance().recordEvent(eventId, value1, value2)
        }

        override fun calculateEvent(eventId: String) {
            AiolosAnalysisManager.getInstance().calculateEvent(eventId)
        }

        override fun calculateEvent(eventId: String, msg: String) {
            AiolosAnalysisManager.getInstance().calculateEvent(eventId, msg)
        }

        override fun calculateEvent(
            eventId: String,
            tag: String,
            msg: String
        ) {
            AiolosAnalysisManager.getInstance()
                .calculateEvent(eventId, tag, msg)
        }

        override fun startTrack(
            eventId: String,
            map: Map<String, String>
        ) {
            AiolosAnalysisManager.getInstance().startTrack(eventId, map)
        }

        override fun reportEventDataToSharjah(eventName: String?, map: Map<String, String>?) {
            AnalysisManager.sharjah()
                .recordEvent(eventName, map)
        }
    }

    /**
     * Forwards the SDK's third-party events to TertiaryEventRecorder; the Bundle variant uses
     * logEventBundle.
     */
    private class ThirdAnalyticsRecorder : IThirdAnalyticsEventRecorder {
        override fun logEvent(eventId: String, map: Map<String, String>) {
            TertiaryEventRecorder.getInstance()
                .recordEvent(eventId, map)
        }

        override fun logEvent(eventId: String) {
            TertiaryEventRecorder.getInstance()
                .recordEvent(eventId)
        }

        override fun logEvent(eventName: String?, params: Bundle?) {
            TertiaryEventRecorder.getInstance()
                .logEventBundle(eventName, params)
        }

    }

    /**
     * 激励视频广告加载.
     */
    private fun loadRewardVideo() {
        // The state is reported before loading, so the report reflects an attempt rather than a
        // result.
        AppStateReporter.getInstance()
            .setState("appState", "load_reward_video")
        RewardVideoManager.loadIfNeeded()
    }

    /**
     * Reads placement 1; a missing config or field gives 0, and a negative value is clamped to 0.
     * For example, -5 gives 0L and 30 gives 30L.
     */
    private fun getSplashArouseTime(): Long {
        val bPlacementConfig = getPlacementConfig(1)
        val splashArouseTime = bPlacementConfig?.splashArouseTime ?: 0
        return if(splashArouseTime<0) 0 else splashArouseTime.toLong()
    }

    /**
     * 获取开屏拉超时时间.
     */
    fun getSplashArouseLoadTimeout(): Long {
        // Placement 1 again, with the same rule: a missing value or a negative one gives 0.
        val welcomePopUpAdConfig =
            getPlacementConfig(1)

        val splashArouseLoadTimeout = welcomePopUpAdConfig?.splashArouseLoadTimeout ?: 0

        return if (splashArouseLoadTimeout < 0) 0 else splashArouseLoadTimeout.toLong()
    }

    /**
     * Returns null before any config arrives, after a failed request, or for an ID absent from the
     * map.
     */
    fun getPlacementConfig(placementId: Int): BPlacementConfig? = placementConfigMap?.get(placementId)

    fun getAdPlacement(placementId: Int): AdPlacement? {
        return adPlacementMap?.get(placementId)
    }

    fun scheduleFirstPreload() {
        // If the server config hands preloading to the game layer, nothing is scheduled here.
        val firstPreloadBean = FirstPreloadBean.create()
        if (firstPreloadBean.isGameDecisionAdFirstPreLoad) {
            DebugLog.adTag("manager，后台配置游戏层控制广告预加载")
            return
        }
        DebugLog.adTag("manager，后台无配置，应用层控制广告预加载")
        // 延时请求其它的广告
        HandlerUtil.postTaskDelay({
            loadBannerAndInterstitialDelayed()
        }, 2000)

    }

    private fun loadBannerAndInterstitialDelayed() {
        // The flag is set here too, because a refresh reaches this point without going through
        // loadExtraAds.
        ExtraConfig.Interstitial.disableInterstitialMargin = true
        //请求插屏等广告
        if (!BBPayHelper.isPaid()) {
            AppStateReporter.getInstance()
                .setState("appState", "load_banner_n_interstitial")
            InterstitialAdManager.loadIfNeeded()
            AdRegistry.welcomeAd
                .loadIfNeeded()
        }
        // 激励视频广告奖励加载
        HandlerUtil.postTaskDelay({ loadRewardVideo() }, 10000)
    }

    /**
     * Cached configs from getLastAds are stored right away, so placements can be checked before
     * the fresh request returns. The popup ad loads only in the main process, and a failure leaves
     * the current maps as they are.
     */
    private class LastAdsListener : BAdConfigsListener {

        override fun success(
            adConfigsSuccessBeen: MutableMap<Int, BPlacementConfig>?,
            adPlacementMap: Map<Int, AdPlacement>?
        ) {
            DebugLog.adTag("getLastAds")
            AppStateReporter.getInstance()
                .setState("appState", "getLastAds_success")
            placementConfigMap = adConfigsSuccessBeen
            this@AdManager.adPlacementMap = adPlacementMap
            if (AppContextHolder.isMainProcess()) {
                AdRegistry.popupAd
                    .loadIfNeeded()
            }
        }

        override fun onSpUpdated() {
        }

        override fun onFail(adError: AdError?) {
        }
    }


    /**
     * 判断广告位是否可以展示
     * @param placementId 广告位id
     * @param checkFromTryShow 是否是从tryShow中判断的；
     *      true：一般判断是否可以展示，如果不可以，则打点记录未展示的信息；
     *      false：非正常tryShow中检查，不做打点记录展示失败的相关信息
     */
    fun canShowAd(placementId: Int, checkFromTryShow: Boolean = false): Boolean {
        // Checks run in this order: missing config, empty ad source, activation window, then UMP.
        // The first three record a show failure only when checkFromTryShow is true, while a UMP
        // refusal returns false without recording anything.
        val placementConfig = getPlacementConfig(placementId)
        val adTag = AdUtils.getAdTag(placementId)
        if (placementConfig == null) {
            DebugLog.adTag("$adTag，后台无广告配置")
            if (checkFromTryShow) AdStatUtil.trackAdShowResult(
                placementId,
                false,
                StatConst.ShowFailReason.NOT_FILLED
            )
            return false
        }
        // 判断广告是否为空
        if (placementConfig.isEmptyAdSource) {
            DebugLog.adTag("$adTag, 后台广告列表数据为空")
            if (checkFromTryShow) AdStatUtil.trackAdShowResult(
                placementId,
                false,
                StatConst.ShowFailReason.NOT_FILLED
            )
            return false
        }
        // 激活N分钟后，广告才展示（禁止启动后立即展示广告）
        if (placementConfig.showAdAfteractivatedMinite > 0 &&
            System.currentTimeMillis() - ActivationTracker.INSTANCE.getFirstActivateTime() <
            placementConfig.showAdAfteractivatedMinite * 60 * 1000
        ) {
            DebugLog.adTag("$adTag，当前处于展示限制时间内")
            if (checkFromTryShow) AdStatUtil.trackAdShowResult(
                placementId,
                false,
                StatConst.ShowFailReason.LIMITED
            )
            return false
        }
        // 需要检查地区时，UMP 未允许请求广告则不展示
        if (CountryChecker.isCheckCountry() && !UmpPao.canRequestAds()) {
            DebugLog.adTag("$adTag，UMP拦截 checkCountry is${CountryChecker.isCheckCountry()} ump.canRequestAds ${UmpPao.canRequestAds()}")
            return false
        }
        DebugLog.adTag("$adTag，后台有配置，可以加载广告")
        return true

    }
}
