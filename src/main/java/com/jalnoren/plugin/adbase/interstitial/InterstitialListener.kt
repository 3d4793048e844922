package com.jalnoren.plugin.adbase.interstitial

/**
 * Told when an interstitial is over (closed, failed or never shown), so its screen can finish.
 */
interface InterstitialListener {
    fun onFinish()
}
