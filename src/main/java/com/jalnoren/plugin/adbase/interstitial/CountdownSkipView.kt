/*
 * Supplies the skip button for interstitial ads: a rounded TextView placed at the top-end of its
 * container that shows the seconds left. It implements IBaseSkipView and adds container-specific
 * layout params and a countdown label. getSkipViewLayout must run before handleCountdown, because
 * the countdown only writes to the TextView saved there. SkipViewHelper decides whether the view
 * is preserved.
 */
package com.jalnoren.plugin.adbase.interstitial

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.jalnoren.plugin.adbase.R
import com.ralbetec.jalnoren.ad.core.IBaseSkipView
import com.ralbetec.jalnoren.ad.core.SkipViewHelper
import com.ralbetec.jalnoren.autolayout.extensions.shape.GradientShapeBuilder
import com.taldavex.magina.autolayout.util.AutoLayoutCompat

/**
 * CountdownSkipView
 *
 * Desc: 显示倒计时的插屏广告跳过视图。
 */
class CountdownSkipView : IBaseSkipView {

    /**
     * Set only by getSkipViewLayout; while it is null, handleCountdown does nothing.
     */
    private var skipTextView: TextView? = null

    /**
     * Builds top-end anchored params for RelativeLayout, FrameLayout and LinearLayout containers.
     * Any other container, including null, gets null, and then no margins are set.
     */
    override fun getLayoutParams(container: ViewGroup?): ViewGroup.LayoutParams? {
        val params = when (container) {
            is RelativeLayout -> RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                addRule(RelativeLayout.ALIGN_PARENT_END)
            }

            is FrameLayout -> FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.END or Gravity.TOP
            }

            is LinearLayout -> LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.END or Gravity.TOP
            }

            else -> null
        }

        // Margins are 90 scaled units from the top and from the right, and 0 on the other sides,
        // whatever the container type.
        params?.let { lp ->
            lp.leftMargin = 0
            lp.topMargin = AutoLayoutCompat.toScaledPixels(90f).toInt()
            lp.rightMargin = AutoLayoutCompat.toScaledPixels(90f).toInt()
            lp.bottomMargin = 0
        }

        return params
    }

    override fun preserveSkipView(): Boolean = SkipViewHelper.shouldPreserveSkipView(this)

    /** The skip button goes into the ad's own container. */
    override fun getSkipContainerView(defaultParent: ViewGroup?): ViewGroup? = defaultParent

    /**
     * Sizes are AutoLayout design units converted to pixels: a box 162 by 72 with centred white
     * text at size 36. The background comes from R.color.black40 with a 36 corner radius.
     */
    override fun getSkipViewLayout(context: Context?): View {
        val view = TextView(context).apply {
            width = AutoLayoutCompat.toScaledPixelsInt(162f)
            height = AutoLayoutCompat.toScaledPixelsInt(72f)
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            AutoLayoutCompat.setFrameSizeWithUnit(this, 36)
            GradientShapeBuilder.createDetached().colorRes(R.color.black40)
                .cornerRadius(36f)
                .applyTo(this)
        }
        // Saved so that later handleCountdown calls update this exact view; each call replaces the
        // reference.
        skipTextView = view
        return view
    }

    /**
     * Shows the remaining count with an s suffix, so 5 becomes "5s".
     */
    override fun handleCountdown(reminderTime: Int) {
        skipTextView?.text = "${reminderTime}s"
    }
}
