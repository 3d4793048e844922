/*
 * Reads the static RELEASE_TIME string from the given package's BuildConfig by reflection; any
 * failure returns null.
 */
package com.ralbetec.jalnoren.ds.utils

/**
 * 功能：反射读取BuildConfig字段
 */
object BuildConfigReader {
    fun getReleaseTime(productId: String?): String? {
        return try {
            ReflectUtil2.getStaticField("$productId.BuildConfig", "RELEASE_TIME") as String
        } catch (e: Exception) {
            null
        }
    }
}
