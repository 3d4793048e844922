/*
 * Renders a side-recommend native ad into a fixed layout: a title, a description, an icon, an
 * action button and an ad tag, then either a video area or an image (static or GIF) with a blurred
 * background. showNative is the entry point. It fills the bottom function area first, and that
 * area's final visibility then picks the container heights, the tag position and the logo
 * drawable. For video, each pass posted after layout forces the video area to 16:9 of the
 * container width and sizes the TextureView, retrying through posts up to a cap while the
 * TextureView is missing or unsized. The full-screen button snapshots play state from VideoHelper
 * and hands it to SideRecommendFullScreenVideoActivity; its callback then restores position, mute
 * and play state inline. The lateinit views are bound in onRootViewCreate, so it has to run before
 * showNative or any other method touches them.
 */
package com.ralbetec.jalnoren.ad.self.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.transition.Transition
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BBAdPlatform
import com.ralbetec.jalnoren.ad.core.CoreErrorCode
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.MediaInterface
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement
import com.ralbetec.jalnoren.ad.core.common.OnLimitClickHelper
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper
import com.ralbetec.jalnoren.ad.core.internal.util.DeviceVerifyUtil
import com.ralbetec.jalnoren.ad.core.internal.util.ImageBlurUtil
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil
import com.ralbetec.jalnoren.ad.core.internal.util.ViewSizeRulesHelp
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil
import com.ralbetec.jalnoren.ad.core.internal.widget.BaseGlideTarget
import com.ralbetec.jalnoren.ad.self_owned_media.R
import com.ralbetec.jalnoren.autolayout.extensions.shape.GradientShapeBuilder
import java.lang.ref.WeakReference
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * 侧边栏推荐视图
 */
