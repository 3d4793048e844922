/*
 * Room row for one debug log record, built by three factories: network requests stored as JSON,
 * tagged app messages, and launch counts. The tagged factory picks a category from the tag and
 * message text and, for route logs, splits the content into protocol and result fields. Reader
 * methods turn the stored JSON back into objects or lists, falling back to an empty list or null
 * when parsing fails.
 */
package com.ralbetec.jalnoren.ds.database.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.bbnetwork.logging.RequestLog
import com.ralbetec.jalnoren.ds.manager.ObjectUtil
import com.ralbetec.jalnoren.ds.utils.TimeFormatter

@Entity(tableName = "log")
class LogEntry {

    @PrimaryKey(autoGenerate = true)
    var id = 0

    var timestamp: Long = 0

    /**
     * Stores the LogType label text itself, so each row holds the display string.
     */
    var category = LogType.APP

    var title: String = ""

    var messagesJson: String = ""

    var content: String = ""

    var isEnabled = true

    var isShown = true

    //以下为网络日志数据
    var uploaded = false

    var netData: String = ""

    var netId: String = ""

    //以下为路由日志数据
    var accessProtocol: String = ""

    var returnResult: String = ""

    companion object {

        @JvmStatic
        fun create(netId: String, netLogging: RequestLog): LogEntry {
            val logEntry = LogEntry()
            logEntry.netId = netId
            logEntry.timestamp = netLogging.startTime
            logEntry.category = LogType.NETWORK
            // The whole request log is serialized here; getNetLogging reverses it.
            logEntry.netData = JsonUtil.toJson(netLogging)
            return logEntry
        }

        @JvmStatic
        fun create(tag: String?, messages: List<String?>?, args: Array<out Any?>?): LogEntry {
            val logEntry = LogEntry()
            logEntry.timestamp = System.currentTimeMillis()
            // Tag "App" defaults to PAGE, but any substring match further down overrides it.
            if ("App" == tag) {
                logEntry.category = LogType.PAGE
            } else {
                logEntry.category = LogType.APP
            }
            val list: MutableList<String> = ArrayList()
            // Null or empty tag and messages are skipped, so the list may end up empty.
            if (!tag.isNullOrEmpty()) {
                list.add(tag)
            }
            messages?.forEach { message ->
                if (!message.isNullOrEmpty()) {
                    list.add(message)
                }
            }
            logEntry.messagesJson = JsonUtil.toJson(list)
            args?.let {
                logEntry.content = try {
                    ObjectUtil.object2String(it)
                } catch (e: Exception) {
                    // If formatting the arguments throws, the exception text becomes the content.
                    e.toString()
                }
            }
            // Checks scan the JSON, which includes the tag, in this order; the first match wins
            // and is case-sensitive. For example, tag "App" with message "ADS" ends as AD, not
            // PAGE.
            if (logEntry.messagesJson.contains("ANALYSIS")) {
                logEntry.category = LogType.ANALYSIS
            } else if (logEntry.messagesJson.contains("AppHelper")) {
                logEntry.category = LogType.PAGE
            } else if (logEntry.messagesJson.contains("AD")) {
                logEntry.category = LogType.AD
            } else if (logEntry.messagesJson.contains("route")) {
                logEntry.category = LogType.ROUTE
                //添加路由日志的数据解析
                if (logEntry.content.contains("jalnoren://")) {
                    val msgArray = logEntry.content.replace("\n", "===").split("===")
                    logEntry.accessProtocol = msgArray[0].replace("访问协议:", "")
                    if (msgArray.size >= 2) {
                        logEntry.returnResult = msgArray[1].replace("返回结果:", "")
                    }
                }
            }
            return logEntry
        }

        /**
         * 创建启动日志
         * @param num 启动第几次
         * */
        @JvmStatic
        fun createLaunchLog(num: Int, timestamp: Long): LogEntry {
            val logEntry = LogEntry()
            logEntry.timestamp = timestamp
            logEntry.category = LogType.LAUNCH
            // Content holds the launch count text; no title or messages are set.
            logEntry.content = "第${num}次启动应用"
            return logEntry
        }
    }

    fun getNetLogging(): RequestLog {
        return JsonUtil.fromJson(netData, RequestLog::class.java)
    }

    fun getContentList(): List<Any> {
        // Returns an empty list whenever content does not parse as a JSON array.
        return try {
            JsonUtil.fromJson(content, object : TypeToken<MutableList<Any>>() {}.type)
        } catch (e: Exception) {
            ArrayList()
        }
    }

    fun toTextList(): List<String> {
        val list = ArrayList<String>()
        // Output order is formatted time, category label, then the messages if they parse.
        list.add(TimeFormatter.format(timestamp))
        list.add(category)
        getMessages()?.let { list.addAll(it) }
        return list
    }

    fun getMessages(): List<String>? = try {
        JsonUtil.fromJson(messagesJson, object : TypeToken<List<String>>() {}.type)
    } catch (e: Exception) {
        null
    }

    /**
     * Used only as a holder for label constants; category fields store these strings.
     */
    annotation class LogType {
        companion object {
            const val APP = "应用日志"
            const val NETWORK = "网络日志"
            const val PAGE = "页面日志"
            const val ANALYSIS = "统计日志"
            const val GAME = "游戏日志"
            const val AD = "广告日志"
            const val ROUTE = "路由日志"
            const val LAUNCH = "启动日志"
        }
    }
}
