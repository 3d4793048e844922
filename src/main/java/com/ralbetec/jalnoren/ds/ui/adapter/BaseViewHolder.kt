/*
 * Base holder that remembers the last bound item in tag and can store its RecyclerView as a view
 * tag. Its attach and detach hooks do nothing unless a subclass overrides them.
 */
package com.ralbetec.jalnoren.ds.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.ds.core.R

/**
 * ViewHolder 基类
 *
 */
open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var tag: Any? = null

    /**
     * CommonAdapter clears this key on create, on every bind and on recycle, so it must be set
     * again after binding.
     */
    fun attachRecyclerView(recyclerView: RecyclerView) {
        itemView.setTag(R.id.ds_adapter_recyclerView, recyclerView)
    }

    /**
     * 绑定对象
     */
    open fun bindItem(item: Any?) {
        tag = item
    }

    /**
     * RecyclerView 显示到屏幕
     */
    open fun onAttached() {}

    /**
     * RecyclerView 从屏幕消失
     */
    open fun onDetached() {}

}
