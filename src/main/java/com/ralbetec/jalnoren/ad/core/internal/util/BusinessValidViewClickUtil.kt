/*
 * Forwards a valid ad click, keyed by placement id, to the validClickCallBack in the platform's
 * adConfig, and does nothing when either is null.
 */
package com.ralbetec.jalnoren.ad.core.internal.util

import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BBAdPlatform

object BusinessValidViewClickUtil {

    fun validViewClick(originParam: AdParam.Base){
        validViewClick(originParam.placementId)
    }

    fun validViewClick(placementId: String?){
        BBAdPlatform.getInstance().adConfig?.validClickCallBack?.onValidClick(placementId)
    }
}
