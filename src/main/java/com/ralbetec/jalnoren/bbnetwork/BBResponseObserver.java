/*
 * Observer for Retrofit Response streams that routes each outcome to overridable hooks: onData for
 * a 2xx reply with a body, onErrorResponse (which forwards to onFailure by default) for everything
 * else, and onFinish on completion. onNext, onError and onComplete are final and catch whatever
 * the hooks throw, so a throwing hook is reported instead of breaking the stream. Stream errors
 * get the prefix "-999_" and exceptions caught here get "-995_".
 */
package com.ralbetec.jalnoren.bbnetwork;

import com.ralbetec.jalnoren.bbnetwork.util.NetworkCallbacks;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import retrofit2.Response;

public abstract class BBResponseObserver<T> extends BBObserver<Response<T>> {

    /**
     * Keeps the original stack trace on the new Throwable and reports it to NetworkCallbacks
     * before the caller prints it.
     */
    private Throwable wrapException(Throwable t) {
        Throwable throwable = new Throwable("-995_" + t.toString());
        throwable.setStackTrace(t.getStackTrace());
        NetworkCallbacks.notifyError("BBNetwork", throwable);
        return throwable;
    }

    private Throwable createHttpException(Response<T> response) {
        // A 404 with the message "Not Found" gives "code:404,message:Not Found".
        return new Throwable("code:" + response.code() + ",message:" + response.message());
    }

    /**
     * 统一处理正常数据
     * @param response
     */
    public void handleResponse(@NonNull Response<T> response) {
        T data = response.body();
        if (data != null) {
            // 正常解析
            onData(data);
        } else {
            onErrorResponse(response, createHttpException(response));
        }
    }

    /**
     * 统一处理失败处理
     * @param t
     */
    public void onFailure(@NonNull Throwable t) {

    }

    /**
     * 统一处理错误信息
     * @param response
     * @param t
     */
    public void onErrorResponse(@Nullable Response<T> response, @NonNull Throwable t) {
        onFailure(t);
    }

    @Override
    public final void onNext(@NonNull Response<T> response) {
        // If onData throws, the catch below calls onErrorResponse as well, so one response can
        // reach both hooks.
        try {
            if (response.isSuccessful()) {
                // http 正常执行
                handleResponse(response);
            } else {
                // http_code 异常
                onErrorResponse(response, createHttpException(response));
            }
        } catch (Throwable throwable) {
            throwable = wrapException(throwable);
            throwable.printStackTrace();
            try {
                this.onErrorResponse(response, throwable);
            } catch (Throwable t) {
                t = wrapException(t);
                t.printStackTrace();
            }
        }
    }

    @Override
    public final void onComplete() {
        try {
            onFinish();
        } catch (Throwable throwable) {
            throwable = wrapException(throwable);
            throwable.printStackTrace();
        }
    }

    @Override
    public final void onError(@NonNull Throwable e) {
        try {
            // Here response is null, and under the RxJava contract onComplete does not follow, so
            // onFinish is not called after an error.
            onErrorResponse(null, new Throwable("-999_" + e.getMessage()));
        } catch (Throwable throwable) {
            throwable = wrapException(throwable);
            throwable.printStackTrace();
        }
    }

    /**
     * 统一处理正常数据
     * @param data
     */
    public void onData(@NonNull T data) {

    }

    /**
     * 最后执行此方法。
     */
    public void onFinish() {

    }
}
