package com.ralbetec.jalnoren.overseas.account.base.bean

import com.google.gson.annotations.SerializedName

/**
 * 应用内订单回调数据
 */
data class InAppOrderBean(
        @SerializedName("name")
        val name: String?,
        @SerializedName("sku")
        val sku: String?,
        @SerializedName("moduleIDList")
        val moduleIDList: List<String>?
)
