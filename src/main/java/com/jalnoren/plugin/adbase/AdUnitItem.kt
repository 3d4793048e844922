package com.jalnoren.plugin.adbase

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement
import com.ralbetec.jalnoren.ds.base.ad.AdItem

/**
 * One ad unit of a placement on the ad debug page, with its description.
 */
class AdUnitItem(adUnit: AdPlacement.AdUnit, message: String) : AdItem<AdPlacement.AdUnit>(adUnit, message)
