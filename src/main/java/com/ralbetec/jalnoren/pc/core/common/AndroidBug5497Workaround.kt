/*
 * Moves a content layout up when the visible area shrinks, so the focused view stays above the
 * lower edge of the screen. assist picks the layout and attaches a global layout listener, each
 * layout pass runs adjustForKeyboard, and clear detaches the listener and resets the state.
 * visibleHeight remembers the last handled height, so passes with an unchanged height are skipped.
 */
package com.ralbetec.jalnoren.pc.core.common

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

class AndroidBug5497Workaround {
    private var contentLayout: FrameLayout? = null
    private var visibleHeight = 0
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    fun assist(view: View) {
        try {
            val content =
                view.findViewById<View>(android.R.id.content) as FrameLayout?
            var child: View = content?.getChildAt(0) ?: view
            // Falls back to the passed view when the content's first child is not a FrameLayout;
            // if that view is not one either, no listener is attached.
            if (child !is FrameLayout) {
                child = view
            }
            child.clipToOutline = false
            if (child is FrameLayout) {
                contentLayout = child
            }
            layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                contentLayout?.let { adjustForKeyboard(it) }
            }
            (child as? FrameLayout)?.viewTreeObserver
                ?.addOnGlobalLayoutListener(layoutListener)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    fun clear() {
        if (contentLayout != null) {
            contentLayout!!.viewTreeObserver.removeOnGlobalLayoutListener(
                layoutListener
            )
        }
        layoutListener = null
        contentLayout = null
        visibleHeight = 0
    }

    /**
     * 根据焦点 View 的位置调整布局边距，避免被键盘遮挡
     *
     * @param vg View
     */
    private fun adjustForKeyboard(vg: FrameLayout) {
        val currentVisibleHeight = computeVisibleHeight()
        if (currentVisibleHeight == visibleHeight) return

        // 屏幕高度
        val screenHeight = vg.rootView.height

        //键盘高度
        val heightDifference = screenHeight - currentVisibleHeight
        val child = vg.findFocus() ?: return
        val location = IntArray(2)
        child.getLocationOnScreen(location)

        // 焦点 View 底部到屏幕底部的距离
        val distanceToBottom = screenHeight - location[1] - child.height
        val lp = vg.layoutParams
        if (lp is FrameLayout.LayoutParams) {
            // Example: a root height of 2000 and a visible height of 1200 give 800; a focused view
            // at y 1500 with height 100 leaves 400 below it, so the layout moves up by 400 through
            // a -400 top margin and a 400 bottom margin.
            val elevation = heightDifference - distanceToBottom
            if (elevation > 0) {
                lp.bottomMargin = elevation
                lp.topMargin = -elevation
            } else {
                lp.topMargin = 0
                lp.bottomMargin = 0
            }
            vg.requestLayout()
            visibleHeight = currentVisibleHeight
        }
    }

    /**
     * @return 当前可见区域的高度
     */
    private fun computeVisibleHeight(): Int {
        val rect = Rect()
        contentLayout?.getGlobalVisibleRect(rect)
        return rect.bottom - rect.top
    }

}
