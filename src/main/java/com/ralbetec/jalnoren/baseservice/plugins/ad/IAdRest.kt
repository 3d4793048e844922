/*
 * Declares a rest-time ad slot that is shown over an Activity with an optional AdActionListener
 * and closed with a force flag. onBannerActivate passes a ViewGroup for preloading and rotation,
 * and onResume and onPause relay the activity lifecycle.
 */
package com.ralbetec.jalnoren.baseservice.plugins.ad

import android.app.Activity
import android.view.ViewGroup

interface IAdRest {

    /**
     * 加载广告
     */
    fun load()

    /**
     * 显示广告
     */
    fun show(activity: Activity?, listener: AdActionListener? = null)

    /**
     * 关闭广告
     */
    fun close(activity: Activity?, force: Boolean)

    /**
     * 广告是否已加载
     */
    fun isLoaded():Boolean

    /**
     * banner轮播器激活，做广告预加载 和轮播控制
     */
    fun onBannerActivate(group: ViewGroup?)

    fun onResume(activity: Activity?)

    fun onPause(activity: Activity?)

    /**
     * IAdBase returns this one object from both the rest and restNight accessors, so both share
     * this fallback.
     */
    object DEFAULT : IAdRest{
        override fun load() {
        }

        override fun show(activity: Activity?, listener: AdActionListener?) {
        }

        override fun close(activity: Activity?, force: Boolean) {
        }

        override fun isLoaded(): Boolean {
            return false
        }

        override fun onBannerActivate(group: ViewGroup?) {
        }

        override fun onResume(activity: Activity?) {
        }

        override fun onPause(activity: Activity?) {
        }

    }
}
