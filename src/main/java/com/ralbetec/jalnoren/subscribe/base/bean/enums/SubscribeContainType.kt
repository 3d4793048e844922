package com.ralbetec.jalnoren.subscribe.base.bean.enums

/**
 * Type of the page area a subscription jump comes from.
 */
enum class SubscribeContainType
