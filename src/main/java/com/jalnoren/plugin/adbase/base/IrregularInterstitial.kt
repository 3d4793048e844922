/*
 * Renders an interstitial ad as a single irregular-shaped image with a bottom button and a close
 * button. `getLayout` must create `binding` before `showNative` or any getter touches it. Once the
 * image loads, its bitmap size drives the parent sizing, the bottom button and the close button
 * placement in that order.
 */
package com.jalnoren.plugin.adbase.base

import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.databinding.AdbaseCommonInterstitialIrregularTypeBinding
import com.jalnoren.utils.ResourceHelper
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd

/**
 * 插屏广告渲染基类（不规则异形图）。
 */
abstract class IrregularInterstitial(private var ad: IBaseAd?) : NativeAdRenderer(ad) {

    protected lateinit var binding: AdbaseCommonInterstitialIrregularTypeBinding

    override fun getRenderViewName(): String = "异形图"

    override fun showNative(
        nativeParam: AdParam.Native?,
        bean: AdNativeBean?,
        group: ViewGroup?,
        listener: IBaseNativeViewListener?
    ) {
        super.showNative(nativeParam, bean, group, listener)
        // Everything that depends on the bitmap size waits for this callback rather than running
        // straight after `super.showNative`.
        loadAdImageWithCallback(binding.adIv, bean, listener) { bitmapSize ->
            adjustParentSize(bitmapSize)
            setupBottomButton(getViewType(), bean, binding.bottomIv)
            setupCloseView()
        }
    }

    /**
     * 关闭按钮：按 sidePadding 缩放，并水平偏移 sidePadding / 2。
     */
    private fun setupCloseView() {
        // For example, with a side padding of 40 the close view is scaled by 40 and shifted by a
        // rect whose right value is −20.
        applyCloseViewScale(binding.closeView, getSidePadding())
        ResourceHelper.applyAutoLayout(binding.closeView, 0f, 0f,
            RectF(0f, 0f, -getSidePadding() / 2f, 0f))
    }

    override fun getLayout(): ViewGroup {
        binding = AdbaseCommonInterstitialIrregularTypeBinding.inflate(LayoutInflater.from(App.get()))
        return binding.root
    }

    override fun adjustRootView(rootView: ViewGroup) {
        super.adjustRootView(rootView)
        logInfo("adapterUI")
    }

    override fun initRootViews(rootView: ViewGroup) {}

    override fun getLogoView(): ImageView? = binding.adTipIv

    override fun getCloseViewList(): List<View> = mutableListOf(binding.closeView)

    /**
     * The image itself is clickable only when full-screen clicks are enabled; the bottom button
     * always is.
     */
    override fun getClickViewList(): List<View> {
        return if (isFullScreenClickable()) {
            mutableListOf(binding.adIv, binding.bottomIv)
        } else {
            mutableListOf(binding.bottomIv)
        }
    }

}
