package com.ralbetec.jalnoren.ds.base.page

import android.content.Context
import android.view.View
import com.ralbetec.jalnoren.ds.base.base.PageBase

/**
 * 视图页面。
 */
abstract class ViewPage(name: String, describe: String?) : PageBase(name, describe) {
    /**
     * 创建视图
     *
     * @param context Context 上下文
     * @return View 创建的视图
     */
    abstract fun createView(context: Context): View
}
