// Stand-in for Google Mobile Ads (AdMob, com.google.android.gms.ads), which is not rebuilt here: only the members
// the app calls; it loads nothing and reports no fill.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public int getWidthInPixels(Context context) { return (int) (width * context.getResources().getDisplayMetrics().density); }

    public int getHeightInPixels(Context context) { return (int) (height * context.getResources().getDisplayMetrics().density); }
}
