/*
 * Renders a centred interstitial ad as either a video patch or a single image, framed by a white
 * rounded border, with a round close button and an optional bottom action button. The lateinit
 * views are bound in onRootViewCreate, so showNative and the view-list getters must only run after
 * it. showNative checks the bean and chooses the video or image branch, then sizes the content
 * from the material's width and height. For images, Glide loads into a weakly referenced target,
 * which reports success or failure to the listener. The MediaInterface playback callbacks show and
 * hide the replay mask.
 */
package com.ralbetec.jalnoren.ad.wemedia.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.transition.Transition
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.BBAdPlatform
import com.ralbetec.jalnoren.ad.core.CoreErrorCode
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.MediaInterface
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.internal.util.BitmapUtil
import com.ralbetec.jalnoren.ad.core.internal.util.ViewSizeRulesHelp
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil
import com.ralbetec.jalnoren.ad.core.internal.widget.BaseGlideTarget
import com.ralbetec.jalnoren.ad.wemedia.R
import com.ralbetec.jalnoren.ad.wemedia.WeMediaConstants
import com.ralbetec.jalnoren.autolayout.extensions.shape.GradientShapeBuilder
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView
import java.lang.ref.WeakReference

/**
 * 家长中心插屏渲染视图
 */
class WeMediaParentCenterInterstitialRenderView(private var mPlacementId: String) :
    BaseWeMediaRenderView(mPlacementId) {

    /**
     * Sizes in design units for the ViewSizeRulesHelp auto-layout adapters; the close container is
     * 98 square and the close icon inside it is 49 square.
     */
    companion object {
        // 关闭按钮父布局宽高大小
        const val CLOSE_PARENT_VIEW_SIZE = 98f
        /**
         * Height of the bottom action button; its width is passed as -2f in onRootViewCreate.
         */
        const val BOTTOM_BUTTON_VIEW_HEIGHT = 160f
        /**
         * Used both as the border stroke width and as the inset on every side of the framed
         * content, so the content sits inside the stroke.
         */
        const val BORDER_WIDTH = 14f
    }

    private lateinit var ivClose: ImageView
    private lateinit var ivAction: ImageView
    private lateinit var rlParent: RelativeLayout
    private lateinit var rlClose: RelativeLayout
    private lateinit var ivPig: AutoRoundImageView
    private lateinit var lyVideo: LinearLayout
    private lateinit var rlBorder: RelativeLayout
    private lateinit var rlTips: RelativeLayout
    private lateinit var tvTips: TextView
    private lateinit var rlReplayMark: RelativeLayout
    private lateinit var rlReplay: RelativeLayout
    /**
     * Set only in the video branch of showNative and reused so the replay mask gets exactly the
     * video's size.
     */
    private var curVideoWidth = 0
    private var curVideoHeight = 0

    /**
     * 设置边框宽度
     */
    private fun marginBorderView(view: View) {
        // Applies BORDER_WIDTH (14) on all four sides, so the framed view sits inside the 14-unit
        // white stroke drawn by showBorderView.
        ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(
            view, 0f, 0f, RectF(
                BORDER_WIDTH, BORDER_WIDTH, BORDER_WIDTH, BORDER_WIDTH
            )
        )
    }

    /**
     * 展示边框布局
     */
    private fun showBorderView() {
        // Draws only the stroke on rlBorder, with corner radius 42; the content inside is
        // separately rounded to 34.
        GradientShapeBuilder.createDetached()
            .stroke(BORDER_WIDTH, R.color.white)
            .cornerRadius(42f)
            .applyTo(rlBorder)
    }

    /**
     * With interstitialFullViewClick the image and the action button both react to clicks;
     * otherwise only the button does. lyVideo is never in this list, so the video area itself is
     * not a click target.
     */
    override fun getClickViewList(): List<View> {
        val clickViewList = mutableListOf<View>()
        if (currentPlacementConfig.interstitialFullViewClick) {
            clickViewList.add(ivPig)
            clickViewList.add(ivAction)
        } else {
            clickViewList.add(ivAction)
        }
        return clickViewList
    }

    override fun getCloseViewList(): List<View> {
        val closeViewList = mutableListOf<View>()
        closeViewList.add(ivClose)
        return closeViewList
    }

    /**
     * Returns the action button so that its Glide load, started in handleBottomBtn, is cleared
     * along with the other images.
     */
    override fun getExtraGlideClearList(): List<ImageView> {

        return listOfNotNull(ivAction)
    }

    /**
     * Only the main image view is listed; the bottom button is handled separately in
     * handleBottomBtn.
     */
    override fun getImageViewList(): List<ImageView> {
        return mutableListOf(ivPig)
    }

    /**
     * The landscape flag is ignored, so both orientations use the same layout.
     */
    override fun getLayoutRes(landscape: Boolean): Int {
        return R.layout.ad_wemedia_native_parent_center_insert
    }

    override fun getMediaInterface(): MediaInterface = object : MediaInterface {
        // On a playback error the video views are removed and the default ad image is shown as the
        // container background.
        override fun onError(what: Int, extra: Int) {
            lyVideo.removeAllViews()
            lyVideo.background = ContextCompat.getDrawable(
                BBAdPlatform.getInstance().context,
                R.drawable.ad_adimage_default
            )
        }

        // Showing the mask at completion exposes the replay control; onPrepared hides it again
        // when playback is prepared.
        override fun onComplete(index: Int) {
            rlReplayMark.visibility = View.VISIBLE
        }

        override fun onPrepared(width: Int, height: Int) {
            rlReplayMark.visibility = View.GONE
        }

        override fun onUpdated(currentPosition: Int) {
        }
    }

    /**
     * rlReplay sits inside rlReplayMark, so it is only reachable while the mask is visible.
     */
    override fun getReplayView(): View = rlReplay
    override fun getVideoLayout(): ViewGroup {
        return lyVideo
    }

    /**
     * Picks the bottom button image. NoOperate hides the button. OWN ads use content.btnPic, and
     * other providers use the global "btnPath" entry. A blank value falls back to the bundled
     * button drawable. Paths starting with "res/img/" are decoded from assets on the calling
     * thread; anything else loads through Glide.
     */
    fun handleBottomBtn(context: Context, bean: AdNativeBean?, iv: ImageView) {
        val content = bean?.content
        if (TextUtils.equals(content?.invokeTypeCode, "NoOperate")) {
            LogUtil.i { "底部按钮，不展示" }
            iv.visibility = View.GONE
            return
        }
        // Example: an OWN bean whose btnPic is null yields "", which is blank, so the bundled
        // default drawable is shown.
        val bannerImgUrl = if (bean?.adProviderType?.index == AdProviderType.OWN.index) {
            content?.btnPic ?: ""
        } else {
            WeMediaConstants.UI.globalUiMap["btnPath"] as String?
        }

        if (bannerImgUrl.isNullOrBlank()) {
            // 如果没有内容，则使用默认的
            iv.setImageResource(R.drawable.ad_wemedia_insert_bottom_btn)
        } else {
            LogUtil.i { "底部按钮，展示网络图片" }
            // CENTER_INSIDE is set only for custom images; the default drawable keeps the view's
            // existing scale type.
            iv.scaleType = ImageView.ScaleType.CENTER_INSIDE
            // 内置图片
            if (bannerImgUrl.startsWith("res/img/")) {
                // The asset must exist, because the non-null assertion throws if the bitmap cannot
                // be decoded.
                val bitmap = BitmapUtil.getBitmapFromAssets(
                    BBAdPlatform.getInstance().context,
                    bannerImgUrl
                )!!
                val drawable = BitmapDrawable(
                    BBAdPlatform
                        .getInstance().context.resources, bitmap
                )
                iv.setImageDrawable(drawable)
            } else {
                Glide.with(context).asBitmap().load(bannerImgUrl).placeholder(
                    R.drawable.ad_adimage_default
                ).error(R.drawable.ad_adimage_default).into(iv)
            }
        }
    }

    /**
     * super runs first; each view reference below is bound here and relied on by every later
     * method.
     */
    override fun onRootViewCreate(rootView: ViewGroup) {
        super.onRootViewCreate(rootView)
        rlParent = rootView.findViewById(R.id.rl_parent)
        rlBorder = rootView.findViewById(R.id.rl_border)
        ivPig = rootView.findViewById(R.id.iv_pig)
        lyVideo = rootView.findViewById(R.id.ly_video_patch_video)
        rlTips = rootView.findViewById(R.id.rl_tips)
        tvTips = rootView.findViewById(R.id.tv_tips)
        rlClose = rootView.findViewById(R.id.rl_close)
        ivClose = rootView.findViewById(R.id.iv_close)
        ivAction = rootView.findViewById(R.id.iv_action)
        rlReplayMark = rootView.findViewById(R.id.rl_replay_mark)
        rlReplay = rootView.findViewById(R.id.rl_replay)

        val params = rootView.layoutParams
        // The centring rule and the sizing of the close and action views are skipped entirely when
        // the root has no layout params.
        params?.let {
            if (params is RelativeLayout.LayoutParams) {
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
                rootView.layoutParams = params
            }
            // 适配关闭按钮
            ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(
                rlClose,
                CLOSE_PARENT_VIEW_SIZE,
                CLOSE_PARENT_VIEW_SIZE,
                RectF(0f, 0f, -49f, 0f)
            )
            // rlClose gets 98x98 with -49 as the right value of its RectF, which is half its size;
            // the icon inside is 49x49.
            ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(
                ivClose,
                49f,
                49f
            )
            ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(
                ivAction,
                -2f,
                BOTTOM_BUTTON_VIEW_HEIGHT
            )
        }
    }

    /**
     * Holds the image view weakly; if the view is collected before the load finishes, the result
     * is dropped and neither callback fires.
     */
    private class DrawableCustomTarget(
        private val imageViewRef: WeakReference<AutoRoundImageView>,
        private val callback: IBaseNativeViewListener?
    ) : BaseGlideTarget<Drawable>() {

        override fun onLoadFailed(errorDrawable: Drawable?) {
            LogUtil.e { "视频贴片加载失败" }
            callback?.onAdRenderFail(
                CoreErrorCode.loadImageFail,
                CoreErrorCode.getErrorMessage(CoreErrorCode.loadImageFail)
            )
        }

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            val isPortrait =
                BBAdPlatform.getInstance().context.resources.configuration
                    .orientation == Configuration.ORIENTATION_PORTRAIT

            // 根据设置的 View 大小，计算图片要显示多大
            val imageView = imageViewRef.get() ?: return
            // Fits the drawable's intrinsic size to the view for the current orientation; a 0x0
            // result is treated as a render failure.
            val (newWidth, newHeight) = ViewSizeRulesHelp.computeWHByRadio(
                imageView, isPortrait,
                resource.intrinsicWidth, resource.intrinsicHeight
            )
            if (newWidth == 0 && newHeight == 0) {
                callback?.onAdRenderFail(
                    CoreErrorCode.loadImageFail,
                    CoreErrorCode.getErrorMessage(CoreErrorCode.loadImageFail)
                )
            } else {
                imageViewRef.get()?.also {
                    // 适配图片的大小
                    ViewSizeRulesHelp.adapterViewMarginPadding(
                        it,
                        newWidth.toFloat(),
                        newHeight.toFloat()
                    )
                    // The layout params are also set directly to the computed pixels before the
                    // drawable is shown; onEventCallBack(1) is the success signal.
                    val layoutParams = it.layoutParams
                    layoutParams.width = newWidth
                    layoutParams.height = newHeight
                    it.visibility = View.VISIBLE
                    it.setImageDrawable(resource)

                    // 贴片加载完成后，回调到外面
                    callback?.onEventCallBack(1)
                }
            }
        }
    }


    override fun showNative(
        param: AdParam.Native,
        bean: AdNativeBean?,
        container: ViewGroup,
        listener: IBaseNativeViewListener?
    ) {
        // Base setup runs before any checks, so it also runs for beans that are then rejected.
        super.showNative(param, bean, container, listener)
        // 贴片内容为空，返回失败
        if (bean == null) {
            listener?.onAdRenderFail(
                    CoreErrorCode.dataIsNull,
                    CoreErrorCode.getErrorMessage(CoreErrorCode.dataIsNull)
                )
            return
        }
        val mAdNativeContentBean = bean.content
        /** 素材内容不为空，才渲染  */
        if (mAdNativeContentBean == null) {
            listener?.onAdRenderFail(
                CoreErrorCode.dataIsNull,
                CoreErrorCode.getErrorMessage(CoreErrorCode.dataIsNull)
            )
            return
        }

        // 设置广告 tips 状态
        adTipStatus(rlTips, tvTips)

        /** 展示贴片视频或图片  */
        if (mAdNativeContentBean.isHasVideo) {
            // Here the portrait flag is always false, unlike the image target, which reads the
            // real orientation.
            val radio =
                ViewSizeRulesHelp.computeWHByRadio(
                    lyVideo,
                    false,
                    mAdNativeContentBean.videoWidth,
                    mAdNativeContentBean.videoHeigth
                )
            curVideoWidth = radio.first
            curVideoHeight = radio.second
            ViewSizeRulesHelp.adapterViewMarginPadding(lyVideo, curVideoWidth.toFloat(), curVideoHeight.toFloat())
            //对视频圆角裁剪
            ViewSizeRulesHelp.setViewRadius(lyVideo, 34f)
            // The video is inset by the border width and clipped to radius 34 so it fits inside
            // the rounded stroke.
            marginBorderView(lyVideo)
            lyVideo.visibility = View.VISIBLE
            ivPig.visibility = View.GONE

            // 展示边框
            showBorderView()
            // 更新重播遮罩大小
            ViewSizeRulesHelp.adapterViewMarginPadding(
                rlReplayMark,
                curVideoWidth.toFloat(),
                curVideoHeight.toFloat()
            )
            // The mask copies the video's size, radius and border inset so that it overlays the
            // video exactly.
            ViewSizeRulesHelp.setViewRadius(rlReplayMark, 34f)
            marginBorderView(rlReplayMark)
            ViewSizeRulesHelp.setViewRadius(rlReplay, 60f)
        } else {
            lyVideo.visibility = View.GONE
            ivPig.visibility = View.VISIBLE
            // Only the first image is used; an empty list gives null and fails before the border
            // is drawn.
            val url: String? = mAdNativeContentBean.imgList.getOrNull(0)
            if (url.isNullOrEmpty()) {
                listener?.onAdRenderFail(
                    CoreErrorCode.loadImageFail,
                    CoreErrorCode.getErrorMessage(CoreErrorCode.loadImageFail)
                )
                return
            }
            // 展示边框
            showBorderView()
            marginBorderView(ivPig)
            ivPig.setRound(
                ViewSizeRulesHelp.getUnitSize(ivPig, 34f)
            )
            // In this branch the listener learns of success or failure only when the Glide target
            // finishes.
            val target = DrawableCustomTarget(
                WeakReference(ivPig), listener
            )
            Glide.with(container.context)
                .load(url)
                .placeholder(R.drawable.ad_adimage_default)
                .error(R.drawable.ad_adimage_default)
                .centerInside()
                .into(target)
        }

        // 设置关闭按钮
        GradientShapeBuilder.createDetached()
            .colorRes(R.color.white)
            .cornerRadius(49f)
            .applyTo(rlClose)
        // The close button is styled and shown in both branches, but not on the early-failure
        // returns above.
        rlClose.visibility = View.VISIBLE

        // 处理底部按钮
        handleBottomBtn(container.context, bean, ivAction)

        // Attaches the click callback to the content bean after all rendering steps have been set
        // up.
        mAdNativeContentBean.weMediaClickCallback = getWeMediaClickCallback()
    }
}
