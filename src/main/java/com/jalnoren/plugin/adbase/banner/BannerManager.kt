/*
 * Keeps one BannerAdManager per placement id and one BannerHelper per activity-and-placement key,
 * plus helpers preloaded per placement before any activity asks for them. showBanner validates the
 * activity on the calling thread, then posts showBannerInternal, which reuses the keyed helper,
 * adopts a preloaded one, or creates one. Hide, pause, resume and destroy select helpers by
 * matching key prefixes against the activity's toString(), while the interstitial hide and restore
 * paths act on every stored helper. Operations posted through HandlerUtil run after the calling
 * method has returned.
 */
package com.jalnoren.plugin.adbase.banner

import android.app.Activity
import com.jalnoren.app.App
import com.jalnoren.base.BBLogger
import com.ralbetec.jalnoren.utils.HandlerUtil
import java.util.concurrent.ConcurrentHashMap

/**
 * Banner 广告管理器（外观）
 * 管理多位置 Banner 的加载、展示、隐藏、销毁，以及生命周期绑定
 */
object BannerManager {

    /**
     * Shared by every helper of the same placement, preloaded or keyed, so they all drive the same
     * provider state.
     */
    private val providers = ConcurrentHashMap<Int, BannerAdManager>()
    /**
     * Keys come from buildKey: the activity's toString(), an underscore, then the placement id.
     */
    private val bannerMap = ConcurrentHashMap<String, BannerHelper>()
    /**
     * A helper leaves this map on the first showBanner for its placement and moves into bannerMap.
     */
    private val preloadedBanners = ConcurrentHashMap<Int, BannerHelper>()
    private val preloadPositions = HashSet<Int>()

    private fun getOrCreateProvider(placementId: Int): BannerAdManager {
        return providers[placementId] ?: BannerAdManager(placementId).also {
            providers[placementId] = it
        }
    }

    // ── 展示/隐藏 ────────────────────────────────────────

    fun preloadBanner(placementId: Int) {
        preloadPositions.add(placementId)
        // Repeated calls for the same placement only log until the preloaded helper is consumed by
        // showBanner or dropped by removePreloadedBanner.
        if (preloadedBanners[placementId] == null) {
            val helper = BannerHelper(getOrCreateProvider(placementId))
            preloadedBanners[placementId] = helper
            helper.preLoad()
        } else {
            logBannerEvent(placementId, "preLoad $placementId 位置已添加")
        }
    }

    /**
     * A true result means the work was posted, not that a banner is shown. The result is false
     * only for an empty name or an activity that App cannot resolve.
     */
    fun showBanner(placementId: Int, activityName: String?): Boolean {
        if (activityName.isNullOrEmpty()) {
            logBannerEvent(placementId, "showBanner activityName 为空")
            return false
        }

        val activity = App.getInstance().getActivityByName(activityName)
        if (activity == null) {
            logBannerEvent(placementId, "showBanner activity 为空")
            return false
        }

        HandlerUtil.post {
            showBannerInternal(placementId, activityName, activity)
        }
        return true
    }

    fun destroyBanners(activity: Activity) {
        val activityName = activity.toString()
        // Matches the underscore-terminated prefix and only drops map entries; the helpers and
        // providers are not called.
        bannerMap.filterKeys { it.startsWith("${activityName}_") }.forEach { (key, _) ->
            bannerMap.remove(key)
        }
        logBannerEvent(0, "$activityName 销毁banner")
    }

    // ── 生命周期回调 ─────────────────────────────────────

    fun pauseBannersForActivity(activity: Activity) {
        val activityName = activity.toString()
        // Each matching helper receives the activity through the AdController's onPause.
        bannerMap.filterKeys { it.startsWith(activityName) }.forEach { (_, helper) ->
            helper.onPause(activity)
        }
    }

    fun resumeBannersForActivity(activity: Activity) {
        val activityName = activity.toString()
        bannerMap.filterKeys { it.startsWith(activityName) }.forEach { (_, helper) ->
            helper.onResume(activity)
        }
    }

    /**
     * 隐藏指定 activity 的所有 Banner
     */
    fun hideBannerViewsAsync(activityName: String?) {
        if (activityName == null) return
        HandlerUtil.post {
            hideBannerViewsByName(activityName)
        }
    }

