/*
 * Counts completed rewarded videos and, once the count reaches a threshold, grants a timed
 * exemption from interstitial ads. The count, exemption flag, remaining time and in-use config
 * snapshot are all persisted in SharedPrefsHelper. startCountDown runs a CountTimeHelp timer whose
 * listener saves the remaining milliseconds on every tick, so a later startCountDown resumes from
 * that value. When the timer ends, resetData clears all the state and reloads the thresholds from
 * RemoveAdEntryConfigBean. One optional CountDownListener receives formatted tick text and the end
 * event.
 */
package com.jalnoren.plugin.removeads.help

import com.jalnoren.bean.RemoveAdEntryConfigBean
import com.jalnoren.utils.DebugLog
import com.jalnoren.utils.SharedPrefsHelper
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager
import com.ralbetec.jalnoren.utils.CountTimeHelp

/**
 * Description: 激励视频免除插屏广告帮助类
 */
object RemoveInterstitialAdsHelper {
    const val TAG = "RemoveInterstitialAdsHelper"

    /**
     * Set true once the watch threshold is reached; only resetData, at countdown end, sets it back
     * to false.
     */
    private const val KEY_WATCH_REWARD_VIDEO_IS_CAN_REMOVE_ADS = "WATCH_REWARD_VIDEO_IS_CAN_REMOVE_ADS" //当前是否可以免除广告
    private const val KEY_WATCH_REWARD_VIDEO_TO_REMOVE_ADS_NUM = "WATCH_REWARD_VIDEO_TO_REMOVE_ADS_NUM" //观看次数
    private const val KEY_WATCH_REWARD_VIDEO_TO_REMOVE_ADS_EXEMPT_TIME = "WATCH_REWARD_VIDEO_TO_REMOVE_ADS_EXEMPT_TIME" //观看后免插屏时间

    /**
     * The in-use snapshot is refreshed only while no exemption is active, so a config change does
     * not alter a running exemption.
     */
    private const val KEY_WATCH_REWARD_VIDEO_TO_REMOVE_ADS_NUM_CONFIG_IN_USE =
        "WATCH_REWARD_VIDEO_TO_REMOVE_ADS_NUM_CONFIG_IN_USE" //使用中的累计观看次数
    private const val KEY_WATCH_REWARD_VIDEO_TO_REMOVE_ADS_EXEMPT_TIME_CONFIG_IN_USE =
        "WATCH_REWARD_VIDEO_TO_REMOVE_ADS_EXEMPT_TIME_CONFIG_IN_USE" //使用中的观看后免除广告时间

    // 倒计时帮助类
    private var countDownHelper: CountTimeHelp? = null

    /**
     * Holds a single listener; each setCountDownListener call replaces the previous one.
     */
    private var countDownListener: CountDownListener? = null

    /**
     * 是否可以免除广告的标志
     */
    fun canRemoveAds(): Boolean {
        return SharedPrefsHelper.getBoolean(KEY_WATCH_REWARD_VIDEO_IS_CAN_REMOVE_ADS, false)
    }

    /**
     * 重置
     */
    fun reset() {
        // Only detaches the listener and stops the timer; the persisted count, flag and remaining
        // time stay, so a later onConfigUpdate can resume the countdown.
        clearCountDownListener()
        destroyCountDown()
    }

    /**
     * 获取观看次数
     */
    fun getWatchNum(): Int {
        return SharedPrefsHelper.getInt(KEY_WATCH_REWARD_VIDEO_TO_REMOVE_ADS_NUM, 0)
    }

    /**
     * 获取使用中的观看次数配置
     */
    fun getWatchNumConfigInUse(): Int {
        // Reads 0 until onConfigUpdate or resetData writes it, and at 0 every watch count meets
        // the threshold.
        return SharedPrefsHelper.getInt(KEY_WATCH_REWARD_VIDEO_TO_REMOVE_ADS_NUM_CONFIG_IN_USE, 0)
    }

    /**
     * 保存当前观看次数到本地
     */
    private fun saveWatchNum(value: Int) {
        SharedPrefsHelper.putInt(KEY_WATCH_REWARD_VIDEO_TO_REMOVE_ADS_NUM, value)
    }

