/*
 * Renders a video-patch ad into the ad_self_view_mv_video layout. showNative validates the bean,
 * then shows either the video container or a Glide-loaded main image with an optional blurred
 * background, and finally picks one of two overlay panels. A non-empty title selects the full
 * panel (icon, title, description, button); an empty title selects the compact panel, which holds
 * only a button. The NoOperate invoke type hides the button in either panel and empties the click
 * list. The panel choice is kept in isEasyViewMode, which the logo getters read, and image loads
 * go through two private Glide targets that hold the views only through weak references.
 */
package com.ralbetec.jalnoren.ad.self.view

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.transition.Transition
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.CoreErrorCode
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.internal.util.DeviceVerifyUtil
import com.ralbetec.jalnoren.ad.core.internal.util.ImageBlurUtil
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil
import com.ralbetec.jalnoren.ad.core.internal.util.ViewSizeRulesHelp
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil
import com.ralbetec.jalnoren.ad.core.internal.widget.BaseGlideTarget
import com.ralbetec.jalnoren.ad.self_owned_media.R
import com.ralbetec.jalnoren.autolayout.extensions.shape.GradientShapeBuilder
import java.lang.ref.WeakReference

/**
 * MV视频贴片渲染视图
 * 支持三种动画样式：
 * 1. 普通浮窗（样式1）：图标 + 标题 + 描述 + 按钮
 * 2. Note 选项（样式1 + noOperate）：图标 + 标题 + 描述
 * 3. 简版浮窗（样式2）：无图标 + 仅按钮文字
 *
 * @param mPlacementId 广告位ID
 */
class SOMMvVideoRenderView(mPlacementId: String) : SOMAdBaseNativeView(mPlacementId) {

    // ========== ViewHolder 控件引用 ==========
    private lateinit var rlParent: RelativeLayout  // 根容器
    private lateinit var ivPig: ImageView          // 主图片
    private lateinit var ivPigBg: ImageView        // 背景图片（模糊效果）
    private lateinit var lyVideo: LinearLayout     // 视频容器
    private lateinit var rlTips: RelativeLayout    // 标签容器
    private lateinit var tvTips: TextView          // 标签文字
    private lateinit var ivTips: ImageView         // 广告标识
    private lateinit var rlFuncton: RelativeLayout // 普通浮窗容器（标题+描述+按钮）
    private lateinit var ivSmallIcon: ImageView    // 小图标
    private lateinit var tvTitle: TextView         // 标题
    private lateinit var tvDesc: TextView          // 描述
    private lateinit var tvAction: TextView        // 操作按钮
    private lateinit var rlEasyFuncton: RelativeLayout // 简版浮窗容器（仅按钮）
    private lateinit var tvEasyAction: TextView    // 简版按钮文字
    private lateinit var rlEasyTips: RelativeLayout // 简版标签容器
    private lateinit var tvEasyTips: TextView      // 简版标签文字
    private lateinit var ivEasyTips: ImageView     // 简版广告标识

    // ========== 动画样式状态 ==========
    /** 是否为简版浮窗模式 */
    private var isEasyViewMode = false

    /** 是否为 Note 选项（NoOperate） */
    private var noOperateInvokeTypeCode = false

    /**
     * The same layout is returned whatever isLeft is.
     */
    override fun getLayoutRes(isLeft: Boolean): Int {
        return R.layout.ad_self_view_mv_video
    }

    /**
     * Hands the base class the container used when the content has a video; the field is lateinit,
     * so this must not be called before onRootViewCreate has run.
     */
    override fun getVideoLayout(): ViewGroup {
        return lyVideo
    }

    /**
     * Follows isEasyViewMode, which only showEasyFunction sets to true, so before the first style
     * choice and after a full-panel render this returns the full panel's badge.
     */
    override fun getLogoView(): ImageView {
        return if (isEasyViewMode) ivEasyTips else ivTips
    }

