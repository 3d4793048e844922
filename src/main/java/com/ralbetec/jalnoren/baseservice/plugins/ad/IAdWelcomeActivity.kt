/*
 * Defines a welcome-screen ad contract that is loaded, checked with isLoaded, then shown into an
 * activity's parent view. The DEFAULT object never loads and reports every show as failed.
 */
package com.ralbetec.jalnoren.baseservice.plugins.ad

import android.app.Activity
import android.view.ViewGroup

interface IAdWelcomeActivity {
    fun isLoaded(): Boolean
    fun load()
    /**
     * Returns whether the ad was shown. The two-argument overload below omits adFitType, and
     * DEFAULT answers false to both.
     */
    fun show(activity: Activity?, parent: ViewGroup?, adFitType: String): Boolean
    fun show(activity: Activity?, parent: ViewGroup?): Boolean
    object DEFAULT : IAdWelcomeActivity {
        override fun isLoaded(): Boolean {
            return false
        }

        override fun load() {
        }

        override fun show(activity: Activity?, group: ViewGroup?): Boolean{
            return false
        }
        override fun show(activity: Activity?, group: ViewGroup?, adFitType: String): Boolean{
            return false
        }
    }
}
