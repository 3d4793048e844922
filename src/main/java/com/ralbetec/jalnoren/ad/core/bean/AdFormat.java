/*
 * Maps ad request parameter types and numeric format codes to each other and to display names.
 * getAdFormat turns an AdParam subtype into a code, and getFormatName turns a code, or the code
 * stored in an AdPlacement, into a label.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import com.ralbetec.jalnoren.ad.core.AdParam;

public class AdFormat {

    /**
     * BANNER is 0 and SPLASH is 1, so a zero-valued format field reads as Banner.
     */
    public static final int SPLASH = 1;
    public static final int BANNER = 0;
    public static final int INTERSTITIAL = 2;
    public static final int FULL_VIDEO = 3;
    public static final int REWARDED_VIDEO = 4;
    public static final int NATIVE = 5;
    public static final int VIDEO_PATCH = 6;
    public static final int FLOATING_BANNER = 7;

    /**
     * Tests each subtype in turn. A null argument or an unlisted type matches nothing and falls
     * through to SPLASH, so such input cannot be told apart from a real splash request.
     */
    public static int getAdFormat(AdParam.Base base) {
        if (base instanceof AdParam.Splash) {
            return SPLASH;
        } else if (base instanceof AdParam.Banner) {
            return BANNER;
        } else if (base instanceof AdParam.Interstitial) {
            return INTERSTITIAL;
        } else if (base instanceof AdParam.FullVideo) {
            return FULL_VIDEO;
        } else if (base instanceof AdParam.RewardVideo) {
            return REWARDED_VIDEO;
        } else if (base instanceof AdParam.Native) {
            return NATIVE;
        } else if (base instanceof AdParam.VideoPatch) {
            return VIDEO_PATCH;
        } else if (base instanceof AdParam.FloatingBanner) {
            return FLOATING_BANNER;
        } else {
            return SPLASH;
        }
    }

    public static String getFormatName(AdPlacement adPlacement) {
        // A null placement yields the same empty string as an unknown code.
        if (adPlacement == null) return "";
        return getFormatName(adPlacement.getFormat());
    }

    /**
     * Example: 4 returns "RewardedVideo", while 8 or -1 hits the default and returns "".
     */
    public static String getFormatName(int format) {
        switch (format) {
            case SPLASH:
                return "Splash";
            case BANNER:
                return "Banner";
            case INTERSTITIAL:
                return "Interstitial";
            case FULL_VIDEO:
                return "FullVideo";
            case REWARDED_VIDEO:
                return "RewardedVideo";
            case NATIVE:
                return "Native";
            case VIDEO_PATCH:
                return "VideoPatch";
            case FLOATING_BANNER:
                return "FloatingBanner";
            default:
                return "";
        }
    }
}
