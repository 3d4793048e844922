/*
 * Shows a loading overlay in which several character frame animations take turns under a title
 * whose trailing dots keep cycling. showLoading and hideLoading switch to the UI thread, toggle
 * visibility and start or stop the loop through postShowLoading and postHideLoading. Each turn
 * runs animateCharacterEnter, whose background pop ends by starting a frame animation. When that
 * animation stops on its last frame, animateCharacterExit shrinks both views and enters the next
 * character, but only while the layout is still visible and attached. Detaching tears the loop
 * down through the detached flag, and a later re-attach restarts it.
 */
package com.jalnoren.widgets.loading

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalnoren.R
import com.jalnoren.utils.DebugLog
import com.jalnoren.utils.UIUtil2
import com.jalnoren.utils.frameanimation.FrameAnimationRunner
import com.jalnoren.utils.frameanimation.FrameAnimator
import com.ralbetec.jalnoren.autolayout.extensions.shape.GradientShapeBuilder
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.baseservice.module.webview.BaseWebLoadingLayout
import com.ralbetec.jalnoren.utils.HandlerUtil
import com.ralbetec.jalnoren.utils.NotchScreenUtil
import com.taldavex.magina.autolayout.util.AutoLayoutCompat

/**
 * 描述：加载页面
 */
class BBLoadingLayout @JvmOverloads constructor(
    private val mContext: Context, private val attributeSet: AttributeSet? = null, private val defStyleAttr: Int = 0
) : BaseWebLoadingLayout(mContext, attributeSet, defStyleAttr) {

    companion object {
        const val TAG = "BBLoadingLayout_TAG"

        /**
         * Logs in the same TAG-prefixed DebugLog format as log, but can be called without an
         * instance.
         */
        fun printLog(onAnimationEnd: String) {
            DebugLog.debug("$TAG, $onAnimationEnd")
        }
    }

    private val loadingText = UIUtil2.getStringById(R.string.bb_common_loading)

    //加载动画数组
    private val frameArrays = arrayListOf(
        R.array.qiqi_frame_array,
        R.array.miaomiao_frame_array,
        R.array.tutu_frame_array,
    )

    //当前加载动画索引
    private var currentIndex = -1
    private lateinit var loadingTitleTv: TextView

    //标题后面的点
    private var dotState: String = ""
    private lateinit var loadingIv: ImageView
    private lateinit var loadingBgView: View
    private lateinit var ivClose: ImageView
    /**
     * Frame player for the current character; each enter replaces it and releases the old one, and
     * detach releases it and sets it to null.
     */
    private var frameAnimation: FrameAnimationRunner? = null
    /**
     * Holds only the latest enter or exit sequence; resetAnimatorSet cancels it before a new one
     * is built, so two sequences never drive the views at once.
     */
    private var animatorSet: AnimatorSet? = null
    /**
     * Set before anything is cancelled on detach, so end listeners fired by cancellation return
     * early instead of starting new animations; cleared again on re-attach.
     */
    private var detached: Boolean = false

    /**
     * Reposts itself on loadingTitleTv every 700 ms whether or not the layout is visible; only
     * removeCallbacks stops it.
     */
    private val dotRunnable = Runnable {
        updateLoadingTitle()
        scheduleDotUpdate()
    }

    private fun log(message: String) {
        DebugLog.debug("$TAG, $message")
    }

    /**
     * Cycles through the initial state, then ".  " → ".. " → "..." → ".  " (".  " falls into the
     * else branch); every value produced is three characters, padded with spaces, so the title
     * length stays constant.
     */
    private fun getDotText(): String {
        dotState = when (dotState) {
            "" -> ".  "
            ".. " -> "..."
            "..." -> ".  "
            else -> ".. "
        }
        return dotState
    }

    private fun updateLoadingTitle() {
        loadingTitleTv.text = loadingText + getDotText()
    }

    private fun scheduleDotUpdate() {
        loadingTitleTv.postDelayed(dotRunnable, 700L)
    }

    /**
     * Cancelling before removing listeners lets the old set's listeners still see the cancel;
     * callers then fill and start the new empty set.
     */
    private fun resetAnimatorSet() {
        animatorSet?.cancel()
        animatorSet?.removeAllListeners()
        animatorSet = AnimatorSet()
    }

    /**
     * currentIndex starts at -1, so the first call returns 0, and with three entries the results
     * run 0, 1, 2, 0, ...; callers use this position to look up the resource id.
     */
    private fun getNextCharacterIndex(): Int {
        currentIndex += 1
        if (currentIndex >= frameArrays.size) {
            currentIndex = 0
        }
        return currentIndex
    }

    /**
     * index is an array resource id taken from frameArrays, not a position. The background grows
     * 0→1.1 in 250 ms; next, the background settles 1.1→1 (100 ms) while the image grows 0→1.1
     * (150 ms); then the image settles to 1 in 150 ms.
     */
    private fun animateCharacterEnter(index: Int) {
        val bgAnim1 = ObjectAnimator.ofPropertyValuesHolder(
            loadingBgView,
            PropertyValuesHolder.ofFloat("scaleX", 0f, 1.1f),
            PropertyValuesHolder.ofFloat("scaleY", 0f, 1.1f)
        ).setDuration(250)
        val bgAnim2 = ObjectAnimator.ofPropertyValuesHolder(
            loadingBgView,
            PropertyValuesHolder.ofFloat("scaleX", 1.1f, 1f),
            PropertyValuesHolder.ofFloat("scaleY", 1.1f, 1f)
        ).setDuration(100)
        val loadingIvAnim1 = ObjectAnimator.ofPropertyValuesHolder(
            loadingIv,
            PropertyValuesHolder.ofFloat("scaleX", 0f, 1.1f),
            PropertyValuesHolder.ofFloat("scaleY", 0f, 1.1f)
        ).setDuration(150)
        val loadingIvAnim2 = ObjectAnimator.ofPropertyValuesHolder(
            loadingIv,
            PropertyValuesHolder.ofFloat("scaleX", 1.1f, 1f),
            PropertyValuesHolder.ofFloat("scaleY", 1.1f, 1f)
        ).setDuration(150)

        bgAnim1.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // Fires when the background pop ends, so the frame animation starts while the image is
            // still scaling in.
            override fun onAnimationEnd(animation: Animator) {
                log("characterEnter bgAnim1 onAnimationEnd111")
                if (detached) {
                    return
                }
                log("characterEnter bgAnim1 onAnimationEnd222")
                // The new runner is created before the old one is released and is swapped in
                // before it starts.
                val newFrameAnimation = FrameAnimator.create(loadingIv, index, 7)
                frameAnimation?.release()
                frameAnimation = newFrameAnimation
                frameAnimation?.setAnimationListener(object : FrameAnimator.FrameAnimationListener {
                    override fun onAnimationRepeat() {
                        log("onAnimationRepeat")
                    }

                    override fun onFrameChanged(frameIndex: Int, bitmap: Bitmap?) {
                        log("onUpdate")
                    }

                    // Because the runner stops at its end, this fires once per character and hands
                    // control to the exit, which keeps the loop going.
                    override fun onAnimationEnd() {
                        log("AnimationStopped")
                        animateCharacterExit()
                    }
                })
                frameAnimation?.setStopAtEnd(true)
                frameAnimation?.start()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })


        resetAnimatorSet()
        animatorSet?.apply {
            val loadingIvAnim = AnimatorSet()
            loadingIvAnim.playTogether(bgAnim2, loadingIvAnim1)
            playSequentially(bgAnim1, loadingIvAnim, loadingIvAnim2)
            start()
        }

    }

    /**
     * The image shrinks 1→0 over 250 ms inside animatorSet; the background shrink starts 100 ms
     * later as a separate animator, so both finish at about 250 ms, and the background's end
     * listener starts the next character.
     */
    private fun animateCharacterExit() {
        val bgAnim1 = ObjectAnimator.ofPropertyValuesHolder(
            loadingBgView,
            PropertyValuesHolder.ofFloat("scaleX", 1f, 0f),
            PropertyValuesHolder.ofFloat("scaleY", 1f, 0f)
        ).setDuration(150)
        bgAnim1.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                log("characterExit bgAnim1 onAnimationEnd111")
                // Hiding or detaching ends the loop here. bgAnim1 runs outside animatorSet, so
                // resetting or cancelling the set does not stop it, and this check is what guards
                // it.
                if (detached || visibility != View.VISIBLE) {
                    return
                }
                val nextCharacterIndex = getNextCharacterIndex()
                animateCharacterEnter(frameArrays[nextCharacterIndex])
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        val loadingIvAnim1 = ObjectAnimator.ofPropertyValuesHolder(
            loadingIv,
            PropertyValuesHolder.ofFloat("scaleX", 1f, 0f),
            PropertyValuesHolder.ofFloat("scaleY", 1f, 0f)
        ).setDuration(250)
        resetAnimatorSet()
        animatorSet?.apply {
            play(loadingIvAnim1)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    postDelayed({
                        bgAnim1.start()
                    }, 100)
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            start()
        }
    }

    init {
        val rootView = View.inflate(mContext, R.layout.bb_loading_layout, this)
        loadingBgView = rootView.requireViewById(R.id.loadingBgView)
        loadingIv = rootView.requireViewById(R.id.loadingIv)
        loadingTitleTv = rootView.requireViewById(R.id.loadingTitleTv)
        ivClose = rootView.requireViewById(R.id.ivClose)
        // The close button stays hidden until setOnCloseListener gives it a click handler.
        ivClose.visibility = GONE

        GradientShapeBuilder.createDetached()
            .shape(GradientDrawable.OVAL)
            .colorRes(R.color.loading_circle_bg)
            .applyTo(loadingBgView)

        // Both views start at scale 0 so the first enter grows them from nothing instead of
        // jumping.
        loadingBgView.scaleX = 0f
        loadingBgView.scaleY = 0f
        loadingIv.scaleX = 0f
        loadingIv.scaleY = 0f
        // Both pivot coordinates are multiplied by the same 0.8 factor on large screens.
        loadingIv.pivotX = AutoLayoutCompat.scaleFloat(350) * (if (UIUtil2.isLargeScreen()) 0.8f else 1f)
        loadingIv.pivotY = AutoLayoutCompat.scaleFloat(513) * (if (UIUtil2.isLargeScreen()) 0.8f else 1f)

        // A notch size of 0 falls back to 20, so the close button always keeps a top margin.
        val topMargin = NotchScreenUtil.getNotchSize(AppContextHolder.getContext()).toFloat().let {
            when (it) {
                0f -> 20f
                else -> it
            }
        }

        AutoLayoutCompat.setFrameSizeAndMarginsWithUnit(ivClose, 0f, 0f, topMargin, 15f, 0f, 0f)
        updateLoadingTitle()
        // The dots start ticking at construction, even though the layout begins GONE.
        scheduleDotUpdate()
        setVisibility(View.GONE)
    }

    override fun hideLoading() {
        HandlerUtil.runOnUiThread {
            log("hideLoading 1111")

            // Returning early makes repeated hides no-ops, so endEvent is not sent twice for one
            // show.
            if (View.GONE == visibility) {
                return@runOnUiThread
            }

            this@BBLoadingLayout.visibility = View.GONE

            postHideLoading()

        }
    }

    fun postHideLoading() {
        HandlerUtil.runOnUiThread {
            log("hideLoading 2222")

            // The runner is stopped, not released; the next enter or a detach releases it. The
            // paused set is replaced by resetAnimatorSet on the next show.
            frameAnimation?.markStopped()
            animatorSet?.pause()

            // Ends the timed event that postShowLoading started with the same key.
            AnalysisManager.aiolos().endEvent("J6D92D43C_C9E9_4C3D_E0BE_72BB5EDFE2BD")
        }
    }

    override fun onDetachedFromWindow() {
        log("onDetachedFromWindow")
        loadingTitleTv.removeCallbacks(dotRunnable)
        detached = true
        // Cancels the running sequence and strips its listeners; the empty set this leaves behind
        // is then cancelled and dropped, so no set survives detach.
        resetAnimatorSet()
        animatorSet?.cancel()
        animatorSet = null
        frameAnimation?.release()
        frameAnimation = null
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only a re-attach restarts; the first attach keeps what init and showLoading started.
        if (!detached) {
            return
        }
        detached = false
        // Removing first guarantees only one pending tick, even if an earlier one was still
        // queued.
        loadingTitleTv.removeCallbacks(dotRunnable)
        scheduleDotUpdate()
        // Only a visible layout resumes the character loop; a hidden one waits for showLoading.
        if (visibility == View.VISIBLE) {
            animateCharacterEnter(frameArrays[getNextCharacterIndex()])
        }
    }

    fun setOnCloseListener(listener: OnClickListener) {
        ivClose.setOnClickListener(listener)
        ivClose.visibility = VISIBLE
    }

    override fun showLoading() {
        log("showLoading 1111")
        HandlerUtil.runOnUiThread {
            log("showLoading 1111")

            // If already visible, no second loop starts and no duplicate startEvent is recorded.
            if (this@BBLoadingLayout.visibility == View.VISIBLE) {
                return@runOnUiThread
            }
            postShowLoading()
        }
    }

    /**
     * Does no visibility check of its own, so calling it directly while visible restarts the enter
     * (cancelling the running set) and records the events again.
     */
    fun postShowLoading() {
        HandlerUtil.runOnUiThread {
            this@BBLoadingLayout.visibility = View.VISIBLE
            log("showLoading 2222")

            AnalysisManager.aiolos().recordEvent("D539EAEBB_F825_4E0E_430D_15E66338F798")
            AnalysisManager.aiolos().startEvent("J6D92D43C_C9E9_4C3D_E0BE_72BB5EDFE2BD")
            val nextCharacterIndex = getNextCharacterIndex()
            val characterArrayId = frameArrays[nextCharacterIndex]
            animateCharacterEnter(characterArrayId)
        }

    }

}
