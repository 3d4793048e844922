/*
 * Base controller that forwards lifecycle calls to its provider and decides when to load. Pause,
 * resume and destroy are posted to the handler. loadIfNeeded restarts loading only when the
 * provider reports that the ad type may load. isLoaded reports readiness and also triggers a retry
 * load when the ad is missing or the provider asks for a reload.
 */
package com.jalnoren.plugin.adbase.base

import android.app.Activity
import android.content.Context
import com.jalnoren.base.BBLogger
import com.jalnoren.plugin.adbase.utils.AdStatUtil
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd
import com.ralbetec.jalnoren.ad.strategy.api.StatConst
import com.ralbetec.jalnoren.utils.HandlerUtil

/**
 * 所有广告功能 Controller 的基类，负责调度 Provider 层的广告操作。
 *
 * 该类统一了 onResume/onPause/onDestroy/loadIfNeeded/isLoaded 的共性，便于所有子类共享调度骨架。
 *
 * @param T AdProvider 的具体实现类
 */
abstract class AdController<S : IBaseAd, T : AdProvider<S>>(
    /** 廣告實作Provider */
    @get:JvmName("provider") protected val provider: T,
) {

    // ========== 抽象方法 ==========

    /** 日志标识 */
    abstract fun getLogTag(): String

    // ========== 公共方法 ==========

    /** 获取廣告 Provider */
    fun getProvider(): T = provider

    /** 构造时缓存的日志 Tag */
    private val logTag: String = getLogTag()

    /**
     * 在主线程暂停广告。
     */
    open fun onPause(activity: Activity?) {
        logController("onPause:$activity")
        HandlerUtil.post { provider.pauseAd(activity) }
    }

    /**
     * 在主线程恢复广告。
     */
    open fun onResume(activity: Activity?) {
        logController("onResume:$activity")
        HandlerUtil.post { provider.resumeAd(activity) }
    }

    /**
     * 在主线程销毁广告。
     */
    open fun onDestroy(context: Context?) {
        logController("onDestroy:$context")
        HandlerUtil.post { provider.destroyAd(context) }
    }

    /** 是否應該執行重試機制 */
    open fun shouldRetryOnFail(): Boolean {
        return true
    }

    /** 檢查廣告是否能被加载 */
    open fun isCanLoad(check: Boolean = false): Boolean {
        return provider.isCanLoad(check)
    }

    /**
     * 启动加载流程，通过 [AdProvider.restartLoad] 清除重试状态后重新加载。
     */
    fun isAdEnabled(): Boolean = isCanLoad()

    open fun loadIfNeeded() {
        if (!isCanLoad()) return
        logController("开始加载广告")
        provider.restartLoad()
    }

    /**
     * 是否加载完成，未加载时按需触发重新加载
     */
    open fun isLoaded(check: Boolean = false): Boolean {
        // When the ad type may not load, this returns false with no stats and no reload.
        if (!isCanLoad(check)) {
            logController("isLoaded false")
            return false
        }
        val isLoaded = provider.isAdLoaded()
        if (check && !isLoaded) {
            // Only a checked query records a not-filled show failure; plain queries never record
            // stats.
            AdStatUtil.trackAdShowResult(provider.getAdType(), false, StatConst.ShowFailReason.NOT_FILLED)
        }
        val otherRetryLogic = provider.needsReload()
        logController("provider.otherRetryLogic():$otherRetryLogic")
        // Reloads when the ad is unloaded and retries are allowed, or whenever the provider asks.
        // For example, a loaded ad with needsReload true still calls loadWithRetry, which returns
        // early while a request or a retry wait is pending.
        if ((!isLoaded && shouldRetryOnFail()) || otherRetryLogic) {
            logController("isLoaded $isLoaded 重新加载广告")
            provider.loadWithRetry()
        } else {
            logController("isLoaded $isLoaded")
        }
        return isLoaded
    }

    fun logController(msg: String) {
        BBLogger.log("BBAd", msg, getLogTag())
    }
}
