/*
 * OkHttp interceptor that prepares business requests and restores their responses. Every request
 * may have its host replaced by the base URL configured for its service interface and gets
 * Accept-I18N. When dynamic-header is absent or names a business header class, the request is
 * marked for encryption: the body becomes JSON, is encrypted with StringCrypto, and the response
 * body is decrypted and gets status and info fields added. After each response, the server date
 * header and the send time are passed to ServerClock.
 */
package com.ralbetec.jalnoren.bbnetwork.interceptor;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;
import com.ralbetec.jalnoren.bbnetwork.common.NetworkHeaderNames;
import com.ralbetec.jalnoren.bbnetwork.header.AppBusinessXXTeaHeader;
import com.ralbetec.jalnoren.bbnetwork.manager.ServerClock;
import com.ralbetec.jalnoren.bbnetwork.util.BodyReader;
import com.ralbetec.jalnoren.bbnetwork.util.NetworkConfig;
import com.ralbetec.jalnoren.bbnetwork.util.NetworkLog;
import com.ralbetec.jalnoren.bbnetwork.util.StringCrypto;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Invocation;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 业务请求头拦截器
 * <p>
 * 功能：
 * 1. 根据业务标记（dynamic-header）决定是否启用请求/响应体加密
 * 2. 相对路径的接口按接口类配置的 baseUrl 替换 host
 * 3. 将请求体统一转换为 JSON 并进行字符串级加密，响应体进行自动解密
 * 4. 注入 Accept-I18N header
 */
public class BusinessHeaderInterceptor implements Interceptor {

    // 解密后 JSON 中的结果码字段名
    private static final String resultCodeKey = "resultCode";
    // 解密后 JSON 中的状态字段名
    private static final String statusKey = "status";
    // 解密后 JSON 中的结果消息字段名
    private static final String resultMessageKey = "resultMessage";
    // 解密后 JSON 中的信息字段名
    private static final String infoKey = "info";
    // 响应头中的服务器时间字段名
    private static final String dateKey = "date";
    // FormBody 转 JSON 时，数组字段名后缀
    private static final String arrayKeySuffix = "[]";

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        // Taken before proceeding, so the value given to ServerClock also includes the request's
        // round trip.
        long requestSentAt = SystemClock.elapsedRealtime();
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();

        // 处理 baseUrl 覆盖（参数化 baseUrl 场景）
        applyBaseUrlOverride(request, requestBuilder);
        // 注入 Accept-I18N
        addAcceptI18nHeader(requestBuilder);

        // 未设置 dynamic-header 或其值为 XXTea 业务头类名时启用加密通信
        String dynamicHeaderValue = request.header("dynamic-header");
        // Exact string comparison, unlike the factory's substring test on annotation text. For
        // example, "com.x.BusinessXXTeaHeader" makes no match, so the request is sent as is.
        boolean isEncryptedRequest = TextUtils.isEmpty(dynamicHeaderValue)
                || TextUtils.equals(dynamicHeaderValue, NetworkHeaderNames.appHeaderClassName)
                || TextUtils.equals(dynamicHeaderValue, NetworkHeaderNames.businessHeaderClassName);

        if (isEncryptedRequest) {
            // 设置 JSON Content-Type
            addJsonContentType(requestBuilder);
            // 将请求体转为 JSON 并加密
            convertRequestBody(request, requestBuilder, request.body());
            // 将标记替换为具体业务拦截器类名
            requestBuilder.removeHeader("dynamic-header");
            // Both business class names are replaced by the AppBusinessXXTeaHeader name, so later
            // code sees one value.
            requestBuilder.addHeader("dynamic-header", AppBusinessXXTeaHeader.class.getName());
        }

