/*
 * Smooth-scrolls a RecyclerView so a target item lands at the start, center or end, with an
 * optional fixed final duration and a one-shot callback when scrolling ends. startSmoothScroll
 * stores toLocation, scrollDuration and targetPosition, then hands the scroller to the layout
 * manager. The layout manager's calls into calculateDtToFit, the snap preference and the timing
 * overrides read those stored fields. Far targets are first reached by an instant jump, and the
 * animation is posted to the next frame. A scroll listener and onStop share newState and
 * scrollEndRun.
 */
package com.ralbetec.jalnoren.pc.core.helper

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.base.proxy.LogUtil

/**
 * 通用可设置偏移和时间的LinearSmoothScroller
 */
class GeneralLinearSmoothScroller(context: Context, recyclerView: RecyclerView?, linearLayoutManager: LinearLayoutManager) : LinearSmoothScroller(context) {

    /**
     * Last state reported by the listener; its initial 0 equals SCROLL_STATE_IDLE, so onStop
     * counts a scroller that saw no state change as idle.
     */
    var newState = 0
    /**
     * Whichever of the idle listener or onStop runs this first also clears it, so it fires at most
     * once per assignment.
     */
    var scrollEndRun: (() -> Unit)? = null
    var recyclerView: RecyclerView? = null
    @set:JvmName("setLayoutManager")
    var linearLayoutManager: LinearLayoutManager = linearLayoutManager
    /**
     * One of TO_START, TO_CENTER or TO_END, read by calculateDtToFit and
     * getHorizontalSnapPreference while the scroll runs.
     */
    var toLocation = 0
    /**
     * Milliseconds for the final approach when above 0; 0 keeps the superclass timing.
     */
    var scrollDuration = 0

