/*
 * Implements INetwork as a process-wide singleton that turns recommend, block-recommend and
 * stats-report calls into asynchronous Retrofit requests through RecommendApi. init must run
 * first: it stores the WMRConfig that WMRHeader and the legacy request overload later read back,
 * and pushes demo headers and the product ID into WMRHeader's static state. Each enqueued request
 * gets a callback adapter that turns the HTTP outcome into the caller's success or fail call.
 */
package com.ralbetec.jalnoren.wmrecommend.core.network;

import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ReportDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.INetwork;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestBlockRecommendCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestCallback;
import com.ralbetec.jalnoren.wmrecommend.core.network.base.RecommendApi;
import com.ralbetec.jalnoren.wmrecommend.core.network.base.WMRHeader;
import com.ralbetec.jalnoren.wmrecommend.core.network.bean.BlockRecommendRequestBean;
import com.ralbetec.jalnoren.wmrecommend.core.network.bean.RequestBean;
import com.ralbetec.jalnoren.wmrecommend.core.network.logic.ReportRequestCallback;
import com.ralbetec.jalnoren.wmrecommend.core.network.logic.ReportState;

import java.util.List;

public class NetworkImpl implements INetwork {

    static NetworkImpl INSTANCE = new NetworkImpl();

    private WMRConfig mConfig;

    public static NetworkImpl getInstance() {
        return INSTANCE;
    }

    public WMRConfig getConfig() {
        return mConfig;
    }

    @Override
    public void init(WMRConfig config) {
        WMRLog.i("WMR_请求", "初始化完成");
        this.mConfig = config;
        // mConfig has to be assigned before this check because addDemoHeader reads the config back
        // through getInstance().getConfig(). Without demo-mode header JSON, WMRHeader adds only
        // its SDK version fields.
        if (!TextUtils.isEmpty(mConfig.getHeadInDemoMode())) {
            WMRHeader.addDemoHeader();
        }
        WMRHeader.setProductID(mConfig.getAiolosProductId());
        RecommendApi.getService();
    }

    @Override
    public void report(List<ReportDataBean> data, IRequestCallback callback) {
        ReportState state = ReportState.INSTANCE;
        // Works as a single-flight guard: while the flag is set, further calls return without
        // enqueueing anything and never invoke their callback, so their data is not sent.
        if (state.reporting) {
            WMRLog.i("WMR_请求", "WMR_数据上报正在上报...");
            return;
        }
        state.reporting = true;
        RecommendApi.getService().reportData(RecommendApi.getStatsUrl(), data).enqueue(new ReportRequestCallback(callback));
    }

    @Override
    public void request(RequestBean model, IRequestCallback callback) {
        RecommendApi.getService().requestData(RecommendApi.getRecommendUrl(), model).enqueue(new RequestDataCallback(callback));
    }

    @Override
    public void requestBlockRecommend(BlockRecommendRequestBean model, IRequestBlockRecommendCallback callback) {
        // Unlike the other endpoints, this URL is built here by appending a fixed path to the base
        // URL.
        RecommendApi.getService().requestBlockRecommendData(RecommendApi.getBaseUrl() + "AppPromote/BlockRecommendInfo", model).enqueue(new BlockRecommendDataCallback(callback));
    }

    @Override
    public void request(String placeIds, IRequestCallback callback) {
        // This depends on init having stored a config with a callback. An ad age that is not a
        // decimal integer makes parseInt throw NumberFormatException before any request is made.
        String age = NetworkImpl.getInstance().getConfig().getCallback().getAdAge();
        RequestBean bean = new RequestBean();
        bean.setAdAge(Integer.parseInt(age));
        // A null or empty placeIds leaves the place IDs unset on the bean.
        if (!TextUtils.isEmpty(placeIds)) {
            bean.setPlaceIDs(placeIds);
        }
        RecommendApi.getService().requestData(RecommendApi.getRecommendUrl(), bean).enqueue(new RequestDataCallback(callback));
    }
}
