package com.ralbetec.jalnoren.agreement.core.bean

import com.google.gson.annotations.SerializedName

/**
 * 协议信息实体
 */
data class ProtocolInfoBean(
    @SerializedName("id") val id: String,
    @SerializedName("url") val url: String,
    @SerializedName("type") val type: String,
    @SerializedName("starttime") val startTime: String
)
