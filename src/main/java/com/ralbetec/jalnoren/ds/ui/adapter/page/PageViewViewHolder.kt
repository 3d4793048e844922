/*
 * Binds an item only through the base class and fills no views of its own.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.page

import android.view.ViewGroup
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder

class PageViewViewHolder(parent: ViewGroup) : BaseViewHolder(parent) {

    override fun bindItem(item: Any?) {
        super.bindItem(item)

    }
}
