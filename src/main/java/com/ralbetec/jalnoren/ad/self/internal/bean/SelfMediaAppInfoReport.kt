/*
 * Data record for an app's store and launch details tied to an ad placement; the last five fields
 * are var so callers can set them after construction.
 */
package com.ralbetec.jalnoren.ad.self.internal.bean

/**
 * Data-class equals and hashCode include the var fields, so changing them changes both.
 */
data class SelfMediaAppInfoReport(
    val appID: Int,
    val appName: String,
    val appProductID: Int,
    val productID: Int,
    val marketDirectData: String,
    val marketPackageNameData: String,
    val marketSilentData: String,
    val packageNameKey: String,
    var placeID: String,
    var deepLink: String,
    var clickState: Int,
    var adID: Int,
    var activeTagIDs: String
) {
    companion object {
        /** 未知 */
        const val UNKNOW = 0

        /** 商店 */
        const val MARKET = 1

        /** 启动 */
        const val LAUNCH = 3
    }
}
