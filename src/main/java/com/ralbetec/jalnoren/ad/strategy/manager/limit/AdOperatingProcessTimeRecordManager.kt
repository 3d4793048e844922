package com.ralbetec.jalnoren.ad.strategy.manager.limit

import android.content.Context
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil

/**
 * 广告操作时间记录管理器
 *
 * 用于记录广告的展示和点击关闭时间。
 *
 * 要记录点击关闭时间，请在广告关闭点调用[AdOperatingProcessTimeRecordManager.savePlacementCloseTime]方法
 * 要记录广告展示时间，请在广告展示点调用[AdOperatingProcessTimeRecordManager.savePlacementShowTime]方法
 */
internal object AdOperatingProcessTimeRecordManager {
    /**配置文件中广告关闭的时间key*/
    private const val CLOSE_KEY = "AdClose"
    /**配置文件中广告展示的时间key*/
    private const val SHOW_KEY = "AdShow"
    /** 奖励视频的广告位id */
    private val REWARD_VIDEO_PLACEMENT_IDS = listOf("23", "35", "33")

    /**
     * 创建存储key
     *
     * @param key 关键词 例如：AdShow or AdClose
     * @param placementId 广告位ID。非空。
     * @param adUnitID 广告单ID。可空。
     * @return 合成后的key
     */
    private fun createKey(key: String, placementId: String?, adUnitID: String? = null): String {
        // An empty key makes getTime return 0 and saveTime do nothing, so a missing placement is
        // never read or stored.
        if (placementId.isNullOrEmpty()) {
            return ""
        }
        // Keys look like "AdShow_23" or "AdShow_23_u1". Placement-level and unit-level records are
        // stored under different keys and never overwrite each other.
        if (adUnitID.isNullOrEmpty()){
            return  "${key}_${placementId}"
        }else{
            return  "${key}_${placementId}_${adUnitID}"
        }
    }

    /**
     * 获取时间
     *
     * @param context 上下文。非空。
     * @param key 缓存key。不可空。
     * @return 对应的时间。默认值为0。单位为毫秒。
     */
    private fun getTime(context: Context?, key: String): Long {
        if (context == null || key.isEmpty()) {
            return 0L
        }
        // All times live in the "babybusadsdk" preferences file. A key that was never saved reads
        // as 0.
        val time = SPUtil.getLong(context, "babybusadsdk", key, 0)
        LogUtil.i { "getTime: $key _ $time" }
        return time!!
    }

    /**
     * 获取广告单元ID展示时间
     *
     * @param context 上下文。非空。
     * @param placementId 广告位ID。非空。
     * @param adUnitID 广告单元ID。可空。
     * @return 对应的广告单元ID展示时间。单位为毫秒。0代表不存在对应广告记录。
     */
    fun getAdUnitIdShowTime(context: Context?, placementId: String?, adUnitID: String?): Long {
        val key = createKey(SHOW_KEY, placementId, adUnitID)
        return getTime(context, key)
    }

    /**
     * 获取广告位关闭时间
     *
     * @param context 上下文。非空。
     * @param placementId 广告位ID。非空。
     * @return 对应的广告位关闭时间。单位为毫秒。0代表不存在对应广告记录。
     */
    fun getPlacementCloseTime(context: Context?, placementId: String?): Long {
        val key = createKey(CLOSE_KEY, placementId)
        return getTime(context, key)
    }

    /**
     * 获取广告位关闭时间
     *
     * @param context 上下文。非空。
     * @return 激励视频对应的广告位最新关闭时间。单位为毫秒。0代表不存在对应广告记录。
     */
    fun getPlacementCloseTimeForRewardVideo(context: Context?): Long {
        // A null context gives 0, the same value as "no record".
        if (context == null) {
            return 0
        }
        // 获取三个激励视频对应广告位中最新的关闭时间
        return REWARD_VIDEO_PLACEMENT_IDS.maxOfOrNull { placementId ->
            getPlacementCloseTime(context, placementId)
        } ?: 0
    }

    /**
     * 获取广告位展示时间
     *
     * @param context 上下文。非空。
     * @param placementId 广告位ID。非空。
     * @return 对应的广告位展示时间。单位为毫秒。0代表不存在对应广告记录。
     */
    fun getPlacementShowTime(context: Context?, placementId: String?): Long {
        val key = createKey(SHOW_KEY, placementId)
        return getTime(context, key)
    }

    /**
     * 存储广告单元展示时间。
     *
     * 推荐在广告展示时调用此方法进行时间记录。
     *
     * @param context 上下文。非空。
     * @param placementId 广告位ID。非空。
     * @param adUnitID 广告单元ID。非空。
     */
    fun saveAdUnitIdShowTime(context: Context?, placementId: String?, adUnitID: String?) {
        val key = createKey(SHOW_KEY, placementId, adUnitID)
        saveTime(context, key)
    }

    /**
     * 存储广告位关闭时间。
     *
     * 推荐在广告关闭时调用此方法进行时间记录。
     *
     * @param context 上下文。非空。
     * @param placementId 广告位ID。非空。
     */
    fun savePlacementCloseTime(context: Context?, placementId: String?) {
        val key = createKey(CLOSE_KEY, placementId)
        saveTime(context, key)
    }

    /**
     * 存储广告位展示时间。
     *
     * 推荐在广告展示时调用此方法进行时间记录。
     *
     * @param context 上下文。非空。
     * @param placementId 广告位ID。非空。
     */
    fun savePlacementShowTime(context: Context?, placementId: String?) {
        val key = createKey(SHOW_KEY, placementId)
        saveTime(context, key)
    }

    /**
     * 存储时间。
     *
     * 推荐在广告展示或者点击关闭时调用此方法进行时间记录。
     *
     * @param context 上下文。非空。
     * @param key 缓存key。不可空。
     */
    private fun saveTime(context: Context?, key: String) {
        if (context == null || key.isEmpty()) {
            return
        }
        // Wall-clock milliseconds. Each save overwrites the previous time for that key, so only
        // the latest event is kept.
        val timeMillis = System.currentTimeMillis()
        LogUtil.i { "saveTime: $key _ $timeMillis" }
        SPUtil.putLong(context, "babybusadsdk", key, timeMillis)
    }
}
