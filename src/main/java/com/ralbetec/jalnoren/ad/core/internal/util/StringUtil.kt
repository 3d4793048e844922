package com.ralbetec.jalnoren.ad.core.internal.util

object StringUtil {
    /**
     * Cuts a text for a view: with any CJK character it keeps cnLimitCount characters, else
     * enLimitCount; a cut text ends with "...".
     */
    @JvmStatic
    fun limitTextByMixedRule(str: String?, cnLimitCount: Int, enLimitCount: Int): String {
        if (str == null) {
            return ""
        }
        val limit = if (containsCjk(str)) cnLimitCount else enLimitCount
        if (limit <= 0 || str.codePointCount(0, str.length) <= limit) {
            return str
        }
        return str.substring(0, str.offsetByCodePoints(0, limit)) + "..."
    }

    private fun containsCjk(str: String): Boolean = str.any {
        when (Character.UnicodeScript.of(it.code)) {
            Character.UnicodeScript.HAN, Character.UnicodeScript.HIRAGANA,
            Character.UnicodeScript.KATAKANA, Character.UnicodeScript.HANGUL -> true
            else -> false
        }
    }

    /** Text of a value for the logs: collections, maps and arrays with their elements, null as "null". */
    @JvmStatic
    fun objectToString(value: Any?): String = when (value) {
        is Array<*> -> value.contentToString()
        else -> value.toString()
    }
}
