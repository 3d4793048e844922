package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Observer;

/**
 * pay reports its outcome through an rx Observer of Boolean, while checkIsPaid, isVip and isNoAd
 * return their answer directly.
 */
public interface IGooglePlayPurchases extends IBasePlugin {

    /**
     * 付费
     *
     * @param productId 商品ID
     * @param observer  订阅者
     */
    void pay(@NotNull String productId, @Nullable Observer<Boolean> observer);

    /**
     * 恢复订阅
     */
    void restorePurchase();

    /**
     * 查询商品信息
     */
    void getSkuDetails(@NotNull List<String> productIds);

    /**
     * 查询是否已支付
     *
     * @param productId 商品ID
     * @return
     */
    boolean checkIsPaid(@NotNull String productId);

    //是否是vip
    boolean isVip();

    //是否无广告
    boolean isNoAd();

    //购买无广告
    void payNoAd();
}
