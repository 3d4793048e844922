package com.ralbetec.jalnoren.wmrecommend.core.download;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks for the file's plain bytes: a resumed download (range header) must not be gzip-encoded, or the bytes
 * appended to the temp file would not continue it.
 */
public final class RequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder().header("Accept-Encoding", "identity").build();
        return chain.proceed(request);
    }
}
