/*
 * Supplies a custom countdown skip button through IBaseSkipView. getLayoutParams pins it to the
 * top-end corner of a relative, frame or linear parent, using scaled top and right margins.
 * getSkipViewLayout builds a round, stroked TextView and keeps a reference to it. handleCountdown
 * writes the remaining time into that kept view, so it has no effect until getSkipViewLayout has
 * run.
 */
package com.jalnoren.plugin.adbase.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnoren.plugin.adbase.R
import com.jalnoren.utils.UIUtil2
import com.ralbetec.jalnoren.ad.core.IBaseSkipView
import com.ralbetec.jalnoren.ad.core.SkipViewHelper
import com.ralbetec.jalnoren.autolayout.extensions.shape.GradientShapeBuilder
import com.taldavex.magina.autolayout.util.AutoLayoutCompat

/**
 * @description 插屏广告自定义跳过按钮
 */
class InsertSkipView(
    /**
     * * 垂直方向边距位置
     */
    private var marginTop: Float = 0f,

    /**
     *  * 水平方向边距位置
     */
    private var marginRight: Float = 0f
) : IBaseSkipView {

    /**
     * Set only by getSkipViewLayout; it stays null until then.
     */
    private var countdownView: TextView? = null

    override fun getLayoutParams(viewGroup: ViewGroup?): ViewGroup.LayoutParams? {
        // -2 is WRAP_CONTENT. Each supported parent gets params of its own type, so the top-end
        // placement is expressed in that parent's terms.
        val lp = when (viewGroup) {
            is RelativeLayout -> {
                RelativeLayout.LayoutParams(-2, -2).apply {
                    addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    addRule(RelativeLayout.ALIGN_PARENT_END)
                }
            }

            is FrameLayout -> {
                FrameLayout.LayoutParams(-2, -2).apply {
                    gravity = Gravity.END or Gravity.TOP
                }
            }

            is LinearLayout -> {
                LinearLayout.LayoutParams(-2, -2).apply {
                    gravity = Gravity.END or Gravity.TOP
                }
            }

            else -> null
        } as? ViewGroup.MarginLayoutParams

        lp?.apply {
            // Only the top and right margins carry offsets; they are converted from layout units
            // with toScaledPixels. Left and bottom are forced to zero.
            leftMargin = 0
            topMargin = AutoLayoutCompat.toScaledPixels(marginTop)
            rightMargin = AutoLayoutCompat.toScaledPixels(marginRight)
            bottomMargin = 0
        }

        return lp
    }

    override fun preserveSkipView(): Boolean = SkipViewHelper.shouldPreserveSkipView(this)

    /** The skip button goes into the ad's own container. */
    override fun getSkipContainerView(defaultParent: ViewGroup?): ViewGroup? = defaultParent

    override fun getSkipViewLayout(context: Context?): View {
        val textView = TextView(context).apply {
            // The button is 98 units square and the corner radius below is 49, half of that, so
            // the square is drawn as a circle.
            width = AutoLayoutCompat.toScaledPixels(98f)
            height = AutoLayoutCompat.toScaledPixels(98f)
            gravity = Gravity.CENTER
            setTextColor(UIUtil2.getColorById(R.color.close_text_color))
            AutoLayoutCompat.setViewSize(this, 56)
        }

        val shadow = 6f
        GradientShapeBuilder
            .createDetached()
            .stroke(shadow, R.color.adbase_common_insert_close_stroke)
            .colorRes(R.color.white)
            .cornerRadius(49f)
            .applyTo(textView)

        // The view is kept so that later countdown ticks can update its text.
        countdownView = textView
        return textView
    }

    override fun handleCountdown(leftTime: Int) {
        // The number is shown as plain text, for example 5 becomes "5". If no view has been built
        // yet, the safe call skips the update.
        countdownView?.text = leftTime.toString()
    }
}
