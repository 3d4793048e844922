// Stand-in for Google Mobile Ads (AdMob, com.google.android.gms.ads), which is not rebuilt here: only the members
// the app calls; it loads nothing and reports no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.webkit.WebView;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {
    public static void setRequestConfiguration(RequestConfiguration configuration) {}

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Completion comes with an empty adapter status map, unlike the SDK, which lists its
        // adapters.
        if (listener != null) NoFill.post(() -> listener.onInitializationComplete(Collections::emptyMap));
    }

    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        if (listener != null) listener.onAdInspectorClosed(new AdInspectorError(0, "Ad inspector is not available", "stand-in"));
    }

    public static void registerWebView(WebView webView) {}

    /**
     * Always 0.0.0, not the SDK's actual version.
     */
    public static VersionInfo getVersion() { return new VersionInfo(0, 0, 0); }

    public static class VersionInfo {
        private final int major, minor, micro;

        public VersionInfo(int major, int minor, int micro) {
            this.major = major;
            this.minor = minor;
            this.micro = micro;
        }

        @Override
        public String toString() { return major + "." + minor + "." + micro; }
    }
}
