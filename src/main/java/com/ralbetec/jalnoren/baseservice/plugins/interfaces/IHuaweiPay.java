package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

import androidx.core.util.Consumer;

import com.ralbetec.jalnoren.baseservice.plugins.update.IUpdate;

import java.util.List;

/**
 * The query result goes to the listener as a String rather than being returned. This also carries
 * the IUpdate contract.
 */
public interface IHuaweiPay extends IUpdate, IBasePlugin {

    /**
     * 返回报价查询结果
     *
     * @param priceType 订阅类型（BillingClient.SkuType.SUBS 包月包年自动续费订阅 ； BillingClient.SkuType.INAPP 一次性购买（终身））
     * @param skus      商品ID
     * @param listener  回调
     */
    void queryOfferState(final int priceType, List<String> skus, final Consumer<String> listener);
}
