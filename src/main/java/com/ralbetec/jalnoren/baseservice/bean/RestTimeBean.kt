/*
 * Holds rest-time settings mapped by Gson from snake_case keys: wake, per-session use, rest and
 * sleep times as strings, plus a list of audio entries. Each RestAudioBean turns its audio name
 * into a local path under "rest_sound" and checks whether the current hour falls in its start–end
 * window.
 */
package com.ralbetec.jalnoren.baseservice.bean

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.ralbetec.jalnoren.utils.PathUtil
import java.util.Calendar

/**
 * 游戏休息时间
 */
class RestTimeBean {
    /**
    getup_time：起床时间

    every_use_time：每次游戏时长

    every_rest_time：每次休息时长

    sleep_time：睡觉时间
     */
    @SerializedName("getup_time")
    var defaultWakeTime: String? = null

    @SerializedName("every_use_time")
    var defaultUseTime: String? = null

    @SerializedName("every_rest_time")
    var defaultRestTime: String? = null

    @SerializedName("sleep_time")
    var defaultSleepTime: String? = null

    @SerializedName("audio_list")
    var audioList: MutableList<RestAudioBean> = mutableListOf()

    inner class RestAudioBean() {
        var audio: String = ""

        @SerializedName("start_time")
        var startTime: String = ""

        @SerializedName("end_time")
        var endTime: String = ""

        fun getAudioPath(): String {
            val path =
                PathUtil.getLocalFilePathByServicePath("rest_sound", audio)
            return if (TextUtils.isEmpty(path)) "" else path
        }

        // Only the hour before ":" is used, and a non-numeric hour throws NumberFormatException.
        // The end hour is excluded by subtracting one, so "08:00" to "10:30" matches hours 8 and
        // 9.
        fun isInTime(): Boolean {
            val current = System.currentTimeMillis()
            val calendar: Calendar = Calendar.getInstance()
            calendar.timeInMillis = current

            val currentHour = calendar.get(Calendar.HOUR_OF_DAY)
            val startHour = startTime.split(":")[0].toInt()
            val endHour = endTime.split(":")[0].toInt() - 1
            // When endHour is below startHour, the window wraps past midnight. For example,
            // "22:00" to "06:00" gives 22 and 5, which matches hours 22, 23 and 0 through 5.
            return if (endHour >= startHour) {
                startHour <= currentHour && currentHour <= endHour
            } else
                startHour <= currentHour && currentHour < 24 || currentHour >= 0 && currentHour <= endHour
        }
    }
}
