/*
 * OkHttp interceptor that logs requests and responses for a fixed set of ad endpoints. The
 * constructor builds the list of URL prefixes, adding two extra prefixes in debug mode. intercept
 * logs the request, proceeds down the chain, logs the response, and returns it. For matching URLs
 * it prints the method and body, tries to AES-decode the body and the ClientHeaderInfo header with
 * NetApi.aes_key, and prints the decoded form when that works. Decoding and parsing steps sit in
 * their own catch blocks, so their failures are only printed.
 */
package com.ralbetec.jalnoren.ad.strategy.server.base;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.util.CodeAES;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.server.NetApi;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * OkHttp的拦截器(主要用于解析数据)
 */
public class LoggerInterceptor implements Interceptor {
    private static final String TAG = "Net";
    /**
     * URL prefixes: a request is logged only if its URL starts with one of these or passes the CDN
     * host and CdnPath check below.
     */
    private List<String> urlList;

    public LoggerInterceptor() {
        urlList = new ArrayList<>();
        urlList.add(NetApi.getAdConfigDomain());
        urlList.add(NetApi.getAdStatDomain());
        // getAdConfig() must be non-null when the interceptor is constructed.
        if (BBAdPlatform.getInstance().getAdConfig().isDebug()) {
            urlList.add("https://acd.op.hicloud.com/");
            urlList.add("https://test.huichuan.sm.cn/");
        }
    }

    /**
     * Returns a JSONArray or JSONObject when data starts with "[" or "{" and parses; otherwise it
     * returns the original string, so "abc" or "{bad" come back unchanged.
     */
    private Object convertToJson(String data) {
        if (TextUtils.isEmpty(data)) {
            return data;
        }
        if (!data.startsWith("[") && !data.startsWith("{")) {
            return data;
        }
        try {
            if (data.startsWith("[")) {
                return new JSONArray(data);
            } else {
                return new JSONObject(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return data;
        }
    }

    /**
     * Falls back to the original content when AES decoding throws or yields an empty string, so
     * the caller can log either form.
     */
    private String decode(String content) {
        try {
            String code = CodeAES.decode(content, NetApi.aes_key);
            if (!TextUtils.isEmpty(code)) {
                return code;
            }
        } catch (Exception e) {
        }
        return content;
    }

    private void printRequestBody(Request request) throws IOException {
        final RequestBody requestBody = request.body();
        if (requestBody != null) {
            // The body is written into a local buffer so its bytes can be read as text here.
            final Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            Charset charset = null;
            String type = null;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset();
                type = contentType.type();
            }
            // Multipart bodies are not printed as text; only a marker line is logged.
            if ("multipart".equals(type)) {
                LogUtil.i(TAG, () -> "Body is file");
            } else {
                // Falls back to UTF-8 when the content type names no charset.
                String bodyData = buffer.readString(charset == null ? Charset.forName("UTF-8") : charset);
                LogUtil.i(TAG, () -> "Body: " + bodyData);
                if (!TextUtils.isEmpty(bodyData)) {
                    try {
                        String OtherDecode = decode(bodyData);
                        LogUtil.i(TAG, () -> "Body decode: " + OtherDecode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void printRequestMessage(Request request) {
        try {
            if (request != null && request.url() != null && request.url().url() != null) {
                String urlTmp = request.url().url().toString();
                boolean isCorrectUrl = false;
                for (String url : urlList) {
                    // The CDN condition does not depend on the loop variable, so it matches on the
                    // first pass whenever it holds.
                    if (urlTmp.startsWith(url) || (urlTmp.contains("areadata-cdn.example") && urlTmp.contains("CdnPath=ad_getplacesdata"))) {
                        isCorrectUrl = true;
                        break;
                    }
                }
                if (isCorrectUrl) {
                    LogUtil.i(TAG, () -> "Url   : " + request.url().url().toString());
                    LogUtil.i(TAG, () -> "Method: " + request.method());
                    printRequestBody(request);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void printResponseMessage(Response response) {
        try {
            if (response == null || response.request() == null) {
                return;
            }
            // Only successful responses are logged.
            if (response.isSuccessful() && response.request().url() != null) {
                Map<String, String> headerMap = null;
                String urlTmp = response.request().url().url().toString();
                boolean isCorrectUrl = false;
                for (String url : urlList) {
                    if (urlTmp.startsWith(url) || (urlTmp.contains("areadata-cdn.example") && urlTmp.contains("CdnPath=ad_getplacesdata"))) {
                        isCorrectUrl = true;
                        break;
                    }
                }
                if (isCorrectUrl) {
                    LogUtil.i(TAG, () -> "Url   : " + response.request().url().url().toString());
                    // The header is read from the request, where AdHeader set it, not from the
                    // response.
                    String headerMapStr = response.request().headers().get("ClientHeaderInfo");
                    try {
                        if (!TextUtils.isEmpty(headerMapStr)) {
                            try {
                                String decode = decode(headerMapStr);
                                if (decode != null) {
                                    headerMapStr = decode;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // A decoded header is parsed into a TreeMap so its keys log in sorted
                        // order. If decoding or parsing fails, the raw header text is logged
                        // instead.
                        headerMap = JsonUtil.fromJson(headerMapStr, new TypeToken<TreeMap<String, String>>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                        headerMap = null;
                    }

                    if (headerMap == null) {
                        String headerInfo = headerMapStr;
                        LogUtil.i(TAG, () -> "Heads ClientHeaderInfo: " + headerInfo);
                    } else {
                        Map<String, String> headerInfoMap = headerMap;
                        LogUtil.i(TAG, () -> "Heads ClientHeaderInfo: " + JsonUtil.toJson(headerInfoMap));
                    }
                    final ResponseBody responseBody = response.body();
                    final long contentLength = responseBody.contentLength();
                    BufferedSource source = responseBody.source();
                    try {
                        // Requesting Long.MAX_VALUE buffers the whole body in the source without
                        // consuming it, so later converters can still read the full body.
                        source.request(Long.MAX_VALUE); // Buffer the entire body.
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Buffer buffer = source.buffer();
                    Charset charset = Charset.forName("UTF-8");
                    final MediaType contentType = responseBody.contentType();
                    if (contentType != null) {
                        Charset ch = contentType.charset();
                        if (ch != null) {
                            charset = ch;
                        }
                        contentType.type();
                    }
                    // contentLength is -1 when the length is unknown, which still passes this
                    // check; only a declared zero length skips body logging.
                    if (contentLength != 0) {
                        // Reading from a clone leaves the buffered bytes in place for the
                        // response's real consumer.
                        String bodyStr = buffer.clone().readString(charset);
                        if (!TextUtils.isEmpty(bodyStr)) {
                            LogUtil.i(TAG, () -> "Response: " + bodyStr);
                            //0为明文返回，不加密
                            if (!"0".equals(response.headers().get("Content-EncryptType"))) {
                                try {
                                    String OtherDecode = bodyStr;
                                    try {
                                        OtherDecode = decode(bodyStr);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    if (TextUtils.isEmpty(OtherDecode)) {
                                        LogUtil.e(TAG, () -> "Response wrong,data is empty");
                                    } else {
                                        // Decoded text that is not a JSON object throws here and
                                        // is only printed as a stack trace.
                                        JSONObject jsonObject = new JSONObject(OtherDecode);
                                        LogUtil.i(TAG, () -> "Response decode: " + jsonObject);
                                    }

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
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        printRequestMessage(request);
        // The request is logged before it is sent and the response after it arrives. The same
        // response object is returned.
        Response response = chain.proceed(request);
        printResponseMessage(response);
        return response;
    }

}
