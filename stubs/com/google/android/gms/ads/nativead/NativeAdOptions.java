// Stand-in for Google Mobile Ads (AdMob, com.google.android.gms.ads), which is not rebuilt here: only the members
// the app calls; it loads nothing and reports no fill.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {
    public static final int ADCHOICES_TOP_LEFT = 0;
    public static final int ADCHOICES_TOP_RIGHT = 1;
    public static final int ADCHOICES_BOTTOM_RIGHT = 2;
    public static final int ADCHOICES_BOTTOM_LEFT = 3;

    public @interface AdChoicesPlacement {}

    public static final class Builder {
        public Builder setAdChoicesPlacement(int placement) { return this; }
        public Builder setReturnUrlsForImageAssets(boolean returnUrls) { return this; }
        public Builder setVideoOptions(VideoOptions options) { return this; }
        public Builder setMediaAspectRatio(int ratio) { return this; }
        public NativeAdOptions build() { return new NativeAdOptions(); }
    }
}
