package com.jalnoren.plugins.pao

import com.jalnoren.plugin.markettip.manager.MarketRatingGuide

/**
 * The parent rated the app highly and goes on to the store's review: the store rating guide
 * counts that as shown, so it waits its interval before it asks again.
 */
object RateResultPao {
    @JvmStatic
    fun onRated() {
        MarketRatingGuide.getInstance().saveShowTime()
    }
}
