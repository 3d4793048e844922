/*
 * Derives one lifecycle for the whole process by counting started and resumed activities through
 * callbacks registered on the Application, and passes every activity to `RunningAppProcessAssist`.
 * `attach`, reached once through `init`, creates a main-looper handler, moves the registry to
 * CREATED and registers the callbacks. The first start emits ON_START and the first resume emits
 * ON_RESUME. When the resumed count drops to zero, ON_PAUSE and ON_STOP wait `TIMEOUT_MS`, so a
 * switch between activities within that window sends no events. The flags `pauseSent` and
 * `stopSent` keep each event from repeating within one transition.
 */
package com.ralbetec.android.util.process

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import kotlin.jvm.JvmStatic

class BBProcessLifecycleOwner private constructor() : LifecycleOwner {
    companion object {
        /**
         * Delay in milliseconds between the last activity pausing and ON_PAUSE/ON_STOP being sent.
         */
        @VisibleForTesting
        internal const val TIMEOUT_MS = 700L

        private val newInstance = BBProcessLifecycleOwner()

        @JvmStatic
        fun get(): LifecycleOwner = newInstance

        // called by BBProcessHelper.init
        @JvmStatic
        fun init(context: Application) {
            newInstance.attach(context)
        }
    }

    private var startedCounter = 0
    private var resumedCounter = 0
    /**
     * Both flags start true, so the very first start and resume emit ON_START and ON_RESUME.
     */
    private var pauseSent = true
    private var stopSent = true
    private var handler: Handler? = null
    private val registry = LifecycleRegistry(
        this
    )


    /**
     * Pause is dispatched before stop because `dispatchStopIfNeeded` needs `pauseSent` to be true.
     */
    private val delayedPauseRunnable = Runnable {
        dispatchPauseIfNeeded()
        dispatchStopIfNeeded()
    }


    /**
     * The Lifecycle for the whole application process. Note that if your application has
     * multiple processes, this provider does not know about other processes.
     */
    override val lifecycle: Lifecycle get() = registry


    private fun activityPaused() {
        resumedCounter--
        if (resumedCounter == 0) {
            // Until `attach` sets `handler`, this post is skipped and no ON_PAUSE follows.
            handler?.postDelayed(
                delayedPauseRunnable,
                TIMEOUT_MS
            )
        }
    }

    private fun activityResumed() {
        resumedCounter++
        if (resumedCounter == 1) {
            // Example: A pauses (count 0, runnable posted), then B resumes within 700 ms (count
            // 1). `pauseSent` is still false, so the pending runnable is removed and neither
            // ON_PAUSE nor ON_RESUME is sent.
            if (pauseSent) {
                registry.handleLifecycleEvent(
                    Lifecycle.Event.ON_RESUME
                )
                pauseSent = false
            } else {
                handler?.removeCallbacks(delayedPauseRunnable)
            }
        }
    }

    private fun activityStarted() {
        startedCounter++
        if (startedCounter == 1 && stopSent) {
            registry.handleLifecycleEvent(
                Lifecycle.Event.ON_START
            )
            stopSent = false
        }
    }

    private fun activityStopped() {
        // ON_STOP is sent here only if the delayed pause already ran; otherwise the delayed
        // runnable sends it after ON_PAUSE.
        startedCounter--
        dispatchStopIfNeeded()
    }

    private fun dispatchPauseIfNeeded() {
        // Rechecked at run time, so a resume that arrived in the meantime prevents ON_PAUSE.
        if (resumedCounter == 0) {
            pauseSent = true
            registry.handleLifecycleEvent(
                Lifecycle.Event.ON_PAUSE
            )
        }
    }

    private fun dispatchStopIfNeeded() {
        if (startedCounter == 0 && pauseSent) {
            registry.handleLifecycleEvent(
                Lifecycle.Event.ON_STOP
            )
            stopSent = true
        }
    }


    private fun attach(application: Application) {
        handler = Handler(Looper.getMainLooper())
        registry.handleLifecycleEvent(
            Lifecycle.Event.ON_CREATE
        )
        // Created, started and resumed add the activity to `RunningAppProcessAssist`; paused,
        // stopped and destroyed remove it.
        application.registerActivityLifecycleCallbacks(object : EmptyActivityLifecycleCallbacks() {
            override fun onActivityResumed(activity: Activity) {
                RunningAppProcessAssist.addActivity(activity)
                activityResumed()
            }

            override fun onActivityPaused(activity: Activity) {
                RunningAppProcessAssist.removeActivity(activity)
                activityPaused()
            }

            override fun onActivityStopped(activity: Activity) {
                RunningAppProcessAssist.removeActivity(activity)
                activityStopped()
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                RunningAppProcessAssist.addActivity(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                // The base implementation is empty.
                super.onActivityDestroyed(activity)
                RunningAppProcessAssist.removeActivity(activity)
            }

            override fun onActivityStarted(activity: Activity) {
                RunningAppProcessAssist.addActivity(activity)
                activityStarted()
            }
        })
    }

}
