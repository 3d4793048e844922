/*
 * Renders an interstitial ad in the normal style, where layout waits on the loaded image.
 * getLayout inflates the binding, and showNative then starts the image load into adIv. When the
 * load succeeds, the image's size pair resizes the parent, sets up the bottom button and border,
 * and places the close button. When it fails, the error is logged and the ad is released through
 * InterstitialAdManager 50 ms later. mBinding is lateinit and assigned only in getLayout, so
 * getLayout must have run before any method that reads a bound view.
 */
package com.jalnoren.plugin.adbase.base

import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.databinding.AdbaseCommonInterstitialNormalTypeBinding
import com.jalnoren.plugin.adbase.interstitial.InterstitialAdManager
import com.jalnoren.utils.ResourceHelper
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd
import com.ralbetec.jalnoren.utils.HandlerUtil

/**
 * Description : 插屏-常规样式通用样式
 */
abstract class NormalTypeInterstitialAdView(private val ad: IBaseAd?) : NativeAdRenderer(ad) {

    // 只声明，延迟加载
    protected lateinit var mBinding: AdbaseCommonInterstitialNormalTypeBinding

    // 关闭广告方法
    private fun closeInterstitial() {
        // Takes no reference to this view; closing goes entirely through InterstitialAdManager.
        InterstitialAdManager.releaseAd()
    }

    // 图片加载异常时记录日志并延迟关闭广告
    private fun closeOnImageError(view: NormalTypeInterstitialAdView) {
        view.logInfo("图片加载异常 自动关闭广告")
        // The release is posted as a separate task 50 ms later instead of being called directly
        // inside the failure callback.
        HandlerUtil.postTaskDelay({ closeInterstitial() }, 50)
    }

    // 图片加载成功后根据尺寸调整布局
    private fun bindPairAndLayout(view: NormalTypeInterstitialAdView, bean: AdNativeBean?, pair: Pair<Int, Int>) {
        // The parent is resized from the image's size pair first. The border view then gets the
        // same pair, and the close button is laid out last.
        view.adjustParentSize(pair)
        // 设置底部部分状态
        val viewType = view.getViewType()
        val bottomIv = view.mBinding.bottomIv
        view.setupBottomButton(viewType, bean, bottomIv)
        // 设置边框状态
        val borderView = view.mBinding.borderView
        view.showBorderView(borderView, pair)
        // 关闭按钮
        view.layoutCloseView()
    }

    /**
     * 关闭按钮
     *
     */
    fun layoutCloseView() {
        val closeView = mBinding.closeView
        // The close view's scale uses the same side padding that sets its right inset just below.
        applyCloseViewScale(closeView, getSidePadding())
        // 变更显示位置
        // The right inset is minus half the side padding, so a padding of 40 gives -20.
        ResourceHelper.applyAutoLayout(closeView, 0f, 0f, RectF(0f, 0f, -getSidePadding() / 2f, 0f))
    }

    override fun adjustRootView(rootView: ViewGroup) {
        super.adjustRootView(rootView)
        logInfo("adapterUI")
    }

    override fun getClickViewList(): MutableList<View> {
        if (isFullScreenClickable()) {
            // With full-screen clicks on, the border view is clickable as well as the bottom
            // image; otherwise only the bottom image is.
            return mutableListOf(mBinding.borderView, mBinding.bottomIv)
        }
        return mutableListOf(mBinding.bottomIv)
    }

    override fun getCloseViewList(): MutableList<View> {
        return mutableListOf(mBinding.closeView)
    }

    override fun getLayout(): ViewGroup {
        // This is the only place mBinding is assigned; reading any bound view before this runs
        // throws UninitializedPropertyAccessException.
        mBinding = AdbaseCommonInterstitialNormalTypeBinding.inflate(LayoutInflater.from(App.get()))
        return mBinding.root
    }

    override fun getLogoView(): ImageView {
        return mBinding.adTipIv
    }

    override fun initRootViews(rootView: ViewGroup) {

    }

    override fun getRenderViewName(): String {
        return "常规"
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
        // 加载广告图片数据
        val adIv = mBinding.adIv
        // All layout work sits in the imageSize callback, so the bottom button, border and close
        // button are set up from the loaded image's size, while a load failure goes to
        // closeOnImageError.
        loadAdImage(adIv, bean, listener, imageSize = { pair -> bindPairAndLayout(this@NormalTypeInterstitialAdView, bean, pair) },
            onLoadFailed = {
                //图片加载异常
                closeOnImageError(this@NormalTypeInterstitialAdView)
            })
    }
}
