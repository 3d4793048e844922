/*
 * Shows a self-served reward ad as a web page inside the reward layout. getLayout inflates the
 * parent binding and then adds a WebView with loading and error views to the container. showNative
 * reads the ad's JSON config to load its link and set up the title bar, and destroyNative tears
 * the WebView down. The back icon steps back through the page history.
 */
package com.jalnoren.plugin.adbase.rewardvideo.render

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.jalnoren.app.App
import com.jalnoren.base.webview.CommonWebView
import com.jalnoren.widgets.BBErrorLayout
import com.jalnoren.widgets.loading.BBLoadingLayout
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil
import com.ralbetec.jalnoren.ad.self.internal.bean.AdOwnOpenWeb
import com.ralbetec.jalnoren.ad.self.internal.bean.OwnBean
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd

/**
 * 自有广告 奖励广告打开H5方式
 * @param adObject IBaseAd?
 */
class RewardH5TypeView(adObject: IBaseAd?) : RewardBaseOwnView(adObject) {
    var webView: CommonWebView? = null
    private var adObject: IBaseAd? = adObject

    /**
     * 初始化WebView
     */
    private fun initWebView() {
        // The subclass supplies full-size loading and error views, accepts third-party cookies,
        // and only logs when the page asks to close.
        webView = object : CommonWebView(App.getInstance()) {

            override fun getLoadingView(): View {
                val loadingLayout = BBLoadingLayout(App.getInstance())
                loadingLayout.showLoading()
                loadingLayout.layoutParams =
                    RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                return loadingLayout
            }

            override fun getErrorView(): View {
                val errorLayout = BBErrorLayout(App.getInstance())
                errorLayout.layoutParams =
                    RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                return errorLayout
            }

            override fun shouldAcceptThirdPartyCookies(): Boolean {
                return true
            }

            override fun onCloseRequested() {
                logInfo("commonWebView finish")
            }

        }
        this.mBinding.ivBack.setOnClickListener {
            webView?.goBack()
        }
        // Added at match-parent size so the page fills the ad container.
        this.mBinding.alContain.addView(webView, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun destroyNative() {
        super.destroyNative()
        logInfo("destroyNative")
        // Child views are removed and the WebView destroyed before the reference is cleared; a
        // second call finds null and does nothing.
        if (webView != null) {
            this.webView?.removeAllViews()
            this.webView?.destroyWebView()
            this.webView = null
        }

    }

    override fun getLayout(): ViewGroup {
        // super.getLayout must run first because it initializes mBinding, which initWebView uses
        // for the back icon and the container.
        super.getLayout()
        initWebView()
        return this.mBinding.root
    }

    override fun getRenderViewName(): String {
        return "rewardH5TypeView_TAG"
    }

    override fun showNative(
        nativeParam: AdParam.Native?,
        bean: AdNativeBean?,
        group: ViewGroup?,
        listener: IBaseNativeViewListener?
    ) {
        super.showNative(nativeParam, bean, group, listener)
        val ownBeanObject = bean?.content?.ownBean
        // A null ownBean stops here; a value that is not an OwnBean is ignored without logging.
        if (ownBeanObject == null) {
            logInfo("ownBeanObject is null can't show Insert H5")
            return
        } else if (ownBeanObject is OwnBean) {
            try {
                // adConfig is parsed as AdOwnOpenWeb JSON; a parse or cast failure is printed and
                // swallowed, leaving the page unloaded and the title bar as inflated.
                val ownBean = JsonUtil.fromJson(ownBeanObject.adConfig, object :
                    TypeToken<AdOwnOpenWeb>() {}.type) as AdOwnOpenWeb
                logInfo("ownBeanObject is ${ownBeanObject.adConfig}")
                this.webView?.loadUrl(ownBean.link)
                logInfo("isShowTitle is ${ownBean.isShowTitle}")
                // An isShowTitle of 0 hides the title bar; any other value, such as 1, shows it.
                this.mBinding.rlTitleBar.visibility = if (ownBean.isShowTitle == 0) {
                    logInfo("dont ShowTitle")
                    View.GONE
                } else {
                    logInfo("isShowTitle")
                    View.VISIBLE
                }
                this.mBinding.tvTitle.text = ownBean.title
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
