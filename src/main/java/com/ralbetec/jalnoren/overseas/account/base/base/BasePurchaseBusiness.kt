/*
 * Defines the purchase contract: syncing an order, reading history and active receipts, querying
 * product details, refreshing the VIP goods list and finding the account an order belongs to. Each
 * receipt list is offered both as a nullable property and as a callback fetch. DEFAULT fails every
 * required callback with a fixed not-initialised message and reports false from
 * updateVipGoodsList. Its properties return false or null.
 */
package com.ralbetec.jalnoren.overseas.account.base.base

import android.content.Context
import com.ralbetec.jalnoren.network.bean.NameValue
import com.ralbetec.jalnoren.overseas.account.base.bean.PurchasedBean
import com.ralbetec.jalnoren.overseas.account.base.callback.CheckSyncOrderCallback
import com.ralbetec.jalnoren.overseas.account.base.callback.RequestCallback
import com.ralbetec.jalnoren.overseas.account.base.callback.ResultCallback

abstract class BasePurchaseBusiness  {

    /**
     * DEFAULT gives false.
     */
    abstract val isOrderBindOtherAccount: Boolean

    /**
     * The callback is required, and a success carries a String.
     */
    abstract fun syncOrder(
        context: Context?,
        purchasedBean: PurchasedBean,
        callback: RequestCallback<String>
    )

    /**
     * Callers must handle null here; DEFAULT always returns null.
     */
    abstract val historyReceipts: List<PurchasedBean>?

    abstract fun getHistoryReceipts(callback: RequestCallback<List<PurchasedBean>>)

    abstract val activityReceipts: List<PurchasedBean>?

    abstract fun getActivityReceipts(callback: RequestCallback<List<PurchasedBean>>)

    /**
     * Takes product ids and answers with PurchasedBean entries, the same type used for receipts.
     */
    abstract fun getProductDetails(ids: List<String>, callback: RequestCallback<List<PurchasedBean>>)

    /**
     * Has no parameters or callback; DEFAULT does nothing.
     */
    abstract fun onReceiptDataUpdate()

    abstract fun updateVipGoodsList(context: Context?, callback: ResultCallback<Boolean>? = null)

    /**
     * Takes a nullable callback, so a caller may skip the result. findAccountSync has the same
     * signature, and DEFAULT answers both the same way.
     */
    abstract fun findAccount(context: Context?, callback: CheckSyncOrderCallback?)

    abstract fun findAccountSync(context: Context?, callback: CheckSyncOrderCallback?)

    companion object{
        val DEFAULT = object : BasePurchaseBusiness(){
            override fun syncOrder(
                context: Context?,
                purchasedBean: PurchasedBean,
                callback: RequestCallback<String>
            ) {
                callback.onFail("SDK未初始化")
            }

            override fun getHistoryReceipts(callback: RequestCallback<List<PurchasedBean>>) {
                callback.onFail("SDK未初始化")
            }

            override fun getActivityReceipts(callback: RequestCallback<List<PurchasedBean>>) {
                callback.onFail("SDK未初始化")
            }

            override fun getProductDetails(ids: List<String>, callback: RequestCallback<List<PurchasedBean>>) {
                callback.onFail("SDK未初始化")
            }

            override fun onReceiptDataUpdate() {
            }

            override fun updateVipGoodsList(context: Context?, callback: ResultCallback<Boolean>?) {
                // Reports false rather than an error, like the DEFAULT logout in
                // BaseAccountBusiness.
                callback?.onResult(false)
            }

            override fun findAccount(context: Context?, callback: CheckSyncOrderCallback?) {
                // The error reaches no one when the callback is null.
                callback?.onError(NameValue("业务错误", "SDK未初始化"))
            }

            override fun findAccountSync(context: Context?, callback: CheckSyncOrderCallback?) {
                callback?.onError(NameValue("业务错误", "SDK未初始化"))
            }

            // These properties follow the same rule as the methods: false or null until a real
            // implementation is assigned.
            override val isOrderBindOtherAccount: Boolean
                get() = false
            override val historyReceipts: List<PurchasedBean>?
                get() = null
            override val activityReceipts: List<PurchasedBean>?
                get() = null
        }
    }
}
