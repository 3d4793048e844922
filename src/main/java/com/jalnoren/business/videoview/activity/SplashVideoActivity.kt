/*
 * Plays a video full screen, taking its path from the videoPath intent extra and handing view
 * setup, background and resume handling, and view removal to an ActivitySplashVideoManager created
 * in onCreate. Each exit route ends in release(), which removes the view. Back press and onDestroy
 * check VideoViewManager.allowRemoveView() first, so a view that is already closed is not removed
 * twice. onDestroy also clears the shared pending close callback before that check.
 */
package com.jalnoren.business.videoview.activity

import android.os.Bundle
import com.jalnoren.business.videoview.manager.ActivitySplashVideoManager
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.R
import com.ralbetec.jalnoren.baseservice.business.AppBusinessHelper
import com.ralbetec.jalnoren.baseservice.manager.VideoViewManager
import com.ralbetec.jalnoren.baseservice.template.BaseActivity

/**
 * 视频播放 Activity（插件模式）
 */
open class SplashVideoActivity : BaseActivity() {

    /**
     * Assigned by startPlayback inside onCreate, and read by every later callback, so none of them
     * may run before onCreate has finished.
     */
    private lateinit var videoManager: ActivitySplashVideoManager

    companion object {
        const val VIDEO_PATH_EXTRA = "videoPath"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 使用插件的布局资源
        setContentView(com.jalnoren.plugin.videoview.R.layout.activity_splash_video)

        // This is null when the extra is missing, and the null is passed to initView unchanged.
        val videoPath = intent.getStringExtra(VIDEO_PATH_EXTRA)

        LogUtil.d(
            "BB_VideoView",
            "[Plugin] SplashVideoActivity: onCreate"
        )

        startPlayback(videoPath)
    }

    private fun startPlayback(videoPath: String?) {
        videoManager = ActivitySplashVideoManager()
        videoManager.initView(this, videoPath)
    }

    private fun release() {
        videoManager.removeView()
    }

    override fun onPause() {
        super.onPause()
        LogUtil.d(
            "BB_VideoView",
            "[Plugin] SplashVideoActivity: onPause"
        )
        videoManager.onActivityBackground(this)

    }

    override fun onResume() {
        super.onResume()
        LogUtil.d(
            "BB_VideoView",
            "[Plugin] SplashVideoActivity: onResume"
        )
        videoManager.onActivityResume()
    }

    /**
     * Back press does nothing when isGoogle is set or when removal is not allowed. Otherwise the
     * view is released before the default handling finishes the activity.
     */
    override fun onBackPressed() {
        // Google 渠道禁止系统返回键
        if (AppBusinessHelper.getAppInfo().isGoogle) {
            LogUtil.d(
                "BB_VideoView",
                "[Plugin] SplashVideoActivity: isGoogle = true, onBackPressed blocked"
            )
            return
        }

        // 检查是否允许移除视频界面（防重复关闭）
        if (!VideoViewManager.get().allowRemoveView()) {
            LogUtil.d(
                "BB_VideoView",
                "[Plugin] SplashVideoActivity: onBackPressed blocked"
            )
            return
        }
        LogUtil.d(
            "BB_VideoView",
            "[Plugin] SplashVideoActivity: onBackPressed"
        )
        release()
        super.onBackPressed()
    }

    override fun finish() {
        super.finish()
        // 使用 library 的动画资源
        overridePendingTransition(R.anim.fade_in, R.anim.slide_null)
    }

    override fun onDestroy() {
        LogUtil.d(
            "BB_VideoView",
            "[Plugin] SplashVideoActivity: onDestroy"
        )
        // 清除待执行的关闭回调
        VideoViewManager.get().setPendingCloseCallback(null)

        // 防重复关闭：如果已经被关闭过了，跳过清理
        if (VideoViewManager.get().allowRemoveView()) {
            release()
        }
        super.onDestroy()
    }

    override fun onFoldChange(isFold: Boolean) {
        super.onFoldChange(isFold)
        LogUtil.d(
            "BB_VideoView",
            "[Plugin] SplashVideoActivity: 屏幕折叠，关闭"
        )
        // The view is released here without checking allowRemoveView, and the activity is not
        // finished.
        release()
    }
}
