/*
 * Renders a native video-patch ad into an inflated layout: onRootViewCreate binds every view, then
 * showNative picks either the video container or a static image, fills a full info area (title,
 * description, icon, button) or a compact button-only area, and attaches the click callback.
 * Static images load through Glide into a private target that fits the image to the parent box
 * and, on devices not limited in memory, adds a blurred copy behind it. The overridden getters
 * hand the base class the image views, the extra view to clear from Glide and the clickable areas.
 * onRootViewCreate must run before showNative or any getter, since all view fields are lateinit.
 */
package com.ralbetec.jalnoren.ad.wemedia.view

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
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.CoreErrorCode
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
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
 * 自媒体 MV 视频广告：组件化 rootview。
 */
class WeMediaMvVideoRenderView(private var mPlacementId: String) : BaseWeMediaRenderView(mPlacementId) {

    /**
     * Handed to the base class through getVideoLayout; visible only when the content has video.
     */
    private lateinit var lyVideo: LinearLayout

    /**
     * Box whose measured size bounds the static image; it is also clickable when full-view click
     * is enabled.
     */
    private lateinit var rlParent: RelativeLayout
    private lateinit var ivPig: ImageView
    /**
     * Blurred background behind ivPig; it becomes visible only after BitmapCustomTarget produces a
     * blur.
     */
    private lateinit var ivPigBg: ImageView

    private lateinit var rlTips: RelativeLayout
    private lateinit var tvTips: TextView

    /**
     * Full info area, used when any of title, description or icon is present.
     */
    private lateinit var rlFuncton: RelativeLayout
    private lateinit var ivSmallIcon: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvDesc: TextView
    private lateinit var rlAction: RelativeLayout
    private lateinit var tvAction: TextView

    /**
     * Compact area with only a button and tip, used when title, description and icon are all
     * empty.
     */
    private lateinit var rlEasyFuncton: RelativeLayout
    private lateinit var rlEasyAction: RelativeLayout
    private lateinit var tvEasyAction: TextView
    private lateinit var rlEasyTips: RelativeLayout
    private lateinit var tvEasyTips: TextView

    /**
     * The same layout is returned for both values of useEasyBtn; showNative chooses between the
     * full and compact areas by visibility.
     */
    override fun getLayoutRes(useEasyBtn: Boolean): Int {
        return R.layout.ad_wemedia_native_mv_video
    }

    override fun getVideoLayout(): ViewGroup = lyVideo

    /**
     * Each lateinit field is assigned here once, and reading one before this runs throws
     * UninitializedPropertyAccessException.
     */
    override fun onRootViewCreate(rootView: ViewGroup) {
        super.onRootViewCreate(rootView)

        rlParent = rootView.findViewById(R.id.rl_parent)
        ivPig = rootView.findViewById(R.id.iv_pig)
        ivPigBg = rootView.findViewById(R.id.iv_pig_bg)

        lyVideo = rootView.findViewById(R.id.ly_video_patch_video)

        rlTips = rootView.findViewById(R.id.rl_tips)
        tvTips = rootView.findViewById(R.id.tv_tips)

        rlFuncton = rootView.findViewById(R.id.rl_function_area)
        ivSmallIcon = rootView.findViewById(R.id.iv_small_icon)
        tvTitle = rootView.findViewById(R.id.tv_title)
        tvDesc = rootView.findViewById(R.id.tv_desc)
        rlAction = rootView.findViewById(R.id.rl_action)
        tvAction = rootView.findViewById(R.id.tv_action)

        rlEasyFuncton = rootView.findViewById(R.id.rl_function_area_easy)
        rlEasyAction = rootView.findViewById(R.id.rl_action_easy)
        tvEasyAction = rootView.findViewById(R.id.tv_action_easy)
        rlEasyTips = rootView.findViewById(R.id.rl_tips_easy)
        tvEasyTips = rootView.findViewById(R.id.tv_tips_easy)
    }

