/*
 * Recommendation config for one app; appInfo sits outside the constructor, so equals, hashCode and
 * copy ignore it.
 */
package com.ralbetec.jalnoren.ad.self.internal.bean

internal data class SelfMediaRecommendConfig(
    val appID: Int,
    val androidDeepLink: String,
    val isExcludeInstalledApp: Boolean
) {

    var appInfo: SelfMediaAppInfoReport? = null

}
