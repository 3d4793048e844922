/*
 * Completes a stats upload. Both outcomes first clear ReportState's reporting flag, so another
 * upload may start, then turn the Retrofit response into a call on the caller's IRequestCallback.
 */
package com.ralbetec.jalnoren.wmrecommend.core.network.logic;

import com.ralbetec.jalnoren.wmrecommend.core.bean.ReportDataResultBean;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestCallback;
import com.ralbetec.jalnoren.wmrecommend.core.network.base.BaseRequestCallback;

import retrofit2.Response;

/** Ends a stats upload: clears the in-flight flag, then tells the caller how it went. */
public final class ReportRequestCallback extends BaseRequestCallback<ReportDataResultBean> {

    public final IRequestCallback callback;

    public ReportRequestCallback(IRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onRequestFail(int code, String message) {
        // The flag is cleared before the callback runs, so a callback that starts another upload
        // finds no upload in flight.
        ReportState.INSTANCE.reporting = false;
        callback.fail(code + "_" + message);
    }

    @Override
    public void onRequestSuccess(Response response) {
        ReportState.INSTANCE.reporting = false;
        ReportDataResultBean body = (ReportDataResultBean) response.body();
        // A body counts only when present and marked successful; an HTTP success carrying a failed
        // result still goes to fail.
        if (body != null && body.isSuccess()) {
            callback.success(body.getData());
        } else {
            // With no body the message is the HTTP code plus "_null", e.g. 500_null; otherwise it
            // is the body's result code and message, e.g. 1002_msg.
            callback.fail(body == null ? response.code() + "_null" : body.getResultCode() + "_" + body.getResultMessage());
        }
    }
}
