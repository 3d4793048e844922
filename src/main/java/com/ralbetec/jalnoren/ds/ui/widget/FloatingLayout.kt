/*
 * Moves the floating debug button by changing its translation while a finger drags it, and turns a
 * press without a drag into a click. The offset saved in DebugConfig is applied when the view is
 * built. During a drag, each move sets the translation to that saved offset plus the finger's
 * distance from the down point. The new offset is written back to DebugConfig only when a dragged
 * gesture ends.
 */
package com.ralbetec.jalnoren.ds.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.ralbetec.jalnoren.ds.core.databinding.DsLayoutFloatingBinding
import com.ralbetec.jalnoren.ds.utils.DebugConfig
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout

/**
 * The floating debug button: it can be dragged (its place is kept in DebugConfig) and a tap
 * without a drag is a click.
 */
class FloatingLayout(context: Context, attrs: AttributeSet?) : AutoRelativeLayout(context, attrs) {
    private val binding = DsLayoutFloatingBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * A finger must move more than this many pixels along either axis before a press counts as a
     * drag.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var dragged = false

    init {
        translationX = DebugConfig.floatingX
        translationY = DebugConfig.floatingY
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Raw screen coordinates are used because the view itself moves under the finger,
                // which would skew coordinates relative to the view.
                downX = event.rawX
                downY = event.rawY
                dragged = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downX
                val dy = event.rawY - downY
                // Once a drag has begun it continues even if the finger returns inside the slop.
                // With a saved offset of 100 and a finger 30 pixels to the right, translationX
                // becomes 130.
                if (dragged || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    dragged = true
                    translationX = DebugConfig.floatingX + dx
                    translationY = DebugConfig.floatingY + dy
                }
            }
            // A cancelled gesture that was dragged still saves its position, but a cancel without
            // a drag never clicks.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragged) {
                    DebugConfig.floatingX = translationX
                    DebugConfig.floatingY = translationY
                } else if (event.action == MotionEvent.ACTION_UP) {
                    performClick()
                }
            }
        }
        // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture coming to
        // this view.
        return true
    }

    override fun performClick(): Boolean {
        super.performClick()
        return true
    }
}
