/*
 * Builds the countdown badge for reward-video ads and works out where it sits. getSkipViewLayout
 * inflates the layout and gives the tip label a rounded translucent background. handleCountdown
 * writes the remaining time into that same label, so getSkipViewLayout must run first.
 * getLayoutParams pins the badge to the top-end corner with margins scaled to the parent. Finding
 * the container and deciding whether to keep the badge are both left to SkipViewHelper.
 */
package com.ralbetec.jalnoren.ad.self.view.skip

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralbetec.jalnoren.ad.core.BBAdPlatform
import com.ralbetec.jalnoren.ad.core.IBaseSkipView
import com.ralbetec.jalnoren.ad.core.SkipViewHelper
import com.ralbetec.jalnoren.ad.core.internal.util.ViewSizeRulesHelp
import com.ralbetec.jalnoren.ad.self_owned_media.R

class SOMRewardVideoSkipView : IBaseSkipView {

    private lateinit var tvTips: TextView

    override fun getSkipViewLayout(context: Context): View {
        val view = View.inflate(context, R.layout.ad_self_view_reward_video_skip, null)
        // Here the label itself carries the rounded background, rather than a wrapping row as in
        // the interstitial badge.
        tvTips = view.findViewById(R.id.tv_skip_tips)
        // 创建圆角背景
        com.ralbetec.jalnoren.autolayout.extensions.shape.GradientShapeBuilder.createDetached()
            .colorRes(R.color.ad_self_black40)
            .cornerRadius(226f)
            .applyTo(tvTips)
        return view
    }

    override fun getLayoutParams(parent: ViewGroup?): android.view.ViewGroup.LayoutParams? {
        if (parent == null) return null
        // Falls back to 0 when the config, the callback or the height is missing, which leaves
        // only the scaled width in the margin.
        val notchScreenHeight =
            BBAdPlatform.getInstance().adConfig?.apiClickCallBack?.notchScreenHeight ?: 0

        // calculatedMargin adds the notch height to this scaled width. For example, a width of 100
        // px and a notch of 30 px give a rightMargin of 130.
        val width =
            ViewSizeRulesHelp.getUnitSize(
                parent,
                250
            ).toInt()

        // 计算最终的 rightMargin
        val calculatedMargin = width + notchScreenHeight

        // All three branches share the same rightMargin and a top margin of 44 scaled units. Other
        // parent types get null.
        return when (parent) {
            is RelativeLayout -> {
                RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    addRule(RelativeLayout.ALIGN_PARENT_END)
                    rightMargin = calculatedMargin
                    topMargin = ViewSizeRulesHelp.getUnitSize(
                        parent,
                        44f
                    ).toInt()
                }
            }

            is LinearLayout -> {
                LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    gravity = Gravity.TOP or Gravity.END
                    rightMargin = calculatedMargin
                    topMargin = ViewSizeRulesHelp.getUnitSize(
                        parent,
                        44f
                    ).toInt()
                }
            }

            is FrameLayout -> {
                FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    gravity = Gravity.TOP or Gravity.END
                    rightMargin = calculatedMargin
                    topMargin = ViewSizeRulesHelp.getUnitSize(
                        parent,
                        44f
                    ).toInt()
                }
            }

            else -> {
                null
            }
        }
    }

    override fun getSkipContainerView(parent: ViewGroup?): ViewGroup? {
        return SkipViewHelper.findSkipContainer(this, parent)
    }

    override fun preserveSkipView(): Boolean {
        return SkipViewHelper.shouldPreserveSkipView(this)
    }

    override fun handleCountdown(duration: Int) {
        val format =
            BBAdPlatform.getInstance().context.getString(R.string.ad_self_reward_count_down_tip)
        // Duration is the only format argument, and it is formatted with the default locale.
        val formattedString = String.format(format, duration)
        tvTips.text = formattedString
    }
}
