/*
 * Named on/off widget: subclasses report its state in getValue and apply changes in changeSwitch.
 */
package com.ralbetec.jalnoren.ds.base.widget

import com.ralbetec.jalnoren.ds.base.base.BaseWidget

abstract class SwitchWidget @JvmOverloads constructor(
    var name: String,
    var describe: String? = null
) : BaseWidget() {
    abstract fun getValue(): Boolean

    abstract fun changeSwitch(on: Boolean)
}
