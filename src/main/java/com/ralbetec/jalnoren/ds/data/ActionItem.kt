/*
 * Named, numbered action base; subclasses implement perform and may attach touch or click
 * handlers.
 */
package com.ralbetec.jalnoren.ds.data

import android.view.View

abstract class ActionItem(
    var id: Int,
    var name: String
) {
    var onTouchListener: View.OnTouchListener? = null
    var clickAction: ((View) -> Unit)? = null
    abstract fun perform()
}
