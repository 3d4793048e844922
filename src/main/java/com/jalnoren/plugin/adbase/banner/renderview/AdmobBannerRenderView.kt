/*
 * Renders a native ad in the banner slot from a fixed layout. showNative lets the base class bind
 * the ad, then shows or hides the call-to-action block from the content's button text. Three
 * seconds later it turns the title and description into endlessly scrolling marquees. isRendered
 * links onRenderStart and onActivityClose: the host activity is finished only after a render has
 * started, and only once for each render.
 */
package com.jalnoren.plugin.adbase.banner.renderview

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.base.AbstractNativeRenderView
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.utils.HandlerUtil

internal class AdmobBannerRenderView : AbstractNativeRenderView() {

    override fun getLayoutRes(): Int = R.layout.adbase_banner_admob_native

    override fun getViewType(): Int = 17

    override fun initRootViews(rootView: ViewGroup) {
    }

    override fun getRenderViewName(): String = "AdmobNativeRenderView"

    override fun getAdPosition(): String = "banner"

    override fun onActivityCreate(activity: Activity?) {
    }

    override fun onActivityClose(activity: Activity?) {
        // The flag is cleared before finishing, so a second close call for the same render does
        // nothing.
        if (isRendered) {
            isRendered = false
            activity?.finish()
        }
    }

    override fun onRenderStart() {
        isRendered = true
    }

    override fun adjustRootView(rootView: ViewGroup) {
        logInfo("adapterUI")
    }

    override fun onRootViewCreate(bg: ViewGroup?) {
        super.onRootViewCreate(bg)
    }

    override fun getTitleView(): TextView? = rootView?.findViewById(R.id.tv_title)
    override fun getDescView(): TextView? = rootView?.findViewById(R.id.tv_Desc)

    /**
     * A marquee scrolls only while its TextView is selected, and a repeat limit of -1 makes it
     * loop forever. A null view is ignored.
     */
    fun enableMarquee(view: TextView?) {
        view ?: return
        view.ellipsize = TextUtils.TruncateAt.MARQUEE
        view.isSelected = true          // 必须，否则不会滚动
        view.marqueeRepeatLimit = -1    // 无限重复
    }

    override fun showNative(
        nativeParam: AdParam.Native?,
        adNativeBean: AdNativeBean,
        bg: ViewGroup?,
        listener: IBaseNativeViewListener?,
    ) {
        super.showNative(nativeParam, adNativeBean, bg, listener)
        val adNativeContentBean = adNativeBean.content
        bindCtaButton(adNativeBean)
        try {
            logInfo("showNative adNativeContentBean = $adNativeContentBean")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The views are looked up again when the delayed task runs after 3000 ms, so the marquee
        // applies to whatever views the root holds at that moment.
        HandlerUtil.postTaskDelay({
            enableMarquee(getTitleView())
            enableMarquee(getDescView())
        }, 3000L)
    }

    /**
     * 绑定 CTA 按钮的可见性和文案
     */
    fun bindCtaButton(adNativeBean: AdNativeBean) {
        val ctaContainer = rootView?.findViewById<View>(R.id.rl_action)
        val ctaTextView = rootView?.findViewById<TextView>(R.id.tv_cta)
        val adNativeContentBean = adNativeBean.content
        val btnText = adNativeContentBean?.getBtnText()
        // Null content or empty button text hides the whole action container. For example, the
        // text "Install" shows the container and sets it as the label.
        val isCtaAvailable = !TextUtils.isEmpty(btnText)

        if (isCtaAvailable) {
            ctaContainer?.visibility = View.VISIBLE
            ctaTextView?.text = btnText
        } else {
            ctaContainer?.visibility = View.GONE
        }

    }

    override fun getCreativeView(): View? = rootView.findViewById(R.id.rl_action)

    override fun getIconView(): ImageView? {
        return rootView?.findViewById(R.id.iconIv)
    }

    override fun getLogoView(): ImageView? = null

    override fun getVideoLayout(): ViewGroup? {
        return rootView?.findViewById(R.id.rl_media)
    }

}
