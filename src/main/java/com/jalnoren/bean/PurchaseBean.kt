package com.jalnoren.bean

/**
 * A product the store is asked about: its id and its type (2 subscription, anything else one-time).
 */
data class PurchaseBean(var productType: Int = 1, var productId: String = "")
