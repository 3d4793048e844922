/*
 * Subscription and purchase contract: entitlement checks, owned and history purchase queries, SKU
 * lookups, receipts and payment. Most queries come in two forms: a synchronous one returning a
 * value, and an asynchronous one taking an rx Observer or BaseObserver2 callback.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.OwnPurchaseBean;
import com.jalnoren.bean.PurchaseBean;
import com.jalnoren.bean.SkuDetailBean;
import com.jalnoren.managers.paymethod.PayMethod;
import com.jalnoren.net.observer.BaseObserver2;
import com.ralbetec.jalnoren.overseas.account.base.bean.PurchasedBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import rx.Observer;

/**
 * 获取订阅状态和管理订阅相关的插件
 *
 */
public interface IPurchaseManager {

    /**
     * Entitlement checks for unlock-all, Play Pass membership, VIP subscription and no-ads state.
     */
    boolean isUnlockAll();

    boolean isPlayPassMember();

    boolean isSubscribeVip();

    boolean isNoAd();
    /**
     * 商品更新
     */
    void queryPurchasesAsync(@Nullable Observer<List<OwnPurchaseBean>> successListener);

    /**
     * 查询已拥有的商品
     */
    @NotNull
    List<OwnPurchaseBean> queryPurchases();

    /**
     * All three strings are non-null; the method takes no callback, so it returns no result to the
     * caller.
     */
    void queryHistoryPurchasesAsync(@NotNull String productType, @NotNull String playPassBillingId, @NotNull String subscribed);

    /**
     * 获取海外订阅商品详情
     */
    void getSkuDetails(@NotNull List<PurchaseBean> bb_livepass_subscription, @Nullable Observer<List<SkuDetailBean>> successListener);

    /**
     * Single-product lookup; the result is nullable, so an unknown id may yield null.
     */
    @Nullable
    SkuDetailBean getSkuDetails(@NotNull String productId);

    /**
     * Active receipts are declared non-null, while history receipts may be null.
     */
    @NotNull
    List<PurchasedBean> getActivityReceipts();

    @Nullable
    List<PurchasedBean> getHistoryReceipts();

    /**
     * Asynchronous forms of the receipt getters, delivering lists through BaseObserver2.
     */
    void getActivityReceipts(@NotNull BaseObserver2<List<PurchasedBean>> purchasedBeanBaseObserver2);

    void getHistoryReceipts(@NotNull BaseObserver2<List<PurchasedBean>> purchasedBeanBaseObserver2);

    void pay(@NotNull PayMethod payMethod, @Nullable Observer<String> result);

    /**
     * Overload of pay that adds a purchaseType flag.
     */
    void pay(@NotNull PayMethod payMethod, @Nullable Observer<String> result, boolean purchaseType);

    void releasePurchasesService();
}
