/*
 * Adapts Retrofit responses from the block-recommend endpoint to the
 * IRequestBlockRecommendCallback contract. BaseRequestCallback sends transport errors and non-2xx
 * responses to onRequestFail and 2xx responses to onRequestSuccess. This class then checks the
 * body's own success flag and unwraps its data. Every failure reaches the caller as one
 * "code_message" string.
 */
package com.ralbetec.jalnoren.wmrecommend.core.network;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.blockrecommend.RequestBlockRecommendDataResultBean;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestBlockRecommendCallback;
import com.ralbetec.jalnoren.wmrecommend.core.network.base.BaseRequestCallback;

import retrofit2.Response;

public final class BlockRecommendDataCallback extends BaseRequestCallback<RequestBlockRecommendDataResultBean> {
    public final IRequestBlockRecommendCallback callback;

    public BlockRecommendDataCallback(IRequestBlockRecommendCallback callback) {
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
            if (((RequestBlockRecommendDataResultBean) response.body()).isSuccess()) {
                callback.success(((RequestBlockRecommendDataResultBean) response.body()).getData());
            } else {
                // A body that parsed but reports failure yields its server result code and
                // message; for example, code 2 with message "x" gives "2_x".
                callback.fail(((RequestBlockRecommendDataResultBean) response.body()).getResultCode() + "_" + ((RequestBlockRecommendDataResultBean) response.body()).getResultMessage());
            }
            return;
        }
        // When called from BaseRequestCallback, this branch is reached only for a 2xx response
        // with a null body, which Gson renders as "null", giving for example "200_null".
        callback.fail(response.code() + "_" + WMRGsonUtil.getGson().toJson(response.body()));
    }
}
