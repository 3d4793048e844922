/*
 * Payment contract using rx Observer callbacks: query owned purchases, fetch SKU details, look up
 * a PayMethod and pay with it.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.OwnPurchaseBean;
import com.jalnoren.bean.SkuDetailBean;
import com.jalnoren.managers.paymethod.PayMethod;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import rx.Observer;

/**
 * 支付的插件
 *
 */
public interface IPaymentManager {

    void queryPurchasesAsync(@Nullable Observer<List<OwnPurchaseBean>> callback);

    @NotNull
    List<OwnPurchaseBean> queryPurchases();

    void getSkuDetails(@Nullable List<String> productIds, @Nullable Observer<List<SkuDetailBean>> callback);

    /**
     * Nullable, so callers must handle an unknown type id before calling pay, which needs a
     * non-null method.
     */
    @Nullable
    PayMethod findPayMethod(@NotNull String payTypeId);

    void pay(@NotNull PayMethod payMethod, @Nullable Observer<String> callback);

}
