/*
 * Keeps in-memory lists of current purchases and history records, split into in-app and
 * subscription, and turns them into app beans. The type strings select the productType code:
 * "subs" gives 2 and anything else gives 1. Display names come from BillingManager product
 * details, or are empty when none is found. The raw-list getters hand out the lists themselves, so
 * whoever fills them shares this state, and the bean builders read whatever the lists hold at call
 * time.
 */
package com.jalnoren.plugin.googleplaypurchases.common

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.jalnoren.bean.OwnPurchaseBean
import com.ralbetec.jalnoren.overseas.account.base.bean.PurchasedBean
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 本地对所有的purchase做cache
 */
class PurchaseCache  {
    /**
     * The class has no add or clear methods, so these lists change only through the getters below.
     */
    private val inappPurchases = arrayListOf<Purchase>()
    private val subsPurchases = arrayListOf<Purchase>()
    private val inappHistory = arrayListOf<PurchaseHistoryRecord>()
    private val subsHistory = arrayListOf<PurchaseHistoryRecord>()

    /**
     * In-app entries come first, then subscriptions. The result is a new list, so iterating it is
     * unaffected by later changes to the cache.
     */
    fun getPurchasedBeans(): CopyOnWriteArrayList<PurchasedBean> {
        val array = CopyOnWriteArrayList<PurchasedBean>()
        inappPurchases.forEach { array.add(fromPurchase(it, "inapp")) }
        subsPurchases.forEach { array.add(fromPurchase(it, "subs")) }
        return array
    }

    fun getHistoryBeans(): CopyOnWriteArrayList<PurchasedBean> {
        val array = CopyOnWriteArrayList<PurchasedBean>()
        inappHistory.forEach { array.add(fromHistoryRecord(it, "inapp")) }
        subsHistory.forEach { array.add(fromHistoryRecord(it, "subs")) }
        return array
    }

    /**
     * Uses only the first product ID of each purchase, both as sku and as the one-item list, so
     * every purchase needs at least one product. For example, an in-app purchase of remove_ads
     * becomes sku remove_ads, list [remove_ads], productType 1.
     */
    fun getOwnPurchases(): MutableList<OwnPurchaseBean> {
        val array = arrayListOf<OwnPurchaseBean>()
        inappPurchases.forEach {
            val bean =
                OwnPurchaseBean(it.products[0], arrayListOf(it.products[0]))
            bean.purchaseTime = it.purchaseTime
            bean.purchaseToken = it.purchaseToken
            bean.productType = 1
            array.add(bean)
        }
        subsPurchases.forEach {
            val bean = OwnPurchaseBean(it.products[0], arrayListOf(it.products[0]))
            bean.purchaseTime = it.purchaseTime
            bean.purchaseToken = it.purchaseToken
            bean.productType = 2
            array.add(bean)
        }
        return array
    }

    fun getInappPurchases(): ArrayList<Purchase> {
        // Returns the backing list itself, not a copy, so callers that modify it change the cache.
        return inappPurchases
    }

    fun getSubsPurchases(): ArrayList<Purchase> {
        return subsPurchases
    }

    fun getInappHistory(): ArrayList<PurchaseHistoryRecord> {
        return inappHistory
    }

    fun getSubsHistory(): ArrayList<PurchaseHistoryRecord> {
        return subsHistory
    }

    companion object {
        /**
         * A history record gives no order ID here, so orderID is null and auto-renew is left
         * unset.
         */
        fun fromHistoryRecord(purchase: PurchaseHistoryRecord, type: String): PurchasedBean {
            return PurchasedBean(
                name = BillingManager.getProductDetails(purchase.products[0])?.name ?: "",
                sku = purchase.products[0],
                productType = if (type == "subs") 2 else 1,
                purchaseToke = purchase.purchaseToken,
                orderID = null,
                receiptData = purchase.originalJson
            )
        }

        /**
         * Unlike history records, a live purchase supplies its orderId and auto-renew flag.
         */
        fun fromPurchase(purchase: Purchase, type: String): PurchasedBean {
            return PurchasedBean(
                name = BillingManager.getProductDetails(purchase.products[0])?.name ?: "",
                sku = purchase.products[0],
                productType = if (type == "subs") 2 else 1,
                purchaseToke = purchase.purchaseToken,
                orderID = purchase.orderId,
                receiptData = purchase.originalJson
            ).apply {
                isAutoRenewing = purchase.isAutoRenewing
            }
        }

        /**
         * Builds a bean from a SKU alone: token, order ID and receipt are empty strings, and only
         * the name lookup touches billing data.
         */
        fun fromSku(sku: String, type: String): PurchasedBean {
            return PurchasedBean(
                name = BillingManager.getProductDetails(sku)?.name ?: "",
                sku = sku,
                productType = if (type == "subs") 2 else 1,
                purchaseToke = "",
                orderID = "",
                receiptData = ""
            )
        }
    }
}
