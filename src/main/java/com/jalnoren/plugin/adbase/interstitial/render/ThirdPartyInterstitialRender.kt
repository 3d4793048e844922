/*
 * Renders a native interstitial ad from a third-party provider into a fixed layout, handing the
 * base class the views to fill: image, title, body, advertiser, icon, media container,
 * call-to-action and close button. isRendered is set when rendering starts and checked on close,
 * so the hosting activity is finished once per render. showNative lets the base class fill the
 * views first, then loads the first image and the icon itself for non-video ads from providers
 * other than InMobi.
 */
package com.jalnoren.plugin.adbase.interstitial.render

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.base.AbstractNativeRenderView
import com.jalnoren.plugin.adbase.interstitial.InterstitialAdManager
import com.jalnoren.plugin.adbase.utils.ImageAdapter
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean

/**
 * @desc 第三方插屏渲染
 */
class ThirdPartyInterstitialRender : AbstractNativeRenderView() {

    override fun getLayoutRes(): Int = R.layout.adbase_native_interstitial_render_view

    /**
     * The same value 21 appears in WeMediaInterstitialRender as its placement config key and
     * callback key.
     */
    override fun getViewType(): Int = 21

    override fun getRenderViewName() = "第三方广告"

    override fun initRootViews(rootView: ViewGroup) {

    }

    override fun onActivityClose(activity: Activity?) {
        // Clearing the flag before finishing means a second close call does nothing until
        // onRenderStart sets it again.
        if (isRendered) {
            isRendered = false
            activity?.finish()
        }
    }

    override fun onActivityCreate(activity: Activity?) {

    }

    override fun adjustRootView(rootView: ViewGroup) {
        logInfo("adapterUI")
    }

    override fun getImageViewList(): MutableList<ImageView?> {
        // The non-null assertion means a layout without iv_ad throws here instead of returning an
        // empty list.
        return arrayListOf<ImageView?>(rootView.findViewById<ImageView>(R.id.iv_ad)!!)
    }

    override fun getLogoView(): ImageView? {
        return null
    }

    override fun getTitleView(): TextView? {
        return rootView?.findViewById(R.id.ad_headline);
    }

    override fun getDescView(): TextView? {
        return rootView?.findViewById(R.id.ad_body);
    }

    override fun getSourceView(): TextView? {
        return rootView?.findViewById(R.id.ad_advertiser)
    }

    override fun getIconView(): ImageView? {
        return rootView?.findViewById(R.id.ad_app_icon);
    }

    override fun getVideoLayout(): ViewGroup? {
        return rootView?.findViewById(R.id.ad_media);
    }

    override fun getCloseViewList(): List<View?> {
        return arrayListOf<View?>(rootView?.findViewById<View>(R.id.iv_close)!!)
    }

    override fun getCreativeView(): View? {
        return rootView.findViewById(R.id.ad_call_to_action)
    }

    /**
     * Reports whatever position InterstitialAdManager currently holds, the same value the WeMedia
     * render logs with.
     */
    override fun getAdPosition(): String {
        return InterstitialAdManager.getPosition();
    }

    override fun onRootViewCreate(group: ViewGroup?) {
        super.onRootViewCreate(group)
    }

    override fun onRenderStart() {
        isRendered = true
    }

    override fun showNative(
        nativeParam: AdParam.Native?,
        adNativeBean: AdNativeBean,
        group: ViewGroup?,
        listener: IBaseNativeViewListener?
    ) {
        super.showNative(nativeParam, adNativeBean, group, listener)
        val nativeContentBean = adNativeBean.content;
        // 下面的图片处理逻辑跳过 InMobi 广告和视频广告
        if (adNativeBean.adProviderType != AdProviderType.INMOBI && nativeContentBean != null && !nativeContentBean.isHasVideo) {
            val imageView = rootView?.findViewById<ImageView>(R.id.iv_ad)
            val iconView = rootView?.findViewById<ImageView>(R.id.ad_app_icon)
            // A failure while building the log text from the bean is caught here so that image
            // loading below still runs.
            try {
                logInfo("showNative adNativeContentBean = $nativeContentBean")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (imageView != null) {
                imageView.visibility = View.VISIBLE
                // Only the first entry of imgList is loaded, and listener is passed on to
                // ImageAdapter.
                ImageAdapter.loadFirstImage(imageView, nativeContentBean.imgList, listener)
            }
            if (iconView != null) {
                // The single icon is wrapped in a one-element list so the same first-image loader
                // can be reused.
                ImageAdapter.loadFirstImage(iconView, listOf(nativeContentBean.icon), listener)
            }
        }
    }
}
