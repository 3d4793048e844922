/*
 * Runs one banner placement for the activity last passed to showBanner. showBanner checks
 * eligibility and creates a BannerAdView once. It then either reattaches and re-shows the ad the
 * provider already has, or asks the provider to load one with the shared listener. The listener's
 * onLoad mounts the view and lets the provider render into its container, while onShow and onFail
 * refresh entry visibility and close-button state. Each hide, interstitial-pause and remove path
 * hides the view, updates provider state and reports visibility to native code through
 * updateShowState.
 */
package com.jalnoren.plugin.adbase.banner

import android.app.Activity
import android.text.TextUtils
import android.widget.RelativeLayout
import com.jalnoren.app.App
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.plugin.adbase.AdManager
import com.jalnoren.plugin.adbase.base.AdController
import com.jalnoren.plugin.adbase.utils.AdStatUtil
import com.jalnoren.plugins.pao.PluginConfig
import com.jalnoren.utils.NativeCallBridge
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.strategy.api.BBanner
import com.ralbetec.jalnoren.ad.strategy.api.BBannerListener
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig
import com.ralbetec.jalnoren.ad.strategy.api.StatConst
import com.ralbetec.jalnoren.base.proxy.LogUtil

class BannerHelper(
    provider: BannerAdManager,
) : AdController<BBanner, BannerAdManager>(provider) {

    override fun getLogTag(): String = provider.getAdLogTag()
    /**
     * Created once by the first showBanner and reused afterwards; later calls re-add this same
     * view to whichever activity they receive.
     */
    private var bannerView: BannerAdView? = null
    /**
     * The activity's toString(), set by showBanner. It is the lookup key for getCurrentActivity
     * and the value compared in updateShowState, so listener callbacks resolve nothing until
     * showBanner has run.
     */
    private var activityName: String? = null
    /**
     * Written in onShow and read back by the view's showCallback, so a later re-show reuses the
     * last decision.
     */
    private var showCloseButton: Boolean = false

    // placementConfig 按 placementId 懒加载，每个实例独立
    private val lazyPlacementConfig by lazy { loadPlacementConfig(provider) }

    // 广告回调
    private val listener = object : BBannerListener {
        // Mounts only when both the activity resolved from activityName and the view's container
        // exist; the visible state is reported only if the provider says its view is showing after
        // show.
        override fun onLoad(bAdInfo: BAdInfo) {
            val activity = getCurrentActivity()
            val adContainer: RelativeLayout? = bannerView?.adContainer
            logController("onLoad1")
            if (activity != null && adContainer != null) {
                logController("onLoad2")
                bannerView?.addToActivity(activity)
                provider.show(activity, adContainer)
                if (provider.isShowingView()) {
                    bannerView?.show()
                    updateShowState(true)
                } else {
                    logController("onLoad3")
                }
            } else {
                logController("onLoad activity:${activity != null} layout:${adContainer != null}")
            }
        }

        override fun onShow(bAdInfo: BAdInfo?) {
            bannerView?.checkEntryVisibility()
            bannerView?.scheduleCloseCheck()
            showCloseButton = checkShowCloseButton(bAdInfo)
            bannerView?.applyCloseButtonState(showCloseButton)
            // Falls back to a close-button size of 1 when no placement config is found for this ad
            // type.
            bannerView?.adjustAdmobLayout(getPlacementConfig()?.closeButtonSize ?: 1, bAdInfo?.adUnit?.adProviderType)
            logController("handleShowCloseBtn isShowCloseButton = $showCloseButton")
        }

        override fun onFail(adError: AdError) {
            bannerView?.checkEntryVisibility()
            bannerView?.scheduleCloseCheck()
        }

        override fun onClose(bAdInfo: BAdInfo) {
            logController("BannerHelper onClose")
            // 用户关闭后，隐藏该 activity 的 banner
            BannerManager.hideBannersAsync(activityName)
        }

        override fun onClick(bAdInfo: BAdInfo) {
        }
    }

    fun showBannerAfterInterstitial() {
        logController("showBannerByInterstitial 恢复Banner")
        // The paused flag is cleared before auto refresh restarts, undoing the flag set in
        // hideBannerByInterstitial.
        provider.setPausedByInterstitial(false)
        provider.startAutoRefresh(true)
    }

    fun removeBanner(activity: Activity?) {
        logController("removeBanner 移除Banner")
        // The view is destroyed against the activity resolved from activityName, while the
        // AdController's onDestroy receives the caller's activity.
        bannerView?.destroy(getCurrentActivity())
        provider.removeBanner()
        onDestroy(activity)
        updateShowState(false)
    }

    /**
     * Reports only when the tracked activity is the app's current one, compared by toString. For
     * example, if showBanner ran on activity A and the user is now on B, hiding A's banner sends
     * no callback.
     */
    private fun updateShowState(show: Boolean) {
        val currentActivity = App.getInstance().currentActivity
        if (currentActivity != null && TextUtils.equals(activityName, currentActivity.toString())) {
            val result = if (show) "1" else "0"
            LogUtil.d("BANNER_SHOW_STATE", result)
            NativeCallBridge.dispatchCallback("BANNER_SHOW_STATE", "STATE", result)
        }
    }

    fun hideBannerByInterstitial() {
        logController("hideBannerByInterstitial 移除Banner")
        provider.setPausedByInterstitial(true)
        bannerView?.hideViewsOnUiThread()
        provider.pauseBannerView()
        updateShowState(false)
    }

    /**
     * Returns false only when isCanLoad(true) refuses. It returns true even when the ad still has
     * to load, in which case display happens later in the listener's onLoad.
     */
    fun showBanner(activity: Activity): Boolean {
        logController("showBanner")
        val isCanShowBanner = isCanLoad(true)
        if (!isCanShowBanner) {
            logController("showBanner 不满足展示条件")
            return false
        } else {
            activityName = activity.toString()
            if (bannerView == null) {
                logController("showBanner 创建bannerView")
                bannerView = BannerAdView().apply {
                    loadBanner(provider.getAdType(), activity)
                    // The lambda runs with the view as receiver, so the helper is passed
                    // explicitly to read showCloseButton.
                    showCallback = { applyCloseButtonState(this, this@BannerHelper) }
                    closeCallback = { BannerManager.hideBannersAsync(activityName) }
                }
            }
            provider.updateShowTime()
            val adBannerView = bannerView
            if (provider.isGameShowAllowed()) {
                logController("showBanner 现有banner生效中，继续展示")
                // 重新挂载到当前 activity
                adBannerView?.addToActivity(activity)
                // A banner hidden by hideBannerOnce is reattached but left invisible, and no
                // visible state is reported.
                if (provider.isHidden()) {
                    logController("showBanner 隐藏中，不重新显示banner")
                } else {
                    adBannerView?.show()
                    updateShowState(true)
                }
                adBannerView?.checkEntryVisibility()
                adBannerView?.scheduleCloseCheck()
                val adContainer: RelativeLayout? = adBannerView?.adContainer
                if (adContainer != null) {
                    // Passing the shared listener makes onShow and onFail fire for this re-show as
                    // well.
                    provider.showAgain(activity, adContainer, listener)
                }
                AdStatUtil.trackAdShowResult(provider.getAdType(), true, null)
            } else {
                // No usable ad is recorded as a NOT_FILLED failure before the load is requested.
                AdStatUtil.trackAdShowResult(provider.getAdType(), false, StatConst.ShowFailReason.NOT_FILLED)
                provider.load(activityName, listener)
            }
        }
        return true

    }

    fun hideBannerView() {
        bannerView?.hideViewsOnUiThread()
    }

    fun isBannerReady(): Boolean {
        return provider.isShowingView()
    }

    fun preLoad() {
        logController("preLoad")
        if (!isCanLoad()) {
            logController("preLoad 不满足展示条件")
            return
        }
        // Uses the top activity's name, or an empty string when there is none, as the load's
        // activity identifier.
        provider.preLoad(App.getInstance().topActivity()?.toString() ?: "", listener)
    }

    fun hideBannerOnce() {
        logController("hideBannerOnce 临时移除Banner")
        bannerView?.hideViewsOnUiThread()
        provider.hideTemporarily()
        updateShowState(false)
    }


    fun getCurrentActivity(): Activity? {
        return App.getInstance().getActivityByName(activityName)
    }

    fun hideBanner() {
        logController("hideBanner 移除Banner")
        bannerView?.hideViewsOnUiThread()
        provider.hideBanner()
        updateShowState(false)
    }

    /**
     * Paid users are refused first and tracked as IS_VIP only when isClip is true. Reaching the
     * reward limit refuses without tracking, and otherwise the AdController's own check decides.
     */
    override fun isCanLoad(isClip: Boolean): Boolean {
        if (BBPayHelper.isPaid()) {
            logController("已经付费不展示广告")
            if (isClip) {
                AdStatUtil.trackAdShowResult(provider.getAdType(), false, StatConst.ShowFailReason.IS_VIP)
            }
            return false
        }
        if (PluginConfig.isRewardLimitReached()) {
            logController("已经达到累计观看激励次数不展示广告")
            return false
        }
        return super.isCanLoad(isClip)
    }

    private fun loadPlacementConfig(provider: BannerAdManager): BPlacementConfig? {
        return AdManager.getPlacementConfig(provider.getAdType())
    }

    private fun getPlacementConfig(): BPlacementConfig? {
        return lazyPlacementConfig
    }

    /**
     * hybridType 0 or 2 reads the normal flag, 1 reads the native flag, and a null adUnit or any
     * other type gives false. A missing config also gives false; for example, type 1 with
     * isShowCloseButtonForNative true returns true.
     */
    private fun checkShowCloseButton(bAdInfo: BAdInfo?): Boolean {
        if (bAdInfo == null) {
            logController("handleShowCloseBtn bAdInfo == null")
            return false
        }
        // hybridType：0、2 为普通广告，1 为原生广告
        return when (bAdInfo.adUnit?.hybridType) {
            0,
            2,
                -> {
                logController("handleShowCloseBtn isShowCloseButton ForNormal")
                getPlacementConfig()?.isShowCloseButtonForNormal ?: false
            }

            1 -> {
                logController("handleShowCloseBtn isShowCloseButton ForNative")
                getPlacementConfig()?.isShowCloseButtonForNative ?: false
            }

            else -> {
                logController("handleShowCloseBtn isShowCloseButton ForUnknown")
                false
            }
        }
    }

    private fun applyCloseButtonState(bannerView: BannerAdView, helper: BannerHelper) {
        bannerView.applyCloseButtonState(helper.showCloseButton)
    }

}
