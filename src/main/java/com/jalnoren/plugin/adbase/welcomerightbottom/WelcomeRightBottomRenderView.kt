/*
 * Draws the welcome-screen bottom-right ad as one image plus a logo, and adIv serves as both the
 * image target and the only click target. onRootViewCreate binds the lateinit views, so the base
 * class must call it before the getters. Otherwise the getters throw
 * UninitializedPropertyAccessException.
 */
package com.jalnoren.plugin.adbase.welcomerightbottom

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.jalnoren.plugin.adbase.R
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.taldavex.magina.autolayout.util.AutoLayoutCompat

/**
 * 开屏右下角自媒体广告样式view
 */
class WelcomeRightBottomRenderView : BaseNativeView() {

    override fun getImageViewList(): MutableList<ImageView> {
        return mutableListOf(adIv)
    }

    override fun getClickViewList(): MutableList<View> {
        return mutableListOf(adIv)
    }

    override fun getLogoView(): ImageView = adTipIv

    override fun getLogoRes(): Int = R.drawable.adbase_wemedia_welcome_adtip

    override fun getLayoutRes(): Int = R.layout.adbase_welcome_right_bottom_render_view

    /**
     * If rootView is null these stay unset, and any later access throws.
     */
    private lateinit var adIv: ImageView
    private lateinit var adTipIv: ImageView

    override fun onRootViewCreate(rootView: ViewGroup?) {
        super.onRootViewCreate(rootView)
        if (rootView != null) {
            adIv = rootView.findViewById(R.id.adIv)
            adTipIv = rootView.findViewById(R.id.adTipIv)
        }
    }

    override fun showNative(
        nativeOption: AdParam.Native?,
        adNativeBean: AdNativeBean?,
        rootView: ViewGroup?,
        listener: IBaseNativeViewListener?
    ) {
        super.showNative(nativeOption, adNativeBean, rootView, listener)
        // This runs after super so the base setup is done; both the image and the root are fixed
        // at 400 by 400 AutoLayoutCompat units.
        AutoLayoutCompat.setFrameSizeWithUnit(adIv,400F,400F)
        if (this.rootView != null) {
            AutoLayoutCompat.setFrameSizeWithUnit(this.rootView!!,400F,400F)
        }
    }


}
