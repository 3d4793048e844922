package com.ralbetec.jalnoren.baseservice.module.webview;

/**
 * WebView的ChromeClient的抽象接口<br>
 */
public interface IWebViewChromeClient {

    /**
     * 当WebView进度改变时
     *
     * @param webView     BBWebView
     * @param newProgress 当前进度
     */
    void onProgressChanged(IBaseWebView webView, int newProgress);

    /**
     * 当接收到标题时
     *
     * @param webView BBWebView
     * @param title   标题
     */
    void onReceivedTitle(IBaseWebView webView, String title);

    /**
     * 打开文件选择
     */
    void openFileChooser();
}
