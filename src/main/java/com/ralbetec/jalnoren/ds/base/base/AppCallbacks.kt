package com.ralbetec.jalnoren.ds.base.base

import android.content.Context

/**
 * 应用回调接口。
 */
interface AppCallbacks {
    /**
     * 空实现，所有方法均为无操作。
     */
    object Empty : AppCallbacks {
        /**
         * Every callback here does nothing, so a caller can hold this object in place of a real
         * implementation without null checks.
         */
        override fun putParam(
            key: String,
            value: String
        ) { }

        override fun onMessage(message: String?) { }

        override fun navigateTo(activityName: String) { }

        override fun startActivity(
            context: Context,
            obj: Any
        ) { }

        /**
         * The second parameter is named messages here but args in the interface. A named argument
         * must use the name from the type the call is made through.
         */
        override fun sendEvent(
            message: String?,
            messages: Array<String>?
        ) { }

        override fun attachWidget(widget: BaseWidget) { }

        override fun attachAd(ad: DebugMenuItem) { }

        override fun openPage(page: PageBase) { }

        override fun attachWindow(window: Window2) { }

        override fun stopController(controller: NamedPair) { }

        override fun resumeController(controller: NamedPair) { }

        /**
         * Returns the no-op view host rather than null, so callers can add views without checks,
         * though nothing appears.
         */
        override val viewHost: ViewHost get() = ViewHost.Empty

        /**
         * Likewise returns the no-op listener, never null.
         */
        override val theme: ActionListener get() = ActionListener.NoOpActionListener.INSTANCE
    }

    /**
     * 放入参数项"key：value"。
     *
     * @param key String，key。
     * @param value String，value。
     */
    fun putParam(
        key: String,
        value: String
    )

    /**
     * 处理一条消息。
     *
     * @param message String?，消息内容。
     */
    fun onMessage(message: String?)

    /**
     * 按 Activity 名称跳转。
     *
     * @param activityName String，Activity 名称。
     */
    fun navigateTo(activityName: String)

    /**
     * 打开指定页面。
     *
     * @param context Context，上下文。
     * @param obj Any，目标对象。
     */
    fun startActivity(
        context: Context,
        obj: Any
    )

    /**
     * 发送事件。
     *
     * @param message String?，事件消息。
     * @param args Array<String>?，附加数据。
     */
    fun sendEvent(
        message: String?,
        args: Array<String>?
    )

    /**
     * 添加小部件。
     *
     * @param widget BaseWidget，要添加的小部件。
     */
    fun attachWidget(widget: BaseWidget)

    /**
     * 添加广告。
     *
     * @param ad DebugMenuItem，要添加的广告。
     */
    fun attachAd(ad: DebugMenuItem)

    /**
     * 添加页面。
     *
     * @param page PageBase，要添加的页面。
     */
    fun openPage(page: PageBase)

    /**
     * 添加窗口。
     *
     * @param window Window2，要添加的窗口。
     */
    fun attachWindow(window: Window2)

    /**
     * 停止指定控制器。
     *
     * @param controller NamedPair，要停止的控制器。
     */
    fun stopController(controller: NamedPair)

    /**
     * 恢复指定控制器。
     *
     * @param controller NamedPair，要恢复的控制器。
     */
    fun resumeController(controller: NamedPair)

    /**
     * 获取视图宿主。
     *
     * @return ViewHost，视图宿主。
     */
    val viewHost: ViewHost

    /**
     * 获取主题监听器。
     *
     * @return ActionListener，监听器。
     */
    val theme: ActionListener
}
