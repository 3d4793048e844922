package com.jalnoren.plugins.pao

import android.app.Activity
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.plugins.interfaces.PurchaseService
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizShop
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IShop

/**
 * The goods shop (IShop module) as the purchase routes reach it. A route's purchase settings are
 * handed on as the shop's ShopInfoBean; the owned products come from the store module.
 */
class GoodsPlugin private constructor() {
    companion object {
        @JvmStatic
        fun isEnabled(): Boolean = BizShop.getInstance().isModuleEnable

        /** The shop page of one product (config.productId = module id, orderId = goods id). */
        @JvmStatic
        fun openPurchase(activity: Activity?, config: PurchaseService.PurchaseConfig) {
            if (activity == null || activity.isFinishing) {
                return
            }
            BizShop.getInstance().openShopDetail(activity, shopInfo(config))
        }

        @JvmStatic
        fun openPurchasePage(activity: Activity?, config: PurchaseService.PurchaseConfig) {
            if (activity == null || activity.isFinishing) {
                return
            }
            BizShop.getInstance().openShop(activity, shopInfo(config))
        }

        @JvmStatic
        fun getOwnPurchases(): List<OwnPurchaseBean> =
            AccountPao.purchases()?.queryPurchases() ?: emptyList()

        /** A purchase unlocked content: the shop reloads its products. */
        @JvmStatic
        fun refreshUnlock() {
            BizShop.getInstance().getSkuDetail(true) {}
        }

        private fun shopInfo(config: PurchaseService.PurchaseConfig) = IShop.ShopInfoBean(
            showReward = config.isEnabled,
            propsTotalNum = config.pageSize,
            moduleID = config.productId,
            goodsID = config.orderId,
            freeConfig = config.token,
            source = config.platform,
            giftConfig = config.currency,
            productExtendConfig = config.region,
        )
    }
}
