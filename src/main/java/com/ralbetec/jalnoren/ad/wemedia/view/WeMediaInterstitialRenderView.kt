/*
 * Renders a self-media interstitial ad from an AdNativeBean, choosing a portrait or landscape
 * layout in getLayoutRes. onRootViewCreate binds that layout's views into lateinit fields, which
 * the click, close and image list methods return, so those methods depend on binding happening
 * first. showNative sets an action label based on device orientation and on whether the content
 * carries a marketTag. It then fills the tip area, loads the first image into the icon and
 * attaches the click callback. A null bean or null content is reported through onAdRenderFail.
 */
package com.ralbetec.jalnoren.ad.wemedia.view

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BBAdPlatform
import com.ralbetec.jalnoren.ad.core.CoreErrorCode
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.wemedia.R

/**
 * 自媒体平台（插屏）
 */
@SuppressLint("ViewConstructor")
class WeMediaInterstitialRenderView(private val mPlacementId: String) :
    BaseWeMediaRenderView(mPlacementId) {

    private lateinit var parentRl: RelativeLayout
    private lateinit var ivIcon: ImageView
    private lateinit var ivClose: ImageView
    private lateinit var rlAction: RelativeLayout
    private lateinit var tvAction: TextView
    private lateinit var rlTips: RelativeLayout
    private lateinit var tvTips: TextView

    /**
     * When interstitialFullViewClick is set, the whole parent layout is clickable. Otherwise only
     * the action area is.
     */
    override fun getClickViewList(): MutableList<View> {
        return mutableListOf<View>().apply {
            if (currentPlacementConfig.interstitialFullViewClick) {
                add(parentRl)
            } else {
                add(rlAction)
            }
        }
    }

    /**
     * The close icon is the only view returned for closing the ad.
     */
    override fun getCloseViewList(): MutableList<View> {
        return mutableListOf<View>().apply {
            add(ivClose)
        }
    }

    override fun getImageViewList(): List<ImageView>? {
        return listOfNotNull(ivIcon)
    }

    /**
     * For example, isLandscape true selects the landscape layout and false selects the portrait
     * one.
     */
    override fun getLayoutRes(isLandscape: Boolean): Int {
        return if (isLandscape) {
            R.layout.ad_wemedia_native_interstitial_landscape
        } else {
            R.layout.ad_wemedia_native_interstitial_portrait
        }
    }

    override fun onRootViewCreate(rootView: ViewGroup) {
        super.onRootViewCreate(rootView)
        this.parentRl = rootView.findViewById<RelativeLayout>(R.id.rl_parent)
        this.ivIcon = rootView.findViewById<ImageView>(R.id.iv_icon)
        this.ivClose = rootView.findViewById<ImageView>(R.id.iv_close)
        this.rlAction = rootView.findViewById<RelativeLayout>(R.id.rl_action)
        this.tvAction = rootView.findViewById<TextView>(R.id.tv_action)
        this.rlTips = rootView.findViewById<RelativeLayout>(R.id.rl_tips)
        this.tvTips = rootView.findViewById<TextView>(R.id.tv_tips)
    }

    override fun showNative(
        n: AdParam.Native?,
        bean: AdNativeBean?,
        container: ViewGroup,
        listener: IBaseNativeViewListener?
    ) {
        super.showNative(n, bean, container, listener)
        if (bean == null) {
            listener?.onAdRenderFail(
                CoreErrorCode.dataIsNull,
                CoreErrorCode.getErrorMessage(CoreErrorCode.dataIsNull)
            )
            return
        }
        val contentBean = bean.content
        if (contentBean != null) {
            // A null or empty marketTag gives the plain download label in both orientations. A
            // non-empty one gives an app-market label, with longer wording in portrait.
            val marketTag = contentBean.weMediaMap?.get("marketTag")?.toString()
            // Orientation is read from the platform context's current configuration, not from the
            // isLandscape flag passed to getLayoutRes, so the label and the layout are decided
            // separately.
            val isPortrait =
                BBAdPlatform.getInstance().context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
            if (isPortrait) {
                if (marketTag.isNullOrEmpty()) {
                    tvAction.text = "点击下载"
                } else {
                    tvAction.text = "点击跳转应用市场详情页"
                }
            } else {
                if (marketTag.isNullOrEmpty()) {
                    tvAction.text = "点击下载"
                } else {
                    tvAction.text = "点击跳转应用市场"
                }
            }
            adTipStatus(rlTips, tvTips)
            // The first imgList entry is cast to String and loaded as a bitmap. The default
            // drawable is used both while loading and on error.
            Glide.with(container.context)
                .asBitmap()
                .load(contentBean.imgList[0] as String)
                .placeholder(R.drawable.ad_adimage_default)
                .error(R.drawable.ad_adimage_default)
                .into(ivIcon)
            // This line runs only when content was present, so the callback goes onto the same
            // content object that was just rendered.
            contentBean.weMediaClickCallback = getWeMediaClickCallback()
        } else {
            listener?.onAdRenderFail(
                CoreErrorCode.dataIsNull,
                CoreErrorCode.getErrorMessage(CoreErrorCode.dataIsNull)
            )
        }
    }
}
