/*
 * Small shared helpers for click throttling, tablet detection, time formatting and a no-network
 * toast.
 */
package com.ralbetec.jalnoren.pc.core.helper

import android.content.res.Configuration
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.pc.core.R
import com.ralbetec.jalnoren.utils.ToastUtil
import java.text.SimpleDateFormat
import java.util.Date

object CommonHelper {
    private var lastClickTime: Long = 0

    fun isFastClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        // Only a click that is not fast updates lastClickTime: after a click at 1000 ms, one at
        // 1500 returns true and keeps 1000, and one at 1900 returns false and becomes the new
        // reference; a gap of 0 ms counts as not fast.
        if (1L <= currentTime - lastClickTime && currentTime - lastClickTime < 800) {
            return true
        }
        lastClickTime = currentTime
        return false
    }

    fun isTablet(): Boolean {
        val context = AppContextHolder.getAppContext() ?: return false
        return context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    /**
     * Parses s as epoch milliseconds; a non-numeric value or a bad pattern gives an empty string.
     */
    fun millsToDate(format: String, s: String): String? {
        try {
            val formatter = SimpleDateFormat(format)
            val date = Date(s.toLong())
            return formatter.format(date)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        return ""
    }

    fun showNoNetToast() {
        val context = AppContextHolder.getAppContext() ?: return
        val hintText = context.getString(R.string.pc_common_no_net)
        ToastUtil.showToastLong(hintText)
    }


}
