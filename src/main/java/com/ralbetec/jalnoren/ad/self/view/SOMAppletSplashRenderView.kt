/*
 * Renders a mini-game splash ad as either a video or a single image, sized for the current screen
 * orientation, framed by a rounded white border, with an action button along the bottom.
 * onRootViewCreate binds the lateinit views, so it must run before showNative or any getter that
 * returns them. showNative checks the bean and its content, then takes the video branch or the
 * image branch. Images load through Glide into one of two nested targets. These targets hold weak
 * references and size the image view only once the bitmap arrives, which is after handleBottomBtn
 * has already run. getClickViewList reads the placement config to decide which views respond to
 * clicks.
 */
package com.ralbetec.jalnoren.ad.self.view

import android.content.res.Configuration
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.transition.Transition
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BBAdPlatform
import com.ralbetec.jalnoren.ad.core.CoreErrorCode
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.MediaInterface
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil
import com.ralbetec.jalnoren.ad.core.internal.util.ViewSizeRulesHelp
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil
import com.ralbetec.jalnoren.ad.core.internal.widget.BaseGlideTarget
import com.ralbetec.jalnoren.ad.self_owned_media.R
import com.ralbetec.jalnoren.autolayout.extensions.shape.GradientShapeBuilder
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Locale

/**
 * 小游戏开屏
 *
 */
class SOMAppletSplashRenderView(mPlacementId: String) : SOMAdBaseNativeView(mPlacementId) {
    /**
     * Every size below is a design size handed to ViewSizeRulesHelp or GradientShapeBuilder, and
     * the Glide targets convert the image limits with getUnitSize.
     */
    companion object {
        /**
         * 视频容器外边框
         */
        const val BORDER_WIDTH = 15f

        /**
         * 视频容器边框margin
         */
        const val VIEW_CONTAINER_BORDER_MARGIN_SIZE = 14f

        /**
         * 横屏时parent最大宽
         */
        const val PARENT_VIEW_LANDSCAPE_MAX_WIDTH_SIZE = 1480f
        /**
         * The landscape image container height of 680 equals the landscape video height, so both
         * kinds of content share one bar height.
         */
        const val PARENT_VIEW_LANDSCAPE_HEIGHT_SIZE = 680f
        const val PARENT_VIEW_PORTRAIT_WIDTH_SIZE = 960f
        const val PARENT_VIEW_PORTRAIT_MAX_HEIGHT_SIZE = 1280f

        /**
         * video 横屏分辨率
         */
        const val PARENT_VIDEO_LANDSCAPE_WIDTH_SIZE = 1209f
        /**
         * Both video sizes keep a 16:9 shape. For example, 1209 / 680 ≈ 1.78, and 720 / 1280 =
         * 0.5625 is its inverse.
         */
        const val PARENT_VIDEO_LANDSCAPE_HEIGHT_SIZE = 680f
        const val PARENT_VIDEO_PORTRAIT_WIDTH_SIZE = 720f
        const val PARENT_VIDEO_PORTRAIT_HEIGHT_SIZE = 1280f

        // --- 底部按钮配置 ---
        const val BOTTOM_BUTTON_VIEW_WIDTH = 568f
        const val BOTTOM_BUTTON_VIEW_HEIGHT = 132f
        const val BOTTOM_BUTTON_VIEW_RADIUS = 89f
        const val BOTTOM_BUTTON_VIEW_BRODER_WIDTH = 6f
        /**
         * handleBottomBtn uses 80 as the bottom margin in portrait and 40 in landscape.
         */
        const val BOTTOM_BUTTON_PORTRAIT_BOTTOM_MARGIN = 80f
        const val BOTTOM_BUTTON_LANDSCAPE_BOTTOM_MARGIN = 40f
    }

    /**
     * All of these are assigned in onRootViewCreate, and reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rlParent: RelativeLayout
    private lateinit var rlBorder: RelativeLayout
    private lateinit var ivPig: AutoRoundImageView
    private lateinit var lyVideo: LinearLayout
    private lateinit var rlTips: RelativeLayout
    private lateinit var tvTips: TextView
    private lateinit var ivLogo: ImageView
    private lateinit var tvAction: TextView
    /**
     * One layout serves both orientations; the orientation-specific sizes are applied later in
     * showNative.
     */
    override fun getLayoutRes(isPortrait: Boolean): Int {
        return R.layout.ad_self_view_applet_splash
    }

