/*
 * Renders a self-owned splash ad from an AdNativeContentBean. showNative checks the data, sets the
 * click hint and ad tag, then shows either the video container or the first image loaded with
 * Glide. Every view field is lateinit and bound in onRootViewCreate, so that method must run
 * before showNative. Screen orientation sets how the bottom click area is placed. Whether the ad
 * has video decides if contentIv is resized to its container after layout. The base class gets the
 * click, image, video and logo views through the overridden getters.
 */
package com.ralbetec.jalnoren.ad.self.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.RectF
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BBAdPlatform
import com.ralbetec.jalnoren.ad.core.CoreErrorCode
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil
import com.ralbetec.jalnoren.ad.core.internal.util.ViewSizeRulesHelp
import com.ralbetec.jalnoren.ad.self_owned_media.R
import com.ralbetec.jalnoren.autolayout.extensions.shape.GradientShapeBuilder

/**
 * 功能：自渲染开屏
 *
 */
class SOMSplashRenderNativeView(placementId: String) : SOMAdBaseNativeView(placementId) {

    /**
     * All of these are bound in onRootViewCreate, and reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var parentRl: RelativeLayout
    private lateinit var contentIv: ImageView
    private lateinit var rlBottomClickArea: RelativeLayout
    private lateinit var clickRl: RelativeLayout
    private lateinit var bearPawIv: ImageView

    // 点击提示区域
    private lateinit var clickHintLl: LinearLayout
    private lateinit var clickHintTv: TextView
    private lateinit var adLogoIv: ImageView
    private lateinit var adLogoTv: TextView
    private lateinit var lyVideo: LinearLayout

    override fun onRootViewCreate(rootView: ViewGroup) {
        super.onRootViewCreate(rootView)
        parentRl = rootView.findViewById(R.id.parentRl)
        contentIv = rootView.findViewById(R.id.contentIv)
        rlBottomClickArea = rootView.findViewById(R.id.rl_bottom_click_area)
        clickRl = rootView.findViewById(R.id.clickRl)
        bearPawIv = rootView.findViewById(R.id.bearPawIv)
        clickHintLl = rootView.findViewById(R.id.clickHintLl)
        clickHintTv = rootView.findViewById(R.id.clickHintTv)
        adLogoTv = rootView.findViewById(R.id.adTipTextView)
        adLogoIv = rootView.findViewById(R.id.ad_splash_iv_sign)
        lyVideo = rootView.findViewById(R.id.ly_video)
    }

    // 调整底部点击区域的位置、对齐方式与可见性
    private fun bottomClickArea(bean: AdNativeContentBean, isFullScreen: Boolean) {
        // showNative passes true only in landscape. In that case the area sits marginBottomNotch
        // from the bottom with a centered hint. In portrait the call gets 162f as its second size
        // argument, and the paw icon and hint text are aligned to the start.
        if (isFullScreen) {
            val marginBottom =
                BBAdPlatform.getInstance().adConfig.ownSplashBottomClickAreaMarginBottom
            // A negative configured margin falls back to 66. For example, -1 gives 66, while 0 or
            // 40 are used as given.
            val marginBottomNotch = if (marginBottom >= 0) {
                marginBottom.toFloat()
            } else {
                66f
            }
            ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(
                rlBottomClickArea,
                0f,
                0f,
                RectF(0f, 0f, 0f, marginBottomNotch)
            )
            clickHintLl.gravity = Gravity.CENTER
        } else {
            ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(
                rlBottomClickArea,
                0f,
                162f,
                RectF(0f, 0f, 0f, 0f)
            )
            bearPawIv.apply {
                (layoutParams as LinearLayout.LayoutParams).gravity =
                    Gravity.START or Gravity.CENTER_VERTICAL
            }
            clickHintTv.apply {
                (layoutParams as LinearLayout.LayoutParams).gravity =
                    Gravity.START or Gravity.CENTER_VERTICAL
            }
        }
        // Any other code, including null, keeps the click button visible.
        if ("NoOperate" == bean.invokeTypeCode) {
            clickRl.visibility = View.GONE
        } else {
            clickRl.visibility = View.VISIBLE
        }
    }

    // 有广告标识文案时，给标识加上圆角底色
    private fun showAdTag(bean: AdNativeContentBean, view: TextView) {
        // Payloads that are not AdOwnData give null text and leave the tag unstyled.
        val adLogoText = (bean.`object` as? AdPlacement.AdUnit.AdOwnData)?.adLogoText
        if (!adLogoText.isNullOrBlank()) {
            GradientShapeBuilder.forView(view)
                .colorRes(R.color.ad_self_black24)
                .cornerRadius(12f)
                .applyTo(view)
        }
    }

    private fun viewEventProcess(
        bean: AdNativeContentBean,
        isFullScreen: Boolean = true,
        isImageContent: Boolean
    ) {
        // showNative passes !isHasVideo here, so only image ads get contentIv resized.
        if (isFullScreen) {
            // Posting defers the measurement until parentRl has been laid out. Before that its
            // width and height read as 0.
            parentRl.post {
                val parentW = parentRl.width
                val parentH = parentRl.height
                val screenW = ViewSizeRulesHelp.getScreenWidthSize(parentRl)
                val screenH = ViewSizeRulesHelp.getScreenHeightSize(parentRl)
                // A width or height of 0 falls back to the screen size, so an unmeasured parent
                // still gets a usable container size.
                val container_w = if (parentW > 0) parentW else screenW
                val container_h = if (parentH > 0) parentH else screenH
                val size = ViewSizeRulesHelp.calculateViewSizeForContainerRatio(
                    bean.width,
                    bean.height,
                    container_w,
                    container_h,
                    true
                )
                val w = size.first
                val h = size.second
                ViewSizeRulesHelp.adapterViewMarginPadding(contentIv, w.toFloat(), h.toFloat())
            }
        }
        // Runs right away rather than inside post. It receives isImageContent, which showNative
        // sets from orientation, not from the content type.
        bottomClickArea(bean, isImageContent)
    }

    override fun showNative(
        nativeParam: AdParam.Native?,
        bean: AdNativeBean?,
        container: ViewGroup,
        listener: IBaseNativeViewListener?
    ) {
        // The base class runs first, even when bean turns out to be null.
        super.showNative(nativeParam, bean, container, listener)

        if (bean == null) {
            listener?.onAdRenderFail(
                CoreErrorCode.dataIsNull,
                CoreErrorCode.getErrorMessage(CoreErrorCode.dataIsNull)
            )
        } else {
            bean.content?.apply {
                // A null or empty btnText falls back to the
                // default hint.
                btnText?.ifEmpty { null }?.apply {
                    clickHintTv.text = StringUtil.limitTextByMixedRule(this, 10, 10)
                } ?: let {
                    clickHintTv.text = "点击跳转详情"
                }
                // The hint is shown for both orientations, whether it carries the server text or
                // the default.
                clickHintTv.visibility = View.VISIBLE
                showAdTag(this, adLogoTv)
                val content: AdNativeContentBean = this
                val isHasVideo: Boolean = content.isHasVideo
                // Orientation is read from the platform context, not from the container's context.
                val context: Context = BBAdPlatform.getInstance().context
                // Portrait passes false, which gives the start-aligned click area. Landscape
                // passes true, which gives the centered area with a bottom margin.
                if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    clickHintTv.visibility = View.VISIBLE
                    viewEventProcess(
                        content,
                        !isHasVideo,
                        false
                    )
                } else {
                    viewEventProcess(
                        content,
                        !isHasVideo,
                        true
                    )
                }
                //如果有视频，展示播放器
                if (isHasVideo) {
                    // The video itself is not started here. The base class receives lyVideo
                    // through getVideoLayout.
                    lyVideo.visibility = View.VISIBLE
                    contentIv.visibility = View.GONE
                } else {
                    lyVideo.visibility = View.GONE
                    contentIv.visibility = View.VISIBLE
                    // The first imgList entry is cast to String and used as the Glide load source.
                    val file = this.imgList[0] as String
                    Glide
                        .with(container.context)
                        .run {
                            // The extension check ignores case, so a file ending in .GIF is also
                            // loaded as an animated GIF.
                            if (file.endsWith(".gif", true)) asGif() else asDrawable()
                        }
                        .load(file)
                        .placeholder(R.drawable.ad_adimage_default)
                        .error(R.drawable.ad_adimage_default)
                        .into(contentIv)
                }
                // Returning here skips the failure callback below, so that callback fires only
                // when content is null.
                return
            }

            listener?.onAdRenderFail(
                CoreErrorCode.dataIsNull,
                CoreErrorCode.getErrorMessage(CoreErrorCode.dataIsNull)
            )
        }
    }

    override fun getLayoutRes(fullScreen: Boolean): Int {
        return R.layout.ad_self_view_splash
    }

    override fun getClickViewList(): List<View> {
        val clickViewList = mutableListOf<View>()
        // When splashFullScreenClick is set, the whole parent layout takes clicks. Otherwise only
        // the bottom click button does.
        if (currentPlacementConfig.splashFullScreenClick) {
            clickViewList.add(parentRl)
        } else {
            clickViewList.add(clickRl)
        }
        return clickViewList
    }

    override fun getImageViewList(): List<ImageView>? {
        // Once the views are bound this always returns a one-element list, because contentIv is
        // non-null.
        return listOfNotNull(contentIv)
    }

    override fun getVideoLayout(): ViewGroup {
        return lyVideo
    }

    override fun getLogoView(): ImageView {
        return adLogoIv
    }

    override fun viewShowRulesReverse(): Boolean {
        return true
    }

    override fun getLogoTextView(): TextView {
        return adLogoTv
    }

}
