/*
 * Renders a self-media splash ad with a separate landscape and portrait layout. onRootViewCreate
 * binds the lateinit views, so it must run before showNative, getClickViewList or
 * getImageViewList. showNative fails with dataIsNull if the bean, its content or the first image
 * URL is missing. Otherwise it sets the action label from marketTag and the orientation, applies
 * the ad tag and loads the image with Glide. It then attaches the shared click callback. The
 * placement's splashFullScreenClick flag decides whether the whole area or only the action button
 * takes clicks.
 */
package com.ralbetec.jalnoren.ad.wemedia.view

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
 * 自媒体作为小程序商店的开屏样式
 */
class WeMediaAppletSplashRenderView(private val mPlacementId: String) :
    BaseWeMediaRenderView(mPlacementId) {

    /**
     * 自媒体广告的整体区域
     */
    private lateinit var parentRl: RelativeLayout

    /**
     * 广告图
     */
    private lateinit var ivIcon: ImageView

    /**
     * 广告操作
     */
    private lateinit var rlAction: RelativeLayout
    /**
     * Its label is set in showNative: a download prompt, or a market prompt when marketTag is
     * non-empty.
     */
    private lateinit var tvAction: TextView

    /**
     * 广告标识
     */
    private lateinit var rlTips: RelativeLayout
    /**
     * It shows the adTagText value through adTipStatus, and its parent rlTips is hidden when there
     * is no tag.
     */
    private lateinit var tvTips: TextView


    /**
     * The list always holds exactly one view. Calling this before onRootViewCreate throws, because
     * both candidate views are lateinit.
     */
    override fun getClickViewList(): MutableList<View> {
        val clickViewList = mutableListOf<View>()
        val splashFullScreenClick = currentPlacementConfig.splashFullScreenClick
        if (splashFullScreenClick) {
            clickViewList.add(parentRl)
        } else {
            clickViewList.add(rlAction)
        }
        return clickViewList
    }

    /**
     * ivIcon is a non-null lateinit, so once it is bound the list always has exactly one element.
     */
    override fun getImageViewList(): MutableList<ImageView>? {
        return mutableListOf<ImageView>().apply {
            ivIcon?.also { add(it) }
        }
    }

    /**
     * Both layouts must contain every id that onRootViewCreate looks up.
     */
    override fun getLayoutRes(isLandscape: Boolean): Int {
        return if (isLandscape) {
            R.layout.ad_wemedia_native_applet_splash_landscape
        } else {
            R.layout.ad_wemedia_native_applet_splash_portrait
        }
    }

    override fun onRootViewCreate(rootView: ViewGroup) {
        // The super call runs first, then the views are bound from the freshly inflated root.
        super.onRootViewCreate(rootView)
        // findView
        parentRl = rootView.findViewById(R.id.rl_parent)
        ivIcon = rootView.findViewById(R.id.iv_icon)
        rlAction = rootView.findViewById(R.id.rl_action)
        tvAction = rootView.findViewById(R.id.tv_action)
        rlTips = rootView.findViewById(R.id.rl_tips)
        tvTips = rootView.findViewById(R.id.tv_tips)

    }


    override fun showNative(
        style: AdParam.Native?,
        bean: AdNativeBean?,
        container: ViewGroup,
        listener: IBaseNativeViewListener?,
    ) {
        // super runs before the null checks, so the base setup happens even when rendering then
        // fails.
        super.showNative(style, bean, container, listener)
        if (bean == null) {
            listener?.onAdRenderFail(
                CoreErrorCode.dataIsNull,
                CoreErrorCode.getErrorMessage(CoreErrorCode.dataIsNull)
            )
            return
        }
        // A bean with null content fails with the same dataIsNull code as a null bean.
        val content = bean.content
        if (content == null) {
            listener?.onAdRenderFail(
                CoreErrorCode.dataIsNull,
                CoreErrorCode.getErrorMessage(CoreErrorCode.dataIsNull)
            )
            return
        }


        // 判断点击类型
        val marketTag = content.weMediaMap?.get("marketTag")?.toString() ?: ""
        //判断当前是横竖屏
        val currentOrientation =
            BBAdPlatform.getInstance().context.resources.configuration.orientation


        // Both orientations use the same download label. Only the market label differs, and
        // landscape uses the longer wording.
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            //两种情况，如果是跳转市场，直接显示跳转商店，否则显示点击下载
            if (marketTag.isNullOrEmpty()) {  //点击下载
                tvAction.text = "点击下载"
            } else {    //点击跳转
                tvAction.text = "点击跳转应用市场详情页"
            }
        } else {  //竖屏
            //两种情况，如果是跳转市场，直接显示跳转商店，否则显示点击下载
            if (marketTag.isNullOrEmpty()) {  //点击下载
                tvAction.text = "点击下载"
            } else {    //点击跳转
                tvAction.text = "点击跳转应用市场"
            }
        }

        // =================标识=====================
        adTipStatus(rlTips, tvTips)
        // =================加载图片=====================
        val imgUrl = content.imgList?.getOrNull(0) as? String
        // The URL must be the first element of imgList and must be a String. An empty list, a null
        // list or a non-String element all fail here. By then the action label and ad tag are
        // already set.
        if (imgUrl == null) {
            listener?.onAdRenderFail(
                CoreErrorCode.dataIsNull,
                CoreErrorCode.getErrorMessage(CoreErrorCode.dataIsNull)
            )
            return
        }
        // The same default drawable is shown while loading and if loading fails. The click
        // callback below is attached only when every earlier check has passed.
        Glide.with(container!!.context).asBitmap()
            .load(imgUrl)
            .placeholder(R.drawable.ad_adimage_default)
            .error(R.drawable.ad_adimage_default)
            .into(ivIcon)
        // 点击等的控制
        content.weMediaClickCallback = getWeMediaClickCallback()


    }


}
