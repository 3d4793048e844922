/*
 * Subscription dialog contract: show the home dialog for an activity with a source route and an
 * optional product id, product id list and boolean flag. It can also show a dialog for a route
 * alone, and dismiss it.
 */
package com.jalnoren.plugins.interfaces;

import android.app.Activity;

import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;

public interface ISubscribeDialog {

    /**
     * 展示首页弹窗
     */
    void show(
            @NotNull Activity activity,
            @NotNull SubscribeSourceRouteBean subscribe_type_6,
            @Nullable String productId,
            @Nullable ArrayList<String> productIdList,
            @Nullable Boolean aBoolean
    );

    /**
     * 展示路由弹窗
     */
    void showRoute(@NotNull SubscribeSourceRouteBean source);

    /**
     * 关闭订阅弹窗
     */
    void dismiss();
}
