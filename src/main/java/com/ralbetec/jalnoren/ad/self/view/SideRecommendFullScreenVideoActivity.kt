/*
 * Plays one video full screen in landscape inside a TextureView and shows an ad info panel over
 * it. Clicks, mute changes, replays, errors and the final playback state go back to the caller
 * through a callback. A caller starts it with launch, which puts an AdFullVideoBean into the
 * intent and stores the callback in a companion field that onCreate copies. onCreate builds the
 * views before the MediaPlayer. Playback needs both a prepared player and a bound Surface, and
 * lifecycle and surface events save and restore position and playing state in shared fields.
 */
package com.ralbetec.jalnoren.ad.self.view

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import android.view.KeyEvent
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle

import com.bumptech.glide.Glide
import com.ralbetec.jalnoren.ad.apibase.util.VideoUtil
import com.ralbetec.jalnoren.ad.apibase.util.VirtualKeyUtil
import com.ralbetec.jalnoren.ad.core.BBAdPlatform
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil
import com.ralbetec.jalnoren.ad.core.internal.util.ViewSizeRulesHelp
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil
import com.ralbetec.jalnoren.ad.self_owned_media.R
import com.ralbetec.jalnoren.autolayout.extensions.shape.GradientShapeBuilder

import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.max

/**
 * The player is driven by two independent readiness flags, isVideoPrepared from the prepared
 * listener and isSurfaceReady from bindSurface. Either event can come first, so each path
 * re-checks the other through startPlaybackIfReady or bindSurface.
 */
class SideRecommendFullScreenVideoActivity : AppCompatActivity() {

    // 回调接口
    interface IFullScreenPlayStateCallback {
        // 点击回调
        fun onClick()

        // 播放状态回调，包含是否播放完成、当前进度、是否在播放、是否静音
        fun onPlayStateCallback(
            isPlayComplete: Boolean, currentSecond: Int, isPlaying: Boolean, isMuted: Boolean
        )

        // 播放错误回调
        fun onError(what: Int, extra: Int)

        // 静音状态回调
        fun onMuted(isMuted: Boolean)

        // 视频重播回调
        fun onVideoReplay()
    }

    // 成员变量 - 基本属性
    private var adFullVideoBean: AdFullVideoBean? = null
    /**
     * Copied from the companion's globalCallback in onCreate; setOnExitFullScreenListener can
     * replace it afterwards.
     */
    private var onFullScreenListener: IFullScreenPlayStateCallback? = null

    // 成员变量 - UI组件
    private var videoContainer: RelativeLayout? = null
    private var textureView: TextureView? = null
    private var ivBack: ImageView? = null
    private var ivMute: ImageView? = null
    private var rlReplayMark: RelativeLayout? = null
    private var rlReplay: RelativeLayout? = null
    private var rlFuncton: RelativeLayout? = null
    private var ivIcon: ImageView? = null
    private var tvTitle: TextView? = null
    private var tvDesc: TextView? = null
    private var tvAction: TextView? = null
    private var rlTips: RelativeLayout? = null
    private var tvTips: TextView? = null
    private var ivTips: ImageView? = null

    // Easy模式UI组件
    private var rlEasyFuncton: RelativeLayout? = null
    private var tvEasyAction: TextView? = null
    private var rlEasyTips: RelativeLayout? = null
    private var tvEasyTips: TextView? = null
    private var ivEasyTips: ImageView? = null

    // 成员变量 - 播放相关
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Wraps the TextureView's SurfaceTexture; it is released and recreated on every bind and
     * released again when the texture is destroyed.
     */
    private var renderSurface: Surface? = null
    private var isVideoPrepared = false
    private var isSurfaceReady = false
    /**
     * Position in milliseconds saved when the surface is destroyed; bindSurface seeks to it once
     * and resets it to 0 so it is not applied twice.
     */
    private var currentVideoPosition = 0
    private var isVideoCompleted = false
    private var isMuted = false
    /**
     * 0 means not yet measured; resolveVideoContainerSize fills both and then returns them from
     * this cache.
     */
    private var containerWidth = 0
    private var containerHeight = 0
    /**
     * Read by onResume and by surface availability to decide whether to restart, so it must be set
     * before either of those runs.
     */
    private var wasPlayingBeforePause = false

