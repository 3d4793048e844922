/*
 * Renders a self-owned interstitial ad into a layout bound once in onRootViewCreate. The overrides
 * hand the base class its video container, image, close, replay, logo and click views. showNative
 * then validates the bean, records two flags and places the close button for the current
 * orientation. It next shows either a bordered video area or a Glide-loaded image, and ends with
 * the bottom action button. Image results arrive later in the two nested targets, which size the
 * view and report to the listener. The flags noOperateInvokeTypeCode and isAutoClose are reset on
 * each showNative and steer the click list, bottom button, close button and replay overlay.
 */
package com.ralbetec.jalnoren.ad.self.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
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
import com.ralbetec.jalnoren.ad.core.internal.util.BitmapUtil
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil
import com.ralbetec.jalnoren.ad.core.internal.util.ViewSizeRulesHelp
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil
import com.ralbetec.jalnoren.ad.core.internal.widget.BaseGlideTarget
import com.ralbetec.jalnoren.autolayout.extensions.shape.GradientShapeBuilder
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView
import com.ralbetec.jalnoren.ad.self_owned_media.R
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * 自有广告-插屏广告-渲染视图类
 */
class SOMInterstitialRenderView(mPlacementId: String) : SOMAdBaseNativeView(mPlacementId) {

    /**
     * All of these views are bound in onRootViewCreate. Because they are lateinit, any method that
     * touches them before that call throws UninitializedPropertyAccessException.
     */
    private lateinit var ivPig: AutoRoundImageView
    private lateinit var lyVideo: LinearLayout
    private lateinit var rlParent: RelativeLayout
    private lateinit var rlBorder: RelativeLayout
    private lateinit var rlTips: RelativeLayout
    private lateinit var tvTips: TextView
    private lateinit var ivLogo: ImageView
    private lateinit var ivClose: ImageView
    private lateinit var ivAction: ImageView
    private lateinit var tvAction: TextView
    private lateinit var rlReplay: RelativeLayout
    private lateinit var rlReplayMark: RelativeLayout //重播，倒计结束时控件
    private lateinit var placeHolder: View

    /**
     * Set when invokeTypeCode is "NoOperate". While it is true, clickViewList is empty and the
     * bottom button is hidden. It is set again on every showNative call.
     */
    private var noOperateInvokeTypeCode: Boolean = false
    /**
     * Copied from param.isAutoClose in showNative. When it is true, the close button and
     * placeholder are hidden, the replay overlay is never sized or styled, and onComplete returns
     * without showing it.
     */
    private var isAutoClose = false

    /**
     * Sizes are in the layout's design units and are turned into pixels through ViewSizeRulesHelp
     * before use. Image maxima are 960x1280 in portrait and 1480x680 in landscape; video boxes are
     * 720x1280 in portrait and 1209x680 in landscape.
     */
    companion object {
        const val PARENT_VIEW_PORTRAIT_WIDTH_SIZE = 960f
        const val PARENT_VIEW_PORTRAIT_MAX_HEIGHT_SIZE = 1280f
        const val PARENT_VIEW_LANDSCAPE_HEIGHT_SIZE = 680f
        const val PARENT_VIEW_LANDSCAPE_MAX_WIDTH_SIZE = 1480f

        const val PARENT_VIDEO_PORTRAIT_WIDTH_SIZE = 720f
        const val PARENT_VIDEO_PORTRAIT_HEIGHT_SIZE = 1280f
        const val PARENT_VIDEO_LANDSCAPE_WIDTH_SIZE = 1209f
        const val PARENT_VIDEO_LANDSCAPE_HEIGHT_SIZE = 680f

        const val VIDEO_BORDER_MARGIN_SIZE = 14f
        const val BORDER_WIDTH = 15f

        const val BOTTOM_BUTTON_VIEW_WIDTH = 556f
        const val BOTTOM_BUTTON_VIEW_HEIGHT = 120f

        const val BOTTOM_BUTTON_VIEW_BRODER_WIDTH = 6f


        const val CLOSE_PARENT_VIEW_MARGIN_SIZE = 24f
    }

    /**
     * The same layout serves both orientations. isVertical is ignored, and showNative rearranges
     * the close button rules instead.
     */
    override fun getLayoutRes(isVertical: Boolean): Int = R.layout.ad_self_view_interstitial

