/*
 * Runs a full-screen video page that plays one video, shows its state, and reports a single status
 * string back through NativeCallBridge before closing. The video data arrives as a Serializable
 * extra put by start() and read in initData. The ViewModel's URL LiveData triggers prepare and
 * start on the ExoPlayControl. Player callbacks write PlayState values, and the state observer
 * switches the loading, error and control-bar views. Every exit path (the two buttons, back,
 * playback end, and a failed retry) goes through finishWithResult, which reports at most once per
 * page and only from 2000ms after initView.
 */
package com.jalnoren.plugin.videool.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import com.jalnoren.app.App
import com.jalnoren.base.BaseAppActivity
import com.jalnoren.plugin.videool.VideoLog
import com.jalnoren.plugin.videool.databinding.ActivityFullScreenVideoBinding
import com.jalnoren.plugin.videool.manager.AutoHideController
import com.jalnoren.plugin.videool.manager.PlayState
import com.jalnoren.plugin.videool.model.VideoOlFullScreenViewModel
import com.jalnoren.plugin.videool.widget.ControlBarLayoutFull
import com.jalnoren.plugins.ad.AdRegistry
import com.jalnoren.utils.NativeCallBridge
import com.jalnoren.utils.UIUtil2
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizTimer
import com.ralbetec.jalnoren.utils.BitmapUtil
import com.ralbetec.jalnoren.videoplayer.core.ExoPlayControl
import com.ralbetec.jalnoren.videoplayer.core.exception.VideoException
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IPlayControl
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IVideoPlayCallback

/**
 * 全屏视频播放页。
 *
 * 负责视频播放、状态展示、banner广告与结果回传。
 */
class FullScreenVideoActivity : BaseAppActivity() {

    private lateinit var binding: ActivityFullScreenVideoBinding
    /**
     * Obtained with viewModels(), so the ViewModel stays scoped to this activity and its
     * stateLiveData value is what the click handlers and back handling read at the moment they
     * run.
     */
    private val viewModel: VideoOlFullScreenViewModel by viewModels()

    // 页面启动时间戳，用于过滤过早的结果回传
    private var startTime: Long = 0

    // 是否已经回传过结果，避免重复回传
    private var resultSent = false

    // 是否点过错误重试
    private var retryRequested = false

    // 播放控制接口
    private lateinit var playControl: IPlayControl

    // 触摸事件驱动的自动隐藏控制器
    private var touchTimer: AutoHideController? = null

    /**
     * Kept as one Runnable instance so postHideControls and onDestroy can remove the exact
     * callback that was posted.
     */
    var hideTask: Runnable = Runnable { hideControlBar() }

    override fun load() {
        viewModel.loadVideo()
    }

    /**
     * Acts only while playerView is still GONE. Once hideTask has made it VISIBLE, later calls do
     * nothing. Removing the pending task first leaves at most one scheduled run. For example,
     * initView posts it with a 2000ms delay; if state 3 arrives after 800ms, the task is re-posted
     * with 500ms, so the view appears at about 1300ms.
     */
    fun postHideControls(delay: Long) {
        if (binding.playerView.visibility != View.GONE) {
            return
        }
        binding.playerView.removeCallbacks(hideTask)
        binding.playerView.postDelayed(hideTask, delay)
    }

    /**
     * 分发触控事件。
     *
     * 按下与移动时通知控制器取消隐藏，抬起时通知控制器重新计时隐藏。
     *
     * @param ev 触控事件对象
     * @return 事件是否被消费
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The controller is notified before super runs, so child views still receive every touch,
        // and the return value is always super's.
        when (ev.action) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE -> {
                touchTimer?.cancelHide()
            }
            MotionEvent.ACTION_UP -> {
                touchTimer?.showAndScheduleHide()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun initListener() {
        // The controller only receives lambdas that toggle the control bar's visibility. It never
        // touches playerView, which hideTask handles.
        touchTimer = AutoHideController(
            showView = { showControls() },
            hideView = { hideControls() },
        )
        // 左按钮：有错误态返回错误码，否则返回正常码
        binding.btnLeft.setOnClickListener { onLeftButtonClick(it) }
        // 右按钮：有错误态返回错误码，否则返回正常码
        binding.btnRight.setOnClickListener { onRightButtonClick(it) }
        // 错误重试按钮：重新加载视频
        binding.errorLayout.root.setOnClickListener { onRetryClick(it) }
    }

    /** 左按钮点击：有错误态返回错误码，否则返回正常码 */
    private fun onLeftButtonClick(view: View) {
        // The state is read at click time. While PlayError is current, the left button reports -1
        // instead of 1.
        if (viewModel.stateLiveData.value is PlayState.PlayError) {
            finishWithResult(statusPlayError)
        } else {
            finishWithResult(statusPlay)
        }
    }