    // 数据类定义
    data class AdFullVideoBean(
        val videoUrl: String,
        val initialPosition: Int = 0,
        val videoPlayComplete: Boolean = false,
        val initialIsPlaying: Boolean = true,
        val isMuted: Boolean = false,
        val title: String? = null,
        val description: String? = null,
        val coverImageUrl: String? = null,
        val actionTip: String? = null,
        val adTip: String? = null,
        val showLogo: Boolean = false,
        val noOperate: Boolean = false,

        ) : Parcelable {
        /**
         * Reads fields in exactly the order writeToParcel writes them, 12 values in total;
         * changing one side without the other shifts every later field. A null videoUrl comes back
         * as an empty string.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readInt(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte()
        )

        /**
         * Booleans are stored as one byte each, 1 or 0, and the constructor treats any non-zero
         * byte as true.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(videoUrl)
            parcel.writeInt(initialPosition)
            parcel.writeByte(if (videoPlayComplete) 1 else 0)
            parcel.writeByte(if (initialIsPlaying) 1 else 0)
            parcel.writeByte(if (isMuted) 1 else 0)
            parcel.writeString(title)
            parcel.writeString(description)
            parcel.writeString(coverImageUrl)
            parcel.writeString(actionTip)
            parcel.writeString(adTip)
            parcel.writeByte(if (showLogo) 1 else 0)
            parcel.writeByte(if (noOperate) 1 else 0)
        }

        override fun describeContents(): Int = 0

        /**
         * Parcelable requires a static CREATOR field, which the named companion object provides
         * for AdFullVideoBean.
         */
        companion object CREATOR : Parcelable.Creator<AdFullVideoBean> {
            override fun createFromParcel(parcel: Parcel) = AdFullVideoBean(parcel)
            override fun newArray(size: Int) = arrayOfNulls<AdFullVideoBean>(size)
        }
    }

    // 生命周期方法

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that it is in effect when the window and
        // content view are created.
        setTheme(R.style.Theme_AppCompat_NoActionBar)
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
        setContentView(R.layout.ad_self_view_full_video)

