package com.ralbetec.jalnoren.baseservice.module.webview;

import android.graphics.Bitmap;

/**
 * WebView的Client的抽象接口<br>
 */
public interface IWebViewClient {

    /**
     * 读取URL
     *
     * @param webView BBWebView
     * @param url     读取的URL
     * @return true拦截, false不拦截
     */
    boolean shouldOverrideUrlLoading(IBaseWebView webView, String url);

    /**
     * 处理SSL错误
     */
    void onReceivedSslError(IBaseWebView webView);

    /**
     * 开始加载页面
     *
     * @param webView BBWebView
     * @param url     URL
     * @param bitmap  图片
     */
    void onPageStarted(IBaseWebView webView, String url, Bitmap bitmap);

    /**
     * 加载完成
     */
    void onPageFinished(IBaseWebView webView, String url);

    /**
     * 加载出错
     *
     * @param webView     BBWebView
     * @param errorCode   错误码
     * @param description 描述
     * @param failingUrl  加载失败的URL
     */
    void onReceivedError(IBaseWebView webView, int errorCode, String description, String failingUrl);
}
