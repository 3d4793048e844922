/*
 * Declares a pause-time video ad slot. isCanLoad gates load, and load reports through an optional
 * AdActionListener. show attaches the ad into a ViewGroup and returns whether it did, while close,
 * onResume and onPause follow the host activity.
 */
package com.ralbetec.jalnoren.baseservice.plugins.ad

import android.app.Activity
import android.view.ViewGroup

interface IAdMvPause {
    /**
     * 加载广告
     */
    fun load(listener: AdActionListener? = null)

    /**
     * 广告是否可加载
     */
    fun isCanLoad():Boolean

    /**
     * 显示广告
     */
    fun show(group: ViewGroup?): Boolean

    /**
     * 关闭广告
     */
    fun close(activity: Activity?)

    fun onResume(activity: Activity?)

    fun onPause(activity: Activity?)

    object DEFAULT : IAdMvPause{
        // DEFAULT answers false here, so callers that gate load on this check never start a load.
        override fun isCanLoad(): Boolean {
            return false
        }

        override fun load(listener: AdActionListener?) {
        }

        override fun show(group: ViewGroup?): Boolean {
            return false
        }

        override fun close(activity: Activity?) {
        }
        override fun onResume(activity: Activity?) {
        }

        override fun onPause(activity: Activity?) {
        }

    }
}
