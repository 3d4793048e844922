/*
 * Builds an analytics event from an event ID plus an optional label and value. The event is
 * recorded through AccountManager.analysisBusiness only when send is called.
 */
package com.ralbetec.jalnoren.overseas.account.base.manager

import com.ralbetec.jalnoren.overseas.account.base.AccountManager

object AiolosManager {
    class Builder(@JvmField val eventId: String) {
        @JvmField
        var label: String? = null
        @JvmField
        var value: String? = null

        fun setLabel(p: String): Builder {
            label = p
            return this
        }

        fun setValue(p: String): Builder {
            value = p
            return this
        }

        fun send() {
            // Label and value are passed as null unless their setters ran before send.
            AccountManager.analysisBusiness.recordEvent(eventId, label, value)
        }
    }

    fun builder(eventId: String) : Builder {
        return Builder(eventId)
    }
}
