/*
 * Abstract debug-menu slot with a name, an optional description and a loaded flag that starts
 * false; subclasses supply its AdItem entries and named click listeners, either of which may be
 * null.
 */
package com.ralbetec.jalnoren.ds.base.ad

import android.view.View
import com.ralbetec.jalnoren.ds.base.base.DebugMenuItem

/**
 * 广告项
 */
abstract class AdSlot(name: String, describe: String? = null) : DebugMenuItem {
    /**
     * 名称
     */
    var name: String
    /**
     * 描述
     */
    var describe: String?
    /**
     * 是否加载
     */
    var isLoaded = false

    init{
        this.name = name
        this.describe = describe
    }

    /**
     * 获取广告项列表
     */
    abstract fun getItems(): List<AdItem<*>>?

    /**
     * 获取点击事件
     */
    abstract fun getClickListeners(): Map<String, View.OnClickListener>?
}
