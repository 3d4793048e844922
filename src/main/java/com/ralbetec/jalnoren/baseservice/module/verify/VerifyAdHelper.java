package com.ralbetec.jalnoren.baseservice.module.verify;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.core.util.Consumer;
import androidx.lifecycle.Lifecycle;

/**
 * 验证广告接口的默认实现，均不做处理<br>
 */
public final class VerifyAdHelper {

    /**
     * 请求验证广告，默认不处理
     *
     * @param iVerifyListener      验证广告接口
     * @param activity             显示验证页面的Activity
     * @param adContainer          广告容器
     *
     * @return 始终为false
     */
    public static boolean showAd(IVerifyAdListener iVerifyListener, Activity activity, ViewGroup adContainer) {
        return false;
    }

    /**
     * 请求验证广告，默认不处理
     *
     * @param iVerifyListener      验证广告接口
     * @param activity             显示验证页面的Activity
     * @param adContainer          广告容器
     * @param checkNetWorkCallback 网络检测回调
     *
     * @return 始终为false
     */
    public static boolean showAdWithCallback(IVerifyAdListener iVerifyListener, Activity activity, ViewGroup adContainer, Consumer<Integer> checkNetWorkCallback) {
        return false;
    }


    /**
     * 释放广告相关的资源，默认不处理
     *
     * @param iVerifyListener 验证广告接口
     */
    public static void onDestroy(IVerifyAdListener iVerifyListener) {
    }

    /**
     * 结束Activity，默认不处理
     *
     * @param iVerifyListener 验证广告接口
     */
    public static void finishActivity(IVerifyAdListener iVerifyListener) {
    }

    /**
     * 是否正在显示验证广告，默认不显示
     *
     * @param iVerifyListener 验证广告接口
     *
     * @return 始终为false
     */
    public static boolean isShowAd(IVerifyAdListener iVerifyListener) {
        return false;
    }

    /**
     * Activity 生命周期事件回调，默认不处理
     *
     * @param iVerifyListener 验证广告接口
     * @param activity        发生事件的Activity
     * @param event           Activity 生命周期事件
     */
    public static void onLifeEvent(IVerifyAdListener iVerifyListener, Activity activity, Lifecycle.Event event) {
    }

}
