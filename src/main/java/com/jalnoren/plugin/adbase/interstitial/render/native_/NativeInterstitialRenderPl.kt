/*
 * Renders a native ad inside an interstitial with the adbase_native_interstitial_render_view_pl
 * layout by overriding the hooks of InterstitialNativeRender. Each hook looks up its view in
 * rootView, and if the view is missing it logs and returns. initExtraViews pushes the close row
 * and its placeholder down by the notch height reported by NotchScreenUtil. adaptAssetRatio sizes
 * the ad container from RewardNativeManager.calculatePlAssetSize. showNative runs the base class
 * first and then loads the main image and the icon from the ad content.
 */
package com.jalnoren.plugin.adbase.interstitial.render.native_

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.bean.AdCountBean as SizeBean
import com.jalnoren.plugin.adbase.rewardvideo.RewardNativeManager
import com.jalnoren.plugin.adbase.utils.ImageAdapter
import com.jalnoren.utils.UIUtil2
import com.taldavex.magina.autolayout.util.AutoLayoutCompat
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.utils.NotchScreenUtil

class NativeInterstitialRenderPl : InterstitialNativeRender(){
    override fun initExtraViews() {
        var llClose: LinearLayout? = rootView?.findViewById(R.id.ll_close)
        var llClosePlaceholder: LinearLayout? = rootView?.findViewById(R.id.ll_close_placeholder)
        // Without ll_close the placeholder is not adjusted either, because the method returns
        // here.
        if (llClose == null) {
            logInfo("initPageBg ivPageBg is null")
            return
        }
        var notchScreenHeight: Int = NotchScreenUtil.getNotchUnitSize(App.get().applicationContext)
        // The offset is applied only when a notch is reported (height above zero); otherwise both
        // rows keep their layout margins. The value passed is 20 plus the notch height in layout
        // units, so a notch of 30 gives 50.
        if (notchScreenHeight > 0) {
            // 修改设计图的物理像素,向下偏移到刘海屏以下
            AutoLayoutCompat
                .setRelativeSizeAndMarginsWithUnit(
                    llClose, 0F, 0F, 0F, (20 + notchScreenHeight).toFloat(),
                    40F, 0F, null
                )
            // The placeholder gets exactly the same values as the close row, so the two stay
            // aligned. It is optional, and a missing placeholder is simply skipped.
            llClosePlaceholder?.let {
                AutoLayoutCompat
                    .setRelativeSizeAndMarginsWithUnit(
                        it, 0F, 0F, 0F, (20 + notchScreenHeight).toFloat(),
                        40F, 0F, null
                    )
            }
        }
    }
    override fun initPageBg() {
        var ivPageBg: ImageView? = rootView?.findViewById(R.id.iv_page_bg)
        if (ivPageBg == null) {
            logInfo("initPageBg ivPageBg is null")
            return
        }
        // The page background is shown only on devices not reported as low-end.
        if (!UIUtil2.isLowEndDevice()) {
            ivPageBg.visibility = View.VISIBLE
        }
    }
    override fun getLayoutRes(): Int {
        return R.layout.adbase_native_interstitial_render_view_pl
    }

    override fun initNoAdBackground() {
        var adContainer: ViewGroup? = rootView?.findViewById(R.id.rl_ad_bg_container)
        if (adContainer == null) {
            logInfo("initNoAdRes adContainer is null")
            return
        }
        // GONE, so the background container also stops taking space in the layout.
        adContainer.visibility = View.GONE
    }

    override fun adaptAssetRatio(adNativeBean: AdNativeBean) {
        logInfo("adapterAdAssetRatio")
        var adAssetContainer: ViewGroup? = rootView?.findViewById(R.id.rl_ad_container)
        if (adAssetContainer == null) {
            logInfo("adapterAdAssetRatio adAssetContainer is null")
            return
        }
        var layoutParams: ViewGroup.LayoutParams = adAssetContainer.layoutParams
        // A null size logs and returns before the params change, leaving the container at its
        // layout size.
        var sizeBean: SizeBean = RewardNativeManager.calculatePlAssetSize(adNativeBean) ?: run {
            logInfo("adapterAdAssetRatio sizeBean is null")
            return
        }
        val assetWidth: Int = sizeBean.showCount
        val assetHeight: Int = sizeBean.clickCount
        logInfo("adapterAdAssetRatio assetWidth = $assetWidth, assetHeight = $assetHeight")
        // showCount becomes the width and clickCount the height; for example, 720 and 1280 give a
        // 720 by 1280 container. Only this container is resized, not the background container.
        layoutParams.width = assetWidth
        layoutParams.height = assetHeight
        // Setting the params back through the setter makes the view request a new layout pass.
        adAssetContainer.layoutParams = layoutParams
    }
    override fun showNative(
        nativeParam: AdParam.Native?,
        adNativeBean: AdNativeBean,
        group: ViewGroup?,
        listener: IBaseNativeViewListener?
    ) {
        // The image lookups come after super returns, so they read whatever rootView the base call
        // leaves.
        super.showNative(nativeParam, adNativeBean, group, listener)
        val adNativeContentBean = adNativeBean.content
        val imageView = rootView?.findViewById<ImageView>(R.id.iv_ad)
        val imageIconView = rootView?.findViewById<ImageView>(R.id.iv_ad_icon)
        try {
            logInfo("showNative adNativeContentBean = $adNativeContentBean")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (imageView != null) {
            // Video ads leave the image view untouched; otherwise it is shown and the full image
            // list is passed to the loader.
            if (!adNativeContentBean.isHasVideo) {
                imageView.visibility = View.VISIBLE
                ImageAdapter.loadFirstImage(
                    imageView,
                    adNativeContentBean.imgList,
                    listener
                )
            }
        }
        if (imageIconView != null) {
            // A null or empty icon hides the icon view; a present one is wrapped in a single-item
            // list for the shared loader.
            if (!TextUtils.isEmpty(adNativeContentBean.icon)) {
                val imageList = listOf(adNativeContentBean.icon)
                ImageAdapter.loadFirstImage(imageIconView, imageList, listener)
                imageIconView.visibility = View.VISIBLE
            } else {
                imageIconView.visibility = View.GONE
            }
        }
    }
}
