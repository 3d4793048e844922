package com.ralbetec.jalnoren.ds.manager

import com.ralbetec.jalnoren.base.proxy.JsonUtil

/**
 * Turns a log argument into the text a log entry shows: strings as they are, arrays and
 * collections one element a line, anything else as JSON.
 */
object ObjectUtil {
    @JvmStatic
    fun object2String(obj: Any?): String = when (obj) {
        null -> "null"
        is String -> obj
        is Array<*> -> obj.joinToString("\n") { object2String(it) }
        is Collection<*> -> obj.joinToString("\n") { object2String(it) }
        else -> JsonUtil.toJson(obj)
    }
}