    override fun getLogoView(): ImageView {
        return ivLogo
    }

    override fun getLogoTextView(): TextView {
        return tvTips
    }

    override fun onRootViewCreate(rootView: ViewGroup) {
        super.onRootViewCreate(rootView)
        rlParent = rootView.findViewById(R.id.rl_parent)
        rlBorder = rootView.findViewById(R.id.rl_border)
        ivPig = rootView.findViewById(R.id.iv_pig)
        lyVideo = rootView.findViewById(R.id.ly_video_patch_video)
        rlTips = rootView.findViewById(R.id.rl_tips)
        tvTips = rootView.findViewById(R.id.tv_tips)
        ivLogo = rootView.findViewById(R.id.ad_iv_sign)
        tvAction = rootView.findViewById(R.id.tv_action)
    }

    /**
     * Only the image view is listed; the video container is reported separately through
     * getVideoLayout.
     */
    override fun getImageViewList(): List<ImageView> {
        return mutableListOf(ivPig)
    }

    /**
     * The dark rounded background is applied only when the content object is AdOwnData with
     * non-blank adLogoText. If the cast fails, ownData is null, isNullOrBlank is true, and the
     * view is left unstyled. The text itself is not set here.
     */
    private fun showAdTag(bean: AdNativeContentBean, textView: TextView) {
        val ownData = bean.`object` as? AdPlacement.AdUnit.AdOwnData
        if (!ownData?.adLogoText.isNullOrBlank()) {
            GradientShapeBuilder.createDetached()
                .colorRes(R.color.ad_self_black24)
                .cornerRadius(12f)
                .applyTo(textView)
        }
    }

    /**
     * Gives the passed view a 14 margin on every side, then draws the 15-wide white stroke with
     * corner radius 54 on rlBorder rather than on the passed view, so the border frames the inset
     * content.
     */
    private fun showBorderView(view: View) {
        ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(view, 0f, 0f, RectF(
            VIEW_CONTAINER_BORDER_MARGIN_SIZE,
            VIEW_CONTAINER_BORDER_MARGIN_SIZE,
            VIEW_CONTAINER_BORDER_MARGIN_SIZE,
            VIEW_CONTAINER_BORDER_MARGIN_SIZE)
        )
        GradientShapeBuilder.createDetached()
            .stroke(BORDER_WIDTH, R.color.white)
            .cornerRadius(54f)
            .applyTo(rlBorder)
    }

