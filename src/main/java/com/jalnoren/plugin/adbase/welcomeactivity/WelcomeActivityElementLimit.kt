/*
 * Chooses which native ads the welcome page accepts by their element-type list: an empty list is
 * rejected, any other list must contain type 3, and the custom bean check returns null for every
 * bean.
 */
package com.jalnoren.plugin.adbase.welcomeactivity

import android.util.Pair
import com.ralbetec.jalnoren.ad.core.INativeElementLimit
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean
import com.ralbetec.jalnoren.utils.CollectionUtil

/**
 * 描述：WelcomeActivity 页广告的元素限制
 *
 */
class WelcomeActivityElementLimit : INativeElementLimit {

    // 只接受包含素材类型 3 的广告
    override fun isAvailable(list: List<Int>): Boolean =
        if (CollectionUtil.isEmpty(list)) false
        else list.contains(3)

    override fun isAvailableCustom(bean: AdNativeContentBean?): Pair<Boolean, String>? = null

}
