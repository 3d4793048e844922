package com.ralbetec.jalnoren.subscribe.base.bean

/**
 * The signed-in user as the account provider reports it.
 */
data class UserInfoBean(
    var userId: String,
    var isVip: Boolean,
    var vipExpireTime: Long
)
