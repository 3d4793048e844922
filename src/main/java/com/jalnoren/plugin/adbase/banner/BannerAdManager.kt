/*
 * Runs a rotating banner with two slots on top of AdProvider. load and preLoad request a BBanner
 * into whichever slot (primary or secondary) is active, and show renders it into a container after
 * closing the banner still left in the other slot. A countdown that ticks once per second flips
 * the active slot and requests again when the configured refresh interval has passed. Shared flags
 * (showingView, hidden, paused, pausedByInterstitial, explore) control both showing and the
 * countdown. The listener built in loadAd updates these flags from SDK callbacks before passing
 * events to the caller's BBannerListener. Display and exposure time are measured between
 * updateShowTime and reportShowTime, then sent to AdStatUtil.
 */
package com.jalnoren.plugin.adbase.banner

import android.app.Activity
import android.content.Context
import android.util.Pair
import android.view.ViewGroup
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.AdManager
import com.jalnoren.plugin.adbase.banner.renderview.AdmobBannerRenderView
import com.jalnoren.plugin.adbase.banner.renderview.BannerARenderView
import com.jalnoren.plugin.adbase.banner.renderview.BannerH5RenderView
import com.jalnoren.plugin.adbase.base.AdProvider
import com.jalnoren.plugin.adbase.interstitial.InterstitialAdManager
import com.jalnoren.plugin.adbase.utils.AdStatUtil
import com.jalnoren.utils.UIUtil2
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.strategy.api.BBanner
import com.ralbetec.jalnoren.ad.strategy.api.BBannerListener
import com.ralbetec.jalnoren.base.AppContextHolder
import com.taldavex.magina.autolayout.util.AutoLayoutCompat
import rx.Observable
import rx.Subscription
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * adType picks the log tag and the render path: 70 is logged as banner_splash and gets a
 * per-provider render map in show, and every other value takes the default render path.
 */
class BannerAdManager(adType: Int) : AdProvider<BBanner>(adType) {
    /**
     * SKIP_FIRST_REFRESH_SECONDS is written into refreshCountdown. The first tick then makes it
     * 1000, which is at least any interval up to 1000 s, so rotation fires on that tick instead of
     * waiting.
     */
    companion object {
        /** 跳过首次自动刷新 */
        private const val SKIP_FIRST_REFRESH_SECONDS = 999L
    }

    /**
     * This is the caller's listener that the internal BBannerListener forwards to. It is read into
     * a local before each call, and removeBanner clears it.
     */
    private var bannerListener: BBannerListener? = null
    /**
     * This holds the param of the most recently created BBanner. show changes its render views and
     * applies it again to the available banner, and onLoad writes the hybrid and provider type
     * back into it.
     */
    private var bannerParam: AdParam.Banner? = null
    /**
     * This is the key passed to App.getActivity to find the hosting Activity. showAgain stores
     * activity.toString() here, and it also forms the param scene.
     */
    private var activityName: String? = null
    /**
     * This counts seconds since the countdown started. stopAutoRefresh does not reset it, so a
     * pause and resume carries on from the same count. It is set back to 0 only when it reaches
     * the interval.
     */
    private var refreshCountdown: Long = 0L

    /** 广告自动刷新 Subscription */
    private var adRefreshSubscription: Subscription? = null

    /** 是否已调用展示，加载成功或关闭后重置 */
    private var explore = false

    /** 计时开始时间 */
    private var showStartTime: Long = 0L

    /** 广告曝光 计时开始时间 */
    private var exposureStartTime: Long = 0L

    /** 广告加载成功时间，关闭或移除时清零 */
    private var gameShowAllowedTime = 0L

    /** 广告被插屏页面暂停 */
    private var pausedByInterstitial = false
    /**
     * This is true while a screen wants the banner. load, showAgain and the end of each rotation
     * set it, and hideBanner clears it. Both show and startAutoRefresh do nothing while it is
     * false.
     */
    private var showingView = false
    /**
     * hideTemporarily sets this and only show clears it. So showAgain and resumeAd leave the
     * banner hidden until show or setHidden(false) runs.
     */
    private var hidden = false
    /**
     * This tracks the Activity lifecycle from pauseAd and resumeAd. load and showAgain also clear
     * it.
     */
    private var paused = false

