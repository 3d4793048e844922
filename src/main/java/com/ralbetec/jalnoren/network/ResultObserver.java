/*
 * Observer for BaseResponse streams that sends success codes to onSuccess and everything else to
 * onError(NameValue) from ErrorMapper. A business failure arriving in onNext becomes a NameValue
 * carrying the response's code and message. A thrown error is classified by type into code "1000"
 * (network), "1002" (DataException) or "1001" (everything else, with the error body or exception
 * message). onFinish follows onComplete and each error handled through onError(Throwable).
 */
package com.ralbetec.jalnoren.network;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import com.ralbetec.jalnoren.network.bean.NameValue;
import com.ralbetec.jalnoren.network.exception.DataException;

import io.reactivex.annotations.NonNull;
import io.reactivex.exceptions.CompositeException;

import java.io.EOFException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 统一错误处理，业务失败结果也按错误回调
 *
 * @param <T> 数据对象类型
 */
public abstract class ResultObserver<T> extends BaseObserver2<BaseResponse<T>> implements ErrorMapper {

    //错误处理，主要是供 onError 调用
    private String getErrorMessage(Throwable ex) {
        // The text starts as the exception message, or "未知错误" if that is empty, and is replaced
        // when a type branch below matches.
        String text = TextUtils.isEmpty(ex.getMessage()) ? "未知错误" : ex.getMessage();
        if (ex instanceof UnknownHostException) {
            text = "网络错误（包括无网络）";
        } else if (ex instanceof HttpException) {
            text = "请求失败（包括链接不存在）";
        } else if (ex instanceof MalformedJsonException || ex instanceof JsonParseException || ex instanceof JSONException) {
            text = "解析错误";
        } else if (ex instanceof ConnectException) {
            text = "连接失败";
        } else if (ex instanceof TimeoutException) {
            text = "请求超时";
        } else if (ex instanceof SocketTimeoutException) {
            text = "连接超时";
        } else if (ex instanceof SocketException) {
            text = "连接断开";
        } else if (ex instanceof EOFException) {
            text = "解析异常";
        } else if (ex instanceof SSLException) {
            text = "证书错误";
        }
        // This check runs on the final text, so it only fires for an exception that matched no
        // type branch and carries exactly this message.
        if ("The mapper function returned a null value.".equals(text)) {
            return "无数据";
        }
        return text;
    }

    //返回错误信息，主要是供 onError 调用
    private String getErrorBody(Throwable ex) {
        // For an HttpException this returns the raw error body, or null if there is none. For
        // anything else it returns getExceptionMessage. An IOException while reading the body also
        // leaves it null.
        String errorMessage = null;
        try {
            if (ex instanceof HttpException) {
                ResponseBody errorBody = ((HttpException) ex).response().errorBody();
                if (null != errorBody) {
                    errorMessage = errorBody.string();
                }
            } else {
                errorMessage = getExceptionMessage(ex);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return errorMessage;
    }

    @Override
    public void onNext(@NonNull BaseResponse<T> baseResponse) {
        // 业务状态非成功时按错误处理
        if (baseResponse.isSuccess()) {
            onSuccess(baseResponse);
        } else {
            onError(new NameValue(baseResponse.getCode(), baseResponse.getMessage(), "业务错误"));
        }
    }

    /**
     * Subclasses can override this to change the text used as the 1001 error body for exceptions
     * that are not HttpException.
     */
    protected String getExceptionMessage(Throwable ex) {
        return ex.getMessage();
    }

    /**
     * {@link io.reactivex.Observer} 请求成功
     *
     * @param bean 网络请求结果
     */
    public abstract void onSuccess(BaseResponse<T> bean);

    /**
     * {@link io.reactivex.Observer} 结束回调
     */
    @Override
    public void onComplete() {
        // Successful streams reach onFinish only through here.
        onFinish();
    }

    @Override
    public void onError(@NonNull Throwable ex) {
        String message = getErrorMessage(ex);
        NameValue data;
        // Timeouts, refused connections and unknown hosts all map to code "1000" with a fixed
        // network hint, keeping the specific text as the third value.
        if (ex instanceof SocketTimeoutException || ex instanceof ConnectException || ex instanceof UnknownHostException) {
            data = new NameValue("1000", "网络未连接，请检查网络设置", message);
        } else if (ex instanceof CompositeException) {
            CompositeException composite = (CompositeException) ex;
            // Only the first inner exception is handled, recursively, and that call runs onFinish.
            // The return stops a second onFinish here. An empty composite falls back to code
            // "1001".
            if (composite.getExceptions().size() > 0) {
                onError(composite.getExceptions().get(0));
                return;
            } else {
                data = new NameValue("1001", getErrorBody(ex), message);
            }
        } else if (ex instanceof DataException) {
            data = new NameValue("1002", "data is null", message);
        } else {
            data = new NameValue("1001", getErrorBody(ex), message);
        }
        // The mapped error is delivered before onFinish, so finish handlers run after the failure
        // has been reported.
        onError(data);
        onFinish();
    }

    /**
     * 请求结束
     */
    public abstract void onFinish();
}
