/*
 * Forwards item-loading and app callbacks to the ItemsCallback and AppCallbacks installed through
 * setConfig and setSystem. Until those setters run, each forwarded call is dropped by the safe
 * call, and calling a setter again replaces the earlier target. theme and viewHost are not
 * forwarded and always return no-op defaults. PageBuilder assembles a Page by chaining widget and
 * description calls on one builder.
 */
package com.ralbetec.jalnoren.ds.base

import android.content.Context
import com.ralbetec.jalnoren.ds.base.base.ActionListener
import com.ralbetec.jalnoren.ds.base.base.AppCallbacks
import com.ralbetec.jalnoren.ds.base.base.BaseWidget
import com.ralbetec.jalnoren.ds.base.base.DebugMenuItem
import com.ralbetec.jalnoren.ds.base.base.ItemsCallback
import com.ralbetec.jalnoren.ds.base.base.NamedPair
import com.ralbetec.jalnoren.ds.base.base.PageBase
import com.ralbetec.jalnoren.ds.base.base.ViewHost
import com.ralbetec.jalnoren.ds.base.base.Window2
import com.ralbetec.jalnoren.ds.base.page.Page

object DsDispatcher : ItemsCallback, AppCallbacks {
    /**
     * Stays null until setConfig runs, and while it is null onItemsLoaded does nothing.
     */
    private var config: ItemsCallback? = null
    private var system: AppCallbacks? = null

    fun setConfig(config: ItemsCallback) {
        this.config = config
    }

    fun setSystem(system: AppCallbacks) {
        this.system = system
    }


    override fun stopController(controller: NamedPair) {
        system?.stopController(controller)
    }
    override fun onMessage(s: String?) {
        system?.onMessage(s)
    }


    override fun attachAd(ad: DebugMenuItem) {
        system?.attachAd(ad)
    }


    override fun attachWindow(window: Window2) {
        system?.attachWindow(window)
    }

    override fun putParam(key: String, value: String) {
        system?.putParam(key, value)
    }


    override val theme: ActionListener
        get() = ActionListener.NoOpActionListener.INSTANCE
    override fun onItemsLoaded(items: List<String?>?) {
        config?.onItemsLoaded(items)
    }

    override fun openPage(page: PageBase) {
        system?.openPage(page)
    }

    override fun startActivity(context: Context, obj: Any){
        system?.startActivity(context,obj)

    }


    override val viewHost: ViewHost
        get() = ViewHost.Empty

    override fun navigateTo(activityName: String) {
        system?.navigateTo(activityName)
    }

    override fun sendEvent(s: String?, ss: Array<String>?) {
        system?.sendEvent(s,ss)
    }

    override fun attachWidget(widget: BaseWidget) {
        system?.attachWidget(widget)
    }

    /**
     * Wraps the single log line in a one-element array and sends it through the system's
     * sendEvent, so errors reach the same handler as events.
     */
    fun reportError(s:String?, log: String) {
        system?.sendEvent(s, arrayOf(log))
    }

    override fun resumeController(controller: NamedPair) {
        system?.resumeController(controller)
    }

    /**
     * 新建页面
     */
    fun newPageBuilder(name: String): PageBuilder {
        return PageBuilder(name);
    }


    class PageBuilder(val name: String) {
        /**
         * Only one Page is created per builder, and every chained call changes this same Page.
         * Reusing a builder keeps adding to it.
         */
        val page: Page? = Page(name);//一个builder只对外创建一个Page
        fun addWidget(widget: BaseWidget): PageBuilder {
            page?.addWidget(widget)
            return this
        }

        fun setDescribe(describe: String): PageBuilder {
            page?.describe = describe
            return this
        }
    }
}
