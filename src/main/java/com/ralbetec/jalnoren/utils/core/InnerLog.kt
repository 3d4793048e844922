/*
 * Wraps LogUtil with logging that runs only when AppContextHolder.isDebug() is true. All calls
 * share one tag, and setTag replaces it for every later call.
 */
package com.ralbetec.jalnoren.utils.core

import android.text.TextUtils
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.base.proxy.LogUtil

internal object InnerLog {
    private var TAG = "bb_utils"

    fun e(str: String?) {
        if (AppContextHolder.isDebug()) {
            if (!TextUtils.isEmpty(str)) {
                LogUtil.e(TAG, str)
            }
        }
    }

    fun log(message: String, vararg secondTags: String) {
        if (AppContextHolder.isDebug()) {
            var tag = ""
            secondTags.forEach {
                // Secondary tags are prefixed in order, so log("hi", "x", "y") writes 「x」「y」hi.
                tag = "$tag「$it」"
            }
            tag = "$tag$message"
            LogUtil.d(TAG, tag)
        }
    }

    fun logFun(tag: String, msgFunc: () -> String, vararg secondTags: String) {
        if (AppContextHolder.isDebug()) {
            var tagStr = ""
            secondTags.forEach {
                tagStr = "$tagStr「$it」"
            }
            // msgFunc is invoked only when isDebug is true, so a costly message is never built
            // otherwise.
            tagStr = "$tagStr${msgFunc.invoke()}"
            LogUtil.d(tag, tagStr)
        }
    }

    fun setTag(tag: String) {
        TAG = tag
    }

    fun e(t: Throwable?, tag: String? = "") {
        if (AppContextHolder.isDebug()) {
            // A non-empty tag adds a separate line naming the failing feature before the throwable
            // is logged.
            if (!TextUtils.isEmpty(tag)) {
                LogUtil.e(
                    TAG, "「$tag」" + "功能出现奔溃——————>"
                )
            }
            LogUtil.e(TAG, t)
        }
    }
}
