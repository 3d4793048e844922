/*
 * Reads the half-sheet Google market switch from the "matrix_Open_Half_Sheet_Google_Market" JSON
 * config. create returns a bean whose flag is false when the config is missing or cannot be
 * parsed.
 */
package com.jalnoren.bean

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager

/*
* 描述: 半屏浮层多Google上架
*/
@Keep
class HalfSheetGoogleMarket {
    var isOpenHalfSheetGoogleMarket : Boolean = false
    companion object {
        fun create(): HalfSheetGoogleMarket {
            val config = ConfigManager.getInstance().getJsonConfig("matrix_Open_Half_Sheet_Google_Market", null)
            if (config != null) {
                try {
                    val jons: JsonObject? = GsonUtils.fromJson(config, JsonObject::class.java)
                    val bean = HalfSheetGoogleMarket()
                    // A missing key gives false. A value that cannot be read as a boolean throws
                    // into the catch, which also ends with a default bean.
                    bean.isOpenHalfSheetGoogleMarket = jons?.get("isOpenHalfSheetGoogleMarket")?.asBoolean ?: false
                    LogUtil.d("HalfSheetGoogleMarket","create: $config")
                    return bean
                }catch (e:Exception){
                    LogUtil.e("HalfSheetGoogleMarket","create error", e)
                }
            }
            LogUtil.d("HalfSheetGoogleMarket","create: null")
            return HalfSheetGoogleMarket()
        }
    }
}
