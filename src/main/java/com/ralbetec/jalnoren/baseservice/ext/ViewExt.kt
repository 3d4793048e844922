package com.ralbetec.jalnoren.baseservice.ext

import android.view.View

/**
 * 设置View的可视状态并通过回调可以执行后续操作
 * set visibility and make some actions
 * @param visible  Boolean 是否可见If the View is visible
 * @param onVisible ((View)->Unit)? 如果可见执行的操作If the View is visible make this action
 * @param onGone     ((View)->Unit)? 如果不可见执行的操作If the View is  invisible make this action
 */
fun android.view.View.setVisibility(visible: Boolean, onVisible: ((android.view.View) -> Unit)?=null, onGone: ((android.view.View) -> Unit)?=null) {
    // Callbacks run after the visibility change.
    if (visible) {
        visibility = android.view.View.VISIBLE
        onVisible?.invoke(this)
    } else {
        // GONE, not INVISIBLE, so the hidden view also gives up its layout space.
        visibility = android.view.View.GONE
        onGone?.invoke(this)
    }
}
