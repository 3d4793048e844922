/*
 * Pairs an ad placement with its strategy placement config; either one may be null.
 */
package com.jalnoren.plugin.adbase.immersive

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig

data class ImmersiveAdDataBean(
    val adPlacement: AdPlacement?,
    val adPlacementConfig: BPlacementConfig?
)
