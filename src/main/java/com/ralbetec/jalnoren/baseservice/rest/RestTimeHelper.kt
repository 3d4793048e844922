package com.ralbetec.jalnoren.baseservice.rest

import com.ralbetec.jalnoren.baseservice.bean.RestTimeBean
import com.ralbetec.jalnoren.baseservice.constants.BBConfigKey
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager
import com.ralbetec.jalnoren.utils.BBSpUtil

/**
 * Rest times for the "rest" routes: sleep and wake-up times from the remote rest config
 * (BBConfigKey.MATRIX_PC_DEFAULT_REST_TIME), and the night rest switch kept in the game prefs.
 */
object RestTimeHelper {

    private const val KEY_NIGHT_REST_SWITCH = "night_rest_switch"

    private fun restTime(): RestTimeBean? =
        ConfigManager.getInstance().getConfig(BBConfigKey.MATRIX_PC_DEFAULT_REST_TIME, null, RestTimeBean::class.java)

    /**
     * "HH:mm", or null when no rest config is there.
     */
    fun getSleepTime(): String? = restTime()?.defaultSleepTime

    fun getWakeUpTime(): String? = restTime()?.defaultWakeTime

    fun getNightRestSwitch(): Boolean = BBSpUtil.getBoolean(KEY_NIGHT_REST_SWITCH, false)
}
