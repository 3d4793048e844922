/*
 * Widget holding only a name and an optional description text.
 */
package com.ralbetec.jalnoren.ds.base.widget

import com.ralbetec.jalnoren.ds.base.base.BaseWidget

class TextWidget @JvmOverloads constructor(
    var name: String,
    var describe: String? = null
) : BaseWidget() {

}
