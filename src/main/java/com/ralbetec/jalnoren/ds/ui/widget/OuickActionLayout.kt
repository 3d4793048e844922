/*
 * Floating debug panel that shows the current page widgets from DebugMenu in a single-column list,
 * with buttons to open the full debug menu, step its own transparency or close it. showAt makes it
 * visible, refreshes the list, centres it on a point clamped inside its parent and scales it in.
 * hide scales it out, sets it GONE and then calls foldFun. Dragging moves it by translation, and
 * the total drag distance is added to the floating position kept in DebugConfig.
 */
package com.ralbetec.jalnoren.ds.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ralbetec.jalnoren.debug.DebugMenu
import com.ralbetec.jalnoren.ds.core.databinding.DsLayoutQuickActionBinding
import com.ralbetec.jalnoren.ds.ui.adapter.CommonAdapter
import com.ralbetec.jalnoren.ds.utils.DebugConfig
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout

class OuickActionLayout : AutoRelativeLayout {
    /**
     * Offset from the touch point to the view's x/y at ACTION_DOWN, so the view keeps that
     * distance from the finger while dragged.
     */
    private var offsetY = 0f
    private var offsetX = 0f
    var layAlpha = 0f
    private var posX = 0f
    private var posY = 0f
    /**
     * Raw screen point of the last ACTION_DOWN; the drag distance saved when a gesture ends is
     * measured from it.
     */
    var rawX = 0f
    var rawY = 0f
    /**
     * Runs after the hide animation finishes and the view is already GONE.
     */
    var foldFun: (() -> Unit)? = null
    private val binding: DsLayoutQuickActionBinding
    private var adapter: CommonAdapter? = null

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        binding = DsLayoutQuickActionBinding.inflate(LayoutInflater.from(context), this, true)
        layAlpha = 1F
        if (adapter == null) {
            adapter = CommonAdapter(mutableListOf()).also {
                binding.rvContent.layoutManager = StaggeredGridLayoutManager(
                    1,
                    StaggeredGridLayoutManager.VERTICAL
                )
                binding.rvContent.adapter = it
            }
        }
        binding.vAllMenu.setOnClickListener {
            DebugMenu.showDialog(context)
            hide()
        }
        binding.vAlphaMenu.setOnClickListener {
            // Each tap lowers the transparency by 0.1; once it drops below 0.3 it wraps back to
            // fully opaque.
            layAlpha -= 0.1F
            if (layAlpha < 0.3F) {
                layAlpha = 1F
            }
            alpha = layAlpha
        }
        binding.vCloseMenu.setOnClickListener {
            hide()
        }
    }

    private fun updateAdapter() {
        adapter?.replaceItems(DebugMenu.getPageWidgets())
    }

    fun showAt(x: Float, y: Float) {
        visibility = VISIBLE
        updateAdapter()
        // Deferred so width and height are read after the newly visible view has been laid out.
        post {
            val parent = this.parent as ViewGroup
            posX = x - this.width / 2
            posY = y - this.height / 2
            // Keeps the panel inside the parent: with a 1080 px wide parent and a 400 px wide
            // panel, x = 1000 gives 800, which is clamped to 680.
            if (posX < 0) {
                posX = 0F
            } else if (posX > parent.width - this.width) {
                posX = (parent.width - this.width).toFloat()
            }
            if (posY < 0) {
                posY = 0F
            } else if (posY > parent.height - this.height) {
                posY = (parent.height - this.height).toFloat()
            }
            translationX = posX
            translationY = posY
            val animator = ObjectAnimator.ofPropertyValuesHolder(
                this,
                PropertyValuesHolder.ofFloat(SCALE_X, 0F, 1F),
                PropertyValuesHolder.ofFloat(SCALE_Y, 0F, 1F)
            )
            animator.addListener(ShowAnimatorListener())
            animator.duration = 100
            animator.start()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                translationX = event.rawX - offsetX
                translationY = event.rawY - offsetY
            }
            MotionEvent.ACTION_DOWN -> {
                rawX = event.rawX
                rawY = event.rawY
                offsetX = event.rawX - x
                offsetY = event.rawY - y
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // Adds how far the finger travelled since ACTION_DOWN to the stored position,
                // whether the gesture ended or was cancelled.
                DebugConfig.floatingX = DebugConfig.floatingX + event.rawX - rawX
                DebugConfig.floatingY = DebugConfig.floatingY + event.rawY - rawY
            }
        }
        // Consuming every event keeps the move and up events of a drag coming to this view.
        return true
    }

    fun hide() {
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            this,
            PropertyValuesHolder.ofFloat(SCALE_X, 1F, 0F),
            PropertyValuesHolder.ofFloat(SCALE_Y, 1F, 0F)
        )
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                visibility = GONE
                foldFun?.invoke()
            }
        })
        animator.duration = 100
        animator.start()
    }

    private class ShowAnimatorListener : AnimatorListenerAdapter()
}
