/*
 * Turns on interactive logging and registers a filter that copies printWithFlag messages into the
 * ds database as LogEntry rows. The other print paths of the filter record nothing. Every print
 * method returns false.
 */
package com.ralbetec.jalnoren.ds.manager

import com.ralbetec.jalnoren.base.impl.LogFacade
import com.ralbetec.jalnoren.base.impl.LogFilter
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.ds.database.DsDatabaseManager
import com.ralbetec.jalnoren.ds.database.data.LogEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object LogInitializer {

    /**
     * 初始化日志
     */
    fun init() {
        LogFacade.getInstance().setInteractive(true)
        // Each init call registers a new LogInterceptor instance.
        LogUtil.addInterceptor(LogInterceptor())
    }

    private class LogInterceptor : LogFilter() {

        override fun isEnabled(): Boolean {
            return true
        }

        override fun getTags(): Array<String?> {
            return arrayOf()
        }

        override fun printMessage(level: Int, tag: String?, subTags: List<String?>?, msg: String?): Boolean {
            return false
        }

        /**
         * logSingle, like printMessage, writes nothing to the database.
         */
        override fun logSingle(level: Int, tag: String?, subTags: List<String?>?, msg: Any?): Boolean {
            return false
        }

        /**
         * Each call launches its own coroutine on Dispatchers.IO, so the write happens off the
         * calling thread.
         */
        override fun printWithFlag(
            flag: Boolean,
            level: Int,
            tag: String?,
            subTags: List<String?>?,
            vararg msgs: Any?
        ): Boolean {
            // 日志异步写入数据库
            GlobalScope.launch(Dispatchers.IO) {
                // Database errors are swallowed, so a failed insert loses that entry without
                // surfacing anywhere.
                try {
                    DsDatabaseManager.getDatabase().logDao().insert(
                        LogEntry.create(tag, subTags, msgs)
                    )
                } catch (e: Exception) {
                    //ignore
                }
            }
            // Returns at once, before the insert has run, so the result never depends on the
            // write.
            return false
        }
    }
}