    /**
     * 保存当前使用的观看次数配置
     */
    private fun saveWatchNumConfig(value: Int) {
        SharedPrefsHelper.putInt(KEY_WATCH_REWARD_VIDEO_TO_REMOVE_ADS_NUM_CONFIG_IN_USE, value)
    }

    /**
     * 设置倒计时监听器
     */
    fun setCountDownListener(countDownListener: CountDownListener) {
        this.countDownListener = countDownListener
    }

    /**
     * 清除倒计时监听器
     */
    fun clearCountDownListener() {
        if (countDownListener != null) {
            countDownListener = null
        }
    }

    private fun saveCanRemoveAds(value: Boolean) {
        SharedPrefsHelper.putBoolean(KEY_WATCH_REWARD_VIDEO_IS_CAN_REMOVE_ADS, value)
    }

    /**
     * 获取免除广告倒计时时间
     */
    private fun getExemptTime(): Long {
        // Remaining milliseconds from the last tick; 0 both before any countdown and after
        // resetData.
        return SharedPrefsHelper.getLong(KEY_WATCH_REWARD_VIDEO_TO_REMOVE_ADS_EXEMPT_TIME, 0)
    }

    /**
     * 获取使用中的免除广告倒计时时间
     */
    fun getExemptTimeConfigInUse(): Int {
        // In minutes; startCountDown converts it to milliseconds when no remaining time is stored.
        return SharedPrefsHelper.getInt(KEY_WATCH_REWARD_VIDEO_TO_REMOVE_ADS_EXEMPT_TIME_CONFIG_IN_USE, 0)
    }

    /**
     * 保存免除广告时间
     * @param remaining 剩余时间 单位：毫秒
     */
    private fun saveExemptTime(remaining: Long) {
        SharedPrefsHelper.putLong(KEY_WATCH_REWARD_VIDEO_TO_REMOVE_ADS_EXEMPT_TIME, remaining)
    }

    /**
     * 保存当前使用的免除广告倒计时时间
     */
    private fun saveExemptTimeConfig(remaining: Int) {
        SharedPrefsHelper.putInt(KEY_WATCH_REWARD_VIDEO_TO_REMOVE_ADS_EXEMPT_TIME_CONFIG_IN_USE, remaining)
    }

    /**
     * 开始倒计时
     */
    private fun startCountDown() {
        // Destroys any running timer first, so only one countdown is active and repeated calls
        // restart from the stored remaining time.
        countDownHelper?.destory()
        var time = getExemptTime()
        if (time == 0L) {
            // 没有剩余时间时，使用配置中的免插屏时间（分钟）
            time = getExemptTimeConfigInUse() * 60 * 1000L
        }
        DebugLog.errorWithTag(TAG, "开始倒计时，time：$time")
        countDownHelper = CountTimeHelp.newCountDownHelp(time)
        countDownHelper?.setOnCountListener(HelperCountListener())
        countDownHelper?.start()
    }

    /**
     * 激励视频看完后调用
     */
    fun onWatchRewardVideo() {
        val watchNum = getWatchNum() + 1
        // The count is persisted before the comparison, so the re-read below sees the incremented
        // value.
        saveWatchNum(watchNum)
        DebugLog.errorWithTag(TAG, "累计观看次数加1，WatchNum：$watchNum")
        // With a threshold of 2, the first watch stores 1 and nothing else happens; the second
        // sets the flag and starts a 10-minute timer. Later watches during the exemption also pass
        // this check, restart the timer from the saved remaining time and record the event again.
        if (getWatchNum() >= getWatchNumConfigInUse()) {
            saveCanRemoveAds(true)
            startCountDown()

            AiolosAnalysisManager.getInstance().recordEvent(
                "EDEDDC1A8_771F_4EF2_AA77_A79EA5DE84B3"
            )
        }
    }

