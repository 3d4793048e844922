/*
 * Declares the calls a media provider implementation must supply: app exposure and click reporting
 * keyed by app id, exit and background notices, and request-list bookkeeping that isHasRequest
 * queries.
 */
package com.ralbetec.jalnoren.ad.core;

import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;

import java.util.List;

/**
 * 自媒体厂商要实现的方法,用来统一化.
 */
public interface IWeMediaProvider {
    void exposureApp(String appId);


    /**
     * Returns void, so the click outcome can reach the caller only through listener.
     */
    void clickApp(String appId, boolean clickAppStore, AdNativeContentBean.IWeMediaClickCallback listener);

    /**
     * 允许调起商店app
     *
     * @param allowToCheckInstallMarketInfo
     */
    void setAllowToCheckInstallMarketInfo(boolean allowToCheckInstallMarketInfo);

    /**
     * 强制上报一次曝光点击
     */
    void forceUploadAnalysis();

    /**
     * 标记退出状态
     *
     */
    void exit(Runnable runnable);

    /**
     * 进入后台
     */
    void intoBackground();

    void adTipMarginBottom(float bottomMarginTop);

    void setRequestList(List<Integer> requestList);

    /**
     * 判断是否有请求
     *
     * @return 是否有请求
     */
    boolean isHasRequest();

    void requestBlockRecommend(int blockId, String width, int height);
}
