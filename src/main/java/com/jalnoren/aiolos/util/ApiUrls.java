/*
 * Builds the service's endpoint URLs from the configured domain, which is read again on each call
 * so a config change takes effect at once. It can also add client header data to a request URL as
 * a query parameter.
 */
package com.jalnoren.aiolos.util;

import android.text.TextUtils;

import com.jalnoren.aiolos.session.ConfigManager2;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * 描述：Aiolos 接口地址。域名取自配置的 domainInfo：只给域名时为 https://aiolos.&lt;域名&gt;，
 * 带协议（如 http://host:port）时原样作为根地址。
 */
public class ApiUrls {

    private static String getBaseUrl() {
        String domain = ConfigManager2.getConfig().getDomainInfo();
        if (TextUtils.isEmpty(domain)) {
            // An empty domain falls back to this fixed default.
            domain = "service.example";
        }
        String base = domain.contains("://") ? domain : "https://aiolos." + domain;
        return base.endsWith("/") ? base : base + "/";
    }

    public static String getDeviceInitUrl() {
        return getBaseUrl() + "ActionData/DeviceInit";
    }

    public static String getDeviceRegisterUrl() {
        return getBaseUrl() + "ActionData/Register";
    }

    public static String getPushTokenUrl() {
        return getBaseUrl() + "ActionData/Token";
    }

    public static String getLoginActionUrl() {
        return getBaseUrl() + "ActionData/LoginAction";
    }

    public static String getUserTagUrl() {
        return getBaseUrl() + "ActionData/UpdateTag";
    }

    public static String getEventUrl() {
        return getBaseUrl() + "EventData/Upload";
    }

    /**
     * ActionData 请求在地址上带上请求头信息，供服务端按地址校验
     */
    public static String buildUrl(String headerInfo, Request origin) {
        HttpUrl url = origin.url();
        if (TextUtils.isEmpty(headerInfo)) {
            return url.toString();
        }
        // setQueryParameter replaces any existing ClientHeaderInfo value and percent-encodes the
        // text; an empty headerInfo leaves the URL unchanged.
        return url.newBuilder().setQueryParameter("ClientHeaderInfo", headerInfo).build().toString();
    }
}
