/*
 * Base class for native ad render views. When the root view is created, it passes the container to
 * the subclass's initRootViews and then to adjustRootView. It also supplies no-op activity and
 * render hooks, a keep-alive flag that defaults to false, and a logger tagged with the subclass's
 * ad position and render-view name.
 */
package com.jalnoren.plugin.adbase.base

import android.app.Activity
import android.view.ViewGroup
import com.jalnoren.base.BBLogger
import com.ralbetec.jalnoren.ad.core.BaseNativeView

/**
 * 原生广告视图基类 — 抽象出所有 NativeRenderView 的通用逻辑。
 *
 * 子类只需要实现广告位特定的 UI 初始化。
 */
abstract class AbstractNativeRenderView : BaseNativeView() {

    // ========== 抽象方法（必须实现） ==========

    /** 初始化根视图，在 onRootViewCreate 中最先调用 */
    abstract fun initRootViews(rootView: ViewGroup)

    /** 广告视图类型标识 */
    abstract fun getViewType(): Int

    /** 渲染视图名称（用于日志） */
    abstract fun getRenderViewName(): String

    /** 广告位标识（用于日志） */
    abstract fun getAdPosition(): String

    /** 调整根视图布局（如设置 RelativeLayout） */
    abstract fun adjustRootView(rootView: ViewGroup)

    // ========== 公共实现 ==========

    override fun onRootViewCreate(bg: ViewGroup?) {
        super.onRootViewCreate(bg)
        // A null container skips both subclass hooks, and initRootViews always runs before
        // adjustRootView.
        bg?.let {
            initRootViews(it)
            adjustRootView(it)
        }
    }

    /** 是否保持存活 */
    open fun shouldKeepAlive(): Boolean = false

    open fun onActivityCreate(activity: Activity?) {}
    open fun onActivityClose(activity: Activity?) {}
    open fun onRenderStart() {}

    fun logInfo(msg: String) {
        BBLogger.log("BBAd", msg, adPositionCache, renderViewNameCache)
    }

    @Volatile
    protected var isRendered: Boolean = false

    /**
     * Both values are read on the first logInfo call and reused after that.
     */
    private val adPositionCache by lazy { getAdPosition() }
    private val renderViewNameCache by lazy { getRenderViewName() }
}
