/*
 * Shows and hides a full-size loading overlay that plays an SVGA countdown animation, and reports
 * each change to AppStateReporter. The constructor inflates the layout into this view and starts
 * it hidden. showLoading looks up the animation view, makes the overlay visible and plays the
 * animation. hideLoading hides the overlay and pauses playback. Visibility serves as the shown
 * flag, so repeated show or hide calls report only once. Until showLoading has run, svgaImageView
 * is null, so stopping the animation or detaching does nothing to it.
 */
package com.jalnoren.widgets.loading

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.jalnoren.R
import com.jalnoren.utils.DebugLog
import com.jalnoren.widgets.bbsvga.BBSVGAImageView
import com.ralbetec.jalnoren.base.manager.AppStateReporter
import com.taldavex.magina.autolayout.widget.AutoFrameLayout

/**
 * 插屏广告loading自定义view
 */
class InterstitialAdLoadingLayout : AutoFrameLayout {

    private val mContext: Context
    private val attributeSet: AttributeSet?
    private val defStyleAttr: Int
    private var svgaImageView: BBSVGAImageView? = null
    private var isDetached = false

    @JvmOverloads
    constructor(
        mContext: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
    ) : super(mContext, attributeSet, defStyleAttr) {
        this.mContext = mContext
        this.attributeSet = attributeSet
        this.defStyleAttr = defStyleAttr
        // Inflating with this as the root makes the layout's views children of this view; starting
        // GONE means hideLoading returns at once until the first show.
        View.inflate(mContext, R.layout.bb_svga_loading_layout, this)
        visibility = View.GONE
    }



    /**
     * 显示loading
     */
    fun showLoading() {
        // The child is looked up again on every call; checkNotNull throws if the layout has no
        // such id, and the cast throws if the child is another type.
        svgaImageView = checkNotNull(findViewById<View>(R.id.loading_svgaImageView)) as BBSVGAImageView
        log("showLoading 1111")
        // A second call while already visible returns before reporting state or restarting
        // playback.
        if (visibility == View.VISIBLE) {
            return
        } else {
            AppStateReporter.getInstance().setState(
                "appState",
                "展示插屏loading页"
            )
        }
        startLoadingAnimation()
    }

    /**
     * 开始放动画
     */
    private fun startLoadingAnimation() {
        visibility = View.VISIBLE
        log("showLoading 2222")
        svgaImageView?.play(LOADING_SVGA_PATH)
        log("showLoading 3333")
    }

    /**
     * 隐藏loading
     */
    fun hideLoading() {
        log("hideLoading 1111")
        if (View.GONE == visibility) {
            return
        } else {
            AppStateReporter.getInstance().setState(
                "appState",
                "隐藏插屏loading页"
            )
        }
        // Hiding comes before pausing, so the overlay disappears even if pausing does nothing
        // because no view was ever found.
        visibility = View.GONE
        stopLoadingAnimation()

    }

    private fun log(s: String) {
        DebugLog.info("$LOG_TAG, $s")
    }

    /**
     * 停止放动画
     */
    fun stopLoadingAnimation() {
        log("hideLoading 2222")
        svgaImageView?.pausePlayback()
    }

    override fun onDetachedFromWindow() {
        log("onDetachedFromWindow")
        isDetached = true
        // The animation view is reset when the overlay leaves the window, whether or not it is
        // currently shown.
        svgaImageView?.reset()
        super.onDetachedFromWindow()
    }

    companion object {
        const val LOG_TAG = "BBLoadingLayout_TAG"
        const val LOADING_SVGA_PATH = "svga/loading_count_down.svga"
        /**
         * Uses the same tag and format as log, so animation-end messages can be filtered alongside
         * the instance logs.
         */
        fun logAnimationEnd(onAnimationEnd: String) {
            DebugLog.info("$LOG_TAG, $onAnimationEnd")
        }
    }
}
