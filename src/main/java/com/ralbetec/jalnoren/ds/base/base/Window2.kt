/*
 * Abstract debug-menu window known only by a mutable name given at construction.
 */
package com.ralbetec.jalnoren.ds.base.base

/**
 * 窗口
 */
abstract class Window2(name: String) : DebugMenuItem {

    var name: String

    init{
        this.name = name
    }
}
