package com.ralbetec.jalnoren.baseservice.module.webview;

/**
 * WebView的下载监听<br>
 */
public interface IWebViewDownloadListener {

    /**
     * 当开始下载时
     *
     * @param url          资源的URL
     * @param userAgent    浏览器请求时的用户代理信息
     * @param contentDisposition ContentDisposition
     * @param mimetype     要下载文件的媒体类型
     * @param contentLength 资源的字节长度
     */
    void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength);
}
