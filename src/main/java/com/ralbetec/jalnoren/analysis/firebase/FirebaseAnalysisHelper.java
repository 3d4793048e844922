/*
 * Static entry points that pass initialization, debug-mode setting and module registration
 * straight to FirebaseAnalyticsWrapper; stub has an empty body.
 */
package com.ralbetec.jalnoren.analysis.firebase;

public class FirebaseAnalysisHelper {

    public static void stub() {

    }

    public static void initAnalytics() {
        FirebaseAnalyticsWrapper.initAnalytics();
    }

    public static void setDebugMode(boolean isDebug) {
        FirebaseAnalyticsWrapper.setDebugMode(isDebug);
    }

    public static void registerModule() {
        FirebaseAnalyticsWrapper.registerModule();
    }

}
