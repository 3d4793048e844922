/*
 * Base Retrofit callback that routes each outcome to two abstract hooks: onSuccess for 2xx
 * responses, and onFail with a CommonErrorCode value and a readable message. Transport failures
 * are mapped by getExceptionMessage to a message chosen by exception type. Non-2xx responses
 * report their status code, and exceptions thrown by onSuccess become CODE_CODE_EXCEPTION.
 * Exceptions thrown by the hooks themselves are caught and logged, so none reach Retrofit.
 */
package com.ralbetec.jalnoren.ad.strategy.server.base;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.ralbetec.jalnoren.ad.core.internal.util.NetworkUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.io.EOFException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 请求回调
 */
public abstract class BBCallback<T> implements Callback<T> {

    /**
     * 将网络异常转换为错误提示
     *
     * @param throwable 逻辑异常
     */
    public static String getExceptionMessage(Throwable throwable) {
        // This default applies only to a null throwable; a non-null throwable that matches no
        // branch below returns its stack-trace string.
        String exceptionMessage = "未知错误";
        if (throwable != null) {
            exceptionMessage = StackTraceUtil.getString(throwable);
        }
        if (throwable instanceof UnknownHostException) {
            // An unknown host is reported as no network only when the device reports no active
            // connection.
            if (!NetworkUtils.isNetActive()) {
                return "当前无网络，请检查网络设置";
            } else {
                return "网络错误";
            }
        } else if (throwable instanceof HttpException) {
            return "请求失败";
        } else if (throwable instanceof MalformedJsonException || throwable instanceof JsonParseException
                || throwable instanceof JSONException) {
            return "解析错误:" + StackTraceUtil.getString(throwable);
        } else if (throwable instanceof ConnectException) {
            return "连接失败";
        } else if (throwable instanceof TimeoutException) {
            return "请求超时";
        } else if (throwable instanceof SocketTimeoutException) {
            return "连接超时";
        } else if (throwable instanceof SocketException) {
            return "连接断开";
        } else if (throwable instanceof EOFException) {
            return "解析异常";
        } else if (throwable instanceof SSLException) {
            return "证书错误";
        } else {
            return exceptionMessage;
        }
    }

    /**
     * 成功的回调
     */
    protected abstract void onSuccess(Call<T> call, Response<T> response) throws Exception;

    /**
     * 失败的回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    protected abstract void onFail(int code, String msg) throws Exception;

    @Override
    public void onFailure(Call call, Throwable throwable) {
        try {
            onFail(CommonErrorCode.CODE_RESPONSE_FAIL, getExceptionMessage(throwable));
        } catch (Exception e) {
            LogUtil.e(() -> "Http", e);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // isSuccessful covers codes 200 to 299; for example, a 404 calls onFail(3000,
            // "404_resopnse error").
            if (response.isSuccessful()) {
                onSuccess(call, response);
            } else {
                try {
                    onFail(CommonErrorCode.CODE_RESPONSE_FAIL, response.code() + "_resopnse error");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Any exception thrown by onSuccess lands here and is reported as 9999 with its
            // message, which may be null.
            e.printStackTrace();
            try {
                onFail(CommonErrorCode.CODE_CODE_EXCEPTION, e.getMessage());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