    /**
     * 配置更新后调用
     * 1. 更新使用中的配置
     * 2. 判断是否满足去广告条件，满足则开始倒计时
     */
    fun onConfigUpdate() {
        if (!canRemoveAds()) {
            // 如果不是去广告状态
            val watchNumConfig = getCumulativeNumFromConfig()
            val exemptTimeConfig = getExemptTimeFromConfig()
            // 更新使用中的配置
            saveWatchNumConfig(watchNumConfig)
            saveExemptTimeConfig(exemptTimeConfig)
            DebugLog.errorWithTag(TAG, "重置使用中配置，WatchNum：$watchNumConfig，ExemptTime：$exemptTimeConfig")
            // 判断是否需要去广告
            if (getWatchNum() >= watchNumConfig) {
                // 满足条件
                saveWatchNum(watchNumConfig)
                saveCanRemoveAds(true)
                DebugLog.errorWithTag(TAG, "配置更新，累计观看次数>=配置观看次数，更新累计观看次数，WatchNum：$watchNumConfig，满足去广告条件")
            }
        }
        // Checked after either branch, so calling this at startup resumes an exemption that is
        // already active from its saved remaining time.
        if (canRemoveAds()) {
            startCountDown()
        }
    }

    /**
     * 重置配置以及数据
     */
    private fun resetData() {
        DebugLog.errorWithTag(TAG, "重置数据")
        // Clears the flag, count and remaining time, then takes a fresh snapshot of the current
        // config for the next cycle.
        saveCanRemoveAds(false)
        saveWatchNum(0)
        saveExemptTime(0)
        saveWatchNumConfig(getCumulativeNumFromConfig())
        saveExemptTimeConfig(getExemptTimeFromConfig())
    }

    /**
     * 从配置中获取累计观看次数
     */
    private fun getCumulativeNumFromConfig(): Int {
        // Falls back to 2 watches when the config chain yields null; the exempt-time fallback
        // below is 10 minutes.
        return RemoveAdEntryConfigBean.create().rewardRemoveAd?.cumulativeNum ?: 2
    }

    /**
     * 从配置中获取免插屏时间
     */
    private fun getExemptTimeFromConfig(): Int {
        return RemoveAdEntryConfigBean.create().rewardRemoveAd?.exemptTime ?: 10
    }

    /**
     * 销毁倒计时
     */
    private fun destroyCountDown() {
        // Any exception from destroying the timer is printed and swallowed, so reset and onFinish
        // still continue.
        try {
            if (countDownHelper != null) {
                // 销毁倒计时
                countDownHelper?.destory()
                countDownHelper = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Not an inner class, yet it reaches the enclosing object's members, because that object is a
     * singleton.
     */
    class HelperCountListener : CountTimeHelp.OnCountListener {
        override fun onCount(time: Long, hour: Long, minute: Long, second: Float) {
            DebugLog.errorWithTag(TAG, "计时器：time: $time, hour: $hour, minute: $minute, second: $second")
            // Persisting each tick lets a restarted countdown continue from the last reported time
            // instead of the full configured period.
            saveExemptTime(time)
            countDownListener?.let {
                val timeBuilder = StringBuffer()
                // The hour field is left out when it is zero. For example, 0 h 5 m 7.6 s gives
                // "05:07" and 1 h 2 m 3 s gives "01:02:03"; seconds are truncated by toInt.
                if (hour != 0L) {
                    //判断小时是否小于10，小于的话拼接0，大于的话不变
                    timeBuilder.append(if (hour >= 10L) hour.toInt() else "0${hour.toInt()}").append(":")
                }
                //判断分钟是否小于10，小于的话拼接0，大于的话不变
                timeBuilder.append(if (minute >= 10L) minute.toInt() else "0${minute.toInt()}")
                    //拼接冒号
                    .append(":")
                    //判断秒是否小于10，小于的话拼接0，大于的话不变
                    .append(if (second >= 10f) second.toInt() else "0${second.toInt()}")
                it.onTick(timeBuilder.toString())
            }
        }

        override fun onFinish() {
            DebugLog.errorWithTag(TAG, "倒计时结束")
            // The state is reset before the listener is notified, so during onFinish canRemoveAds
            // already returns false and the count is 0.
            resetData()
            destroyCountDown()
            countDownListener?.onFinish()

            AiolosAnalysisManager.getInstance().recordEvent(
                "E02AA8CCA_9763_4684_875C_1FC76002DA99"
            )
        }
    }

    interface CountDownListener {
        fun onTick(time: String)
        fun onFinish()
    }
}
