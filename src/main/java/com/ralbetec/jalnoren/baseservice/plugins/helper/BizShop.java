/*
 * Default shop module wired into BaseManagerTemplate, in which the single instance names itself
 * and offers itself as the default module. PluginModuleChecker answers the enable and exist
 * checks. Shop pages, VIP purchase and SKU lookup do nothing here, and isInShopCenter answers
 * false.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import android.app.Activity;

import com.ralbetec.jalnoren.baseservice.bean.SkuDetailBean;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IShop;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BizShop extends BaseManagerTemplate<IShop> implements IShop {
    private static final BizShop INSTANCE = new BizShop();
    public static IShop getInstance(){
        return INSTANCE.getImpl();
    }

    /**
     * The template receives this object as the default, so its empty methods are the default
     * behaviour.
     */
    @Override
    protected BizShop getDefaultModule() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_Shop";
    }

    @Override
    public boolean isModuleEnable() {
        return PluginModuleChecker.isModuleContained(this);
    }

    @Override
    public boolean isModuleExist() {
        return PluginModuleChecker.isModuleInApp(this);
    }

    @Override
    public boolean isInShopCenter() {
        return false;
    }

    @Override
    public void openShop(@NotNull Activity activity,@Nullable ShopInfoBean shopInfoBean) {
        
    }

    @Override
    public void openShopDetail(@NotNull Activity activity,@Nullable ShopInfoBean shopInfoBean) {

    }

    @Override
    public void vipPurchase(@NotNull String bid, @NotNull String uploadBid, @NotNull String fromBid) {

    }

    /**
     * The callback is never invoked, so a caller waiting on SKU details gets no list at all, not
     * even an empty one.
     */
    @Override
    public void getSkuDetail(boolean refresh, @NotNull Function1<? super List<? extends SkuDetailBean>, Unit> callback) {

    }
}
