/*
 * Keeps trace logs in memory and shows them on demand: logTrace records each non-empty batch, and
 * showLogDialog hands the shared list to JsonDialog.
 */
package com.ralbetec.jalnoren.ds.manager

import com.ralbetec.android.util.GsonUtils
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.ds.dialog.JsonDialog

/**
 * 调试助手类
 *
 */
object DebugHelper {
  private val logs = mutableListOf<String>()

  /**
   * 显示自定义日志面板
   */
  fun showLogDialog(){
    val context = AppContextHolder.getAppContext()
    JsonDialog(context, logs).show()
  }

  /**
   * Synchronized so that concurrent callers append to the shared list one at a time; null or empty
   * arrays are dropped before logging.
   */
  @Synchronized
  fun logTrace(tag: String?, traceLogs: Array<String>?) {
    if (traceLogs.isNullOrEmpty()) {
      return
    }
    LogUtil.e("TraceLog", "tag:$tag logs:${GsonUtils.toJson(traceLogs)}")
    logs.add("tag:$tag logs:${GsonUtils.toJson(traceLogs)}")
  }
}
