/*
 * Formats, parses and compares dates and durations in milliseconds, using a fresh SimpleDateFormat
 * on each call. Parsing methods turn pattern strings into epoch millis before comparing or
 * dividing them. getCurrentTime passes 0 to getTime, which reads any non-positive value as "now".
 * Durations are zero-padded through a format string taken from resources via BBViewUtil.getString,
 * so that call needs the app context to be set up.
 */
package com.ralbetec.jalnoren.utils.time

import android.annotation.SuppressLint
import com.ralbetec.jalnoren.utils.DateFormatConstants
import com.ralbetec.jalnoren.utils.R
import com.ralbetec.jalnoren.utils.view.BBViewUtil
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * 时间辅助类
 */
class BBTimeUtil {
    companion object {
        /**
         * Unit constants are in milliseconds, so epoch differences can be divided by them
         * directly.
         */
        const val SECOND = 1000L
        const val MINUTE = 60 * 1000L
        const val HOUR = 60 * 60 * 1000L
        const val DAY = 24 * 60 * 60 * 1000L
        const val WEEK = 7 * 24 * 60 * 60 * 1000L

        @SuppressLint("DefaultLocale")
        private fun unitFormat(format: String, i: Long): String {
            return String.format(format, i)
        }

        /**
         * 比较两个时间是否晚于
         */
        fun compareTwoTime(
            startTime: String,
            endTime: String,
            format: String = DateFormatConstants.yyyyMMdd,
            isEqual: Boolean = true
        ): Boolean {
            // Uses the default locale and time zone; both strings must match the same pattern.
            val sdf = SimpleDateFormat(format)
            try {
                val dt1 = sdf.parse(startTime)
                val dt2 = sdf.parse(endTime)
                //是否包含相等
                return if (isEqual) {
                    // True when endTime is not before startTime, e.g. 20240101 vs 20240102 is
                    // true; a parse failure falls through to false.
                    dt2.time >= dt1.time
                } else {
                    dt2.time > dt1.time
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return false
        }

        /**
         * 获取格式化时间
         */
        fun getCurrentTime(format: String = DateFormatConstants.yyyyMMddHHmmss): String {
            return getTime(format, 0)
        }

        @Throws(ParseException::class)
        fun getDaysBetween(
            startTime: String,
            endTime: String,
            format: String = DateFormatConstants.yyyyMMdd
        ): Int {
            val sdf = SimpleDateFormat(format, Locale.getDefault())
            // Parsing both dates in UTC keeps daylight-saving shifts from making a day 23 or 25
            // hours long, which would skew the division.
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            val start = sdf.parse(startTime)?.time ?: 0L
            val end = sdf.parse(endTime)?.time ?: 0L
            // Integer division truncates, so 36 hours gives 1, and an end before the start gives a
            // negative count.
            return ((end - start) / DAY).toInt()
        }

        fun getDaysBetween(start: Long, end: Long): Int {
            return ((end - start) / DAY).toInt()
        }

        fun getTime(format: String = DateFormatConstants.yyyyMMddHHmmss, time: Long = 0): String {
            val sdf = SimpleDateFormat(format, Locale.getDefault())
            return if (time <= 0) {
                sdf.format(Date())
            } else {
                sdf.format(Date(time))
            }
        }

        // 判断时间戳是否是同一天
        fun isSameDay(time1: Long, time2: Long): Boolean {
            // Uses the default time zone, so two timestamps can share a day here yet differ in
            // UTC.
            val cal1: Calendar = Calendar.getInstance()
            cal1.timeInMillis = time1
            val cal2: Calendar = Calendar.getInstance()
            cal2.timeInMillis = time2
            val sameDay =
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                        cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)
            return sameDay
        }

        /**
         * 秒 转 时间段字符串（时:分:秒 或 分:秒），超过 99 小时返回空字符串
         */
        fun second2TimeString(allSec: Long): String {
            val format = BBViewUtil.getString(R.string.util_two_number)
            val min = allSec / 60
            // 125 seconds gives min 2 and sec 5, shown as minutes:seconds.
            if (min < 60) {
                val sec = allSec % 60
                return "${unitFormat(format, min)}:${unitFormat(format, sec)}"
            } else {
                val hour = min / 60
                if (hour > 99) return ""
                val mine = min % 60
                // For 3725 seconds, hour 1 and minute 2 leave second 3725 - 3600 - 120 = 5.
                val second = allSec - hour * 3600 - mine * 60
                return "${unitFormat(format, hour)}:${unitFormat(format, mine)}:${unitFormat(format, second)}"
            }
        }
    }
}
