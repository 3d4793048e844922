/*
 * Renders an interstitial ad in the text-above-image style, filling a fixed layout without waiting
 * for the image. After the parent's showNative, views are filled in order. The close view gets a
 * fixed scale, and the title bar is shown or hidden, shifting bgView. The description is set or
 * its layout adjusted, and the bottom button is configured. Then the image load starts and the
 * listener is notified with 1. The image is loaded through BBImageLoader with the default
 * background as both error and placeholder drawable. mBinding is lateinit and assigned only in
 * getLayout, which must run before showNative reads it.
 */
package com.jalnoren.plugin.adbase.base

import android.graphics.RectF
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.databinding.AdbaseCommonInterstitialTextImageTypeBinding
import com.jalnoren.utils.ResourceHelper
import com.jalnoren.utils.UIUtil2
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd
import com.ralbetec.jalnoren.baseservice.imageloader.BBImageLoader
import com.ralbetec.jalnoren.baseservice.imageloader.BBImageLoaderConfig

/**
 * Description : 插屏-上文下图样式
 */
abstract class TextImageInterstitialAdView(private val ad: IBaseAd?) : NativeAdRenderer(ad) {

    // 只声明，延迟加载
    protected lateinit var mBinding: AdbaseCommonInterstitialTextImageTypeBinding

    private fun setButtonText(bean: AdNativeBean?) {
        // Only an invokeTypeCode equal to "NoOperate" hides the bottom bar; a null bean or content
        // fails the comparison, so the bar is shown.
        if (TextUtils.equals(bean?.content?.invokeTypeCode, "NoOperate")) {
            logInfo("底部按钮，不展示")
            mBinding.bottomView.visibility = View.GONE
        } else {
            mBinding.bottomView.visibility = View.VISIBLE
            // Null or empty btnText falls back to the learn_more string; for example, btnText ""
            // shows that string.
            mBinding.bottomTv.text =
                bean?.content?.btnText.takeIf { !it.isNullOrEmpty() }
                    ?: UIUtil2.getStringById(R.string.learn_more)
        }
    }

    /**
     * 加载广告图片
     *
     * @param bean 广告内容
     */
    private fun loadImage(bean: AdNativeBean?, listener: IBaseNativeViewListener?) {
        // Only the first URL is used. A null or empty list gives null, and then no load is
        // started.
        val imgUrl = bean?.content?.imgList?.takeIf { it.isNotEmpty() }?.get(0)
        if (!TextUtils.isEmpty(imgUrl)) {
            // Error and placeholder both come from the overridable getErrorRes and
            // getPlaceholderRes, which here return the same drawable.
            var loaderConfig = BBImageLoaderConfig.Builder()
                .setErrorResId(getErrorRes())
                .setPlaceHolderResId(getPlaceholderRes())
                .setCropType(1)
                .build()
            BBImageLoader.loadImage(
                mBinding.adIv, imgUrl,
                loaderConfig
            )
        }
    }

    override fun adjustRootView(rootView: ViewGroup) {
        super.adjustRootView(rootView)
        logInfo("adapterUI")
    }

    override fun getClickViewList(): MutableList<View> {
        if (isFullScreenClickable()) {
            // Full-screen clicks add the ad image itself to the bottom bar as a click target.
            return mutableListOf(mBinding.adIv, mBinding.bottomView)
        }
        return mutableListOf(mBinding.bottomView)
    }

    override fun getCloseViewList(): MutableList<View> {
        return mutableListOf(mBinding.closeView)
    }

    override fun getLayout(): ViewGroup {
        mBinding = AdbaseCommonInterstitialTextImageTypeBinding.inflate(LayoutInflater.from(App.get()))
        return mBinding.root
    }

    override fun getLogoView(): ImageView {
        return mBinding.adTipIv
    }

    override fun initRootViews(rootView: ViewGroup) {

    }

    override fun getRenderViewName(): String {
        return "上文下图"
    }


    override fun getErrorRes(): Int {
        return R.drawable.adbase_pc_insert_default_bg
    }

    override fun getPlaceholderRes(): Int {
        return R.drawable.adbase_pc_insert_default_bg
    }

    override fun showNative(
        nativeParam: AdParam.Native?,
        bean: AdNativeBean?,
        viewGroup: ViewGroup?,
        listener: IBaseNativeViewListener?
    ) {
        super.showNative(nativeParam, bean, viewGroup, listener)
        var content = bean?.content
        // 设置内容
        //关闭按钮
        val closeView = mBinding.closeView
        // The scale here is a fixed 102, whereas the normal style derives it from the side
        // padding.
        applyCloseViewScale(closeView, 102f)

        // 标题
        if (!content?.title.isNullOrEmpty()) {
            mBinding.titleTv.text = content?.title.takeIf { !it.isNullOrEmpty() }.let { it }
            mBinding.titleView.visibility = View.VISIBLE
            // 变更广告区域
            val bgView = mBinding.bgView
            // With a title, bgView gets a top offset of 38 so the ad area sits below the visible
            // title bar.
            ResourceHelper.applyAutoLayout(
                bgView,
                0f,
                0f,
                RectF(0f, 38f, 0f, 0f)
            )
        } else {
            mBinding.titleView.visibility = View.GONE
            // 变更广告区域
            val bgView = mBinding.bgView
            // Without a title, all four offsets are zero, so the ad area takes the hidden title
            // bar's space.
            ResourceHelper.applyAutoLayout(
                bgView,
                0f,
                0f,
                RectF(0f, 0f, 0f, 0f)
            )
        }
        // 子标题
        if (!content?.description.isNullOrEmpty()) {
            mBinding.desTv.text = content?.description.takeIf { !it.isNullOrEmpty() } ?: ""
        } else {
            // 变更描述区域
            val desTv = mBinding.desTv
            // With no description, no text is set; instead desTv's auto layout is applied with 21
            // as its third argument.
            ResourceHelper.applyAutoLayout(
                desTv,
                0f,
                21f
            )
        }
        // 底部按钮
        setButtonText(bean)
        // 广告图片
        loadImage(bean, listener)
        // This runs once all views are filled in. It does not wait for the image, since loadImage
        // passes no callback to the loader.
        listener?.onEventCallBack(1)
    }
}
