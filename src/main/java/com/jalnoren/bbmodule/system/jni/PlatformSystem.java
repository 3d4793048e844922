package com.jalnoren.bbmodule.system.jni;

import com.jalnoren.plugin.adbase.interstitial.InterstitialAdManager;
import com.jalnoren.utils.DebugLog;

/**
 * The engine's interstitial (native) ad calls: whether one is ready, the place that asks, and the
 * show (with or without the loading screen).
 */
public class PlatformSystem {

    public static boolean isNativeLoaded(String from) {
        return InterstitialAdManager.INSTANCE.isLoaded(false);
    }

    /**
     * Marks the place (and the time) of the coming show in the ad log.
     */
    public static void marketNativeTime(String from) {
        DebugLog.adTag("native from " + from + " at " + System.currentTimeMillis());
    }

    public static void showNative(boolean isLoading) {
        InterstitialAdManager.INSTANCE.showWithLoading(isLoading);
    }
}
