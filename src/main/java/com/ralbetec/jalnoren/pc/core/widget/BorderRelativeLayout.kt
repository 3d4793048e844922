/*
 * A relative layout whose background is a rounded, stroked GradientDrawable chosen by a style
 * constant. Each constructor reads the border_style attribute through initAttrs and applies it
 * with setStyle. The companion functions take any View, which lets other layouts share the same
 * look. The instance setStyle changes the look later.
 */
package com.ralbetec.jalnoren.pc.core.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.ralbetec.jalnoren.pc.core.R
import com.taldavex.magina.autolayout.util.AutoLayoutCompat
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout

class BorderRelativeLayout : AutoRelativeLayout {

    companion object {

        const val STYLE_DARK = 0
        const val STYLE_LIGHT = 1
        const val STYLE_VIP = 2

        fun setStyle(view: View, style: Int) {
            val drawable = GradientDrawable()
            // STYLE_DARK and any unrecognised value fall to the else branch, so an unknown style
            // gives the dark look. All styles use a 32-unit scaled corner radius. The VIP style
            // uses a 5-unit stroke and fixed colours instead of resources.
            when (style) {
                STYLE_LIGHT -> {
                    drawable.setColor(ContextCompat.getColor(view.context, R.color.pc_common_border_light_color))
                    drawable.setStroke(AutoLayoutCompat.applier.toScaledPixelSize(2f), ContextCompat.getColor(view.context, R.color.pc_common_border_stroke_color))
                    drawable.cornerRadius = AutoLayoutCompat.applier.intToScaledPixels(32).toFloat()
                }
                STYLE_VIP -> {
                    drawable.setColor(Color.parseColor("#FFFCDDB0"))
                    drawable.setStroke(AutoLayoutCompat.applier.toScaledPixelSize(5f), Color.parseColor("#FFF0C36C"))
                    drawable.cornerRadius = AutoLayoutCompat.applier.intToScaledPixels(32).toFloat()
                }
                else -> {
                    drawable.setColor(ContextCompat.getColor(view.context, R.color.pc_common_border_dark_color))
                    drawable.setStroke(AutoLayoutCompat.applier.toScaledPixelSize(2f), ContextCompat.getColor(view.context, R.color.pc_common_border_stroke_color))
                    drawable.cornerRadius = AutoLayoutCompat.applier.intToScaledPixels(32).toFloat()
                }
            }
            // A new drawable replaces the whole background on every call, including a background
            // set in layout XML.
            view.background = drawable
        }


        fun initAttrs(view: View, attrs: AttributeSet?) {
            val ctx = view.context
            var style = STYLE_DARK
            if (attrs != null) {
                val array = ctx.obtainStyledAttributes(attrs, R.styleable.BorderRelativeLayout)
                // Without attributes, or without border_style, the dark style is used. The typed
                // array is recycled once the value is read.
                style = array.getInt(R.styleable.BorderRelativeLayout_border_style, STYLE_DARK)
                array.recycle()
            }
            setStyle(view, style)
        }
    }

    constructor(context: Context) : super(context) {
        initAttrs(this, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttrs(this, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, type: Int) : super(context, attrs, type) {
        initAttrs(this, attrs)
    }

    fun setStyle(style: Int) {
        setStyle(this, style)
    }

}
