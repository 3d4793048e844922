/*
 * Turns Retrofit responses from the recommend-data endpoint into IRequestCallback success or fail
 * calls, in the same way BlockRecommendDataCallback does for block data. A body whose own success
 * flag is false becomes a "resultCode_resultMessage" failure. Transport failures arrive through
 * BaseRequestCallback as "code_message".
 */
package com.ralbetec.jalnoren.wmrecommend.core.network;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RequestDataResultBean;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestCallback;
import com.ralbetec.jalnoren.wmrecommend.core.network.base.BaseRequestCallback;

import retrofit2.Response;

public final class RequestDataCallback extends BaseRequestCallback<RequestDataResultBean> {
    public final IRequestCallback callback;

    public RequestDataCallback(IRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onRequestFail(int code, String error) {
        callback.fail(code + "_" + error);
        WMRLog.i("WMR_请求", "onFail:" + code + "_" + error);
    }

    @Override
    public final void onRequestSuccess(Response response) {
        if (response.isSuccessful() && response.body() != null) {
            if (((RequestDataResultBean) response.body()).isSuccess()) {
                callback.success(((RequestDataResultBean) response.body()).getData());
            } else {
                callback.fail(((RequestDataResultBean) response.body()).getResultCode() + "_" + ((RequestDataResultBean) response.body()).getResultMessage());
            }
            return;
        }
        // Through BaseRequestCallback, this branch is reached only for a 2xx response with a null
        // body, giving for example "200_null".
        callback.fail(response.code() + "_" + WMRGsonUtil.getGson().toJson(response.body()));
    }
}
