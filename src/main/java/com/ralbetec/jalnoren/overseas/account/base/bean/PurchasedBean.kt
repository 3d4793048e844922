package com.ralbetec.jalnoren.overseas.account.base.bean

/**
 * isAutoRenewing is declared in the body, so equals, hashCode, toString and copy ignore it.
 */
data class PurchasedBean(
    val name: String,
    val sku: String,
    val productType: Int = 1, //商品类型
    val purchaseToke: String = "", //购买 token
    val orderID: String? = null, //如果有orderID就传入，没有的话传入null
    val receiptData: String = "", //receipt数据
    val channelType: Int = 211   //购买的Channel
) {
    var isAutoRenewing = false //是否自动续订  true-自动续订  false-下次不再自动续订
}