    /** 正在关闭旧广告(轮换中调用 close),屏蔽外部 onClose 回调 */
    private var switchingOldAd = false

    /** 由于广告 内存限制 的 onFail 时 保留当前广告数据，倒计时后不再重复加载 */
    private var memoryLimitSkip = false

    /** 失败重试间隔 */
    private val refreshIntervals =
        arrayListOf(
            30000L,
            30000L
        )

    /** 是否首次加载 */
    private var firstLoad = true

    /**
     * 70 is the one ad type treated as the splash banner, both here and in show.
     */
    override fun getAdLogTag(): String = if (getAdType() == 70) "banner_splash" else "banner_normal"

    /** 广告是否正在请求 */
    override fun isAdLoading(): Boolean = getPrimaryAd()?.isLoading == true || getSecondaryAd()?.isLoading == true

    /** 广告是否正在展示 */
    override fun isAdShowing(): Boolean = getAvailableBanner()?.isShowing == true

    /** 失败重试间隔 数组 */
    override fun getRetryDelays(): List<Long> = refreshIntervals

    /** 获取当前可用的 Banner 对象 */
    fun getAvailableBanner(): BBanner? = if (isSecondaryActive()) getSecondaryAd() else getPrimaryAd()

    /** 获取当前可用的 Banner 标签 */
    fun getBadTag() = if (isSecondaryActive()) "bad1" else "bad"

    fun setShowingView(showingView: Boolean) {
        this.showingView = showingView
    }

    fun setPausedByInterstitial(isPauseByInterstitial: Boolean) {
        this.pausedByInterstitial = isPauseByInterstitial
    }

    fun setHidden(hidden: Boolean) {
        this.hidden = hidden
    }

    fun isShowingView(): Boolean = showingView

    fun isPausedByInterstitial(): Boolean = pausedByInterstitial

    fun isHidden(): Boolean = hidden

    fun isGameShowAllowed(): Boolean = gameShowAllowedTime != 0L

    /**
     * 加载 Banner
     * 如果当前 Banner 可用，则不加载，直接开启自动刷新
     * 如果当前 Banner 不可用，则调用 restartLoad() 加载新的 Banner
     * @param activityName Banner 所在的 Activity
     * @param bannerListener Banner 回调
     */
    fun load(
        activityName: String?,
        bannerListener: BBannerListener
    ) {
        this.activityName = activityName
        this.bannerListener = bannerListener
        showingView = true
        paused = false
        // If a banner object exists and either an earlier load happened or an ad has already
        // loaded, only the countdown restarts. Otherwise, on the first call with nothing loaded
        // yet (even with an object from preLoad still loading), a new request is made.
        if (getAvailableBanner() != null && (!firstLoad || gameShowAllowedTime != 0L)) {
            startAutoRefresh()
            return
        }
        firstLoad = false
        restartLoad()
    }

    /**
     * 预加载 Banner
     * @param activityName Banner 所在的 Activity
     * @param bannerListener Banner 回调
     */
    fun preLoad(
        activityName: String,
        bannerListener: BBannerListener
    ) {
        // Unlike load, this leaves showingView, paused and firstLoad alone. So the
        // startAutoRefresh call in the resulting onLoad stays blocked until load or showAgain sets
        // showingView.
        logAd("preLoad, activityName=$activityName")
        this.bannerListener = bannerListener
        this.activityName = activityName
        restartLoad()
    }

    /**
     * 重新显示 Banner
     * @param activity
     * @param bannerContainer
     * @param bannerListener
     */
    public fun showAgain(
        activity: Activity,
        bannerContainer: ViewGroup,
        bannerListener: BBannerListener?
    ) {
        logAd("重新显示banner")
        showingView = true
        paused = false
        // The key must match what App.getActivity expects, because onLoad uses it to drop results
        // for a destroyed Activity.
        activityName = activity.toString()
        this.bannerListener = bannerListener
        startAutoRefresh()
        // hidden is not cleared here, so a banner hidden with hideTemporarily stays hidden even
        // though the countdown restarts.
        if (hidden) {
            logAd("showBanner 隐藏中，不重新显示banner")
            return
        } else {
            show(activity, bannerContainer)
        }
    }

