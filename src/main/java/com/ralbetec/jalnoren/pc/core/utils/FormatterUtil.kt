/*
 * Formats byte counts with the platform Formatter, then rewrites Chinese unit names to Latin
 * letters so sizes read the same whatever the locale produced. Both public methods share that
 * rewrite step.
 */
package com.ralbetec.jalnoren.pc.core.utils

import android.content.Context
import android.text.format.Formatter
import com.ralbetec.jalnoren.base.proxy.LogUtil

/**
 *  文件大小格式化工具类
 */

object FormatterUtil {

    const val TAG = "FormatterUtil_TAG"

    fun formatFileSize(context: Context?, sizeByte: Long): String {
        val byteStr = Formatter.formatFileSize(context, sizeByte)
        return replaceChineseUnit(byteStr)
    }

    fun formatShortFileSize(context: Context?, sizeByte: Long): String {
        val byteStr = Formatter.formatShortFileSize(context, sizeByte)
        return replaceChineseUnit(byteStr)
    }


    /**
     *  存在中文替换中文
     */
    private fun replaceChineseUnit(byteStr: String): String {
        // Only output that contains the byte unit is rewritten; for example "1.5 兆字节" becomes "1.5
        // MB". The when stops at the first prefix it finds, so at most one prefix is replaced,
        // checked in the order M, G, K, T. Text without the byte unit is returned as is.
        if (byteStr.contains("字节")) {
            LogUtil.d(TAG, "存在中文 替换前字符 $byteStr")
            var temp = byteStr.replace("字节", "B")
            temp = when {
                temp.contains("兆") -> {
                    temp.replace("兆", "M")
                }
                temp.contains("吉") -> {
                    temp.replace("吉", "G")
                }
                temp.contains("千") -> {
                    temp.replace("千", "K")
                }
                temp.contains("太") -> {
                    temp.replace("太", "T")
                }
                else -> {
                    temp
                }
            }
            LogUtil.d(TAG, "替换后字符 $temp")
            return temp
        } else {
            LogUtil.d(TAG, "不存在中文")
        }
        return byteStr
    }

}
