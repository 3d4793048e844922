/*
 * A LinearLayoutManager for RecyclerView whose only change is that an IndexOutOfBoundsException
 * thrown during child layout is caught and logged instead of crashing the app.
 */
package com.ralbetec.jalnoren.baseservice.widget

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.base.proxy.LogUtil

/**
 * Description: 捕获onLayoutChildren中的IndexOutOfBoundsException。
 */
class FixLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) : LinearLayoutManager(context, orientation, reverseLayout) {
    private val TAG = "FixLinearLayoutManager_TAG"
    private fun log(msg: String) {
        if (AppContextHolder.isDebug()) {
            LogUtil.d(TAG, msg)
        }
    }

    /**
     * If the exception is swallowed, this layout pass ends early and no rethrow occurs. Other
     * exception types still propagate as usual.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
            log("捕获到异常，msg：" + e.message)
        }
    }
}
