/*
 * Starts a purchase for a pay method and SKU, reporting a string result to an Observer.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.SkuDetailBean;
import com.jalnoren.managers.paymethod.PayMethod;

import rx.Observer;

public interface IPurchaseFlow {
    void startPurchase(PayMethod payMethod, SkuDetailBean skuDetail, Observer<String> callback);
}
