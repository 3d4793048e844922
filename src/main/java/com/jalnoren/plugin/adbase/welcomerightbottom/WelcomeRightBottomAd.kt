/*
 * Exposes the welcome-screen bottom-right ad as a singleton that hands show, close and loaded
 * checks to one WelcomeRightBottomProvider, created together with the object.
 */
package com.jalnoren.plugin.adbase.welcomerightbottom

import android.app.Activity
import android.view.ViewGroup
import com.jalnoren.plugin.adbase.base.AdController
import com.ralbetec.jalnoren.ad.strategy.api.BNative

/**
 * 开屏右下角自媒体广告
 */
internal object WelcomeRightBottomAd :
    AdController<BNative, WelcomeRightBottomProvider>(WelcomeRightBottomProvider()) {

    override fun getLogTag(): String = "WelcomeActivity"

    fun show(activity: Activity?, container: ViewGroup?) {
        provider.showAd(activity, container)
    }

    fun close(activity: Activity) {
        provider.close(activity)
    }

    /**
     * Returns false when the ad is disabled, without asking the provider; isLogError is not used.
     */
    override fun isLoaded(isLogError: Boolean): Boolean {
        if (!isAdEnabled()) return false
        return provider.isAdLoaded()
    }
}
