package com.ralbetec.jalnoren.ds.base.base

import android.view.View
import android.widget.RelativeLayout

/**
 * 视图宿主
 */
interface ViewHost {
    /**
     * 空视图宿主。
     */
    object Empty : ViewHost {
        /**
         * Every method is a no-op: added views are dropped, removing them does nothing, and titles
         * are ignored.
         */
        override fun addView(
            view: View,
            layoutParams: RelativeLayout.LayoutParams
        ) {
        }

        override fun removeView(view: View) {
        }

        override fun setTitle(title: String?) {
        }
    }

    /**
     * 添加视图
     *
     * @param view View，子视图。
     * @param layoutParams RelativeLayout.LayoutParams，布局参数。
     */
    fun addView(
        view: View,
        layoutParams: RelativeLayout.LayoutParams
    )

    /**
     * 移除视图
     *
     * @param view View，子视图。
     */
    fun removeView(view: View)

    /**
     * 设置标题
     *
     * @param title String?，标题。
     */
    fun setTitle(title: String?)
}
