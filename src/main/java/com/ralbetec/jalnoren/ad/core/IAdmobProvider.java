/*
 * Two-method interface: register a WebView, and give SDK version text.
 */
package com.ralbetec.jalnoren.ad.core;

import android.webkit.WebView;

public interface IAdmobProvider {
    void registerWebView(WebView webView);

    String getSDKVersionDesc();
}
