/*
 * Runs a looping scale pulse on a view and keeps the animator in the view's own tag under
 * view_helper_pulse, so the tag also marks a running pulse; resetView clears that tag and puts the
 * scale back to 1.
 */
package com.jalnoren.managers

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import com.jalnoren.R

/**
 * A purchase button's gentle pulse: attach or applyButtonStyle starts it, resetView and release
 * stop it and put the view back to its size.
 */
object ViewHelper2 {
    @JvmStatic
    fun attach(view: View?) {
        // A tag already present means a pulse is running, so a second attach adds no second
        // animator.
        if (view == null || view.getTag(R.id.view_helper_pulse) != null) {
            return
        }
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.06f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.06f)
        )
        animator.duration = 600
        animator.repeatCount = ValueAnimator.INFINITE
        // With INFINITE and REVERSE the scale goes 1 to 1.06 in 600 ms and back again, a 1.2 s
        // cycle.
        animator.repeatMode = ValueAnimator.REVERSE
        view.setTag(R.id.view_helper_pulse, animator)
        animator.start()
    }

    @JvmStatic
    fun applyButtonStyle(view: View?) = attach(view)

    @JvmStatic
    fun resetView(view: View?) {
        if (view == null) {
            return
        }
        (view.getTag(R.id.view_helper_pulse) as? ValueAnimator)?.cancel()
        // Clearing the tag lets a later attach start again, and the scale is reset because cancel
        // leaves the view where the pulse stopped.
        view.setTag(R.id.view_helper_pulse, null)
        view.scaleX = 1f
        view.scaleY = 1f
    }

    @JvmStatic
    fun release(view: View?) = resetView(view)
}
