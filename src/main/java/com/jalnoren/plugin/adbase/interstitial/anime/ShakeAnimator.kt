/*
 * Swings a view left and right on its translationX with an endlessly repeating ObjectAnimator, and
 * tracks whether that swing is running. start() builds a new animator after cancelling any earlier
 * one. pause, resume and cancel act on the current animator, and its listener puts the view back
 * at offset zero when the animation ends or is cancelled.
 */
package com.jalnoren.plugin.adbase.interstitial.anime

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.taldavex.magina.autolayout.util.AutoLayoutCompat

/**
 * 摇头动画
 */
class ShakeAnimator(private val view: View) {
    private var animator: ObjectAnimator? = null
    /**
     * Set true by the listener when the animation starts and cleared by pause, end and cancel;
     * resume recomputes it from isStarted.
     */
    private var running = false
    private var endCallback: (() -> Unit)? = null

    fun resume() {
        animator?.resume()
        running = animator?.isStarted == true
    }

    fun cancel() {
        animator?.cancel()
        animator = null
    }

    fun pause() {
        animator?.pause()
        running = false
    }

    fun setEndCallback(listener: (() -> Unit)) {
        endCallback = listener;
    }

    fun isRunning(): Boolean {
        return running
    }

    fun start(
        maxOffSet: Float = 30f,
        intervalTime: Long = 1500L,
        repeatMode: Int = ValueAnimator.REVERSE,
        needStart: Boolean = true
    ) {
        // Cancelling a running earlier animator first keeps a single animator driving the view,
        // and its cancel listener returns the view to offset zero.
        cancel()
        // With maxOffSet 9 the view moves from -9 to +9 times the scaled size of one unit and, in
        // REVERSE mode, back again, each leg lasting intervalTime ms.
        animator = ObjectAnimator.ofFloat(
            view,
            "translationX",
            -maxOffSet * AutoLayoutCompat.getScaledPixels(1),
            maxOffSet * AutoLayoutCompat.getScaledPixels(1)
        ).apply {
            duration = intervalTime
            repeatCount = ValueAnimator.INFINITE
            this.repeatMode = repeatMode
            interpolator = AccelerateDecelerateInterpolator()
            addListener(object : AnimatorListenerAdapter() {

                override fun onAnimationStart(animation: Animator) {
                    running = true
                }

                // Because repeatCount is infinite, this runs only after cancel() or end().
                // ValueAnimator calls onAnimationEnd after onAnimationCancel, so endCallback also
                // fires on cancel.
                override fun onAnimationEnd(animation: Animator) {
                    running = false
                    view.translationX = 0f
                    endCallback?.invoke();
                }

                override fun onAnimationCancel(animation: Animator) {
                    running = false
                    view.translationX = 0f
                }

            })
            if (needStart) {
                start()
            }
        }
    }
}
