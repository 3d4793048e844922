/*
 * Formats a millisecond timestamp as a yyyy/MM/dd string in the default locale and time zone. If
 * formatting throws, the trace is printed and the empty initial value is returned.
 */
package com.ralbetec.jalnoren.pc.core.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DataUtil {

    /**
     * 传入时间戳获取时间字符串
     */
    fun getDateStr(createTime: Long): String {
        var dateStr = ""
        try {
            val sdf = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
            dateStr = sdf.format(Date(createTime))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return dateStr
    }
}
