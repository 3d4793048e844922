package com.jalnoren.plugins.ad

import android.app.Activity
import com.ralbetec.jalnoren.baseservice.plugins.ad.IAdBanner

/**
 *
 * 横幅广告回调
 */
interface AdBannerCallback : IAdBanner {


    /**
     * 显示横幅广告（带位置）
     */
    fun showBanner(position: String?)
    
    /**
     * 隐藏横幅广告（带位置）
     */
    fun hideBanner(position: String?)

    /**
     * 加载并展示横幅广告
     */
    fun loadBanner()


    /**
     * 当前类名是否设置隐藏
     */
    fun isActivityExcluded(activityName: String): Boolean

    /**
     * 当前界面是否可以展示
     */
    fun isBannerAllowed(bannerType: String?): Boolean

    /**
     * The default methods do nothing and report position 0, so implementers only need to override
     * what they use.
     */
    fun getBannerPosition(): Int = 0

    fun destroyBanner() {}

    fun pauseBanner() {}

    fun resumeBanner() {}

    fun loadIfNeeded() = loadBanner()

    /** A full-screen ad (interstitial, reward video) came up: the banners pause under it. */
    fun trackShow() = pauseBanner()

    fun onAdShown() = trackShow()

    /** The full-screen ad is gone: the banners come back. */
    fun trackClose() = resumeBanner()

    fun onAdClosed() = trackClose()

    fun reset() = trackClose()

    /** A banner on the screen named [key] (an activity's toString()). */
    fun addBanner(key: String) = showBanner(key)

    fun loadBanner(key: String) = showBanner(key)

    fun removeBanner(key: String) = hideBanner(key)

    fun destroy(key: String) = hideBanner(key)

    /**
     * 空实现
     */
    object EmptyAdBannerCallback : AdBannerCallback {

        override fun showBanner(position: String?) {
            // 空实现
        }

        override fun hideBanner(position: String?) {
            // 空实现
        }

        override fun loadBanner() {
            // 空实现
        }

        override fun pauseBanner() {
            // 空实现
        }

        override fun resumeBanner() {
            // 空实现
        }

        /**
         * Every query in this no-op object returns false, so callers treat the banner as
         * unavailable and nothing is shown.
         */
        override fun isActivityExcluded(activityName: String): Boolean {
            return false
        }

        override fun isBannerAllowed(bannerType: String?): Boolean {
            return false
        }

        override fun isCanLoad(): Boolean {
            return false
        }

        override fun isGameAddBanner(): Boolean {
            return false
        }

        override fun remove(activity: Activity?) {
            // 空实现
        }

        override fun removeAll() {
            // 空实现
        }

        override fun setGameAddBanner(gameAddBanner: Boolean) {
            // 空实现
        }

        override fun show(activity: Activity?): Boolean {
            return false
        }
    }
}
