package com.jalnoren.managers

import com.google.gson.JsonParser
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean

/**
 * Where a subscription page was opened from, as the engine names it.
 */
object SubscribeManager {
    /**
     * page = source, location = name; extra (a JSON object) and the platform go to the extras.
     * An extra that is not a JSON object is left out.
     */
    fun createSubscribeBean(platform: String, source: String, name: String, extra: String?): SubscribeSourceRouteBean {
        val bean = SubscribeSourceRouteBean(source, name)
        val extras = HashMap<String, String>()
        extras["platform"] = platform
        if (!extra.isNullOrEmpty()) {
            try {
                val json = JsonParser.parseString(extra)
                if (json.isJsonObject) {
                    for ((key, value) in json.asJsonObject.entrySet()) {
                        extras[key] = if (value.isJsonPrimitive) value.asString else value.toString()
                    }
                }
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
        }
        bean.extra = extras
        return bean
    }
}
