package com.ralbetec.jalnoren.network.interceptor;

import android.text.TextUtils;

import com.ralbetec.android.base.util.LogUtil2;
import com.ralbetec.jalnoren.network.CacheClient;
import com.ralbetec.jalnoren.network.HeaderProvider;
import com.ralbetec.jalnoren.network.util.CommonUtils;
import com.ralbetec.jalnoren.network.util.HeaderUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SpecialCacheHeaderInterceptor implements Interceptor {

    /**
     * Form bodies contribute only their values, each URL-decoded as UTF-8 and followed by "/",
     * e.g. a=1 and b=x%20y give "1/x y/"; other bodies are read through HeaderUtils.readBody.
     */
    private String buildBodyPart(Request request) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        RequestBody requestBody = request.body();
        if (requestBody instanceof FormBody) {
            FormBody formBody = (FormBody) requestBody;
            for (int i = 0; i < formBody.size(); i++) {
                stringBuilder.append(URLDecoder.decode(formBody.encodedValue(i), "UTF-8"));
                stringBuilder.append("/");
            }
        } else {
            HeaderProvider headerProvider = HeaderUtils.getDynamicHeader(request);
            // Without a dynamic header provider, both the encrypt type and the key are passed as
            // null.
            boolean isEmpty = headerProvider == null;
            stringBuilder.append(HeaderUtils.readBody(request, (isEmpty ? null : headerProvider.getEncryptType()), (isEmpty ? null : headerProvider.getXXteaKey()), false));
        }
        return stringBuilder.toString();
    }

    // Cache key: URL without query, followed by the POST body or the sorted GET parameters
    private String buildCacheKey(Request request) {
        StringBuilder keyBuilder = new StringBuilder();
        try {
            String url = request.url().toString();
            keyBuilder.append(url.contains("?") ? url.substring(0, url.indexOf("?")) : url);
            if ("POST".equalsIgnoreCase(request.method())) {
                String postString = buildBodyPart(request);
                // The separator is added only for a non-empty body, so an empty POST body leaves
                // the bare URL as the key.
                if (!TextUtils.isEmpty(postString)) {
                    keyBuilder.append("/");
                }
                keyBuilder.append(postString);
            } else if ("GET".equalsIgnoreCase(request.method())) {
                Set<String> signedKeys = request.url().queryParameterNames();
                TreeMap<String, Object> filteredParams = CommonUtils.newSortedMap();
                for (String s : signedKeys) {
                    if (!CommonUtils.isSignedHeader(s)) { // 过滤某些字段
                        // queryParameter returns the first value, so repeated names count once.
                        filteredParams.put(s, request.url().queryParameter(s));
                    }
                }
                if (!filteredParams.isEmpty()) {
                    keyBuilder.append("/").append(filteredParams);
                }
            }
            // A non-empty resolved key replaces the raw one; otherwise the raw key is returned
            // below.
            String normalizeKey = CacheClient.getInstance().resolveKey(keyBuilder.toString());
            if (!TextUtils.isEmpty(normalizeKey)) {
                return normalizeKey;
            }
        } catch (Exception e) {
            // Any exception, including an IOException while reading the body, yields "", which
            // makes intercept skip the cache headers.
            e.printStackTrace();
            return "";
        }
        return keyBuilder.toString();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String key = buildCacheKey(request);
        LogUtil2.logArgs("bbnetwork", "SpecialCacheHeaderInterceptor cache key=" + key);
        if (TextUtils.isEmpty(key)) {
            return chain.proceed(request);
        }
        String cacheSign = CacheClient.getInstance().findKeyBySign(key);
        Request.Builder builder = request.newBuilder();
        builder.removeHeader("Pragma");
        if (!TextUtils.isEmpty(cacheSign)) {
            builder.header("Client_Cache_Sign", cacheSign);
        }
        Response response = chain.proceed(builder.build());
        Headers headers = response.headers();
        String hitCache = headers.get("Client_Cache");
        // parseBoolean is true only for "true" in any case; a missing header parses as false and
        // nothing is stored.
        if (Boolean.parseBoolean(hitCache)) {
            String clientCacheSign = headers.get("Client_Cache_Sign");
            CacheClient.getInstance().putSign(key, clientCacheSign);
        }
        return response;
    }
}