    /**
     * Both image views are returned even in video mode, where they are hidden.
     */
    override fun getImageViewList(): List<ImageView> {
        val list = mutableListOf<ImageView>()
        list.add(ivPig)
        list.add(ivPigBg)
        return list
    }

    /**
     * ivSmallIcon is loaded by Glide directly in showNative, so it is listed here for clearing.
     */
    override fun getExtraGlideClearList(): List<ImageView> {
        val list = mutableListOf<ImageView>()
        list.add(ivSmallIcon)
        return list
    }

    /**
     * Both info areas are added in each case, though only one is visible at a time; rlParent is
     * added only when videoPatchFullViewClick is set, so the whole ad box responds.
     */
    override fun getClickViewList(): List<View> {
        val list = mutableListOf<View>()
        if (currentPlacementConfig.videoPatchFullViewClick) {
            // 点击填充区域
            list.add(rlParent)
            list.add(rlFuncton)
            list.add(rlEasyFuncton)
        } else {
            list.add(rlFuncton)
            list.add(rlEasyFuncton)
        }
        return list
    }

    override fun showNative(
        param: AdParam.Native,
        bean: AdNativeBean?,
        container: ViewGroup,
        listener: IBaseNativeViewListener?
    ) {
        // Base setup runs first, even for a null bean, and the failure callbacks below follow it.
        super.showNative(param, bean, container, listener)
        if (bean == null) {
            listener?.onAdRenderFail(CoreErrorCode.dataIsNull,
                CoreErrorCode.getErrorMessage(CoreErrorCode.dataIsNull))
            return
        }
        val nativeContent = bean.content
        if (nativeContent == null) {
            listener?.onAdRenderFail(CoreErrorCode.dataIsNull,
                CoreErrorCode.getErrorMessage(CoreErrorCode.dataIsNull))
            return
        }
        // The button background is applied on every render with non-null content, in both video
        // and image modes.
        GradientShapeBuilder.createDetached()
            .colorRes(R.color.ad_wemedia_float_button)
            .cornerRadius(70f)
            .applyTo(rlAction)
        // With video, both image views stay hidden and no image is loaded.
        if (nativeContent.isHasVideo) {
            lyVideo.visibility = View.VISIBLE
            ivPig.visibility = View.GONE
            ivPigBg.visibility = View.GONE
        } else {
            lyVideo.visibility = View.GONE
            ivPig.visibility = View.VISIBLE
            // Only the first image is used; an empty list gives null and ends the render with
            // loadImageFail, leaving the info areas unfilled and no click callback set.
            val url = nativeContent.imgList.getOrNull(0)
            if (url.isNullOrEmpty()) {
                listener?.onAdRenderFail(CoreErrorCode.loadImageFail,
                    CoreErrorCode.getErrorMessage(CoreErrorCode.loadImageFail))
                return
            }
            // Views are held weakly so a pending load does not keep a discarded layout alive; if
            // they are collected, the result is dropped without notice.
            val bitmapTarget = BitmapCustomTarget(
                WeakReference(rlParent),
                WeakReference(ivPig),
                WeakReference(ivPigBg),
                param,
                listener)
            // A load failure reaches the listener later through the target, after the text below
            // has already been filled.
            Glide.with(container.context)
                .asBitmap()
                .load(url)
                .placeholder(R.drawable.ad_adimage_default)
                .error(R.drawable.ad_adimage_default)
                .into(bitmapTarget)
        }
        val title = nativeContent.title
        val desc = nativeContent.description
        val smallIcon = nativeContent.icon
        val action = nativeContent.btnText
        // Any one of title, description or icon selects the full area; for example, an icon alone
        // gives the full area with title and description hidden. In both branches the button text
        // falls back to "点击下载" when btnText is null or empty.
        if (!title.isNullOrEmpty() || !desc.isNullOrEmpty() || !smallIcon.isNullOrEmpty()) {
            rlEasyFuncton.visibility = View.GONE
            rlFuncton.visibility = View.VISIBLE
            // Tip status is applied to the compact tip views here as well as to the full ones,
            // while the compact area itself is hidden.
            adTipStatus(rlEasyTips, tvEasyTips)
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
            if (!action.isNullOrEmpty()) {
                tvAction.text = action
            } else {
                tvAction.text = "点击下载"
            }
            adTipStatus(rlTips, tvTips)
            if (!smallIcon.isNullOrEmpty()) {
                ivSmallIcon.visibility = View.VISIBLE
                Glide.with(container.context)
                    .asBitmap()
                    .load(smallIcon)
                    .placeholder(R.drawable.ad_adimage_default)
                    .error(R.drawable.ad_adimage_default)
                    .into(ivSmallIcon)
            } else {
                ivSmallIcon.visibility = View.GONE
            }
        } else {
            // This branch only hides the full area and leaves rlEasyFuncton's visibility as it
            // already is.
            rlFuncton.visibility = View.GONE
            adTipStatus(rlEasyTips, tvEasyTips)
            if (!action.isNullOrEmpty()) {
                tvEasyAction.text = action
            } else {
                tvEasyAction.text = "点击下载"
            }
        }
        // Set last, so the callback is attached only when rendering reached the end without an
        // early return.
        nativeContent.weMediaClickCallback = getWeMediaClickCallback()
    }

