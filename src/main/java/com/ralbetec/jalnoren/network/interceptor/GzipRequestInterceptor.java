/*
 * Gzip-compresses outgoing request bodies when the request carries a Content-Encoding: gzip
 * header, skipping GET requests and requests without a body. An X-Gzip-Base64: true header
 * switches the body to Base64 text of the gzip bytes. gzipBody streams the compression, and
 * bufferBody runs it once up front so the request has a fixed length and can be written more than
 * once.
 */
package com.ralbetec.jalnoren.network.interceptor;

import android.util.Base64;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public class GzipRequestInterceptor implements Interceptor {
    /**
     * Base64编码标识
     */
    private static final String GZIP_FLAG_HEADER = "X-Gzip-Base64";
    /**
     * 压缩标识
     */
    private static final String CONTENT_ENCODING_HEADER = "Content-Encoding";

    /**
     * 创建RequestBody
     */
    private RequestBody gzipBody(final RequestBody body, final boolean addBase64Flag) {
        return new RequestBody() {
            @Override
            public long contentLength() {
                // -1 tells OkHttp the length is unknown, since the compressed size is only known
                // after writing.
                return -1;
            }

            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {

                // The Base64 path must gzip into a separate buffer first, because Base64 encodes
                // the complete compressed bytes; close in finally finishes the gzip stream,
                // writing its trailer, before the buffer is read.
                if (addBase64Flag) {
                    Buffer buffer = new Buffer();
                    BufferedSink gzipSink = Okio.buffer(new GzipSink(buffer));
                    try {
                        body.writeTo(gzipSink);
                    } finally {
                        gzipSink.close();
                    }
                    sink.write(Base64.encode(buffer.readByteArray(), Base64.NO_WRAP));
                } else {
                    // Without the flag the gzip output goes straight to the destination sink.
                    BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                    try {
                        body.writeTo(gzipSink);
                    } finally {
                        gzipSink.close();
                    }
                }


            }
        };
    }

    /**
     * 读取RequestBody--Buffer
     */
    private RequestBody bufferBody(final RequestBody body) throws IOException {
        // The wrapped body is written here, while the request is intercepted, so the original body
        // is read exactly once.
        final Buffer buffer = new Buffer();
        body.writeTo(buffer);

        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return buffer.size();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // snapshot copies without consuming the buffer, so repeated writes such as retries
                // send the same bytes.
                sink.write(buffer.snapshot());
            }
        };
    }


    @Override
    public Response intercept(Chain chain) throws IOException {

        Request originalRequest = chain.request();
        //判断是否需要压缩
        if (originalRequest.body() == null || "GET".equalsIgnoreCase(originalRequest.method())) {
            return chain.proceed(originalRequest);
        }
        //是否添加Base64标识字段
        boolean gzipBase64 = "true".equalsIgnoreCase(originalRequest.header(GZIP_FLAG_HEADER));

        if ("gzip".equalsIgnoreCase(originalRequest.header(CONTENT_ENCODING_HEADER))) {

            Request compressedRequest = originalRequest.newBuilder()
                    .method(originalRequest.method(), bufferBody(gzipBody(originalRequest.body(), gzipBase64)))
                    .build();

            return chain.proceed(compressedRequest);

        } else {
            return chain.proceed(originalRequest);
        }


    }
}
