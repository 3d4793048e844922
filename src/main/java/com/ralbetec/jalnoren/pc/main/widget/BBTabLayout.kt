/*
 * Lets an outside listener see every touch event before TabLayout dispatches it; when the listener
 * returns true the event stops there, so tabs and scrolling never see it, and with no listener or
 * a false result normal dispatch runs.
 */
package com.ralbetec.jalnoren.pc.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.tabs.TabLayout

/**
 * 重写TabLayout以支持拦截触摸事件的分发
 */
internal class BBTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {

    private var dispatchTouchListener: ((event: MotionEvent?) -> Boolean)? = null

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (dispatchTouchListener?.invoke(ev) == true) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    fun getDispatchTouchListener(): ((event: MotionEvent?) -> Boolean)? {
       return dispatchTouchListener
    }

    fun setDispatchTouchListener(listener: ((event: MotionEvent?) -> Boolean)?) {
        dispatchTouchListener = listener
    }
}
