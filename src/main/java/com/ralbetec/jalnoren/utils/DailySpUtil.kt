/*
 * Stores values in a private preferences file under keys suffixed with the current date. A value
 * is read back only on the same day, and each new day starts from the caller's defaults. Only
 * today's entry can be removed, so copies from earlier days remain in the file.
 */
package com.ralbetec.jalnoren.utils

import android.content.Context
import com.ralbetec.jalnoren.base.AppContextHolder

object DailySpUtil {

    private const val SP_NAME = "daily_sp"

    /**
     * The file is opened lazily on first use, so the app context must be available by then.
     */
    private val sp by lazy {
        AppContextHolder.getAppContext()
            .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    }

    /**
     * For example, key count becomes count_ followed by whatever DateUtil.getCurDate returns.
     */
    private fun key(key: String): String = "${key}_${DateUtil.getCurDate()}"

    fun putString(key: String, value: String) {
        // apply writes to disk asynchronously, but reads in the same process see the new value at
        // once.
        sp.edit().putString(key(key), value).apply()
    }

    fun putInt(key: String, value: Int) {
        sp.edit().putInt(key(key), value).apply()
    }

    fun putFloat(key: String, value: Float) {
        sp.edit().putFloat(key(key), value).apply()
    }

    fun putLong(key: String, value: Long) {
        sp.edit().putLong(key(key), value).apply()
    }

    fun putBoolean(key: String, value: Boolean) {
        sp.edit().putBoolean(key(key), value).apply()
    }

    fun getString(key: String, default: String): String {
        // The platform getString result is nullable, so the default also covers a null result.
        return sp.getString(key(key), default) ?: default
    }

    fun getInt(key: String, def: Int): Int {
        return sp.getInt(key(key), def)
    }

    fun getFloat(key: String, def: Float): Float {
        return sp.getFloat(key(key), def)
    }

    fun getLong(key: String, def: Long): Long {
        return sp.getLong(key(key), def)
    }

    fun getBoolean(key: String, def: Boolean): Boolean {
        return sp.getBoolean(key(key), def)
    }

    /**
     * Removes only today's entry; copies from earlier days are left in the file.
     */
    fun remove(key: String) {
        sp.edit().remove(key(key)).apply()
    }

}
