/*
 * Holds the details of one product order. The constructor is private, so instances come only from
 * the companion factories. Each factory fills a different subset of fields and leaves the rest at
 * null, 0 or false. createUpgrade and createSingle wrap their one sku in a one-element skus list,
 * createFull stores skus as given, and createPartial leaves skus null. All fields stay mutable, so
 * callers can fill in the remaining values afterwards.
 */
package com.jalnoren.managers.paymethod

/*订单信息*/
class PayMethod private constructor() {
    var productName: String? = null
    var description: String? = null
    var title: String? = null
    var iconUrl: String? = null

    var sku: String? = null
    /** 2 buys a subscription; any other value a one-time product. */
    var productType = 0
    var skus: List<String>? = null
    var oldSku: String? = null
    var oldToken: String? = null
    var extraSkus: List<String>? = null

    var quantity = 0
    var timestamp: Long = 0
    var enabled = false
    var autoRenew = false
    var flags = 0
    var subtitle: String? = null
    var proxyId: String? = null


    /**
     * Sets both values in one call so the previous sku and its token are replaced together; either
     * one may be null.
     */
    fun setOldSkuAndToken(oldSku: String?, oldToken: String?) {
        this.oldSku = oldSku
        this.oldToken = oldToken
    }

    companion object Factory2{
        //创建升级单品：需要设置old_sku
        @JvmStatic
        fun createUpgrade(sku: String,oldSku: String,oldPurchaseToken: String):PayMethod{
            val item = PayMethod()
            item.sku = sku
            item.oldSku = oldSku
            item.oldToken = oldPurchaseToken
            item.skus = arrayListOf(sku)
            return item
        }

        @JvmStatic
        fun createSingle(sku:String): PayMethod {
            val item = PayMethod()
            item.sku = sku
            item.skus = arrayListOf(sku)
            return item
        }

        @JvmStatic
        fun createFull(
            productName: String?,
            description: String?,
            title: String?,
            iconUrl: String?,
            sku: String?,
            quantity: Int,
            skus: List<String>?
        ): PayMethod {
            val item = PayMethod()
            item.productName = productName
            item.description = description
            item.title = title
            item.iconUrl = iconUrl
            item.sku = sku
            item.quantity = quantity
            item.skus = skus
            return item
        }

        /**
         * Unlike createFull, this sets proxyId and leaves description and skus unset, so skus
         * stays null here.
         */
        @JvmStatic
        fun createPartial(
            productName: String?,
            title: String?,
            iconUrl: String?,
            proxyId: String?,
            sku: String?,
            quantity: Int
        ): PayMethod {
            val item = PayMethod()
            item.productName = productName
            item.title = title
            item.iconUrl = iconUrl
            item.proxyId = proxyId
            item.sku = sku
            item.quantity = quantity
            return item
        }
    }
}
