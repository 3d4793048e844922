package com.ralbetec.jalnoren.baseservice.module.webview;

import android.graphics.Bitmap;
import android.view.View;

import java.util.Map;

/**
 * WebView属性和方法的抽象接口<br>
 */
public interface IBaseWebView {

    /**
     * 设置WebView的Client
     *
     * @param webViewClient WebViewClient
     */
    void setBBWebViewClient(IWebViewClient webViewClient);

    /**
     * 设置WebView的ChromeClient
     *
     * @param chromeClient WebChromeClient
     */
    void setBBWebChromeClient(IWebViewChromeClient chromeClient);

    /**
     * 设置下载监听
     *
     * @param downloadListener DownloadListener
     */
    void setBBDownloadListener(IWebViewDownloadListener downloadListener);

    /**
     * 添加JavaScript调用接口
     *
     * @param object JS调用对象
     * @param name   JS中调用对象的名称
     */
    void addJavascriptInterface(Object object, String name);

    /**
     * 加载指定URL
     *
     * @param url 指定URL
     */
    void loadUrl(String url);

    /**
     * 加载指定URL
     *
     * @param url     指定URL
     * @param headers URL请求的请求头
     */
    void loadUrl(String url, Map<String, String> headers);

    /**
     * 加载指定web数据
     *
     * @param baseUrl    相关URL
     * @param data       指定web数据
     * @param mimeType   MIME TYPE
     * @param encoding   数据编码格式
     * @param failingUrl 历史记录URL
     */
    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String failingUrl);

    /**
     * 刷新网页
     */
    void reload();

    /**
     * 暂停
     */
    void onPause();

    /**
     * 恢复
     */
    void onResume();

    /**
     * 释放
     */
    void destroy();

    /**
     * 是否可以回退
     *
     * @return 是否
     */
    boolean canGoBack();

    /**
     * 回退
     */
    void goBack();

    /**
     * WebView是否可以回退
     *
     * @return 是否
     */
    boolean webViewCanGoBack();

    /**
     * WebView回退
     */
    void webViewGoBack();

    /**
     * 停止加载
     */
    void stopLoading();

    /**
     * 获取原始的URL
     *
     * @return URL
     */
    String getOriginalUrl();

    /**
     * 获取与之对应的原生的WebView
     *
     * @return WebView
     */
    View getWebView();

    /**
     * 设置视频的默认封面图
     *
     * @param defaultVideoPoster 默认封面图
     */
    void setDefaultVideoPoster(Bitmap defaultVideoPoster);

    /**
     * 暂停WebView计时器
     */
    void pauseTimers();

    /**
     * 恢复WebView计时器
     */
    void resumeTimers();

}
