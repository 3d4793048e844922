/*
 * Renders the linear variant of the interstitial native ad on top of the shared base renderer. It
 * supplies the layout and the hooks that the base calls while showing an ad. The base's showNative
 * calls adaptAssetRatio, initExtraViews and initPageBg, and calls initNoAdBackground when there is
 * no asset. This class's own showNative runs the base first, then loads the main image and icon
 * into views of the inflated layout.
 */
package com.jalnoren.plugin.adbase.interstitial.render.native_

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.bean.AdCountBean
import com.jalnoren.plugin.adbase.rewardvideo.RewardNativeManager
import com.jalnoren.plugin.adbase.utils.ImageAdapter
import com.jalnoren.utils.UIUtil2
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean

/**
 * 插页线性广告渲染视图
 *
 * - 按素材尺寸设置广告容器宽高；无素材时隐藏背景容器。
 */
class InterstitialLinearNativeRender : InterstitialNativeRender() {

    /**
     * 适配广告资产比例区域（线性布局）。
     *
     * 按计算出的素材尺寸设置广告容器宽高。
     */
    override fun adaptAssetRatio(adNativeBean: AdNativeBean) {
        logInfo("adapterAdAssetRatio")
        val adAssetContainer = rootView?.findViewById<ViewGroup>(R.id.rl_ad_container)
        if (adAssetContainer == null) {
            logInfo("adapterAdAssetRatio adAssetContainer is null")
            return
        }
        // The existing layout params are edited in place and reassigned below, so the container is
        // laid out again with the new size.
        val params = adAssetContainer.layoutParams
        // 资源比例管理
        val adCountBean: AdCountBean =
            RewardNativeManager.calculateLlAssetSize(adNativeBean) ?: return
        // The bean's showCount is taken as the width and its clickCount as the height, and both
        // are written straight into the params.
        val assetWidth = adCountBean.showCount
        val assetHeight = adCountBean.clickCount
        logInfo("adapterAdAssetRatio assetWidth = $assetWidth, assetHeight = $assetHeight")

        params.width = assetWidth
        params.height = assetHeight
        adAssetContainer.layoutParams = params
    }

    /**
     * 初始化额外视图。
     *
     * 线性布局无额外视图。
     */
    override fun initExtraViews() {
    }

    /**
     * 初始化页面背景（线性布局）。
     *
     * 低端设备不显示背景图。
     */
    override fun initPageBg() {
        val ivPageBg = rootView?.findViewById<ImageView>(R.id.iv_page_bg)
        val llPageBgSimple = rootView?.findViewById<LinearLayout>(R.id.ll_page_bg_simple)
        if (ivPageBg == null || llPageBgSimple == null) {
            logInfo("initPageBg ivPageBg is null")
            return
        }
        // 低端设备不显示背景图
        if (!UIUtil2.isLowEndDevice()) {
            ivPageBg.visibility = View.VISIBLE
            llPageBgSimple.visibility = View.GONE
        }
    }

    /**
     * 显示原生广告视图（覆盖父类方法）
     *
     * @param native 广告对象
     * @param adContentResponse 广告内容响应
     * @param adContainer 广告容器
     * @param adLoadListener 广告加载监听器
     */
    override fun showNative(
        native: AdParam.Native?,
        adContentResponse: AdNativeBean,
        adContainer: ViewGroup?,
        adLoadListener: IBaseNativeViewListener?
    ) {
        // The base call runs first, so the countdown, action button and backgrounds are set up
        // before the images here are loaded.
        super.showNative(native, adContentResponse, adContainer, adLoadListener)

        val adContentBean = adContentResponse.content
        val ivAd = rootView?.findViewById<ImageView>(R.id.iv_ad)
        val ivAdIcon = rootView?.findViewById<ImageView>(R.id.iv_ad_icon)

        // Logging the bean is guarded, so an exception while building the message is only printed
        // and rendering continues.
        try {
            logInfo("showNative adNativeContentBean = $adContentBean")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (ivAd != null) {
            // The main image is loaded only for a non-null content known to have no video; a null
            // content yields null here and the view is left alone.
            if (adContentBean?.isHasVideo == false) {
                ivAd.visibility = View.VISIBLE
                ImageAdapter.loadFirstImage(ivAd, adContentBean.imgList, adLoadListener)
            }
        }
        if (ivAdIcon != null) {
            // A null or empty icon hides the icon view; otherwise the single icon URL is wrapped
            // in a list so the same first-image loader can be used.
            if (TextUtils.isEmpty(adContentBean?.icon)) {
                ivAdIcon.visibility = View.GONE
            } else {
                ImageAdapter.loadFirstImage(
                    ivAdIcon,
                    listOfNotNull(adContentBean?.icon),
                    adLoadListener
                )

                ivAdIcon.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 初始化无广告资源背景（线性布局）。
     *
     * 当广告无资源时，隐藏背景容器。
     */
    override fun initNoAdBackground() {
        val adContainer = rootView?.findViewById<ViewGroup>(R.id.rl_ad_bg_container)
        if (adContainer == null) {
            logInfo("initNoAdRes adContainer is null")
            return
        }
        // Only the background container is hidden; the asset container sized in adaptAssetRatio is
        // untouched.
        adContainer.visibility = View.GONE
    }

    /** 加载线性插页布局 */
    override fun getLayoutRes(): Int {
        return R.layout.adbase_native_interstitial_render_view_ll
    }

}
