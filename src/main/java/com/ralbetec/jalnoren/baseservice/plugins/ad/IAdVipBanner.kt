/*
 * Declares a VIP banner slot with two show overloads, one anchored only to an Activity and one
 * that also takes x and y coordinates. It also has onActivate for a ViewGroup and destroy for
 * teardown, separate from close.
 */
package com.ralbetec.jalnoren.baseservice.plugins.ad

import android.app.Activity
import android.view.ViewGroup

interface IAdVipBanner {
    /**
     * 加载广告
     */
    fun load()

    /**
     * 广告是否已加载
     */
    fun isLoaded():Boolean

    /**
     * 显示广告
     */
    fun show(activity: Activity?, listener: AdActionListener? = null)

    /**
     * 显示广告
     */
    fun show(activity: Activity?, x: Int, y: Int, listener: AdActionListener?){

    }

    /**
     * 关闭广告
     */
    fun close(activity: Activity?)

    /**
     * 激活广告
     */
    fun onActivate(group: ViewGroup?)

    /**
     * 销毁广告
     */
    fun destroy(activity: Activity?)

    object DEFAULT : IAdVipBanner{
        override fun load() {
        }

        override fun isLoaded(): Boolean {
            return false
        }

        override fun show(activity: Activity?, listener: AdActionListener?) {
        }

        // The positioned overload has an empty body on the interface, so an implementation that
        // skips it shows nothing through that path, and DEFAULT keeps that behavior.
        override fun show(activity: Activity?, x: Int, y: Int, listener: AdActionListener?) {
        }

        override fun close(activity: Activity?) {
        }

        override fun onActivate(group: ViewGroup?) {
        }

        override fun destroy(activity: Activity?) {
        }

    }
}