        // The safe cast turns a missing extra or an extra of another type into null, and the
        // activity then closes before any view or player is built.
        adFullVideoBean = intent.getParcelableExtra<Parcelable>(EXTRA_VIDEO_BEAN) as? AdFullVideoBean
        if (adFullVideoBean == null) {
            finish()
            return
        }
        hideVirtualKey()
        // Only the callback held at this moment is used; changing globalCallback later does not
        // reach this instance unless setOnExitFullScreenListener is called.
        onFullScreenListener = globalCallback // 设置回调
        currentActivityRef = WeakReference(this)
        // initializeViews must come first: it creates textureView and sets isMuted, and
        // initializeVideoPlayer returns early without a textureView.
        initializeViews()
        initializeVideoPlayer()
    }

    override fun onResume() {
        super.onResume()
        // 恢复视频播放
        if (!isSurfaceReady || renderSurface == null) {
            // If the TextureView kept its surface across pause, onSurfaceTextureAvailable will not
            // fire again, so the surface is rebound here.
            textureView?.takeIf { it.isAvailable }?.let { bindSurface(it.surfaceTexture) }
        }
        // Example: playing when paused and not finished gives true; paused by the user or at the
        // end gives false and the video stays still.
        val shouldResume = wasPlayingBeforePause && !isVideoCompleted
        startPlaybackIfReady(shouldResume)
    }

    override fun onPause() {
        super.onPause()
        // Captured before pausing, because isPlaying() would read false afterwards.
        wasPlayingBeforePause = isPlaying()
        // 暂停视频播放
        if (wasPlayingBeforePause) {
            mediaPlayer?.pause()
        }
    }

    override fun onDestroy() {
        releaseMediaPlayer()
        setGlobalCallback(null)
        // Cleared only if the reference still points at this instance, so a newer instance
        // registered in the meantime keeps its entry.
        if (currentActivityRef?.get() === this) {
            currentActivityRef = null
        }
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is routed through the on-screen back button, so the state callback, player
            // release and finish all happen the same way.
            ivBack?.performClick()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            hideVirtualKey()
        }
    }

    // 视频播放相关方法

    private fun bindSurface(surfaceTexture: SurfaceTexture?) {
        // Does nothing until both a texture and a player exist; the other readiness path calls it
        // again later.
        val targetSurfaceTexture = surfaceTexture ?: return
        val player = mediaPlayer ?: return

        try {
            // Releases the previous Surface before wrapping the new texture, so at most one
            // Surface is held.
            renderSurface?.release()
            renderSurface = Surface(targetSurfaceTexture)
            val currentSurface = renderSurface

            player.setSurface(currentSurface)
            isSurfaceReady = true
            // Volume is reapplied from isMuted each time a surface is bound.
            setMute(isMuted)

            if (isVideoPrepared) {
                when {
                    isVideoCompleted -> {
                        // 视频已完成，设置到最后一帧并暂停
                        val duration = player.getDuration()
                        // Seeks to one millisecond before the end, or to 0 when the duration is
                        // unknown, and the pause is posted so it runs on a later main-thread
                        // message.
                        player.seekTo(if (duration > 0) duration - 1 else 0)
                        Handler(mainLooper).post { player.pause() }
                    }

                    currentVideoPosition > 0 -> {
                        // 视频未完成，恢复到保存的进度
                        player.seekTo(currentVideoPosition)
                        currentVideoPosition = 0
                    }
                }
            }
        } catch (e: Exception) {
            // A failed bind leaves the surface marked not ready, so startPlaybackIfReady will not
            // start the player.
            isSurfaceReady = false
            e.printStackTrace()
        }
    }

    private fun startPlaybackIfReady(shouldPlay: Boolean) {
        val player = mediaPlayer ?: return
        // All four conditions must hold, for example a prepared player with no surface yet returns
        // here and waits for onSurfaceTextureAvailable.
        if (!shouldPlay || !isVideoPrepared || !isSurfaceReady || isVideoCompleted) {
            return
        }

        try {
            if (!player.isPlaying) {
                player.start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Safe to call twice: the back button calls it before finish and onDestroy calls it again, and
     * the second call finds mediaPlayer null.
     */
    private fun releaseMediaPlayer() {
        try {
            mediaPlayer?.apply {
                // stop can throw in some player states; runCatching keeps that from skipping
                // release().
                runCatching { stop() }
                release()
            }
            mediaPlayer = null
            renderSurface?.release()
            renderSurface = null
            isSurfaceReady = false
            isVideoPrepared = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // UI设置相关方法

    private fun initializeVideoPlayer() {
        // Both the bean and the TextureView built by initializeViews are required; otherwise no
        // player is created.
        val videoBean = adFullVideoBean ?: return
        val validTextureView = textureView ?: return

        try {
            // 根据传入的静音状态决定是否设置静音
            if (isMuted) {
                // 延迟设置静音，确保播放器创建后为静音状态
                Handler().postDelayed({
                    setMute(true)
                }, 100)
            } else {
                // 确保非静音状态
                setMute(false)
            }
            // The player is created here, so setMute calls made above it find no player; the
            // volume is applied again in bindSurface and in the prepared listener.
            val player = MediaPlayer()
            mediaPlayer = player
            val attributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .build()
            player.setAudioAttributes(attributes)
            // A non-empty local download path is preferred, and the original URL is used
            // otherwise.
            var path = VideoUtil.getVideoDownloadPathOkHttp(applicationContext, videoBean.videoUrl)
            if (path.isNullOrEmpty()) {
                path = videoBean.videoUrl
            }
            // Paths with an http prefix go through a Uri; anything else is handed to MediaPlayer
            // as a file path.
            if (path.startsWith("http") || path.startsWith("https")) {
                player.setDataSource(applicationContext, Uri.parse(path))
            } else {
                player.setDataSource(path)
            }
            // All listeners are attached before prepareAsync so that none of their events is
            // missed.
            player.setOnPreparedListener { mp ->
                isVideoPrepared = true
                // Measures the container here if it was not measured earlier, since the layout has
                // usually run by the time preparation ends.
                if (containerWidth == 0 || containerHeight == 0) {
                    resolveVideoContainerSize(validTextureView)?.let {
                        containerWidth = it.first
                        containerHeight = it.second
                    }
                }
                val initialPosition = videoBean.initialPosition
                val initialIsPlaying = videoBean.initialIsPlaying
                // Example with a duration of 30000 ms: an initialPosition of 29950 is within 100
                // ms of the end and seeks to 29999; 15000 seeks to 15000; 0 never counts as at the
                // end and causes no seek.
                val duration = mp.getDuration()

                // 判断是否需要从结尾继续播放
                val shouldPlayFromEnd = duration > 0 && initialPosition > 0 && (
                        // 或者初始位置接近视频结尾（距离结尾100毫秒以内）
                        (abs(initialPosition - duration) <= 100) ||
                                // 或者初始位置超过或等于视频总长度
                                (initialPosition >= duration) ||
                                // 或者视频已经播放完成
                                isVideoCompleted
                        )

                // 如果不需要从结尾继续播放，且有记录的初始位置，则从该位置开始播放
                if (!shouldPlayFromEnd && initialPosition > 0 && initialPosition < duration) {
                    mp.seekTo(initialPosition)
                } else if (shouldPlayFromEnd) {
                    // 如果需要从结尾继续播放，设置到最后一帧
                    mp.seekTo(if (duration > 0) duration - 1 else 0)
                }

                // 页面在前台时开始播放，然后根据条件暂停；否则记录状态，由onResume恢复
                if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    // When not in the foreground, playback is not started here; onResume or
                    // surface availability starts it later from this flag.
                    wasPlayingBeforePause = initialIsPlaying && !shouldPlayFromEnd
                } else {
                    // The player is started directly rather than through startPlaybackIfReady, so
                    // the surface flag is not checked here.
                    mp.start()

                    // 如果应该暂停在结尾或者应该在开始时暂停，则立即暂停
                    if (shouldPlayFromEnd || (!initialIsPlaying && !shouldPlayFromEnd)) {
                        // The condition reduces to shouldPlayFromEnd or not initialIsPlaying, and
                        // the pause runs on a later main-thread message after start.
                        Handler(mainLooper).post { mp.pause() }
                    }
                }

                setMute(isMuted)
            }
            // 添加播放完成监听
            player.setOnCompletionListener {
                // Marks completion and shows the replay overlay; isPlaying() and
                // startPlaybackIfReady both read this flag.
                isVideoCompleted = true
                rlReplayMark?.visibility = View.VISIBLE
            }
            player.setOnErrorListener { _, what, extra ->
                onFullScreenListener?.onError(what, extra)
                // Returning true tells MediaPlayer the error was handled, so the completion
                // listener is not called for it.
                finish()
                true
            }
            player.setOnVideoSizeChangedListener { mp, width, height ->
                val videoW = if (width > 0) width else mp.getVideoWidth()
                val videoH = if (height > 0) height else mp.getVideoHeight()
                if (videoW > 0 && videoH > 0) {
                    applyVideoAspectRatio(validTextureView, videoW, videoH)
                }
            }
            player.prepareAsync()
            mediaPlayer = player

            // If the texture is already available its listener event has passed, so the surface is
            // bound directly here.
            if (validTextureView.isAvailable) {
                bindSurface(validTextureView.surfaceTexture)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Setup failures are reported with -1 for both codes, which keeps them apart from
            // errors raised by the player's error listener.
            onFullScreenListener?.onError(-1, -1)
            finish()
        }
    }

    /**
     * Returns null until some view has a positive width and a positive height, in which case the
     * caller skips the resize.
     */
    private fun resolveVideoContainerSize(targetView: TextureView): Pair<Int, Int>? {
        if (containerWidth > 0 && containerHeight > 0) {
            return containerWidth to containerHeight
        }

        // Takes the first positive width among the container, the TextureView's parent and the
        // TextureView itself; height is chosen the same way on its own, so the two values may come
        // from different views.
        val candidateWidth = listOfNotNull(
            videoContainer?.width?.takeIf { it > 0 },
            (targetView.parent as? View)?.width?.takeIf { it > 0 },
            targetView.width.takeIf { it > 0 }
        ).firstOrNull()
            ?: return null

        val candidateHeight = listOfNotNull(
            videoContainer?.height?.takeIf { it > 0 },
            (targetView.parent as? View)?.height?.takeIf { it > 0 },
            targetView.height.takeIf { it > 0 }
        ).firstOrNull()
            ?: return null

        containerWidth = candidateWidth
        containerHeight = candidateHeight
        return candidateWidth to candidateHeight
    }

    private fun applyVideoAspectRatio(textureView: TextureView, videoWidth: Int, videoHeight: Int) {
        // The target box comes from the container and the video size only sets the scale, so the
        // view is resized even before any frame is drawn.
        val containerSize = resolveVideoContainerSize(textureView) ?: return
        val (consW, consH) = containerSize
        if (consW <= 0 || consH <= 0) return

        val aspectRatioSize = calculateAspectRatioSize(consW, consH)
        val targetWidth = aspectRatioSize.first
        val targetHeight = aspectRatioSize.second
        if (targetWidth <= 0 || targetHeight <= 0) return

        val scaleX = targetWidth / videoWidth.toFloat()
        val scaleY = targetHeight / videoHeight.toFloat()
        // The larger factor is used so the video covers the whole box on both axes, cropping the
        // axis that overflows.
        val contentScale = max(scaleX, scaleY)

        // 计算缩放比例，确保视频内容能够完全覆盖目标区域
        val normalizedScaleX = (videoWidth * contentScale) / targetWidth
        val normalizedScaleY = (videoHeight * contentScale) / targetHeight

        val matrix = Matrix().apply {
            setScale(
                normalizedScaleX,
                normalizedScaleY,
                targetWidth / 2f,
                targetHeight / 2f
            )
        }

        LogUtil.i("FullScreenVideoActivity") {
            "videoWidth: $videoWidth, videoHeight: $videoHeight, targetWidth:$targetWidth, targetHeight: $targetHeight, contentScale:$contentScale"
        }

        // Posted so that the layout change and the transform run on the view's message queue
        // together.
        textureView.post {
            val layoutParams = textureView.layoutParams
            // The layout params are reassigned only when the size differs, which avoids an extra
            // layout pass.
            if (layoutParams.width != targetWidth || layoutParams.height != targetHeight) {
                layoutParams.width = targetWidth
                layoutParams.height = targetHeight
                textureView.layoutParams = layoutParams
            }
            textureView.setTransform(matrix)
        }
    }

    /**
     * Fits the largest 16:9 box inside the container. Example: 1920x1200 gives 1920x1080, while
     * 2400x1080 gives a height of 1350, which is too tall, so the result becomes 1920x1080 from
     * the height.
     */
    private fun calculateAspectRatioSize(containerWidth: Int, containerHeight: Int): Pair<Int, Int> {
        // 按16:9计算目标尺寸
        val calculatedHeight = (containerWidth * 9f / 16f).toInt()
        return if (calculatedHeight <= containerHeight) {
            containerWidth to calculatedHeight
        } else {
            val fallbackWidth = (containerHeight * 16f / 9f).toInt()
            fallbackWidth to containerHeight
        }
    }

    // UI设置相关方法

    private fun adTipStatus(
        iconImageView: ImageView?, textView: TextView?, adTip: String? = null, showLogo: Boolean
    ) {
        // With showLogo off both views are hidden. With it on, non-empty adTip text takes
        // precedence over the logo image.
        if (showLogo) {
            // 优先判断adTip字段的内容
            if (!adTip.isNullOrEmpty()) {
                // 如果adTip有内容，显示文本，隐藏图片
                textView?.let {
                    setTextWithMixedLimit(it, adTip)
                    it.visibility = View.VISIBLE
                }
                iconImageView?.visibility = View.GONE
            } else {
                // 如果adTip为空，显示图片，隐藏文本
                textView?.visibility = View.GONE
                iconImageView?.let { iv ->
                    val logoRes = getLogoRes()
                    // The drawable resource depends on getLogoRes, and the image view is hidden if
                    // no drawable is returned.
                    val drawable = resources.getDrawable(logoRes)
                    if (drawable != null) {
                        iv.setImageDrawable(drawable)
                        iv.visibility = View.VISIBLE
                    } else {
                        iv.visibility = View.GONE
                    }
                }
            }
        } else {
            textView?.visibility = View.GONE
            iconImageView?.visibility = View.GONE
        }
    }

    /**
     * A non-empty title selects the full info panel; without one the easy panel is shown instead.
     * noOperate hides the call-to-action button and adds no click listener to the panel.
     */
    private fun initializeViews() {
        // 视频容器
        videoContainer = findViewById(R.id.rl_video_area)
        videoContainer?.visibility = View.VISIBLE

        // 添加TextureView
        val videoPatchParent = findViewById<LinearLayout>(R.id.ly_video_patch_video)
        // The TextureView is created in code and added to the patch layout, and the surface
        // listener is attached right away so the first surface event is caught.
        textureView = TextureView(this)
        videoPatchParent.addView(
            textureView, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        bindTextureViewListener()

        // 控制按钮
        ivBack = findViewById(R.id.iv_back)
        ivMute = findViewById(R.id.iv_mute)

        // 重播相关
        rlReplayMark = findViewById(R.id.rl_replay_mark)
        rlReplay = findViewById(R.id.rl_replay)
        // 信息区UI组件初始化
        rlFuncton = findViewById(R.id.rl_function_area)
        ivIcon = findViewById(R.id.iv_small_icon)
        tvTitle = findViewById(R.id.tv_title)
        tvDesc = findViewById(R.id.tv_desc)
        tvAction = findViewById(R.id.tv_action)
        rlTips = findViewById(R.id.rl_tips)
        tvTips = findViewById(R.id.tv_tips)
        ivTips = findViewById(R.id.ad_iv_sign)
        // Easy模式UI组件初始化
        rlEasyFuncton = findViewById(R.id.rl_function_area_easy)
        tvEasyAction = findViewById(R.id.tv_action_easy)
        rlEasyTips = findViewById(R.id.rl_tips_easy)
        tvEasyTips = findViewById(R.id.tv_tips_easy)
        ivEasyTips = findViewById(R.id.ad_iv_sign_easy)

        adFullVideoBean?.let {
            // 处理传入的播放完成状态
            if (it.videoPlayComplete) {
                rlReplayMark?.visibility = View.VISIBLE
                isVideoCompleted = true
            }
            // 获取传入参数
            val title = it.title
            val desc = it.description
            val icon = it.coverImageUrl
            val actionTip = it.actionTip
            val adText = it.adTip
            if (!title.isNullOrEmpty()) {
                tvTitle?.let { titleView ->
                    titleView.text = StringUtil.limitTextByMixedRule(str = title, cnLimitCount = 11, enLimitCount = 11)
                    titleView.visibility = View.VISIBLE
                }
                tvDesc?.let { descView ->
                    if (!desc.isNullOrEmpty()) {
                        descView.text = StringUtil.limitTextByMixedRule(str = desc, cnLimitCount = 16, enLimitCount = 16)
                        descView.visibility = View.VISIBLE
                    } else {
                        descView.visibility = View.GONE
                    }
                }
                ivIcon?.let { iconView ->
                    iconView.visibility = View.VISIBLE
                    if (icon.isNullOrEmpty()) {
                        iconView.visibility = View.GONE
                    } else {
                        Glide.with(this).asBitmap().load(icon)
                            .placeholder(R.drawable.ad_icon_default)
                            .error(R.drawable.ad_icon_default).into(iconView)
                    }
                }
                // 根据showLogo显示logo或广告文字
                adTipStatus(ivTips, tvTips, adText, it.showLogo)
                GradientShapeBuilder.createDetached()
                    .colorRes(R.color.ad_self_white)
                    .cornerRadius(24f)
                    .applyTo(rlFuncton)
                GradientShapeBuilder.createDetached()
                    .colorRes(R.color.ad_self_black24)
                    .cornerRadii(
                        12f, 0f, 24f, 0f
                    ).applyTo(tvTips)
                if (!it.noOperate) {
                    tvAction?.let { btn ->
                        btn.visibility = View.VISIBLE
                        if (!actionTip.isNullOrEmpty()) {
                            btn.text = StringUtil.limitTextByMixedRule(str = actionTip, cnLimitCount = 8, enLimitCount = 8)
                        } else {
                            // This default label is used when actionTip is null or empty.
                            btn.text = "点击下载"
                        }
                        GradientShapeBuilder.createDetached()
                            .colorRes(R.color.ad_self_side_recommend_button)
                            .cornerRadius(90f).applyTo(btn)
                    }
                    // 设置点击事件
                    rlFuncton?.setOnClickListener {
                        onFullScreenListener?.onClick()
                    }
                } else {
                    tvAction?.visibility = View.GONE
                    rlFuncton?.apply {
                        // 使用ViewSizeRulesHelp调整边距和内边距
                        ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(this, 490f, 142f)
                    }
                }
            } else {
                // easy界面显示
                tvTitle?.visibility = View.GONE
                tvDesc?.visibility = View.GONE
                ivIcon?.visibility = View.GONE
                // Easy模式下显示rlEasyFuncton
                rlEasyFuncton?.visibility = View.VISIBLE
                // Even in the easy layout, noOperate decides whether the easy action button and
                // click handling are present.
                if (!it.noOperate) {
                    // 隐藏rlFuncton，显示Easy模式UI
                    rlFuncton?.visibility = View.GONE
                    adTipStatus(ivEasyTips, tvEasyTips, adText, it.showLogo)
                    GradientShapeBuilder.createDetached()
                        .colorRes(R.color.ad_self_black24)
                        .cornerRadius(8f).applyTo(tvEasyTips)
                    tvEasyAction?.let { btn ->
                        btn.visibility = View.VISIBLE
                        if (!actionTip.isNullOrEmpty()) {
                            btn.text = StringUtil.limitTextByMixedRule(str = actionTip, cnLimitCount = 8, enLimitCount = 8)
                        } else {
                            btn.text = "点击下载"
                        }
                        GradientShapeBuilder.createDetached()
                            .colorRes(R.color.ad_self_side_recommend_button)
                            .cornerRadius(269f).applyTo(btn)
                    }
                    rlEasyFuncton?.setOnClickListener {
                        onFullScreenListener?.onClick()
                    }
                } else {
                    // noOperate模式下隐藏rlFuncton和Easy模式的CTA按钮
                    rlFuncton?.visibility = View.GONE
                    tvEasyAction?.visibility = View.GONE
                    adTipStatus(ivEasyTips, tvEasyTips, adText, it.showLogo)
                }
            }
        }

        // 返回按钮点击事件 - 统一处理所有状态
        ivBack?.setOnClickListener {
            // 回调当前播放状态
            onFullScreenListener?.onPlayStateCallback(
                isPlayComplete = isVideoCompleted,
                currentSecond = getCurrentPosition(),
                isPlaying = isPlaying(),
                isMuted = isMuted
            )
            // The state is reported before release, because getCurrentPosition and isPlaying read
            // the player, which becomes null afterwards.
            releaseMediaPlayer() // 确保在此时释放媒体资源
            finish()
        }

        // 静音按钮初始化和点击事件
        // 先初始化isMuted状态，然后更新图标，确保状态一致
        isMuted = adFullVideoBean?.isMuted ?: false // 使用传入的静音状态初始化
        updateIvMute()
        ivMute?.setOnClickListener {
            // The callback receives the new value because toggleMute has already flipped it.
            toggleMute()
            onFullScreenListener?.onMuted(isMuted)
        }

        // 重播按钮背景和点击事件
        GradientShapeBuilder.createDetached()
            .colorRes(R.color.ad_self_black50)
            .cornerRadius(186f)
            .applyTo(rlReplay)
        rlReplay?.setOnClickListener {
            // The replay callback fires after the restart has been requested.
            restartVideo()
            onFullScreenListener?.onVideoReplay()
        }
    }

    // 监听TextureView的Surface可用与销毁，绑定或释放渲染Surface
    private fun bindTextureViewListener() {
        // Surface loss saves the position and playing state, and surface return binds and resumes
        // from them.
        val textureView = textureView ?: return
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                bindSurface(surface)
                // Resumes only if it was playing before the surface went away and the video has
                // not finished.
                val shouldStartPlayback = wasPlayingBeforePause && !isVideoCompleted
                startPlaybackIfReady(shouldStartPlayback)
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                // Saved before the pause so that bindSurface can seek back to it on the next
                // surface.
                currentVideoPosition = mediaPlayer?.currentPosition ?: 0
                wasPlayingBeforePause = isPlaying()
                isSurfaceReady = false
                mediaPlayer?.pause()
                renderSurface?.release()
                renderSurface = null
                // Returning true means the TextureView releases the SurfaceTexture
                // itself.
                return true
            }
        }
    }

    private fun hideVirtualKey() {
        window?.let { VirtualKeyUtil.hideVirtualKey(it.decorView) }
    }

    // 按中英文混合规则限制文本长度
    private fun setTextWithMixedLimit(textView: TextView?, content: String) {
        // The ad tip text is limited to 5 Chinese or 4 English units.
        textView ?: return
        textView.text = StringUtil.limitTextByMixedRule(
            content,
            cnLimitCount = 5,
            enLimitCount = 4
        )
    }

    private fun toggleMute() {
        // The flag is flipped first, so setMute and the icon both read the new value.
        isMuted = !isMuted
        setMute(isMuted)
        updateIvMute()
    }

    private fun updateIvMute() {
        ivMute?.setImageResource(if (isMuted) R.drawable.ad_self_audio_mute else R.drawable.ad_self_audio_normal)
    }

    private fun setMute(mute: Boolean) {
        // Volume 0 or 1 on both channels; with no player this has no effect, and bindSurface and
        // the prepared listener apply it again.
        val volume = if (mute) 0f else 1f
        mediaPlayer?.setVolume(volume, volume)
    }

    private fun restartVideo() {
        // Resets the completed and saved-position state so that bindSurface does not seek back to
        // the end, and sets wasPlayingBeforePause so a later resume keeps playing.
        currentVideoPosition = 0
        isVideoCompleted = false
        wasPlayingBeforePause = true

        mediaPlayer?.seekTo(0)
        // If the player is not prepared or has no surface yet, playback starts later through the
        // flags set above.
        startPlaybackIfReady(true)
        rlReplayMark?.visibility = View.GONE
    }

    private fun pausePlaybackForAction() {
        // Reached from the companion's pauseCurrentPlayback; pauses only a video that is actually
        // playing.
        if (isPlaying()) {
            mediaPlayer?.pause()
        }
    }

    private fun resumePlaybackForAction() {
        // Reached from resumeCurrentPlayback; a finished video is not restarted.
        startPlaybackIfReady(!isVideoCompleted)
    }

    fun getLogoRes(): Int {
        // Chooses the overseas logo only when the platform config reports an overseas product; a
        // missing config uses the default logo.
        val adPlatform = BBAdPlatform.getInstance().getAdConfig()
        val logoRes =
            if (adPlatform?.isOverseasProducts() == true) R.drawable.ad_self_logo_overseas
            else R.drawable.ad_self_logo_radius_right_bottom
        return logoRes
    }

    private fun getCurrentPosition(): Int {
        return try {
            // Reported in milliseconds as MediaPlayer gives them, and a finished video reports its
            // full duration; any exception yields 0.
            if (isVideoCompleted) {
                mediaPlayer?.duration ?: 0
            } else {
                mediaPlayer?.currentPosition ?: 0
            }
        } catch (e: Exception) {
            0
        }
    }

    fun isPlaying(): Boolean {
        return try {
            // A completed video always reads as not playing, whatever the player's own state.
            !isVideoCompleted && mediaPlayer?.isPlaying == true
        } catch (e: Exception) {
            false
        }
    }

    companion object {
        const val REQUEST_CODE = 1001
        const val EXTRA_VIDEO_BEAN = "extra_video_bean"
        const val EXTRA_SCREEN_ORIENTATION = "extra_screen_orientation"

        /**
         * A weak reference, so this static field does not keep a finished activity alive; it is
         * set in onCreate.
         */
        private var currentActivityRef: WeakReference<SideRecommendFullScreenVideoActivity>? = null

        // 全局播放状态回调，启动页面时设置
        private var globalCallback: IFullScreenPlayStateCallback? = null

        fun launch(
            activity: Activity,
            videoBean: AdFullVideoBean,
            callback: IFullScreenPlayStateCallback? = null,
            options: Bundle? = null
        ) {
            // Only the bean goes into the intent; the callback travels through the companion
            // field.
            val intent =
                Intent(activity, SideRecommendFullScreenVideoActivity::class.java).apply {
                    putExtra(EXTRA_VIDEO_BEAN, videoBean)
                }
            if (options != null) {
                activity.startActivity(intent, options)
            } else {
                activity.startActivity(intent)
            }
            // The callback is stored after startActivity; onCreate later copies whatever
            // globalCallback holds at that time.
            setGlobalCallback(callback)
        }

        // 设置全局回调
        fun setGlobalCallback(callback: IFullScreenPlayStateCallback?) {
            // Also cleared from onDestroy, so a launch that passes no callback leaves the next
            // instance with none.
            globalCallback = callback
        }

        fun pauseCurrentPlayback() {
            // Does nothing when no instance is alive or the weak reference has been cleared.
            currentActivityRef?.get()?.pausePlaybackForAction()
        }

        fun resumeCurrentPlayback() {
            currentActivityRef?.get()?.resumePlaybackForAction()
        }
    }

    /**
     * Replaces the listener copied from globalCallback, and is used by every later click, mute,
     * replay, error and exit report.
     */
    fun setOnExitFullScreenListener(listener: IFullScreenPlayStateCallback) {
        this.onFullScreenListener = listener
    }
}
