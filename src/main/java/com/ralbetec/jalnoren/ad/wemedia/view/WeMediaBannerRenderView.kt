/*
 * Renders a self-media banner ad from an AdNativeBean into one fixed banner layout.
 * onRootViewCreate binds views from the inflated root into lateinit fields. getClickViewList and
 * getImageViewList return those bound views, so they can only run after that binding. showNative
 * fills the title, description, action label and tip area, then loads the first image into the
 * icon. A missing bean, content or image URL is reported through onAdRenderFail.
 */
package com.ralbetec.jalnoren.ad.wemedia.view

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.CoreErrorCode
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig
import com.ralbetec.jalnoren.ad.wemedia.R

/**
 * 自媒体平台（Banner）
 */
@SuppressLint("ViewConstructor")
class WeMediaBannerRenderView(private val mPlacementId: String) :
    BaseWeMediaRenderView(mPlacementId) {

    /**
     * These fields are bound in onRootViewCreate, and reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var parentRl: RelativeLayout
    private lateinit var ivIcon: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvDesc: TextView
    private lateinit var rlAction: RelativeLayout
    private lateinit var tvAction: TextView
    private lateinit var rlTips: RelativeLayout
    private lateinit var tvTips: TextView

    /**
     * The placement's nativeClickAvailableView picks the clickable views: button-only gives the
     * action area, button-and-image gives the icon plus the action area, and the all-view value or
     * any other value makes the whole parent layout clickable.
     */
    override fun getClickViewList(): MutableList<View> {
        return mutableListOf<View>().apply {
            LogUtil.i { "Banner点击逻辑 === ${currentPlacementConfig.nativeClickAvailableView}---${currentPlacementConfig.nativeClickAction}" }
            when (currentPlacementConfig.nativeClickAvailableView) {
                BPlacementConfig.CLICK_AVAILABLE_VIEW_BTN_ONLY -> {
                    add(rlAction)
                }

                BPlacementConfig.CLICK_AVAILABLE_VIEW_BTN_IMG -> {
                    add(ivIcon)
                    add(rlAction)
                }

                BPlacementConfig.CLICK_AVAILABLE_VIEW_ALL_ -> {
                    add(parentRl)
                }

                else -> {
                    add(parentRl)
                }
            }
        }
    }

    /**
     * This always yields exactly one view, the icon, because the bound lateinit field cannot be
     * null.
     */
    override fun getImageViewList(): List<ImageView>? {
        return listOfNotNull(ivIcon)
    }

    /**
     * The banner uses the same layout in both orientations.
     */
    override fun getLayoutRes(isLandscape: Boolean): Int {
        return R.layout.ad_wemedia_native_banner
    }

    override fun onRootViewCreate(rootView: ViewGroup) {
        super.onRootViewCreate(rootView)
        this.parentRl = rootView.findViewById<RelativeLayout>(R.id.rl_parent)
        this.ivIcon = rootView.findViewById<ImageView>(R.id.iv_icon)
        this.tvTitle = rootView.findViewById<TextView>(R.id.tv_title)
        this.tvDesc = rootView.findViewById<TextView>(R.id.tv_desc)
        this.rlAction = rootView.findViewById<RelativeLayout>(R.id.rl_action)
        this.tvAction = rootView.findViewById<TextView>(R.id.tv_action)
        this.rlTips = rootView.findViewById<RelativeLayout>(R.id.rl_tips)
        this.tvTips = rootView.findViewById<TextView>(R.id.tv_tips)
    }

    /**
     * The base implementation runs first. The method returns early through onAdRenderFail when the
     * bean, its content or its first image URL is absent, and none of these early exits assign the
     * click callback.
     */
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
            // Only the part of appName before the first hyphen is kept, e.g. "Game-Official"
            // becomes "Game". A missing value becomes an empty string, which skips the split and
            // gives an empty title.
            var appName = (contentBean.weMediaMap?.get("appName") ?: "").toString()
            if (appName.isNotEmpty()) {
                appName = appName.split("-")[0]
            }
            tvTitle.text = appName
            tvDesc.text = contentBean.description
            tvAction.text = "下载体验"
            adTipStatus(rlTips, tvTips)
            // The first image is used only if it exists and is a String. A null list, an empty
            // list or a non-String first entry all lead to the failure branch, and by then the
            // texts and tip area have already been set.
            val imgUrl = contentBean.imgList?.getOrNull(0) as? String
            if (imgUrl == null) {
                listener?.onAdRenderFail(
                    CoreErrorCode.dataIsNull,
                    CoreErrorCode.getErrorMessage(CoreErrorCode.dataIsNull)
                )
                return
            }
            // The same default drawable shows while loading and when loading fails.
            Glide.with(container.context)
                .asBitmap()
                .load(imgUrl)
                .placeholder(R.drawable.ad_adimage_default)
                .error(R.drawable.ad_adimage_default)
                .into(ivIcon)
            // The callback is assigned only after the image load has been started, so a failed
            // render leaves the content without this view's click callback.
            contentBean.weMediaClickCallback = getWeMediaClickCallback()
        } else {
            listener?.onAdRenderFail(
                CoreErrorCode.dataIsNull,
                CoreErrorCode.getErrorMessage(CoreErrorCode.dataIsNull)
            )
        }
    }
}
