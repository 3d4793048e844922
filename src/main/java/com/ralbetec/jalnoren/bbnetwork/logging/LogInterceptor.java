/*
 * Builds a RequestLog for each HTTP call passing through this OkHttp interceptor and hands it to
 * every registered LogListener. Before the request is sent it records URL, method, protocol and
 * request body details and dispatches the log through onResponse. After chain.proceed it adds
 * duration, final URL, response headers and body, marks the log as success (stage 1) or failure
 * (stage 2), and dispatches it again through onRequest. formatMessage is separate and only
 * decrypts messages tagged FORMAT_ENCRYPTED.
 */
package com.ralbetec.jalnoren.bbnetwork.logging;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.bbnetwork.util.BodyReader;
import com.ralbetec.jalnoren.bbnetwork.util.StringCrypto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 日志拦截器
 *
 */
public class LogInterceptor implements Interceptor, LogSink, LogListener {

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and class
     * initialization makes that creation happen once across threads.
     */
    private static class InstanceHolder {
        private static final LogInterceptor INSTANCE = new LogInterceptor();
    }

    public static LogInterceptor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 监听集合
     */
    private final List<LogListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * 判断headers内是否带压缩了
     *
     * @param headers
     * @return
     */
    private boolean isEncoded(Headers headers) {
        // A missing header or an identity encoding (matched case-insensitively) counts as not
        // encoded; any other value, such as gzip, returns true, so intercept does not read the
        // body.
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null
                && !contentEncoding.equalsIgnoreCase("identity");
    }

    /**
     * 通知
     * @param requestLog
     */
    public void notifySuccess(RequestLog requestLog) {
        requestLog.setStage(1);
        requestLog.setTimestamp(System.currentTimeMillis());
        onRequest(requestLog);
    }

    /**
     * 请求回调
     * @param requestLog
     */
    @Override
    public void onRequest(RequestLog requestLog) {
        // CopyOnWriteArrayList iterates over a snapshot, so a listener that adds or removes
        // listeners during dispatch does not cause ConcurrentModificationException; a listener
        // added twice is called twice.
        for (LogListener listener : listeners) {
            listener.onRequest(requestLog);
        }
    }

    /**
     * 响应回调
     * @param requestLog
     */
    @Override
    public void onResponse(RequestLog requestLog) {
        for (LogListener listener : listeners) {
            listener.onResponse(requestLog);
        }
    }

    @Override
    public void removeListener(LogListener listener) {
        listeners.remove(listener);
    }

    /**
     * 拦截其处理
     * @param chain
     * @return
     * @throws IOException
     */
    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        RequestLog requestLog = new RequestLog();
        requestLog.setStartTime(System.currentTimeMillis());
        requestLog.setUrl(request.url().toString());
        RequestBody requestBody = request.body();
        Connection connection = chain.connection();
        // Application interceptors get a null connection, so HTTP_1_1 is logged as a fallback
        // rather than the negotiated protocol.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        requestLog.setProtocol(protocol.toString());
        requestLog.setMethod(request.method());
        if (requestBody != null) {
            MediaType mediaType = requestBody.contentType();
            if (mediaType != null) {
                requestLog.setContentType(mediaType.toString());
            }
            // contentLength returns -1 when the length is unknown, and the log then keeps its
            // default of 0.
            if (requestBody.contentLength() != -1) {
                requestLog.setContentLength(requestBody.contentLength());
            }

            // Compressed and multipart bodies are not read as text; only other bodies go through
            // BodyReader, and the string it returns is stored in the bodyType field.
            if (isEncoded(request.headers())) {
                requestLog.addLog("requestBody:bodyEncoded");
            } else if (requestBody instanceof MultipartBody) {
                requestLog.setBodyType("MultipartBody");
            } else {
                String rdr = BodyReader.readRequestBody(requestBody);
                requestLog.setBodyType(rdr);
            }
        } else {
            requestLog.addLog("requestBody:null");
        }

        // This first dispatch goes to listeners' onResponse before the network call and carries
        // only request-side fields.
        onResponse(requestLog);

        long start = System.nanoTime();
        Response response;
        try {
            // A failure here is added to the log and reported with stage 2, then rethrown so the
            // caller still gets the original exception.
            response = chain.proceed(request);
        } catch (Throwable throwable) {
            requestLog.addLog("chain.proceed:" + throwable.toString());
            notifyFailure(requestLog);
            throw throwable;

        }
        long durationMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);

        requestLog.setDuration(durationMs);
        // Replaced with the URL of the request that produced the response, which can differ from
        // the original after redirects or rewrites further down the chain.
        requestLog.setUrl(response.request().url().toString());

        Headers headers = response.headers();
        // HashMap keeps one value per name, so for repeated headers such as two Set-Cookie lines
        // only the last value is kept.
        Map<String, String> keyValue = new HashMap<>();
        int size = headers.size();
        for (int i = 0; i < size; i++) {
            keyValue.put(headers.name(i), headers.value(i));
        }
        requestLog.setResponseHeaders(keyValue);
        ResponseBody responseBody = response.body();
        try {
            String res = BodyReader.readResponseBody(responseBody);
            // An empty or null body text is reported as failure with status code and message, even
            // when the HTTP status was successful.
            if (TextUtils.isEmpty(res)) {
                requestLog.addLog("code:" + response.code());
                requestLog.addLog("msg:" + response.message());
                notifyFailure(requestLog);
            } else {
                requestLog.setResponseBody(res);
                notifySuccess(requestLog);
            }
        } catch (Throwable throwable) {
            requestLog.addLog("code:" + response.code());
            requestLog.addLog("msg:" + response.message());
            requestLog.addLog("Throwable:" + throwable.getMessage());
            notifyFailure(requestLog);
        }
        return response;
    }

    /**
     * 格式化消息
     * @param type    类型
     * @param message message
     * @return
     */
    @Override
    public String formatMessage(@LogSink.LogFormat int type, @NonNull String message) {
        // FORMAT_RAW, FORMAT_ESCAPED and any other value return the message unchanged.
        if (type == LogSink.LogFormat.FORMAT_ENCRYPTED) {
            return StringCrypto.decryptString(message);
        } else {
            return message;
        }
    }

    /**
     * 失败回调
     * @param requestLog
     */
    public void notifyFailure(RequestLog requestLog) {
        requestLog.setStage(2);
        requestLog.setTimestamp(System.currentTimeMillis());
        onRequest(requestLog);
    }


    @Override
    public void addListener(LogListener listener) {
        listeners.add(listener);
    }
}
