/*
 * Window version of ItemListWidget: refresh() rebuilds items from fetchItems() and calls
 * onUpdated, and updateItem() edits matching entries in place. Neither method takes a lock.
 */
package com.ralbetec.jalnoren.ds.base.window

import com.ralbetec.jalnoren.ds.base.base.Window2
import com.ralbetec.jalnoren.ds.base.widget.ListItemState

/**
 * @param name Window的名称
 */
abstract class ItemWindow(name: String) : Window2(name) {
    abstract fun fetchItems(): MutableList<ListItemState>

    /** 当更新了数据后，需要外界进行响应的回调方法 */
    var onUpdated: (() -> Unit)? = null

    /** 如果想立即刷新相应的item时，调用该方法然后执行刷新操作
     * @param id String    item的描述信息，只有描述信息完全一致的item才会被刷新
     * @param duration Long    需要更新的耗时
     * @param timestamp Long    需要更新的时间戳
     * */
    fun updateItem(id: String, duration: Long, timestamp: Long) {
        // Every item whose description equals id is updated and its action, if set, runs at once,
        // so each duplicate entry fires its own action.
        items.forEach {
            if (it.description == id) {
                it.duration = duration
                it.timestamp = timestamp
                it.action?.run()
            }
        }
    }

    var items = mutableListOf<ListItemState>()

    /** 更新列表，新的item 会插入到前面，旧的item 被屏蔽 */
    fun refresh() {
        // 去重操作
        val newItems = fetchItems()
        val newDescriptions = newItems.map { it.description!! }

        // Previous items missing from the new fetch are kept after the fetched ones, with
        // isEnabled set to true.
        items.forEach {
            if (!newDescriptions.contains(it.description)) {
                it.isEnabled = true
                newItems.add(it)
            }
        }
        this.items = newItems
        this.onUpdated?.invoke()
    }
}