    override fun onRootViewCreate(rootView: ViewGroup) {
        super.onRootViewCreate(rootView)
        rlParent = rootView.findViewById(R.id.rl_parent)
        rlBorder = rootView.findViewById(R.id.rl_border)
        ivPig = rootView.findViewById(R.id.iv_pig)
        lyVideo = rootView.findViewById(R.id.ly_video)
        rlTips = rootView.findViewById(R.id.rl_tips)
        tvTips = rootView.findViewById(R.id.tv_tips)
        ivLogo = rootView.findViewById(R.id.ad_iv_sign)
        ivClose = rootView.findViewById(R.id.iv_close)
        ivAction = rootView.findViewById(R.id.iv_action)
        tvAction = rootView.findViewById(R.id.tv_action)
        rlReplayMark = rootView.findViewById(R.id.rl_replay_mark)
        rlReplay = rootView.findViewById(R.id.rl_replay)
        placeHolder = rootView.findViewById(R.id.view_placeholder)
    }

    override fun getVideoLayout(): ViewGroup =
        lyVideo


    /**
     * Only ivPig is returned, the single image slot used when the ad has no video.
     */
    override fun getImageViewList(): List<ImageView> {
            val list: MutableList<ImageView> = ArrayList()
            list.add(ivPig)
            return list
        }

    override fun getReplayView(): View =
        rlReplay

    /**
     * ivAction is lateinit and so never null, so this list always holds that one view, which
     * handleBottomBtn may fill through Glide.
     */
    override fun getExtraGlideClearList(): List<ImageView> =
        listOfNotNull(ivAction)

    /**
     * A new callback object is built on each call. It only drives the replay overlay and the
     * fallback image; onUpdated ignores progress.
     */
    override fun getMediaInterface(): MediaInterface =
        object : MediaInterface {
            override fun onComplete(duration: Int) {
                // With auto-close the replay overlay was never laid out, so the end of playback
                // leaves it hidden.
                if (isAutoClose) {
                    return
                }
                rlReplayMark.visibility = View.VISIBLE
                // A clickable overlay with a listener absorbs taps, so touches on the finished
                // video do not reach the click views beneath it.
                rlReplayMark.isClickable = true
                rlReplayMark.setOnClickListener {
                }
            }

            override fun onError(what: Int, extra: Int) {
                // Dropping the player views and painting the default ad image as the container
                // background leaves a static fallback in the video area.
                lyVideo.removeAllViews()
                lyVideo.background = ContextCompat.getDrawable(
                    BBAdPlatform.getInstance().context, R.drawable.ad_adimage_default
                )
            }

            override fun onUpdated(position: Int) {}

            override fun onPrepared(width: Int, height: Int) {
                // Preparing a new playback, for example after a replay, hides the overlay again
                // and stops it from absorbing taps.
                rlReplayMark.visibility = View.GONE
                rlReplayMark.isClickable = false
                rlReplayMark.setOnClickListener(null)
            }
        }

    /**
     * The close list always holds just ivClose, even when isAutoClose has hidden it.
     */
    override fun getCloseViewList(): List<View> {
            val list: MutableList<View> = ArrayList()
            list.add(ivClose)
            return list
        }
    /**
     * With NoOperate the list is empty, so nothing is clickable. Otherwise the action image and
     * text are always clickable, and interstitialFullViewClick from the placement config adds the
     * image and video areas. For example, full-view click on gives four views and off gives two.
     */
    override fun getClickViewList(): List<View> {
            val clickViewList = ArrayList<View>()
            if (noOperateInvokeTypeCode) return clickViewList
            val interstitialFullViewClick: Boolean = currentPlacementConfig.interstitialFullViewClick
            if (interstitialFullViewClick) {
                clickViewList.add(ivPig)
                clickViewList.add(lyVideo)
                clickViewList.add(ivAction)
                clickViewList.add(tvAction)
            } else {
                clickViewList.add(ivAction)
                clickViewList.add(tvAction)
            }
            return clickViewList
        }

