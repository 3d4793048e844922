/*
 * Turns a response body into text and then either shows it as a message when useToast is set, or
 * passes it to dispatchResult, which picks a target from commonCallbackKey or the platform value.
 * Failures become a Gson-serialized BBResponse with status "-1" and the throwable's message, and
 * that JSON takes the same route. These failures include unreadable bodies and Unity payloads that
 * cannot be built. The setters have to be called before the response arrives, because onData and
 * onErrorResponse read the fields at that moment.
 */
package com.jalnoren.utils.network;

import android.text.TextUtils;

import com.jalnoren.managers.ErrorReporter;
import com.jalnoren.utils.NativeCallBridge;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.bbnetwork.BBResponse;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;
import com.ralbetec.jalnoren.engine.EngineCallbackManager;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * 自动平台化接口设置类
 */
public class PlatformRequestObserver extends BBResponseObserver<ResponseBody> {
    private static final String TAG = "BBPlatformRequestObserver";

    private String platform;
    private String callbackKey;
    private String callbackMethod;
    private String commonCallbackKey;
    private boolean useToast;
    /**
     * Only filled in toast mode.
     */
    private String responseText;
    /**
     * Blocks recursion: a Unity dispatch failure calls onErrorResponse, which calls dispatchResult
     * again; if that also fails, this flag stops a second onErrorResponse.
     */
    private boolean dispatchingError;

    /**
     * 读取响应体的内容
     *
     * @param body 响应体
     * @return 文本内容
     */
    public static String readBody(ResponseBody body) {
        if (body == null) {
            return null;
        }

        // A length of 0 gives null, but an unknown length (-1) still goes on to read the stream.
        if (body.contentLength() == 0) {
            return null;
        }

        BufferedSource source = body.source();
        try {
            // Loads the whole body into the source buffer. A read failure is logged and
            // rethrown as an unchecked exception.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
        } catch (Throwable e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        Buffer buffer = source.buffer();

        // Falls back to UTF-8 unless the content type names a charset.
        Charset charset = StandardCharsets.UTF_8;
        MediaType contentType = body.contentType();
        if (contentType != null) {
            Charset localCharset = contentType.charset();
            if (localCharset != null) {
                charset = localCharset;
            }
        }
        // Reading from a clone leaves the buffered bytes in the source.
        return buffer.clone().readString(charset);
    }

    /**
     * 处理数据回调
     *
     * @param result         数据
     * @param platform       平台化标志
     * @param callbackMethod 回调函数
     * @param callbackKey    回调 Key
     */
    private void dispatchResult(String result, String platform, String callbackMethod, String callbackKey) {
        // commonCallbackKey takes priority; otherwise both platform and callbackMethod must be
        // non-empty, or only an error is logged.
        if (!TextUtils.isEmpty(commonCallbackKey)) {
            EngineCallbackManager.commonCallback(commonCallbackKey, result);
            LogUtil.e(TAG, "Request Result = " + result);
        } else if (!TextUtils.isEmpty(platform) && !TextUtils.isEmpty(callbackMethod)) {
            LogUtil.e(TAG, "platform = " + platform);
            LogUtil.e(TAG, "callbackKey = " + callbackKey);
            LogUtil.e(TAG, "callbackMethod = " + callbackMethod);
            if (TextUtils.equals(platform, "2")) {//如果是Unity
                try {
                    //拼接数据
                    JSONObject jUnity = new JSONObject();
                    // The result must be JSON object text. For example, callbackKey "data" and
                    // result {"a":1} send {"data":{"a":1}}. Any other text throws, and the catch
                    // below reports it as an error.
                    jUnity.put(callbackKey, new JSONObject(result));

                    NativeCallBridge.sendUnityMessage(null, callbackMethod, jUnity.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!dispatchingError) {
                        dispatchingError = true;
                        try {
                            onErrorResponse(null, e);
                        } finally {
                            dispatchingError = false;
                        }
                    }
                }
            } else if (TextUtils.equals(platform, "1")) {//如果是安卓
                // With platform "1", nothing is sent unless callbackKey is set; any other platform
                // value is only logged.
                if (!TextUtils.isEmpty(callbackKey)) {
                    NativeCallBridge.dispatchCallback(callbackMethod, callbackKey, result);
                }
            }
            LogUtil.e(TAG, "Request Result = " + result);
        } else {
            LogUtil.e(TAG, "Request Result error ");
        }
    }

    public String getPlatform() {
        return platform == null ? "" : platform;
    }

    public String getCallbackKey() {
        return callbackKey == null ? "" : callbackKey;
    }

    public String getCallbackMethod() {
        return callbackMethod == null ? "" : callbackMethod;
    }

    public String getResponseText() {
        return responseText;
    }

    public void setUseToast(boolean userToast) {
        this.useToast = userToast;
    }

    public void setCommonCallbackKey(String commonCallbackKey) {
        this.commonCallbackKey = commonCallbackKey;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallbackKey(String callbackKey) {
        this.callbackKey = callbackKey;
    }

    public void setCallbackMethod(String callbackMethod) {
        this.callbackMethod = callbackMethod;
    }

    @Override
    public void onData(@NonNull ResponseBody responseBody) {
        super.onData(responseBody);
        String responseStr;
        try {
            // An empty body gives null, and that null is dispatched as the result.
            responseStr = readBody(responseBody);
        } catch (RuntimeException e) {
            // Passing a null response marks a read failure instead of an HTTP error.
            onErrorResponse(null, e);
            return;
        }
        if (useToast) {
            responseText = responseStr;
            ErrorReporter.getInstance().showMessage("请求成功：" + responseText);
        } else {
            dispatchResult(responseStr, platform, callbackMethod, callbackKey);
        }
    }

    @Override
    public void onErrorResponse(@Nullable Response<ResponseBody> response, @NonNull Throwable throwable) {
        super.onErrorResponse(response, throwable);
        // The failure payload always has status "-1"; its info is the throwable's message, which
        // may be null.
        BBResponse<String> opFail = new BBResponse<>();
        opFail.setStatus("-1");
        opFail.setInfo(throwable.getMessage());
        if (useToast) {
            ErrorReporter.getInstance().showMessage("请求失败：" + new Gson().toJson(opFail));
        } else {
            dispatchResult(new Gson().toJson(opFail), platform, callbackMethod, callbackKey);
        }
    }
}