    /**
     * Both failure paths report dataIsNull and return before any view is shown or resized.
     */
    override fun showNative(
        param: AdParam.Native,
        bean: AdNativeBean?,
        container: ViewGroup,
        listener: IBaseNativeViewListener?
    ) {
        // The base class runs first, ahead of the null checks.
        super.showNative(param, bean, container, listener)
        if (bean == null) {
            // 样式渲染失败，空对象
            listener?.onAdRenderFail(
                CoreErrorCode.dataIsNull,
                CoreErrorCode.getErrorMessage(CoreErrorCode.dataIsNull)
            )
            return
        }
        val content: AdNativeContentBean? = bean.content
        if (content == null) {
            listener?.onAdRenderFail(
                CoreErrorCode.dataIsNull,
                CoreErrorCode.getErrorMessage(CoreErrorCode.dataIsNull)
            )
            return
        }
        // Orientation comes from the platform context, not the container. Any value other than
        // ORIENTATION_PORTRAIT, including undefined, takes the landscape sizes.
        val orientation: Int = BBAdPlatform.getInstance().context.resources.configuration.orientation
        val isScreenVertical = orientation == Configuration.ORIENTATION_PORTRAIT
        showAdTag(content, tvTips)
        // In the video branch the image view is hidden, and playback itself is driven through
        // getVideoLayout and getMediaInterface.
        if (content.isHasVideo) {
            lyVideo.visibility = View.VISIBLE
            ivPig.visibility = View.GONE
            if (isScreenVertical) { // 竖版
                ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(
                    lyVideo,
                    PARENT_VIDEO_PORTRAIT_WIDTH_SIZE,
                    PARENT_VIDEO_PORTRAIT_HEIGHT_SIZE,
                )
            } else { // 横版
                ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(
                    lyVideo,
                    PARENT_VIDEO_LANDSCAPE_WIDTH_SIZE,
                    PARENT_VIDEO_LANDSCAPE_HEIGHT_SIZE,
                )
            }
            // The video corners use radius 40, which is inside the border's radius of 54.
            ViewSizeRulesHelp.setViewRadius(lyVideo, 40f)
            showBorderView(lyVideo)
        } else {
            // A null or empty list, or an empty first entry, reports loadImageFail and returns
            // before the bottom button is configured. The visibility of the video and image views
            // is also left unchanged in that case.
            val imgList = content.imgList
            val imgUrl: String? = imgList?.getOrNull(0) as String?
            if (imgUrl.isNullOrEmpty()) {
                listener?.onAdRenderFail(
                    CoreErrorCode.loadImageFail,
                    CoreErrorCode.getErrorMessage(CoreErrorCode.loadImageFail)
                )
                return
            }
            lyVideo.visibility = View.GONE
            ivPig.visibility = View.VISIBLE
            showBorderView(ivPig)
            // 设置容器大小
            if (isScreenVertical) { // 竖版
                ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(
                    ivPig,
                    PARENT_VIEW_PORTRAIT_WIDTH_SIZE,
                    PARENT_VIEW_PORTRAIT_MAX_HEIGHT_SIZE
                )
            } else { // 横版
                ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(
                    ivPig,
                    PARENT_VIEW_LANDSCAPE_MAX_WIDTH_SIZE,
                    PARENT_VIEW_LANDSCAPE_HEIGHT_SIZE
                )
            }

            // Lowercasing with Locale.ROOT lets ".GIF" match independent of the device language. A
            // URL with a query after the extension, such as "a.gif?v=2", does not end with ".gif"
            // and takes the static path.
            val imgUrlLowercase = imgUrl.lowercase(Locale.ROOT)
            if (imgUrlLowercase.endsWith(".gif")) {
                // 加载GIF
                val renderView = WeakReference(this)
                val imageView = WeakReference(ivPig)
                val target = GifCustomTarget(renderView, imageView, param, listener, isScreenVertical)
                Glide.with(container.context)
                    .asGif()
                    .load(imgUrl)
                    .placeholder(R.drawable.ad_adimage_default)
                    .error(R.drawable.ad_adimage_default)
                    .into(target)
            } else {
                // 加载普通
                val renderView = WeakReference(this)
                val imageView = WeakReference(ivPig)
                val target = DrawableCustomTarget(renderView, imageView, param, listener, isScreenVertical)
                // centerInside scales the image down to fit without cropping. The final view size
                // is set later by the target.
                Glide.with(container.context)
                    .load(imgUrl)
                    .placeholder(R.drawable.ad_adimage_default)
                    .error(R.drawable.ad_adimage_default)
                    .centerInside()
                    .into(target)
            }
        }

        // 底部按钮
        handleBottomBtn(bean, isScreenVertical)
    }

    override fun getVideoLayout(): ViewGroup {
        return lyVideo
    }

    /**
     * Each call returns a new listener. Only onError acts on its events: it removes the player
     * views and shows the default ad drawable as the container background.
     */
    override fun getMediaInterface(): MediaInterface {
        return object : MediaInterface{
            override fun onPrepared(width: Int, height: Int) {

            }

            override fun onError(errorCode: Int, errorDetail: Int) {
                lyVideo.removeAllViews()
                lyVideo.background = ContextCompat.getDrawable(BBAdPlatform.getInstance().context, R.drawable.ad_adimage_default)
            }

            override fun onComplete(position: Int) {

            }

            override fun onUpdated(progress: Int) {

            }

        }
    }

