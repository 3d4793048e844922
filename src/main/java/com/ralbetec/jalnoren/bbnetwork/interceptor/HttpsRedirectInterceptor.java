package com.ralbetec.jalnoren.bbnetwork.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.bbnetwork.util.NetworkLog;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HTTPS 重定向拦截器
 * <p>
 * 将包含指定域名关键字的 http 请求强制转换为 https。
 */
public class HttpsRedirectInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl httpUrl = request.url();
        NetworkLog.logInfo("httpUrl = " + httpUrl);
        // 规范化 URL（修复重复协议前缀、多余斜杠）后升级为 https
        String curUrl = upgradeToHttps(normalizeUrl(httpUrl.toString(), httpUrl.scheme()));
        NetworkLog.logInfo("curUrl = " + curUrl);
        Request newRequest = request.newBuilder().url(curUrl).build();
        return chain.proceed(newRequest);
    }

    /**
     * 规范化 URL：去除开头重复的协议前缀及多余斜杠
     *
     * @param url    原始 URL 字符串
     * @param scheme 当前协议（http / https）
     * @return 规范化后的 URL
     */
    @NonNull
    private String normalizeUrl(@NonNull String url, String scheme) {
        String schemePrefix = scheme + "://";
        //删除开头的当前协议前缀（含重复）
        while (url.startsWith(schemePrefix)) {
            url = url.substring(schemePrefix.length());
        }
        //删除开头多余的斜杠
        url = url.replaceFirst("^/+", "");
        //重新加上协议前缀
        schemePrefix = scheme + "://";
        return schemePrefix + url;
    }


    /**
     * 当 URL 包含指定域名关键字且为 http 协议时，强制替换为 https
     *
     * @param url 原始 URL
     * @return 升级后的 URL（非匹配域名则原样返回）
     */
    private String upgradeToHttps(String url) {
        // The keywords may appear anywhere in the URL, including the path and query, not only in
        // the host.
        boolean shouldUpgradeToHttps = !TextUtils.isEmpty(url)
                && url.startsWith("http:")
                && (url.contains("sample-corp") || url.contains("samplecorp"));
        // Only the first "http:" is replaced. It is the scheme, because the URL starts with it.
        return shouldUpgradeToHttps ? url.replaceFirst("http:", "https:") : url;
    }
}
