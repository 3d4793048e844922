/*
 * Declares a plugin contract for the startup splash view. It covers adding and removing the view
 * and telling whether code runs in the launch Activity. It also covers a refresh flag for the
 * carousel data and the switches and interval that govern the hot-start splash.
 */
package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

import android.content.Context;

import com.ralbetec.jalnoren.baseservice.template.startupview.BaseStartupView;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface IStartupView extends IBasePlugin {


    /**
     * add the Splash
     */
    void addStartupView();

    /**
     * remove the Splash
     */
    void removeStartupView();

    /**
     * 是否在App启动的第一个页面执行代码的(打开游戏首页页面的那个Activity)
     *
     * @return true：是App启动的第一个页面，false：不是App启动的第一个页面
     */
    boolean isInActivityStartup();

    /**
     * 是否需要刷新轮播图
     */
    boolean isNeedRefreshData();

    /**
     * 是否需要刷新轮播图
     */
    void setNeedRefreshData(boolean value);

    /**
     * Takes a Kotlin Function1 that builds a BaseStartupView from a Context, so a caller can
     * supply its own startup view; the argument must not be null.
     */
    void setCreateCustomAction(@NotNull Function1<? super Context, ? extends BaseStartupView> action);

    /**
     * 外部控制APP热启动是否启用最原始的插屏
     * <p>
     * 例如：APP是在支付页，这个时候再设置为false，APP在热启动时也是显示最原始的插屏
     *
     * @param disableHotLoading
     */
    void setDisableHotLoading(boolean disableHotLoading);

    /**
     * 是否禁用在支付过程中的热加载插屏
     */
    void setDisableHotLoadingInPay(boolean value);

    /**
     * 热加载科大讯飞上报
     *
     * @param splashAdShowTime
     */
    void reportEventAppHotLoadingTimes(int splashAdShowTime);

    /**
     * 更新热加载插屏的类型和间隔(不是一级页面的间隔不会触发热加载)
     *
     * @param intervalTime
     */
    void updateHotLoadSplashIntervalTime(long intervalTime);


    /**
     * Cold startup and hot startup each have their own show method.
     */
    void showStartupActivity();

    void showHotStartupActivity();

}
