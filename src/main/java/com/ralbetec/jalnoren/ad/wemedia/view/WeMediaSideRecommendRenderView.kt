/*
 * Renders a side-floating recommendation ad that shows either a video area or one image with a
 * blurred backdrop, together with title, description, action text, icon, close button and ad tip.
 * onRootViewCreate binds every view and must run before showNative or any getter. showNative
 * checks the bean, fills the text, then branches on whether the content has video. The video
 * branch wires the mute, replay and full-screen buttons to VideoHelper, keyed by the placement id.
 * The image branch loads a bitmap through Glide into a nested target that sizes it after layout.
 * The full-screen path saves play state, pauses and launches an activity whose callback restores
 * position, mute and play state on return.
 */
package com.ralbetec.jalnoren.ad.wemedia.view

import com.ralbetec.jalnoren.ad.self.view.SideRecommendFullScreenVideoActivity
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.transition.Transition
import com.ralbetec.android.base.ModuleManager
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BBAdPlatform
import com.ralbetec.jalnoren.ad.core.CoreErrorCode
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.MediaInterface
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean
import com.ralbetec.jalnoren.ad.core.common.OnLimitClickHelper
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper
import com.ralbetec.jalnoren.ad.core.internal.util.DeviceVerifyUtil
import com.ralbetec.jalnoren.ad.core.internal.util.ImageBlurUtil
import com.ralbetec.jalnoren.ad.core.internal.util.ScreenUtil
import com.ralbetec.jalnoren.ad.core.internal.util.ViewSizeRulesHelp
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil
import com.ralbetec.jalnoren.ad.core.internal.widget.BaseGlideTarget
import com.ralbetec.jalnoren.ad.wemedia.R
import com.ralbetec.jalnoren.autolayout.extensions.shape.GradientShapeBuilder

import java.lang.ref.WeakReference

/**
 * 推荐视频侧边悬浮素材渲染
 */
