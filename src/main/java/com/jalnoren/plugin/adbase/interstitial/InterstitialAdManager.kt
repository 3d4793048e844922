/*
 * Singleton controller for interstitial ads, built on AdController with an InterstitialAd2
 * provider. Loading is refused for paid users and once the reward limit is reached, and show
 * failures are reported through AdStatUtil. show() takes one of two paths: a non-hybrid provider
 * opens NativeInterstitialActivity, and any other provider shows the ad directly. showWithLoading
 * instead opens AdBridgeActivity and works out from config and days since first start whether a
 * loading screen appears. A showing flag is stored here for callers to set and read.
 */
package com.jalnoren.plugin.adbase.interstitial

import android.app.Activity
import android.content.Intent

import com.jalnoren.app.App
import com.jalnoren.bean.CommonConfig
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.base.AdController
import com.jalnoren.plugin.adbase.interstitial.activity.AdBridgeActivity
import com.jalnoren.plugin.adbase.utils.AdStatUtil
import com.jalnoren.plugins.ad.AdRegistry
import com.jalnoren.plugins.pao.PluginConfig
import com.jalnoren.utils.DebugLog
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial
import com.ralbetec.jalnoren.ad.strategy.api.StatConst
import com.ralbetec.jalnoren.base.manager.AppStateReporter
import com.ralbetec.jalnoren.baseservice.BBAppHelper
import com.ralbetec.jalnoren.utils.TimeUtil

/**
 * InterstitialAdManager
 *
 * Desc: 插屏广告
 */
object InterstitialAdManager : AdController<BInterstitial, InterstitialAd2>(InterstitialAd2()) {

    /**
     * Changed only through setShowing; nothing in this object sets it on its own.
     */
    private var mIsShowing = false  //插屏是否展示中

    /** The interstitial's position tag in the render views' logs. */
    const val TYPE_INTERSTITIAL = "insert"

    override fun getLogTag() = TYPE_INTERSTITIAL

    fun getPosition(): String = TYPE_INTERSTITIAL

    /**
     * When the provider allows no retry, the ad counts as not loaded. If the call comes from a
     * show, a LIMITED failure is also recorded. Otherwise the base class decides.
     */
    override fun isLoaded(fromShow: Boolean): Boolean {
        return if (provider.shouldRetry()) {
            super.isLoaded(fromShow)
        } else {
            if (fromShow) {
                AdStatUtil.trackAdShowResult(
                    provider.getAdType(),
                    false,
                    StatConst.ShowFailReason.LIMITED
                )
            }
            false
        }
    }

    /**
     * Paid users are refused first and tracked as IS_VIP, even when fromShow is false. Reaching
     * the reward limit refuses without any stat. Only after both checks does the base rule apply.
     */
    override fun isCanLoad(fromShow: Boolean): Boolean {
        if (BBPayHelper.isPaid()) {
            logController("已经付费不展示广告")
            AdStatUtil.trackAdShowResult(
                provider.getAdType(),
                false,
                StatConst.ShowFailReason.IS_VIP
            )
            return false
        }
        if (PluginConfig.isRewardLimitReached()) {
            logController("已经达到累计观看激励次数不展示广告")
            return false
        }
        return super.isCanLoad(fromShow)
    }

    fun isReady(): Boolean {
        return provider.isNativeViewReady()
    }

    fun releaseAd() {
        provider.getPrimaryAd()?.close(App.getInstance())
    }

    /**
     * Both branches return at once. The listener is used only on the direct path; the activity
     * path does not pass it on.
     */
    fun show(activity: Activity, listener: InterstitialListener) {
        when (provider.isNotHybrid()) {
            true -> {
                logController("展示方式:展示一个Activity页面嵌入广告")
                activity.startActivity(
                    Intent(
                        activity,
                        NativeInterstitialActivity::class.java
                    )
                )
                activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_null)
            }

            false -> {
                loadInterstitial(activity, listener)
                logController("展示方式:直接展示插屏广告")
            }
        }
    }

    fun isShowing(): Boolean {
        return mIsShowing
    }

    fun setShowing(showing: Boolean) {
        mIsShowing = showing
    }

    /**
     * 展示加载
     */
    fun showWithLoading(isShowLoading: Boolean): Boolean {
        // Passing true means a blocked retry is recorded as a LIMITED show failure.
        if (isLoaded(true)) {
            // Without a current activity this returns false after the loaded check has passed,
            // before any success stat is sent.
            val activity = App.getInstance().getCurrentActivity() ?: return false
            AppStateReporter.getInstance().setState("appState", "AdBridgeActivity_展示插屏")
            AdStatUtil.trackAdShowResult(provider.getAdType(), true, null)
            DebugLog.adTag("Interstitial 游戏层isShowLoading = $isShowLoading")
            // loading 展示计算
            // 判断时长是否 达到生效 上限日期
            var isShowLoading = isShowLoading
            if (isShowLoading) {
                // 插屏loading上架天数，【0：上线不显示 -1：一直显示 正数：显示几天】 (0：不显示、-1 一直显示、>0显示天数)
                val interstitialLoadingDisplayDays = CommonConfig.get().interstitialLoadingDisplayDays
                // Config days: 0 always turns loading off. A negative value leaves the request as
                // it was. A positive value limits loading to that many days, but only when the app
                // start info reports a first install.
                if (interstitialLoadingDisplayDays == 0) {
                    isShowLoading = false
                } else if (interstitialLoadingDisplayDays > 0 && BBAppHelper.getAppStartInfo().isFirstInstall()) {
                    // 是否有 上限时间
                    val installDate: Long = BBAppHelper.getAppStartInfo().getFirstStartTime()
                    // Whole days from first start to now. For example, with 3 configured days, a
                    // first start 3 days ago gives 3 >= 3 and loading turns off; 2 days ago keeps
                    // it on.
                    val interval: Long =
                        TimeUtil.daySub(System.currentTimeMillis(), installDate)
                    // 判断是否 在最大上限内
                    if (interval >= 0 && interval >= interstitialLoadingDisplayDays) {
                        isShowLoading = false
                        DebugLog.adTag("Interstitial loading 超过每日上线，修改为false interval = $interval intervalDay = $interstitialLoadingDisplayDays")
                    }
                }
            }
            AdBridgeActivity.start(
                activity,
                isShowLoading
            )
            return true
        }
        return false
    }

    fun hasCachedAd(): Boolean {
        return provider.isAdShowing()
    }

    fun onDestroy() {
        logController("111111onDestroy")
        provider.clearListener()
    }

    fun loadInterstitial(activity: Activity, interstitialListener: InterstitialListener?) {
        provider.showAd(activity, interstitialListener)
    }

    /**
     * close and closeAd both reset the welcome ad afterwards. close goes through the provider with
     * the given activity; closeAd closes the primary ad using the application instance.
     */
    fun close(activity: Activity) {
        logController("11111close")
        provider.closeAd(activity)
        AdRegistry.welcomeAd.reset()
    }

    fun closeAd() {
        logController("22222close")
        provider.getPrimaryAd()?.close(App.getInstance())
        AdRegistry.welcomeAd.reset()
    }

    fun isAvailable(): Boolean {
        return provider.isMemoryLimited()
    }

}