    /** 右按钮点击：有错误态返回错误码，否则返回正常码 */
    private fun onRightButtonClick(view: View) {
        if (viewModel.stateLiveData.value is PlayState.PlayError) {
            finishWithResult(statusError)
        } else {
            finishWithResult(statusNext)
        }
    }

    /** 错误重试按钮点击 */
    private fun onRetryClick(view: View) {
        // Set before reloading, so if the reload ends in PlayError the observer closes the page
        // with statusError instead of showing the error layout again for another retry.
        retryRequested = true
        load()
    }

    /** 播放暂停按钮点击：正在播放则暂停，否则开始播放 */
    private fun onPlayPauseClick(view: View) {
        if (playControl.isPlaying) {
        playControl.playPause()
        } else {
        playControl.playStart()
        }
    }

    /**
     * 初始化控制条回调。
     *
     * 设置播放/暂停按钮点击监听和进度查询、进度拖拽回调。
     */
    private fun setupControlBar() {
        binding.layoutControlBar.apply {
            setPlayClickListener(View.OnClickListener { onPlayPauseClick(it) })
            // Progress queries and seeks go straight to playControl. A seek happens on every
            // progress change, whether or not isDragging is true.
            setCallback(object : ControlBarLayoutFull.ControlCallback {
                override fun getCurrentPosition(): Long = playControl.getCurrentPosition()

                override fun onProgressChanged(position: Long, isDragging: Boolean) {
                    playControl.seekTo(position)
                }
            })
            resetProgress()
        }
    }

    override fun initData() {
        val bundle = getIntent()
        if (bundle != null) {
            // The cast expects the object that start() stored under dataKey, so the extra must
            // come from that method.
            val data = bundle.getSerializableExtra(dataKey) as VideoOlFullScreenViewModel.VideoData
            viewModel.applyVideoData(data)
        }
    }

    override fun initView() {
        loadButtonIcons()
        initPlayer()
        setupControlBar()
        // 记录页面启动时间，用于过滤过早的结果回传
        startTime = SystemClock.uptimeMillis()
        // 延迟显示播放器视图
        postHideControls(2000)
        observeViewModel()
        initBannerAd()
    }

    override fun initContentView(): View {
        binding = ActivityFullScreenVideoBinding.inflate(getLayoutInflater())
        return binding.getRoot()
    }

    override fun onPause() {
        super.onPause()
        // 离开前台时停止计时并暂停播放
        BizTimer.getInstance().stopTime()
        playControl.onPause()
    }

    override fun onResume() {
        super.onResume()
        // 回到前台时恢复计时并继续播放
        BizTimer.getInstance().startTime()
        playControl.onResume()
    }

    override fun onDestroy() {
        // 销毁前把控制条切到暂停状态
        binding.layoutControlBar.showPaused()
        // Removing hideTask stops a delayed run from touching views after the page is destroyed.
        binding.playerView.removeCallbacks(hideTask)
        // 释放自动隐藏控制器
        touchTimer?.cancelScheduledHide()
        // The banner is released before super.onDestroy, using the same toString() key it was
        // loaded with.
        destroyBannerAd()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        playControl.onStart()
    }

    override fun onStop() {
        super.onStop()
        playControl.onStop()
    }

    /**
     * 拦截系统返回键，根据错误状态回传结果后关闭。
     *
     * 有错误态时返回错误态返回码，否则返回返回码，再关闭当前Activity。
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (viewModel.stateLiveData.value is PlayState.PlayError) {
            finishWithResult(statusBackError)
        } else {
            finishWithResult(statusBack)
        }
    }

    /**
     * 回传结果并关闭当前Activity，带时间戳防护。
     *
     * 距离页面启动不足 2000ms 时忽略本次回传。同一会话内只回传一次。
     *
     * @param status 结果状态码字符串
     */
    private fun finishWithResult(status: String) {
        // 防止同一会话内重复回传结果
        if (resultSent) {
            return
        }
        // 时间戳防护：距离页面启动不足 2000ms，忽略本次回调
        if (SystemClock.uptimeMillis() - startTime < 2000) {
            return
        }
        // The flag is set before dispatch and finish, so re-entrant calls during closing return
        // early.
        resultSent = true
        NativeCallBridge.dispatchCallback("PLAY_LOCAL_VIDEO_RESULT", "PLAY_LOCAL_VIDEO_RESULT_STATUS", status)
        LogUtil.i("PLAY_LOCAL_VIDEO_RESULT:PLAY_LOCAL_VIDEO_RESULT_STATUS(" + status + ")")
        finish()
    }

