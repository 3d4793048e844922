/*
 * Declares an ad slot that hands out material instead of drawing itself. getData returns
 * third-party data as an AdMediaBean, getView builds a view from caller-supplied close and click
 * views, and getThirdView builds one from ad text with a String click callback. load, isLoaded and
 * a forced close manage the slot around these calls.
 */
package com.ralbetec.jalnoren.baseservice.plugins.ad

import android.app.Activity
import android.content.Context
import android.view.View
import com.ralbetec.jalnoren.baseservice.bean.AdMediaBean

interface IAdShutdown {
    /**
     * 加载广告
     */
    fun load()

    fun onResume(activity: Activity?)

    fun onPause(activity: Activity?)

    /**
     * 第三方广告联盟数据
     */
    fun getData(): AdMediaBean?


    /**
     * 关闭广告
     */
    fun close(context: Context?, force: Boolean)

    /**
     * 广告是否已加载
     */
    fun isLoaded():Boolean

    /**
     * 返回广告视图
     */
    fun getView(closeViewList:List<View>, clickViewList:List<View>):View?

    fun getThirdView(onClick:(String)->Unit, adText:String):View?

    object DEFAULT : IAdShutdown{
        override fun load() {
        }

        override fun onResume(activity: Activity?) {

        }

        override fun onPause(activity: Activity?) {

        }

        // The Nothing? return type still satisfies AdMediaBean? through covariance, and it leaves
        // null as the only possible result.
        override fun getData(): Nothing? {
            return null
        }

        override fun close(context: Context?, force: Boolean) {
        }

        override fun isLoaded(): Boolean {
            return false
        }

        override fun getView(closeViewList: List<View>, clickViewList: List<View>): Nothing? {
            return null
        }

        override fun getThirdView(onClick: (String) -> Unit, adText: String): Nothing? {
            return null
        }

    }
}
