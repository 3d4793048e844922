package com.ralbetec.jalnoren.overseas.account.base.manager

import com.ralbetec.jalnoren.overseas.account.base.AccountManager

object AiolosManager {
    class Builder(@JvmField val eventId: String) {
        @JvmField
        var param1: String? = null
        @JvmField
        var param2: String? = null

        fun setParam1(p: String): Builder {
            param1 = p
            return this
        }

        fun setParam2(p: String): Builder {
            param2 = p
            return this
        }

        /**
         * Any parameter that was never set is passed as null. The builder can be sent more than
         * once.
         */
        fun send() {
            AccountManager.analysisBusiness.recordEvent(eventId, param1, param2)
        }
    }

    fun builder(eventId: String) : Builder {
        return Builder(eventId)
    }
}
