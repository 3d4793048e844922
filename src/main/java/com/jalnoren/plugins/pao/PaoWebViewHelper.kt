package com.jalnoren.plugins.pao

import android.webkit.WebView
import com.jalnoren.plugins.interfaces.IAdWebView
import com.ralbetec.jalnoren.baseservice.AppModuleManager
import com.ralbetec.jalnoren.baseservice.plugins.BizModuleName

/**
 * Hands a web page that keeps third-party cookies to the ad module (IAdWebView), which registers
 * it with the ad network.
 */
object PaoWebViewHelper {
    @JvmStatic
    fun configWebView(webView: WebView) {
        AppModuleManager.get().getModule(BizModuleName.AdBase, IAdWebView::class.java)?.setWebViewForAdLogic(webView)
    }
}
