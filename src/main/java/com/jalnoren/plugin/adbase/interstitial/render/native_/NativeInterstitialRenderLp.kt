/*
 * Renders a native ad inside an interstitial with the adbase_native_interstitial_render_view_lp
 * layout by overriding the hooks of InterstitialNativeRender. Each hook looks up its view in
 * rootView, and if the view is missing it logs and returns without changing anything.
 * adaptAssetRatio sizes the ad container and its background from
 * RewardNativeManager.calculateLlAssetSize. showNative lets the base class run first and then
 * fills in the main image and the icon from the ad content.
 */
package com.jalnoren.plugin.adbase.interstitial.render.native_

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.bean.AdCountBean as SizeBean
import com.jalnoren.plugin.adbase.rewardvideo.RewardNativeManager
import com.jalnoren.plugin.adbase.utils.ImageAdapter
import com.jalnoren.utils.UIUtil2
import com.taldavex.magina.autolayout.util.AutoLayoutCompat
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean

class NativeInterstitialRenderLp : InterstitialNativeRender(){
    override fun initExtraViews() {
    }
    override fun initPageBg() {
        var ivPageBg: ImageView? = rootView?.findViewById(R.id.iv_page_bg)
        if (ivPageBg == null) {
            logInfo("initPageBg ivPageBg is null")
            return
        }
        // The page background is shown only on devices not reported as low-end; on low-end devices
        // it keeps the visibility the layout gives it.
        if (!UIUtil2.isLowEndDevice()) {
            ivPageBg.visibility = View.VISIBLE
        }
    }
    override fun getLayoutRes(): Int {
        return R.layout.adbase_native_interstitial_render_view_lp
    }

    /**
     * GONE rather than INVISIBLE, so the background container also stops taking space;
     * adaptAssetRatio resizes this same view.
     */
    override fun initNoAdBackground() {
        var adContainer: ViewGroup? = rootView?.findViewById(R.id.rl_ad_bg_container)
        if (adContainer == null) {
            logInfo("initNoAdRes adContainer is null")
            return
        }
        adContainer.visibility = View.GONE
    }

    override fun adaptAssetRatio(adNativeBean: AdNativeBean) {
        logInfo("adapterAdAssetRatio")
        var adAssetContainer: ViewGroup? = rootView?.findViewById(R.id.rl_ad_container)
        var adAssetBgContainer: View? = rootView?.findViewById(R.id.rl_ad_bg_container)
        if (adAssetContainer == null || adAssetBgContainer == null) {
            logInfo("adapterAdAssetRatio adAssetContainer is null")
            return
        }
        var layoutParams: ViewGroup.LayoutParams = adAssetContainer.layoutParams
        var bgLayoutParams: ViewGroup.LayoutParams = adAssetBgContainer!!.layoutParams
        // A null size returns before any params change, so both containers keep their layout
        // sizes; showCount is read as width and clickCount as height.
        var sizeBean: SizeBean = RewardNativeManager.calculateLlAssetSize(adNativeBean) ?: return
        val assetWidth: Int = sizeBean.showCount
        val assetHeight: Int = sizeBean.clickCount
        AutoLayoutCompat.getUnitSize(608F)
        // Example: showCount 600 and clickCount 400 make the ad container 600 by 400, and the
        // background 600 wide with its height unchanged.
        layoutParams.width = assetWidth
        layoutParams.height = assetHeight
        // Setting the params back through the setter makes the view request a new layout pass.
        adAssetContainer.layoutParams = layoutParams
        bgLayoutParams.width = assetWidth
        adAssetBgContainer.layoutParams = bgLayoutParams
    }
    override fun showNative(
        nativeParam: AdParam.Native?,
        adNativeBean: AdNativeBean,
        group: ViewGroup?,
        listener: IBaseNativeViewListener?
    ) {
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
            // For video ads the image view is left as the layout has it; otherwise it is shown and
            // the whole image list goes to the loader along with the listener.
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
            // A null or empty icon hides the icon view; a present icon is wrapped in a one-element
            // list so the same loader can serve it.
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
