/*
 * Provides a round close button for interstitial-style ads, built on a relative layout.
 * Construction inflates the button's layout into this view and turns off clipping. Callers then
 * switch it on and off with show and hide, check it with isShowing, and size it with setCloseSize.
 * Each of these calls is logged only in debug builds.
 */
package com.jalnoren.plugin.adbase.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.databinding.AdbaseInsertCloseBinding
import com.jalnoren.utils.DebugLog
import com.jalnoren.utils.ResourceHelper
import com.ralbetec.jalnoren.autolayout.extensions.shape.GradientShapeBuilder
import com.ralbetec.jalnoren.base.AppContextHolder
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout

/**
 * 公共的按钮带背景，类似插屏右上角关闭按钮
 */
class InsertCloseView @JvmOverloads constructor(
    private val mContext: Context,
    private val attributes: AttributeSet? = null,
    private val defStyle: Int = 0
) : AutoRelativeLayout(mContext, attributes, defStyle) {
    private val logTag = "InsertCloseView"
    private var binding: AdbaseInsertCloseBinding

    init {
        // attachToRoot is true, so the inflated views become children of this layout itself.
        binding = AdbaseInsertCloseBinding.inflate(LayoutInflater.from(mContext), this, true)
        // With clipping off for both children and padding, children can draw past their own bounds
        // and past this view's padding.
        clipChildren = false
        clipToPadding = false
        // init is overridden below with an empty body, so this call does no attribute processing
        // in this class.
        init(mContext, attributes)
    }

    private fun log(msg: String) {
        if (AppContextHolder.isDebug()) {
            DebugLog.debugWithTag(logTag, msg)
        }
    }

    fun show() {
        log("show")
        visibility = VISIBLE
    }

    fun hide() {
        log("hide")
        visibility = GONE
    }

    /**
     * Only VISIBLE counts as showing; INVISIBLE and GONE both return false.
     */
    fun isShowing(): Boolean {
        val flag = visibility == View.VISIBLE
        log("isShow, $flag")
        return flag
    }

    override fun init(context: Context, set: AttributeSet?) {}

    /**
     * @param btnSize 按钮的宽高（宽高一样）
     */
    fun setCloseSize(btnSize: Float) {
        // The icon is half the button size and the corner radius is half too. For example, btnSize
        // 80 gives an 80x80 layout, a 40x40 image and a radius of 40.
        ResourceHelper.applyAutoLayout(binding.closeLayout, btnSize, btnSize)
        ResourceHelper.applyAutoLayout(binding.closeImage, btnSize / 2, btnSize / 2)

        GradientShapeBuilder
            .createDetached()
            .colorRes(R.color.white)
            .stroke(6f, R.color.adbase_common_insert_close_stroke)
            .cornerRadius(btnSize / 2)
            .applyTo(binding.backgroundView)
    }

    override fun onDetachedFromWindow() {
        log("onDetachedFromWindow")
        super.onDetachedFromWindow()
    }
}