    /** 暂停 */
    fun pauseBannerView() {
        logAd("pauseBannerView 暂停banner")
        stopAutoRefresh()
    }

    /** 临时隐藏 */
    fun hideTemporarily() {
        // The countdown keeps running while temporarily hidden. Only the timing span is closed.
        logAd("hideBanner：临时隐藏banner")
        hidden = true
        reportShowTime()
    }

    /** 隐藏 */
    fun hideBanner() {
        logAd("hideBanner：隐藏banner")
        showingView = false
        stopAutoRefresh()
        reportShowTime()
    }

    /** 移除 */
    fun removeBanner() {
        logAd("hideBanner：移除banner")
        // reportShowTime resets showStartTime, so the second report inside hideBanner finds it at
        // 0 and returns without sending anything.
        reportShowTime()
        hideBanner()
        gameShowAllowedTime = 0L
        releaseAds()
        setPrimaryAd(null)
        setSecondaryAd(null)
        bannerListener = null
    }

    override fun pauseAd(activity: Activity?) {
        super.pauseAd(activity)
        logAd("hideBanner：onPause隐藏banner")
        paused = true
        stopAutoRefresh()
        // Only the banner in the active slot is paused. The other slot is left as it is.
        getAvailableBanner()?.pause(activity)
        reportShowTime()
    }

    override fun resumeAd(activity: Activity?) {
        super.resumeAd(activity)
        logAd("showBanner：onResume展示banner")
        paused = false
        startAutoRefresh()
        // The timing span reopens only when the banner is actually visible, so time spent hidden
        // is not counted.
        if (showingView && !hidden) {
            getAvailableBanner()?.resume(activity)
            updateShowTime()
        }
    }

