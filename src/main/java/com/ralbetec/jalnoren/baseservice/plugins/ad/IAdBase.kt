/*
 * Collects the plugin's ad slots behind one interface: each accessor returns a slot object, and
 * its default body returns that slot type's DEFAULT or DEFAULT.INSTANCE. Callers fetch a slot,
 * then drive it through that slot's own load, show and close methods. An implementation overrides
 * only the accessors for the slots it backs, and the rest keep their fixed fallback objects.
 */
package com.ralbetec.jalnoren.baseservice.plugins.ad

import android.content.Intent
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IBasePlugin

/**
 * Six members have no body: requestAdConfig, updatePersonalData, sendDataWhenExit, isErrorData,
 * isAdCanLoad and setUseDemoId. Every implementing class must define them, while
 * setBusinessInfoFromIntent defaults to doing nothing with the Intent.
 */
interface IAdBase : IBasePlugin {

    /**
     * 移动开始广告
     */
    fun splash(): IAdSplash {
        return IAdSplash.DEFAULT
    }

    /**
     * 移动启动activity
     */
    fun welcomeActivity(): IAdWelcomeActivity {
        return IAdWelcomeActivity.DEFAULT
    }

    /**
     * 移动欢迎页插屏
     */
    fun welcomeInsert(): IAdWelcomeInsert {
        return IAdWelcomeInsert.DEFAULT
    }

    /**
     * 移动欢迎页推荐
     */
    fun welcomeRecommend(): IAdWelcomeRecommend {
        return IAdWelcomeRecommend.DEFAULT.INSTANCE
    }

    /**
     * 移动Banner
     */
    fun banner(): IAdBanner {
        return IAdBanner.DEFAULT.INSTANCE
    }

    /**
     * 插屏广告
     */
    fun interstitial(): IAdInterstitial {
        // IAdInterstitial.DEFAULT loads nothing and returns false from both isLoaded and show, so
        // a caller that checks isLoaded before show never displays anything until this accessor is
        // overridden.
        return IAdInterstitial.DEFAULT
    }

    /**
     * 移动视频贴片
     */
    fun videoPatch(): IAdVideoPatch {
        return IAdVideoPatch.DEFAULT
    }

    /**
     * 移动间隔奖励视频
     */
    fun rewordVideo(): IAdRewordVideo {
        return IAdRewordVideo.DEFAULT.INSTANCE
    }

    /**
     * 休息都好
     */
    fun rest(): IAdRest {
        return IAdRest.DEFAULT
    }

    /**
     * VIP广告
     */
    fun vipBanner(): IAdVipBanner {
        return IAdVipBanner.DEFAULT
    }

    /**
     * 手机VIP开通入口广告
     */
    fun vipActivityEntry(): IAdVipActivityEntry {
        return IAdVipActivityEntry.DEFAULT.INSTANCE
    }

    /**
     * 移动下载
     */
    fun downloadAd(): IDownloadAd {
        return IDownloadAd.DEFAULT.INSTANCE
    }

    /**
     * 物料广告
     */
    fun weMedia(): IAdWeMedia {
        return IAdWeMedia.DEFAULT.INSTANCE
    }

    /**
     * 移动强制复审广告
     */
    fun shutdown(): IAdShutdown {
        return IAdShutdown.DEFAULT
    }

    /**
     * pad Face
     */
    fun vipBannerDown(): IAdVipBannerDown {
        return IAdVipBannerDown.DEFAULT.INSTANCE
    }

    /**
     * pc插屏
     */
    fun pcInsert(): IAdPcInsert {
        return IAdPcInsert.DEFAULT
    }

    /**
     * Kept apart from pcInsert, so an implementation can back the in-use and exit inserts with
     * different objects or leave one of them at its fallback.
     */
    fun pcExitInsert(): IAdPcExitInsert {
        return IAdPcExitInsert.DEFAULT
    }

    /**
     * pc激活页广告
     */
    fun pcActivity(): IAdPcActivity {
        return IAdPcActivity.DEFAULT
    }

    /**
     * pc账户设置页广告
     */
    fun pcAccountOperation(): IAdPcAccountOperation {
        return IAdPcAccountOperation.DEFAULT
    }

    /**
     * 用于pc和手机休息间切换的mv广告
     */
    fun mvPause(): IAdMvPause {
        return IAdMvPause.DEFAULT
    }

    /**
     * 全量BU广告
     */
    fun standbyInsert(): IAdSDKStandbyInsert {
        return IAdSDKStandbyInsert.DEFAULT.INSTANCE
    }

    /**
     * 夜间休息
     */
    fun restNight(): IAdRest {
        // Returns the same object as rest(), so overriding rest() alone leaves night callers on
        // the fallback.
        return IAdRest.DEFAULT
    }

    /**
     * 第三方视屏贴片 休息广告
     */
    fun verifyBanner():IAdVerifyBanner {
        return IAdVerifyBanner.DEFAULT
    }

    /**
     * 静默式全屏休息广告
      */
    fun restNative():IAdRestNative {
        return IAdRestNative.DEFAULT
    }

    /**
     * 请求广告配置
     */
    fun requestAdConfig()

    /**
     * 是否更新了个人信息条款
     */
    fun updatePersonalData(personalData:Boolean)


    /**
     * 邀请第三方在用户退出APP的时候发送统计数据
     */
    fun sendDataWhenExit(callback: IAdSendDataCallback?)

    /**
     * 从外部拿Intent
     */
    fun setBusinessInfoFromIntent(intent: Intent){

    }

    /**
     * 是否为异常数据
     */
    fun isErrorData(): Boolean

    /**
     * 判断当前adId对应的广告是否可加载
     */
    fun isAdCanLoad(adId:Int): Boolean


    /**
     * 设置广告id是否使用demoId
     */
    fun setUseDemoId(useDemoId:Boolean)
}
