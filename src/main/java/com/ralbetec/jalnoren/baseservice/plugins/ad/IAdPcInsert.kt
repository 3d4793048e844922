/*
 * Declares an in-use PC insert slot with the same load, isLoaded, show, close and releaseAudio
 * contract as IAdPcExitInsert. It is kept as a separate type so the two slots can be backed by
 * different implementations.
 */
package com.ralbetec.jalnoren.baseservice.plugins.ad

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

interface IAdPcInsert  {
    /**
     * 加载广告
     */
    fun load(listener: AdActionListener? = null)

    /**
     * 广告位是否已加载
     * isLoaded = true 广告位加载成功，广告没有展示过
     * isLoaded = false 未加载，或已展示
     */
    fun isLoaded(): Boolean

    /**
     * 显示广告，广告位展示成功，返回true
     */
    fun show(group: ViewGroup?): Boolean

    /**
     * 关闭广告
     */
    fun close(context: Context?)

    /**
     * 开关控制释放当前活跃广告音效
     */
    fun releaseAudio()

    fun onResume(activity: Activity?)

    fun onPause(activity: Activity?)

    /**
     * Every method is a no-op and both Boolean queries return false, so a caller never reaches a
     * shown state through this object.
     */
    object DEFAULT: IAdPcInsert{
        override fun isLoaded(): Boolean {
            return false
        }

        override fun load(listener: AdActionListener?) {
        }

        override fun show(group: ViewGroup?): Boolean {
            return false
        }

        override fun close(context: Context?) {
        }

        override fun releaseAudio() {
        }

        override fun onResume(activity: Activity?) {
        }

        override fun onPause(activity: Activity?) {
        }

    }
}
