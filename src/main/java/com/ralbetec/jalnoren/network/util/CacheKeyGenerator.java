/*
 * Builds string cache keys by joining a prefix, an API path and serialized parameters with single
 * slashes. buildKey and generate serialize parameters as Gson JSON, buildKeyFromMap uses the
 * TreeMap's toString, and the two base-key methods leave out the API segment. Each method logs the
 * finished key.
 */
package com.ralbetec.jalnoren.network.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbetec.android.base.util.LogUtil2;
import com.ralbetec.android.util.GsonUtils;

import java.util.TreeMap;

public class CacheKeyGenerator {
    private static final String SEPARATOR = "/";
    /**
     * Shared static Gson; buildKey and buildBaseKeyWithValue fetch it again from GsonUtils if it
     * is still null when they need it.
     */
    private static Gson gson = GsonUtils.getGson();

    /**
     * Key生成规则： prefix/api/param
     *
     * @param prefix     泛化前缀
     * @param api        请求路径
     * @param parameters 请求参数
     */
    public static String buildKey(String prefix, String api, Object parameters) {
        // A null or empty api yields an empty key rather than a key for the bare prefix; prefix is
        // not checked, and a null one throws at endsWith.
        if (TextUtils.isEmpty(api)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        if (!prefix.endsWith(SEPARATOR)) {
            sb.append(SEPARATOR);
        }
        // Strips one leading slash: prefix "cache/", api "/user/info/" and parameters {"id":1}
        // give cache/user/info/{"id":1}.
        if (api.startsWith(SEPARATOR)) {
            api = api.substring(1);
        }
        // Appends the api and then deletes a single trailing slash, so the separator appended
        // below is not doubled for "user/info/".
        if (!api.endsWith(SEPARATOR)) {
            sb.append(api);
        } else { //过滤掉末尾"/"，因为下面会拼接
            sb.append(api);//先拼接过滤了前缀的
            sb.deleteCharAt(sb.length()-1);//删除末尾"/"
        }
        if (parameters != null) {
            if(gson==null){
                gson= GsonUtils.getGson();
            }
            // Null parameters end the key at the api segment, with no trailing slash.
            sb.append(SEPARATOR).append(gson.toJson(parameters));
        }
        LogUtil2.logArgs("CacheKeyGenerator","Generate cache key="+sb.toString());
        return sb.toString();
    }

    /**
     * Key生成规则： prefix/api/map，参数以Map的字符串形式拼接
     */
    public static String buildKeyFromMap(String prefix, String api, TreeMap parameters){
        if (TextUtils.isEmpty(api)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        if (!prefix.endsWith(SEPARATOR)) {
            sb.append(SEPARATOR);
        }
        if (api.startsWith(SEPARATOR)) {
            api = api.substring(1);
        }
        if (!api.endsWith(SEPARATOR)) {
            sb.append(api);
        } else {
            sb.append(api);
            sb.deleteCharAt(sb.length()-1);
        }
        // parameters must be non-null. A TreeMap prints its keys in sorted order, so b=2 and a=1
        // added in any order give {a=1, b=2}; an empty map adds no segment.
        if (!parameters.isEmpty()) {
            sb.append(SEPARATOR).append(parameters);
        }
        LogUtil2.logArgs("CacheKeyGenerator","Generate cache key="+sb.toString());
        return sb.toString();
    }

    /**
     * 支持泛化的Key生成规则
     *
     * @param prefix    泛化前缀
     * @param api       可泛化的Api
     */
    public static String generate(String prefix, String api, Object parameters) {
        return buildKey(prefix, api, parameters);
    }

    /**
     * Same map layout without an api: "base/" with {k=v} gives base/{k=v}, and an empty prefix
     * yields an empty key.
     */
    public static String buildBaseKeyFromMap(String prefix, TreeMap parameters) {
        if (TextUtils.isEmpty(prefix)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (!prefix.endsWith(SEPARATOR)) {
            sb.append(prefix);
        } else {//去掉末尾"/"
            sb.append(prefix);
            sb.deleteCharAt(sb.length()-1);
        }

        if (!parameters.isEmpty()) {
            sb.append(SEPARATOR).append(parameters);
        }

        LogUtil2.logArgs("CacheKeyGenerator","Generate cache key="+sb.toString());
        return sb.toString();
    }

    /**
     * Like buildBaseKeyFromMap, but serializes parameters with Gson and skips them when they are
     * null rather than when they are empty.
     */
    public static String buildBaseKeyWithValue(String prefix, Object parameters) {
        if (TextUtils.isEmpty(prefix)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (!prefix.endsWith(SEPARATOR)) {
            sb.append(prefix);
        } else {
            sb.append(prefix);
            sb.deleteCharAt(sb.length()-1);
        }
        if (parameters != null) {
            if(gson==null){
                gson= GsonUtils.getGson();
            }
            sb.append(SEPARATOR).append(gson.toJson(parameters));
        }
        LogUtil2.logArgs("CacheKeyGenerator","Generate cache key="+sb.toString());
        return sb.toString();
    }
}
