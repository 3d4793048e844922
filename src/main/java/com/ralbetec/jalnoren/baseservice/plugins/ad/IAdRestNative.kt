/*
 * Declares a full-screen native rest slot with the same methods as IAdRest, except that show
 * reports through an IAdCarouselLoadListener instead of an AdActionListener. Callers therefore
 * supply a different callback type for this slot.
 */
package com.ralbetec.jalnoren.baseservice.plugins.ad

import android.app.Activity
import android.view.ViewGroup

interface IAdRestNative {
    /**
     * 加载广告
     */
    fun load()

    /**
     * 显示广告
     */
    fun show(activity: Activity?, listener: IAdCarouselLoadListener? = null)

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
     * Every method is empty and the listener passed to show is dropped, so nothing is ever
     * reported back to it.
     */
    object DEFAULT : IAdRestNative{
        override fun load() {
        }

        override fun show(activity: Activity?, listener: IAdCarouselLoadListener?) {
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
