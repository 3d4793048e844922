/*
 * Renders a native interstitial ad into the layout returned by getLayoutRes by overriding
 * RewardBaseNativeView hooks. showNative lets the base class run first. It then fills the main
 * image, only for non-video content, and the icon from the ad's content bean. adaptAssetRatio
 * sizes the ad container from RewardNativeManager.calculateLpAssetSize and may narrow a separate
 * background container to match. Each step finds its view in rootView, and logs and returns or
 * skips when a view or size is missing.
 */
package com.jalnoren.plugin.adbase.rewardvideo.render.native_

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.rewardvideo.RewardNativeManager
import com.jalnoren.plugin.adbase.utils.ImageAdapter
import com.jalnoren.utils.UIUtil2
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.taldavex.magina.autolayout.util.AutoLayoutCompat

class NativeInterstitialLpView : RewardBaseNativeView() {
    override fun initSubViews() {}
    override fun getLayoutRes(): Int = R.layout.adbase_native_interstitial_render_view_lp

    override fun initPageBackground() {
        val ivPageBg = rootView?.findViewById<ImageView?>(R.id.iv_page_bg)
        if (ivPageBg == null) {
            logInfo("initPageBg ivPageBg is null")
            return
        }
        // The empty branch leaves the background at its layout visibility; only other devices have
        // it set to VISIBLE.
        if (UIUtil2.isLowEndDevice()) {//低配手机不显示背景
        } else {
            ivPageBg.visibility = View.VISIBLE
        }
    }

    override fun showNative(nativeParam: AdParam.Native?, adNativeBean: AdNativeBean, group: ViewGroup?, listener: IBaseNativeViewListener?) {
        // super runs first, so base-class setup on the same rootView finishes before the image and
        // icon are bound.
        super.showNative(nativeParam, adNativeBean, group, listener)
        val adNativeContentBean = adNativeBean.content
        val adImageView = rootView?.findViewById<ImageView>(R.id.iv_ad)
        val adIconView = rootView?.findViewById<ImageView>(R.id.iv_ad_icon)
        // Building this string calls the content bean's toString; the catch keeps a failure there
        // from stopping the binding below.
        try {
            logInfo("showNative adNativeContentBean = $adNativeContentBean")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // For video content iv_ad keeps its layout visibility; otherwise the whole imgList goes to
        // ImageAdapter.loadFirstImage with the listener.
        if (adImageView != null && !adNativeContentBean.isHasVideo) {//广告图片
            adImageView.visibility = View.VISIBLE
            ImageAdapter.loadFirstImage(adImageView, adNativeContentBean.imgList, listener)
        }
        if (adIconView != null) {//广告图标
            // A null or empty icon hides the view; otherwise the single URL is wrapped in a
            // one-element list to fit loadFirstImage.
            if (TextUtils.isEmpty(adNativeContentBean.icon)) {
                adIconView.visibility = View.GONE
            } else {
                ImageAdapter.loadFirstImage(adIconView, listOf(adNativeContentBean.icon), listener)
                adIconView.visibility = View.VISIBLE
            }
        }
    }

    override fun adaptAssetRatio(adNativeBean: AdNativeBean) {
        logInfo("adapterAdAssetRatio")
        val adAssetContainer = rootView?.findViewById<ViewGroup?>(R.id.rl_ad_container)
        val adAssetBgContainer = rootView?.findViewById<View>(R.id.rl_ad_bg_container)
        // Both containers are required; if either is missing, nothing is resized.
        if (adAssetContainer == null || adAssetBgContainer == null) {
            logInfo("adapterAdAssetRatio adAssetContainer is null")
            return
        }
        var layoutParams = adAssetContainer.layoutParams
        var bgLayoutParams = adAssetBgContainer.layoutParams
        val sizeBean = RewardNativeManager.calculateLpAssetSize(adNativeBean)
        if (sizeBean == null) {
            logInfo("adapterAdAssetRatio sizeBean is null")
            return
        }
        // showCount and clickCount of the returned bean are used directly as the asset's width and
        // height in layout params.
        val assetWidth = sizeBean.showCount
        val assetHeight = sizeBean.clickCount
        logInfo("adapterAdAssetRatio assetWidth = $assetWidth, assetHeight = $assetHeight")
        val screenWidth = AutoLayoutCompat.unitToPx(608f)
        layoutParams.width = assetWidth
        layoutParams.height = assetHeight
        adAssetContainer.layoutParams = layoutParams
        // The background is narrowed only when the asset is narrower than 608 units converted by
        // AutoLayoutCompat.unitToPx. For example, if that gives 1080 px, an 800 px asset sets the
        // background width to 800, while a 1200 px asset leaves its layout width. The background's
        // height is never changed.
        if (assetWidth < screenWidth) {//设置背景
            bgLayoutParams.width = assetWidth
            adAssetBgContainer.layoutParams = bgLayoutParams
        }
    }
}
