package com.jalnoren.plugins.pao

import android.os.Bundle
import com.ralbetec.jalnoren.analysis.firebase.FirebaseAnalyticsWrapper

/**
 * Route tracking in Firebase analytics: a route request carries its event name while Firebase is
 * on, and the event is logged once the route answered.
 */
object FirebasePao {
    @JvmStatic
    fun getTrackEvent(eventName: String): String = if (FirebaseAnalyticsWrapper.isEnabled()) eventName else ""

    @JvmStatic
    fun trackEvent(eventName: String) {
        FirebaseAnalyticsWrapper.logEvent(eventName, Bundle())
    }
}
