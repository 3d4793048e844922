package com.jalnoren.plugin.videool

import com.ralbetec.jalnoren.base.proxy.LogUtil

/**
 * The online-video log: messages are built lazily and written under one tag.
 */
object VideoLog {
    const val TAG = "BB_VideoOl"

    val logger = Logger(TAG)

    fun log(message: () -> String) = logger.log(message)

    class Logger(private val tag: String) {
        fun log(message: () -> String) {
            LogUtil.d(tag, message())
        }
    }
}
