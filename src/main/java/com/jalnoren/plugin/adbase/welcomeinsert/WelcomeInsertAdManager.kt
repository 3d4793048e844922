/*
 * Drives the welcome-page interstitial for placement 4. loadIfNeeded starts a load through the
 * provider with a WelcomeInsertAdListener. show checks eligibility and launches
 * WelcomeInsertActivity on the UI thread. That activity then calls bind to display the ad and
 * unbind to close and destroy it. The end-of-page callback is held weakly between bind and unbind,
 * and both the listener and notifyClosed read it from here.
 */
package com.jalnoren.plugin.adbase.welcomeinsert

import android.app.Activity
import android.content.Intent
import com.jalnoren.app.App
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.plugin.adbase.base.AdController
import com.jalnoren.plugin.adbase.utils.AdStatUtil
import com.jalnoren.plugins.ad.AdRegistry
import com.jalnoren.utils.DebugLog
import com.jalnoren.utils.UIUtil2
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial
import com.ralbetec.jalnoren.ad.strategy.api.StatConst
import java.lang.ref.WeakReference

/**
 * 描述：欢迎页后插屏广告控制，代理给 [WelcomeInsertInterstitialAd]
 *
 */
object WelcomeInsertAdManager : AdController<BInterstitial, WelcomeInsertInterstitialAd>(
    WelcomeInsertInterstitialAd()
) {

    override fun getLogTag() = WelcomeInsertActivity.TAG

    /**
     * 自动化测试或已付费时不展示
     */
    override fun isCanLoad(isClickLoad: Boolean): Boolean {
        // 自动化测试，不显示欢迎页插屏
        if (DebugLog.isDebugMode()) {
            logController("自动化测试，不显示「欢迎页插屏」")
            return false
        }
        if (BBPayHelper.isPaid()) {
            logController("已经付费不展示广告")
            // A paid user is also recorded as a failed show with the VIP reason before loading is
            // refused.
            AdStatUtil.trackAdShowResult(
                provider.adType,
                false,
                StatConst.ShowFailReason.IS_VIP
            )
            return false
        }
        // The base controller's rule decides only when neither check above applied.
        return super.isCanLoad(isClickLoad)
    }

    /**
     * 满足条件时加载广告，结果由 [WelcomeInsertAdListener] 转发给当前回调
     */
    override fun loadIfNeeded() {
        if (!isAdEnabled()) return
        logController("开始加载广告")
        provider.load(WelcomeInsertAdListener())
    }

    /**
     * 启动 WelcomeInsertActivity
     */
    fun show(): Boolean {
        // Returns false without launching when load conditions fail. A true result only means the
        // launch was queued on the UI thread.
        if (!isCanLoad()) {
            return false
        }
        UIUtil2.runOnUiThread { launchWelcomeInsert() }
        return true
    }

    /**
     * 清空广告池后启动 WelcomeInsertActivity
     */
    private fun launchWelcomeInsert() {
        AdRegistry.welcomeAd.removeAll()
        val intent = Intent(App.get().application, WelcomeInsertActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        UIUtil2.startActivitySafe(intent)
    }

    /**
     * 通知当前回调结束页面并继续首页跳转
     */
    fun notifyClosed() {
        listener?.onAdShow()
    }

    /**
     * 用 [WeakReference] 持有 callback，防止外部忘记 [unbind] 时持有 Activity 泄漏。
     */
    private var listenerRef: WeakReference<WelcomeInsertCallback>? = null

    internal val listener: WelcomeInsertCallback?
        get() = listenerRef?.get()

    // ==================== WelcomeInsertActivity 生命周期同步 ====================

    /**
     * @param activity  由 WelcomeInsertActivity 传入，用于展示广告
     * @param callback  结束回调，通常是 WelcomeInsertActivity 本身
     */
    fun bind(activity: Activity, callback: WelcomeInsertCallback?) {
        // A null callback clears any earlier one, and each bind replaces the previous callback.
        listenerRef = if (callback != null) WeakReference(callback) else null
        provider.show(activity)
    }

    /**
     * 关闭并销毁广告，然后解绑回调
     */
    fun unbind(activity: Activity) {
        provider.close(activity)
        listenerRef = null
    }

}
