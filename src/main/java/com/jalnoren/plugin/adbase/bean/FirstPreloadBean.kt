/*
 * Holds one flag saying whether the in-game decision ad is preloaded the first time, read from the
 * config key matrix_Ad_First_Preload. create() returns the config object when the lookup yields
 * one and logs it as JSON; otherwise it returns a new instance whose flag stays false.
 */
package com.jalnoren.plugin.adbase.bean

import androidx.annotation.Keep

import com.ralbetec.android.util.GsonUtils
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager

@Keep
class FirstPreloadBean {
    /**
     * 游戏内决策广告是否首次预加载
     */
    var isGameDecisionAdFirstPreLoad: Boolean = false

    companion object {
        fun create(): FirstPreloadBean {
            val firstPreloadBean = ConfigManager.getInstance()
                .getConfig("matrix_Ad_First_Preload", null, FirstPreloadBean::class.java)
            if (firstPreloadBean != null) {
                LogUtil.d("FirstPreloadBean", "create: ${GsonUtils.toJson(firstPreloadBean)}")
                return firstPreloadBean
            }
            LogUtil.d("FirstPreloadBean", "create: $firstPreloadBean")
            return FirstPreloadBean()
        }
    }
}