    /**
     * 关闭Activity时取消转场动画。
     */
    override fun finish() {
        super.finish()
        // 禁用进入/退出动画
        overridePendingTransition(0, 0)
    }

    /**
     * 订阅 ViewModel 的 LiveData，驱动 UI 状态变更。
     */
    private fun observeViewModel() {
        // A null or empty URL is ignored. Any other value prepares the player and starts it
        // immediately, so a reload that emits a new URL restarts playback.
        viewModel.urlLiveData.observe(this) { url ->
            if (TextUtils.isEmpty(url)) {
                return@observe
            }
            playControl.playPrepare(url)
            playControl.playStart()
        }
        viewModel.stateLiveData.observe(this) { playState ->
            VideoLog.log { "playState:" + playState.javaClass.simpleName + JsonUtil.toJson(playState) }
            // Only Loading and PlayError hide the control bar. Playing leaves it to the touch
            // controller, and any other PlayState subtype changes no views.
            when (playState) {
                is PlayState.Playing -> {
                    binding.loadingLayout.root.visibility = View.GONE
                    binding.errorLayout.root.visibility = View.GONE
                }
                is PlayState.Loading -> {
                    binding.errorLayout.root.visibility = View.GONE
                    binding.layoutControlBar.visibility = View.GONE
                    binding.loadingLayout.root.visibility = View.VISIBLE
                }
                is PlayState.PlayError -> {
                    binding.loadingLayout.root.visibility = View.GONE
                    binding.layoutControlBar.visibility = View.GONE
                    // 错误状态需要暂停播放
                    playControl.playPause()
                    binding.errorLayout.root.visibility = View.VISIBLE
                    VideoLog.log { "PlayError:" + playState.error }
                    // 立即显示播放器视图
                    postHideControls(0)
                    if (retryRequested) {
                        finishWithResult(statusError)
                    }
                }
            }
        }
    }

