/*
 * First-level menu button built from a BaseMenuUnit: icon, message badge, title and optional
 * custom view are taken from the unit at construction, and the inflated layout supplies the
 * radioButton that BaseRadioButton controls. A new-message badge can be shown with a one-second
 * pulse anchored at its bottom-left corner, or hidden.
 */
package com.ralbetec.jalnoren.pc.main.widget

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import com.ralbetec.jalnoren.pc.core.BaseMenuUnit
import com.ralbetec.jalnoren.pc.main.databinding.PcMainMenuButtonBinding
import com.ralbetec.jalnoren.utils.BBSoundUtil

/**
 * 第一层菜单按钮
 *
 * @param context 上下文
 * @param menuUnit 按钮对应的菜单
 */
@SuppressLint("ViewConstructor")
internal class MainMenuButton(context: Context, val menuUnit: BaseMenuUnit) :
    BaseRadioButton(context) {

    /**
     * 是否能被选中
     */
    var checkable = true

    private val binding = PcMainMenuButtonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Turns off clipping here so content scaled past its bounds, like the badge at 1.3, is not
        // cut by this layout.
        clipChildren = false
        clipToPadding = false

        //设置按钮图标
        binding.imgIcon.setBackgroundResource(menuUnit.getIconResID())
        binding.imgMessage.setBackgroundResource(menuUnit.getMessageResId())


        //设置按钮文字
        binding.tvTitle.text = menuUnit.getTitle()
        val customView = menuUnit.createMainTabCustomView()
        customView?.let {
            binding.layoutCustomViewRoot.addView(customView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT)
        }

        // Plays the click sound on ACTION_UP and returns false so the radio button still handles
        // the touch and checks itself.
        binding.radioButton.setOnTouchListener { _, ev ->
            if (ev.action == MotionEvent.ACTION_UP) {
                BBSoundUtil.get().playClickSound()
            }
            false
        }
    }

    /**
     * 适配刘海屏
     */
    fun fitNotchScreen(marginLeft: Int) {
        // The same left padding goes to both layers so the custom view stays aligned with the
        // default content.
        binding.layoutContent.setPadding(marginLeft, 0, 0, 0)
        binding.layoutCustomViewRoot.setPadding(marginLeft, 0, 0, 0)
    }

    /**
     * 关闭新消息显示
     */
    fun hideNewMessageTip() {
        binding.imgMessage.clearAnimation()
        binding.imgMessage.visibility = View.GONE
    }

    /**
     * 打开新消息显示
     */
    fun showNewMessageTip() {
        binding.imgMessage.visibility = View.VISIBLE
        // Posted so the animation starts after layout, when the badge height used as the vertical
        // pivot is known.
        binding.imgMessage.post {
            startNewMessageAnimation(this)
        }
    }

    companion object {

        /**
         * 开始播放新消息动画
         */
        private fun startNewMessageAnimation(button: MainMenuButton) {
            // Scale goes from 1 down to 0.5, up to 1.3 and back to 1 within 1000 ms.
            val animator = ValueAnimator.ofFloat(1f, 0.5f, 1.3f, 1f)
            animator.addUpdateListener { animation ->
                applyScaleAnimation(button,animation)
            }
            animator.duration = 1000
            animator.start()
        }

        /**
         * 更新图标的缩放动画
         */
        private fun applyScaleAnimation(button: MainMenuButton,animation: ValueAnimator) {
            val value = animation.animatedValue as Float
            button.binding.imgMessage.pivotX = 0f
            button.binding.imgMessage.pivotY = 1.0f * button.binding.imgMessage.height
            button.binding.imgMessage.scaleX = value
            button.binding.imgMessage.scaleY = value
        }
    }
}
