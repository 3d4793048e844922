/*
 * Base Retrofit callback that funnels every outcome into two abstract hooks, onRequestFail and
 * onRequestSuccess, and maps network exceptions to short Chinese messages. Both Retrofit entry
 * points are final, so subclasses cannot bypass this routing. Each entry point wraps its hook
 * calls in try/catch, so an exception thrown by subclass or caller code is logged or printed
 * rather than passed back into Retrofit.
 */
package com.ralbetec.jalnoren.wmrecommend.core.network.base;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;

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

abstract public class BaseRequestCallback<T> implements Callback<T> {
    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        try {
            // Transport-level failures report code 3000, with the message from getErrorMessage.
            onRequestFail(3000, getErrorMessage(t));
        } catch (Exception e) {
            WMRLog.e("WMR_请求", e.getMessage());
        }
    }

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        try {
            // Non-2xx responses also report code 3000, and the HTTP status goes into the message;
            // a 404, for example, gives a message starting "404_".
            if (!response.isSuccessful()) {
                try {
                    onRequestFail(3000, response.code() + "_resopnse error");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            onRequestSuccess(response);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // Code 9999 marks an exception thrown while a 2xx response was being handled, such
                // as a failed body cast or a throwing callback.
                onRequestFail(9999, e.getMessage());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    abstract public void onRequestFail(int code, String message);

    abstract public void onRequestSuccess(Response response);

    public static String getErrorMessage(Throwable throwable) {
        String error = "未知错误";
        if (!TextUtils.isEmpty(throwable.getMessage())) {
            error = throwable.getMessage();
        }
        // The order of checks matters: ConnectException is a subclass of SocketException and must
        // be tested first, while SocketTimeoutException is not a SocketException. Unmatched types
        // keep the throwable's own message, or the unknown-error default when that message is
        // empty.
        if (throwable instanceof UnknownHostException) {
            if (NetworkUtils.isConnected(ModuleManager.getContext().getApplicationContext())) {
                error = "网络错误";
            } else {
                error = "当前无网络，请检查网络设置";
            }
        } else if (throwable instanceof HttpException) {
            error = "请求失败";
        } else if (throwable instanceof MalformedJsonException || throwable instanceof JsonParseException || throwable instanceof JSONException) {
            error = "解析错误:" + throwable.getMessage();
        } else if (throwable instanceof ConnectException) {
            error = "连接失败";
        } else if (throwable instanceof TimeoutException) {
            error = "请求超时";
        } else if (throwable instanceof SocketTimeoutException) {
            error = "连接超时";
        } else if (throwable instanceof SocketException) {
            error = "连接断开";
        } else if (throwable instanceof EOFException) {
            error = "解析异常";
        } else if (throwable instanceof SSLException) {
            error = "证书错误";
        }
        return error;
    }
}
