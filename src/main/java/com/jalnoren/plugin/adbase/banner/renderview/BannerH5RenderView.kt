/*
 * Renders a banner ad as a web page. setViews builds a CommonWebView, adds it to fill the
 * al_contain container, and loads the link parsed from the ad's own-ad JSON config. A placeholder
 * background image stays visible until the web view is resumed, and the ad tip image serves as the
 * logo view. Parse errors are caught and printed, which leaves the placeholder showing and no page
 * loaded.
 */
package com.jalnoren.plugin.adbase.banner.renderview

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.jalnoren.app.App
import com.jalnoren.base.BBLogger
import com.jalnoren.base.webview.CommonWebView
import com.jalnoren.plugin.adbase.R
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil
import com.ralbetec.jalnoren.ad.self.internal.bean.AdOwnOpenWeb
import com.ralbetec.jalnoren.ad.self.internal.bean.OwnBean
import com.taldavex.magina.autolayout.util.AutoLayoutCompat
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout

class BannerH5RenderView : BannerRenderView() {

    /**
     * Both fields are public and set only in setViews; onResumeWebView reads backgroundView to
     * hide the placeholder.
     */
    var webView: CommonWebView? = null
    var backgroundView: ImageView? = null
    private var adTipView: ImageView? = null

    override fun getLayoutRes(): Int {
        BBLogger.log("BBAd", "Own Web Banner getLayoutRes", "banner")
        return R.layout.adbase_banner_h5
    }

    override fun getLogoView(): ImageView? {
        return adTipView
    }

    override fun getLogoRes(): Int {
        return R.drawable.adbase_insert_adtips
    }

    override fun setViews(
        context: Context?, adNativeBean: AdNativeBean?, nativeParam: AdParam.Native?, listener: IBaseNativeViewListener?
    ) {
        super.setViews(context, adNativeBean, nativeParam, listener)
        BBLogger.log("BBAd", "Own Web Banner setViews", "banner")

        // The web view is built on the application context from App.get() instead of the passed
        // context; it accepts third-party cookies and ignores close requests.
        webView = object : CommonWebView(App.get(), null, true) {
            override fun shouldAcceptThirdPartyCookies(): Boolean = true
            override fun onCloseRequested() {
            }

            override fun onResumeWebView() {
                super.onResumeWebView()
                // Hide the placeholder background once the page is shown
                backgroundView?.visibility = View.GONE
            }
        }

        val alContain = rootView.findViewById<View>(R.id.al_contain) as AutoRelativeLayout
        backgroundView = rootView.findViewById(R.id.bgIv)
        adTipView = rootView.findViewById(R.id.adTipIv)
        val layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        // MATCH_PARENT in both directions makes the page fill al_contain.
        alContain.addView(webView, layoutParams)

        // adNativeBean must not be null here, or the !! throws a NullPointerException.
        val ownBeanObj = adNativeBean!!.content.ownBean

        // Only OwnBean content loads a page; any other content leaves the web view empty.
        if (ownBeanObj is OwnBean) {
            var adOwnOpenWeb: AdOwnOpenWeb
            try {
                // The anonymous TypeToken subclass captures the AdOwnOpenWeb type so the JSON can
                // be parsed into it.
                val type = object : TypeToken<AdOwnOpenWeb>() {}.type
                adOwnOpenWeb = JsonUtil.fromJson(ownBeanObj.adConfig, type)
                val imgUrl = adOwnOpenWeb.link
                BBLogger.log("BBAd", "Own Web Banner url is $imgUrl", "banner")
                webView?.loadUrl(imgUrl)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        layoutAdTip(adNativeBean)
    }


    /**
     * This applies the same fixed tip size and margins as the image banner, and is skipped for a
     * null bean.
     */
    private fun layoutAdTip(adNativeBean: AdNativeBean?) {
        adNativeBean ?: return
        AutoLayoutCompat.setRelativeSizeAndMargins(adTipView, 108f, 39f, 0f, 0f, 15f, 15f)
    }
}