    /**
     * The action button is always clickable. When splashFullScreenClick is true, the whole parent
     * layout is added as well.
     */
    override fun getClickViewList(): MutableList<View> {
        val clickViewList: MutableList<View> = ArrayList()
        // 整屏可点击
        if (currentPlacementConfig.splashFullScreenClick) {
            clickViewList.add(rlParent)
            clickViewList.add(tvAction)
        } else {
            clickViewList.add(tvAction)
        }
        return clickViewList
    }

    /**
     * 处理底部按钮
     */
    fun handleBottomBtn(bean: AdNativeBean?, isScreenVertical: Boolean) {
        val content = bean?.content

        // "NoOperate" hides the button and skips all sizing and styling.
        if (content?.invokeTypeCode == "NoOperate") {
            LogUtil.i { "底部按钮，不展示" }
            //隐藏
            tvAction.visibility = View.GONE
            return
        }

        val btnText = content?.getBtnText()
        // Null or empty button text falls back to a fixed label. Otherwise the text is passed to
        // limitTextByMixedRule with 8 and 8.
        val destBtnText = if (btnText.isNullOrEmpty()) {
            "点击跳转详情"
        } else {
            StringUtil.limitTextByMixedRule(btnText, 8, 8)
        }
        LogUtil.i { "底部按钮，展示文字" }
        tvAction.text = destBtnText

        // 边距
        var bottomSpace = BOTTOM_BUTTON_PORTRAIT_BOTTOM_MARGIN
        if (!isScreenVertical) {
            bottomSpace = BOTTOM_BUTTON_LANDSCAPE_BOTTOM_MARGIN
        }
        // The button size is 568 by 132. Only the bottom margin is set, and it is 80 in portrait
        // or 40 in landscape.
        ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(tvAction, BOTTOM_BUTTON_VIEW_WIDTH, BOTTOM_BUTTON_VIEW_HEIGHT, RectF(0f, 0f, 0f, bottomSpace))
        GradientShapeBuilder.createDetached()
            .stroke(BOTTOM_BUTTON_VIEW_BRODER_WIDTH, R.color.ad_self_white30)
            .colorRes(R.color.ad_self_black60)
            .cornerRadius(BOTTOM_BUTTON_VIEW_RADIUS)
            .applyTo(tvAction)
        // The button is made visible after styling, which undoes a GONE left by an earlier
        // NoOperate call.
        tvAction.visibility = View.VISIBLE
    }

    /**
     * Receives static images for showNative and reports success or failure to the listener passed
     * there.
     */
    private class DrawableCustomTarget(
        private val renderView: WeakReference<SOMAppletSplashRenderView>,
        private val imageViewRef: WeakReference<AutoRoundImageView>,
        private val param: AdParam.Native,
        private val callback: IBaseNativeViewListener?,
        private val isScreenVertical: Boolean
    ) : BaseGlideTarget<Drawable>() {
        /**
         * If the image view has been collected, the result is dropped and no callback is sent.
         */
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
            val iv = imageViewRef.get()
            if (iv != null) {
                // Drawable reports -1 for a side without an intrinsic size, and these values are
                // passed on as they are.
                val width = resource.intrinsicWidth
                val height = resource.intrinsicHeight
                // 设置容器最大宽高
                //设置图片容器大小
                val parentContainerWidth: Float
                val parentContainerHeight: Float
                // The limits follow the same orientation choice used when showNative sized the
                // container: 960 by 1280 in portrait, or 1480 by 680 in landscape.
                if (isScreenVertical) { // 竖版
                    parentContainerWidth = ViewSizeRulesHelp.getUnitSize(iv, PARENT_VIEW_PORTRAIT_WIDTH_SIZE.toInt())
                    parentContainerHeight = ViewSizeRulesHelp.getUnitSize(iv, PARENT_VIEW_PORTRAIT_MAX_HEIGHT_SIZE.toInt())
                } else { // 横版
                    parentContainerWidth = ViewSizeRulesHelp.getUnitSize(iv, PARENT_VIEW_LANDSCAPE_MAX_WIDTH_SIZE.toInt())
                    parentContainerHeight = ViewSizeRulesHelp.getUnitSize(iv, PARENT_VIEW_LANDSCAPE_HEIGHT_SIZE.toInt())
                }

                // The portrait maximum height and landscape maximum width are passed in both
                // orientations. If the render view is gone, sizing is skipped, but the drawable is
                // still set and the callback still fires.
                renderView.get()?.calculateAndSetImageViewSize(
                    iv, width, height,
                    parentContainerWidth.toInt(),
                    parentContainerHeight.toInt(),
                    param, isScreenVertical,
                    ViewSizeRulesHelp.getUnitSize(iv, PARENT_VIEW_PORTRAIT_MAX_HEIGHT_SIZE),
                    ViewSizeRulesHelp.getUnitSize(iv, PARENT_VIEW_LANDSCAPE_MAX_WIDTH_SIZE), null
                )
                iv.setImageDrawable(resource)
                // Event 1 is sent only from this target, after a static image is shown. The GIF
                // target does not send it.
                callback?.onEventCallBack(1)
            }
        }

