/*
 * Color helpers: these resolve a color resource against the app context, expand short #RGB codes,
 * and check hex color syntax.
 */
package com.ralbetec.jalnoren.utils

import androidx.core.content.ContextCompat
import com.ralbetec.jalnoren.base.AppContextHolder

object ColorUtil {

    fun getColor(resId: Int) =
        ContextCompat.getColor(AppContextHolder.getAppContext(), resId)

    /**
     * 转换为标准的颜色代码
     */
    @JvmStatic
    fun convertToDigitColor(digitColor: String): String {
        // Only a four-character #RGB string is expanded, by doubling each digit: #f0a becomes
        // #ff00aa. Any other input is returned unchanged.
        if (digitColor.length == 4 && digitColor[0] == '#') {
            return "#" + digitColor[1] + digitColor[1]+digitColor[2] + digitColor[2]+digitColor[3] + digitColor[3]
        }
        return digitColor
    }

    @JvmStatic
    fun isValidColorCode(colorCode: String): Boolean {
        // Accepts # followed by exactly 3, 6 or 8 hex digits, so a four-digit form such as #f0a8
        // fails.
        val pattern = "^#([A-Fa-f0-9]{8}|[A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})\$"
        val regex = Regex(pattern)
        return regex.matches(colorCode)
    }
}
