package com.ralbetec.jalnoren.subscribe.base.bean.enums

/**
 * The vip business a subscription jump is for.
 */
enum class SubscribeVipType