        Response response = chain.proceed(requestBuilder.build());
        // 用响应 header 中的服务器时间校正本地时钟
        String serverDate = response.header(dateKey);
        // Runs for encrypted and plain requests alike; serverDate may be null when the response
        // has no date header.
        ServerClock.syncFromHeader(serverDate, requestSentAt);
        // 加密通信时对响应体进行解密处理
        return isEncryptedRequest ? decodeResponseBody(response) : response;
    }

    /**
     * 设置请求 Content-Type 为 JSON
     */
    private void addJsonContentType(@NonNull Request.Builder requestBuilder) {
        requestBuilder.header(NetworkHeaderNames.contentTypeHeaderName, NetworkHeaderNames.jsonContentTypeValue);
    }

    /**
     * FormBody 转 JSON 字符串，支持数组字段（key[]（suffix = arrayKeySuffix） 形式）
     */
    @NonNull
    private String formBodyToJson(@NonNull FormBody formBody) {
        // Builds a flat JSON object in which every value stays a string, since FormBody only holds
        // strings.
        JSONObject jsonObject = new JSONObject();
        int len = formBody.size();
        for (int i = 0; i < len; i++) {
            String key = formBody.name(i);
            String value = formBody.value(i);
            try {
                if (key.endsWith(arrayKeySuffix)) {
                    // Example: fields ids[]=1 and ids[]=2 give {"ids":["1","2"]}. replace drops
                    // every "[]" in the name, not just the trailing one.
                    key = key.replace(arrayKeySuffix, ""); // 去掉数组后缀
                    // 判断是否是数组， 处理数组参数
                    if (jsonObject.has(key)){
                        jsonObject.getJSONArray(key).put(value);
                    }else {
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(value);
                        jsonObject.putOpt(key, jsonArray);
                    }
                } else {
                    // A repeated plain key keeps its last value, since put overwrites.
                    jsonObject.put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }

    /**
     * 参数化baseUrl时，根据接口类配置的 baseUrl 替换请求 host
     * 条件：方法的 GET/POST 路径为非空的相对地址，且接口类配置了 baseUrl
     *
     * @param request        原始请求
     * @param requestBuilder 未执行的请求
     */
    private void applyBaseUrlOverride(Request request, Request.Builder requestBuilder) {
        // 获取 Invocation 以检查方法注解
        Invocation invocation = request.tag(Invocation.class);
        if (invocation == null) {
            return;
        }
        Method method = invocation.method();
        // Only GET and POST paths are checked; methods with other HTTP annotations count as
        // absolute and keep their URL.
        boolean hasAbsoluteUrl = hasAbsoluteUrlPath(method.getAnnotations());
        if (!hasAbsoluteUrl) {
            HttpUrl baseUrl = NetworkManager.getBaseUrl(method.getDeclaringClass().getName());
            if (baseUrl != null) {
                HttpUrl.Builder newHttpUrlBuilder = request.url().newBuilder();
                newHttpUrlBuilder.host(baseUrl.host());
                requestBuilder.url(newHttpUrlBuilder.build());
            }
        }
    }

    /**
     * 方法注解中是否已包含绝对 URL path
     *
     * @return true 表示该方法路径为绝对地址（http 开头或为空），不需要参数化 baseUrl 处理；
     * false 表示路径为相对地址，需要参数化 baseUrl
     */
    private boolean hasAbsoluteUrlPath(Annotation[] annotations) {
        String urlPath = null;
        for (Annotation annotation : annotations) {
            // The first GET or POST annotation found decides the result.
            if (annotation instanceof GET) {
                urlPath = ((GET) annotation).value();
                break;
            } else if (annotation instanceof POST) {
                urlPath = ((POST) annotation).value();
                break;
            }
        }
        // 路径为空视为已有完整 URL
        if (urlPath == null || urlPath.isEmpty()) {
            return true;
        }
        // 以 http 开头表示绝对地址
        return urlPath.startsWith("http");
    }

    /**
     * 将请求体转为 JSON 字符串并加密后回写到 RequestBody
     *
     * @param request        原始请求
     * @param requestBuilder 构建中的请求
     * @param requestBody    原始请求体
     */
    private void convertRequestBody(Request request, Request.Builder requestBuilder, RequestBody requestBody) {
        // A multipart body, or no body at all, is sent without encryption.
        if (requestBody == null || requestBody instanceof MultipartBody) {
            return;
        }
        String bodyStr;
        if (requestBody instanceof FormBody) {
            bodyStr = formBodyToJson((FormBody) requestBody);
        } else {
            bodyStr = BodyReader.readRequestBody(requestBody);
        }
        // An empty or unreadable body is left as it is.
        if (TextUtils.isEmpty(bodyStr)) {
            return;
        }
        // Only text starting with { or [ is treated as JSON; anything else, such as plain text, is
        // sent unencrypted.
        boolean isJsonBody = bodyStr.startsWith("{") || bodyStr.startsWith("[");
        if (!isJsonBody) {
            return;
        }
        String encodeStr = StringCrypto.encryptString(bodyStr);
        NetworkLog.logInfo("requestBody:" + encodeStr);
        // The new body is typed as application/json without a charset.
        requestBody = RequestBody.create(MediaType.parse(NetworkHeaderNames.jsonContentTypeValue), encodeStr);
        // Keeps the original HTTP method and only swaps the body.
        requestBuilder.method(request.method(), requestBody);
    }

    /**
     * 注入 Accept-I18N header（读取 NetworkConfig 中的值），为空时在调试模式下提示
     */
    private void addAcceptI18nHeader(@NonNull Request.Builder requestBuilder) {
        // Header value comes from NetworkConfig.getVersion(); if it is missing the header is
        // simply left off.
        String version = NetworkConfig.getVersion();
        if (version != null && !version.isEmpty()) {
            requestBuilder.header(NetworkHeaderNames.acceptI18nHeaderName, version);
        } else {
            if (AppContextHolder.isDebug()) {
                NetworkLog.showErrorToast("平台值为空");
            }
        }
    }

    /**
     * 解密响应体并将解密后的 JSON 回写到 Response
     * <p>
     * 服务端返回字段：resultCode / resultMessage
     * 期望字段：status / info
     */
    @NonNull
    private Response decodeResponseBody(@NonNull Response response) {
        // contentLength() is -1 when the length is unknown, such as for chunked bodies, so those
        // still go on to decryption.
        if (!response.isSuccessful() || response.body() == null || response.body().contentLength() == 0){
            return response;
        }
        ResponseBody responseBody = response.body();
        String bodyStr = BodyReader.readResponseBody(responseBody);
        NetworkLog.logInfo("ResponseBody:" + bodyStr);
        if (TextUtils.isEmpty(bodyStr)) {
            return response;
        }
        try {
            // Any failure from here on, whether in decrypting or parsing, is logged, and the
            // response returned is the one with the body already read.
            String dncodeStr = StringCrypto.decryptString(bodyStr);
            NetworkLog.logInfo("Decode ResponseBody:" + dncodeStr);
            JSONObject responseObj = new JSONObject(dncodeStr);
            if (responseObj.has(resultCodeKey)) {
                String resultCode = responseObj.getString(resultCodeKey);
                // Example: resultCode "0" gives status "1", while resultCode "1005" gives status
                // "1005".
                if (TextUtils.equals(resultCode, "0")) {
                    // 成功时 status 统一为 "1" , 失败时取resultCode
                    responseObj.put(statusKey, "1");
                } else {
                    responseObj.put(statusKey, resultCode);
                }
            }
            if (responseObj.has(resultMessageKey)) {
                // The message is copied and the original resultMessage is kept, so both fields
                // appear.
                responseObj.put(infoKey, responseObj.getString(resultMessageKey));
            }
            String respnseStr = responseObj.toString();
            // Keeps the original content type; the decrypted JSON becomes the new body.
            ResponseBody newResponseBody = ResponseBody.create(responseBody.contentType(), respnseStr);
            response = response.newBuilder().body(newResponseBody).build();
        } catch (Throwable tr) {
            NetworkLog.logException(tr);
        }
        return response;
    }

}
