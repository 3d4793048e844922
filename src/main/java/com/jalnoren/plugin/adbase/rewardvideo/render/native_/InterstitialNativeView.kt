/*
 * Fills the interstitial native layout, which shows a small icon, title, description and large
 * image. It relies on the base class's showNative, which starts the countdown and calls
 * adaptAssetRatio, initSubViews and initPageBackground first. After that, it loads the first ad
 * image unless the creative has video, and shows the icon only when an icon URL is present.
 * adaptAssetRatio sizes the asset container from RewardNativeManager's result, and
 * initPageBackground switches to the image background on devices that are not low-end.
 */
package com.jalnoren.plugin.adbase.rewardvideo.render.native_

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.rewardvideo.RewardNativeManager
import com.jalnoren.plugin.adbase.utils.ImageAdapter
import com.jalnoren.utils.UIUtil2
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean

/**
 * 广告原生渲染
 * 小 icon + 标题 + 描述 + 大图
 */
class InterstitialNativeView : RewardBaseNativeView() {

    override fun getLayoutRes(): Int {
        return R.layout.adbase_native_interstitial_render_view_ll
    }

    override fun initSubViews() {

    }

    override fun showNative(
        nativeParam: AdParam.Native?,
        adNativeBean: AdNativeBean,
        container: ViewGroup?,
        callBack: IBaseNativeViewListener?
    ) {
        // The base call runs first, so the countdown, asset sizing, action button and backgrounds
        // are already in place when the images below are loaded.
        super.showNative(nativeParam, adNativeBean, container, callBack)
        val adNativeContentBean = adNativeBean.content
        val ivAd = rootView?.findViewById<ImageView>(R.id.iv_ad)
        val ivAdIcon = rootView?.findViewById<ImageView>(R.id.iv_ad_icon)
        //加载广告图片
        try {
            logInfo("showNative adNativeContentBean = $adNativeContentBean")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Video creatives skip the static image, so the image view keeps the visibility the layout
        // gives it.
        if (ivAd != null && !adNativeContentBean.isHasVideo) {
            ivAd.visibility = View.VISIBLE
            ImageAdapter.loadFirstImage(
                ivAd,
                adNativeContentBean.imgList,
                callBack
            )
        }
        if (ivAdIcon != null) {
            val iconUrl: String? = adNativeContentBean.icon
            // A null or empty icon URL hides the icon view, so no blank icon slot is left.
            if (TextUtils.isEmpty(iconUrl)) {
                ivAdIcon.visibility = View.GONE
            } else {
                // loadFirstImage takes a list, so the single icon URL is wrapped in a one-element
                // list.
                val iconList = listOf(adNativeContentBean.icon)
                ImageAdapter.loadFirstImage(ivAdIcon, iconList, callBack)
                ivAdIcon.visibility = View.VISIBLE
            }
        }
    }

    override fun adaptAssetRatio(adNativeBean: AdNativeBean) {
        logInfo("adapterAdAssetRatio")
        val adAssetContainer = rootView?.findViewById<ViewGroup>(R.id.rl_ad_container)
        if (adAssetContainer == null) {
            logInfo("adapterAdAssetRatio adAssetContainer is null")
            return
        }
        val layoutParams = adAssetContainer.layoutParams
        // The returned bean's getShowCount and getClickCount values become the container's width
        // and height; a null result leaves the container's existing layout size untouched.
        val adAssetBean = RewardNativeManager.calculateLlAssetSize(adNativeBean)
        if (adAssetBean != null) {
            val adAssetContainerWidth: Int = adAssetBean.getShowCount()
            val adAssetContainerHeight: Int = adAssetBean.getClickCount()
            logInfo("adapterAdAssetRatio assetWidth = $adAssetContainerWidth, assetHeight = $adAssetContainerHeight")
            layoutParams.width = adAssetContainerWidth
            layoutParams.height = adAssetContainerHeight
            adAssetContainer.layoutParams = layoutParams
        }
    }

    /**
     * 初始化主页面背景占位
     */
    override fun initPageBackground() {
        val ivPageBg = rootView?.findViewById<ImageView>(R.id.iv_page_bg)
        val llPageBgSimple = rootView?.findViewById<LinearLayout>(R.id.ll_page_bg_simple)
        if (ivPageBg == null || llPageBgSimple == null) {
            logInfo("initPageBg ivPageBg is null")
            return
        }
        // On low-end devices both views keep their layout defaults, so the simple background
        // stays.
        if (!UIUtil2.isLowEndDevice()) {
            //高配手机出现背景
            ivPageBg.visibility = View.VISIBLE
            llPageBgSimple.visibility = View.GONE
        }
    }

}
