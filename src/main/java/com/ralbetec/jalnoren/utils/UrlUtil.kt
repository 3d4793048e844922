/*
 * Resolves the account-deletion request URL through BBNetWorkHelper and parses the query of a full
 * URL into a map.
 */
package com.ralbetec.jalnoren.utils

import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper

import java.net.URL

object UrlUtil {
    fun getLoginOutUrl(): String {
        val ztAccountUrl = BBNetWorkHelper.getZtAccountUrl("OAuthApi/ApplyDeleteAccount")
        return ztAccountUrl
    }


    /**
     * Unlike UriUtil.parseQueryParameters, an empty query gives an empty map rather than null. An
     * unparsable url, or one with no query, still gives null, because the exception fires before
     * paramMap is set, and nothing is logged.
     */
    fun parseQueryParameters(urlString: String): Map<String, String>? {
        var paramMap: MutableMap<String, String>? = null
        try {
            val query = URL(urlString).query
            val params = query.split("&".toRegex()).dropLastWhile { it.isEmpty() }
            paramMap = HashMap()
            for (param in params) {
                try {
                    val keyValue = param.split("=".toRegex()).dropLastWhile { it.isEmpty() }
                    paramMap[keyValue[0]] = keyValue[1]
                } catch (e: Exception) {
                    //单个参数解析失败，不影响其他的参数解析
                }

            }
        } catch (e: Exception) {
        }

        return paramMap
    }


}
