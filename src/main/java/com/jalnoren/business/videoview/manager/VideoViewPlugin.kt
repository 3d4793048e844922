/*
 * Hosts a splash video view for an activity and makes its removal wait on VideoViewManager.
 * initView builds a SplashVideoView, sets this plugin as its callback and binds it to the
 * activity. The view is then held in splashView until it is removed. isPlaying and removeView tear
 * the view down at once only when allowRemoveView is true. Otherwise they register a pending close
 * callback that removes the view later. Activity background and resume events are passed to the
 * held view, if there is one.
 */
package com.jalnoren.business.videoview.manager

import android.app.Activity
import android.view.View
import com.jalnoren.business.videoview.template.ISplashViewLifecycle
import com.jalnoren.business.videoview.template.SplashView
import com.jalnoren.business.videoview.view.SplashVideoView
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager
import com.ralbetec.jalnoren.baseservice.manager.VideoViewManager

/**
 * 开屏插件实现
 */
open class VideoViewPlugin : SplashView {

    /**
     * Null once the view is removed or released; every forwarding call checks it.
     */
    private var splashView: ISplashViewLifecycle? = null

    fun initView(activity: Activity?, audioPath: String?) {
        LogUtil.d(TAG, "[Plugin] initView audioPath=$audioPath, activity=${activity?.localClassName}")

        // The lambda given to the view clears this field, so the plugin drops its reference when
        // the view invokes it.
        val view = SplashVideoView(activity, audioPath) {
            splashView = null
        }
        view.setCallback(this)
        view.bindView(activity)
        this.splashView = view
    }

    override fun removeSplashView(activity: Activity?) {
        LogUtil.d(TAG, "[Plugin] onRemoveSplashView")

        // 清理素材文件
        SplashMaterialManager.getInstance().clearMaterialFiles()

        // 标记启动进程完成
        activity?.let { act ->
            StartProcessManager.getInstance().markDone(TAG, act, act.intent.extras)
        }
        // This only drops the reference; the view's own removeView is not called here.
        splashView = null
    }

    override fun onResume() {
        LogUtil.d(TAG, "[Plugin] onPlaySplashVideo")
    }

    override fun isPlaying(): Boolean {
        val canClose = VideoViewManager.get().allowRemoveView()
        if (canClose) {
            return true
        }
        // Captured now, so the pending callback removes this exact view even if splashView changes
        // before the callback runs.
        val view = this.splashView
        LogUtil.d(TAG, "[Plugin] onSplashCompleted: blocked, register pending close")
        VideoViewManager.get().setPendingCloseCallback {
            LogUtil.d(TAG, "[Plugin] pending close: allowed, removeView")
            view?.removeView()
            splashView = null
        }
        return false
    }

    override fun bindView(view: View?) {
        LogUtil.d(TAG, "[Plugin] onBindSplashView")
    }

    fun removeView() {
        if (!VideoViewManager.get().allowRemoveView()) {
            val view = this.splashView
            LogUtil.d(TAG, "[Plugin] removeView: blocked, register pending close")
            VideoViewManager.get().setPendingCloseCallback {
                LogUtil.d(TAG, "[Plugin] pending removeView: allowed, doRemoveView")
                view?.removeView()
                splashView = null
            }
            return
        }
        doRemoveView()
    }

    private fun doRemoveView() {
        try {
            splashView?.let {
                LogUtil.d(TAG, "[Plugin] doRemoveView: splashView removed")
                it.removeView()
                splashView = null
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    fun onActivityBackground(activity: Activity) {
        splashView?.onBackground(activity)
    }

    fun onActivityResume() {
        splashView?.onResume()
    }

    companion object {
        private const val TAG = "BB_VideoView"
    }

}