    init {
        this.recyclerView = recyclerView

        if (this.recyclerView != null) {
            this.recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}
                override fun onScrollStateChanged(recyclerView: RecyclerView, newstate: Int) {
                    newState = newstate
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (scrollEndRun != null) {
                            scrollEndRun!!.invoke()
                            scrollEndRun = null
                        }
                    }
                    LogUtil.e("GeneralLinearSmoothScroller", "onScrollStateChanged newState:$newState")
                }
            })
        }

    }

    fun scrollToPosition(toLocation: Int,position: Int, extraLayoutSpace: Int = 0) {
        this.toLocation = toLocation
        this.scrollDuration = 0
        linearLayoutManager.scrollToPositionWithOffset(position, extraLayoutSpace)
    }

    /**
     * Jumps without animation to the item next to position on the side facing the viewport, so a
     * later smooth scroll covers about one item. With items 10..15 visible the range widens to
     * 9..16; position 30 then jumps to 29, and positions inside the range cause no jump. Needs
     * recyclerView and its adapter set.
     */
    fun scrollToPositionNearby(position: Int) {
        this.scrollDuration = 0
        var firstPosition: Int = linearLayoutManager.findFirstVisibleItemPosition() - 1
        if (firstPosition < 0) {
            firstPosition = 0
        }
        var lastPosition: Int = linearLayoutManager.findLastVisibleItemPosition() + 1
        if (lastPosition > recyclerView!!.adapter!!.itemCount - 1) {
            lastPosition = recyclerView!!.adapter!!.itemCount - 1
        }
        LogUtil.e("scrollToPositionNearby", "position:$position getItemCount:" + recyclerView!!.adapter!!.itemCount + " firstPosition:" + firstPosition + " lastPosition:" + lastPosition)
        if (position < firstPosition) {
            linearLayoutManager.scrollToPosition(position + 1)

        } else if (position > lastPosition) {
            linearLayoutManager.scrollToPosition(position - 1)

        }

    }

    @JvmOverloads
    fun startSmoothScroll(toLocation: Int,position:Int, scrollDuration:Int=0) {
        this.toLocation = toLocation
        this.scrollDuration = scrollDuration
        targetPosition = position
        linearLayoutManager.startSmoothScroll(this)
    }


    /**
     * Targets more than two items outside the visible range are jumped to first: this list to
     * toPosition and the optional second scroller to scrollerPosition, offset by extraLayoutSpace,
     * which is negated when the target lies before the viewport. The smooth scroll is posted so it
     * starts after that layout.
     */
    @JvmOverloads
    fun startSmoothScroll(toLocation: Int, linearSmoothScroller: GeneralLinearSmoothScroller?, position: Int, toPosition: Int, scrollerPosition: Int, extraLayoutSpace: Int = 300, scrollDuration:Int=0) {
        var firstPosition: Int = linearLayoutManager.findFirstVisibleItemPosition() - 2
        if (firstPosition < 0) {
            firstPosition = 0
        }
        var lastPosition: Int =linearLayoutManager.findLastVisibleItemPosition() + 2
        if (lastPosition > recyclerView!!.adapter!!.itemCount - 1) {
            lastPosition = recyclerView!!.adapter!!.itemCount - 1
        }

        if (position < firstPosition) {
            scrollToPosition(toLocation, toPosition, -extraLayoutSpace)
            linearSmoothScroller?.scrollToPosition(toLocation, scrollerPosition, -extraLayoutSpace)
            recyclerView!!.post { this@GeneralLinearSmoothScroller.startSmoothScroll(toLocation, position, scrollDuration) }

        } else if (position > lastPosition) {
            scrollToPosition(toLocation, toPosition, extraLayoutSpace)
            linearSmoothScroller?.scrollToPosition(toLocation, scrollerPosition, extraLayoutSpace)
            recyclerView!!.post { this@GeneralLinearSmoothScroller.startSmoothScroll(toLocation, position, scrollDuration) }

        } else {
            startSmoothScroll(toLocation, position, scrollDuration)
        }

    }


    companion object {
        const val TO_START = 0
        const val TO_CENTER = 1
        const val TO_END = 2
    }

    /**
     * TO_CENTER returns the shift that puts the item's center on the box center: box 0..1000 and
     * view 1200..1400 give boxCenter -700 and result -800, moving the view to 400..600. A holder
     * implementing ISmoothScrollerView with a game view gets that child centered instead, using
     * its horizontal screen offset within the item; on any exception the whole item is centered.
     */
    override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
        // box center measured from the view start
        val boxCenter: Int = boxStart - viewStart + (boxEnd - boxStart) / 2
        if (toLocation == TO_CENTER) {
            try {
                val viewHolder: RecyclerView.ViewHolder? = recyclerView?.findViewHolderForAdapterPosition(targetPosition)
                if (viewHolder is ISmoothScrollerView) {
                    val gameView: View? = (viewHolder as ISmoothScrollerView).getGameView()
                    if (gameView != null) {
                        val view1Location: IntArray = IntArray(2)
                        val view2Location: IntArray = IntArray(2)
                        viewHolder.itemView.getLocationOnScreen(view1Location)
                        gameView.getLocationOnScreen(view2Location)
                        val xDiff: Int = view2Location[0] - view1Location[0]
                        return boxCenter - gameView.width / 2 - xDiff
                    }
                }
            } catch (e: Exception) {
            }
            return boxCenter - (viewEnd - viewStart) / 2
        }
        return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference) //-1[start], 0[center], 1[end]
    }

    /**
     * Doubling the time per pixel halves the default speed.
     */
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        return 2.0f * super.calculateSpeedPerPixel(displayMetrics)
    }

    /**
     * A positive scrollDuration replaces the computed deceleration time.
     */
    override fun calculateTimeForDeceleration(dx: Int): Int {
        return if (scrollDuration > 0) {
            scrollDuration
        } else super.calculateTimeForDeceleration(dx)
    }

    /**
     * Only used for non-centered scrolls; TO_START and any other value snap to the start.
     */
    override fun getHorizontalSnapPreference(): Int {
        return if (toLocation == TO_END) {
            SNAP_TO_END //-1[start], 0[center], 1[end]
        } else {
            SNAP_TO_START
        }
    }

    override fun onStart() {
        super.onStart()
        LogUtil.e("GeneralLinearSmoothScroller", "onStart")

    }

    /**
     * Fires and clears the end callback when the listener's last state is idle, covering stops
     * that bring no later idle change to the listener.
     */
    override fun onStop() {
        super.onStop()
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (scrollEndRun != null) {
                scrollEndRun?.invoke()
                scrollEndRun = null
            }
        }
        LogUtil.e("GeneralLinearSmoothScroller", "onStop newState:$newState")
    }


    interface ISmoothScrollerView {
        fun getGameView(): View?
    }
}