    /**
     * Uses the same switch as getLogoView; the compact panel has its own tips text.
     */
    override fun getLogoTextView(): TextView? {
        return if (isEasyViewMode) tvEasyTips else tvTips
    }

    override fun getLogoRes(): Int {
        return R.drawable.ad_self_logo_radius_right_bottom
    }

    /**
     * Binds every lateinit view, and the other members read them, so this must run before
     * showNative or any getter. The base class hook runs first.
     */
    override fun onRootViewCreate(rootView: ViewGroup) {
        super.onRootViewCreate(rootView)
        rlParent = rootView.findViewById(R.id.rl_parent)
        ivPig = rootView.findViewById(R.id.iv_pig)
        ivPigBg = rootView.findViewById(R.id.iv_pig_bg)
        lyVideo = rootView.findViewById(R.id.ly_video_patch_video)
        rlTips = rootView.findViewById(R.id.rl_tips)
        tvTips = rootView.findViewById(R.id.tv_tips)
        ivTips = rootView.findViewById(R.id.ad_iv_sign)
        rlFuncton = rootView.findViewById(R.id.rl_function_area)
        ivSmallIcon = rootView.findViewById(R.id.iv_small_icon)
        tvTitle = rootView.findViewById<TextView>(R.id.tv_title)
        tvDesc = rootView.findViewById(R.id.tv_desc)
        tvAction = rootView.findViewById(R.id.tv_action)
        rlEasyFuncton = rootView.findViewById(R.id.rl_function_area_easy)
        tvEasyAction = rootView.findViewById(R.id.tv_action_easy)
        rlEasyTips = rootView.findViewById(R.id.rl_tips_easy)
        tvEasyTips = rootView.findViewById(R.id.tv_tips_easy)
        ivEasyTips = rootView.findViewById(R.id.ad_iv_sign_easy)
    }

    /**
     * Builds a new list on every call, so it reflects the NoOperate flag and the placement config
     * as they are at that moment.
     */
    override fun getClickViewList(): List<View> {
        val list = mutableListOf<View>()

        // NoOperate 模式：不设置点击区域
        if (noOperateInvokeTypeCode) {
            // In NoOperate mode the list is empty, so nothing in the view is handed over as a
            // click target.
            return list
        }

        // 根据广告配置决定点击区域
        val placementConfig = currentPlacementConfig
        // Both panels are added whichever one is visible, so a hidden panel stays in the list;
        // full-view click also adds the root container, making the whole patch clickable.
        if (placementConfig.videoPatchFullViewClick) {
            list.add(rlParent)
            list.add(rlFuncton)
            list.add(rlEasyFuncton)
        } else {
            list.add(rlFuncton)
            list.add(rlEasyFuncton)
        }
        return list
    }

    /**
     * Returns the main and background image views; listOfNotNull drops nothing here because both
     * are non-null lateinit values.
     */
    override fun getImageViewList(): List<ImageView> {
        return listOfNotNull(ivPig, ivPigBg)
    }

    /**
     * The small icon is loaded straight into its ImageView by showNormalFunction, so it is listed
     * here apart from the main images.
     */
    override fun getExtraGlideClearList(): List<ImageView> {
        return listOfNotNull(ivSmallIcon)
    }

