/*
 * Holds the one EntranceLayout that is currently shown and routes ViewHost calls into its relative
 * container. While no layout is attached, every call has no effect on any view.
 */
package com.ralbetec.jalnoren.ds.manager

import android.view.View
import android.widget.RelativeLayout
import com.ralbetec.jalnoren.ds.base.base.ViewHost
import com.ralbetec.jalnoren.ds.ui.widget.EntranceLayout

object EntranceManager : ViewHost {
    var entranceLayout: EntranceLayout? = null// 入口视图

    var bottomText: String? = null// 底部提示

    /**
     * 清除entrance
     */
    fun clearEntrance() {
        this.entranceLayout = null
    }

    fun attachEntranceLayout(layout: EntranceLayout?) {
        this.entranceLayout = layout
    }

    override fun addView(view: View, layoutParams: RelativeLayout.LayoutParams) {
        this.entranceLayout?.getRelContainer()?.addView(view, layoutParams)
    }

    /**
     * 设置入口视图底部居中的文案
     */
    override fun setTitle(title: String?) {
        // The text is kept even with no layout attached; attachEntranceLayout does not push it
        // onto a newly attached layout.
        this.bottomText = title
        this.entranceLayout?.setBottomCenterText(title)
    }

    override fun removeView(view: View) {
        entranceLayout?.getRelContainer()?.removeView(view)
    }

}
