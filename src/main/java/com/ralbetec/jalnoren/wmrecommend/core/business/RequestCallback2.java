package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRMMKVUtil;

/** The end of a place's server request: marks it done here and for the other processes, then loads its data. */
public final class RequestCallback2 implements IProcessData {

    public final PlaceRequestState state;
    public final DelayedRequest delayedRequest;

    public RequestCallback2(PlaceRequestState state, DelayedRequest delayedRequest) {
        this.state = state;
        this.delayedRequest = delayedRequest;
    }

    @Override
    public void end() {
        synchronized (state) {
            state.requestState = 2;
            int placeId = state.requestPlaceConfig.get(0).getPlaceId();
            WMRLog.i("WMR_CORE", "存储请求状态 placeConfig:" + placeId + ",requestState:" + state.requestState);
            WMRMMKVUtil.putInt("bbs_wmrsdk_request", placeId + "", state.requestState);
        }
        delayedRequest.run();
    }
}
