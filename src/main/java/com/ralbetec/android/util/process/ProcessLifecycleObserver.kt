package com.ralbetec.android.util.process

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Follows [BBProcessLifecycleOwner]: foreground once an activity starts or resumes, background after
 * the held-back pause or stop; null while no activity has started yet.
 */
object ProcessLifecycleObserver : LifecycleEventObserver {

    @Volatile
    private var foreground: Boolean? = null

    private var registered = false

    @JvmStatic
    fun register() {
        if (registered) return
        registered = true
        BBProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    @JvmStatic
    fun isForeground(): Boolean? = foreground

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START, Lifecycle.Event.ON_RESUME -> foreground = true
            Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP -> foreground = false
            else -> {}
        }
    }
}
