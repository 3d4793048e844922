package com.jalnoren.kotlinextend

import android.view.View

/**
 * 根据条件设置 View 可见性，可在显示或隐藏时执行额外动作
 *
 * 这是一个通用的 View 扩展函数，不依赖任何库。
 *
 * 使用示例：
 * ```kotlin
 * // 基础用法（直接控制可见性）
 * ivDownIcon.setViewVisible(false) // GONE
 * ivDownIcon.setViewVisible(true)  // VISIBLE
 *
 * // 在显示时执行动作
 * ivDownIcon.setViewVisible(
 *     visible = hasDownload,
 *     onShow = { setOnClickListenerEx { openDownload() } }
 * )
 *
 * // 同时处理显示和隐藏
 * ivDownIcon.setViewVisible(
 *     visible = hasDownload,
 *     onShow = { setOnClickListenerEx { openDownload() } },
 *     onHide = { clearAnimation() }
 * )
 * ```
 *
 * @param visible 是否可见
 * @param onShow 可见时执行的动作（如设置点击事件）
 * @param onHide 不可见时执行的动作（如清理资源）
 */
fun View.setViewVisible(
    visible: Boolean,
    onShow: (View.() -> Unit)? = null,
    onHide: (View.() -> Unit)? = null
) {
    // Hidden means GONE, so the view takes no layout space; the matching callback runs on every
    // call, even when visibility did not change.
    if (visible) {
        this.visibility = View.VISIBLE
        onShow?.invoke(this)
    } else {
        this.visibility = View.GONE
        onHide?.invoke(this)
    }
}
