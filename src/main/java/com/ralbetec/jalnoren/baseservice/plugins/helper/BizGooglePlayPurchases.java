/*
 * Google Play purchase plugin entry point: getInstance resolves through the template's getImpl,
 * and this helper is the default module, where no purchase is made and every status check returns
 * false. Unlike the agreement helper, it uses the RxJava 1 rx.Observer type.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IGooglePlayPurchases;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Observer;

/**
 * Google Play 内购插件辅助帮助类：该类提供插件的单例和插件是否可用判断方法
 *
 */
public class BizGooglePlayPurchases extends BaseManagerTemplate<IGooglePlayPurchases> implements IGooglePlayPurchases {

    private static final BizGooglePlayPurchases INSTANCE = new BizGooglePlayPurchases();

    /**
     * 获取当前模块的单例
     */
    public static IGooglePlayPurchases getInstance() {
        return INSTANCE.getImpl();
    }

    @Override
    protected BizGooglePlayPurchases getDefaultModule() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_GooglePlayPurchases";
    }

    @Override
    public boolean isModuleEnable() {
        return PluginModuleChecker.isModuleContained(this);
    }

    @Override
    public boolean isModuleExist() {
        return PluginModuleChecker.isModuleInApp(this);
    }

    /**
     * The observer, which may be null, is never called, so a caller waiting for a Boolean result
     * gets none.
     */
    @Override
    public void pay(@NotNull String productId, @Nullable Observer<Boolean> observer) {

    }

    @Override
    public void payNoAd() {

    }

    @Override
    public void restorePurchase() {

    }

    /**
     * isVip and isNoAd report false, as does checkIsPaid for any order id.
     */
    @Override
    public boolean isVip() {
        return false;
    }

    @Override
    public boolean isNoAd() {
        return false;
    }

    /**
     * The SKU list is not queried; nothing is returned or emitted.
     */
    @Override
    public void getSkuDetails(@NotNull List<String> skuList) {

    }

    @Override
    public boolean checkIsPaid(@NotNull String orderId) {
        return false;
    }

}