class SOMSideRecommendRenderView(
    mPlacementId: String,
) : SOMAdBaseNativeView(mPlacementId) {

    // 全屏交互控制器：结构定义见 FullScreenPlaybackController。
    var fullScreenPlaybackController: FullScreenPlaybackController? = null

    // 推荐 ID，用于埋点上报
    private var recommendId: String? = null

    // 广告内容：缓存最近一次视频素材，供 TextureView 稍后完成布局后补做 16:9 收口。
    private var currentVideoContentBean: AdNativeContentBean? = null

    private lateinit var rlContainer: RelativeLayout // 整个素材显示区域，包括底部文字信息
    /**
     * Set in onComplete and cleared in onPrepared. startPlayback and the full-screen return
     * callback read it to choose between restarting and a plain start.
     */
    private var isCompleteForVideo: Boolean = false // 视频是否播放完毕
    /**
     * Counts posted retries of adjustVideoAreaTo16By9AfterLayout. It is reset to 0 when a pass
     * finishes without RETRY, when the cap is reached, and in both media branches of showNative.
     */
    private var videoLayoutAdjustRetryCount: Int = 0

    // UI 控件：对应布局中的各个业务视图，按名字查找，便于定位与维护。
    private lateinit var rlParent: RelativeLayout // 最外层的 RelativeLayout
    private lateinit var rlVideoArea: RelativeLayout // 视频显示区域
    private lateinit var ivPig: ImageView // 显示图片的 ImageView
    private lateinit var ivPigBg: ImageView // 图片的模糊背景图
    private lateinit var lyVideo: LinearLayout // 视频容器
    private lateinit var rlReplayMark: RelativeLayout // 视频播放完毕后的遮罩层
    private lateinit var rlReplay: RelativeLayout // 重播 layout
    private lateinit var ivMute: ImageView // 静音按钮
    private lateinit var ivFullScreen: ImageView  // 全屏
    private lateinit var rlTips: RelativeLayout // 广告标识区域
    private lateinit var tvTips: TextView // logo 文字
    private lateinit var ivTips: ImageView
    private lateinit var rlFuncton: RelativeLayout // 底部功能区域
    private lateinit var ivSmallIcon: ImageView // 小图标 ICON
    private lateinit var lyContent: LinearLayout // 标题、描述等布局容器
    private lateinit var tvTitle: TextView // 标题
    private lateinit var tvDesc: TextView // 副标题
    private lateinit var rlAction: RelativeLayout // 按钮布局
    private lateinit var tvAction: TextView // 按钮
    private lateinit var ivClose: ImageView // 关闭按钮

    /**
     * 按视频素材尺寸和容器尺寸重新计算 TextureView 的大小。
     */
    private fun adjustTextureViewLayout(
        containerWidth: Int,
        containerHeight: Int,
    ): TextureAdjustResult {
        // RETRY means the TextureView is not in lyVideo yet, or not first in it. The caller
        // answers by scheduling another pass instead of giving up.
        val child = lyVideo.getChildAt(0) ?: return TextureAdjustResult.RETRY
        if (child !is TextureView) {
            return TextureAdjustResult.RETRY
        }
        // With no cached video content (an image ad), the result is SKIPPED, so no retry is
        // scheduled.
        val adContent = currentVideoContentBean ?: return TextureAdjustResult.SKIPPED
        // The content's declared size is used only when both dimensions are positive. Otherwise
        // both values come from the TextureView's current size, so the two sources are never
        // mixed. Before layout that size is 0, which ends in RETRY below.
        val rawVideoWidth = if (adContent.videoWidth > 0 && adContent.videoHeigth > 0) {
            adContent.videoWidth
        } else {
            child.width
        }
        val rawVideoHeight = if (adContent.videoWidth > 0 && adContent.videoHeigth > 0) {
            adContent.videoHeigth
        } else {
            child.height
        }
        if (rawVideoWidth <= 0 || rawVideoHeight <= 0) {
            return TextureAdjustResult.RETRY
        }
        // The container size passed in is the 16:9 target (containerWidth by roundedTargetHeight),
        // not the current area height, so the TextureView is fitted to the area's final size.
        // result.first is applied as the width and result.second as the height.
        val result =
            ViewSizeRulesHelp.calculateViewSizeForContainerRatio( // 根据视频素材和父容器大小，计算出适合的显示尺寸
                rawVideoWidth,
                rawVideoHeight,
                containerWidth,
                containerHeight,
                viewShowRulesReverse(),
            )
        val lp = child.layoutParams
        // Layout params are written only when the size differs, because assigning them requests a
        // new layout. With null params the result is SKIPPED even if the size is off.
        if (lp != null && (lp.width != result.first || lp.height != result.second)) {
            lp.width = result.first
            lp.height = result.second
            child.layoutParams = lp
            return TextureAdjustResult.UPDATED
        }
        return TextureAdjustResult.SKIPPED
    }

    /**
     * 在完成自动布局后再度收口视频区域为 16:9。
     */
    private fun adjustVideoAreaTo16By9AfterLayout() {
        // Posted so it runs after the pending layout pass, when widths and heights are measured.
        // It is triggered from showNative, from onPrepared and from
        // scheduleVideoLayoutAdjustRetry.
        rlContainer.post {
            // Image ads hide rlVideoArea, so the pass stops here without touching the retry count.
            if (rlVideoArea.visibility != View.VISIBLE) {
                return@post
            }
            val containerWidth = rlContainer.width
            val currentVideoHeight = rlVideoArea.height
            // An unmeasured container or area ends the pass without scheduling a retry; only a
            // RETRY result from the TextureView leads to one.
            if (containerWidth <= 0 || currentVideoHeight <= 0) {
                return@post
            }
            // Example: a container width of 1080 gives 607.5. roundToInt rounds that half up to
            // 608.
            val targetVideoHeight = containerWidth * 9.0f / 16.0f
            val roundedTargetHeight = targetVideoHeight.roundToInt()
            if (roundedTargetHeight <= 0) {
                return@post
            }
            // The TextureView is fitted before the area is resized, using the target height, so
            // its size does not depend on the area's next layout.
            val textureAdjustResult = adjustTextureViewLayout(containerWidth, roundedTargetHeight)
            // Example: an area height of 607 against a target of 608 differs by 1, so nothing is
            // resized.
            val needAdjustHeight = abs(roundedTargetHeight - currentVideoHeight) > 1 // 高度差超过 1px 才调整
            // The pass ends early only when the height is already right and the TextureView did
            // not ask to retry.
            if (!needAdjustHeight && textureAdjustResult != TextureAdjustResult.RETRY) {
                videoLayoutAdjustRetryCount = 0
                return@post
            }
            if (needAdjustHeight) {
                // The area and the player container get the same height, so the TextureView's
                // parent matches the 16:9 area.
                updateHeight(rlVideoArea, roundedTargetHeight)
                updateHeight(lyVideo, roundedTargetHeight)
                // 视频区域的高度增量，同步到外层容器
                val textHeightDelta = roundedTargetHeight - currentVideoHeight
                val currentContainerHeight = rlContainer.height
                // Containers not yet measured (height 0) are left alone. updateHeight also ignores
                // targets of 0 or less.
                if (currentContainerHeight > 0) {
                    val targetContainerHeight = currentContainerHeight + textHeightDelta
                    updateHeight(rlContainer, targetContainerHeight)
                }
                // 底层父容器
                val currentParentHeight = rlParent.height
                if (currentParentHeight > 0) {
                    val targetParentHeight = currentParentHeight + textHeightDelta
                    updateHeight(rlParent, targetParentHeight)
                }
            }
            LogUtil.iP(mPlacementId) {
                "adjustVideoAreaTo16By9AfterLayout width:$containerWidth currentVideoHeight:$currentVideoHeight targetVideoHeight:$roundedTargetHeight textureAdjustResult:$textureAdjustResult retryCount:$videoLayoutAdjustRetryCount"
            }
            // Only RETRY continues the cycle. UPDATED or SKIPPED end it and clear the counter.
            if (textureAdjustResult == TextureAdjustResult.RETRY) {
                scheduleVideoLayoutAdjustRetry()
            } else {
                videoLayoutAdjustRetryCount = 0
            }
        }
    }

    /**
     * 收集当前播放状态，从 [VideoHelper] 读取。
     */
    private fun getCurrentPlayState(): MutableMap<String, Any?> {
        // These keys must match the ones handleFullScreen reads back.
        val currentVideoState = mutableMapOf<String, Any?>()
        currentVideoState["position"] = getCurrentPosition()
        currentVideoState["isPlaying"] = isCurrentlyPlaying()
        currentVideoState["videoPlayComplete"] = isVideoPlayComplete()
        return currentVideoState
    }

    /**
     * 从 [VideoHelper] 读取当前视频播放进度。
     *
     * @return 当前播放的视频进度
     */
    private fun getCurrentPosition(): Int {
        return VideoHelper.getDefault().getCurrentPosition(mPlacementId)
    }

    /**
     * 处理全屏交互与全屏广告视频的呈现。
     */
    private fun handleFullScreen(context: Context, // 侧边栏推荐内容视图的上下文
                                 adContent: AdNativeContentBean, // 广告内容信息对象
                                 currentVideoState: MutableMap<String, Any?>, // 当前播放进度和状态的键值对
                                 ) {
        // The as? casts fall back to 0 or false when an entry is missing or has another type.
        val position = currentVideoState["position"] as? Int ?: 0
        val isPlaying = currentVideoState["isPlaying"] as? Boolean ?: false
        val videoPlayComplete = currentVideoState["videoPlayComplete"] as? Boolean ?: false

        // Without a material URL the method returns before the controller is set, any event is
        // reported or playback is paused, so the click does nothing.
        val videoUrl = adContent.materialUrl ?: return // 必要的视频 URL
        val iconUrl = adContent.icon // 图标 URL
        val videoTitle = adContent.title // 视频标题
        val videoDesc = adContent.description // 视频描述
        // The button and tag texts are read from the views already rendered, so they carry the
        // truncation and the default button text applied in showNative.
        val buttonText = tvAction.text.toString() // 按钮显示文本
        val logoText = tvTips.text.toString() // 广告标识文本
        val ownData = adContent.`object` as? AdPlacement.AdUnit.AdOwnData // 扩展的自有数据
        val isShowMark = ownData?.isShowMark == AdPlacement.AdUnit.AdOwnData.SHOW_MARK_SHOW
        // This is the same "NoOperate" test showNative uses, so full screen hides the action
        // button in the same cases.
        val isShowButton = adContent.invokeTypeCode != "NoOperate"
        val initialMuted = adContent.isMuted

        val videoBean = SideRecommendFullScreenVideoActivity.AdFullVideoBean(
            videoUrl = videoUrl,
            initialPosition = position, // 当前播放偏移量
            videoPlayComplete = videoPlayComplete, // 是否播放完成
            initialIsPlaying = isPlaying, // 是否正在播放
            isMuted = initialMuted, // 是否静音
            title = videoTitle, // 视频标题
            description = videoDesc, // 视频描述
            coverImageUrl = iconUrl, // 图标 URL
            actionTip = buttonText, // 按钮显示文本
            adTip = logoText, // 广告标识文本
            showLogo = isShowMark, // 是否展示广告标识
            noOperate = !isShowButton,
        )

        // The controller is replaced on each full-screen entry and is not cleared on exit.
        // pauseFullScreenPlayback and resumeFullScreenPlayback forward through it to the
        // activity's static calls.
        fullScreenPlaybackController = object : FullScreenPlaybackController {
            override fun pausePlayback() {
                SideRecommendFullScreenVideoActivity.pauseCurrentPlayback()
            }

            override fun resumePlayback() {
                SideRecommendFullScreenVideoActivity.resumeCurrentPlayback()
            }
        }

        val callback = object :
            SideRecommendFullScreenVideoActivity.IFullScreenPlayStateCallback {
            override fun onPlayStateCallback(
                fullScreenIsVideoPlaying: Boolean, // 视频是否正在播放
                currentPosition: Int, // 视频当前播放位置
                videoPlayComplete: Boolean, // 视频是否播放完成
                isMute: Boolean, // 视频是否静音
            ) {
                LogUtil.i { "onPlayStateCallback $fullScreenIsVideoPlaying $currentPosition $videoPlayComplete" }
                // 点击退出全屏
                reportAdDataToAiolos("点击退出全屏")
                // 退出全屏时回退 100ms 续播
                val exitFullScreenPosition = if (currentPosition < 100) 0 else currentPosition - 100
                setCurrentPosition(exitFullScreenPosition)
                // The player and the icon are synced only when the full-screen mute state differs
                // from the content bean's isMuted.
                if (adContent.isMuted != isMute) {
                    VideoHelper.getDefault().syncMuted(mPlacementId, isMute)
                    setMute(isMute) // 设置静音状态的 UI
                }
                // If full screen was playing, inline playback resumes unless the inline video had
                // already completed. If it was paused, a completed video goes through
                // startPlayback. Otherwise the player is started and a pause is posted 50 ms later
                // on the UI thread, leaving it paused.
                if (fullScreenIsVideoPlaying) {
                    if (!isCompleteForVideo) {
                        VideoHelper.getDefault().start(mPlacementId) // 继续播放
                    }
                } else {
                    if (videoPlayComplete) {
                        startPlayback(exitFullScreenPosition)
                    } else {
                        VideoHelper.getDefault().start(mPlacementId)
                        ThreadHelper.postUiThread({
                            pausePlayback()
                        }, 50)
                    }
                }
                // Asks the video container to lay out again after returning from full screen.
                lyVideo.requestLayout() // 重新布局视频容器
            }

            override fun onMuted(isMuted: Boolean) {
                // 点击静音
                setMuteAnalysis(isMuted)
            }

            override fun onError(code: Int, msg: Int) {
            }

            // Forwards the full-screen action click to the listener set through
            // setOnFullScreenActionClickListener. With no listener set, nothing happens.
            override fun onClick() {
                onFullScreenActionClickListener?.invoke()
            }

            override fun onVideoReplay() {
                reportAdDataToAiolos("点击重播")
            }
        }

        // 进入全屏
        reportAdDataToAiolos("点击进入全屏")
        // Inline playback is paused before the launch. The state snapshot was taken earlier by the
        // click handler. The cast requires viewContainer's context to be an Activity.
        pausePlayback()
        SideRecommendFullScreenVideoActivity.launch(
            context as Activity,
            videoBean,
            callback
        )
    }

    /**
     * Kept until it is replaced, and invoked only from the full-screen callback's onClick.
     */
    private var onFullScreenActionClickListener: (() -> Unit)? = null

    /**
     * 来自全屏播放广告的点击。
     */
    fun setOnFullScreenActionClickListener(
        listener: (() -> Unit)?
    ) {
        this@SOMSideRecommendRenderView.onFullScreenActionClickListener = listener
    }

    /**
     * 实现返回当次的播放状态。
     *
     * @return 视频是否正在播放
     */
    private fun isCurrentlyPlaying(): Boolean {
        return VideoHelper.getDefault().isCurrentlyPlaying(mPlacementId)
    }

    /**
     * 实现返回当次的播放状态。
     *
     * @return 视频是否播放完成
     */
    private fun isVideoPlayComplete(): Boolean {
        return VideoHelper.getDefault().isVideoPlayComplete(mPlacementId)
    }

    /**
     * 重播按钮的点击由本视图单独注册。
     */
    override fun aloneRegisterReplayClickListener(): Boolean {
        // Returning true makes showNative attach its own throttled replay listener to rlReplay.
        return true
    }

    /**
     * 返回可点击的视图列表。
     *
     * @return 可点击的视图。
     */
    override fun getClickViewList(): List<View> {
        val viewList = mutableListOf<View>()
        val nativeFullScreenClick = currentPlacementConfig.nativeFullScreenClick
        // When the placement allows clicks over the whole native view, the media container is
        // clickable as well as the function area.
        if (nativeFullScreenClick) {
            viewList.add(rlContainer)
            viewList.add(rlFuncton)
        } else {
            // 仅 functionArea 区域可点击
            viewList.add(rlFuncton)
        }
        return viewList
    }

    /**
     * 返回关闭按钮视图。
     *
     * @return 关闭按钮视图。
     */
    override fun getCloseViewList(): List<View> {
        val viewList = mutableListOf<View>()
        viewList.add(ivClose)
        return viewList
    }

    override fun getExtraGlideClearList(): List<ImageView> {
        return listOfNotNull(ivSmallIcon).toList()
    }

    /**
     * 获取图片默认占位资源。
     *
     * @return 占位图资源 id。
     */
    override fun getImagePlaceHolderRes(): Int {
        return R.drawable.ad_adimage_default
    }

    /**
     * 返回图片视图，用于释放 glide 资源。
     *
     * @return 图片视图。
     */
    override fun getImageViewList(): List<ImageView> {
        // Both the image and its blurred background are returned so that Glide loads on either can
        // be cleared.
        return listOfNotNull(ivPig, ivPigBg).toList()
    }

    /**
     * 返回侧边栏推荐广告的布局资源。
     *
     * @param isHorizontalScreen 是否是横屏视图。
     * @return 侧边栏推荐广告的布局。
     */
    override fun getLayoutRes(isHorizontalScreen: Boolean): Int {
        return R.layout.ad_self_view_side_recommend
    }

    /**
     * 返回默认的 logo 图。
     *
     * @return logo 图资源 id。
     */
    override fun getLogoRes(): Int {
        // This depends on rlFuncton's visibility, so it is only correct after showNative has
        // decided whether to hide the function area.
        return if (rlFuncton.visibility == View.GONE) {
            R.drawable.ad_self_logo
        } else {
            R.drawable.ad_self_logo_radius_right_bottom34
        }
    }

    /**
     * 返回与 logo 对应的文字，用于广告标识。
     *
     * @return logo 对应的文字。
     */
    override fun getLogoTextView(): TextView {
        return tvTips
    }

    /**
     * 返回与 logo 标签对应的视图。
     *
     * @return logo 标签对应的视图。
     */
    override fun getLogoView(): ImageView {
        return ivTips
    }

    /**
     * 返回视频播放监听，用于监听视频播放状态的回调。
     *
     * @return 视频播放监听。
     */
    override fun getMediaInterface(): MediaInterface {
        return object : MediaInterface {
            /**
             * Syncs the mute icon from VideoHelper, clears the completed flag and the replay mask,
             * then reruns the 16:9 pass now that the player is prepared.
             */
            override fun onPrepared(duration: Int, typeCode: Int) {
                setMute(VideoHelper.getDefault().isMute(mPlacementId))
                // 播放开始，隐藏播放完毕遮罩
                this@SOMSideRecommendRenderView.isCompleteForVideo = false
                rlReplayMark.visibility = View.GONE
                rlReplayMark.isClickable = false
                rlReplayMark.setOnClickListener(null)
                adjustVideoAreaTo16By9AfterLayout()
            }

            override fun onUpdated(position: Int) {
            }

            /**
             * The flag drives the restart path in startPlayback. The mask becomes clickable with a
             * no-op listener, so taps on it are consumed by the mask.
             */
            override fun onComplete(duration: Int) {
                isCompleteForVideo = true
                rlReplayMark.visibility = View.VISIBLE
                rlReplayMark.isClickable = true
                // 拦截遮罩上的点击
                rlReplayMark.setOnClickListener {
                }
            }

            override fun onError(code: Int, msg: Int) {
            }
        }
    }

    /**
     * 返回重播按钮视图。
     *
     * @return 重播按钮视图。
     */
    override fun getReplayView(): View {
        return rlReplay
    }

    /**
     * 返回视频播放区域视图。
     *
     * @return 播放视频的容器视图。
     */
    override fun getVideoLayout(): ViewGroup {
        return lyVideo
    }

    /**
     * 在根视图创建时初始化所有关键控件引用和 UI 调整。
     *
     * @param rootView 由子类加载的根视图。
     */
    override fun onRootViewCreate(rootView: ViewGroup) {
        // The base class runs first. Every view id used below is looked up in the rootView passed
        // in, which comes from the layout returned by getLayoutRes.
        super.onRootViewCreate(rootView)
        rlParent = rootView.findViewById(R.id.rl_parent)
        rlContainer = rootView.findViewById(R.id.rl_container)
        ivPig = rootView.findViewById(R.id.iv_pig)
        ivPigBg = rootView.findViewById(R.id.iv_pig_bg)
        rlVideoArea = rootView.findViewById(R.id.rl_video_area)
        lyVideo = rootView.findViewById(R.id.ly_video_patch_video)
        rlReplayMark = rootView.findViewById(R.id.rl_replay_mark)
        rlReplay = rootView.findViewById(R.id.rl_replay)
        ivMute = rootView.findViewById(R.id.iv_mute)
        ivFullScreen = rootView.findViewById(R.id.iv_full_screen)
        rlTips = rootView.findViewById(R.id.rl_tips)
        tvTips = rootView.findViewById(R.id.tv_tips)
        ivTips = rootView.findViewById(R.id.ad_iv_sign)
        rlFuncton = rootView.findViewById(R.id.rl_function_area)
        ivSmallIcon = rootView.findViewById(R.id.iv_small_icon)
        lyContent = rootView.findViewById(R.id.ly_content)
        tvTitle = rootView.findViewById(R.id.tv_title)
        tvDesc = rootView.findViewById(R.id.tv_desc)
        rlAction = rootView.findViewById(R.id.rl_action)
        tvAction = rootView.findViewById(R.id.tv_action)
        ivClose = rootView.findViewById(R.id.iv_close)
        // Enlarges the touch area of the three small video controls without changing how they are
        // drawn.
        ViewSizeRulesHelp.expandClickArea(ivFullScreen, 18f)
        ViewSizeRulesHelp.expandClickArea(rlReplay, 10f)
        ViewSizeRulesHelp.expandClickArea(ivMute, 18f)
    }

    /**
     * 暂停当前视频播放。
     */
    private fun pausePlayback() {
        VideoHelper.getDefault().pause(mPlacementId)
    }

    /**
     * 调度视频布局重试任务，最多重试 [MAX_VIDEO_LAYOUT_ADJUST_RETRY_COUNT] 次。
     */
    private fun scheduleVideoLayoutAdjustRetry() {
        // With a cap of 3, one cycle makes at most 4 passes: the first call plus 3 retries. At the
        // cap the counter is reset, so a later onPrepared starts a fresh cycle.
        if (videoLayoutAdjustRetryCount >= MAX_VIDEO_LAYOUT_ADJUST_RETRY_COUNT) {
            LogUtil.iP(mPlacementId) {
                "scheduleVideoLayoutAdjustRetry reach max retry count:$videoLayoutAdjustRetryCount"
            }
            videoLayoutAdjustRetryCount = 0
            return
        }
        videoLayoutAdjustRetryCount++
        rlContainer.post {
            adjustVideoAreaTo16By9AfterLayout()
        }
    }

    /**
     * 更新当前视频播放进度。
     */
    private fun setCurrentPosition(currentPosition: Int) {
        VideoHelper.getDefault().updateCurrentPosition(mPlacementId, currentPosition)
    }

    /**
     * 配置广告角标，根据功能栏的显示调整定位。
     *
     * @param adContent 广告内容信息。
     * @param tvTips 角标文本视图。
     */
    private fun showAdTag(adContent: AdNativeContentBean, tvTips: TextView) {
        // With the function area gone, the tag is pinned to the bottom-right corner. getLogoRes
        // switches its drawable on the same visibility.
        if (rlFuncton.visibility == View.GONE) {
            val lp = rlTips.layoutParams
            if (null != lp) {
                if (lp is RelativeLayout.LayoutParams) {
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    rlTips.layoutParams = lp
                }
            }
        }
        val ownData = adContent.`object` as? AdPlacement.AdUnit.AdOwnData
        val adLogoText = ownData?.adLogoText
        // Without logo text the tag keeps its default background. Otherwise the gradient shape is
        // applied to the tvTips argument passed in.
        if (adLogoText.isNullOrBlank()) {
            return
        }
        GradientShapeBuilder.createDetached()
            .colorRes(R.color.ad_self_black24)
            .cornerRadii(12f, 0f, 34f, 0f)
            .applyTo(tvTips)
    }

    /**
     * 更新给定视图的高度，仅在高度变化时才触发布局更新。
     *
     * @param view 要更新高度的视图。
     * @param targetHeight 目标高度。
     */
    private fun updateHeight(view: View, targetHeight: Int) {
        // Targets of 0 or less are ignored, so a negative delta that would collapse a container
        // leaves it unchanged. Null params and an unchanged height are skipped, which avoids a
        // needless layout request.
        if (targetHeight <= 0) {
            return
        }
        val lp = view.layoutParams
        if (lp == null || lp.height == targetHeight) {
            return
        }
        lp.height = targetHeight
        view.layoutParams = lp
    }

    /**
     * 暂停全屏视频播放。
     */
    fun pauseFullScreenPlayback() {
        // Does nothing until full screen has been entered at least once.
        fullScreenPlaybackController?.pausePlayback()
    }

    /**
     * 恢复全屏视频播放。
     */
    fun resumeFullScreenPlayback() {
        fullScreenPlaybackController?.resumePlayback()
    }

    /**
     * 全屏视频播放的暂停与恢复控制。
     */
    interface FullScreenPlaybackController {
        fun pausePlayback()
        fun resumePlayback()
    }

    // ========== 全屏幕视频处理 ==========
    /**
     * 将交互埋点上报到埋点系统。
     */
    fun reportAdDataToAiolos(msg: String) {
        // The property is copied to a local so it can be smart-cast after the null check. Events
        // are dropped when showNative found no ad ID or when msg is empty, and nothing is recorded
        // if the platform has no analyticsEventRecorder.
        val newRecommendId = recommendId
        if (newRecommendId.isNullOrEmpty()) {
            return
        }
        if (msg.isEmpty()) {
            return
        }
        newRecommendId.let { BBAdPlatform.getInstance().analyticsEventRecorder?.recordEvent(WE_MEDIA_MV_SUSPENSION_ENTRANCE_EVENT_CODE, msg, it) }
    }

    /**
     * 开始播放；已播放完毕时从指定位置重新播放。
     *
     * @param position 重新播放的位置。
     */ 
    private fun startPlayback(position: Int) {
        // Once the video has completed, the mask is hidden and the video restarts at the given
        // position. Otherwise it simply resumes.
        if (isCompleteForVideo) {
            rlReplayMark.visibility = View.GONE
            VideoHelper.getDefault().reStart(mPlacementId, position)
        } else {
            VideoHelper.getDefault().start(mPlacementId)
        }
    }

    /**
     * 上报静音或启用声音的点击
     */ 
    fun setMuteAnalysis(isMute: Boolean) {
        // The label follows the new state: muting reports one event, unmuting the other.
        if (isMute) {
            reportAdDataToAiolos("点击静音")
        } else {
            reportAdDataToAiolos("点击启用声音")
        }
    }

    /**
     * 根据 isMute 设置声音按钮的图标。
     *
     * @param isMute 是否静音。
     */ 
    override fun setMute(isMute: Boolean) {
        // Only the icon changes here. The player's mute state is changed through
        // VideoHelper.syncMuted or through the listener callback.
        if (isMute) {
            ivMute.setImageResource(R.drawable.ad_self_audio_mute)
        } else {
            ivMute.setImageResource(R.drawable.ad_self_audio_normal)
        }
    }

    /**
     * 渲染侧边栏推荐广告：文字信息、按钮、视频或图片素材。
     *
     * @param placement 广告参数信息。
     * @param adNativeBean 广告展示内容。
     * @param viewContainer 广告容器视图，供视频加载与显示使用。
     * @param listener 广告视图回调接口。
     */
    override fun showNative(
        placement: AdParam.Native,
        adNativeBean: AdNativeBean?,
        viewContainer: ViewGroup,
        listener: IBaseNativeViewListener?,
    ) {
        super.showNative(placement, adNativeBean, viewContainer, listener)
        // A null bean or null content reports dataIsNull. super.showNative has already run, but
        // nothing in this view is rendered.
        if (null == adNativeBean) {
            listener?.onAdRenderFail(CoreErrorCode.dataIsNull, CoreErrorCode.getErrorMessage(CoreErrorCode.dataIsNull))
            return
        }
        val contentModel = adNativeBean.content
        if (null == contentModel) {
            listener?.onAdRenderFail(CoreErrorCode.dataIsNull, CoreErrorCode.getErrorMessage(CoreErrorCode.dataIsNull))
            return
        }
        // 关闭按钮显示
        if (currentPlacementConfig.nativeShowClose) {
            ivClose.visibility = View.VISIBLE
        } else {
            ivClose.visibility = View.GONE
        }
        // 标题、副标题等展示
        val title = contentModel.title
        // The description and icon are shown only when a title exists. Without a title, all three
        // are hidden in the else branch.
        if (!title.isNullOrEmpty()) {
            tvTitle.text = title
            tvTitle.visibility = View.VISIBLE
            val description = contentModel.description
            if (!description.isNullOrEmpty()) {
                tvDesc.text = StringUtil.limitTextByMixedRule(description, 16, 16)
                tvDesc.visibility = View.VISIBLE
            } else {
                tvDesc.visibility = View.GONE
            }
            val icon = contentModel.icon
            if (!icon.isNullOrEmpty()) {
                ivSmallIcon.visibility = View.VISIBLE
                Glide.with(viewContainer.context)
                    .asBitmap()
                    .load(icon)
                    .placeholder(R.drawable.ad_icon_default)
                    .error(R.drawable.ad_icon_default)
                    .into(ivSmallIcon)
            } else {
                ivSmallIcon.visibility = View.GONE
                // Without an icon, the content block's margins are reset so the text takes the
                // icon's place.
                ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(lyContent, -2f, -2f, RectF(0f, 0f, 0f, 0f))
            }
            // 按钮文本
            val showButton = contentModel.invokeTypeCode != "NoOperate"
            // The button logic is repeated in both branches. Only the branch without a title
            // resizes and centers the button, and hides the whole function area when there is no
            // button.
            if (showButton) {
                tvAction.visibility = View.VISIBLE
                val btnText = contentModel.btnText
                if (!btnText.isNullOrEmpty()) {
                    tvAction.text = StringUtil.limitTextByMixedRule(btnText, 7, 7)
                } else {
                    tvAction.text = "点击下载"
                }
                GradientShapeBuilder.createDetached()
                    .colorRes(R.color.ad_self_side_recommend_button)
                    .cornerRadius(58f)
                    .applyTo(tvAction)
            } else {
                tvAction.visibility = View.GONE
            }
        } else {
            // 隐藏标题与副标题
            tvTitle.visibility = View.GONE
            tvDesc.visibility = View.GONE
            ivSmallIcon.visibility = View.GONE
            val showButton = contentModel.invokeTypeCode != "NoOperate"
            if (showButton) {
                // 按钮文本
                tvAction.visibility = View.VISIBLE
                val btnText = contentModel.btnText
                if (!btnText.isNullOrEmpty()) {
                    tvAction.text = StringUtil.limitTextByMixedRule(btnText, 7, 7)
                } else {
                    tvAction.text = "点击下载"
                }
                GradientShapeBuilder.createDetached()
                    .colorRes(R.color.ad_self_side_recommend_button)
                    .cornerRadius(58f)
                    .applyTo(tvAction)
                ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(tvAction, 360f, 78f)
                val lp = rlAction.layoutParams
                if (lp is RelativeLayout.LayoutParams) {
                    lp.removeRule(RelativeLayout.ALIGN_PARENT_END)
                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL)
                    rlAction.layoutParams = lp
                }
            } else {
                // This visibility must be final before showAdTag, the height choice and getLogoRes
                // run, since all three read it.
                rlFuncton.visibility = View.GONE
            }
        }
        // logo 展示
        showAdTag(contentModel, tvTips)
        // 记录推荐 ID，用于埋点
        val ownData = contentModel.`object` as? AdPlacement.AdUnit.AdOwnData
        // A missing AdOwnData or ad ID leaves recommendId null, which turns every
        // reportAdDataToAiolos call into a no-op.
        recommendId = ownData?.adID?.toString()
        // 根据素材是视频还是图片展现不同样式
        if (contentModel.isHasVideo) {
            // Cached so that the TextureView pass can read the declared video size.
            currentVideoContentBean = contentModel
            videoLayoutAdjustRetryCount = 0
            // The taller constant is used while the function area is visible.
            val videoHeight =
                if (rlFuncton.visibility == View.VISIBLE) CONTAINER_VIDEO_HEIGHT_SIZE else CONTAINER_VIDEO_HEIGHT_EASY_SIZE
            ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(rlParent, -1f, videoHeight)
            rlVideoArea.visibility = View.VISIBLE
            ivPig.visibility = View.GONE
            ivPigBg.visibility = View.GONE
            GradientShapeBuilder.createDetached()
                .colorRes(R.color.ad_self_black50)
                .cornerRadius(128f)
                .applyTo(rlReplay)
            // Notifies the listener with event 2, then reads isMuted from the content bean. The
            // icon and the reported event follow whatever value the bean holds after that
            // callback.
            ivMute.setOnClickListener {
                listener?.onEventCallBack(2)
                val muted = adNativeBean.content?.isMuted ?: false
                setMute(muted)
                setMuteAnalysis(muted)
            }
            // 重新播放按钮逻辑
            if (aloneRegisterReplayClickListener()) {
                // This local shadows the field with the same view. OnLimitClickHelper wraps the
                // listener, and the replay restarts without a position.
                val rlReplay = getReplayView()
                val rel = View.OnClickListener {
                    reportAdDataToAiolos("点击重播")
                    VideoHelper.getDefault().reStart(mPlacementId) // 直接重新播放视频
                }
                rlReplay.setOnClickListener(OnLimitClickHelper(rel))
            }
            // Play state is captured at click time, so full screen starts from the current
            // position.
            ivFullScreen.setOnClickListener {
                val currentVideoState = getCurrentPlayState()
                handleFullScreen(
                    context = viewContainer.context,
                    adContent = contentModel,
                    currentVideoState = currentVideoState,
                )
            }
            // First 16:9 pass; onPrepared triggers another one once the player is ready.
            adjustVideoAreaTo16By9AfterLayout()
        } else {
            // Cleared so a reused view does not keep the previous video's size for later
            // TextureView passes.
            currentVideoContentBean = null
            videoLayoutAdjustRetryCount = 0
            // 图片素材
            val pigHeight =
                if (rlFuncton.visibility == View.VISIBLE) CONTAINER_PIG_HEIGHT_SIZE else CONTAINER_PIG_HEIGHT_EASY_SIZE
            ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(rlParent, -1f, pigHeight)
            rlVideoArea.visibility = View.GONE
            ivPig.visibility = View.VISIBLE
            val imgList = contentModel.imgList
            // Only the first image is used. An empty list gives null and is reported as
            // loadImageFail.
            val imgUrl = imgList.getOrNull(0)
            if (!imgUrl.isNullOrEmpty()) {
                // The GIF test is a case-insensitive suffix check under Locale.ROOT, so ".GIF"
                // matches but a URL with a query after ".gif" takes the bitmap path.
                if (imgUrl.lowercase(Locale.ROOT).endsWith(".gif")) {
                    // GIF 加载
                    Glide.with(viewContainer.context)
                        .asGif()
                        .load(imgUrl)
                        .placeholder(R.drawable.ad_adimage_default)
                        .error(R.drawable.ad_adimage_default)
                        .into(
                            GifCustomTarget(
                                WeakReference(this@SOMSideRecommendRenderView),
                                WeakReference(rlContainer),
                                WeakReference(ivPig),
                                WeakReference(ivPigBg),
                                placement,
                                listener
                            )
                        )
                } else {
                    Glide.with(viewContainer.context)
                        .asBitmap()
                        .load(imgUrl)
                        .placeholder(R.drawable.ad_adimage_default)
                        .error(R.drawable.ad_adimage_default)
                        .into(
                            BitmapCustomTarget(
                                renderView = WeakReference(this@SOMSideRecommendRenderView),
                                parentRef = WeakReference(rlContainer),
                                imageViewRef = WeakReference(ivPig),
                                bgImageViewRef = WeakReference(ivPigBg),
                                param = placement,
                                callback = listener
                            )
                        )
                }
            } else {
                listener?.onAdRenderFail(CoreErrorCode.loadImageFail, CoreErrorCode.getErrorMessage(CoreErrorCode.loadImageFail))
            }
        }
    }

    // ========== 内部类 ==========

    /**
     * TextureView 适配结果。
     */
    private enum class TextureAdjustResult {
        /**
         * UPDATED means new layout params were applied. SKIPPED means no change was needed or no
         * video is cached. RETRY means the TextureView is missing or has no size yet.
         */
        UPDATED,
        SKIPPED,
        RETRY
    }

    /**
     * 用于加载静态图片的 Glide 目标类，实现与视图类弱引用协作，避免内存泄漏。
     *
     * @param renderView 弱引用的渲染视图。
     * @param parentRef 弱引用的父容器。
     * @param imageViewRef 弱引用的 ImageView。
     * @param bgImageViewRef 弱引用的背景 ImageView，用于高斯模糊。
     * @param param 广告初始化参数。
     * @param callback 加载回调。
     */
    private class BitmapCustomTarget(
        private val renderView: WeakReference<SOMSideRecommendRenderView>,
        private val parentRef: WeakReference<RelativeLayout>,
        private val imageViewRef: WeakReference<ImageView>,
        val bgImageViewRef: WeakReference<ImageView>,
        private val param: AdParam.Native,
        private val callback: IBaseNativeViewListener?,
    ) : BaseGlideTarget<Bitmap>() {

        /**
         * 资源加载完成的回调，完成 ImageView 宽高适配和高斯模糊背景设置。
         *
         * @param resource 加载完成的 Bitmap。
         * @param transition 加载过渡动画。
         */
        override fun onResourceReady(
            resource: Bitmap,
            transition: Transition<in Bitmap>?,
        ) {
            // The load is dropped if the container has been collected. The work is posted so the
            // container is measured, and its size reads 0 if it is gone by then.
            val parentViewWeak = parentRef
            val parentView = parentViewWeak.get() ?: return
            parentView.post {
                // 计算适合容器的缩放尺寸
                val originalWidth = resource.width
                val originalHeight = resource.height
                val containerWidth = parentRef.get()?.width ?: 0
                val containerHeight = parentRef.get()?.height ?: 0

                // The image is sized by the render view when it is still alive. The callback
                // receives the width and height that the blurred background is produced at.
                imageViewRef.get()?.let { imageView ->
                    renderView.get()?.calculateAndSetImageViewSize(imageView, originalWidth, originalHeight, containerWidth, containerHeight, param, false, 0f, 0f) { screenWidth, screenHeight ->
                        // 需要限制内存使用时不做高斯模糊
                        if (DeviceVerifyUtil.needLimitMemoryUsage()) {
                            LogUtil.e {
                                "不设置高斯模糊效果"
                            }
                        } else {
                            LogUtil.e {
                                "设置高斯模糊效果"
                            }
                            val blurredBitmap = ImageBlurUtil.blurBitmapForCopyResourceBitmap(resource, screenWidth, screenHeight)
                            blurredBitmap?.let {
                                val targetSizeBitmap = ViewSizeRulesHelp.createScaledBitmapForBlur(blurredBitmap, screenWidth, screenHeight, true)
                                bgImageViewRef.get()?.apply {
                                    setImageBitmap(targetSizeBitmap)
                                    visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                    // The bitmap is set after the sizing call. This path reports no success
                    // callback, only failures.
                    imageView.setImageBitmap(resource)
                }
            }
        }

        /**
         * 资源加载失败的回调，转发给视图的回调。
         *
         * @param errorDrawable 加载失败时显示的占位图。
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            // Failures reach the listener as loadImageFail.
            LogUtil.e {
                "视频贴片加载失败"
            }
            // 失败监测
            callback?.onAdRenderFail(CoreErrorCode.loadImageFail, CoreErrorCode.getErrorMessage(CoreErrorCode.loadImageFail))
        }

    }

    /**
     * 用于加载 GIF 动图的 Glide 目标类，实现与视图类弱引用协作，避免内存泄漏。
     */
    private class GifCustomTarget(
        private val renderView: WeakReference<SOMSideRecommendRenderView>,
        private val parentRef: WeakReference<RelativeLayout>,
        private val imageViewRef: WeakReference<ImageView>,
        val bgImageViewRef: WeakReference<ImageView>,
        private val param: AdParam.Native,
        private val callback: IBaseNativeViewListener?,
    ) : BaseGlideTarget<GifDrawable>() {

        /**
         * 资源加载完成的回调，完成 GIF 适配和动画启动。
         *
         * @param resource 加载完成的 GifDrawable。
         * @param transition 加载过渡动画。
         */
        override fun onResourceReady(
            resource: GifDrawable,
            transition: Transition<in GifDrawable>?,
        ) {
            val parentViewWeak = parentRef
            val parentView = parentViewWeak.get() ?: return
            // 获取原始GIF素材尺寸
            val originalWidth = resource.intrinsicWidth
            val originalHeight = resource.intrinsicHeight

            parentView.post {
                // 计算适合容器的缩放尺寸
                val containerWidth = parentRef.get()?.width ?: 0
                val containerHeight = parentRef.get()?.height ?: 0

                imageViewRef.get()?.let { imageView ->
                    renderView.get()?.calculateAndSetImageViewSize(imageView, originalWidth, originalHeight, containerWidth, containerHeight, param, false, 0f, 0f) { screenWidth, screenHeight ->
                        // 需要限制内存使用时不做高斯模糊
                        if (DeviceVerifyUtil.needLimitMemoryUsage()) {
                            LogUtil.e {
                                "GIF 图片不设置高斯模糊效果"
                            }
                        } else {
                            LogUtil.e {
                                "GIF 图片设置高斯模糊效果"
                            }
                            val blurredBitmap = ImageBlurUtil.blurBitmapForCopyResourceBitmap(resource.firstFrame, screenWidth, screenHeight)
                            blurredBitmap?.let {
                                val targetSizeBitmap = ViewSizeRulesHelp.createScaledBitmapForBlur(blurredBitmap, screenWidth, screenHeight, true)
                                bgImageViewRef.get()?.apply {
                                    setImageBitmap(targetSizeBitmap)
                                    visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                    imageView.setImageDrawable(resource)
                    // The animation is started only after the drawable is attached to the view.
                    resource.start()
                }
            }
        }

        /**
         * 资源加载失败的回调，转发给视图的回调。
         *
         * @param errorDrawable 加载失败时显示的占位图。
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            LogUtil.e {
                "GIF 图片加载失败"
            }
            // 失败监测
            callback?.onAdRenderFail(CoreErrorCode.loadImageFail, CoreErrorCode.getErrorMessage(CoreErrorCode.loadImageFail))
        }

        /**
         * 清除 GIF 图片时，将占位图设置到 ImageView 上。
         */
        override fun onLoadCleared(placeholder: Drawable?) {
            // Only the GIF target clears its view this way; the bitmap target does not override
            // this callback.
            imageViewRef.get()?.setImageDrawable(placeholder)
        }
    }

    // 常量定义
    companion object {
        /**
         * Cap read by scheduleVideoLayoutAdjustRetry.
         */
        const val MAX_VIDEO_LAYOUT_ADJUST_RETRY_COUNT = 3

        /**
         * These heights go to rlParent through adapterViewMarginPaddingForAutoLayout. The EASY
         * values apply when the function area is hidden, and each pair differs by 126.
         */
        const val CONTAINER_PIG_HEIGHT_EASY_SIZE: Float = 463f
        const val CONTAINER_PIG_HEIGHT_SIZE: Float = 589f // 带底部功能区

        const val CONTAINER_VIDEO_HEIGHT_EASY_SIZE = 509f
        const val CONTAINER_VIDEO_HEIGHT_SIZE = 635f

        /**
         * Event code passed to every recordEvent call in reportAdDataToAiolos.
         */
        const val WE_MEDIA_MV_SUSPENSION_ENTRANCE_EVENT_CODE = "EB1AEB5BD_DE05_4247_BD3E_A5FDA954A8E4"
    }

}
