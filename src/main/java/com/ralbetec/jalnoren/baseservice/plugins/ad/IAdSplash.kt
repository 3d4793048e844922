/*
 * Declares the launch splash slot. load runs either as a preload or a live fetch, depending on
 * isPreLoad. getLoadTimeOut gives the longest load wait, and show places the ad into a ViewGroup
 * with its own listener.
 */
package com.ralbetec.jalnoren.baseservice.plugins.ad

import android.app.Activity
import android.view.ViewGroup

interface IAdSplash {
    /**
     * 拉去闪屏首刷广告
     */
    fun load(isPreLoad: Boolean, listener: AdActionListener? = null)

    /**
     * 广告是否已加载
     */
    fun isLoaded(): Boolean

    /**
     * 显示
     */
    fun show(group: ViewGroup?, listener: AdActionListener? = null)

    /**
     * 广告最大的加载超时时间
     */
    fun getLoadTimeOut(): Long

    /**
     * 是否为全屏样式
     */
    fun isFullscreenStyle(): Boolean

    fun onDestroy(activity: Activity?)

    fun onPause(activity: Activity?)

    fun onResume(activity: Activity?)

    object DEFAULT : IAdSplash {
        override fun load(isPreLoad: Boolean, listener: AdActionListener?) {
        }

        override fun isLoaded(): Boolean {
            return false
        }

        override fun show(group: ViewGroup?, listener: AdActionListener?) {
        }

        // A zero from DEFAULT means a caller that bounds its wait by this value waits no time at
        // all.
        override fun getLoadTimeOut(): Long {
            return 0L
        }

        override fun isFullscreenStyle(): Boolean {
            return false
        }

        override fun onDestroy(activity: Activity?) {
        }

        override fun onPause(activity: Activity?) {
        }

        override fun onResume(activity: Activity?) {
        }

    }
}
