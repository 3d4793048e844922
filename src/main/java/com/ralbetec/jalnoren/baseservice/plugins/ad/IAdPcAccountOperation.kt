/*
 * Declares an account-settings ad slot with two display paths: onBannerActivate is handed a
 * ViewGroup, while show takes an Activity and an optional listener. DEFAULT ignores both and
 * reports nothing loaded.
 */
package com.ralbetec.jalnoren.baseservice.plugins.ad

import android.app.Activity
import android.view.ViewGroup

interface IAdPcAccountOperation {
    fun load()

    fun isLoaded(): Boolean

    fun onBannerActivate(group: ViewGroup?)

    fun show(activity: Activity?, listener: AdActionListener?=null)

    fun close(activity: Activity?)

    object DEFAULT : IAdPcAccountOperation{
        override fun load() {
        }

        override fun isLoaded(): Boolean {
            return false
        }

        override fun onBannerActivate(group: ViewGroup?) {
        }

        override fun show(activity: Activity?, listener: AdActionListener?) {
        }

        override fun close(activity: Activity?) {
        }

    }
}
