/*
 * Companion-object copies of the suffix and plain-text append helpers, reachable as
 * UriUtils.getUrlSuffix and UriUtils.urlAppendPara, with the same code as the like-named members
 * of UriUtil.
 */
package com.ralbetec.jalnoren.utils

import android.text.TextUtils

import java.net.URL

class UriUtils {

    companion object {

        /**
         * Takes the text from the last dot on, dot included; a string with no dot gives an empty
         * string.
         */
        private fun getUrlSuffixHandle(path: String): String {
            val index = path.lastIndexOf(".")
            return if (index <= -1) "" else path.substring(index)
        }

        /**
         * Uses URL's path when the string parses, so query text is excluded; otherwise the raw
         * string is scanned.
         */
        fun getUrlSuffix(url: String?): String {
            if (url.isNullOrEmpty()) return ""
            return try {
                val urlObj = URL(url)
                val path = urlObj.path
                getUrlSuffixHandle(path ?: "")
            } catch (e: Exception) {
                return getUrlSuffixHandle(url)
            }
        }

        /**
         * URL 结尾追加参数
         */
        fun urlAppendPara(url:String,key:String?,value:String?):String?{
            // Empty url gives an empty string; a missing key or value returns url as is. Otherwise
            // ?key=value or &key=value is added unencoded.
            if(TextUtils.isEmpty(url)) return ""
            if(TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) return url
            val builder = StringBuilder()
            builder.append(url)
            builder.apply {
                if (url.contains("?")) {
                    append("&")
                } else {
                    append("?")
                }
                append(key)
                append("=")
                append(value)
            }
            return builder.toString()
        }

    }

}
