/*
 * Stateless helpers that take URL strings apart or extend them. They extract paths and suffixes,
 * parse query strings into maps, append query parameters, test for a gif path and read an image
 * size from w/h parameters. Parsing goes through java.net.URL or android.net.Uri. Several helpers
 * catch parse failures and fall back to the input, an empty string or null instead of throwing. No
 * state is shared, so the methods can be called in any order.
 */
package com.ralbetec.jalnoren.utils

import android.graphics.Rect
import android.net.Uri
import android.text.TextUtils

import java.net.URL

import kotlin.jvm.JvmStatic

object UriUtil {

    @JvmStatic
    fun getPath(urlStr: String?): String? {
        return urlStr?.let {
            // Empty input comes back at once. Any string URL rejects, such as one with no scheme,
            // is returned whole by the catch below.
            if (it.isEmpty()) return it
            try {
                URL(it).path
            } catch (ignore: Throwable) {
                it
            }
        }
    }

    /**
     * Keeps everything from the last dot on, dot included, so /a/b.jpg gives .jpg and a dot-free
     * path gives an empty string. A dot in a directory name also counts: /v1.2/file gives .2/file.
     */
    private fun getUrlSuffixHandle(path: String): String {
        val index = path.lastIndexOf(".")
        return if (index <= -1) "" else path.substring(index)
    }

    /**
     * Sets key to value as the last query parameter. If key already exists, the query is rebuilt
     * from every other parameter, repeated values kept in order, before the new pair is added. So
     * a?k=1&x=2 with k=3 becomes a?x=2&k=3, and key appears exactly once. Any failure during
     * parsing returns url unchanged.
     */
    fun appendQuery(url: String, key: String, value: String): String {
        return try {
            val parsedUri = Uri.parse(url)
            val newUriBubbler = parsedUri.buildUpon()
            val queryParameterNames = parsedUri.queryParameterNames
            if (queryParameterNames.contains(key)) {
                newUriBubbler.clearQuery()
                for (name in queryParameterNames) {
                    if (name != key) {
                        val queryParameters = parsedUri.getQueryParameters(name)!!
                        for (paramValue in queryParameters) {
                            newUriBubbler.appendQueryParameter(name, paramValue)
                        }
                    }
                }
            }
            newUriBubbler.appendQueryParameter(key, value)
            newUriBubbler.build().toString()
        } catch (e: Exception) {
            url
        }
    }


    /**
     * Reads a size from the w and h query parameters: ...?w=300&h=200 gives Rect(0, 0, 300, 200).
     * Empty input, a missing parameter, or a value toInt cannot parse (its exception is swallowed)
     * all give null.
     */
    fun getImageRect(imageUrl: String?): Rect? {
        try {
            if (imageUrl.isNullOrEmpty()) return null
            val uri = Uri.parse(imageUrl)
            val widthString = uri.getQueryParameter("w")
            val heightString = uri.getQueryParameter("h")
            var width = 0
            var height = 0
            // apply returns its receiver, so the ?: return null branch runs only when the
            // parameter is absent.
            widthString?.apply {
                width = toInt()
            } ?: return null
            heightString?.apply {
                height = toInt()
            } ?: return null
            return Rect(0, 0, width, height)
        } catch (e: Throwable) {

        }
        return null
    }


    /**
     * Expects a bare a=1&b=2 string, not a full URL. Pieces that do not split into exactly two
     * non-empty parts are dropped, so k=a=b is lost. A repeated key keeps its last value. If
     * nothing qualifies, the result is an empty map.
     */
    fun getKeyValueMap(url:String):Map<String, String>?{
        if(TextUtils.isEmpty(url)) return null
        val hashMap = HashMap<String,String>()
        val split = url.split("&")
        if(split.isEmpty()) return null
        for (kt in split) {
            val split2 = kt.split("=")
            if(split2.size == 2){
                if(!TextUtils.isEmpty(split2[0]) && !TextUtils.isEmpty(split2[1])){
                    hashMap[split2[0]] = split2[1]
                }
            }
        }
        return hashMap
    }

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
     * Only the decoded path is checked, so a/b.gif?x=1 is true, while a/b.GIF is false because
     * endsWith is case-sensitive.
     */
    fun isPathEndWithGif(currentUrl: String?): Boolean {
        if(!currentUrl.isNullOrEmpty() && !TextUtils.isEmpty(currentUrl)){
            val parse = Uri.parse(currentUrl)
            var path = parse.path
            path = if(path.isNullOrEmpty()) "" else path
            if (TextUtils.isEmpty(path)) return false
            return path.endsWith(".gif")
        }
        return false
    }


    /**
     * Returns null when url cannot be parsed or has no query; the exception is caught and printed.
     * Trailing empty pieces are dropped, so k= splits to one element, its [1] lookup throws, and
     * the pair is skipped. k=a=b keeps only a. Values are not percent-decoded.
     */
    fun parseQueryParameters(url: String?): Map<String, String>? {
        var paramMap: MutableMap<String, String>? = null
        try {
            val query = URL(url).query
            val params = query.split("&".toRegex()).dropLastWhile { it.isEmpty() }
            if (params.isEmpty()) return null
            paramMap = HashMap()
            for (param in params) {
                try {
                    val keyValue = param.split("=".toRegex()).dropLastWhile { it.isEmpty() }
                    paramMap[keyValue[0]] = keyValue[1]
                } catch (e: Exception) {
                    //单个参数解析失败，不影响其他的参数解析
                }

            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        return paramMap
    }
    /**
     * URL 结尾追加参数
     */
    fun urlAppendPara(url:String,key:String?,value:String?):String?{
        // Appends key=value as plain text without encoding, using & when url already holds a ? and
        // ? otherwise. An empty url gives an empty string. An empty key or value returns url
        // unchanged.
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