    /**
     * 请求 Banner
     * 如果当前 Banner 不存在，则创建新的 BBanner，然后加载
     */
    override fun loadAd() {
        // A new BBanner is built only when the active slot is empty. A second request reuses the
        // existing object and simply calls load on it again.
        var bad = getAvailableBanner()
        val isUseBAd = isSecondaryActive()
        // The label is captured when the object is created, so every later log from this object's
        // callbacks keeps the slot it was created in, even after the active slot flips.
        val isUseHigh = (if (isUseBAd) "bad1" else "bad")

        logAd("request isUse $isUseHigh")
        if (null == bad) {
            bad = BBanner()
            // createBannerParam runs while the active slot is still empty, so inside it
            // getAvailableBanner() returns null and the hybrid type it reads is 0.
            bannerParam = createBannerParam()
            bad.setParam(bannerParam)
            bad.setAdPlacementId(getAdType())
            // These callbacks change shared manager state rather than per-banner state. A late
            // callback from a banner in the other slot therefore still moves the shared flags and
            // timers.
            bad.setListener(
                object : BBannerListener {
                    override fun onFail(error: AdError?) {
                        logAd("$isUseHigh onFail ${GsonUtils.toJson(error)}")
                        // On a memory-limit failure, setting explore stops show from running.
                        // memoryLimitSkip makes the next countdown end reuse the current data
                        // instead of requesting again.
                        if (error?.isMemoryLimitError == true) {
                            // 内存限制错误：保留当前广告数据，倒计时结束后不再重复加载
                            logAd("onFail 内存限制错误 保留该广告数据，不加载下一条")
                            memoryLimitSkip = true
                            explore = true
                        } else if (error == null || error.isRenderError) {
                            startAutoRefresh()
                        } else {
                            // 非渲染错误：切换广告对象并开启自动刷新
                            logAd("$isUseHigh 非渲染错误，跳过外部回调,并重新加载当前对象")
                            // For any other error the slot flips and the error is hidden from the
                            // caller. The failed object stays in its old slot until clearAdView or
                            // a later rotation replaces it.
                            switchBannerType()
                            startAutoRefresh()
                            return // 不触发外部 onFail
                        }

                        val listener = bannerListener
                        listener?.onFail(error)
                    }

                    override fun onClick(info: BAdInfo?) {
                        logAd("$isUseHigh onClick")
                        val listener = bannerListener
                        listener?.onClick(info)
                    }

                    override fun onClose(info: BAdInfo?) {
                        // show sets this flag around closing the old banner, so a close caused by
                        // rotation does not reset state or reach the caller.
                        if (switchingOldAd) {
                            logAd("$isUseHigh 轮换中关闭旧广告，跳过外部回调")
                            return
                        } else {
                            logAd("$isUseHigh BannerProvider onClose")
                        }
                        explore = false
                        // Clearing this makes isGameShowAllowed false and stops updateShowTime
                        // from starting exposure timing until the next onLoad.
                        gameShowAllowedTime = 0L
                        val listener = bannerListener
                        listener?.onClose(info)
                    }

                    override fun onLoad(info: BAdInfo?) {
                        logAd("$isUseHigh onLoad")
                        val adProviderType = info?.adUnit?.adProviderType
                        logAd("$isUseHigh adProviderType: $adProviderType")

                        // 页面存活检测：已销毁时中断
                        val activity = App.get().getActivity(activityName)
                        // An early return here leaves explore, gameShowAllowedTime and the
                        // countdown unchanged, and the caller never sees this load.
                        if (activity == null || activity.isDestroyed || activity.isFinishing) {
                            logAd("$isUseHigh 当前 Activity :$activityName 已经被销毁了，中断后续流程")
                            return
                        }

                        explore = false
                        val currentTime = System.currentTimeMillis()
                        // Exposure timing starts only if no exposure span is already open, so a
                        // rotation while visible keeps the original exposure start.
                        if (isShowingView() && exposureStartTime == 0L) {
                            exposureStartTime = currentTime
                            logAd("$isUseHigh banner 时长统计：onLoad  游戏允许展示开始:$showStartTime ,广告曝光开始：$exposureStartTime")
                        }
                        gameShowAllowedTime = currentTime
                        val bannerListener = bannerListener
                        bannerListener?.onLoad(info)

                        // The hybrid and provider type are recorded only after the caller's
                        // onLoad, so a show run inside that callback still sees the param's
                        // earlier values.
                        info?.adUnit?.hybridType?.let { hybridType ->
                            bannerParam?.setHybridType(hybridType)
                        }

                        // 回传 AdProviderType
                        bannerParam?.setAdProviderType(info?.adUnit?.adProviderType ?: info?.adNativeBean?.adProviderType)
                        // This does nothing while showingView is false or the activity is paused,
                        // for example after preLoad alone.
                        startAutoRefresh()
                    }

                    override fun onShow(info: BAdInfo?) {
                        logAd("$isUseHigh onShow")
                        val listener = bannerListener
                        listener?.onShow(info)
                    }
                }
            )

            if (isUseBAd) {
                setSecondaryAd(bad)
            } else {
                setPrimaryAd(bad)
            }
            logAd("newBad $isUseHigh scene is ${bad.getmParam().scene} ")
        }

        // The banner loads with the hosting Activity when it can still be found, and otherwise
        // with the application context.
        val activity = App.get().getActivity(this.activityName)
        bad.load(activity ?: getShowContext()) // 优先使用 Activity Context
    }

