/*
 * Builds the countdown badge shown on interstitial ads and tells the host where to place it.
 * getSkipViewLayout inflates the badge and stores its row and tip label in lateinit fields.
 * handleCountdown rewrites that label, so it must run only after getSkipViewLayout; called
 * earlier, it throws. getSkipContainerView finds the host container by a depth-first search of the
 * parent's subtree for the view whose id is contentRl.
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
import com.ralbetec.jalnoren.ad.self_owned_media.R

class SOMInterstitialSkipView : IBaseSkipView {

    private lateinit var lySkip: LinearLayout

    private lateinit var tvTips: TextView

    override fun getSkipViewLayout(context: Context): View {
        // Inflated without a parent, so nothing is attached here.
        val view = View.inflate(context, R.layout.ad_self_view_interstitial_skip, null)

        lySkip = view.findViewById(R.id.ly_skip)
        tvTips = view.findViewById(R.id.tv_skip_tips)
        // 创建圆角背景
        com.ralbetec.jalnoren.autolayout.extensions.shape.GradientShapeBuilder.createDetached()
            .colorRes(R.color.ad_self_black40)
            .cornerRadius(149f)
            .applyTo(lySkip)

        return view
    }

    override fun getLayoutParams(parent: ViewGroup?): android.view.ViewGroup.LayoutParams? {
        if (parent == null) return null
        // Every branch zeroes the margins. Any parent other than RelativeLayout, LinearLayout or
        // FrameLayout gets null.
        return when (parent) {
            is RelativeLayout -> {
                RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    // These rules align the badge's top and end edges with the rl_border view, so
                    // they only place it when that view is a sibling in the same RelativeLayout.
                    addRule(RelativeLayout.ALIGN_TOP, R.id.rl_border)
                    addRule(RelativeLayout.ALIGN_END, R.id.rl_border)
                    rightMargin = 0
                    topMargin = 0
                }
            }

            is LinearLayout -> {
                LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    gravity = Gravity.TOP or Gravity.END
                    rightMargin = 0
                    topMargin = 0
                }
            }

            is FrameLayout -> {
                FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    gravity = Gravity.TOP or Gravity.END
                    rightMargin = 0
                    topMargin = 0
                }
            }

            else -> {
                null
            }
        }
    }

    override fun getSkipContainerView(parent: ViewGroup?): ViewGroup? {
        if (parent == null) return null

        // 查找某个父容器（中的指定 ID 容器）
        val targetView = findTargetViewInContainer(parent) ?: return null

        // A match that is not a ViewGroup also yields null.
        return targetView as? ViewGroup
    }

    /**
     * 递归搜索目标视图
     * @param container 要搜索的父容器
     * @return 找到的目标View，如果没找到则返回null
     */
    private fun findTargetViewInContainer(container: ViewGroup): View? {
        // Pre-order depth-first search: each child's id is checked before its subtree, the
        // container itself is never checked, and the first hit in child order wins. For example,
        // with children A (holding B with id contentRl) and then C (also contentRl), B is
        // returned.
        val targetId = getSkipRootContainerID()
        // Zero is not a valid view id, so the search is skipped.
        if (targetId == 0) return null

        // 遍历所有子视图
        for (i in 0 until container.childCount) {
            val child = container.getChildAt(i)

            // 检查当前子视图
            if (child.id == targetId) {
                return child
            }

            // 如果是ViewGroup，递归搜索
            if (child is ViewGroup) {
                val foundView = findTargetViewInContainer(child)
                if (foundView != null) {
                    return foundView
                }
            }
        }

        return null
    }

    override fun preserveSkipView(): Boolean {
        return SkipViewHelper.shouldPreserveSkipView(this)
    }

    fun getSkipRootContainerID(): Int {
        return R.id.contentRl
    }

    override fun handleCountdown(duration: Int) {
        val format =
            BBAdPlatform.getInstance().context.getString(R.string.ad_self_interstitial_count_down_tip)
        // The countdown value is the only format argument. The string is read through the platform
        // context, not the badge's own context.
        val formattedString = String.format(format, duration)
        tvTips.text = formattedString
    }
}
