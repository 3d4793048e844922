package com.jalnoren.plugins.pao

import com.jalnoren.base.constants.ModuleNames
import com.jalnoren.bean.RemoveAdEntryConfigBean.ShowType
import com.jalnoren.plugins.interfaces.IRemoveAdsPlugin
import com.jalnoren.plugins.interfaces.PurchaseService
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.baseservice.AppModuleManager
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean

/**
 * The remove-ads module (IRemoveAdsPlugin) as the ad screens and routes reach it, and the page a
 * remove-ads entry opens by its show type (100 dialog, 200 goods shop, 300 subscribe page).
 */
object PluginConfig {
    private fun removeAds(): IRemoveAdsPlugin? =
        AppModuleManager.get().getModule(ModuleNames.removeAds, IRemoveAdsPlugin::class.java)

    /** Enough reward videos were watched: interstitials and banners pause for the exempt time. */
    @JvmStatic
    fun isRewardLimitReached(): Boolean = removeAds()?.isCanRemoveAds ?: false

    @JvmStatic
    fun isBannerEntryEnabled(): Boolean = removeAds() != null

    /** The store sells a remove-ads or unlock-all product. */
    @JvmStatic
    fun hasMatchingPackage(): Boolean = removeAds()?.needShowAdView() ?: false

    @JvmStatic
    fun isRemoveAdsEnabled(): Boolean = removeAds()?.hasRemoveAd() ?: false

    @JvmStatic
    fun isUnlockAllEnabled(): Boolean = removeAds()?.hasRemoveAll() ?: false

    @JvmStatic
    fun openSubscribe(showType: Int, showReward: Boolean, source: SubscribeSourceRouteBean) {
        when (showType) {
            ShowType.SHOP -> GoodsPlugin.openPurchasePage(AppContextHolder.getCurrentActivity(), PurchaseService.PurchaseConfig())
            ShowType.SUBSCRIPTION -> ParentCenterPao.openSubscribe(AppContextHolder.getCurrentActivity(), source, showReward)
            else -> removeAds()?.show(source)
        }
    }

    @JvmStatic
    fun subscribe(showType: Int, showReward: Boolean, source: SubscribeSourceRouteBean) {
        openSubscribe(showType, showReward, source)
    }

    @JvmStatic
    fun showSubscribe(showType: Int, showReward: Boolean, source: SubscribeSourceRouteBean) {
        openSubscribe(showType, showReward, source)
    }

    /** The entry of [source] is on screen. */
    @JvmStatic
    fun navigateSubscribe(source: SubscribeSourceRouteBean) {
        ParentCenterPao.reportExposure(source)
    }

    @JvmStatic
    fun onHomePageCreate() {
        removeAds()?.init()
    }

    @JvmStatic
    fun onHomePageDestroy() {
        removeAds()?.destroy()
    }
}