internal class WeMediaSideRecommendRenderView(private var mPlacementId: String) :
    BaseWeMediaRenderView(mPlacementId) {

    /**
     * Set true by onComplete and false by onPrepared; startPlayback and the full-screen return
     * path read it to choose between restarting from a position and a plain start.
     */
    private var isCompleteForVideo = false
    /**
     * Every view field below is lateinit and assigned only in onRootViewCreate, so reading one
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var rlParent: RelativeLayout
    private lateinit var rlContainer: RelativeLayout
    /**
     * ivPig holds the image in the non-video branch; ivPigBg receives a blurred, scaled copy of
     * the same bitmap behind it.
     */
    private lateinit var ivPig: ImageView
    private lateinit var ivPigBg: ImageView
    private lateinit var rlVideoArea: RelativeLayout
    private lateinit var lyVideo: LinearLayout
    private lateinit var lyReplay: LinearLayout
    private lateinit var ivReplay: ImageView
    private lateinit var ivMute: ImageView
    private lateinit var ivFullScreen: ImageView
    private lateinit var rlTips: RelativeLayout
    private lateinit var tvTips: TextView
    private lateinit var rlFuncton: RelativeLayout
    private lateinit var ivSmallIcon: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvDesc: TextView
    private lateinit var rlAction: RelativeLayout
    private lateinit var tvAction: TextView
    private lateinit var ivClose: ImageView

    // 关于视频埋点相关事件
    private var recommendId: String? = null

    /**
     * The same layout is returned whatever isFullScreen is.
     */
    override fun getLayoutRes(isFullScreen: Boolean): Int {
        return R.layout.ad_wemedia_native_side_recommend
    }

    /**
     * ivClose is the only close view; showNative sets its visibility from nativeShowClose.
     */
    override fun getCloseViewList(): MutableList<View> =
        mutableListOf(ivClose)

    override fun onRootViewCreate(rootView: ViewGroup) {
        super.onRootViewCreate(rootView)
        rootView.let {
            rlParent = it.findViewById(R.id.rl_parent)
            rlContainer = it.findViewById(R.id.rl_container)
            ivPig = it.findViewById(R.id.iv_pig)
            ivPigBg = it.findViewById(R.id.iv_pig_bg)
            rlVideoArea = it.findViewById(R.id.rl_video_area)
            lyVideo = it.findViewById(R.id.ly_video_patch_video)
            lyReplay = it.findViewById(R.id.ly_replay)
            ivReplay = it.findViewById(R.id.iv_native_replay)
            ivMute = it.findViewById(R.id.iv_mute)
            ivFullScreen = it.findViewById(R.id.iv_full_screen)
            rlTips = it.findViewById(R.id.rl_tips)
            tvTips = it.findViewById(R.id.tv_tips)
            rlFuncton = it.findViewById(R.id.rl_function_area)
            ivSmallIcon = it.findViewById(R.id.iv_small_icon)
            tvTitle = it.findViewById(R.id.tv_title)
            tvDesc = it.findViewById(R.id.tv_desc)
            rlAction = it.findViewById(R.id.rl_action)
            tvAction = it.findViewById(R.id.tv_action)
            ivClose = it.findViewById(R.id.iv_close)

            // 扩大点击范围
            ViewSizeRulesHelp.expandClickArea(ivFullScreen, 18f)  // 扩大全屏按钮
            ViewSizeRulesHelp.expandClickArea(ivReplay, 10f)  // 扩大重播按钮
            ViewSizeRulesHelp.expandClickArea(ivMute, 18f)  // 扩大静音按钮
        }
    }

    /**
     * Only swaps the icon; the player's own mute state is changed separately, via
     * VideoHelper.syncMuted in the full-screen callback.
     */
    override fun setMute(isMute: Boolean) {
        if (isMute) {
            ivMute.setImageResource(R.drawable.ad_wemedia_audio_mute)
        } else {
            ivMute.setImageResource(R.drawable.ad_wemedia_audio_normal)
        }
    }

    /**
     * 静音点击再走上报
     */
    fun setMuteAnalysis(isMute: Boolean) {
        // Sends one of two fixed messages through reportAdDataToAiolos, which drops both when
        // recommendId is null or empty.
        if (isMute) {
            // 静音
            reportAdDataToAiolos("\u70b9\u51fb\u9759\u97f3")
        } else {
            // 开启声音
            reportAdDataToAiolos("\u70b9\u51fb\u542f\u7528\u58f0\u97f3")
        }
    }

    override fun getVideoLayout(): ViewGroup {
        return lyVideo
    }

    override fun getReplayView(): View {
        return ivReplay
    }

    /**
     * Returning true makes showNative attach its own throttled replay listener to ivReplay.
     */
    override fun aloneRegisterReplayClickListener(): Boolean {
        return true
    }

    /**
     * Both fields have non-null types, so listOfNotNull here yields both views, as it yields
     * ivSmallIcon below.
     */
    override fun getImageViewList(): List<ImageView> =
        listOfNotNull(ivPig, ivPigBg)

    override fun getExtraGlideClearList(): List<ImageView> {
            return listOfNotNull(ivSmallIcon)
        }

    /**
     * The order matters: the full-screen onClick clicks element 0, which is rlContainer when
     * nativeFullScreenClick is set and rlFuncton otherwise. rlFuncton is added in both cases, so
     * the list is never empty.
     */
    override fun getClickViewList(): MutableList<View> {
            val clickViewList = mutableListOf<View>()
            val currentRevenuePlacementConfig = currentPlacementConfig
            if (currentRevenuePlacementConfig.nativeFullScreenClick) {
                clickViewList.add(rlContainer)
                clickViewList.add(rlFuncton)
            } else {
                clickViewList.add(rlFuncton)
            }
            return clickViewList
        }

    /**
     * 当前播放状态：进度、是否播放中、是否播放完成
     */
    private val currentPlayState: MutableMap<String, Any>
        get() {
            // A fresh map is built from VideoHelper on each read. Its keys must match the ones
            // handleFullScreen reads, which falls back to 0 or false for a missing or wrongly
            // typed value.
            val map = LinkedHashMap<String, Any>()
            map["position"] = getCurrentPosition()
            map["isPlaying"] = isCurrentlyPlaying()
            map["videoPlayComplete"] = isVideoPlayComplete()
            return map
        }

    /**
     * These helpers only pass mPlacementId to the shared VideoHelper, so all play state lives
     * there, not in this view.
     */
    private fun getCurrentPosition(): Int {
        return VideoHelper.getDefault().getCurrentPosition(mPlacementId)
    }

    private fun isCurrentlyPlaying(): Boolean {
        return VideoHelper.getDefault().isCurrentlyPlaying(mPlacementId)
    }

    private fun isVideoPlayComplete(): Boolean {
        return VideoHelper.getDefault().isVideoPlayComplete(mPlacementId)
    }

    private fun pausePlayback() {
        VideoHelper.getDefault().pause(mPlacementId)
    }

    private fun setCurrentPosition(position: Int) {
        VideoHelper.getDefault().updateCurrentPosition(mPlacementId, position)
    }

    /**
     * 已播放完成时从指定位置重播，否则继续播放
     */
    private fun startPlayback(position: Int) {
        // After completion, the replay overlay is hidden and playback restarts at the given
        // position; otherwise start is called with no position and the argument is ignored.
        if (isCompleteForVideo) {
            lyReplay.visibility = View.GONE
            VideoHelper.getDefault().reStart(mPlacementId, position)
            return
        }
        VideoHelper.getDefault().start(mPlacementId)
    }

    override fun getMediaInterface(): MediaInterface {
        return object : MediaInterface {
            /**
             * Each prepare reads the current mute state for the icon, clears the completion flag
             * and hides the replay overlay, undoing what onComplete set.
             */
            override fun onPrepared(totalDuration: Int, videoWH: Int) {
                // 设置静音
                setMute(VideoHelper.getDefault().isMute(mPlacementId))
                isCompleteForVideo = false
                lyReplay.visibility = View.GONE
            }

            /**
             * Completion makes the replay overlay visible and lets startPlayback take its restart
             * path.
             */
            override fun onComplete(showTime: Int) {
                isCompleteForVideo = true
                lyReplay.visibility = View.VISIBLE
            }

            /**
             * Errors and progress updates are ignored here.
             */
            override fun onError(errorCode: Int, errorMsg: Int) {}

            override fun onUpdated(progress: Int) {}
        }
    }

    override fun showNative(
        param: AdParam.Native,
        bean: AdNativeBean?,
        container: ViewGroup,
        listener: IBaseNativeViewListener?
    ) {
        // The base class receives the call before the null checks, so it runs even when rendering
        // then fails.
        super.showNative(param, bean, container, listener)
        // A null bean or null content both report dataIsNull and return before any view is filled.
        if (bean == null) {
            listener?.onAdRenderFail(
                CoreErrorCode.dataIsNull,
                CoreErrorCode.getErrorMessage(CoreErrorCode.dataIsNull)
            )
            return
        }
        val materialBean = bean.getContent()
        if (materialBean == null) {
            listener?.onAdRenderFail(
                CoreErrorCode.dataIsNull,
                CoreErrorCode.getErrorMessage(CoreErrorCode.dataIsNull)
            )
            return
        }
        // 素材生产 - 侧边特殊逻辑
        val currentRevenuePlacementConfig = currentPlacementConfig
        ivClose.visibility =
            if (currentRevenuePlacementConfig.nativeShowClose) View.VISIBLE else View.GONE

        // Builds a rounded background in the float-button color and applies it to the action area.
        val shadowDraw = GradientShapeBuilder.createDetached()
            .colorRes(R.color.ad_wemedia_float_button)
            .cornerRadius(58f)
        shadowDraw.applyTo(rlAction)

        val title = materialBean.title
        val desc = materialBean.description
        // A null or empty title hides its view rather than leaving a blank line; the description
        // is handled the same way.
        if (!title.isNullOrEmpty()) {
            tvTitle.text = title
            tvTitle.visibility = View.VISIBLE
        } else {
            tvTitle.visibility = View.GONE
        }
        if (!desc.isNullOrEmpty()) {
            tvDesc.text = desc
            tvDesc.visibility = View.VISIBLE
        } else {
            tvDesc.visibility = View.GONE
        }
        val btnText = materialBean.btnText
        // With no button text, a fixed literal label is shown instead; handleFullScreen later
        // copies whichever text ended up here.
        if (!btnText.isNullOrEmpty()) {
            tvAction.text = btnText
        } else {
            tvAction.text = "\u70b9\u51fb\u4e0b\u8f7d"
        }
        // 获取需要埋点的相关字段
        val weMediaMap = materialBean.weMediaMap
        // With no weMediaMap, recommendId is null; with a map that lacks the key, it becomes an
        // empty string. In both cases reportAdDataToAiolos sends nothing.
        recommendId = weMediaMap?.let { it["recommendId"]?.toString() ?: "" }
        // 广告角标状态
        adTipStatus(rlTips, tvTips)
        // 自渲染视图填充
        if (materialBean.isHasVideo) {
            // The video branch sets the parent height to CONTAINER_VIDEO_HEIGHT_SIZE (635) and the
            // image branch to CONTAINER_PIG_HEIGHT_SIZE (589), both with -1f passed as width.
            ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(
                rlParent,
                -1f,
                CONTAINER_VIDEO_HEIGHT_SIZE
            )
            rlVideoArea.visibility = View.VISIBLE
            ivPig.visibility = View.GONE
            ivPigBg.visibility = View.GONE
            // The listener is notified with event 2 first. The icon and report then use the
            // content's isMuted as read after that call, and null content counts as unmuted.
            ivMute.setOnClickListener {
                // 执行自定义点击事件
                listener?.onEventCallBack(2)
                val isMuted = bean.getContent()?.isMuted ?: false
                setMute(isMuted)
                setMuteAnalysis(isMuted)
            }
            // Always true for this class, so the replay listener is always attached in the video
            // branch.
            if (aloneRegisterReplayClickListener()) {
                getReplayView().setOnClickListener(
                    OnLimitClickHelper(
                        View.OnClickListener { v: View? ->
                            // 再次播放视频
                            reportAdDataToAiolos("\u70b9\u51fb\u91cd\u64ad")
                            // Restarts with no position argument, unlike startPlayback. lyReplay
                            // is not hidden here; only onPrepared and startPlayback hide it.
                            VideoHelper.getDefault().reStart(mPlacementId)
                        })
                )
            }
            // Play state is captured at click time, so the full-screen screen opens at the current
            // position.
            ivFullScreen.setOnClickListener {
                val map = currentPlayState
                handleFullScreen(container.context, materialBean, map)
            }
        } else {
            ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(
                rlParent,
                -1f,
                CONTAINER_PIG_HEIGHT_SIZE
            )
            rlVideoArea.visibility = View.GONE
            ivPig.visibility = View.VISIBLE
            // Only the first image is used. An empty list or empty URL reports loadImageFail and
            // returns, so icon loading and click-callback registration below are skipped.
            val imgUrl = materialBean.getImgList().getOrNull(0)
            if (imgUrl.isNullOrEmpty()) {
                listener?.onAdRenderFail(
                    CoreErrorCode.loadImageFail,
                    CoreErrorCode.getErrorMessage(CoreErrorCode.loadImageFail)
                )
                return
            }

            // The target holds the views only weakly; if one is collected before the load ends,
            // the work that needs it is skipped.
            val customTarget = BitmapCustomTarget(
                WeakReference(rlContainer),
                WeakReference(ivPig),
                WeakReference(ivPigBg),
                param,
                listener
            )
            // The default drawable serves as placeholder and error image, and a failed load also
            // reaches the target's onLoadFailed.
            Glide.with(container.context)
                .asBitmap()
                .load(imgUrl)
                .placeholder(R.drawable.ad_adimage_default)
                .error(R.drawable.ad_adimage_default).into(customTarget)
        }
        val iconUrl = materialBean.icon
        // The icon goes straight into ivSmallIcon, with the same default drawable when no URL is
        // given.
        if (!iconUrl.isNullOrEmpty()) {
            Glide.with(container.context).asBitmap().load(iconUrl)
                .placeholder(R.drawable.ad_adimage_default)
                .error(R.drawable.ad_adimage_default).into(ivSmallIcon)
        } else {
            ivSmallIcon.setImageResource(R.drawable.ad_adimage_default)
        }
        // Registered last, so it is reached only when no earlier check returned.
        materialBean.setWeMediaClickCallback(getWeMediaClickCallback())
    }

    /**
     * 处理全屏点击事件
     */
    private fun handleFullScreen(
        context: Context,
        materialBean: AdNativeContentBean,
        map: Map<String, Any>
    ) {
        // Safe casts turn a missing or wrongly typed entry into 0 or false instead of throwing.
        val postion = map["position"] as? Int ?: 0
        val isPlaying = map["isPlaying"] as? Boolean ?: false
        val videoPlayComplete = map["videoPlayComplete"] as? Boolean ?: false
        // Without a material URL, the method returns before reporting, pausing or launching
        // anything.
        val videoUrl = materialBean.materialUrl ?: return
        // actionTip and adTip are copied from the views' current text, so the full-screen screen
        // shows the same labels, including the fallback button text.
        val videoBean = SideRecommendFullScreenVideoActivity.AdFullVideoBean(
            videoUrl = videoUrl,
            initialPosition = postion,
            videoPlayComplete = videoPlayComplete,
            initialIsPlaying = isPlaying,
            isMuted = materialBean.isMuted,
            title = materialBean.title,
            description = materialBean.description,
            coverImageUrl = materialBean.icon,
            actionTip = tvAction.text.toString(),
            adTip = tvTips.text.toString()
        )
        // The callback captures this renderer and materialBean, and uses both after the
        // full-screen screen returns.
        val callback = object : SideRecommendFullScreenVideoActivity.IFullScreenPlayStateCallback {
            override fun onError(
                errorCode: Int,
                errorMsg: Int
            ) {

            }

            override fun onVideoReplay() {
                // 点击重播
                reportAdDataToAiolos("\u70b9\u51fb\u91cd\u64ad")
            }

            override fun onPlayStateCallback(
                isPlay: Boolean,
                videoPosition: Int,
                videoComplete: Boolean,
                isMuted: Boolean
            ) {
                // Runs when full screen is exited and carries the position, play state, completion
                // and mute state from that screen.
                LogUtil.i { "onPlayStateCallback $isPlay $videoPosition $videoComplete" }
                // 点击退出全屏
                reportAdDataToAiolos("\u70b9\u51fb\u9000\u51fa\u5168\u5c4f")
                // A position below 100 is clamped to 0; any other is moved back 100 before
                // restoring, so a reported 5000 resumes at 4900.
                val realPosition = if (videoPosition < 100) 0 else videoPosition - 100
                // Only the stored position is updated here; the start and pause calls below decide
                // whether it plays.
                setCurrentPosition(realPosition)
                // 判断并设置静音状态
                if (materialBean.isMuted != isMuted) {
                    // 同步当前状态
                    VideoHelper.getDefault().syncMuted(mPlacementId, isMuted)
                    // The player and icon change only when the returned mute state differs from
                    // the content's isMuted, not from the icon's current look.
                    setMute(isMuted)
                }
                // 判断是可以直接写入播放还是暂停
                if (isPlay) {
                    // A video returned as playing starts only if it has not completed here; a
                    // completed one stays on the replay overlay.
                    if (!isCompleteForVideo) {
                        VideoHelper.getDefault().start(mPlacementId)
                    }
                } else {
                    // Paused and completed goes through startPlayback. If isCompleteForVideo is
                    // also true, a returned 5000 restarts at 4900; if not, it is a plain start.
                    if (videoComplete) {
                        startPlayback(realPosition)
                    } else {
                        // 开启播放器，立即暂停播放
                        VideoHelper.getDefault().start(mPlacementId)
                        // The player is started, then paused 50 ms later on the UI thread, so it
                        // ends paused at the restored position.
                        ThreadHelper.postUiThread({
                            pausePlayback()
                        }, 50)
                    }
                }
                // Asks the video container to lay out again once the player state has been
                // restored.
                lyVideo.requestLayout()
            }

            // Only reports the toggle; the icon and player mute state are synced when full screen
            // is exited.
            override fun onMuted(isMuted: Boolean) {
                setMuteAnalysis(isMuted)
            }

            override fun onClick() {
                // 点击视频播放区域
                val list = clickViewList
                // Clicking the first click view sends the full-screen tap through the same click
                // handling as the inline ad.
                if (list.isNotEmpty()) {
                    list[0].performClick()
                }
            }
        }
        // 全屏上报
        reportAdDataToAiolos("\u70b9\u51fb\u8fdb\u5165\u5168\u5c4f")
        // Inline playback is paused before launch. The context must be an Activity, or the cast
        // throws ClassCastException.
        pausePlayback()
        SideRecommendFullScreenVideoActivity.launch(context as Activity, videoBean, callback)
    }

    /**
     * 加载Bitmap
     */
    private class BitmapCustomTarget(
        private val parentRef: WeakReference<RelativeLayout>,
        private val imageViewRef: WeakReference<ImageView>,
        private val bgImageViewRef: WeakReference<ImageView>,
        private val param: AdParam.Native,
        private val callback: IBaseNativeViewListener?
    ) : BaseGlideTarget<Bitmap>() {

        /**
         * A failed bitmap load reports loadImageFail to the listener.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            LogUtil.e { "\u89c6\u9891\u8d34\u7247\u52a0\u8f7d\u5931\u8d25" }
            callback?.onAdRenderFail(CoreErrorCode.loadImageFail, CoreErrorCode.getErrorMessage(CoreErrorCode.loadImageFail))
        }

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // The work is posted to the container so its size is read after layout. If the
            // container has been collected, nothing runs, neither the image nor a callback.
            parentRef.get()?.post {
                // 获取图片原始尺寸
                val srcWidth = resource.width
                val srcHeight = resource.height

                // 获取父容器尺寸
                val parentWidth = parentRef.get()?.width ?: 0
                // A width or height of 0 means the container is not measured yet. Each one falls
                // back on its own to the param size, converted from dp to px.
                val parentHeight = parentRef.get()?.height ?: 0

                // 如果父容器尺寸无效，使用后备尺寸计算
                val finalParentWidth = if (parentWidth > 0) parentWidth else ScreenUtil.dip2px(
                    ModuleManager.getContext(), param.width.toFloat()
                )
                val finalParentHeight = if (parentHeight > 0) parentHeight else ScreenUtil.dip2px(
                    ModuleManager.getContext(), param.height.toFloat()
                )
                // 计算尺寸
                val result = ViewSizeRulesHelp.calculateImageSize(
                    srcWidth,
                    srcHeight,
                    finalParentWidth,
                    finalParentHeight
                )

                // The result pair is (width, height), the image size fitted to the parent, and it
                // is applied to ivPig before the bitmap is set.
                val calculateWidth = result.first
                val calculateHeight = result.second

                // 设置图片尺寸
                imageViewRef.get()?.let { imageView ->
                    ViewSizeRulesHelp.adapterViewMarginPadding(
                        imageView,
                        calculateWidth.toFloat(),
                        calculateHeight.toFloat()
                    )
                    // 高斯模糊效果
                    if (!DeviceVerifyUtil.needLimitMemoryUsage()) {
                        // Blurring is done only on devices not flagged to limit memory use. A null
                        // blur result leaves the backdrop unchanged.
                        LogUtil.e { "\u8bbe\u7f6e\u9ad8\u65af\u6a21\u7cca\u6548\u679c" }
                        ImageBlurUtil.blurBitmapForCopyResourceBitmap(
                            resource,
                            finalParentWidth,
                            finalParentHeight
                        )?.let {
                            // 压缩处理
                            val scaleBitmap = ViewSizeRulesHelp.createScaledBitmapForBlur(
                                it, finalParentWidth, finalParentHeight, true
                            )
                            // The backdrop is made visible only after the blurred bitmap has been
                            // set on it.
                            bgImageViewRef.get()?.setImageBitmap(scaleBitmap)
                            bgImageViewRef.get()?.visibility = View.VISIBLE
                        }
                    } else {
                        LogUtil.e { "\u4e0d\u8bbe\u7f6e\u9ad8\u65af\u6a21\u7cca\u6548\u679c" }
                    }
                    // 设置图片后，图片大小已经被限制在 calculateWidth 和 calculateHeight 范围内
                    imageView.setImageBitmap(resource)
                }
            }
        }
    }

    /**
     * Records an event only when both recommendId and msg are non-empty. A null recorder makes the
     * call a no-op, and every message shares one event code.
     */
    fun reportAdDataToAiolos(msg: String) {
        if (!recommendId.isNullOrEmpty()) {
            if (msg.isNotEmpty()) {
                recommendId?.let {
                    BBAdPlatform.getInstance().getAnalyticsEventRecorder()?.recordEvent(
                        WE_MEDIA_MV_SUSPENSION_ENTRANCE_EVENT_CODE,
                        msg, it
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Parent heights passed to adapterViewMarginPaddingForAutoLayout for the image branch
         * (589) and the video branch (635).
         */
        const val CONTAINER_PIG_HEIGHT_SIZE = 589f
        const val CONTAINER_VIDEO_HEIGHT_SIZE = 635f
        /**
         * The one event code sent with every message reported by this view.
         */
        const val WE_MEDIA_MV_SUSPENSION_ENTRANCE_EVENT_CODE =
            "EB1AEB5BD_DE05_4247_BD3E_A5FDA954A8E4"
    }
}
