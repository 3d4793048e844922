/*
 * Shows one line of text that scrolls as a marquee with no repeat limit. It always reports itself
 * focused and, while focusChangedIntercept is true, passes on only focus gains, so losing focus
 * does not stop the scroll.
 */
package com.ralbetec.jalnoren.autolayout.extensions.widget

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import com.taldavex.magina.autolayout.widget.AutoTextView

class BBMarqueeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AutoTextView(context, attrs) {

    /**
     * When false, focus and window-focus changes reach the parent class unchanged, losses
     * included.
     */
    var focusChangedIntercept = true

    override fun isFocused(): Boolean {
        return true
    }

    init {
        ellipsize = TextUtils.TruncateAt.MARQUEE
        isSingleLine = true
        marqueeRepeatLimit = -1
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        if (focusChangedIntercept) {
            if (focused) super.onFocusChanged(true, direction, previouslyFocusedRect)
        } else {
            super.onFocusChanged(focused, direction, previouslyFocusedRect)
        }
    }

    override fun onWindowFocusChanged(focused: Boolean) {
        if (focusChangedIntercept) {
            if (focused) super.onWindowFocusChanged(true)
        } else {
            super.onWindowFocusChanged(focused)
        }
    }
}
