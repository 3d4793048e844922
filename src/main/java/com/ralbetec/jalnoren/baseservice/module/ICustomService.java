/*
 * Plugin contract for the customer service feature. It covers init and destroy, an unread count
 * that can be read, set and synced, checks that decide whether opening is allowed, and toActivity
 * overloads that open the service screen.
 */
package com.ralbetec.jalnoren.baseservice.module;

import android.app.Activity;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IBasePlugin;

import org.jetbrains.annotations.NotNull;

/**
 * description: 客服服务
 */
public interface ICustomService extends IBasePlugin {
    void init();

    void destroy();

    /**
     * 获取未读数量
     */
    int getUserUnreadCount();

    /**
     * 更新未读数量
     */
    void setUserUnreadCount(int count);

    /**
     * 是否可以打开客服
     * */
    boolean isCustomServiceOpen();

    /**
     * 是否有网络，或者能够检测到客服，或者开关中是否关闭,
     * 类似排除项
     * 为true-直接提示不响应，为false不影响
     * */
    boolean isInterceptSync();

    /**
     * 同步未读数量
     */
    void synUnreadCount();

    /**
     * 进入咨询侧边栏
     */
    void setIsInCustomService(boolean isInCustomService);

    /**
     * 显示或者隐藏图片按钮
     */
    void setShowCamera(boolean isShow);

    /**
     * The Kotlin deprecation marks the single-argument form; the other overloads add the VIP and
     * purchase flags.
     */
    @kotlin.Deprecated(message = "请使用toActivity(activity,isBuyIncrease)")
    void toActivity(@NotNull Activity activity);

    /**
     * 跳转到客服页面
     */
    void toActivity(@NotNull Activity activity, boolean isBuyIncrease, boolean isVip);

    /**
     * 跳转到客服页面
     */
    void toActivity(@NotNull Activity activity, boolean isVip);
}
