package com.ralbetec.jalnoren.ad.core.internal.util;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;

public class ConvertUtil {
    /** Name of a hybrid type for the stats: 0 normal, 1 native shown as the placement's format, 4 reward interstitial. */
    public static String getHybridTypeName(int hybridType) {
        switch (hybridType) {
            case AdParam.Base.HYBRID_TYPE_ORGIN:
                return "normal";
            case AdParam.Base.HYBRID_TYPE_NATIVE:
                return "native";
            case AdParam.Base.HYBRID_TYPE_NATIVE_REWARD_INTERSTITIAL:
                return "rewardInterstitial";
            default:
                return String.valueOf(hybridType);
        }
    }

    /** The ad network of a config's advertiser id (its AdProviderType index). */
    public static AdProviderType convertAdVertiserIdToAdProviderType(int adVertiserId) {
        return AdProviderType.getAdProvider(adVertiserId);
    }

    /** The config's style id is the hybrid type of the unit. */
    public static int convertStyleIdToHybridType(AdProviderType type, int format, int styleId) {
        return styleId;
    }
}
