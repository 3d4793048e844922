/*
 * Small string helpers for two-digit padding, lenient parsing, truncation to a width measured with
 * a TextView's paint, weighted length counting and phone-number masking.
 */
package com.ralbetec.jalnoren.pc.core.utils

import android.graphics.Paint
import android.widget.TextView

object StringUtil {
    /**
     * 补0
     */
    fun fillZero(number: Int): String {
        // Only values below 10 get the leading zero: 7 gives "07", while 12 gives "12".
        return (if (number < 10) "0" else "") + number
    }

    /**
     * 去除前置的0
     */
    fun trimZero(number: String?): Int {
        // Null, empty or unparsable input all yield 0. For "09" one leading zero is dropped and 9
        // is returned.
        if (number.isNullOrEmpty()) return 0
        try {
            var result = number
            if (result.startsWith("0")) {
                result = result.substring(1)
            }
            return result.toInt()
        } catch (e: Exception) {
            return 0
        }
    }

    fun getMaxText(textView: TextView, text: String?): String? {
        if (text.isNullOrEmpty())
            return text
        return getMaxText(textView, text, textView.maxWidth.toFloat())
    }

    fun getMaxText(textView: TextView, text: String?, maxWidth: Float): String? {
        if (text.isNullOrEmpty()) //进行非空的判断
            return text
        val paint = textView.paint
        if (paint.measureText(text) < maxWidth)
            return text
        var result = ""
        // Adds characters one at a time and returns the longest prefix whose measured width does
        // not exceed maxWidth.
        text.toCharArray().forEach {
            if (paint.measureText("$result$it") > maxWidth)
                return result
            result += it
        }
        return result
    }

    // 汉字计2，其它字符计1
    fun chineseLength(value: String): Int {
        val pattern = "[\u4E00-\u9FA5]".toRegex()
        var result = 0
        for (i in value.indices) {
            val ch = value.substring(i, i + 1)
            result += when {
                // Each UTF-16 unit in U+4E00–U+9FA5 counts 2, so "ab中" gives 4.
                pattern.matches(ch) -> 2
                else -> 1
            }
        }
        return result
    }

    // 手机号加密
    fun mobileEncrypt(mobile: String?): String? {
        if (mobile.isNullOrEmpty()) {
            return mobile
        }
        return if (mobile.length != 11) {
            mobile
        } else mobile.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2")
    }

}
