/*
 * Named, optionally described widget whose subclasses supply the action that execute() runs.
 */
package com.ralbetec.jalnoren.ds.base.widget

import com.ralbetec.jalnoren.ds.base.base.BaseWidget

abstract class ExecutableWidget @JvmOverloads constructor(
    var name: String,
    var describe: String? = null
) : BaseWidget() {

    abstract fun execute()
}
