package com.jalnoren.managers

import com.jalnoren.base.constants.ModuleNames
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.PurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.config.AppConfigKeys
import com.jalnoren.managers.paymethod.PayMethod
import com.jalnoren.net.observer.BaseObserver2
import com.jalnoren.plugins.interfaces.IPurchaseManager
import com.ralbetec.jalnoren.baseservice.AppModuleManager
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager
import java.util.concurrent.ConcurrentHashMap

/**
 * The in-app shop: its remote config, the store's products (by sku or by the module ids each
 * product unlocks), their pay methods and what the user owns, all from the purchase module.
 * Without the module nothing is known and nothing can be bought.
 */
object AppConfigManager {
    /** The unlock-all products; the first the store knows is the unlock-all offer. */
    private val UNLOCK_ALL_SKUS = listOf("unlock_all", "unlock_all2", "unlock_all3")

    @Volatile
    private var shopConfig: String? = null

    @Volatile
    private var moduleIds: List<String> = emptyList()

    @Volatile
    private var ownPurchases: List<OwnPurchaseBean>? = null

    private val skuDetails = ConcurrentHashMap<String, SkuDetailBean>()
    private val payMethods = ConcurrentHashMap<String, PayMethod>()

    private fun purchaseModule(): IPurchaseManager? =
        AppModuleManager.get().getModule(ModuleNames.googlePlayPurchases, IPurchaseManager::class.java)

    /** Reads the shop config again and asks the store for the products and the owned purchases. */
    fun update() {
        shopConfig = ConfigManager.getInstance().getJsonConfig(AppConfigKeys.inAppShopCommon, "")
            .takeUnless { it.isNullOrEmpty() }
        val module = purchaseModule() ?: return
        module.queryPurchasesAsync(object : BaseObserver2<List<OwnPurchaseBean>>() {
            override fun onNext(t: List<OwnPurchaseBean>?) {
                ownPurchases = t
            }
        })
        querySkuDetails(module)
    }

    /** The shop config, null until the remote config has one. */
    fun getConfig(): String? = shopConfig

    /** The products the engine sells; their details are asked for at once. */
    fun setModuleIdList(moduleIdList: List<String>?) {
        moduleIds = moduleIdList ?: emptyList()
        purchaseModule()?.let { querySkuDetails(it) }
    }

    fun setSkus(skus: List<String>?) = setModuleIdList(skus)

    private fun querySkuDetails(module: IPurchaseManager) {
        val products = (moduleIds + UNLOCK_ALL_SKUS).distinct().map { PurchaseBean(productId = it) }
        module.getSkuDetails(products, object : BaseObserver2<List<SkuDetailBean>>() {
            override fun onNext(t: List<SkuDetailBean>?) {
                t?.forEach { detail -> detail.sku?.let { skuDetails[it] = detail } }
            }
        })
    }

    /**
     * The pay method set for this product, else one built from the store's product whose sku is
     * the id or whose modules hold it; null when the store does not know it.
     */
    fun getPayMethod(moduleId: String): PayMethod? {
        payMethods[moduleId]?.let { return it }
        val detail = skuDetails[moduleId]
            ?: skuDetails.values.firstOrNull { it.moduleIDList?.contains(moduleId) == true }
            ?: return null
        val sku = detail.sku ?: return null
        return PayMethod.createFull(detail.name, detail.desc, detail.name, null, sku, 1, listOf(sku))
    }

    fun setPayMethod(payMethod: PayMethod) {
        payMethod.sku?.let { payMethods[it] = payMethod }
    }

    /** Starts the store's purchase flow for the pay method. */
    fun showPayMethod(payMethod: PayMethod) {
        purchaseModule()?.pay(payMethod, null)
    }

    /** The owned purchases of the last query, null before any answer. */
    fun getCachedOwnPurchases(): List<OwnPurchaseBean>? = ownPurchases

    /** The owned purchases; asks the store when refresh is set or nothing is known yet. */
    fun getOwnedPurchases(refresh: Boolean): List<OwnPurchaseBean>? {
        if (refresh || ownPurchases == null) {
            purchaseModule()?.let { ownPurchases = it.queryPurchases() }
        }
        return ownPurchases
    }

    /** The unlock-all product the store knows, or null. */
    fun getUnlockAllConfig(): SkuDetailBean? = UNLOCK_ALL_SKUS.firstNotNullOfOrNull { skuDetails[it] }
}
