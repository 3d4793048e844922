/*
 * Shows a title and a line view from a generated binding and lets callers style both at run time.
 * setTitle sets text, color, pixel size and typeface, while setLineStyle fills the line with a
 * rounded color shape and places the title and line through LayoutUtils. Clipping is off so
 * children can draw outside the frame.
 */
package com.ralbetec.jalnoren.autolayout.extensions.widget

import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import com.ralbetec.jalnoren.autolayout.extensions.databinding.AutolayoutBbViewUnderLineBinding
import com.ralbetec.jalnoren.autolayout.extensions.shape.GradientShapeBuilder
import com.ralbetec.jalnoren.utils.view.BBViewUtil
import com.taldavex.magina.autolayout.util.LayoutUtils
import com.taldavex.magina.autolayout.widget.AutoFrameLayout
import com.taldavex.magina.autolayout.widget.AutoTextView

class BBUnderLineTv @JvmOverloads constructor(
    private val mContext: Context,
    private val attrs: AttributeSet? = null,
    private val defStyleAttr: Int = 0
) : AutoFrameLayout(mContext, attrs, defStyleAttr) {

    private var binding = AutolayoutBbViewUnderLineBinding.inflate(LayoutInflater.from(mContext), this, true)

    init {
        clipToPadding = false
        clipChildren = false
    }

    fun getLineView(): View {
        return binding.divider
    }

    fun getTitleTv(): AutoTextView {
        return binding.title
    }

    fun setTitle(title: String, color: Int? = null, color1: String? = null, size: Float, style: Int?) {
        binding.title.text = title
        // An Int color wins over the string, which goes through Color.parseColor and throws
        // IllegalArgumentException if it cannot be parsed; with both null the color is left alone.
        if (color == null) {
            color1?.let { binding.title.setTextColor(Color.parseColor(color1)) }
        } else {
            binding.title.setTextColor(BBViewUtil.getColor(color))
        }
        val titleTv = binding.title
        // size is converted by LayoutUtils.getUnitSize and applied as raw pixels.
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.getUnitSize(titleTv, size))
        style?.let { binding.title.setTypeface(Typeface.defaultFromStyle(style)) }
    }

    fun setLineStyle(color: Int, bottomOffset: Float, leftAndRightOffset: Float, width: Float, radius: Float) {
        GradientShapeBuilder.createDetached()
            .colorRes(color)
            .cornerRadius(radius)
            .applyTo(binding.divider)

        val dividerMargin = RectF()
        if (leftAndRightOffset > 0) {
            LayoutUtils.setViewLayoutParams(binding.title, 0f, 0f, null, RectF(leftAndRightOffset, 0f, leftAndRightOffset, 0f))
            dividerMargin.set(0f, 0f, 0f, -width)
        } else {
            dividerMargin.set(-leftAndRightOffset, 0f, -leftAndRightOffset, -width)
        }
        LayoutUtils.setViewLayoutParams(binding.divider, 0f, bottomOffset, dividerMargin, null)
    }

}
