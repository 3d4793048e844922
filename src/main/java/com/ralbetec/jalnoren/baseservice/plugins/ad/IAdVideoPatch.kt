/*
 * Declares a video patch slot that supplies a View instead of drawing into a container. The result
 * of getView is nullable, so callers must handle having no view, and recordFirstPlayMvTime lets
 * the host mark the first playback.
 */
package com.ralbetec.jalnoren.baseservice.plugins.ad

import android.app.Activity
import android.content.Context
import android.view.View

interface IAdVideoPatch {
    fun load()

    fun getView(listener: AdActionListener? = null):View?

    fun close(context: Context?)

    /**
     * It takes no parameters, so the implementation must read the time itself when this is called.
     */
    fun recordFirstPlayMvTime()

    fun isLoaded():Boolean

    fun onResume(activity: Activity?)

    fun onPause(activity: Activity?)

    fun onDestroy(activity: Activity?)

    object DEFAULT : IAdVideoPatch{
        override fun load() {
        }

        override fun getView(listener: AdActionListener?): Nothing? {
            return null
        }

        override fun close(context: Context?) {
        }

        override fun recordFirstPlayMvTime() {
        }

        override fun isLoaded(): Boolean {
            return false
        }

        override fun onResume(activity: Activity?) {
        }

        override fun onPause(activity: Activity?) {
        }

        override fun onDestroy(activity: Activity?) {
        }

    }
}
