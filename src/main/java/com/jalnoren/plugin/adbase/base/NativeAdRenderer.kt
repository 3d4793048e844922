package com.jalnoren.plugin.adbase.base

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.AdManager
import com.jalnoren.plugin.adbase.NativeAdManager
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.widget.InsertCloseView
import com.jalnoren.utils.ResourceHelper
import com.jalnoren.utils.UIUtil2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd
import com.ralbetec.jalnoren.autolayout.extensions.shape.GradientShapeBuilder
import com.ralbetec.jalnoren.baseservice.imageloader.BBImageLoader
import com.ralbetec.jalnoren.baseservice.imageloader.BBImageLoaderConfig
import com.ralbetec.jalnoren.utils.BitmapUtil
import com.ralbetec.jalnoren.utils.HandlerUtil
import com.taldavex.magina.autolayout.AutoLayout
import com.taldavex.magina.autolayout.util.AutoLayoutCompat

/**
 * 页面类原生广告（插屏等）通用渲染基类：
 * 加载广告大图、计算图片显示尺寸、设置父布局/边框尺寸以及底部按钮。
 */
abstract class NativeAdRenderer(baseAd: IBaseAd?) : AbstractNativeRenderView() {

    fun getSidePadding(): Float = 98f // 父布局在图片尺寸外预留的尺寸。
    val buttonHeight: Float = 160f // 底部按钮的缩放高度。
    val margin: Float = 14f // 通用间距。

    private var baseAd: IBaseAd? = baseAd
    /**
     * 应用关闭按钮缩放。
     */
    open fun applyCloseViewScale(closeView: InsertCloseView, scale: Float) {
        closeView.setCloseSize(scale)
    }

    /**
     * 父布局为 RelativeLayout 时，将根 View 居中显示。
     *
     * @param rootView 根 View。
     */
    override fun adjustRootView(rootView: ViewGroup) {
        val layoutParams = rootView.layoutParams
        // Centering is applied only when the parent uses RelativeLayout params. Other layouts are
        // left unchanged.
        if (layoutParams != null && layoutParams is RelativeLayout.LayoutParams) {
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
            rootView.layoutParams = layoutParams
        }
    }