    /**
     * Glide target for the static image; it holds views weakly and reports a load failure to the
     * callback.
     */
    private class BitmapCustomTarget(
        private val parentRef: WeakReference<RelativeLayout>,
        private val imageViewRef: WeakReference<ImageView>,
        private val bgImageViewRef: WeakReference<ImageView>,
        private val param: AdParam.Native,
        private val callback: IBaseNativeViewListener?
    ) : BaseGlideTarget<Bitmap>() {

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // Posting to the parent defers the work to a later message on the parent's thread,
            // after any layout pass already queued; if the parent is gone, nothing happens.
            parentRef.get()?.post {
                val imageWidth = resource.width
                val imageHeight = resource.height
                var contentWidth = parentRef.get()?.width ?: 0
                var contentHeight = parentRef.get()?.height ?: 0
                // 布局尚未测量时，以参数尺寸为准
                if (contentWidth <= 0) {
                    contentWidth = ScreenUtil.dip2px(ModuleManager.getContext(), param.width)
                }
                if (contentHeight <= 0) {
                    contentHeight = ScreenUtil.dip2px(ModuleManager.getContext(), param.height)
                }
                // 计算图片的实际宽高
                val finalImageSize = ViewSizeRulesHelp.calculateImageSize(imageWidth, imageHeight, contentWidth, contentHeight)
                val finalImageWidth = finalImageSize.first
                val finalImageHeight = finalImageSize.second
                val realImageView = imageViewRef.get()
                realImageView?.let {
                    // 调整视图大小
                    ViewSizeRulesHelp.adapterViewMarginPadding(it, finalImageWidth.toFloat(), finalImageHeight.toFloat())
                    // 低内存设备不设置高斯模糊效果
                    if (!DeviceVerifyUtil.needLimitMemoryUsage()) {
                        LogUtil.e { "设置高斯模糊效果" }
                        val blurBitmap = ImageBlurUtil.blurBitmapForCopyResourceBitmap(resource, contentWidth, contentHeight)
                        if (blurBitmap != null) {
                            val scaleBitmap = ViewSizeRulesHelp.createScaledBitmapForBlur(blurBitmap, contentWidth, contentHeight, true)
                            bgImageViewRef.get()?.setImageBitmap(scaleBitmap)
                            bgImageViewRef.get()?.visibility = View.VISIBLE
                        }
                    } else {
                        LogUtil.e { "不设置高斯模糊效果" }
                    }
                    // The sharp image is set after the background, and only while ivPig is still
                    // referenced.
                    it.setImageBitmap(resource)
                }
            }
        }

        /**
         * Only reports the failure; neither image view is changed here.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            LogUtil.e { "视频贴片加载失败" }
            callback?.onAdRenderFail(CoreErrorCode.loadImageFail,
                CoreErrorCode.getErrorMessage(CoreErrorCode.loadImageFail))
        }

    }

}
