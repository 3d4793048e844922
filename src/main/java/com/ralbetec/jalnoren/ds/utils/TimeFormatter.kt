/*
 * Formats epoch milliseconds as date-time text with milliseconds; the shared SimpleDateFormat is
 * not thread-safe, hence the lock.
 */
package com.ralbetec.jalnoren.ds.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeFormatter {
    var sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA)

    fun format(time: Long): String {
        return synchronized(this) { sdf.format(Date(time)) }
    }
}