    /**
     * Uses hideBanner, which goes through provider.hideBanner, while hideBannersByName uses the
     * temporary hideTemporarily path.
     */
    private fun hideBannerViewsByName(activityName: String) {
        logBannerEvent(0, "$activityName 隐藏位置")
        bannerMap.filterKeys { it.startsWith(activityName) }.forEach { (_, helper) ->
            helper.hideBanner()
        }
    }

    fun hideAllBannerViews() {
        bannerMap.values.forEach { it.hideBannerView() }
    }

    fun hideBannersAsync(activityName: String?) {
        if (activityName == null) return
        HandlerUtil.post {
            hideBannersByName(activityName)
        }
    }

    fun hideBannersByInterstitial() {
        bannerMap.values.forEach { it.hideBannerByInterstitial() }
    }

    private fun hideBannersByName(activityName: String) {
        logBannerEvent(0, "$activityName 隐藏位置")
        bannerMap.filterKeys { it.startsWith(activityName) }.forEach { (_, helper) ->
            helper.hideBannerOnce()
        }
    }

    fun removeAllBannersAsync() {
        HandlerUtil.post {
            removeAllBanners()
        }
    }

    private fun removeAllBanners() {
        logBannerEvent(0, "移除所有Banner")
        // Entries stay in bannerMap, so a later showBanner for the same key reuses the hidden
        // helper.
        bannerMap.forEach { (key, helper) ->
            logBannerEvent(0, "移除 $key")
            helper.hideBanner()
        }
    }

    fun removePreloadedBanner(adPlace: Int) {
        try {
            preloadedBanners.remove(adPlace)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    fun hideBannerAt(placementId: Int, activityName: String?, checkInstall: Boolean = false): Boolean {
        val key = buildKey(placementId, activityName)
        // Falls back to the placement's preloaded helper and returns false only when neither
        // helper exists; otherwise the result is the helper's isLoaded.
        val helper = bannerMap[key] ?: preloadedBanners[placementId] ?: return false
        return helper.isLoaded(checkInstall)
    }

    fun isBannerReadyForActivity(activityName: String): Boolean {
        // Returns the readiness of the first matching key in iteration order and ignores any
        // others.
        for ((key, helper) in bannerMap) {
            if (key.startsWith(activityName)) {
                return helper.isBannerReady()
            }
        }
        return false
    }

    // ── 插屏联动 ─────────────────────────────────────────

    fun restoreAllBanners() {
        // The counterpart of hideBannersByInterstitial, applied to every stored helper regardless
        // of activity.
        bannerMap.values.forEach { it.showBannerAfterInterstitial() }
    }

    // ── 内部方法 ─────────────────────────────────────────

    private fun showBannerInternal(placementId: Int, activityName: String, activity: Activity) {
        val key = buildKey(placementId, activityName)
        var helper = bannerMap[key]
        if (helper == null) {
            try {
                val preloadedHelper = preloadedBanners.remove(placementId)
                if (preloadedHelper != null) {
                    logBannerEvent(placementId, "showBanner 使用预加载资源")
                    helper = preloadedHelper
                }
                if (helper == null) {
                    helper = BannerHelper(getOrCreateProvider(placementId))
                }
                // Stores the helper only when no exception occurred. In the catch path a fresh
                // helper is still shown but not stored, so the next call looks it up again.
                bannerMap[key] = helper
            } catch (t: Throwable) {
                t.printStackTrace()
                if (helper == null) {
                    helper = BannerHelper(getOrCreateProvider(placementId))
                }
            }
        } else {
            logBannerEvent(placementId, "$activityName 位置已添加")
        }

        val showResult = helper.showBanner(activity)
        if (!showResult) {
            logBannerEvent(placementId, "showBanner 展示失败")
        }
    }

    // ── 工具方法 ─────────────────────────────────────────

    private fun buildKey(placementId: Int, activityName: String?): String {
        // For activity name A and placement 17 this gives "A_17"; a null name gives "null_17".
        return "${activityName}_$placementId"
    }

    private fun logBannerEvent(placementId: Int, message: String) {
        BBLogger.log("BBAd", message, getLogTag(placementId))
    }

    private fun getLogTag(placementId: Int): String {
        // Three placement ids map to fixed log tags, and every other id, including the 0 used by
        // activity-wide operations, logs under "BannerManager".
        return when (placementId) {
            17 -> "banner"
            70 -> "banner_splash"
            41 -> "banner_video"
            else -> "BannerManager"
        }
    }
}
