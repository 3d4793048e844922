package com.jalnoren.plugins.interfaces;

import android.webkit.WebView;

/**
 * 接口用于设置 WebView 到 AdLogic
 *
 */
public interface IAdWebView {
    /**
     * Passes in the WebView that ad logic should use.
     */
    void setWebViewForAdLogic(WebView webView);
}
