/*
 * Turns a config JSON string into the matching ad-format bean. There is one static method per
 * format, and each follows the same steps. An empty or null string returns null at once. Otherwise
 * JsonUtil parses the string into the target type. Any exception from parsing is logged under the
 * SDK tag and also yields null. Callers must therefore treat null as "no usable config" in both
 * cases. A successful parse that lacks some keys still returns a bean, and those fields keep their
 * class defaults.
 */
package com.ralbetec.jalnoren.ad.strategy.server.bean;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.lang.reflect.Type;

/**
 * 将请求结果解析成配置类
 */
public class ConfigConverter {

    /**
     * This tag is used for every parse-failure log entry in this class.
     */
    private static final String TAG = "SDK";

    /**
     * 激励视频
     */
    public static AdFillRewardedVideoBean getAdFillRewardedVideoBean(String config) {
        AdFillRewardedVideoBean object;
        // A null or empty input is rejected before parsing, so nothing is logged for that case.
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        try {
            // The anonymous TypeToken subclass captures the target type for JsonUtil. The type
            // here is a plain class with no generics.
            Type type = new TypeToken<AdFillRewardedVideoBean>() {
            }.getType();
            // Malformed JSON throws here. The catch below turns that into a logged null rather
            // than letting the exception reach the caller.
            object = JsonUtil.fromJson(config, type);
        } catch (Exception e) {
            // The logger takes the tag as a lambda.
            LogUtil.e(() -> TAG, e);
            object = null;
        }
        return object;
    }

    /**
     * 混插
     */
    public static AdFillNativeBean getAdFillNativeBean(String config) {
        AdFillNativeBean object;
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        try {
            // This method parses the mixed-insertion config, which uses the native bean.
            Type type = new TypeToken<AdFillNativeBean>() {
            }.getType();
            object = JsonUtil.fromJson(config, type);
        } catch (Exception e) {
            LogUtil.e(() -> TAG, e);
            object = null;
        }
        return object;
    }

    /**
     * 开屏
     */
    public static AdFillSplashBean getAdFillSplashBean(String config) {
        AdFillSplashBean object;
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        try {
            Type type = new TypeToken<AdFillSplashBean>() {
            }.getType();
            object = JsonUtil.fromJson(config, type);
        } catch (Exception e) {
            LogUtil.e(() -> TAG, e);
            object = null;
        }
        return object;
    }

    /**
     * 插屏
     */
    public static AdFillInterstitialBean getAdFillInterstitialBean(String config) {
        AdFillInterstitialBean object;
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        try {
            Type type = new TypeToken<AdFillInterstitialBean>() {
            }.getType();
            object = JsonUtil.fromJson(config, type);
        } catch (Exception e) {
            LogUtil.e(() -> TAG, e);
            object = null;
        }
        return object;
    }

    /**
     * Banner
     */
    public static AdFillBannerBean getAdFillBannerBean(String config) {
        AdFillBannerBean object;
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        try {
            Type type = new TypeToken<AdFillBannerBean>() {
            }.getType();
            object = JsonUtil.fromJson(config, type);
        } catch (Exception e) {
            LogUtil.e(() -> TAG, e);
            object = null;
        }
        return object;
    }

    /**
     * 全屏视频
     */
    public static AdFillFullVideoBean getAdFillFullVideoBean(String config) {
        AdFillFullVideoBean object;
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        try {
            Type type = new TypeToken<AdFillFullVideoBean>() {
            }.getType();
            object = JsonUtil.fromJson(config, type);
        } catch (Exception e) {
            LogUtil.e(() -> TAG, e);
            object = null;
        }
        return object;
    }

    /**
     * 漂浮Banner
     */
    public static AdFillFloatingBannerBean getAdFillFloatingBannerBean(String config) {
        AdFillFloatingBannerBean object;
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        try {
            // The floating banner has its own bean type, separate from the plain banner.
            Type type = new TypeToken<AdFillFloatingBannerBean>() {
            }.getType();
            object = JsonUtil.fromJson(config, type);
        } catch (Exception e) {
            LogUtil.e(() -> TAG, e);
            object = null;
        }
        return object;
    }

    /**
     * videoPatch
     */
    public static AdFillVideoPatchBean getAdFillVideoPatchBean(String config) {
        AdFillVideoPatchBean object;
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        try {
            // The video-patch parse gives a bean whose picture and video defaults apply to any
            // missing keys.
            Type type = new TypeToken<AdFillVideoPatchBean>() {
            }.getType();
            object = JsonUtil.fromJson(config, type);
        } catch (Exception e) {
            LogUtil.e(() -> TAG, e);
            object = null;
        }
        return object;
    }
}