        /**
         * A failed static load reports loadImageFail to the listener.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            LogUtil.e {"视频贴片加载失败"}
            callback?.onAdRenderFail(CoreErrorCode.loadImageFail, CoreErrorCode.getErrorMessage(
                CoreErrorCode.loadImageFail))
        }
    }

    /**
     * Same sizing as the drawable target, but for GIFs, which also need to be started and cleared.
     */
    private class GifCustomTarget(
        private val renderView: WeakReference<SOMAppletSplashRenderView>,
        private val imageViewRef: WeakReference<AutoRoundImageView>,
        private val param: AdParam.Native,
        private val callback: IBaseNativeViewListener?,
        private val isScreenVertical: Boolean
    ) : BaseGlideTarget<GifDrawable>() {

        override fun onResourceReady(
            resource: GifDrawable,
            transition: Transition<in GifDrawable?>?
        ) {
            val iv = imageViewRef.get()
            if (iv != null) {
                val width = resource.intrinsicWidth
                val height = resource.intrinsicHeight
                // 设置容器最大宽高
                //设置图片容器大小
                val parentContainerWidth: Float
                val parentContainerHeight: Float
                if (isScreenVertical) { // 竖版
                    parentContainerWidth = ViewSizeRulesHelp.getUnitSize(iv, PARENT_VIEW_PORTRAIT_WIDTH_SIZE.toInt())
                    parentContainerHeight = ViewSizeRulesHelp.getUnitSize(iv, PARENT_VIEW_PORTRAIT_MAX_HEIGHT_SIZE.toInt())
                } else { // 横版
                    parentContainerWidth = ViewSizeRulesHelp.getUnitSize(iv, PARENT_VIEW_LANDSCAPE_MAX_WIDTH_SIZE.toInt())
                    parentContainerHeight = ViewSizeRulesHelp.getUnitSize(iv, PARENT_VIEW_LANDSCAPE_HEIGHT_SIZE.toInt())
                }

                renderView.get()?.calculateAndSetImageViewSize(
                    iv, width, height,
                    parentContainerWidth.toInt(),
                    parentContainerHeight.toInt(),
                    param, isScreenVertical,
                    ViewSizeRulesHelp.getUnitSize(iv, PARENT_VIEW_PORTRAIT_MAX_HEIGHT_SIZE),
                    ViewSizeRulesHelp.getUnitSize(iv, PARENT_VIEW_LANDSCAPE_MAX_WIDTH_SIZE), null
                )

                iv.setImageDrawable(resource)
                // A custom target must start the GifDrawable itself; without this call the image
                // stays on its first frame.
                resource.start()
            }
        }

        /**
         * Glide may reuse the GIF after clearing, so the view is switched to the placeholder and
         * stops showing the old resource.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
            imageViewRef.get()?.let { iv ->
                iv.setImageDrawable(placeholder)
            }
        }

        /**
         * A failed GIF load reports the same loadImageFail code as a failed static load.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            LogUtil.e {"GIF 图片加载失败"}
            callback?.onAdRenderFail(CoreErrorCode.loadImageFail, CoreErrorCode.getErrorMessage(
                CoreErrorCode.loadImageFail))
        }
    }
}
