/*
 * Shows a view through showView, then runs hideView after 2000 ms using one Handler and one shared
 * Runnable; both cancel methods remove that pending hide.
 */
package com.jalnoren.plugin.videool.manager

import android.os.Handler

/**
 * 自动隐藏控制器，用于控制视图显示后延迟隐藏的逻辑
 */
class AutoHideController(

    var showView: () -> Unit,
    var hideView: () -> Unit,
) {

    private val delayMillis = 2000L
    private val handler = Handler()

    private val hideRunnable = Runnable {
        hideView()
    }

    /**
     * 显示目标视图并启动自动隐藏倒计时
     */
    fun showAndScheduleHide() {
        showView()
        // Removing the pending hide first makes repeated calls restart the two-second countdown
        // instead of stacking several hides.
        cancelHide()
        handler.postDelayed(hideRunnable, delayMillis)
    }

    /**
     * 取消隐藏任务
     */
    fun cancelHide() {
        handler.removeCallbacks(hideRunnable)
    }

    /**
     * 取消自动隐藏回调
     */
    fun cancelScheduledHide() {
        handler.removeCallbacks(hideRunnable)
    }
}