    override fun showNative(
        param: AdParam.Native,
        bean: AdNativeBean?,
        container: ViewGroup,
        listener: IBaseNativeViewListener?
    ) {
        // The base render runs before any check, so it still runs when bean is null.
        super.showNative(param, bean, container, listener)

        // 数据校验
        if (bean == null) {
            // A null bean ends the render with dataIsNull before any view here is changed.
            listener?.onAdRenderFail(
                CoreErrorCode.dataIsNull,
                CoreErrorCode.getErrorMessage(CoreErrorCode.dataIsNull)
            )
            return
        }

        // A bean whose content is null fails with the same code.
        val info = bean.getContent() ?: run {
            listener?.onAdRenderFail(
                CoreErrorCode.dataIsNull,
                CoreErrorCode.getErrorMessage(CoreErrorCode.dataIsNull)
            )
            return
        }

        // 判断是否为 NoOperate 模式
        noOperateInvokeTypeCode = false
        if (info.getInvokeTypeCode() == "NoOperate") {
            // This must be set before the style branch below, because showNormalFunction,
            // showEasyFunction and getClickViewList all read it. It is reset to false on every
            // render above.
            noOperateInvokeTypeCode = true
        }

        // 设置主内容
        if (info.isHasVideo()) {
            // When the content has a video, lyVideo is shown and both image views are hidden, so
            // no image request is made.
            lyVideo.visibility = View.VISIBLE
            ivPig.visibility = View.GONE
            ivPigBg.visibility = View.GONE
        } else {
            lyVideo.visibility = View.GONE
            ivPig.visibility = View.VISIBLE

            // 加载图片
            val imageUrl = info.getImgList().firstOrNull()
            // Only the first URL of the image list is used. A missing or empty one fails with
            // loadImageFail and returns before the text panels are set up.
            if (imageUrl.isNullOrEmpty()) {
                listener?.onAdRenderFail(
                    CoreErrorCode.loadImageFail,
                    CoreErrorCode.getErrorMessage(CoreErrorCode.loadImageFail)
                )
                return
            }

            // 判断图片类型：GIF 还是普通图片
            val isGif = imageUrl.lowercase().endsWith(".gif")

            // The targets get weak references to this view and its image views, so a load that
            // finishes after those objects are collected does nothing.
            val ivPigCopyRef = WeakReference(this)
            val rlParentRef = WeakReference(rlParent)
            val ivPigRef = WeakReference(ivPig)
            val ivPigBgRef = WeakReference(ivPigBg)
            // The type comes from the lowercased URL ending. "AD.GIF" takes the GIF path, while a
            // URL with a query such as "a.gif?x=1" takes the bitmap path.
            if (isGif) {
                // GIF 图片：使用 GifCustomTarget
                val target = GifCustomTarget(
                    ivPigCopyRef,
                    rlParentRef,
                    ivPigRef,
                    ivPigBgRef,
                    param,
                    listener
                )

                // Placeholder and error drawable are the same default image. On error the target's
                // onLoadFailed also reports loadImageFail.
                Glide.with(container.context)
                    .asGif()
                    .load(imageUrl)
                    .placeholder(R.drawable.ad_adimage_default)
                    .error(R.drawable.ad_adimage_default)
                    .into(target)
            } else {
                // 普通图片：使用 BitmapCustomTarget
                val target = BitmapCustomTarget(
                    ivPigCopyRef,
                    rlParentRef,
                    ivPigRef,
                    ivPigBgRef,
                    param,
                    listener
                )

                // Static images are decoded as a Bitmap, so the target can read their pixel size
                // and blur them.
                Glide.with(container.context)
                    .asBitmap()
                    .load(imageUrl)
                    .placeholder(R.drawable.ad_adimage_default)
                    .error(R.drawable.ad_adimage_default)
                    .into(target)
            }
        }

        // 设置文本内容
        val title = info.getTitle()
        // A null description is allowed; showNormalFunction then hides the description line. The
        // button text below is the fixed default label when the bean's text is null or empty;
        // otherwise it goes through limitTextByMixedRule with both limits set to 8.
        val description = info.getDescription()
        val icon = info.getIcon()
        // 截取按钮文字（最大8个字符）
        val actionContent = info.getBtnText()?.takeIf { it.isNotEmpty() }
            ?.let { StringUtil.limitTextByMixedRule(it, 8, 8) }
            ?: "点击跳转详情"

        // 判断动画样式：有标题 = 普通浮窗，无标题 = 简版浮窗
        if (title.isNullOrEmpty()) {
            // 样式2：简版浮窗（无标题）
            showEasyFunction(actionContent)
        } else {
            // 样式1：普通浮窗（有标题）
            showNormalFunction(title, description, icon, actionContent, container)
        }
    }

