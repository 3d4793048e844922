package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import com.ralbetec.jalnoren.wmrecommend.core.bean.ReportDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.network.bean.BlockRecommendRequestBean;
import com.ralbetec.jalnoren.wmrecommend.core.network.bean.RequestBean;

import java.util.List;

/**
 * Network layer for recommend data. init(WMRConfig) comes from IBaseWeMediaRecommend, and
 * NetworkImpl must run it before the deprecated request(String) overload, because that overload
 * reads the config.
 */
public interface INetwork extends IBaseWeMediaRecommend{

    /**
     * 请求数据
     * @param model 数据实体
     * @param callback 回调
     */
    void request(RequestBean model, IRequestCallback callback);

    /**
     * 请求数据
     *
     * @param model    数据实体
     * @param callback 回调
     */
    void requestBlockRecommend(BlockRecommendRequestBean model, IRequestBlockRecommendCallback callback);

    /**
     * 请求数据（兼容以前的接口）
     * @param placeIds 推荐位ID
     * @param callback 回调
     */
    @Deprecated
    void request(String placeIds, IRequestCallback callback);

    /**
     * In NetworkImpl only one upload runs at a time. A call made while an upload is in progress
     * returns at once, and its callback is never invoked.
     */
    void report(List<ReportDataBean> list, IRequestCallback callback);
}
