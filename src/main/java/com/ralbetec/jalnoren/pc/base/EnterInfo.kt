/*
 * Describes where the parent center is opened from and which tab and menu it should show. It also
 * carries typed extras, which getBundle turns into an Android Bundle. Creating an instance writes
 * its entry type into the shared companion field enterFrom, so that field holds the value of the
 * most recently created instance. Extras are kept in a map keyed by name: each addExtra overload
 * stores its value, or drops the key when given null.
 */
package com.ralbetec.jalnoren.pc.base

import android.os.Bundle

import java.io.Serializable

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class EnterInfo(@ShowFrom enterFrom: Int) : Serializable {

    init {
        // This assigns the companion field, not a per-instance one, so EnterInfo(GAME) created
        // after EnterInfo(REST) leaves enterFrom at 3 for every reader.
        EnterInfo.enterFrom = enterFrom
    }

    /**
     * 进入家长中心的入口类型
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ShowFrom {
        companion object {
            const val NONE: Int = 0  //啥都不是
            const val MAIN: Int = 1  //主页面 home tab
            const val REST: Int = 2  //rest tab
            const val GAME: Int = 3  //GAME tab
        }
    }

    /**
     * 指定进入的哪个Tab
     */
    var selectTab: Int = 0

    companion object {
        /**
         * Stays MAIN until the first EnterInfo is created.
         */
        var enterFrom: Int = ShowFrom.MAIN
    }

    /**
     * 指定进入的哪个MenuId
     */
    @MenuId
    var selectMenu: Int = MenuId.UNKNOWN

    /**
     * 家长中心的 menuID
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class MenuId {
        companion object {
            const val UNKNOWN = -1
            const val ACCOUNT = 0
            const val DOWNLOAD_CONTROL = 1
            const val APP_SETTING = 2
            const val FEEDBACK = 3
            const val MALL = 4
            const val ABOUT_US = 5
        }

    }

    /**
     * 额外的数据
     */
    private var mDataList: HashMap<String, Any> = HashMap()

    /**
     * A null value removes any earlier entry for the key, so addExtra(k, "a") followed by
     * addExtra(k, null as String?) leaves no entry for k.
     */
    fun addExtra(key: String, value: String?) {
        if (value == null) {
            mDataList.remove(key)
            return
        }
        mDataList[key] = value
    }

    fun addExtra(key: String, value: Boolean?) {
        if (value == null) {
            mDataList.remove(key)
            return
        }
        mDataList[key] = value
    }

    fun addExtra(key: String, value: Int?) {
        if (value == null) {
            mDataList.remove(key)
            return
        }
        mDataList[key] = value
    }

    fun addExtra(key: String, value: Float?) {
        if (value == null) {
            mDataList.remove(key)
            return
        }
        mDataList[key] = value
    }

    fun addExtra(key: String, value: Long?) {
        if (value == null) {
            mDataList.remove(key)
            return
        }
        mDataList[key] = value
    }

    fun addExtra(key: String, value: Serializable?) {
        if (value == null) {
            mDataList.remove(key)
            return
        }
        mDataList[key] = value
    }

    /**
     * Returns null rather than an empty Bundle when no extras are set.
     */
    fun getBundle(): Bundle? {
        if (mDataList.isEmpty()) {
            return null
        }
        val bundle = Bundle()
        val iterator = mDataList.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()

            val value = entry.value
            // String, Boolean and the boxed numbers are all Serializable, so their branches must
            // come before the Serializable one to be stored as typed Bundle entries.
            when (value) {
                is String -> {
                    bundle.putString(entry.key, value)
                }
                is Boolean -> {
                    bundle.putBoolean(entry.key, value)
                }
                is Int -> {
                    bundle.putInt(entry.key, value)
                }
                is Long -> {
                    bundle.putLong(entry.key, value)
                }
                is Float -> {
                    bundle.putFloat(entry.key, value)
                }
                is Serializable -> {
                    bundle.putSerializable(entry.key, value )
                }
                else -> {}
            }
        }
        return bundle
    }
}
