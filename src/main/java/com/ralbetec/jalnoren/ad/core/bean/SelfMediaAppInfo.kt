/*
 * Holds one app's record of ids, display text, image references and per-market data strings, with
 * value-based equals, hashCode and copy generated from every field.
 */
package com.ralbetec.jalnoren.ad.core.bean

/**
 * Only marketDirectData and marketUpdateData are var, so reassigning either changes equals and
 * hashCode.
 */
data class SelfMediaAppInfo(
    val appID: Int,
    val productID: Int,
    val appProductID: Int,
    val appName: String,
    val packageNameKey: String,
    val clientTag: String,
    val logoUrl: String,
    val landscapePic: String,
    val landscapeMinPic: String,
    val description: String,
    val verticalPic: String,
    val wordlessVerticalPic: String,
    val advertisingPic: String,
    val appLangs: String,
    val unPublishedMarkets: String,
    val marketPackageNameData: String,
    val packageData: String,
    val marketSilentData: String,
    var marketDirectData: String,
    var marketUpdateData: String
)
