/*
 * Describes a button with a display name, an optional description that only withDescribe can
 * change, and an onClick lambda. Both with-methods return the same instance, so setup calls can be
 * chained.
 */
package com.ralbetec.jalnoren.ds.base.widget

import com.ralbetec.jalnoren.ds.base.base.BaseWidget

open class ButtonWidget @JvmOverloads constructor(
    var name: String,
    describe: String? = null
) : BaseWidget() {

    var describe: String? = describe
        private set

    var onClick: (()->Unit)? = null

    fun withOnClick(run: ()->Unit): ButtonWidget {
        this.onClick = run
        return this
    }

    fun withDescribe(value: String): ButtonWidget {
        this.describe = value
        return this
    }

    @Deprecated("请使用onClick()方法")
    open fun performClick() {
    }
}