    /**
     * 显示 Banner
     * @param activity Banner 所在的 Activity
     * @param bannerContainer Banner 所在的 ViewGroup
     */
    fun show(
        activity: Activity,
        bannerContainer: ViewGroup
    ) {
        logAd("${getBadTag()} show check isShowView=$showingView isExplore=$explore")
        // Guard order: not wanted on screen, already shown (or blocked by a memory-limit failure),
        // or covered by an interstitial. Each one returns without touching either slot.
        if (!showingView) {
            return
        }
        if (explore) {
            return
        }
        if (pausedByInterstitial) {
            return
        }
        logAd("${getBadTag()} show")
        // getActiveBanner returns the slot that is not active, which after a flip is the banner
        // still on screen.
        val oldBanner = getActiveBanner()
        // 另一个 Banner 仍在展示时，先关闭它
        if (oldBanner != null && oldBanner.isShowing) {
            logAd("${getBadTag()} 轮换:关闭旧广告")
            switchingOldAd = true
            oldBanner.close(getShowContext())
            // Emptying the inactive slot means the next flip finds it null, so loadAd builds a
            // fresh BBanner there.
            clearAdView()
            switchingOldAd = false
        }

        // explore stays true until onLoad or onClose, so repeated show calls render only once per
        // loaded ad.
        explore = true
        hidden = false
        val availableBanner = getAvailableBanner()
        // 判断是否为 H5 素材
        val isH5 =
            availableBanner
                ?.availableBAdInfo
                ?.adNativeList
                ?.firstOrNull()
                ?.content
                ?.ownPicType == 4
        // The H5 render view wins over the ad-type and provider checks whenever the first native
        // item's ownPicType is 4.
        if (isH5) {
            logAd("H5 Banner Show")
            bannerParam?.setDefaultBaseNativeView(BannerH5RenderView())
        } else {
            val adType = getAdType()
            // 根据广告类型设置不同的渲染视图
            when {
                // With the per-provider map set, the default view is cleared so that the map
                // decides: own ads use BannerARenderView and AdMob uses AdmobBannerRenderView.
                adType == 70 -> {
                    logAd("SPLASH Banner Show")
                    bannerParam?.setDefaultBaseNativeView(null)
                    bannerParam?.setBaseNativeViewMap(
                        hashMapOf(
                            AdProviderType.OWN to BannerARenderView(activity.toString()),
                            AdProviderType.ADMOB to AdmobBannerRenderView()
                        )
                    )
                }

                else -> {
                    val adProviderType = availableBanner?.availableBAdInfo?.adUnit?.adProviderType
                    // 优先判断是否为AdMob
                    if (adProviderType == AdProviderType.ADMOB &&
                        availableBanner?.availableBAdInfo?.adUnit?.hybridType == 1
                    ) {
                        // 如果是 AdMob 广告，使用新的渲染视图
                        logAd("ADMOB native Banner Show")
                        bannerParam?.setDefaultBaseNativeView(AdmobBannerRenderView())
                    } else {
                        // 默认情况：使用标准渲染视图
                        logAd("ANative Banner Show")
                        bannerParam?.setDefaultBaseNativeView(BannerARenderView(activity.toString()))
                    }
                }
            }
        }

        // The shared param is applied again so that the render views chosen above are in force for
        // this show.
        availableBanner?.setParam(bannerParam)

        availableBanner?.show(activity, bannerContainer)
    }

    /**
     * 停止自动刷新
     */
    @Synchronized
    private fun stopAutoRefresh() {
        logAd("自动刷新:停止自动刷新")
        // The countdown total is kept, so a later start continues from it unless isSkip overrides
        // it.
        adRefreshSubscription?.unsubscribe()
        adRefreshSubscription = null
    }

