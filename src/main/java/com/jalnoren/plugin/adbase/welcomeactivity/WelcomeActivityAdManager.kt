/*
 * Forwards showing and closing of the welcome-page native ad to the single WelcomeActivityNativeAd
 * this object holds, and counts the ad as loaded only when it is enabled and the provider reports
 * a loaded ad.
 */
package com.jalnoren.plugin.adbase.welcomeactivity

import android.app.Activity
import android.view.ViewGroup
import com.jalnoren.plugin.adbase.base.AdController
import com.ralbetec.jalnoren.ad.strategy.api.BNative

/**
 * 描述：WelcomeActivity 广告控制，代理给 [WelcomeActivityNativeAd]
 */
object WelcomeActivityAdManager : AdController<BNative, WelcomeActivityNativeAd>(
    WelcomeActivityNativeAd()
) {

    override fun getLogTag() = "WelcomeActivity"

    /**
     * 展示广告，由外部调用
     */
    fun show(activity: Activity?, nativeViewContainer: ViewGroup?) {
        provider.show(activity, nativeViewContainer)
    }

    /**
     * 关闭广告，由外部调用
     */
    fun close(activity: Activity) {
        provider.close(activity)
    }

    /**
     * The isClickLoad flag is ignored, and both checks must pass.
     */
    override fun isLoaded(isClickLoad: Boolean): Boolean =
        isAdEnabled() && provider.isAdLoaded()

}
