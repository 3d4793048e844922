/*
 * Named widget whose subclasses return their parameters as string key-value pairs.
 */
package com.ralbetec.jalnoren.ds.base.widget

import com.ralbetec.jalnoren.ds.base.base.BaseWidget

abstract class ParamWidget(
    var name: String,
) : BaseWidget() {
    abstract fun getParams(): Map<String, String>

}
