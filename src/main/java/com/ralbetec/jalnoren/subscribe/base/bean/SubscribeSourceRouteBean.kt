/*
 * Records where a subscription entry was opened from: page and location come from the constructor,
 * while source area, area type, activity, goods, tags, VIP type and extra map are optional mutable
 * fields set afterwards. Equality and hashing use only page and location.
 */
package com.ralbetec.jalnoren.subscribe.base.bean

import com.ralbetec.jalnoren.subscribe.base.bean.enums.SubscribeContainType
import com.ralbetec.jalnoren.subscribe.base.bean.enums.SubscribeVipType

data class SubscribeSourceRouteBean(
    //业务页面
    var page: String,

    //业务页面中订阅点位
    var location: String
) {
    /***
     * 来源区域
     */
    var contain: String? = null

    /***
     * 来源区域类型
     *
     * @see [SubscribeContainType]
     */
    var containType: SubscribeContainType? = null

    /**
     * 活动ID
     */
    var activityID: String? = null

    /**
     * this jump link goods info
     */
    var goods: List<String>? = null

    /**
     * this jump link tags info
     */
    var tags: List<String>? = null

    /**
     * vip business types
     */
    var vipType : SubscribeVipType? = null

    /**
     * this jump link extra
     */
    var extra: Map<String, String>? = null


    /**
     * Only page and location are compared, so two beans that differ in any optional field still
     * count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscribeSourceRouteBean) return false

        if (page != other.page) return false
        if (location != other.location) return false

        return true
    }


    /**
     * Hashes the same two fields as equals so the two stay consistent. Keep page and location
     * unchanged while the bean is a key in a hash-based collection.
     */
    override fun hashCode(): Int {
        var result = page.hashCode()
        result = 31 * result + location.hashCode()
        return result
    }

}