    override fun showNative(param: AdParam.Native, bean: AdNativeBean?, container: ViewGroup, listener: IBaseNativeViewListener?) {
        // super.showNative runs before any check, so it sees even a null bean. A null bean or null
        // content then reports dataIsNull and stops before any view changes.
        super.showNative(param, bean, container, listener)
        if (bean == null) {
            listener?.onAdRenderFail(CoreErrorCode.dataIsNull, CoreErrorCode.getErrorMessage(CoreErrorCode.dataIsNull))
            return
        }
        val adNativeContentBean = bean.content
        if (adNativeContentBean == null) {
            listener?.onAdRenderFail(CoreErrorCode.dataIsNull, CoreErrorCode.getErrorMessage(CoreErrorCode.dataIsNull))
            return
        }
        // Recomputed on every call, so a reused view does not keep the previous ad's NoOperate
        // state.
        noOperateInvokeTypeCode = adNativeContentBean.invokeTypeCode == "NoOperate"
        showAdTag(adNativeContentBean, tvTips)
        // True only in portrait. Orientation is read from the platform context's configuration,
        // and the same flag later picks the video box, the image bounds and the target limits.
        val isScreenOrientation = BBAdPlatform.getInstance().context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        isAutoClose = param.isAutoClose

        //关闭按钮控制，垂直、水平显示处理
        if (!isAutoClose) {
            ivClose.visibility = View.VISIBLE
            placeHolder.visibility = View.VISIBLE
            // The close button and the placeholder both use the same 24-unit gap from contentRl.
            val closeParentViewMarginSize = ViewSizeRulesHelp.getUnitSize(ivClose, CLOSE_PARENT_VIEW_MARGIN_SIZE).toInt()
            if (isScreenOrientation) {
                // The rules of the other orientation are removed first because the layout params
                // are reused across calls; leaving ALIGN_TOP and RIGHT_OF beside ABOVE and
                // ALIGN_END would combine both placements. Portrait puts the close button above
                // contentRl at its end edge, with the gap as bottom margin and leftMargin reset to
                // 0.
                val closeParentViewLayoutParams1 = ivClose.layoutParams
                if (closeParentViewLayoutParams1 is RelativeLayout.LayoutParams) {
                    closeParentViewLayoutParams1.removeRule(RelativeLayout.ALIGN_TOP)
                    closeParentViewLayoutParams1.removeRule(RelativeLayout.RIGHT_OF)
                    closeParentViewLayoutParams1.addRule(RelativeLayout.ALIGN_END, R.id.contentRl)
                    closeParentViewLayoutParams1.addRule(RelativeLayout.ABOVE, R.id.contentRl)

                    closeParentViewLayoutParams1.bottomMargin = closeParentViewMarginSize
                    closeParentViewLayoutParams1.leftMargin = 0
                    ivClose.layoutParams = closeParentViewLayoutParams1
                }
                // The placeholder takes the opposite side of contentRl, below it at the left edge,
                // with the same gap as top margin.
                val closeParentViewLayoutParams2 = placeHolder.layoutParams
                if (closeParentViewLayoutParams2 is RelativeLayout.LayoutParams) {
                    closeParentViewLayoutParams2.removeRule(RelativeLayout.ALIGN_TOP)
                    closeParentViewLayoutParams2.removeRule(RelativeLayout.LEFT_OF)
                    closeParentViewLayoutParams2.addRule(RelativeLayout.ALIGN_LEFT, R.id.contentRl)
                    closeParentViewLayoutParams2.addRule(RelativeLayout.BELOW, R.id.contentRl)
                    closeParentViewLayoutParams2.topMargin = closeParentViewMarginSize
                    placeHolder.layoutParams = closeParentViewLayoutParams2
                }
            } else {
                // Landscape moves the close button to the right of contentRl, aligned to its top,
                // with the gap as left margin and bottomMargin reset to 0.
                val closeParentViewLayoutParams1 = ivClose.layoutParams
                if (closeParentViewLayoutParams1 is RelativeLayout.LayoutParams) {
                    closeParentViewLayoutParams1.removeRule(RelativeLayout.ALIGN_END)
                    closeParentViewLayoutParams1.removeRule(RelativeLayout.ABOVE)

                    closeParentViewLayoutParams1.addRule(RelativeLayout.ALIGN_TOP, R.id.contentRl)
                    closeParentViewLayoutParams1.addRule(RelativeLayout.RIGHT_OF, R.id.contentRl)
                    closeParentViewLayoutParams1.leftMargin = closeParentViewMarginSize
                    closeParentViewLayoutParams1.bottomMargin = 0
                    ivClose.layoutParams = closeParentViewLayoutParams1
                }
                // Mirroring the close button, the placeholder sits left of contentRl at the top,
                // with the gap as right margin.
                val closeParentViewLayoutParams2 = placeHolder.layoutParams
                if (closeParentViewLayoutParams2 is RelativeLayout.LayoutParams) {
                    closeParentViewLayoutParams2.removeRule(RelativeLayout.ALIGN_LEFT)
                    closeParentViewLayoutParams2.removeRule(RelativeLayout.BELOW)

                    closeParentViewLayoutParams2.addRule(RelativeLayout.ALIGN_TOP, R.id.contentRl)
                    closeParentViewLayoutParams2.addRule(RelativeLayout.LEFT_OF, R.id.contentRl)
                    closeParentViewLayoutParams2.rightMargin = closeParentViewMarginSize
                    placeHolder.layoutParams = closeParentViewLayoutParams2
                }
            }
        } else {
            // With auto-close, neither the button nor its placeholder takes space.
            ivClose.visibility = View.GONE
            placeHolder.visibility = View.GONE
        }

        //视频与图片元素展示
        val imgList = adNativeContentBean.imgList
        // Video and image are exclusive: exactly one of lyVideo and ivPig is made visible.
        if (adNativeContentBean.isHasVideo) {
            lyVideo.visibility = View.VISIBLE
            ivPig.visibility = View.GONE
            if (isScreenOrientation) {
                ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(lyVideo, PARENT_VIDEO_PORTRAIT_WIDTH_SIZE, PARENT_VIDEO_PORTRAIT_HEIGHT_SIZE)
                if (!isAutoClose) {
                    // The replay overlay is given the same box as the video so it covers it.
                    ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(rlReplayMark, PARENT_VIDEO_PORTRAIT_WIDTH_SIZE, PARENT_VIDEO_PORTRAIT_HEIGHT_SIZE)
                }
            } else {
                ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(lyVideo, PARENT_VIDEO_LANDSCAPE_WIDTH_SIZE, PARENT_VIDEO_LANDSCAPE_HEIGHT_SIZE)

                if (!isAutoClose) {
                    ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(rlReplayMark, PARENT_VIDEO_LANDSCAPE_WIDTH_SIZE, PARENT_VIDEO_LANDSCAPE_HEIGHT_SIZE)
                }
            }
            //border
            ViewSizeRulesHelp.setViewRadius(lyVideo, 40f)

            // showBorderView runs after the radius is set, so the 14-unit inset and white frame
            // wrap the rounded video.
            showBorderView()

            if (!isAutoClose) {
                // The replay overlay gets the same 40 radius as the video, plus a dark pill of
                // radius 186 behind the replay control.
                ViewSizeRulesHelp.setViewRadius(rlReplayMark, 40f)
                GradientShapeBuilder.createDetached()
                    .colorRes(R.color.ad_self_black60)
                    .cornerRadius(186f)
                    .applyTo(rlReplay)
            }
        } else {
            lyVideo.visibility = View.GONE
            ivPig.visibility = View.VISIBLE
            // Only the first URL is used. An empty list gives null, which goes to the failure
            // path.
            val mImgUrl = imgList.getOrNull(0) as String?
            if (mImgUrl.isNullOrEmpty()) {
                // Returning here also skips handleBottomBtn, so the bottom button keeps whatever
                // state it had.
                listener?.onAdRenderFail(CoreErrorCode.loadImageFail, CoreErrorCode.getErrorMessage(CoreErrorCode.loadImageFail))
                return
            }
            //广告展示区域控制
            if (isScreenOrientation) {
                // Portrait fixes the width at 960 units and lets the height wrap; landscape fixes
                // the height at 680 and lets the width wrap. The targets later refine the size
                // from the image's real dimensions.
                ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(ivPig, PARENT_VIEW_PORTRAIT_WIDTH_SIZE, ViewGroup.LayoutParams.WRAP_CONTENT.toFloat())
            } else {
                ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(ivPig, ViewGroup.LayoutParams.WRAP_CONTENT.toFloat(), PARENT_VIEW_LANDSCAPE_HEIGHT_SIZE)
            }
            // 检查是否为 GIF 图片
            if (mImgUrl.lowercase(Locale.ROOT).endsWith(".gif")) {
                // The GIF check is a case-insensitive suffix match on the whole URL: "a.GIF" takes
                // this path, while "a.gif?v=1" goes to the drawable path. Both targets hold only
                // weak references, so a pending Glide request does not keep the render view or
                // ImageView alive.
                val weakThis = WeakReference(this@SOMInterstitialRenderView)
                val weakViewRef = WeakReference(ivPig)
                val target = GifCustomTarget(weakThis, weakViewRef, param, listener, isScreenOrientation)

                // 使用 Glide 加载 GIF
                Glide.with(container.context)
                    .asGif() // 告诉 Glide 以 GIF 格式加载
                    .load(mImgUrl)
                    .placeholder(R.drawable.ad_adimage_default)
                    .error(R.drawable.ad_adimage_default)
                    .into(target)
            } else {
                val weakThis = WeakReference(this@SOMInterstitialRenderView)
                val weakViewRef = WeakReference(ivPig)
                val target = DrawableCustomTarget(weakThis, weakViewRef, param, listener, isScreenOrientation)
                // Plain images load as a Drawable scaled with centerInside. The default ad image
                // serves as both placeholder and error drawable.
                Glide.with(container.context)
                    .load(mImgUrl)
                    .placeholder(R.drawable.ad_adimage_default)
                    .error(R.drawable.ad_adimage_default)
                    .centerInside()
                    .into(target)
            }
        }
        // 处理底部按钮展示
        handleBottomBtn(container.context, bean, ivAction)
    }

