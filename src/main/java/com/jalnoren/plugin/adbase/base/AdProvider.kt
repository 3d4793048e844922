/*
 * Holds up to two ad instances of one type, a primary and a secondary, plus a flag choosing which
 * one pause, resume, destroy and isAdLoaded act on. isAdShowing and isAdLoading always read the
 * primary. Around the subclass's loadAd it runs a retry scheduler. scheduleRetry posts a delayed
 * loadAd using the next entry of the delay list and counts attempts. loadWithRetry loads at once
 * unless a request or wait is pending. restartLoad and cancelRetryTimer reset the count. Only one
 * delayed task is kept at a time.
 */
package com.jalnoren.plugin.adbase.base

import android.app.Activity
import android.content.Context
import com.jalnoren.base.BBLogger
import com.jalnoren.plugin.adbase.AdManager
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.utils.HandlerUtil

/**
 * 广告 Provider 抽象基类 — 管理广告的加载、重试调度和计时器。
 *
 * 子类需要实现 [loadAd] 来处理各广告类型特有的加载逻辑。
 * 基类负责重试计时器调度和统一日志。
 *
 * @param T 具体的广告实现类型
 * @param adType 广告类型标识
 */
abstract class AdProvider<T : IBaseAd>(
    /** 廣告類型 */
    @get:JvmName("adType") val adType: Int,
) {
    // ========== 抽象方法 ==========

    /** 执行具体的广告加载逻辑，由子类实现 */
    abstract fun loadAd()

    /** 获取日志用的 Tag */
    abstract fun getAdLogTag(): String

    // ========== 公共方法 ==========

    /** 获取广告类型 */
    fun getAdType(): Int = adType

    /** 获取當前廣告是否能被載入 */
    open fun isCanLoad(check: Boolean = false): Boolean = AdManager.canShowAd(adType, check)

    /** 判斷廣告是否加載 */
    open fun isAdLoaded() = if (useSecondary) {
        secondaryAd?.isLoaded() == true
    } else {
        primaryAd?.isLoaded() == true
    }

    /** 是否需要重新加載廣告 */
    open fun needsReload(): Boolean = false

    /**
     * 暂停广告：启用二级广告时暂停二级广告，否则暂停一级广告。
     */
    open fun pauseAd(activity: Activity?) {
        // A null activity skips the call, and only the active tier is paused.
        if (activity == null) return
        if (useSecondary) {
            secondaryAd?.pause(activity)
        } else {
            primaryAd?.pause(activity)
        }
    }

    /**
     * 恢复广告：启用二级广告时恢复二级广告，否则恢复一级广告。
     */
    open fun resumeAd(activity: Activity?) {
        if (activity == null) return
        if (useSecondary) {
            secondaryAd?.resume(activity)
        } else {
            primaryAd?.resume(activity)
        }
    }

    /**
     * 销毁广告并清理重试计时器。
     */
    open fun destroyAd(context: Context?) {
        // The retry state is reset even when the context is null.
        cancelRetryTimer()
        if (context == null) return
        if (useSecondary) {
            secondaryAd?.destroy(context)
        } else {
            primaryAd?.destroy(context)
        }
    }

    /** Destroys the ads of both tiers and stops the retry timer. */
    fun releaseAds() {
        // Unlike destroyAd, this destroys both tiers whatever the flag says, using the context
        // from AppContextHolder.
        cancelRetryTimer()
        val context = AppContextHolder.getContext()
        primaryAd?.destroy(context)
        secondaryAd?.destroy(context)
    }

    /**
     * 廣告是否在展示中
     */
    open fun isAdShowing(): Boolean = primaryAd?.isShowing() == true

    /** 廣告是否正在请求中 */
    open fun isAdLoading(): Boolean = primaryAd?.isLoading() == true

    /** 是否启用二级广告 */
    fun isSecondaryActive(): Boolean = useSecondary

    // ========== 重试逻辑 ==========

    /**
     * 失败重试延迟数组，可被重写以调整节奏。
     */
    protected open fun getRetryDelays(): List<Long> = retryDelays

    /**
     * 若广告加载或重试已在进行中就直接返回；重试已达上限时重新开始请求，
     * 否则触发新的加载请求。
     */
    fun loadWithRetry() {
        // The checks run in order: an active primary request, then a pending delayed retry, then
        // an exhausted count. With the ten default delays, a count of 10 resets to zero and loads
        // at once.
        if (isAdLoading()) {
            logAd("重试加载:广告正在请求中")
            return
        }
        if (retryScheduled) {
            logAd("重试加载:正在失败重试间隔中")
            return
        }
        if (retryCount >= getRetryDelays().size) {
            logAd("重试加载:失败重试已达上限 重新开始请求")
            restartLoad()
            return
        }

        // 执行重试
        logAd("重试加载:请求广告")
        // The count is not changed here; only scheduleRetry advances it.
        loadAd()
    }

    /** 取消重试计时并回到初始状态。 */
    fun cancelRetryTimer() {
        retryScheduled = false
        retryCount = 0
        retryTask?.let {
            logAd("${getRetryPrefix()}清除延迟请求")
            HandlerUtil.cancel(it)
            retryTask = null
        }
    }

    /**
     * 达到重试上限直接停止，否则按延迟数组延时后再发请求。
     */
    fun scheduleRetry() {
        // Any earlier delayed task is cancelled first, so at most one retry is pending.
        retryTask?.let {
            HandlerUtil.cancel(it)
            retryTask = null
        }
        // Past the last entry, no new task is posted and the count stays at its maximum.
        if (retryCount >= getRetryDelays().size) {
            logAd("${getRetryPrefix()}失败重试已达上限")
            return
        }
        retryScheduled = true
        // The delay is read before the count grows. The first call waits 15000 ms and leaves the
        // count at 1, the fifth and later calls wait 120000 ms, and the eleventh call stops at the
        // check above.
        val delay = getRetryDelays()[retryCount]
        retryCount++

        val task = Runnable {
            // The task clears its own record and flag before loading, so a scheduleRetry reached
            // from that load finds no stale task.
            retryTask = null
            retryScheduled = false
            logAd("${getRetryPrefix()}到达时间点触发请求")
            loadAd()
        }
        retryTask = task
        logAd("${getRetryPrefix()}延迟${delay} 秒后发起请求")
        HandlerUtil.postTaskDelay(task, delay)
    }

    /** 取消当前延迟请求任务，保留 retry 计数供下次 scheduleRetry 使用。 */
    fun stopRetryTimer() {
        // The flag is cleared even when no task is pending, which lets the next loadWithRetry load
        // at once.
        retryScheduled = false
        retryTask?.let {
            logAd("${getRetryPrefix()}中止延迟请求")
            HandlerUtil.cancel(it)
            retryTask = null
        }
    }

    /** 是否需要在广告失败时重试 */
    open fun shouldRetry(): Boolean = true

    /**
     * 输出带广告日志 Tag 的调试日志。
     */
    fun logAd(msg: String) {
        BBLogger.log("BBAd", msg, getAdLogTag())
    }

    /**
     * 清除重试状态后重新开始加载流程。
     */
    fun restartLoad() {
        // Resetting first means a load starts at once even if a delayed retry was pending, and
        // later failures start again from the first delay.
        cancelRetryTimer()
        loadAd()
    }

    // ========== 交给子类的访问器 ==========

    /** 设置主广告实例 */
    fun setPrimaryAd(primary: T?) {
        primaryAd = primary
    }

    /** 设置二级广告实例 */
    fun setSecondaryAd(secondary: T?) {
        secondaryAd = secondary
    }

    /** 获取主（一级）广告实例 */
    fun getPrimaryAd(): T? = primaryAd

    /** 获取二级广告实例 */
    fun getSecondaryAd(): T? = secondaryAd

    /** 设置是否启用二级逻辑 */
    fun setUseSecondary(value: Boolean) {
        useSecondary = value
    }

    /** 设置重试标记 */
    fun setRetryScheduled(value: Boolean) {
        retryScheduled = value
    }

    /** 设置重试计数 */
    fun setRetryCount(count: Int) {
        retryCount = count
    }

    /** 获取当前重试计数 */
    fun getRetryCount(): Int = retryCount

    /** 是否有待处理的重试timer。 */
    fun isRetryScheduled(): Boolean = retryScheduled

    // ========== Member Properties ==========

    private val retryDelays = arrayListOf(
        15000L, 30000L, 60000L, 90000L, 120000L,
        120000L, 120000L, 120000L, 120000L, 120000L,
    )

    /** 当前运行的是否是二級廣告 */
    private var useSecondary = false

    /** 主（第一级）广告实例 */
    @get:JvmName("primaryAd") @set:JvmName("primaryAd")
    protected var primaryAd: T? = null

    /** 當前広告是否失敗延遲請求 */
    private var retryScheduled = false

    /** 記錄重試次數 */
    private var retryCount = 0

    /** 當前的延遲任務記錄 */
    private var retryTask: Runnable? = null

    /** 二级（第二级）广告实例 */
    private var secondaryAd: T? = null

    /** 构建日志前缀，包含重试次数 */
    private fun getRetryPrefix(): String = "失败重试${retryCount}:"
}
