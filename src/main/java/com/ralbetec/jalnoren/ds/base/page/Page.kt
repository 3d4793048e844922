/*
 * Page that keeps widgets in an internal list, which the overridable init hook fills lazily
 * whenever getWidgets finds it empty.
 */
package com.ralbetec.jalnoren.ds.base.page

import com.ralbetec.jalnoren.ds.base.base.BaseWidget
import com.ralbetec.jalnoren.ds.base.base.PageBase

/**
 * 页面
 */
open class Page : PageBase {
    /**
     * widget列表
     */
    private val list = mutableListOf<BaseWidget>()

    constructor(name: String) : this(name, null)

    constructor(name: String, describe: String?) : super(name, describe)

    /**
     * widget列表为空时调用，用于填充widget
     */
    open fun init() { }

    /**
     * If init adds nothing, it runs again on each call.
     */
    fun getWidgets(): List<BaseWidget> {
        if (list.isEmpty()) {
            init()
        }
        return list
    }

    fun addWidget(widget: BaseWidget): Page {
        list.add(widget)
        return this
    }
}
