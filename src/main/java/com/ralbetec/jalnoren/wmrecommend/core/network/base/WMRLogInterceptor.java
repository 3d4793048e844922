/*
 * OkHttp interceptor that logs traffic whose URL starts with the recommend, stats or getAgdUrl
 * prefix, without changing the traffic. Before proceeding, it logs the URL, method and request
 * body of a matching request. After a successful response to a matching URL, it decrypts and logs
 * the ClientHeaderInfo header and the response body. Each logging step has its own try/catch, and
 * the response is returned as received.
 */
package com.ralbetec.jalnoren.wmrecommend.core.network.base;

import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMREncryptUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.TreeMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

public final class WMRLogInterceptor implements Interceptor {
    /**
     * The prefixes are read from RecommendApi once, when the interceptor is built; URLs returned
     * there later are not picked up.
     */
    public final ArrayList<String> urlPrefixes = new ArrayList<>();

    public WMRLogInterceptor() {
        urlPrefixes.add(RecommendApi.getRecommendUrl());
        urlPrefixes.add(RecommendApi.getStatsUrl());
        urlPrefixes.add(RecommendApi.getAgdUrl());
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            if (request != null) {
                String url = request.url().url().toString();
                for (String wmrUrl : urlPrefixes) {
                    if (url.startsWith(wmrUrl)) {
                        WMRLog.i("WMR_请求", "Url   : " + request.url().url().toString());
                        WMRLog.i("WMR_请求", "Method   : " + request.method());
                        logRequestBody(request);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // proceed sits outside the try blocks, so network exceptions still reach the caller
        // instead of being caught by the logging code.
        Response response = chain.proceed(request);
        try {
            if (response != null && response.isSuccessful()) {
                String url = response.request().url().url().toString();
                boolean contains = false;
                for (String wmrUrl : urlPrefixes) {
                    // This loop has no break, unlike the request loop, but the result is the same
                    // because any single match sets contains.
                    if (url.startsWith(wmrUrl)) {
                        contains = true;
                    }
                }
                if (contains) {
                    // Reads ClientHeaderInfo from the request that produced this response. If
                    // decryption throws or returns null, the raw header text is kept.
                    String logHead = response.request().headers().get("ClientHeaderInfo");
                    TreeMap<String, String> map;
                    try {
                        if (!TextUtils.isEmpty(logHead)) {
                            try {
                                String logHeadDecode = WMREncryptUtil.deCodeAes(logHead);
                                if (logHeadDecode != null) {
                                    logHead = logHeadDecode;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Because map is a TreeMap, the logged header keys come out in sorted
                        // order. If parsing fails, the raw string is logged instead.
                        map = WMRGsonUtil.getGson().fromJson(logHead, new HeaderMapTypeToken().getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                        map = null;
                    }
                    if (map == null) {
                        WMRLog.i("WMR_请求", "Heads ClientHeaderInfo: " + logHead);
                    } else {
                        WMRLog.i("WMR_请求", "Heads ClientHeaderInfo: " + WMRGsonUtil.getGson().toJson(map));
                    }
                    ResponseBody body = response.body();
                    long result = body.contentLength();
                    BufferedSource source = body.source();
                    try {
                        // Requesting Long.MAX_VALUE buffers the whole body, up to the end of the
                        // source, without consuming it, so downstream code can still read the body
                        // after logging.
                        source.request(Long.MAX_VALUE);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Buffer buffer = source.buffer();
                    // UTF-8 is used unless the Content-Type names a charset.
                    Charset charset = Charset.forName("UTF-8");
                    MediaType contentType = body.contentType();
                    if (contentType != null) {
                        Charset temp;
                        if ((temp = contentType.charset()) != null) {
                            charset = temp;
                        }
                        contentType.type();
                    }
                    // contentLength returns -1 when the length is unknown, so only a known zero
                    // length skips logging, and bodies of unknown length are still read.
                    if (result != 0) {
                        // clone reads from a copy, which leaves the buffered bytes in place for
                        // the real reader.
                        String resp = buffer.clone().readString(charset);
                        if (!TextUtils.isEmpty(resp)) {
                            // The body counts as encrypted unless Content-EncryptType is exactly
                            // "0", so a missing header is treated as encrypted.
                            boolean isEncrypted = !"0".equals(response.headers().get("Content-EncryptType"));
                            if (isEncrypted) {
                                try {
                                    resp = WMREncryptUtil.deCodeAes(resp);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (TextUtils.isEmpty(resp)) {
                                WMRLog.i("WMR_请求", "Response wrong,data is empty");
                            } else {
                                try {
                                    // Wrapping the text in a JSONObject validates and
                                    // re-serializes it. Text that is not JSON throws, and nothing
                                    // is logged for it.
                                    WMRLog.i("WMR_请求", "Response decode: " + new JSONObject(resp));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Error e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Writes the request body into a scratch Buffer and logs it as text, using UTF-8 unless the
     * content type names a charset, then tries to log its AES-decoded form. Multipart bodies are
     * logged only as a file marker.
     */
    public static void logRequestBody(Request request) throws IOException {
        //request中body有值时打印
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            Buffer requestbuffer = new Buffer();
            requestBody.writeTo(requestbuffer);
            Charset charset = null;
            String type = null;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset();
                type = contentType.type();
            }
            if ("multipart".equals(type)) {
                WMRLog.i("WMR_请求", "Body is file");
                return;
            }
            if (charset == null) {
                charset = StandardCharsets.UTF_8;
            }
            String requestdata = requestbuffer.readString(charset);
            WMRLog.i("WMR_请求", "Body: " + requestdata);
            if (!TextUtils.isEmpty(requestdata)) {
                try {
                    WMRLog.i("WMR_请求", "Body decode: " + WMREncryptUtil.deCodeAes(requestdata));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
