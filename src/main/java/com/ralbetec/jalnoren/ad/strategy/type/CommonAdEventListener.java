/*
 * This is the shared event listener for ad formats such as banner. It redeclares
 * recordOperatingProcessTime from the base listener with the same signature.
 */
package com.ralbetec.jalnoren.ad.strategy.type;

import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

/**
 * 通用广告 监听器
 */
public interface CommonAdEventListener extends BaseAdEventListener {

    @SuppressWarnings("EmptyMethod")
    @Override
    void recordOperatingProcessTime(int eventCode, String placementId, String adunitId);
}
