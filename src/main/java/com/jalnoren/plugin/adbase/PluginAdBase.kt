/*
 * Wires the app's ad plugin into the host: one module object answers the host's ad interface and
 * fills the shared AdRegistry slots with adapters that forward to the banner, interstitial,
 * reward-video, welcome, shutdown and parent-center insert managers. Startup runs in order:
 * afterSDKInit initialises the ad SDK in every process, and in the main process it also registers
 * test groups, the welcome-insert home link and the account listener. initSDK then registers the
 * module as an engine listener and installs each adapter. Engine, activity and foreground
 * callbacks keep banner state and a welcome-page flag current. Account changes trigger a config
 * request and an RxBus refresh event.
 */
package com.jalnoren.plugin.adbase

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.jalnoren.base.BBLogger
import com.jalnoren.managers.homelink.HomeLinkManager
import com.jalnoren.managers.homelink.HomeLinkRegistration
import com.jalnoren.plugin.adbase.banner.BannerManager
import com.jalnoren.plugin.adbase.core.ActivationTracker
import com.jalnoren.plugin.adbase.immersive.ImmersiveAdManager
import com.jalnoren.plugin.adbase.interstitial.InterstitialAdManager
import com.jalnoren.plugin.adbase.pcinsert.PcInsertAd as PcInsertAdManager
import com.jalnoren.plugin.adbase.rewardvideo.RewardSoundPlayer
import com.jalnoren.plugin.adbase.rewardvideo.RewardVideoManager
import com.jalnoren.plugin.adbase.rewardvideo.activity.ContinueRewardDialogActivity
import com.jalnoren.plugin.adbase.shutdown.ShutDownAd
import com.jalnoren.plugin.adbase.utils.AdStatUtil
import com.jalnoren.plugin.adbase.utils.AdUtils
import com.jalnoren.plugin.adbase.welcomeinsert.WelcomeInsertAdManager
import com.jalnoren.plugin.adbase.welcomerightbottom.WelcomeRightBottomAd as WelcomeRightBottomAdManager
import com.jalnoren.plugin.adbase.wemedia.WeMediaCallbackRegistry
import com.jalnoren.plugins.ad.AdBannerCallback
import com.jalnoren.plugins.ad.AdInterstitialSlot
import com.jalnoren.plugins.ad.AdRegistry
import com.jalnoren.plugins.ad.AdRewardVideoSlot
import com.jalnoren.plugins.interfaces.IAdWebView
import com.jalnoren.plugins.interfaces.IBBAdBase
import com.jalnoren.utils.UIUtil2
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy
import com.ralbetec.jalnoren.ad.strategy.api.StatConst
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.baseservice.bean.AdMediaBean
import com.ralbetec.jalnoren.baseservice.bean.WeMediaData
import com.ralbetec.jalnoren.baseservice.engine.EngineListener
import com.ralbetec.jalnoren.baseservice.engine.EngineManager
import com.ralbetec.jalnoren.baseservice.manager.GameBusinessConfigManager
import com.ralbetec.jalnoren.baseservice.plugins.ad.AdActionListener
import com.ralbetec.jalnoren.baseservice.plugins.ad.IAdPcExitInsert
import com.ralbetec.jalnoren.baseservice.plugins.ad.IAdPcInsert
import com.ralbetec.jalnoren.baseservice.plugins.ad.IAdSendDataCallback
import com.ralbetec.jalnoren.baseservice.plugins.ad.IAdShutdown
import com.ralbetec.jalnoren.baseservice.plugins.ad.IAdWelcomeActivity
import com.ralbetec.jalnoren.baseservice.plugins.ad.IAdWelcomeInsert
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule
import com.ralbetec.jalnoren.network.ClientRegistry
import com.ralbetec.jalnoren.overseas.account.base.AccountManager
import com.ralbetec.jalnoren.overseas.account.base.callback.AccountCallback
import com.ralbetec.jalnoren.utils.RxBus