    /**
     * 初始化 ExoPlayer 播放器实例并挂载回调。
     *
     * 创建基于 ExoPlayer 的播放控制器，设置播放状态回调，初始化播放器视图。
     */
    private fun initPlayer() {
        playControl = ExoPlayControl(this, object : IVideoPlayCallback {
            override fun onPlayStateChanged(isAdvert: Boolean, state: Int) {
                if (isAdvert.not()) {
                    return
                }
                // 1: 空闲, 2: 缓冲, 3: 就绪, 4: 结束
                when (state) {
                    // Idle and buffering set Loading synchronously, but never over a current
                    // PlayError, so an error stays on screen when the player reports idle after
                    // failing.
                    2, 1 -> {
                        if (viewModel.stateLiveData.value !is PlayState.PlayError) {
                            viewModel.stateLiveData.value = PlayState.Loading()
                        }
                    }
                    3 -> {
                        // Ready uses postValue, so Playing is applied later on the main thread.
                        // The player view is also scheduled to appear 500ms later if it is not yet
                        // visible.
                        viewModel.stateLiveData.postValue(PlayState.Playing())
                        postHideControls(500)
                    }
                    4 -> {
                        // State 4 reports statusFinished, subject to the same once-only and 2000ms
                        // rules.
                        finishPlayback()
                    }
                }
            }

            override fun onLoadingChanged(isLoading: Boolean) {}

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) {
                    // The control bar is given the duration and current position each time
                    // playback resumes, so its progress restarts from the real position after a
                    // pause or seek.
                    binding.layoutControlBar.startProgress(
                        playControl.getDuration(),
                        playControl.getCurrentPosition()
                    )
                } else {
                    binding.layoutControlBar.showPaused()
                }
            }

            override fun onPlayFailed(code: Int, error: VideoException) {
                // The error message is prefixed for logging in the observer. Setting PlayError
                // also makes the buttons and back handling report the negative codes.
                viewModel.stateLiveData.value = PlayState.PlayError("播放器异常:${error.message}")
            }

            override fun onConnectStateChanged() {}
        })
        playControl.initPlayer(binding.playerView)
    }

    /**
     * 初始化全屏播放的 banner 广告。
     *
     * 屏幕尺寸小于 4.7 英寸时跳过加载；配置了移除 banner 时同样跳过。
     */
    private fun initBannerAd() {
        if (viewModel.videoData.removeBanner) {
            return
        }
        try {
            // Screens under 4.7 inches get no banner. If measuring throws, the exception is
            // printed and the banner is still loaded.
            if (UIUtil2.getScreenInches(this) < 4.7) {
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The activity's toString() is the key that destroyBannerAd passes to destroy, which ties
        // the two calls to this page instance.
        AdRegistry.welcomeAd.loadBanner(toString())
    }

    /**
     * 销毁全屏播放场景的 banner 广告。
     *
     * 与 initBannerAd 成对出现，配置了移除 banner 时跳过。
     */
    private fun destroyBannerAd() {
        // The same removeBanner flag is checked as in initBannerAd, so pages that never requested
        // a banner do not destroy one.
        if (viewModel.videoData.removeBanner) {
            return
        }
        AdRegistry.welcomeAd.destroy(toString())
    }

    /**
     * 回传播放结束结果（statusFinished）并关闭页面。
     */
    private fun finishPlayback() {
        finishWithResult(statusFinished)
    }

    /**
     * 加载左右按钮图标。
     *
     * 路径为空时跳过加载。
     */
    private fun loadButtonIcons() {
        // Each button has its own try block, so a failure loading the left icon does not prevent
        // the right one. A button becomes VISIBLE only after its bitmap is set.
        try {
            if (!TextUtils.isEmpty(viewModel.videoData.leftBtnPath)) {
                binding.btnLeft.setImageBitmap(loadBitmap(viewModel.videoData.leftBtnPath))
                binding.btnLeft.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            if (!TextUtils.isEmpty(viewModel.videoData.rightBtnPath)) {
                binding.btnRight.setImageBitmap(loadBitmap(viewModel.videoData.rightBtnPath))
                binding.btnRight.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 根据路径前缀选择从 Assets 或文件系统加载 Bitmap。
     *
     * 路径以 "assets/" 开头时从 Assets 目录加载（去除前缀），
     * 否则从文件系统路径直接加载。
     *
     * @param icon 图标路径，支持 "assets/" 前缀或文件系统路径
     * @return 已解码的 Bitmap
     */
    private fun loadBitmap(icon: String?): Bitmap {
        // A null path or a failed decode throws through the non-null assertions. loadButtonIcons
        // catches this and leaves the button hidden.
        if (icon!!.startsWith("assets/")) {
            // Only the leading prefix is removed, so "assets/icons/a.png" is loaded from assets as
            // "icons/a.png".
            return BitmapUtil.getBitmapFromAssets(icon.replaceFirst("assets/".toRegex(), ""))!!
        }
        return BitmapUtil.getBitmapFromPath(icon)!!
    }

    /**
     * 显示控制条。
     */
    private fun showControls() {
        binding.layoutControlBar.visibility = View.VISIBLE
    }

    /**
     * 隐藏控制条。
     */
    private fun hideControls() {
        binding.layoutControlBar.visibility = View.GONE
    }

    /**
     * 显示播放器视图并恢复全屏布局的不透明度。
     */
    private fun hideControlBar() {
        try {
            binding.playerView.visibility = View.VISIBLE
            binding.rootLayout.alpha = 1f
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The result codes pair up: left is 1 or -1, right is 2 or -2, and back is 3 or -3, with the
     * negative value used in the error state. Playback end is 0.
     */
    companion object {

        // 结果状态码
        private const val statusPlay = "1"         // 左按钮
        private const val statusPlayError = "-1"   // 错误态左按钮
        private const val statusNext = "2"         // 右按钮
        private const val statusError = "-2"       // 错误态右按钮、重试后再次出错
        private const val statusFinished = "0"     // 播放结束
        private const val statusBack = "3"         // 返回键
        private const val statusBackError = "-3"   // 错误态返回键

        /**
         * The same key is used by start() to write the data and by initData to read it back.
         */
        private const val dataKey = "DATA_KEY"

        /**
         * 启动全屏视频播放页。
         *
         * 使用 Intent 携带 VideoData 数据，启动 FullScreenVideoActivity，
         * 并关闭转场动画。
         *
         * @param context 启动发起方Activity（无Activity时为应用Context）
         * @param videoData 视频播放数据
         */
        fun start(context: Context, videoData: VideoOlFullScreenViewModel.VideoData) {
            // An Activity starts this in its own task; any other context needs a new task.
            val intent = Intent(App.getContext(), FullScreenVideoActivity::class.java)
            // Because the data travels through putSerializable, VideoData must be Serializable.
            val bundle = Bundle()
            bundle.putSerializable(dataKey, videoData)
            intent.putExtras(bundle)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK. An
            // Activity caller keeps the page in its own task.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            // 禁用进入/退出动画
            (context as? Activity)?.overridePendingTransition(0, 0)
        }
    }
}
