/*
 * Holds a remotely configured on/off flag that is loaded through ConfigManager under a fixed
 * config key. When no config object comes back, a fresh instance is returned, so the flag stays
 * false.
 */
package com.jalnoren.plugin.bbmarket

import androidx.annotation.Keep
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager

@Keep
class HalfSheetGoogleMarket {

    var isOpenHalfSheetGoogleMarket: Boolean = false

    companion object {
        /**
         * 云控初始化
         */
        fun loadConfig(): HalfSheetGoogleMarket {
            // The null default means a missing or unreadable key arrives here as null, which
            // selects the fallback branch below.
            val data: HalfSheetGoogleMarket? =
                ConfigManager.getInstance().getConfig<HalfSheetGoogleMarket?>(
                    "matrix_Open_Half_Sheet_Google_Market",
                    null,
                    HalfSheetGoogleMarket::class.java
                )
            val funName = "create"
            return if (data != null) {
                // Only a non-null result is serialised with GsonUtils for the log; the other
                // branch logs the null value directly.
                LogUtil.d("HalfSheetGoogleMarket", "$funName: " + GsonUtils.toJson(data))
                data
            } else {
                LogUtil.d("HalfSheetGoogleMarket", "$funName: $data")
                HalfSheetGoogleMarket()
            }
        }
    }
}
