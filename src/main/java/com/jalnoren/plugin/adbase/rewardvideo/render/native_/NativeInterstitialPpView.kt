/*
 * Renders a native interstitial ad into its own layout, overriding the same RewardBaseNativeView
 * hooks. initSubViews moves the ll_close container down when a notch is reported.
 * initPageBackground reveals the page background except on low-end devices. showNative calls the
 * base class before binding the main image for non-video content and the icon. adaptAssetRatio
 * applies the width and height from RewardNativeManager.calculatePpAssetSize to the ad container,
 * and a missing view or size is logged and the step returns.
 */
package com.jalnoren.plugin.adbase.rewardvideo.render.native_

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.rewardvideo.RewardNativeManager
import com.jalnoren.plugin.adbase.utils.ImageAdapter
import com.jalnoren.utils.UIUtil2
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.utils.NotchScreenUtil
import com.taldavex.magina.autolayout.util.AutoLayoutCompat

class NativeInterstitialPpView : RewardBaseNativeView() {

    override fun initSubViews() {
        //刘海屏时下移ll_close
        val llCloseContainer = rootView?.findViewById<LinearLayout?>(R.id.ll_close)
        if (llCloseContainer == null) {
            logInfo("initPageBg ivPageBg is null")
            return
        }
        // The notch size is used as-is in the unit-based AutoLayoutCompat call below, with no
        // conversion to pixels here.
        val navbarHeight = NotchScreenUtil.getNotchUnitSize(App.getInstance().applicationContext)
        // A notch size of 0 or less keeps the layout placement of ll_close. A positive one, such
        // as 50, passes 70 (size plus 20) together with 40, and the remaining arguments stay 0 and
        // null.
        if (navbarHeight > 0) {
            AutoLayoutCompat.setRelativeSizeAndMarginsWithUnit(llCloseContainer, 0f, 0f, 0f,(navbarHeight+20).toFloat(), 40f, 0f,null)
        }
    }

    override fun getLayoutRes(): Int = R.layout.adbase_native_interstitial_render_view_pp

    override fun initPageBackground() {
        val ivPageBg = rootView?.findViewById<ImageView?>(R.id.iv_page_bg)
        if (ivPageBg == null) {
            logInfo("initPageBg ivPageBg is null")
            return
        }
        // On low-end devices this branch does nothing, so the background keeps the visibility set
        // in the layout.
        if (UIUtil2.isLowEndDevice()) {//低配手机不显示背景
        } else {
            ivPageBg.visibility = View.VISIBLE
        }
    }

    override fun showNative(nativeParam: AdParam.Native?, adNativeBean: AdNativeBean, group: ViewGroup?, listener: IBaseNativeViewListener?) {
        // The base implementation runs first, before the image and icon lookups on rootView.
        super.showNative(nativeParam, adNativeBean, group, listener)
        val adNativeContentBean = adNativeBean.content
        val adImageView = rootView?.findViewById<ImageView>(R.id.iv_ad)
        val adIconView = rootView?.findViewById<ImageView>(R.id.iv_ad_icon)
        // A failure while turning the content bean into log text is caught, so binding still
        // continues.
        try {
            logInfo("showNative adNativeContentBean = $adNativeContentBean")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Only non-video content shows iv_ad, loading it from the content's imgList with the same
        // listener.
        if (adImageView != null && !adNativeContentBean.isHasVideo) {//广告图片
            adImageView.visibility = View.VISIBLE
            ImageAdapter.loadFirstImage(adImageView, adNativeContentBean.imgList, listener)
        }
        if (adIconView != null) {//广告图标
            // With no icon string the icon view is hidden; otherwise its URL is wrapped in a list,
            // loaded, and the view shown.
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
        // If rl_ad_container is absent, only a log line is written and no size changes.
        if (adAssetContainer == null) {
            logInfo("adapterAdAssetRatio adAssetContainer is null")
            return
        }
        val layoutParams = adAssetContainer.layoutParams
        val sizeBean = RewardNativeManager.calculatePpAssetSize(adNativeBean)
        if (sizeBean == null) {
            logInfo("adapterAdAssetRatio sizeBean is null")
            return
        }
        // Width and height come from the bean's showCount and clickCount. A null bean from
        // calculatePpAssetSize leaves the container as laid out.
        val assetWidth = sizeBean.showCount
        val assetHeight = sizeBean.clickCount
        logInfo("adapterAdAssetRatio assetWidth = $assetWidth, assetHeight = $assetHeight")
        layoutParams.width = assetWidth
        layoutParams.height = assetHeight
        // Setting layoutParams again makes the container re-measure with the new width and height.
        adAssetContainer.layoutParams = layoutParams
    }
}
