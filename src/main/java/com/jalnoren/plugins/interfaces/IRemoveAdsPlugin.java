/*
 * Remove-ads contract: init and destroy, checks on whether ads can be removed or shown and what
 * was bought, and showing a subscribe route or dialog.
 */
package com.jalnoren.plugins.interfaces;

import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean;

public interface IRemoveAdsPlugin {

    void destroy();

    void init();

    boolean isCanRemoveAds();

    /**
     * 是否需要显示广告
     */
    boolean needShowAdView();

    /**
     * 是否已经购买去除所有广告
     */
    boolean hasRemoveAd();

    /**
     * 是否已经购买去除所有广告和观察模式
     */
    boolean hasRemoveAll();

    void show(SubscribeSourceRouteBean defaultRoute);

    void showToSubscribeDialog();

}