    override fun getLogoTextView(): TextView =
        tvTips

    override fun getLogoView(): ImageView =
        ivLogo

    /**
     * Does nothing when bean.object is not AdOwnData or its adLogoText is null or blank, leaving
     * tvTag as the layout defines it. Otherwise it only styles the tag: 40 units tall, text size
     * 26, white text on a black24 rounded background. The text itself is not set here.
     */
    private fun showAdTag(bean: AdNativeContentBean, tvTag: TextView) {
        val adOwnData = bean.`object` as? AdPlacement.AdUnit.AdOwnData
        val adLogoText = adOwnData?.adLogoText
        if (adLogoText.isNullOrBlank()) {
            return
        }
        tvTag.gravity = Gravity.CENTER
        tvTag.height = ViewSizeRulesHelp.unit2Px(tvTag, 40f)
        ViewSizeRulesHelp.adapterTextSize(tvTag, 26)
        tvTag.setTextColor(ContextCompat.getColor(tvTag.context, R.color.white))
        GradientShapeBuilder.createDetached()
            .colorRes(R.color.ad_self_black24)
            .cornerRadius(12f)
            .applyTo(tvTag)
    }

    /**
     * 视频与图片展示，边框控制
     */
    private fun showBorderView() {
        //border
        ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(
            lyVideo, 0f, 0f,
            RectF(VIDEO_BORDER_MARGIN_SIZE, VIDEO_BORDER_MARGIN_SIZE, VIDEO_BORDER_MARGIN_SIZE, VIDEO_BORDER_MARGIN_SIZE)
        )

        // The replay overlay gets the same 14-unit inset so it stays aligned with the video.
        if (!isAutoClose) {
            ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(
                rlReplayMark, 0f, 0f,
                RectF(VIDEO_BORDER_MARGIN_SIZE, VIDEO_BORDER_MARGIN_SIZE, VIDEO_BORDER_MARGIN_SIZE, VIDEO_BORDER_MARGIN_SIZE)
            )
        }
        
        // The frame's radius of 54 equals the video's 40 plus the 14-unit inset, so the outer
        // curve follows the inset video's corners.
        GradientShapeBuilder.createDetached()
            .stroke(BORDER_WIDTH, R.color.white)
            .cornerRadius(54f)
            .applyTo(rlBorder)
    }

