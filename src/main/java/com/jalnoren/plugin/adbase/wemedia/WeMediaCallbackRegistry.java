/*
 * Single registry that routes self-media click results by their places value. Three fixed places
 * go to AdPaoHelper. Any other place runs the fail or success callback registered for it, or
 * nothing when none is registered.
 */
package com.jalnoren.plugin.adbase.wemedia;

import android.text.TextUtils;

import com.jalnoren.plugins.pao.AdPaoHelper;
import com.ralbetec.jalnoren.baseservice.bean.WeMediaData;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 自媒体点击处理
 */
public class WeMediaCallbackRegistry {

    // 单例实例
    private static final WeMediaCallbackRegistry INSTANCE = new WeMediaCallbackRegistry();

    /**
     * Keyed by places; registering the same key again replaces the earlier callback.
     */
    private Map<String, WeMediaClickCallbackImpl> callbacks = new HashMap<>();

    /**
     * 默认构造函数
     */
    private WeMediaCallbackRegistry() {
    }

    /**
     * @return 获取本类的实例，单例模式
     */
    public static WeMediaCallbackRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * @param type     注册的类型key
     * @param callback 注册的回调
     */
    public void register(@NotNull String type, @NotNull WeMediaClickCallbackImpl callback) {
        getCallbacks().put(type, callback);
    }

    public Map<String, WeMediaClickCallbackImpl> getCallbacks() {
        // Recreates the map when the field is null, so register and getCallback never see null.
        if (callbacks == null) {
            callbacks = new HashMap<>();
        }
        return callbacks;
    }

    /**
     * 处理自媒体数据
     *
     * @param data 自媒体数据
     */
    public void dispatch(WeMediaData data) {
        if (data == null) {
            return;
        }
        String places = data.getPlaces();
        // These places bypass the registry entirely, even when a callback is registered for them.
        if (TextUtils.equals(places, "10002") || TextUtils.equals(places, "10001")
                || TextUtils.equals(places, "7")) {
            AdPaoHelper.handleWeMedia(data);
            return;
        }
        if (getCallback(data.getPlaces()) != null) {
            // A cancelled action runs the stored fail callback and any other runs the success one;
            // both do nothing until actionState has stored them.
            if (data.isCancel()) {
                getCallback(data.getPlaces()).runFailCallback();

            } else {
                getCallback(data.getPlaces()).runSuccessCallback();
            }
        }
    }

    public WeMediaClickCallbackImpl getCallback(String places) {

        return getCallbacks().get(places);
    }
}
