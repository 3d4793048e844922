/*
 * Gives a read-only view of the signed-in user: login and membership flags, membership end time,
 * account id, email, user info, VIP goods and a web-form string. DEFAULT describes a logged-out
 * non-member, with zero for numbers and null for the nullable fields. AccountManager.isEnable
 * needs this slot replaced.
 */
package com.ralbetec.jalnoren.overseas.account.base.base

import com.ralbetec.jalnoren.overseas.account.base.bean.InAppOrderBean

abstract class BaseData {

    abstract val isLogin: Boolean

    /**
     * In DEFAULT, isMembers and isMembersOverdue are both false, so a caller cannot tell an
     * expired member from an unset slot.
     */
    abstract val isMembers: Boolean

    abstract val isMembersOverdue: Boolean

    /**
     * DEFAULT returns 0L, the same value it uses for vipEndTime.
     */
    abstract val accountID: Long

    /**
     * Typed Any?, so callers must cast it to use its contents.
     */
    abstract val userInfo: Any?

    abstract val vipEndTime: Long

    abstract val email: String?

    abstract val vipGoodsList: List<InAppOrderBean>?

    abstract val userInfoForWeb: String

    companion object{
        val DEFAULT = object : BaseData(){
            override val isLogin: Boolean
                get() = false

            override val isMembers: Boolean
                get() = false

            override val isMembersOverdue: Boolean
                get() = false

            override val accountID: Long
                get() = 0L

            override val userInfo: Any?
                get() = null

            override val vipEndTime: Long
                get() = 0L

            override val email: String?
                get() = null

            override val vipGoodsList: List<InAppOrderBean>?
                get() = null

            override val userInfoForWeb: String
                get() = ""
        }
    }
}