    /**
     * Chooses one of three outcomes. NoOperate hides both button views, a non-blank btnPic is
     * shown as an image, and anything else gets a styled text button. The content parameter is
     * only the Context handed to Glide.
     */
    fun handleBottomBtn(content: Context, bean: AdNativeBean?, iv: ImageView) {
        val adNativeContentBean = bean?.content

        if (noOperateInvokeTypeCode) {
            LogUtil.i { "底部按钮，不展示" }
            iv.visibility = View.GONE
            tvAction.visibility = View.GONE
        } else {
            // A null bean, null content or null btnPic all become an empty string and fall through
            // to the text button.
            var btnPic = adNativeContentBean?.btnPic ?: ""
            if (btnPic.isNotBlank()) {
                LogUtil.i { "底部按钮，展示网络图片" }
                iv.visibility = View.VISIBLE
                iv.scaleType = ImageView.ScaleType.CENTER_INSIDE
                // Paths starting with "res/img/" are decoded from the app assets synchronously on
                // the calling thread and set as the background, not the image source. Other values
                // are loaded by Glide as a bitmap into iv.
                if (btnPic.startsWith("res/img/")) {
                    val bitmapFromAssets: Bitmap =
                        BitmapUtil.getBitmapFromAssets(BBAdPlatform.getInstance().context, btnPic)
                    iv.background = BitmapDrawable(BBAdPlatform.getInstance().context.resources, bitmapFromAssets)
                } else {
                    Glide.with(content)
                        .asBitmap().load(btnPic)
                        .placeholder(R.drawable.ad_adimage_default)
                        .error(R.drawable.ad_adimage_default).into(iv)
                }
            } else {
                val btnText = adNativeContentBean?.btnText
                // A null or empty btnText falls back to the fixed Chinese default. Otherwise the
                // text is trimmed by StringUtil.limitTextByMixedRule, with 8 as both the length
                // and the line limit.
                var showContent = when {
                    btnText.isNullOrEmpty() -> {
                        "点击跳转详情"
                    }

                    else -> {
                        val maxContentLength = 8
                        val maxLine = 8
                        StringUtil.limitTextByMixedRule(btnText, maxContentLength, maxLine)
                    }
                }
                LogUtil.i { "底部按钮，展示文字" }

                // The text button replaces the image one, so iv is hidden before tvAction is
                // styled and shown.
                iv.visibility = View.GONE

                tvAction.text = showContent

                GradientShapeBuilder.createDetached()
                    .stroke(BOTTOM_BUTTON_VIEW_BRODER_WIDTH, R.color.ad_self_white30)
                    .colorRes(R.color.ad_self_black40)
                    .cornerRadius(89f)
                    .applyTo(tvAction)

                tvAction.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Glide target for static images that holds the render view and ImageView weakly. On success
     * it sizes the view through the render view, sets the drawable and sends event 1 to the
     * callback.
     */
    private class DrawableCustomTarget(
        renderView: WeakReference<SOMInterstitialRenderView>,
        imageViewRef: WeakReference<AutoRoundImageView>,
        private val param: AdParam.Native,
        callback: IBaseNativeViewListener?,
        private val isScreenVertical: Boolean
    ) : BaseGlideTarget<Drawable>() {
        private val renderView: WeakReference<SOMInterstitialRenderView> = renderView
        private val callback: IBaseNativeViewListener? = callback
        private val imageViewRef: WeakReference<AutoRoundImageView> = imageViewRef

        /**
         * Any load failure is reported as loadImageFail. The log text mentions a video patch, but
         * this target serves only the non-GIF image path.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            LogUtil.e { "视频贴片加载失败" }
            callback?.onAdRenderFail(CoreErrorCode.loadImageFail, CoreErrorCode.getErrorMessage(CoreErrorCode.loadImageFail))
        }

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            val imageView = imageViewRef.get()
            // A collected ImageView means the ad view is gone, so the result is dropped without
            // any callback.
            if (imageView == null) return
            val intrinsicWidth = resource.intrinsicWidth
            val intrinsicHeight = resource.intrinsicHeight
            // Limits depend on orientation: portrait gives 960 wide by 1280 high, landscape 1480
            // wide by 680 high. Each is converted to pixels against the image view.
            val maxWidthSize = if (isScreenVertical) PARENT_VIEW_PORTRAIT_WIDTH_SIZE else PARENT_VIEW_LANDSCAPE_MAX_WIDTH_SIZE
            val maxHeightSize = if (isScreenVertical) PARENT_VIEW_PORTRAIT_MAX_HEIGHT_SIZE else PARENT_VIEW_LANDSCAPE_HEIGHT_SIZE

            val maxWidth = ViewSizeRulesHelp.getUnitSize(imageView, maxWidthSize.toInt().toFloat())
            val maxHeight = ViewSizeRulesHelp.getUnitSize(imageView, maxHeightSize.toInt().toFloat())
            val logicRenderView = renderView.get()
            // If the render view was collected, only the sizing is skipped; the drawable is still
            // set and event 1 is still sent.
            logicRenderView?.calculateAndSetImageViewSize(
                imageView,                  // 要调整的ImageView
                intrinsicWidth,             // 图片宽度
                intrinsicHeight,            // 图片高度
                maxWidth.toInt(),           // 最大宽度
                maxHeight.toInt(),          // 最大高度
                param,                      // 广告参数
                isScreenVertical,           // 是否竖屏
                ViewSizeRulesHelp.getUnitSize(imageView, PARENT_VIEW_PORTRAIT_MAX_HEIGHT_SIZE),     // 竖屏最大高度
                ViewSizeRulesHelp.getUnitSize(imageView, PARENT_VIEW_LANDSCAPE_MAX_WIDTH_SIZE),     // 横屏最大宽度
                null
            )
            // 设置图片到AutoRoundImageView
            imageView.setImageDrawable(resource)
            callback?.onEventCallBack(1)
        }
    }

    /**
     * Follows the same flow as DrawableCustomTarget for GIFs, and adds handling for a cleared load
     * and starting the animation.
     */
    private class GifCustomTarget(
        renderView: WeakReference<SOMInterstitialRenderView>,
        imageViewRef: WeakReference<AutoRoundImageView>,
        private val param: AdParam.Native,
        callback: IBaseNativeViewListener?,
        private val isScreenVertical: Boolean
    ) : BaseGlideTarget<GifDrawable>() {
        private val renderView: WeakReference<SOMInterstitialRenderView> = renderView
        private val callback: IBaseNativeViewListener? = callback
        private val imageViewRef: WeakReference<AutoRoundImageView> = imageViewRef

        /**
         * When Glide clears the request, the drawable it passes, such as the placeholder, replaces
         * the image so the view no longer shows the released GifDrawable.
         */
        override fun onLoadCleared(errorDrawable: Drawable?) {
            val imageView = imageViewRef.get()
            imageView?.setImageDrawable(errorDrawable)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            LogUtil.e { "GIF 图片加载失败" }
            callback?.onAdRenderFail(CoreErrorCode.loadImageFail, CoreErrorCode.getErrorMessage(CoreErrorCode.loadImageFail))
        }

        /**
         * The sizing limits and arguments match the static target exactly. After the drawable is
         * set and event 1 is sent, start() begins the animation, which a custom target must do
         * itself because Glide only auto-starts animatables in its own ImageView targets.
         */
        override fun onResourceReady(resource: GifDrawable, transition: Transition<in GifDrawable>?) {
            val imageView = imageViewRef.get()
            if (imageView == null) return
            
            // 使用与普通图片相同的尺寸计算逻辑
            val intrinsicWidth = resource.intrinsicWidth
            val intrinsicHeight = resource.intrinsicHeight
            val maxWidthSize = if (isScreenVertical) PARENT_VIEW_PORTRAIT_WIDTH_SIZE else PARENT_VIEW_LANDSCAPE_MAX_WIDTH_SIZE
            val maxHeightSize = if (isScreenVertical) PARENT_VIEW_PORTRAIT_MAX_HEIGHT_SIZE else PARENT_VIEW_LANDSCAPE_HEIGHT_SIZE
            
            val maxWidth = ViewSizeRulesHelp.getUnitSize(imageView, maxWidthSize.toInt().toFloat())
            val maxHeight = ViewSizeRulesHelp.getUnitSize(imageView, maxHeightSize.toInt().toFloat())
            val logicRenderView = renderView.get()
            logicRenderView?.calculateAndSetImageViewSize(
                imageView,                  // 要调整的ImageView
                intrinsicWidth,             // 图片宽度
                intrinsicHeight,            // 图片高度
                maxWidth.toInt(),           // 最大宽度
                maxHeight.toInt(),          // 最大高度
                param,                      // 广告参数
                isScreenVertical,           // 是否竖屏
                ViewSizeRulesHelp.getUnitSize(imageView, PARENT_VIEW_PORTRAIT_MAX_HEIGHT_SIZE),     // 竖屏最大高度
                ViewSizeRulesHelp.getUnitSize(imageView, PARENT_VIEW_LANDSCAPE_MAX_WIDTH_SIZE),     // 横屏最大宽度
                null
            )
            
            // 设置图片到AutoRoundImageView
            imageView.setImageDrawable(resource)
            callback?.onEventCallBack(1)
            
            // 开始播放GIF动画
            resource.start()
        }

    }
}
