/*
 * Reads visible positions and span counts from the list's layout manager, and sets up a layout
 * animation. calculateItemDelay combines these into a per-item start offset for ItemAnimations.
 * Staggered grids use the span-wise minimum or maximum of completely visible positions.
 * LinearLayoutManager and its GridLayoutManager subclass are read directly, and any other manager,
 * or none, throws IllegalArgumentException.
 */
package com.ralbetec.jalnoren.ds.ui.expand

import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ralbetec.jalnoren.ds.core.R

/**
 * LayoutAnimationController's delay is a fraction of the animation duration. With ORDER_NORMAL,
 * each child starts 0.2 durations after the one before it, in child index order.
 */
fun RecyclerView.applyItemAnimation() {
    val animation = AnimationUtils.loadAnimation(context, R.anim.ds_recyclerview_item)
    layoutAnimation = LayoutAnimationController(animation).apply {
        order = LayoutAnimationController.ORDER_NORMAL
        delay = 0.2F
    }
}

fun RecyclerView.findFirstVisibleItemPosition(): Int {
    if (layoutManager is StaggeredGridLayoutManager) {
        val staggeredGridLayoutManager = layoutManager as StaggeredGridLayoutManager
        //查找最小值
        var firstPosition = staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(null)[0]
        // Each iteration calls findFirstCompletelyVisibleItemPositions again, which fills a new
        // array sized to the span count. A span with no fully visible item reports -1, and that
        // then becomes the minimum.
        for (index in 1 until spanCountOf) {
            val position = staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(null)[index]
            if (position < firstPosition) {
                firstPosition = position
            }
        }
        return firstPosition
    } else if (layoutManager is LinearLayoutManager) {
        val linearLayoutManager = layoutManager as LinearLayoutManager
        // Returns -1 when no item is completely visible.
        return linearLayoutManager.findFirstCompletelyVisibleItemPosition()
    }
    throw IllegalArgumentException("Not supported this :${layoutManager?.javaClass?.name}")
}

fun RecyclerView.calculateItemDelay(position: Int, delay: Int): Int {
    val firstVisibleItemPosition = findFirstVisibleItemPosition()
    val last = findLastVisibleItemPosition()
    val listSize = maxOf(position - 1, last)
    // True when the visible window is well past the start. With first 10, last 15 and position 12:
    // max(11, 15) minus 10 gives 5, and 5 is less than 11. When first is -1, position - 1 is used
    // as the base instead.
    val h = listSize - (if (firstVisibleItemPosition >=0 || position < 0) firstVisibleItemPosition else position - 1) < position - 1
    return if (h) {
        // Staggers by column only. With span 1 and delay 100 the result is 100. With span 2,
        // position 13 and delay 100 it is 1*100 + 100 = 200.
        position % spanCountOf * delay + delay
    } else {
        // Grows with the position. With first 0, last 5, position 8 and delay 100, the check is
        // false and the result is 400.
        position * delay / 2
    }
}

fun RecyclerView.findLastVisibleItemPosition(): Int {
    if (layoutManager is StaggeredGridLayoutManager) {
        val staggeredGridLayoutManager = layoutManager as StaggeredGridLayoutManager
        //查找最大值
        var lastPosition = staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(null)[0]
        // Mirrors the first-position loop but keeps the maximum.
        for (index in 1 until spanCountOf) {
            val position = staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(null)[index]
            if (position > lastPosition) {
                lastPosition = position
            }
        }
        return lastPosition
    } else if (layoutManager is LinearLayoutManager) {
        val linearLayoutManager = layoutManager as LinearLayoutManager
        return linearLayoutManager.findLastCompletelyVisibleItemPosition()
    }
    throw IllegalArgumentException("Not supported this :${layoutManager?.javaClass?.name}")
}

val RecyclerView.spanCountOf: Int
    get() {
        // Falls back to 1 for linear lists or a null manager, so the staggered loops run once per
        // real span.
        return when (layoutManager) {
            is GridLayoutManager -> {
                (layoutManager as GridLayoutManager).spanCount
            }
            is StaggeredGridLayoutManager -> {
                (layoutManager as StaggeredGridLayoutManager).spanCount
            }
            else -> 1
        }
    }
