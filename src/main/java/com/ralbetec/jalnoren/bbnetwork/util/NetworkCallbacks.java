/*
 * Holds one process-wide InitCallback in a static field and routes error reports, certificate
 * lookups and parameter notifications to it. While no callback is set, these calls do nothing or
 * return null. It also strips empty values from parameter maps and formats the time zone offset.
 */
package com.ralbetec.jalnoren.bbnetwork.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.bbnetwork.InitCallback;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.TimeZone;

/**
 * 网络中间件的初始化回调集合
 */
public class NetworkCallbacks {

    private static InitCallback sCallback;

    public static void setCallback(InitCallback callback) {
        sCallback = callback;
    }

    public static void notifyError(@NonNull String error, @NonNull Throwable throwable) {
        // Reading the field once into a local keeps the null check and the call on the same
        // instance even if setCallback runs meanwhile.
        InitCallback cb = sCallback;
        if (cb != null) {
            cb.onInitError(error, throwable);
        }
    }

    public static InputStream[] getInputStreams() {
        InitCallback cb = sCallback;
        if (cb == null) {
            return null;
        }
        return cb.getCertificates();
    }

    @NonNull
    public static String getTimezoneOffset() {
        // getRawOffset is in milliseconds and ignores daylight saving; UTC+8 gives 28800000 / 1000
        // = "28800".
        return TimeZone.getDefault().getRawOffset() / 1000 + "";
    }

    /**
     * 通知参数回调
     */
    public static void filterParams(@NonNull Map<String, String> params) {
        InitCallback cb = sCallback;
        if (cb != null) {
            // The callback sees the map before filtering, so it also receives the entries removed
            // below.
            cb.onInitSuccess(params);
        }
        // Keys are collected first and removed afterwards because removing from params while
        // iterating its entry set could throw ConcurrentModificationException.
        ArrayList<String> toRemoveKeys = new ArrayList<>();
        //过滤参数中值为空的内容
        for (Map.Entry<String, String> param : params.entrySet()) {
            String key = param.getKey();
            String value = param.getValue();
            if (TextUtils.equals(value, "null") || TextUtils.isEmpty(value)) {
                toRemoveKeys.add(key);
            }
        }
        for (String key : toRemoveKeys) {
            params.remove(key);
        }
    }

    public static boolean isCallbackSet() {
        return sCallback != null;
    }
}
