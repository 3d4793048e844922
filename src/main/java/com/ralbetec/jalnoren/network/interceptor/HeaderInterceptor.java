/*
 * Adds common request headers as an OkHttp interceptor. Each call first lets a HeaderProvider
 * found by HeaderUtils.getDynamicHeader rewrite the request (BaseHeader adds ClientHeaderInfo and
 * the signed query there), then applies the fixed Builder headers, Content-Encoding, a default
 * Content-Type, time zone, language and User-Agent, and passes the response to DateHeaderCache.
 * The User-Agent is kept in memory and in preferences for a day and shared across calls under a
 * lock.
 */
package com.ralbetec.jalnoren.network.interceptor;

import android.text.TextUtils;
import android.webkit.WebSettings;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.base.util.CachedPreferences;
import com.ralbetec.android.base.util.ServiceLocaleUtil;
import com.ralbetec.jalnoren.network.HeaderProvider;
import com.ralbetec.jalnoren.network.util.DateHeaderCache;
import com.ralbetec.jalnoren.network.util.HeaderUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 自定义header拦截器
 */

public class HeaderInterceptor implements Interceptor {
    private static final String TAG = "b";
    private static final String GZIP = "gzip";
    public static final String CONTENT_ENCODING = "Content-Encoding";

    /**
     * One day in seconds, 86400; multiplied by 1000 when compared with millisecond timestamps.
     */
    private static final long UA_CACHE_SECONDS = 60 * 60 * 24;

    private Map<String, String> headers;
    private volatile String userAgent = "";
    private volatile long uaTimestamp;

    private final Object lock = new Object();

    /**
     * Every typed put stores String.valueOf of its value, and build returns the same instance
     * these puts modify.
     */
    public static class Builder {
        HeaderInterceptor headerInterceptor;

        public Builder() {
            headerInterceptor = new HeaderInterceptor();
        }

        public Builder putLong(String key, long value) {
            return put(key, String.valueOf(value));
        }

        public Builder put(String key, String header) {
            headerInterceptor.headers.put(key, header);
            return this;
        }

        public Builder putDouble(String key, double value) {
            return put(key, String.valueOf(value));
        }

        public HeaderInterceptor build() {
            return headerInterceptor;
        }


        public Builder putAll(Map<String, String> maps) {
            if (maps.size() > 0) {
                headerInterceptor.headers.putAll(maps);
            }
            return this;
        }

        public Builder putFloat(String key, float value) {
            return put(key, String.valueOf(value));
        }

        public Builder putInt(String key, int value) {
            return put(key, String.valueOf(value));
        }
    }

    public HeaderInterceptor() {
        this.headers = new HashMap<>();
    }


    public HeaderInterceptor(Map<String, String> headers) {
        this.headers = headers;
    }


    private String getUserAgent() {
        // Preferences and the expiry check are only consulted while the in-memory value is empty;
        // once set, it is returned without re-checking its age.
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = CachedPreferences.getInstance("uid").getString("sp_key_head_ua", "");
            uaTimestamp = CachedPreferences.getInstance("uid").getLong("sp_key_head_ua_ut", 0);
            //  当前系统时间
            long curTimestamp = System.currentTimeMillis();
            // A missing timestamp reads as 0, so the difference is at least a day and the agent is
            // fetched anew.
            if (curTimestamp - uaTimestamp >= UA_CACHE_SECONDS * 1000) {
                //  如果缓存的ua达到一天时间，重新更新UA
                userAgent = "";
                uaTimestamp = 0;
            }
            if (TextUtils.isEmpty(userAgent)) {
                synchronized (lock) {
                    // Re-checked under the lock so concurrent callers fetch and store the WebView
                    // agent only once.
                    if (TextUtils.isEmpty(userAgent)) {
                        // Any failure leaves the agent empty and unsaved, so this request gets an
                        // empty User-Agent and a later call tries again.
                        try {
                            String defaultUserAgent = WebSettings.getDefaultUserAgent(ModuleManager.getContext());
                            userAgent = defaultUserAgent == null ? "" : defaultUserAgent;
                            uaTimestamp = System.currentTimeMillis();
                            CachedPreferences.getInstance("uid").putString("sp_key_head_ua", userAgent);
                            CachedPreferences.getInstance("uid").putLong("sp_key_head_ua_ut", uaTimestamp);
                        } catch (Throwable e) {
                            //  获取默认UA失败时忽略
                        }
                    }
                }
            }
        }
        return userAgent;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // When a provider applies, its rewritten request is what every later step reads.
        HeaderProvider dynamicHeader = HeaderUtils.getDynamicHeader(request);
        if (dynamicHeader != null) {
            request = dynamicHeader.getHeaderStr(request);
        }

        Request.Builder builder = request.newBuilder();
        builder.method(request.method(), request.body());
        if (headers.size() > 0) {
            // header replaces any same-named header, so fixed values override those set on the
            // request.
            for (Map.Entry<String, String> maps : this.headers.entrySet()) {
                builder.header(maps.getKey(), maps.getValue());
            }
        }

        String header = request.header(CONTENT_ENCODING);
        // Reads the request, not the builder, so a gzip Content-Encoding on the request survives a
        // fixed header of that name, normalised to lowercase gzip.
        if (request.body() != null && !TextUtils.isEmpty(header) && GZIP.equalsIgnoreCase(header)) {
            builder.header(CONTENT_ENCODING, GZIP);
        }

        // Only fills a missing Content-Type, checked on the request as it was before the fixed
        // headers were applied.
        if (TextUtils.isEmpty(request.header("Content-Type"))) {
            builder.header("Content-Type", "application/octet-stream");
        }

        builder.header("Accept-TimeZone", String.valueOf(TimeZone.getDefault().getRawOffset() / 1000));
        String acceptLanguage = ServiceLocaleUtil.acceptLanguageHeader();
        if (!TextUtils.isEmpty(acceptLanguage)) {
            builder.header("Accept-Language", acceptLanguage);
        }

        try {
            // A caller's own User-Agent is kept; an error while getting the default is printed and
            // the request proceeds without one.
            if (TextUtils.isEmpty(request.header("User-Agent"))) {
                builder.header("User-Agent", getUserAgent());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        Response response = chain.proceed(builder.build());
        // Each response, whatever its status, is passed to DateHeaderCache before being returned.
        DateHeaderCache.updateDateHeader(response);
        return response;
    }
}
