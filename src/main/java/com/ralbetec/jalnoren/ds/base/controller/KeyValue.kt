/*
 * Debug-menu key/value entry whose key is given at construction and whose untyped value starts
 * null.
 */
package com.ralbetec.jalnoren.ds.base.controller

import com.ralbetec.jalnoren.ds.base.base.DebugMenuItem

/**
 * 键值项
 */
class KeyValue(key: String) : DebugMenuItem {
    /**
     * 键
     */
    var key: String
    /**
     * 值
     */
    var value: Any? = null

    init{
        this.key = key
    }
}
