/*
 * Plain widget holding a name and an optional description, with no behavior.
 */
package com.ralbetec.jalnoren.ds.base.widget

import com.ralbetec.jalnoren.ds.base.base.BaseWidget

class LabelWidget @JvmOverloads constructor(
    var name: String,
    var describe: String? = null,
) : BaseWidget()
