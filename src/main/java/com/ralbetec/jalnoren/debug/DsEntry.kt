/*
 * Implements the app callbacks by appending each registered controller, menu item, window, page,
 * branch name and widget to its matching collection on DebugMenu, and by storing key/value info
 * there too. theme and viewHost are served by DebugTimer and EntranceManager. Nothing here removes
 * entries, so repeated calls keep adding.
 */
package com.ralbetec.jalnoren.debug

import android.content.Context
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.ds.base.base.ActionListener
import com.ralbetec.jalnoren.ds.base.base.AppCallbacks
import com.ralbetec.jalnoren.ds.base.base.BaseWidget
import com.ralbetec.jalnoren.ds.base.base.DebugMenuItem
import com.ralbetec.jalnoren.ds.base.base.NamedPair
import com.ralbetec.jalnoren.ds.base.base.PageBase
import com.ralbetec.jalnoren.ds.base.base.ViewHost
import com.ralbetec.jalnoren.ds.base.base.Window2
import com.ralbetec.jalnoren.ds.dialog.JsonDialog
import com.ralbetec.jalnoren.ds.manager.DebugHelper
import com.ralbetec.jalnoren.ds.manager.EntranceManager
import com.ralbetec.jalnoren.ds.utils.DebugTimer

internal object DsEntry : AppCallbacks {

    /**
     * Stopped controllers go into infoItems, while resumeController puts its argument into
     * extraItems.
     */
    override fun stopController(controller: NamedPair) {
        DebugMenu.infoItems.add(controller)
    }

    // 打印当前调用栈
    override fun onMessage(s: String?) {
        // Writes one error log line per frame of the calling thread's stack, all tagged with s.
        // The stack includes this method's own frames.
        Thread.currentThread().stackTrace.forEach { stackTraceElement ->
            LogUtil.e(s, stackTraceElement.toString())
        }
    }

    override fun attachAd(ad: DebugMenuItem) {
        DebugMenu.modules.add(ad)
    }

    override fun attachWindow(window: Window2) {
        DebugMenu.widgets.add(window)
    }

    /**
     * A repeated key overwrites the earlier value.
     */
    override fun putParam(key: String, value: String) {
        DebugMenu.extraInfo[key] = value
    }

    override val theme: ActionListener
        get() = DebugTimer.instance

    override fun openPage(page: PageBase) {
        DebugMenu.pages.add(page)

        LogUtil.e("DsHomeWidgetDialog", "addPage pages:" + DebugMenu.pages.size)

    }

    /**
     * Shows obj in a JsonDialog instead of launching an activity, so context must be able to host
     * a dialog.
     */
    override fun startActivity(context: Context, obj: Any) {
        JsonDialog(context, obj).show()
    }

    override val viewHost: ViewHost
        get() = EntranceManager

    override fun navigateTo(activityName: String) {
        DebugMenu.branchNames.add(activityName)
    }

    override fun sendEvent(s: String?, ss: Array<String>?) {
        DebugHelper.logTrace(s, ss)
    }

    override fun attachWidget(widget: BaseWidget) {
        DebugMenu.dataItems.add(widget)
    }

    override fun resumeController(controller: NamedPair) {
        DebugMenu.extraItems.add(controller)

    }
}
