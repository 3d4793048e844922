package com.ralbetec.jalnoren.ad.core.internal.strategy.base;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.BAdInfo;

/**
 * 广告事件监听回调
 */
public interface BaseAdEventListener {

    /**
     * 点击广告
     */
    void onClick(BAdInfo info);

    /**
     * 广告点击分析
     */
    void onClickAnalysis(BAdInfo info);

    /**
     * 广告关闭
     */
    void onClose(BAdInfo info);

    /**
     * 广告展示
     */
    void onShow(BAdInfo info);


    /**
     * 广告渲染失败回调
     *
     * @param bAdInfo   广告信息
     * @param adError 错误信息
     */
    void onRenderFail(BAdInfo bAdInfo, AdError adError);

    /**
     * 记录流程接口
     *
     * @param operatingType 操作类型
     * @param processName 流程名称
     * @param processTime 流程时间
     */
    void recordOperatingProcessTime(int operatingType, String processName, String processTime);
}
