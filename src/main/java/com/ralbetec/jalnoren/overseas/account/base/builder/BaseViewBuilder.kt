/*
 * Abstract view builder that holds an optional request callback. setListener returns the builder
 * so calls can be chained, and each subclass decides in show() what to display.
 */
package com.ralbetec.jalnoren.overseas.account.base.builder

import com.ralbetec.jalnoren.overseas.account.base.callback.RequestCallback

abstract class BaseViewBuilder {
    @JvmField
    var listener: RequestCallback<Any>? = null

    fun getListener(): RequestCallback<Any>? {
        return listener
    }

    fun setListener(listener: RequestCallback<Any>): BaseViewBuilder {
        this.listener = listener
        return this
    }

    abstract fun show()
}
