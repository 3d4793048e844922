/*
 * Builds a tab from an inflated title-and-red-dot layout, with an optional custom view stacked
 * over it at full size; selection recolors the title, touches play a click sound, and the dot can
 * be shown or hidden.
 */
package com.ralbetec.jalnoren.pc.main.widget

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import com.ralbetec.jalnoren.pc.main.databinding.PcTabItemBinding
import com.ralbetec.jalnoren.utils.BBSoundUtil
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout

internal class CustomTabView(context: Context,private val customView: View?) : AutoRelativeLayout(context) {

    /**
     * Inflated without a parent so init can add its root with an explicit MATCH_PARENT size.
     */
    private val binding = PcTabItemBinding.inflate(LayoutInflater.from(context))

    private val normalColor = Color.parseColor("#FF666666")
    private val selectedColor = Color.parseColor("#FF797C")


    init {
        addView(binding.root,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT)
        // Added after the binding root, so the custom view is drawn on top of the title and dot.
        customView?.let {
            addView(customView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT)
        }
    }

    fun getCustomTabView(): View? {
        return customView
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The sound plays on ACTION_DOWN, before the tap is known to complete, and the event still
        // goes to the default handler.
        if (event.action == MotionEvent.ACTION_DOWN) {
            BBSoundUtil.get().playClickSound()
        }
        return super.onTouchEvent(event)
    }



    /**
     * 设置小红点是否显示
     */
    fun setRedPointVisibility(visible: Boolean) {
        binding.vRedPoint.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (selected) {
            // 设置选中样式
            binding.tvTitle.setTextColor(selectedColor)
        } else {
            // 设置非选中样式
            binding.tvTitle.setTextColor(normalColor)
        }
    }

    /**
     * 设置标题文字
     */
    fun setText(text: String) {
        binding.tvTitle.text = text
    }

}
