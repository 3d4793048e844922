/*
 * Abstract debug-menu entry that holds a typed value and a message; both are set from the
 * constructor and can be reassigned.
 */
package com.ralbetec.jalnoren.ds.base.ad

import com.ralbetec.jalnoren.ds.base.base.DebugMenuItem

/**
 * 广告位
 */
abstract class AdItem<T>(value: T, message: String) : DebugMenuItem {
    /**
     * 值
     */
    var value: T

    /**
     * 消息
     */
    var message = ""

    init{
        this.value = value
        this.message = message
    }
}
