/*
 * Declares an activation-page ad slot shaped like IAdMvPause but without lifecycle hooks:
 * isCanLoad, load with an optional listener, show into a ViewGroup returning success, and close.
 */
package com.ralbetec.jalnoren.baseservice.plugins.ad

import android.app.Activity
import android.view.ViewGroup

interface IAdPcActivity {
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

    object DEFAULT : IAdPcActivity{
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

    }
}
