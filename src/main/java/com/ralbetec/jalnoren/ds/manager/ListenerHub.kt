/*
 * Singleton DataCallback that forwards loaded widget lists to an optional listener, and holds
 * shared paging counters and Callback2 items.
 */
package com.ralbetec.jalnoren.ds.manager

import com.ralbetec.jalnoren.ds.base.base.BaseWidget
import com.ralbetec.jalnoren.ds.interfaces.DataCallback
import java.util.ArrayList

object ListenerHub : DataCallback {
    var pageIndex = 0
    var pageCount = 0
    var items: List<Callback2> = ArrayList()
    var listener: DataCallback? = null


    override fun onDataLoaded(list: List<BaseWidget>) {
        // Lists are dropped when no listener is set.
        listener?.onDataLoaded(list)
    }

    interface Callback2 {
        /**
         * 开启
         */
        fun onOpen()

        /**
         * 关闭事件
         */
        fun onClose()
    }
}
