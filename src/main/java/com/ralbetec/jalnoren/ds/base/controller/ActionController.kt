/*
 * Abstract named controller whose subclasses provide an event code, ordered extras and an event
 * dispatch handler; it also keeps a running flag, which starts false, and an empty reset hook.
 */
package com.ralbetec.jalnoren.ds.base.controller

import com.ralbetec.jalnoren.ds.base.base.NamedPair

/**
 * 指令控制器
 */
abstract class ActionController(name: String, describe: String?) : NamedPair(name, describe) {
    /**
     * 事件码
     */
    abstract val eventCode: Int

    /**
     * 附加参数
     */
    abstract fun getExtras(): LinkedHashMap<String, String>

    /**
     * 分发事件
     */
    abstract fun dispatchEvent(what: Int, key: String, desc: String)

    /**
     * 已过期，重置请使用 [onReset] 回调
     */
    @Deprecated("已过期，重置请使用 onReset 回调")
    open fun getLegacyCode(): Int {
        return 0
    }

    /**
     * onReset
     */
    open fun onReset() {}

    /**
     * 当前是否正在运行
     */
    var isRunning = false
}