    /**
     * 开始自动刷新
     * @param isSkip 是否跳过首次刷新间隔 默认为 false,如果为 true 将加入SKIP_FIRST_REFRESH_SECONDS 时间
     */
    @Synchronized
    fun startAutoRefresh(isSkip: Boolean = false) {
        if (isSkip) {
            logAd("自动刷新:跳过首次刷新间隔")
            // This is set before the guards below, so it still takes effect on a later start even
            // if this call returns early.
            refreshCountdown = SKIP_FIRST_REFRESH_SECONDS
        }
        logAd("自动刷新:开启自动刷新")
        if (!showingView || paused) {
            logAd("自动刷新:开启自动刷新失败 isShowView = $showingView isPause = $paused")
            return
        }
        if (pausedByInterstitial) {
            logAd("自动刷新:开启自动刷新失败 isPauseByInterstitial")
            return
        }
        // 防止已有活跃订阅时重复创建 interval
        if (adRefreshSubscription != null && !adRefreshSubscription!!.isUnsubscribed) {
            logAd("自动刷新:开启自动刷新失败 adRefreshSubscription 还存在订阅")
            return
        }
        // 有新广告在加载时等待加载完成，不启动刷新
        if (isAdLoading()) {
            logAd("自动刷新:开启自动刷新失败 isLoading")
            return
        }
        // 插屏展示中不启动 banner 刷新
        if (InterstitialAdManager.hasCachedAd()) {
            logAd("自动刷新:开启自动刷新失败 InterstitialHelper.isShowing")
            return
        }
        // The refresh interval comes from placement config 17 in milliseconds and is turned into
        // whole seconds. For example, 30000 gives 30 s, and anything under 1000 gives 0, which
        // turns auto refresh off.
        val activityResBeanSmall = AdManager.getPlacementConfig(17)
        val interval = (activityResBeanSmall?.refreshInterval ?: 0) / 1000L
        logAd("自动刷新:自动刷新间隔 $interval s")
        if (interval <= 0L) {
            return
        }
        adRefreshSubscription =
            Observable
                .interval(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .onBackpressureDrop()
                .subscribe({
                    // This is the same monitor as the @Synchronized methods, so tick updates
                    // cannot interleave with start and stop.
                    synchronized(this) {
                    refreshCountdown++
                    logAd("自动刷新:倒计时 $refreshCountdown")
                    if (refreshCountdown >= interval) {
                        // Stopping before posting means no tick can trigger a second rotation
                        // while the delayed switch is pending.
                        stopAutoRefresh()
                        refreshCountdown = 0
                        logAd("自动刷新:倒计时结束触发轮换加载")
                        // 延迟300ms后切换广告
                        UIUtil2.postDelayed({
                            // In the memory-limit case the caller gets onLoad(null) as a signal
                            // that the current data can still be shown, and a new countdown begins
                            // without a request.
                            if (memoryLimitSkip) {
                                // 上一条为内存限制，当前广告数据仍可展示，不再重复加载
                                logAd("自动刷新:倒计时结束触发自动刷新 上一条 内存限制 不再重复加载")
                                memoryLimitSkip = false
                                bannerListener?.onLoad(null)
                                // 启动下一个自动刷新
                                startAutoRefresh()
                            } else {
                                // The slot is flipped first, so restartLoad requests into the slot
                                // emptied by the last show while the current banner stays visible.
                                switchBannerType()
                                restartLoad()
                            }
                            showingView = true
                        }, 300)
                    }
                    }
                }, {
                    it.printStackTrace()
                })
        // The base-class retry timer is cancelled only once a refresh countdown is actually
        // running.
        cancelRetryTimer()
    }

    /**
     * 清除 AdView
     */
    private fun clearAdView() {
        // This nulls the slot that is not active, which is the same slot getActiveBanner just
        // closed.
        if (isSecondaryActive()) {
            setPrimaryAd(null)
        } else {
            setSecondaryAd(null)
        }
    }

    /**
     * 切换 Banner 类型
     */
    fun switchBannerType() {
        // Flipping the slot changes which object getAvailableBanner, getBadTag and the next loadAd
        // work on.
        setUseSecondary(!isSecondaryActive())
        logAd("switch banner isUseBAd1: ${isSecondaryActive()}")
    }

    /**
     * 获取另一个（当前不可用的）Banner
     */
    private fun getActiveBanner(): BBanner? = if (isSecondaryActive()) getPrimaryAd() else getSecondaryAd()

    /**
     * 获取 Banner 创建参数
     * @return AdParam.Banner Banner 参数对象
     */
    private fun createBannerParam(): AdParam.Banner {
        val resource = App.get().resources
        // 从资源中读取默认的banner尺寸
        val defaultBannerWidth = resource.getInteger(R.integer.ad_base_banner_width)
        val defaultBannerHeight = resource.getInteger(R.integer.ad_base_banner_height)
        val defaultBannerNativeWidth = resource.getInteger(R.integer.ad_native_banner_width)
        logAd("banner auto size width = $defaultBannerWidth height = $defaultBannerHeight")
        // 将设计尺寸(px)转换为实际dp：px -> 实际px -> dp
        val defaultBannerHeightPx = AutoLayoutCompat.scaleIntWithUnit(defaultBannerHeight).toInt()
        val defaultBannerWidthPx = AutoLayoutCompat.scaleIntWithUnit(defaultBannerWidth).toInt()
        val defaultBannerNativeWidthPx = AutoLayoutCompat.scaleIntWithUnit(defaultBannerNativeWidth).toInt()
        val defaultBannerHeightDp = UIUtil2.pxToDip(defaultBannerHeightPx)
        val defaultBannerWidthDp = UIUtil2.pxToDip(defaultBannerWidthPx)
        val defaultBannerNativeWidthDp = UIUtil2.pxToDip(defaultBannerNativeWidthPx)
        val isLandscape = !App.get().isKid
        val bAdInfo = getAvailableBanner()
        // Called only from loadAd while the active slot is empty, so this is always 0 here, and
        // the Unity LevelPlay keys end up as (UNITYLEVELPLAY, 0).
        val hybridType = bAdInfo?.availableBAdInfo?.adUnit?.hybridType ?: 0
        // 尺寸配置映射表：根据广告平台和混合类型获取对应尺寸
        // banner尺寸
        val widthMap =
            hashMapOf(
                Pair(AdProviderType.UNITYLEVELPLAY, hybridType) to defaultBannerWidthDp,
                Pair(AdProviderType.ADMOB, 0) to defaultBannerWidthDp,
                // AdMob广告原生类型
                Pair(AdProviderType.ADMOB, 1) to defaultBannerNativeWidthDp
            )

        val heightMap =
            hashMapOf(
                Pair(AdProviderType.UNITYLEVELPLAY, hybridType) to defaultBannerHeightDp,
                Pair(AdProviderType.ADMOB, 0) to defaultBannerHeightDp,
                Pair(AdProviderType.ADMOB, 1) to defaultBannerHeightDp
            )

        logAd("banner dp size width = $defaultBannerWidthDp height = $defaultBannerHeightDp px size width = $defaultBannerWidthPx height = $defaultBannerHeightPx")
        val bannerParam =
            AdParam.Banner().apply {
                width = defaultBannerWidthDp // 使用 dp 单位的尺寸
                height = defaultBannerHeightDp
                setLandscape(isLandscape)
                // The secondary slot's scene gets the suffix _1, so the two slots report under
                // different scenes for the same Activity.
                scene = if (isSecondaryActive()) "${activityName}_1" else activityName
                setPreLoadWeb(false)
                setShowLogo(true)
                setWidthMap(widthMap)
                setHeightMap(heightMap)
            }
        return bannerParam
    }

    /**
     * 获取显示 Banner 的 Context。
     * 优先使用当前 Activity，否则使用 App Context。
     */
    private fun getShowContext(): Context = App.get().getActivity(activityName) ?: AppContextHolder.getAppContext()

    /** 上报 banner 展示时长 */
    @Synchronized
    private fun reportShowTime() {
        logAd("banner时长统计：开始")
        // With no open span there is nothing to report, so repeated calls are harmless.
        if (showStartTime <= 0) {
            logAd("banner时长统计：终止，时长为0")
            return
        }
        logAd("banner时长统计：sendShowTimeEvent 游戏允许展示开始:$showStartTime ,广告曝光开始：$exposureStartTime")
        val currentTime = System.currentTimeMillis()
        // 展示时长
        val showTime = ((currentTime - showStartTime) / 1000).toInt()
        // 曝光时长
        val exposureDuration =
            if (exposureStartTime != 0L) {
                ((currentTime - exposureStartTime) / 1000).toInt()
            } else {
                0
            }
        // Both starts are cleared before the zero check, so a span shorter than one second is
        // dropped rather than carried forward.
        showStartTime = 0L
        exposureStartTime = 0L
        if (showTime <= 0) {
            return
        }
        AdStatUtil.trackBannerShowTime(getAdType(), showTime, exposureDuration)
    }

    /**
     * 更新展示时间
     */
    fun updateShowTime() {
        // If a span is already open, it is reported first so that back-to-back calls do not merge
        // two periods.
        if (showStartTime != 0L) {
            reportShowTime()
        }
        val currentTime = System.currentTimeMillis()
        showStartTime = currentTime
        // Exposure timing starts only if an ad has loaded and has not been closed or removed
        // since.
        if (gameShowAllowedTime != 0L) {
            exposureStartTime = currentTime
        }
        logAd("banner时长统计：updateShowTime 游戏允许展示开始:$showStartTime ,广告曝光开始：$exposureStartTime")
    }
}
