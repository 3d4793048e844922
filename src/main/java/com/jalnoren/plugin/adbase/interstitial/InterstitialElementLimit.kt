/*
 * Native-element limit for the interstitial param: a list passes only when it is non-empty, and no
 * custom content check is made.
 */
package com.jalnoren.plugin.adbase.interstitial

import android.util.Pair
import com.ralbetec.jalnoren.ad.core.INativeElementLimit
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean
import com.ralbetec.jalnoren.utils.CollectionUtil

class InterstitialElementLimit internal constructor() : INativeElementLimit {

    override fun isAvailable(list: List<Int>): Boolean {
        return !CollectionUtil.isEmpty(list)
    }

    override fun isAvailableCustom(content: AdNativeContentBean?): Pair<Boolean, String>? {
        return null
    }
}
