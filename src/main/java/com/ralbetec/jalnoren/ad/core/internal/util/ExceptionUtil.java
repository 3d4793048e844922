/*
 * Turns a Throwable into a short user-facing message chosen by exception type, falling back to the
 * stack-trace text. It also provides two helpers that throw NullPointerException with fixed
 * messages for a missing ad container view or missing place ids.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import org.json.JSONException;

/**
 * 异常工具类
 *
 */
public class ExceptionUtil {
    /**
     * 获取异常信息，传入的text会被覆盖
     */
    public static String getExceptionMessage(Throwable e, String text){
        // The caller's text is discarded. A null exception yields the unknown-error message,
        // because every instanceof test below is false for null.
        text = e != null ? StackTraceUtil.getString(e) : "未知错误";
        if (e instanceof UnknownHostException) {
            text = "网络错误（包括无网络）";
        } else if ((e instanceof MalformedJsonException) || (e instanceof JsonParseException) || (e instanceof JSONException)) {
            text = "解析错误";
        } else if (e instanceof ConnectException) {
            text = "连接失败";
        } else if (e instanceof TimeoutException) {
            text = "请求超时";
        } else if (e instanceof SocketTimeoutException) {
            text = "连接超时";
        } else if (e instanceof SocketException) {
            // Reached only for SocketException subtypes other than ConnectException, which extends
            // SocketException and is matched earlier, so the ConnectException check must stay
            // above this one.
            text = "连接断开";
        } else if (e instanceof EOFException) {
            text = "解析异常";
        } else if (e instanceof SSLException) {
            text = "证书错误";
        }
        // This matches when the exception's own message is exactly this message, not the
        // stack-trace text above.
        if(e != null && "The mapper function returned a null value.".equals(e.getMessage())){
            // This check runs after the type mapping, so it overrides any category chosen above.
            text = "无数据";
        }
        return text;
    }

    /**
     * 抛出广告容器空指针异常
     */
    public static void throwAdContainerViewNull(){
        // Never returns normally; the message names the missing field.
        throw new NullPointerException("adContainerView不能为空");
    }

    /**
     * 抛出广告位id空指针异常
     */
    public static void throwPlaceIdsNull(){
        throw new NullPointerException("placeIds不能为空");
    }
}
