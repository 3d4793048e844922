/*
 * Holds the application Context set by init and offers a debug-only logging helper. Reading
 * context before init throws, since mContext is lateinit. init stores the context before calling
 * BBPathUtil.init.
 */
package com.ralbetec.jalnoren.utils

import android.content.Context

import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.utils.core.InnerLog

object Utils {

    private lateinit var mContext: Context

    val context: Context
        get() = mContext

    fun init(context: Context) {
        mContext = context
        BBPathUtil.init()
    }

    /**
     * 快速打LOG
     * tag: 一级Tag
     * message: LOG内容
     * secondTags: 二级Tag
     */
    fun log(tag: String, message: String, vararg secondTags: String) {
        // Returns early outside debug mode. Second-level tags are wrapped in 「」 and prefixed:
        // log("T", "m", "a", "b") logs 「a」「b」m under T.
        if (!AppContextHolder.isDebug()) return
        var secTag = ""
        for (index in secondTags.indices) {
            secTag += "「${secondTags[index]}」"
        }
        LogUtil.d(tag, secTag + message)
    }

    fun setLogTag(tag: String) {
        InnerLog.setTag(tag)
    }

}
