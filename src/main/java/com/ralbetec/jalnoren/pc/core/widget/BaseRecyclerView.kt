/*
 * A RecyclerView that forwards its scroll-offset and scroll-state callbacks to one optional
 * listener, each after the superclass has handled the event.
 */
package com.ralbetec.jalnoren.pc.core.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * 带滚动监听器的RecyclerView，支持监听滚动的数据
 */
class BaseRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * 回调监听
     */
    private var scrollChangeListener: OnScrollChangeListener? = null

    /**
     * Runs super first so RecyclerView's own handling completes before the listener sees the
     * change.
     */
    override fun onScrollChanged(left: Int, top: Int, oldLeft: Int, oldTop: Int) {
        super.onScrollChanged(left, top, oldLeft, oldTop)
        scrollChangeListener?.onScrollChanged(left, top, oldLeft, oldTop)
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        scrollChangeListener?.onScrollStateChanged(state)
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    fun setScrollChangeListener(listener: OnScrollChangeListener?) {
        scrollChangeListener = listener
    }

    interface OnScrollChangeListener {
        fun onScrollChanged(left: Int, top: Int, oldLeft: Int, oldTop: Int)
        fun onScrollStateChanged(state: Int)
    }

}