    /**
     * 显示普通浮窗（样式1）
     * 包含：小图标 + 标题 + 描述 + 按钮
     */
    private fun showNormalFunction(
        title: String,
        description: String?,
        icon: String?,
        actionContent: String,
        viewGroup: ViewGroup
    ) {
        // Set before any view work, so getLogoView and getLogoTextView return the full panel's
        // badge views.
        isEasyViewMode = false

        // 切换容器显示
        rlEasyFuncton.visibility = View.GONE
        // Only one panel is visible at a time. The hidden one still stays in the click list.
        rlFuncton.visibility = View.VISIBLE

        // 设置背景
        GradientShapeBuilder.createDetached()
            .colorRes(R.color.ad_self_white)
            .cornerRadius(24f)
            .applyTo(rlFuncton)

        // The badge gets its own shape with unequal corner radii, unlike the uniform 24 of the
        // panel.
        GradientShapeBuilder.createDetached()
            .colorRes(R.color.ad_self_black24)
            .cornerRadii(12f, 0f, 24f, 0f)
            .applyTo(tvTips)

        // 设置标题（最大11个字符）
        tvTitle.text = StringUtil.limitTextByMixedRule(title, 11, 11)
        // The caller takes this path only for a non-empty title, so the title line is always shown
        // here.
        tvTitle.visibility = View.VISIBLE

        // 设置描述（最大16个字符）
        if (!description.isNullOrEmpty()) {
            tvDesc.text =
                StringUtil.limitTextByMixedRule(description, 16, 16)
            tvDesc.visibility = View.VISIBLE
        } else {
            // The view is hidden, not cleared, so earlier text stays in it but is not displayed.
            tvDesc.visibility = View.GONE
        }

        // 设置按钮
        if (noOperateInvokeTypeCode) {
            // Note 模式：隐藏按钮
            tvAction.visibility = View.GONE
            // Without a button, the container is sized with 490 instead of 774; both calls use the
            // same height constant, 142.
            ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(rlFuncton, NO_OPERATE_FLOAT_CONTAINER_SIZE, FLOAT_CONTAINER_HEIGHT_SIZE)
        } else {
            ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(rlFuncton, NORMAL_FLOAT_CONTAINER_SIZE, FLOAT_CONTAINER_HEIGHT_SIZE)
            tvAction.visibility = View.VISIBLE
            // The text has already gone through limitTextByMixedRule in showNative, so no further
            // limit is applied here.
            tvAction.text = actionContent
            GradientShapeBuilder.createDetached()
                .colorRes(R.color.ad_self_video_frame_button)
                .cornerRadius(90f)
                .applyTo(tvAction)
        }

        // 设置小图标
        if (!icon.isNullOrEmpty()) {
            // GIF detection uses the same case-insensitive suffix test as the main image. The icon
            // is loaded into the ImageView directly, without a custom target or weak references.
            ivSmallIcon.visibility = View.VISIBLE
            val isGif = icon.lowercase().endsWith(".gif")
            if (isGif) {
                Glide.with(viewGroup.context)
                    .asGif()
                    .load(icon)
                    .placeholder(R.drawable.ad_icon_default)
                    .error(R.drawable.ad_icon_default)
                    .into(ivSmallIcon)
            } else {
                Glide.with(viewGroup.context)
                    .asBitmap()
                    .load(icon)
                    .placeholder(R.drawable.ad_icon_default)
                    .error(R.drawable.ad_icon_default)
                    .into(ivSmallIcon)
            }
        } else {
            // 无 icon 时隐藏图标
            ivSmallIcon.visibility = View.GONE
        }
    }

