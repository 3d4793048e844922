/*
 * Provides file and URL helpers for agreement pages: checking and reading assets through the app
 * context, reading and writing files in internal storage, parsing URL query strings, and appending
 * shared query parameters to an agreement URL from AgreementSettings and BBAppHelper. Failures are
 * caught and printed rather than thrown, so callers see false, null, an empty string or the
 * unchanged URL instead.
 */
package com.ralbetec.jalnoren.agreement.core.common

import android.content.res.Configuration
import android.text.TextUtils
import com.ralbetec.jalnoren.agreement.core.bean.AgreementBean2
import com.ralbetec.jalnoren.agreement.core.manager.ProtocolTypes
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.BBAppHelper
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL

object FileUtil2 {
    /**
     * Prefix that marks a path as pointing into the APK assets; HtmlUtil strips or replaces it to
     * find assets and cached copies.
     */
    const val assetRootUrl = "file:///android_asset/"
    const val webDir = "web/"

    /**
     * 判断asset目录下的文件是否存在
     * @param fileName 文件在assets目录下的路径
     * @return boolean
     */
    fun assetExists(fileName: String): Boolean {
        val context = AppContextHolder.getAppContext() ?: return false
        val assetManager = context.assets
        try {
            // Opening the stream is the existence test; a missing file throws and falls through to
            // false.
            assetManager.open(fileName).close()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 判断文件是否存在
     * @param path 文件的路径
     * @return boolean
     */
    fun fileExists(path: String): Boolean {
        if (TextUtils.isEmpty(path)) return false
        val file = File(path)
        return file.exists()
    }

    /**
     * 向文件写数据
     * @param path 文件的路径
     * @param data 数据
     */
    fun writeFile(path: String, data: ByteArray) {
        try {
            val file = File(path)
            // An existing file is not recreated; FileOutputStream then truncates it, so the write
            // replaces any previous content.
            if (!file.exists()) {
                //父目录不存在创建父目录
                val pFile = file.parentFile
                if (pFile != null && !pFile.exists()) {
                    pFile.mkdirs()
                }
                file.createNewFile()
            }
            val fileOutputStream = FileOutputStream(file)
            fileOutputStream.use { it.write(data) }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * 读取assets文件
     * @param fileName 文件的路径
     */
    fun readAsset(fileName: String): String? {
        val context = AppContextHolder.getAppContext() ?: return null
        if (TextUtils.isEmpty(fileName)) return null
        try {
            val inputStream = context.assets.open(fileName)
            inputStream.use {
                // The buffer is sized from available() and filled with a single read, then decoded
                // with the platform default charset.
                val length = inputStream.available()
                val data = ByteArray(length)
                inputStream.read(data)
                return String(data)
            }
        } catch (e: java.io.IOException) {
            e.printStackTrace()
        }
        return null
    }

    fun getFilesDirPath(): String {
        val context = AppContextHolder.getAppContext() ?: return ""
        // The trailing slash lets callers append relative names such as "web/" directly; the
        // result is empty when there is no context.
        return context.filesDir.path + "/"
    }

    /**
     * 读取文件内容
     * @param fileName 文件的路径
     */
    fun readFile(fileName: String): String {
        // Returns an empty string on any failure, where readAsset returns null; callers using
        // isNullOrEmpty treat both the same.
        try {
            val file = File(fileName)
            val inputStream = FileInputStream(file)
            inputStream.use {
                val length = inputStream.available()
                val data = ByteArray(length)
                inputStream.read(data)
                return String(data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 获取url参数
     * @param url url的路径
     * @return map
     *          param key value
     */
    fun parseUrlQuery(url: String?): Map<String, String>? {
        try {
            // A null or malformed url throws here, and a URL without a query gives a null query
            // that fails on split; both end in the outer catch and return null.
            val query = URL(url).query
            val pairs = query.split("&".toRegex())
                .dropLastWhile { it.isEmpty() }.toTypedArray()
            // An empty query splits to one empty string, which dropLastWhile removes, so the
            // method returns null.
            if (pairs.isNullOrEmpty()) return null
            val map: MutableMap<String, String> = HashMap()
            // For "a=1&b&c=2&a=3" the pair "b" is skipped and the later "a" overwrites the first,
            // giving {a=3, c=2}.
            for (pair in pairs) {
                try {
                    val parms = pair.split("=".toRegex())
                        .dropLastWhile { it.isEmpty() }.toTypedArray()
                    // 参数缺少值时会越界，忽略该参数
                    map[parms[0]] = parms[1]
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return map
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        return null
    }

    /**
     * 添加协议地址的公共参数
     * @param pathUrl 原始协议地址
     * @param bean    协议数据对象
     */
    fun appendCommonParams(pathUrl: String, bean: AgreementBean2?): String {
        val url = pathUrl
        // An empty url or a missing bean is returned untouched.
        if (TextUtils.isEmpty(url) || bean == null) return url
        val width: String
        val height: String
        // Landscape passes the two settings getters straight through and other orientations swap
        // them, so with no config landscape sends width 1080 and height 1920, while portrait sends
        // 1920 and 1080.
        if (bean.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = AgreementSettings.getScreenWidth().toString()
            height = AgreementSettings.getScreenHeight().toString()
        } else {
            width = AgreementSettings.getScreenHeight().toString()
            height = AgreementSettings.getScreenWidth().toString()
        }
        try {
            val newBuilder = url.toHttpUrlOrNull()?.newBuilder()
            newBuilder?.apply {
                // addQueryParameter appends without removing an existing parameter of the same
                // name, and it encodes the value.
                addQueryParameter("appName", AgreementSettings.appName)
                addQueryParameter("channel", BBAppHelper.getChannel())
                addQueryParameter("appId", AppContextHolder.getAppId())
                addQueryParameter("company", AgreementSettings.getCompany())
                addQueryParameter("sign", AgreementSettings.getSign())
                addQueryParameter("appSdk", AgreementSettings.getAppSdk())
                addQueryParameter("appPlugin", AgreementSettings.getAppSdk())
                addQueryParameter(
                    "permissions",
                    AgreementSettings.signatureChain
                )
                addQueryParameter("width", width)
                addQueryParameter("height", height)
                addQueryParameter("isModal", "0")
                addQueryParameter("appVersion", BBAppHelper.getVersionCode().toString())
                // caseNumber is left out entirely when empty rather than sent blank.
                val caseNumber = AgreementSettings.getCaseNumber()
                if (!caseNumber.isNullOrEmpty()) {
                    addQueryParameter("caseNumber", caseNumber)
                }
                // 仅当 types 非空时追加 switch 参数
                val types = ProtocolTypes.joinTypes()
                LogUtil.i("[agreement]", "FileUtil switch=$types")
                if (types.isNotEmpty()) {
                    addQueryParameter("switch", types)
                }
            }
            if (newBuilder != null) return newBuilder.build().toString()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        return url
    }
}
