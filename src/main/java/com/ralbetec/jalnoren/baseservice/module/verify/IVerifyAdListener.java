package com.ralbetec.jalnoren.baseservice.module.verify;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.core.util.Consumer;
import androidx.lifecycle.Lifecycle;

/**
 * 验证广告的接口
 **/
public interface IVerifyAdListener {

    /**
     * 请求验证广告
     * @param activity 显示验证页面的活动
     * @param adContainer 显示验证广告的容器
     * @param checkNetWork 网络检测回调
     * @return true处理验证广告，false忽略验证广告
     */
    boolean showAd(Activity activity, ViewGroup adContainer, Consumer<Integer> checkNetWork);

    /**
     * 请求验证广告
     * @param activity  显示验证页面的活动
     * @param adContainer 显示验证广告的容器
     * @return true处理验证广告，false忽略验证广告
     */
    boolean showAd(Activity activity, ViewGroup adContainer);

    /**
     * 释放广告相关的资源
     */
    void onDestroy();

    /**
     * 结束Activity
     */
    void finishActivity();

    /**
     * 是否正在显示验证广告
     *
     * @return true正在显示验证广告，false没有显示验证广告
     */
    boolean isShowAd();

    /**
     * Activity 生命周期事件回调
     *
     * @param activity 发生事件的 Activity
     * @param event    Activity 生命周期事件
     */
    void onLifeEvent(Activity activity, Lifecycle.Event event);
}
