package com.ralbetec.jalnoren.baseservice.plugins.ad;

import com.ralbetec.jalnoren.baseservice.bean.AdCarouselBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 轮播广告数据加载回调
 *
 */
public interface IAdCarouselLoadListener {

    /**
     * 加载成功
     */
    void onSucceed(@NotNull List<AdCarouselBean> data);

    /**
     * 加载失败
     */
    void onFail();
}
