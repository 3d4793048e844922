/*
 * Defines a welcome-screen interstitial ad contract covering readiness, show and close, an
 * optional action listener, activity pause and resume hooks, and audio release. The DEFAULT object
 * does nothing: it is never loaded, has no listener and fails every show.
 */
package com.ralbetec.jalnoren.baseservice.plugins.ad

import android.app.Activity

interface IAdWelcomeInsert {
    fun isLoaded(): Boolean
    fun setActionListener(listener: AdActionListener)
    fun getActionListener(): AdActionListener?
    fun show(): Boolean
    fun close()
    fun onPause(activity: Activity?)
    fun onResume(activity: Activity?)

    fun releaseAudio()
    /**
     * Because DEFAULT keeps no state, setActionListener discards the listener and a following
     * getActionListener still returns null.
     */
    object DEFAULT : IAdWelcomeInsert {
        override fun isLoaded(): Boolean {
            return false
        }

        override fun setActionListener(actionListener: AdActionListener) {
        }

        // Nothing? is a valid override of AdActionListener? because null is its only value.
        override fun getActionListener(): Nothing? {
            return null
        }

        override fun show(): Boolean {
            return false
        }

        override fun close() {
        }

        override fun onPause(activity: Activity?) {
        }

        override fun onResume(activity: Activity?) {
        }

        override fun releaseAudio() {
        }

    }
}
