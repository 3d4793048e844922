/*
 * A linear layout that gets the same bordered background as BorderRelativeLayout by calling its
 * initAttrs from every constructor. It therefore reads the BorderRelativeLayout styleable
 * attributes and uses the same style constants.
 */
package com.ralbetec.jalnoren.pc.core.widget

import android.content.Context
import android.util.AttributeSet
import com.taldavex.magina.autolayout.widget.AutoLinearLayout

class BorderLinearLayout: AutoLinearLayout {

    constructor(context: Context) : super(context) {
        BorderRelativeLayout.initAttrs(this, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        BorderRelativeLayout.initAttrs(this, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, type: Int) : super(context, attrs, type) {
        BorderRelativeLayout.initAttrs(this, attrs)
    }
}
