package com.ralbetec.jalnoren.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Network interceptor of the DEFAULT cache mode: marks responses cacheable for the default expiry
 * (milliseconds), so okhttp's disk cache keeps them. An unset expiry (below 1) leaves the server's
 * headers.
 */
public class CacheInterceptor implements Interceptor {
    private final long maxAgeMillis;

    public CacheInterceptor(long maxAgeMillis) {
        this.maxAgeMillis = maxAgeMillis;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (maxAgeMillis <= 0) {
            return response;
        }
        return response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", "public, max-age=" + maxAgeMillis / 1000)
                .build();
    }
}
