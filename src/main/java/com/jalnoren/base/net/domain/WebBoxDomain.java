/*
 * Holds the web box page address in a BBDomain that, unlike the sibling domain classes, stays
 * unlocked so its URLs can be replaced later. The constructor fills defaults chosen by whether the
 * build is the international app; registerCallback then applies any remote config at once and
 * re-applies it after each config request. getDomain returns whatever URL the domain currently
 * holds.
 */
package com.jalnoren.base.net.domain;

import com.jalnoren.bean.WebBusBoxUrl;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.baseservice.net.BBDomain;
import com.ralbetec.jalnoren.utils.ApkUtil;

/**
 * web百宝箱
 *
 */
public class WebBoxDomain {

    private final BBDomain domain;
    private static final String LOG_TAG = "WebViewBoxDomain";

    public WebBoxDomain() {
        // isInternationalApp is checked once per environment, picking either the international box
        // host or the domestic hash-routed page.
        domain = new BBDomain.Builder()
                .setTitle("网页巴士车盒子")
                // box包
                .setDevDomain(ApkUtil.isInternationalApp() ? "https://intl-webbox.beta.appvendor.example/box_6" : "https://h5.dev.appvendor.example/webbox_react/#/android_5")
                .setDebugDomain(ApkUtil.isInternationalApp() ? "https://intl-webbox.beta.appvendor.example/box_6" : "https://h5.beta.appvendor.example/webbox_react/#/android_5")
                .setPreDomain(ApkUtil.isInternationalApp() ? "https://intl-webbox.beta.appvendor.example/box_6" : "https://h5.sim.appvendor.example/webbox_react/#/android_5")
                .setReleaseDomain(ApkUtil.isInternationalApp() ? "https://intl-webbox.appvendor.example/box_6" : "https://cdnjs.appvendor.example/webbox_react/#/android_5")
                .build();
        // 不锁定
    }

    /**
     * 能拿到配置的数据【config中缓存 或者 新的一次网络请求到的】就切换 走云控中的正式域名
     */
    private void onRequestCallback(boolean success) {
        LogUtil.i(LOG_TAG, "setRealUrl from request callback");
        updateUrl();
    }

    public void updateUrl() {
        WebBusBoxUrl webBusBoxUrl = ConfigManager.getInstance().getConfig("matrix_Overseas_Bus_Box_Url", null, WebBusBoxUrl.class);
        LogUtil.i(LOG_TAG, "webBusBoxUrl " + webBusBoxUrl);
        // Without the config entry the constructor defaults stay in place.
        if (webBusBoxUrl == null) {
            return;
        }
        LogUtil.i(LOG_TAG, "setRealUrl");
        // Dev and debug both take the config's debug URL.
        domain.setDevDomain(webBusBoxUrl.getDebug());
        domain.setDebugDomain(webBusBoxUrl.getDebug());
        domain.setPreDomain(webBusBoxUrl.getPre());
        domain.setReleaseDomain(webBusBoxUrl.getRelease());
    }

    public String getDomain() {
        return domain == null ? "" : domain.getUrl();
    }

    // 注册回调
    public void registerCallback() {
        // The callback is added first, then updateUrl runs right away so a cached config value
        // applies before any new request finishes.
        ConfigManager.getInstance().addRequestCallback(this::onRequestCallback);
        updateUrl();
    }
}