    /**
     * 显示简版浮窗（样式2）
     * 包含：仅按钮文字
     */
    private fun showEasyFunction(actionContent: String) {
        // Marks the compact panel, so the logo getters return the compact badge views.
        isEasyViewMode = true

        // 切换容器显示
        rlFuncton.visibility = View.GONE
        rlEasyFuncton.visibility = View.VISIBLE

        // 设置按钮
        if (noOperateInvokeTypeCode) {
            // In NoOperate mode the compact panel shows no button at all, and the click list is
            // empty as well.
            tvEasyAction.visibility = View.GONE
        } else {
            tvEasyAction.visibility = View.VISIBLE
            tvEasyAction.text = actionContent
            GradientShapeBuilder.createDetached()
                .colorRes(R.color.ad_self_video_frame_button)
                .cornerRadius(269f)
                .applyTo(tvEasyAction)
        }

        // 设置标签样式
        GradientShapeBuilder.createDetached()
            .colorRes(R.color.ad_self_black24)
            .cornerRadius(8f)
            .applyTo(tvEasyTips)
    }

    /**
     * Glide 图片加载结果回调（普通图片）
     */
    private class BitmapCustomTarget(
        private val renderViewRef: WeakReference<SOMMvVideoRenderView>,
        private val parentRef: WeakReference<RelativeLayout>,
        private val imageViewRef: WeakReference<ImageView>,
        private val bgImageViewRef: WeakReference<ImageView>,
        private val param: AdParam.Native,
        private val iRenderAdResultListener: IBaseNativeViewListener?
    ) : BaseGlideTarget<Bitmap>() {

        /**
         * Reports loadImageFail to the listener, which this target holds strongly, unlike the
         * views.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            LogUtil.e { "视频贴片图片加载失败" }
            iRenderAdResultListener?.onAdRenderFail(
                CoreErrorCode.loadImageFail,
                CoreErrorCode.getErrorMessage(CoreErrorCode.loadImageFail)
            )
        }

        override fun onResourceReady(
            resource: Bitmap,
            transition: Transition<in Bitmap>?
        ) {
            // The work is posted to the parent's message queue and runs later, so the parent's
            // size is read then, not inside the Glide callback. If the parent has been collected,
            // nothing is drawn; a size read after collection falls back to 0.
            parentRef.get()?.post {
                val targetWidth = parentRef.get()?.width ?: 0
                val targetHeight = parentRef.get()?.height ?: 0

                // Passes the decoded bitmap size, the parent size, false and two zero floats. The
                // lambda receives the width and height to use for the background.
                imageViewRef.get()?.let { imageView ->
                    // 计算并设置 ImageView 的尺寸
                    renderViewRef.get()?.calculateAndSetImageViewSize(
                        imageView,
                        resource.width,
                        resource.height,
                        targetWidth,
                        targetHeight,
                        param,
                        false,
                        0f,
                        0f
                    ) { bgTargetWidth, bgTargetHeight ->
                        // 设置模糊背景
                        if (!DeviceVerifyUtil.needLimitMemoryUsage()) {
                            // The blur is built only when DeviceVerifyUtil does not ask to limit
                            // memory; otherwise the background view is left as it is.
                            LogUtil.e { "设置高斯模糊效果" }
                            val tempBitmap =
                                ImageBlurUtil.blurBitmapForCopyResourceBitmap(
                                    resource,
                                    bgTargetWidth,
                                    bgTargetHeight
                                )
                            // A null blur result leaves the background image unchanged, and this
                            // call does not make it visible.
                            if (tempBitmap != null) {
                                // The blurred bitmap is scaled to the background size before it is
                                // set, and only then is the background shown.
                                val blurBitmap = ViewSizeRulesHelp.createScaledBitmapForBlur(tempBitmap, bgTargetWidth, bgTargetHeight, true)
                                bgImageViewRef.get()?.setImageBitmap(blurBitmap)
                                bgImageViewRef.get()?.visibility = View.VISIBLE
                            }
                        } else {
                            LogUtil.e { "不设置高斯模糊效果" }
                        }
                    }
                    // The main bitmap is set after the sizing call returns, whether or not the
                    // blur lambda has run.
                    imageView.setImageBitmap(resource)
                }
            }
        }
    }

    /**
     * Glide GIF 图片加载结果回调
     */
    private class GifCustomTarget(
        private val renderViewRef: WeakReference<SOMMvVideoRenderView>,
        private val parentRef: WeakReference<RelativeLayout>,
        private val imageViewRef: WeakReference<ImageView>,
        private val bgImageViewRef: WeakReference<ImageView>,
        private val param: AdParam.Native,
        private val iRenderAdResultListener: IBaseNativeViewListener?
    ) : BaseGlideTarget<GifDrawable>() {

        override fun onLoadFailed(errorDrawable: Drawable?) {
            LogUtil.e { "GIF 图片加载失败" }
            iRenderAdResultListener?.onAdRenderFail(
                CoreErrorCode.loadImageFail,
                CoreErrorCode.getErrorMessage(CoreErrorCode.loadImageFail)
            )
        }

        /**
         * Only the GIF target overrides this here. When Glide clears the request, the image view
         * shows the placeholder instead of the released GifDrawable.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
            // 清除时将占位图设置到 ImageView
            imageViewRef.get()?.setImageDrawable(placeholder)
        }

        override fun onResourceReady(
            resource: GifDrawable,
            transition: Transition<in GifDrawable>?
        ) {
            parentRef.get()?.post {
                // A GIF's size comes from its drawable's intrinsic size, since no single bitmap is
                // delivered.
                val width = resource.intrinsicWidth
                val height = resource.intrinsicHeight

                val targetWidth = parentRef.get()?.width ?: 0
                val targetHeight = parentRef.get()?.height ?: 0

                imageViewRef.get()?.let { imageView ->
                    // 计算并设置 ImageView 的尺寸
                    renderViewRef.get()?.calculateAndSetImageViewSize(
                        imageView,
                        width,
                        height,
                        targetWidth,
                        targetHeight,
                        param,
                        false,
                        0f,
                        0f
                    ) { bgTargetWidth, bgTargetHeight ->
                        // 设置模糊背景
                        if (!DeviceVerifyUtil.needLimitMemoryUsage()) {
                            // The first frame stands in for the whole animation when the blurred
                            // background is built.
                            LogUtil.e { "GIF 图片设置高斯模糊效果" }
                            // 使用 GIF 的第一帧设置模糊背景
                            val tempBitmap =
                                ImageBlurUtil.blurBitmapForCopyResourceBitmap(
                                    resource.firstFrame,
                                    bgTargetWidth,
                                    bgTargetHeight
                                )
                            if (tempBitmap != null) {
                                val blurBitmap = ViewSizeRulesHelp.createScaledBitmapForBlur(tempBitmap, bgTargetWidth, bgTargetHeight, true)
                                bgImageViewRef.get()?.setImageBitmap(blurBitmap)
                                bgImageViewRef.get()?.visibility = View.VISIBLE
                            }
                        } else {
                            LogUtil.e { "GIF 图片不设置高斯模糊效果" }
                        }
                    }
                    // 设置 GIF 到 ImageView
                    imageView.setImageDrawable(resource)
                    // 开始播放 GIF 动画
                    resource.start()
                }
            }
        }
    }

    /**
     * These values are passed to ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout for the
     * full panel. The width used depends on whether the button is shown, and the height is the
     * same in both cases.
     */
    companion object {
        /**
         * 普通浮窗容器默认尺寸（有按钮）
         * 用于多样式视频贴片的 rlFuncton 尺寸调整
         */
        const val NORMAL_FLOAT_CONTAINER_SIZE = 774f

        /**
         * Note 选项（NoOperate）浮窗容器默认尺寸（无按钮）
         */
        const val NO_OPERATE_FLOAT_CONTAINER_SIZE = 490f

        /**
         * 浮窗容器默认高度
         */
        const val FLOAT_CONTAINER_HEIGHT_SIZE = 142f
    }
}