/**
 * Acts as the module entry, its own implementation and an engine listener at once. getModuleImpl
 * returns this, so host calls on IBBAdBase, EngineListener and IAdWebView all land on this one
 * instance.
 */
class PluginAdBase(context: Context?) : BaseAppModule<IBBAdBase>(context), IBBAdBase, EngineListener,
    IAdWebView {

    /** 游戏层是否添加Banner */
    var isGameAddBanner: Boolean = false

    /**
     * These flags live in the companion, so every PluginAdBase instance reads and writes the same
     * login, membership and welcome-page state.
     */
    companion object {
        private var isLogin = false
        private var isMember = false
        private var isInWelcomePage = false

        /**
         * Public read/write view of isInWelcomePage. intoGame clears the same flag and
         * goBackToHomePage sets it, so outside writes can be overwritten by the next engine
         * callback.
         */
        var inWelcomePage: Boolean
            get() = isInWelcomePage
            set(value) {
                isInWelcomePage = value
            }
    }

    override fun getModuleName(): String {
        return "BB_BUSINESS_AdBase"
    }

    override fun autoRegister(): Boolean {
        return true
    }

    override fun getModuleImpl(): IBBAdBase {
        return this
    }

    override fun desc(): String {
        return "广告基础组件111"
    }

    override fun isModuleExist(): Boolean {
        return PluginModuleChecker.isModuleInApp(this)
    }

    override fun isModuleEnable(): Boolean {
        return PluginModuleChecker.isModuleContained(this)
    }

    override fun isErrorData(): Boolean {
        return false
    }

    /**
     * The base class runs first. The activation record is written in every process, before the
     * main-process check.
     */
    override fun afterSDKInit() {
        super.afterSDKInit()
        ActivationTracker.INSTANCE.recordActivation()
        if (AppContextHolder.isMainProcess()) {
            initAdSDK()
            AdTestSettings.registerAdGroups()
            initWelcomeInsertHomeLink()
            initAccountListener()
        } else {
            // 非主进程只初始化广告SDK
            initAdSDK()
        }
    }

    /**
     * The snapshot is taken before the callback is registered, so the first onChangeUserData
     * compares against the state at registration time rather than the companion defaults of false.
     */
    private fun initAccountListener() {
        isLogin = AccountManager.data.isLogin
        isMember = AccountManager.data.isMembers
        AccountManager.addAccountCallback(object : AccountCallback {
            override fun onChangeInAppOrder() {
            }

            override fun onLoginStateChange(isLogin: Boolean) {
            }

            // Fires for any user-data change. Only a change in login state or membership leads to
            // a new ad config and a refresh event.
            override fun onChangeUserData() {
                val loginState = AccountManager.data.isLogin
                val isMembers = AccountManager.data.isMembers
                // Example: the snapshot holds logged-in=true and member=false, then the user buys
                // membership. isMembers becomes true, the test passes, and the config is requested
                // and AD_DATA_REFRESH carries true. A change to other profile data leaves both
                // values equal and does nothing.
                if (isLogin != loginState || isMember != isMembers) {
                    requestAdConfig()
                    // Posted before the fields are reassigned; the payload is the membership
                    // value read for this change.
                    RxBus.get().post("AD_DATA_REFRESH", isMembers)
                }
                // Assigned on every callback, changed or not, so the next comparison always uses
                // the latest values.
                isLogin = loginState
                isMember = isMembers
            }
        })
    }

    /**
     * Registers a home-link step named "WelcomeInsert". HomeLinkManager receives its Boolean
     * result: true only when the insert was actually asked to show.
     */
    private fun initWelcomeInsertHomeLink() {
        HomeLinkManager.registerHomeLink(
            HomeLinkRegistration("WelcomeInsert", 1200) {
                HomeLinkManager.logState("startWelcomeInsertWindow")
                // The game-layer switch is checked before load state, so a disabled insert is
                // reported as such even when an ad is ready.
                if (!GameBusinessConfigManager.INSTANCE.isSupportShowWelcomeInsert()) {
                    HomeLinkManager.logState("游戏层通知不展示欢迎页插屏")
                    return@HomeLinkRegistration false
                }
                if (!AdRegistry.welcomeInsertAd.isLoaded()) {
                    HomeLinkManager.logState("欢迎页插屏广告未加载完成")
                    return@HomeLinkRegistration false
                }
                HomeLinkManager.logState("startWelcomeInsertWindow:load")
                // The Boolean returned by show() is ignored, and the step reports true whenever
                // this line is reached.
                AdRegistry.welcomeInsertAd.show()
                true
            },
        )
    }

    /**
     * Shown over the current top activity. The result comes straight from
     * ContinueRewardDialogActivity.show.
     */
    override fun showContinueRewardDialog(): Boolean {
        return ContinueRewardDialogActivity.show(AppContextHolder.getTopActivity())
    }

    /**
     * The immersive placement and its config are returned as a JSON string built by Gson.
     */
    override fun getImmersiveAdInfo(): String? {
        return GsonUtils.toJson(
            ImmersiveAdManager.INSTANCE.getPlacementAndConfig(),
        )
    }

    /**
     * The "TrackID" extra becomes the client product id. If the intent lacks that extra,
     * getStringExtra yields null and null is passed on.
     */
    override fun setBusinessInfoFromIntent(intent: Intent) {
        ClientRegistry.getDefault().setProductId(intent.getStringExtra("TrackID"))
    }

    override fun setUseDemoId(isUse: Boolean) {

    }

    override fun initHomePage() {
        super<EngineListener>.initHomePage()
    }

    /**
     * Logs the step, then tells AdManager to advance its startup state once the game has loaded.
     */
    override fun onGameLoaded() {
        super<EngineListener>.onGameLoaded()
        BBLogger.log("startup_flow", "onGameLoaded")
        AdManager.advanceStateTwo()
    }

    override fun onGameStart() {
        BBLogger.log("startup_flow", "onGameStart")
    }

    override fun onEngineStart() {
        BBLogger.log("startup_flow", "onEngineStart")
    }

    override fun onGameCompleted() {
        BBLogger.log("startup_flow", "onGameCompleted")
    }

    override fun onGameExit() {
        BBLogger.log("startup_flow", "onGameExit")
    }

    /**
     * Lazy install: the registry's DEFAULT sentinel is replaced once by a new PcInsertAd. Later
     * calls, and any non-default adapter already in the slot, are returned unchanged.
     */
    override fun pcInsert(): IAdPcInsert {
        if (AdRegistry.pcInsertAd == IAdPcInsert.DEFAULT) {
            AdRegistry.pcInsertAd = PcInsertAd()
        }
        return AdRegistry.pcInsertAd
    }

    /**
     * Same sentinel check as pcInsert, for the exit slot.
     */
    override fun pcExitInsert(): IAdPcExitInsert {
        if (AdRegistry.pcExitInsertAd == IAdPcExitInsert.DEFAULT) {
            AdRegistry.pcExitInsertAd = PcExitInsertAd()
        }
        return AdRegistry.pcExitInsertAd
    }

    /**
     * Entering the game clears the shared welcome-page flag after the default listener behaviour
     * runs.
     */
    override fun intoGame() {
        super<EngineListener>.intoGame()
        isInWelcomePage = false
    }

    /**
     * Returning home sets the flag back to true.
     */
    override fun goBackToHomePage() {
        super<EngineListener>.goBackToHomePage()
        isInWelcomePage = true
    }

    /** A web page that keeps third-party cookies is registered with the ad network. */
    override fun setWebViewForAdLogic(webView: WebView) {
        BBAdPlatformStrategy.getAdmobRegisterWebView(webView)
    }

    /**
     * The host callback is optional. onFinish runs only when the platform strategy calls its
     * completion lambda, and is skipped if no callback was given.
     */
    override fun sendDataWhenExit(callback: IAdSendDataCallback?) {
        BBAdPlatformStrategy.sendDataWhenExit(AppContextHolder.getContext()) {
            if (callback != null) {
                callback.onFinish()
            }
        }
    }

    /**
     * Public so afterSDKInit can reach it from both process branches. It delegates straight to
     * AdManager.
     */
    fun initAdSDK() {
        AdManager.initAdSdk()
    }

    /**
     * The first preload of every ad type goes through AdManager.postLoadAllAds.
     */
    override fun adFirstPreLoad() {
        AdManager.postLoadAllAds()
    }

    /**
     * Registers for engine events, then fills every registry slot. Each installer checks for its
     * empty sentinel first, so calling this again keeps the existing adapters.
     */
    override fun initSDK() {
        EngineManager.addListener(this)
        banner()
        injectionBannerVideo()
        injectionBannerSplash()
        interstitial()
        rewordVideo()
        injectionWelcomeRightBottom()
        welcomeInsert()
        shutdown()
        pcInsert()
        pcExitInsert()
    }

    /**
     * Requests the ad config from AdManager with the flag false. The account listener calls this
     * too when login or membership changes.
     */
    override fun requestAdConfig() {
        AdManager.requestAdConfig(false)
    }

    /**
     * Whether a placement may load is decided entirely by AdManager.canShowAd for that id.
     */
    override fun isAdCanLoad(placementId: Int): Boolean {
        return AdManager.canShowAd(placementId)
    }

    override fun updatePersonalData(isAgreePrivacy: Boolean) {

    }

    /**
     * The base class resumes first, then the banners attached to this activity.
     */
    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        BannerManager.resumeBannersForActivity(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
        BannerManager.pauseBannersForActivity(activity)
    }

    /**
     * Banners are destroyed before the base class handles destruction. In the resume and pause
     * handlers the base class runs first.
     */
    override fun onActivityDestroyed(activity: Activity) {
        BannerManager.destroyBanners(activity)
        super.onActivityDestroyed(activity)
    }

    override fun onAppForeground() {
        super.onAppForeground()
        BBAdPlatformStrategy.onForeground()
        //允许播放奖励广告
        RxBus.get().post("IS_PLAY_REWARD_AD", true)
    }

    /**
     * Mirrors onAppForeground: the strategy is told of the background state and reward-ad playback
     * is switched off through the same RxBus key.
     */
    override fun onAppBackground() {
        super.onAppBackground()
        BBAdPlatformStrategy.onBackground()
        RxBus.get().post("IS_PLAY_REWARD_AD", false)
    }

    /**
     * Installs the banner adapter for the popupAd slot with id 70, only while the slot still holds
     * EmptyAdBannerCallback.
     */
    private fun injectionBannerSplash() {
        if (AdRegistry.popupAd == AdBannerCallback.EmptyAdBannerCallback) {
            AdRegistry.popupAd = object : AdBannerCallback {
                //闪屏页
                val bannerId = 70

                // The activity's toString() is the key BannerManager uses. A null activity passes
                // a null key.
                override fun show(activity: Activity?): Boolean {
                    return BannerManager.showBanner(bannerId, activity?.toString())
                }

                override fun loadBanner() {
                    BannerManager.preloadBanner(bannerId)
                }

                override fun destroyBanner() {
                    BannerManager.removePreloadedBanner(bannerId)
                }

                override fun showBanner(adType: String?) {
                    BannerManager.showBanner(bannerId, adType)
                }

                override fun hideBanner(adType: String?) {
                    BannerManager.hideBannerViewsAsync(adType)
                }

                override fun remove(activity: Activity?) {
                    BannerManager.hideBannerViewsAsync(activity?.toString())
                }

                override fun removeAll() {
                    BannerManager.removeAllBannersAsync()
                }

                override fun setGameAddBanner(adAdd: Boolean) {
                    this@PluginAdBase.isGameAddBanner = adAdd
                }

                override fun isGameAddBanner(): Boolean {
                    return this@PluginAdBase.isGameAddBanner
                }

                override fun isActivityExcluded(activityName: String): Boolean {
                    return BannerManager.isBannerReadyForActivity(activityName)
                }

                override fun isBannerAllowed(adType: String?): Boolean {
                    // This is the only adapter that passes true as the third argument to
                    // hideBannerAt. Ids 41 and 17 call the two-argument form.
                    return BannerManager.hideBannerAt(bannerId, adType, true)
                }

                // Falls back to 3 when there is no placement config or its launchBannerShowTime is
                // null. Example: a config with 5 returns 5, and a missing config returns 3.
                override fun getBannerPosition(): Int {
                    return AdManager.getPlacementConfig(bannerId)?.launchBannerShowTime
                        ?: 3
                }

                // pauseBanner and resumeBanner keep the interface defaults here. The 41 and 17
                // adapters hide and restore all banners instead.
                override fun pauseBanner() {
                    super.pauseBanner()
                }

                override fun resumeBanner() {
                    super.resumeBanner()
                }

                override fun isCanLoad(): Boolean {
                    return AdManager.canShowAd(bannerId)
                }
            }
        }
    }

    /**
     * Installs the bannerAd slot with id 41. Its loadBanner is empty, so it never preloads through
     * this adapter, unlike ids 70 and 17.
     */
    private fun injectionBannerVideo() {
        if (AdRegistry.bannerAd == AdBannerCallback.EmptyAdBannerCallback) {
            AdRegistry.bannerAd = object : AdBannerCallback {
                val bannerId = 41

                override fun show(activity: Activity?): Boolean {
                    return BannerManager.showBanner(bannerId, activity?.toString())
                }

                override fun loadBanner() {
                }

                override fun destroyBanner() {
                    super.destroyBanner()
                }

                override fun showBanner(adType: String?) {
                    BannerManager.showBanner(bannerId, adType)
                }

                override fun hideBanner(adType: String?) {
                    BannerManager.hideBannerViewsAsync(adType)
                }

                override fun remove(activity: Activity?) {
                    BannerManager.hideBannerViewsAsync(activity?.toString())
                }

                override fun removeAll() {
                    BannerManager.removeAllBannersAsync()
                }

                override fun setGameAddBanner(adAdd: Boolean) {
                    this@PluginAdBase.isGameAddBanner = adAdd
                }

                override fun isGameAddBanner(): Boolean {
                    return this@PluginAdBase.isGameAddBanner
                }

                override fun isActivityExcluded(activityName: String): Boolean {
                    return BannerManager.isBannerReadyForActivity(activityName)
                }

                override fun isBannerAllowed(adType: String?): Boolean {
                    return BannerManager.hideBannerAt(bannerId, adType)
                }

                override fun getBannerPosition(): Int {
                    return super.getBannerPosition()
                }

                // Pausing hides banners through the interstitial path, and resumeBanner restores
                // all banners. Both act on every banner, not only id 41.
                override fun pauseBanner() {
                    BannerManager.hideBannersByInterstitial()
                }

                override fun resumeBanner() {
                    BannerManager.restoreAllBanners()
                }

                override fun isCanLoad(): Boolean {
                    return AdManager.canShowAd(bannerId)
                }
            }
        }
    }

    /**
     * Fills welcomeActivityAd only while it still holds the DEFAULT sentinel.
     */
    private fun injectionWelcomeRightBottom() {
        if (AdRegistry.welcomeActivityAd == IAdWelcomeActivity.DEFAULT) {
            AdRegistry.welcomeActivityAd = WelcomeRightBottomAd()
        }
    }

    /**
     * Unlike the other accessors, this one installs nothing. Before initSDK runs it returns
     * whatever the slot holds, which may be DEFAULT.
     */
    override fun welcomeActivity(): IAdWelcomeActivity = AdRegistry.welcomeActivityAd

    /**
     * Installs and returns the welcomeAd slot with id 17. initSDK calls it first and ignores the
     * result.
     */
    override fun banner(): AdBannerCallback {
        if (AdRegistry.welcomeAd == AdBannerCallback.EmptyAdBannerCallback) {
            AdRegistry.welcomeAd = object : AdBannerCallback {
                val bannerId = 17

                override fun show(activity: Activity?): Boolean {
                    return BannerManager.showBanner(bannerId, activity?.toString())
                }

                override fun loadBanner() {
                    BannerManager.preloadBanner(bannerId)
                }

                override fun destroyBanner() {
                    super.destroyBanner()
                }

                override fun showBanner(adType: String?) {
                    BannerManager.showBanner(bannerId, adType)
                }

                override fun hideBanner(adType: String?) {
                    BannerManager.hideBannerViewsAsync(adType)
                }

                // Goes through this adapter's own hideBanner, keyed by the activity's toString().
                override fun remove(activity: Activity?) {
                    hideBanner(activity?.toString())
                }

                override fun removeAll() {
                    BannerManager.removeAllBannersAsync()
                }

                override fun setGameAddBanner(adAdd: Boolean) {
                    this@PluginAdBase.isGameAddBanner = adAdd
                }

                override fun isGameAddBanner(): Boolean {
                    return this@PluginAdBase.isGameAddBanner
                }

                override fun isActivityExcluded(activityName: String): Boolean {
                    return BannerManager.isBannerReadyForActivity(activityName)
                }

                override fun isBannerAllowed(adType: String?): Boolean {
                    return BannerManager.hideBannerAt(bannerId, adType)
                }

                override fun getBannerPosition(): Int {
                    return super.getBannerPosition()
                }

                override fun pauseBanner() {
                    BannerManager.hideBannersByInterstitial()
                }

                override fun resumeBanner() {
                    BannerManager.restoreAllBanners()
                }

                override fun isCanLoad(): Boolean {
                    return AdManager.canShowAd(bannerId)
                }
            }
        }
        return AdRegistry.welcomeAd
    }

    /**
     * Installs InterstitialAd2 over the EmptyInterstitial sentinel once, then returns the registry
     * slot.
     */
    override fun interstitial(): AdInterstitialSlot {
        if (AdRegistry.interstitialAd == AdInterstitialSlot.EmptyInterstitial.INSTANCE) {
            AdRegistry.interstitialAd = InterstitialAd2()
        }
        return AdRegistry.interstitialAd
    }

    /**
     * Same one-time install for the reward-video slot.
     */
    override fun rewordVideo(): AdRewardVideoSlot {
        if (AdRegistry.rewardVideoAd == AdRewardVideoSlot.EmptyRewardVideo.INSTANCE) {
            AdRegistry.rewardVideoAd = RewardVideoAd()
        }
        return AdRegistry.rewardVideoAd
    }

    /**
     * Same one-time install for the welcome-insert slot. The home-link step reads this slot
     * through AdRegistry.
     */
    override fun welcomeInsert(): IAdWelcomeInsert {
        if (AdRegistry.welcomeInsertAd == IAdWelcomeInsert.DEFAULT) {
            AdRegistry.welcomeInsertAd = WelcomeInsertAd()
        }
        return AdRegistry.welcomeInsertAd
    }

    override fun shutdown(): IAdShutdown {
        if (AdRegistry.shutdownAd == IAdShutdown.DEFAULT) {
            AdRegistry.shutdownAd = ShutdownAd()
        }
        return AdRegistry.shutdownAd
    }

    /**
     * Packs the arguments into a new WeMediaData and dispatches it to the registered callbacks.
     * isCanGoMarket is stored through setCancel.
     */
    override fun weMediaNext(
        appKey: String?,
        appName: String?,
        places: String?,
        isCanGoMarket: Boolean
    ) {
        val data = WeMediaData()
        data.setAppKey(appKey)
        data.setAppName(appName)
        data.setCancel(isCanGoMarket)
        data.setPlaces(places)
        WeMediaCallbackRegistry.getInstance().dispatch(data)
    }

    /**
     * Forwards to the welcome right-bottom manager. Both show overloads ignore adFitType, make the
     * same call and return true whatever the manager does.
     */
    class WelcomeRightBottomAd internal constructor() : IAdWelcomeActivity {

        override fun isLoaded(): Boolean {
            return WelcomeRightBottomAdManager.isLoaded()
        }

        override fun load() {
            WelcomeRightBottomAdManager.loadIfNeeded()
        }

        override fun show(activity: Activity?, viewParent: ViewGroup?): Boolean {
            WelcomeRightBottomAdManager.show(activity, viewParent)
            return true
        }

        override fun show(activity: Activity?, viewParent: ViewGroup?, adFitType: String): Boolean {
            WelcomeRightBottomAdManager.show(activity, viewParent)
            return true
        }
    }

    /**
     * Thin adapter over the ShutDownAd singleton. close passes isRestartApp through unchanged.
     */
    class ShutdownAd internal constructor() : IAdShutdown {

        override fun isLoaded(): Boolean {
            return ShutDownAd.instance.isLoaded()
        }

        override fun load() {
            ShutDownAd.instance.loadIfNeeded()
        }


        override fun close(context: Context?, isRestartApp: Boolean) {
            ShutDownAd.instance.closeAd(context, isRestartApp)
        }

        override fun onPause(activity: Activity?) {
            ShutDownAd.instance.onPause(activity)
        }

        override fun onResume(activity: Activity?) {
            ShutDownAd.instance.onResume(activity)
        }

        override fun getData(): AdMediaBean {
            return ShutDownAd.instance.mediaBean
        }

        override fun getThirdView(onClick: (String) -> Unit, adText: String): View? {
            return null
        }

        override fun getView(
            closeViewList: List<View>,
            clickViewList: List<View>
        ): View? {
            // Both lists are copied with toMutableList, so the manager receives new mutable lists,
            // not the caller's list objects.
            return ShutDownAd.instance.createAdView(closeViewList.toMutableList(), clickViewList.toMutableList())
        }

    }

    /**
     * Adapter over WelcomeInsertAdManager. The action listener is not stored: setActionListener
     * drops it, and getActionListener always returns null.
     */
    class WelcomeInsertAd internal constructor() : IAdWelcomeInsert {

        override fun isLoaded(): Boolean {
            return WelcomeInsertAdManager.isLoaded()
        }

        override fun setActionListener(actionListener: AdActionListener) {
        }

        override fun getActionListener(): AdActionListener? {
            return null
        }

        override fun show(): Boolean {
            return WelcomeInsertAdManager.show()
        }

        /**
         * Closing only notifies the manager. Nothing is destroyed here.
         */
        override fun close() {
            WelcomeInsertAdManager.notifyClosed()
        }

        override fun onPause(activity: Activity?) {
            WelcomeInsertAdManager.onPause(activity)
        }

        override fun onResume(activity: Activity?) {
            WelcomeInsertAdManager.onResume(activity)
        }

        /**
         * Releases audio for id 4 through AdUtils.
         */
        override fun releaseAudio() {
            AdUtils.releaseAudio(4)
        }
    }

    /**
     * Adapter over InterstitialAdManager. show uses the loading variant and passes
     * skipAdConversion through.
     */
    class InterstitialAd2 internal constructor() : AdInterstitialSlot {

        override fun isLoaded(): Boolean {
            return InterstitialAdManager.isLoaded()
        }

        override fun load() {
            InterstitialAdManager.loadIfNeeded()
        }

        override fun show(skipAdConversion: Boolean): Boolean {
            return InterstitialAdManager.showWithLoading(skipAdConversion)
        }

        /**
         * On dismiss, a show result for id 21 is recorded as false with reason LIMITED.
         */
        override fun onDismiss() {
            AdStatUtil.trackAdShowResult(
                21,
                false,
                StatConst.ShowFailReason.LIMITED,
            )
        }
    }

    /**
     * Adapter over RewardVideoManager for placement 23. Showing always goes through the UI thread.
     */
    class RewardVideoAd internal constructor() : AdRewardVideoSlot {

        val placementId = 23

        override fun isLoaded(): Boolean {
            return RewardVideoManager.isLoaded()
        }

        override fun isLoadedWithoutLoad(): Boolean {
            return false
        }

        override fun isCanLoad(): Boolean {
            return RewardVideoManager.isCanLoad()
        }

        override fun load() {
            RewardVideoManager.loadIfNeeded()
        }

        /**
         * The no-argument show logs, then uses the two-flag path with both flags false.
         */
        override fun show() {
            RewardVideoManager.logController("show postTaskSafely22222")
            show(false, false)
        }

        override fun show(skipAdConversion: Boolean, showForce: Boolean) {
            // UIUtil2.runOnUiThread wraps the request, so RewardVideoManager.show runs on the UI
            // thread whichever thread calls this.
            UIUtil2.runOnUiThread { postShowSafely(skipAdConversion, showForce) }
        }

        /**
         * A granted reward resets the manager's state.
         */
        override fun onReward() {
            RewardVideoManager.reset()
        }

        override fun onClose() {
            RewardSoundPlayer.pausePlayer()
        }

        override fun releaseAudio() {
            RewardSoundPlayer.pausePlayer()
        }

        /**
         * True only when a config exists and isEmptyAdSource is false. A missing config gives null
         * == false, which is false, so the slot reports closed.
         */
        override fun isOpen(): Boolean {
            return AdManager.getPlacementConfig(placementId)?.isEmptyAdSource == false
        }

        private fun postShowSafely(skipAdConversion: Boolean, showForce: Boolean) {
            RewardVideoManager.logController("show postTaskSafely11111")
            RewardVideoManager.show(skipAdConversion, showForce)
        }
    }

    /**
     * Adapter over PcInsertAdManager.INSTANCE. load only hands over the listener, close calls
     * onDestroy, and show always returns true.
     */
    class PcInsertAd internal constructor() : IAdPcInsert {
        override fun close(context: Context?) {
            PcInsertAdManager.INSTANCE.onDestroy(context)
        }

        override fun isLoaded(): Boolean {
            return PcInsertAdManager.INSTANCE.isLoaded()
        }

        override fun load(actionListener: AdActionListener?) {
            PcInsertAdManager.INSTANCE.setAdListener(actionListener)
        }

        override fun onPause(activity: Activity?) {
            PcInsertAdManager.INSTANCE.onPause(activity)
        }

        override fun onResume(activity: Activity?) {
            PcInsertAdManager.INSTANCE.onResume(activity)
        }

        override fun show(viewParent: ViewGroup?): Boolean {
            PcInsertAdManager.INSTANCE.showInto(viewParent)
            return true
        }

        override fun releaseAudio() {
            // Releases audio for id 16, the same id named in PcExitInsertAd's comment.
            AdUtils.releaseAudio(16)
        }
    }

    /** The exit parent-center insert, placement 73, built as PcInsertAd is for 16. */
    class PcExitInsertAd internal constructor() : IAdPcExitInsert {
        override fun close(context: Context?) {
            PcInsertAdManager.EXIT.onDestroy(context)
        }

        override fun isLoaded(): Boolean {
            return PcInsertAdManager.EXIT.isLoaded()
        }

        /**
         * Like PcInsertAd.load, this only registers the listener on the EXIT instance.
         */
        override fun load(listener: AdActionListener?) {
            PcInsertAdManager.EXIT.setAdListener(listener)
        }

        override fun onPause(activity: Activity?) {
            PcInsertAdManager.EXIT.onPause(activity)
        }

        override fun onResume(activity: Activity?) {
            PcInsertAdManager.EXIT.onResume(activity)
        }

        /**
         * Returns true whatever showInto does.
         */
        override fun show(group: ViewGroup?): Boolean {
            PcInsertAdManager.EXIT.showInto(group)
            return true
        }

        override fun releaseAudio() {
            AdUtils.releaseAudio(73)
        }
    }

}
