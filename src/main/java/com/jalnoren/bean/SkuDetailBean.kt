/*
 * Holds one product offer that Gson fills from JSON, where the keys product_id, goodsName,
 * original_price and localIsLimitfree are renamed onto id, name, originalPrice and isLimitFree.
 * @Keep keeps these names intact for that reflection.
 */
package com.jalnoren.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 商品信息bean
 */
@Keep
data class SkuDetailBean(
    @SerializedName("product_id")
    var id: String? = "",
    var sku: String? = "",
    @SerializedName("goodsName")
    var name: String? = "",
    var desc: String? = "",//商品描述
    var price: String? = "", //商品价格
    @SerializedName("original_price")
    var originalPrice: String?,//原始价格
    var moduleIDList: List<String>?,//模块ID列表
    var priceTag: String? = "",
    var priceAmountMicros: Long = 0,
    //本地限免
    @SerializedName("localIsLimitfree")
    var isLimitFree: Boolean = false,
) {
    /**
     * Properties declared in the body are left out of the generated equals, hashCode, toString and
     * copy, so beans that differ only here compare equal.
     */
    var goodsFreeConfig: GoodsFreeConfigBean? = null
    var goodsType = 0
    var isDefault = 0
    var isRecommend = 0 // 是否是推荐的 1:是，0:否
    var offerTags: List<String>? = null
    var pricingPhases: List<PricingPhasesBean>? = null
    // 商品类型，默认 oneDay
    var purchaseType: String = "oneDay" //单次商品的类型，
    var cornerDesc: String? = ""//商品角标描述

    var userType: String? = "0" //用户类型

    var goodsId: String? = ""//当前的商品ID
}
