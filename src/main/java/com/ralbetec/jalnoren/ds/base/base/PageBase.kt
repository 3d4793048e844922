/*
 * Abstract debug-menu page with a name, an optional description and two flags, quick action and
 * unfolded, which both start false and are set by callers.
 */
package com.ralbetec.jalnoren.ds.base.base

/**
 * 页面基类
 */
abstract class PageBase(name: String, describe: String?) : DebugMenuItem {
    /**
     * 名称
     */
    var name: String

    /**
     * 描述
     */
    var describe: String?

    /**
     * 是否是快捷操作
     */
    var isOuickAction = false

    /**
     * 是否展开
     */
    var isUnfold = false

    init{
        this.name = name
        this.describe = describe
    }
}
