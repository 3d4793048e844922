/*
 * Static helpers that a web view client can call. handleCustomScheme hands any URL whose scheme is
 * not exactly http or https to the system through an ACTION_VIEW intent. onPageLoaded is an empty
 * default. Neither method reads its client or web view argument.
 */
package com.ralbetec.jalnoren.baseservice.module.webview;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * WebView的URL Handler
 */
public final class WebViewUrlHandler {

    /**
     * 非http/https的URL交给系统打开
     * @param webViewClient WebViewClient
     * @param webView BBWebView
     * @param url 读取的URL
     * @return true已处理, false未处理
     */
    public static boolean handleCustomScheme(IWebViewClient webViewClient, IBaseWebView webView, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        Uri uri = Uri.parse(url);
        if (!uri.getScheme().equals("http") && !uri.getScheme().equals("https")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                AppContextHolder.getContext().startActivity(intent);
            } catch (Exception e) {
                LogUtil.e("not http or https");
            }
            // Returns true even when starting the activity throws, so the web view never loads
            // such a URL itself.
            return true;
        }
        return false;
    }

    /**
     * 默认不处理
     * @param webViewClient WebViewClient
     * @param webView BBWebView
     */
    public static void onPageLoaded(IWebViewClient webViewClient, IBaseWebView webView) {
    }
}