    /**
     * 加载广告大图（统一实现）。
     *
     * 占位图/兜底图通过 [getPlaceholderRes] / [getErrorRes] 获取，默认均为 0（不设置）。
     *
     * @param adView     目标 ImageView。
     * @param bean       广告 bean，用于取 imgList 第一张图地址。
     * @param listener   广告事件回调，事件类型为 1。
     * @param imageSize  尺寸回调，图片加载成功（或失败时按默认尺寸）并完成布局后回调。
     * @param onLoadFailed 图片地址为空，或图片就绪时 rootView 已销毁时回调。
     */
    fun loadAdImage(adView: ImageView, bean: AdNativeBean?, listener: IBaseNativeViewListener?, imageSize: ((Pair<Int, Int>) -> Unit)?, onLoadFailed: (() -> Unit)?) {
        val imgList = bean?.content?.imgList
        if (imgList.isNullOrEmpty()) {
            logInfo("图片列表数据为空")
            onLoadFailed?.invoke()
            return
        }
        // Only the first image in the list is shown.
        val imgUrl = imgList[0]
        if (TextUtils.isEmpty(imgUrl)) {
            logInfo("图片url为空")
            onLoadFailed?.invoke()
            return
        }
        // SIZE_ORIGINAL keeps the decoded drawable at the source's own pixel size, so
        // intrinsicWidth and intrinsicHeight give the true aspect ratio.
        val options = RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
        getPlaceholderRes().takeIf { it != 0 }?.let { options.placeholder(it) }
        getErrorRes().takeIf { it != 0 }?.let { options.error(it) }
        Glide.with(adView)
            .load(imgUrl)
            .apply(options)
            .addListener(object : RequestListener<Drawable?> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>, isFirstResource: Boolean): Boolean {
                    logInfo("加载图片失败")
                    // On failure the layout falls back to a 500x200 image ratio. imageSize still
                    // fires with that size, and onLoadFailed is not called on this path.
                    val defaultSize = computeImageSize(App.getConfig().isLandscape, 500, 200)
                    HandlerUtil.runOnUiThread {
                        // 跳过条件：adapter 已销毁(rootView==null) 或 当前 ImageView 已不在窗口树中(isAttachedToWindow=false)。
                        if (rootView != null && adView.isAttachedToWindow) {
                            ResourceHelper.applyAutoLayout(adView, defaultSize.first.toFloat(), defaultSize.second.toFloat())
                            imageSize?.invoke(defaultSize)
                        } else {
                            logInfo("onLoadFailed：rootView 已销毁，跳过 UI 更新")
                        }
                    }
                    // 图片加载失败也延迟回调广告事件。
                    UIUtil2.postDelayed({ listener?.onEventCallBack(1) }, 100L)
                    // Returning false lets Glide go on with its own failure handling.
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable?>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    // A null resource ends here without the size callback or the ad event.
                    val drawable = resource ?: return true
                    logInfo("onResourceReady 图片: ${drawable.intrinsicWidth}*${drawable.intrinsicHeight}")
                    val size = computeImageSize(App.getConfig().isLandscape, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    HandlerUtil.runOnUiThread {
                        // 跳过条件同上方 onLoadFailed 注释。
                        if (rootView != null && adView.isAttachedToWindow) {
                            ResourceHelper.applyAutoLayout(adView, size.first.toFloat(), size.second.toFloat())
                            // 处理动图
                            if (drawable is GifDrawable) {
                                adView.setImageDrawable(drawable)
                                drawable.start() // 启动动画
                            } else {
                                adView.setImageDrawable(drawable)
                            }
                            imageSize?.invoke(size)
                        } else {
                            // Here onLoadFailed means the view was gone when the image arrived,
                            // not that the download failed.
                            onLoadFailed?.invoke()
                            logInfo("onResourceReady：rootView 已销毁，跳过 UI 更新")
                        }
                    }
                    // 延迟回调广告事件，不阻塞其他.
                    UIUtil2.postDelayed({ listener?.onEventCallBack(1) }, 100L)
                    // Returning true keeps Glide from passing the drawable to the preload target.
                    // The drawable is set on adView by hand above instead.
                    return true // 返回true表示不再处理
                }
            }).preload()
    }

    /**
     * 无失败回调的版本。
     *
     * @param imageSize 成功回调。
     */
    fun loadAdImageWithCallback(adView: ImageView, bean: AdNativeBean?, listener: IBaseNativeViewListener?, imageSize: (Pair<Int, Int>) -> Unit) {
        loadAdImage(adView, bean, listener, imageSize, null)
    }

    /** 占位图，默认无占位图。 */
    open fun getPlaceholderRes(): Int = 0

    /** 加载失败兜底图，默认无兜底图。 */
    open fun getErrorRes(): Int = 0

    /**
     * 计算图片按屏幕约束缩放后的最终显示尺寸，横竖屏规则统一。
     */
    fun computeImageSize(isLandscape: Boolean, width: Int, height: Int): Pair<Int, Int> {
        val screenWidth = AutoLayout.getScreenSize(isLandscape).width
        val screenHeight = AutoLayout.getScreenSize(isLandscape).height
        logInfo("onResourceReady 屏幕: $screenWidth*$screenHeight")

        // Landscape allows a wide, short image area and portrait a narrower, taller one. Both caps
        // are fractions of the AutoLayout screen size and are scaled only at the end.
        val maxNormalWidth = ((if (isLandscape) 0.90f else 0.68f) * screenWidth).toInt() // 最大宽度
        val maxNormalHeight = ((if (isLandscape) 0.36f else 0.70f) * screenHeight).toInt() // 最大高度
        var normalWidth = maxNormalWidth // 图片宽度
        var normalHeight = maxNormalHeight // 图片高度

        if (width >= height) {
            // Integer math, worked in unscaled units, for a portrait 1000x2000 screen: the caps
            // are 680x1400, and a 500x200 image gives height 680*200/500 = 272, so 680x272. On a
            // landscape 2000x1000 screen the caps are 1800x360. The same image gives height 720,
            // which is over the cap, so height becomes 360 and width 360*500/200 = 900. A zero
            // width or height throws ArithmeticException here.
            normalHeight = normalWidth * height / width
            if (normalHeight > maxNormalHeight) {
                normalHeight = maxNormalHeight
                normalWidth = normalHeight * width / height
            }
        } else {
            normalWidth = normalHeight * width / height
            if (normalWidth > maxNormalWidth) {
                normalWidth = maxNormalWidth
                normalHeight = normalWidth * height / width
            }
        }

        val finalWidth = AutoLayoutCompat.scaleWithUnit(normalWidth.toFloat()).toInt() // 最终图片宽度
        val finalHeight = AutoLayoutCompat.scaleWithUnit(normalHeight.toFloat()).toInt() // 最终图片高度
        logInfo("onResourceReady 计算图片最终: $finalWidth*$finalHeight")
        return Pair(finalWidth, finalHeight)
    }

    /**
     * 按图片尺寸设置父布局的宽、高。
     */
    open fun adjustParentSize(ivSize: Pair<Int, Int>) {
        logInfo("dealParentWh")
        if (rootView.parent is ViewGroup) {
            val parent = rootView.parent as ViewGroup
            // Parent width is the image width plus the scaled side padding. Height also adds the
            // scaled bottom button height.
            val width = (ivSize.first + AutoLayoutCompat.scaleSize(getSidePadding())).toFloat()
            val height = (ivSize.second + AutoLayoutCompat.scaleSize(getSidePadding()) + AutoLayoutCompat.scaleSize(buttonHeight)).toFloat()
            logInfo("dealParentWh width is $width height is $height")
            ResourceHelper.applyAutoLayout(parent, width, height)
        }
    }

    open fun isFullScreenClickable(): Boolean {
        val cfg = AdManager.getPlacementConfig(getViewType())
        // Interstitials and other natives read different config flags. A missing config means not
        // clickable.
        return if (baseAd is BInterstitial) {
            cfg?.interstitialFullViewClick ?: false
        } else {
            cfg?.nativeFullScreenClick ?: false
        }
    }

    override fun getLogoRes(): Int = R.drawable.adbase_insert_adtips

    open fun showBorderView(borderView: View, ivPair: Pair<Int, Int>) {
        GradientShapeBuilder.create()
            .stroke(15f, R.color.white)
            .cornerRadius(42f)
            .applyTo(borderView)
        // The border is 27 scaled units larger than the image in each dimension, so it frames the
        // image.
        ResourceHelper.applyAutoLayout(
            borderView,
            (ivPair.first + AutoLayoutCompat.scaleSize(27f)).toFloat(),
            (ivPair.second + AutoLayoutCompat.scaleSize(27f)).toFloat(),
        )
        borderView.visibility = View.VISIBLE
    }

    /**
     * 渲染底部按钮：有按钮图片时从 assets 或网络加载，否则使用本地默认图（placeType 为 16 时隐藏）。
     *
     * @param placeType 广告位类型。
     * @param bean      广告内容，取 [AdNativeBean]。
     * @param iv        底部按钮 ImageView。
     */
    open fun setupBottomButton(placeType: Int, bean: AdNativeBean?, iv: ImageView) {
        val content = bean?.content
        // "NoOperate" content has no button at all, so sizing and loading are skipped.
        if (TextUtils.equals(content?.getInvokeTypeCode(), "NoOperate")) {
            logInfo("底部按钮，不展示")
            iv.visibility = View.GONE
            return
        }
        ResourceHelper.applyRawLayout(iv, ViewGroup.LayoutParams.WRAP_CONTENT.toFloat(), buttonHeight)
        val adType = bean?.adProviderType
        var btnPath: String? = content?.getBtnPic() ?: ""
        // A button image from the bean is used only for OWN ads. Any other provider, or a null
        // bean or provider, overwrites it with the path from NativeAdManager.
        if (bean == null || adType == null || adType.index != AdProviderType.OWN.index) {
            // 非自有广告改用 NativeAdManager 中的按钮图片路径
            btnPath = NativeAdManager.getInstance().getUtmData(16, "btnPath")
        }
        val cropType = 1
        val loaderConfig = BBImageLoaderConfig.Builder()
        loaderConfig.setCropType(cropType)
        if (!btnPath.isNullOrBlank()) {
            logInfo("底部按钮，展示网络图片")
            iv.scaleType = ImageView.ScaleType.CENTER_INSIDE
            // Paths under "res/img/" are read from assets on this thread. Any other path is loaded
            // through BBImageLoader and falls back to the default button image on error.
            if (btnPath.startsWith("res/img/")) {
                iv.setImageBitmap(BitmapUtil.getBitmapFromAssets(btnPath))
            } else {
                loaderConfig.setErrorResId(R.drawable.adbase_pc_insert_bottom_btn)
                BBImageLoader.loadImage(iv, btnPath, loaderConfig.build(), null)
            }
        } else {
            iv.scaleType = ImageView.ScaleType.FIT_CENTER
            iv.setImageResource(R.drawable.adbase_pc_insert_bottom_btn)
            // Place type 16 hides only the default button. A configured button image is still
            // shown.
            if (placeType == 16) {
                iv.visibility = View.GONE
            }
        }
    }

}
