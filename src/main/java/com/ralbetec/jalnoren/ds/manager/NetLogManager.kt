package com.ralbetec.jalnoren.ds.manager

import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.bbnetwork.NetworkManager
import com.ralbetec.jalnoren.bbnetwork.logging.LogListener
import com.ralbetec.jalnoren.bbnetwork.logging.LogSink
import com.ralbetec.jalnoren.bbnetwork.logging.RequestLog
import com.ralbetec.jalnoren.ds.database.DsDatabaseManager
import com.ralbetec.jalnoren.ds.database.data.LogEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 网络日志管理
 */
object NetLogManager {

    /**
     * The order matters: decrypt first, then format the JSON, then unescape. If the text does not
     * parse as a JSON object, the decrypted text is returned without unescaping.
     */
    fun processContent(content: String, decrypt: Boolean, prettify: Boolean): String {
        var result = content
        if (decrypt) {
            result = decrypt(result)
        }
        if (prettify) {
            try {
                val json = JsonParser().parse(result).asJsonObject
                val gson = GsonBuilder().setPrettyPrinting().create()
                result = gson.toJson(json)
            } catch (e: Exception) {
                return result
            }

            try {
                result = unescapeUnicode(result)!!
            } catch (e: Exception) {
                // 转换失败时保留格式化后的内容
            }
        }
        return result
    }

    /**
     * If the logger's formatter throws, the input is returned unchanged.
     */
    fun decrypt(data: String): String {
        return try {
            NetworkManager.getInstance().logger.formatMessage(LogSink.LogFormat.FORMAT_ENCRYPTED, data)
        } catch (e: Exception) {
            data
        }
    }

    fun unescapeUnicode(s: String?): String? {
        if (s == null) {
            return null
        }

        val sb = StringBuffer()
        val len = s.length
        var i = 0
        while (i < len) {
            val c = s[i]
            if (c != '\\') {
                sb.append(c)
                i++
                continue
            }
            // A backslash is copied as-is unless u or U and at least four more characters follow
            // it. i >= len - 5 rejects escapes that would run past the end.
            if (i >= len - 5 || s[i + 1] != 'u' && s[i + 1] != 'U') {
                sb.append(c)
            } else {
                try {
                    val unicode = s.substring(i + 2, i + 6)
                    val cInt = Integer.parseInt(unicode, 16)
                    sb.append(cInt.toChar())
                    i += 5
                } catch (e: NumberFormatException) {
                    // If the digits are not hex, only the backslash is kept here, and the
                    // following characters are copied literally on later passes.
                    sb.append(c)
                }
            }
            i++
        }

        return sb.toString()
    }

    /**
     * Returns the part before the first ?, or the whole string if it has no ?.
     */
    fun stripQuery(s: String?): String? {
        if (s == null) {
            return null
        }
        return try {
            s.split("?")[0]
        } catch (e: Exception) {
            ""
        }

    }

    /**
     * 记录网络日志
     */
    fun registerLogListener() {
        NetworkManager.getInstance().logger.addListener(NetLogListener())
    }

    class NetLogListener : LogListener {

        /**
         * 按日志ID保存尚未完成的写入任务
         */
        val pendingJobs = mutableMapOf<String, Job>()

        override fun onRequest(netLogging: RequestLog) {
            // The id is the log object's hash code. onRequest and onResponse therefore match only
            // when the same hash is seen in both.
            val id = netLogging.hashCode().toString()
            val pendingJob = pendingJobs[id]
            // With no pending insert for this id the request is ignored. Otherwise the update is
            // chained after the insert and the entry is removed.
            pendingJob?.let {
                it.invokeOnCompletion {
                    GlobalScope.launch(Dispatchers.IO) {
                        val data = JsonUtil.toJson(netLogging)
                        DsDatabaseManager.getDatabase().logDao().updateNetData(data, netLogging.startTime, id, "网络日志")
                    }
                }
                pendingJobs.remove(id)
            }
        }

        override fun onResponse(netLogging: RequestLog) {
            val id = netLogging.hashCode().toString()
            // The insert runs on the IO dispatcher, and its job is kept so that a later onRequest
            // can wait for it.
            val job = GlobalScope.launch(Dispatchers.IO) {
                DsDatabaseManager.getDatabase().logDao().insert(
                    LogEntry.create(id, netLogging)
                )
            }
            pendingJobs += id to job
        }

    }

}
