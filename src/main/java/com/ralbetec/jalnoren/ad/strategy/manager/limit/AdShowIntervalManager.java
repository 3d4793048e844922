package com.ralbetec.jalnoren.ad.strategy.manager.limit;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.bean.AdFormat;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.PlacementImpressionBean;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;

import java.util.Map;

/**
 * The minimum time between two shows: of a placement, of an ad unit (its showInterval, in seconds),
 * and of an interstitial after a reward video.
 */
public class AdShowIntervalManager {
    private static final AdShowIntervalManager INSTANCE = new AdShowIntervalManager();

    public static AdShowIntervalManager getInstance() {
        return INSTANCE;
    }

    /** Whether the placement showed less than limitMs ago. */
    public boolean isPlacementInShowInterval(Context context, String placementId, long limitMs) {
        return getRestShowInterval(context, placementId, limitMs) > 0;
    }

    /** How long (ms) until the placement may show again; 0 when it may. */
    public long getRestShowInterval(Context context, String placementId, long limitMs) {
        if (limitMs <= 0) {
            return 0;
        }
        PlacementImpressionBean bean = AdLimitManager.getInstance(context).getPlacementImpressionInfo(placementId);
        return rest(bean == null ? 0 : bean.showTime, limitMs);
    }

    public boolean isAdUnitInShowInterval(Context context, String placementId, AdPlacement.AdUnit adUnit) {
        if (adUnit == null) {
            return false;
        }
        long limitMs = (long) (adUnit.getShowInterval() * 1000);
        if (limitMs <= 0) {
            return false;
        }
        PlacementImpressionBean.AdSourceImpressionInfo info = AdLimitManager.getInstance(context).getAdUnitImpressionInfo(placementId, adUnit.getUnitId());
        return info != null && rest(info.showTime, limitMs) > 0;
    }

    /**
     * Whether an interstitial of the placement may show: not within the placement's
     * interstitialShowLimitTimeAfterRewarded of the last reward video shown.
     */
    public boolean isInterstitialAdAfterRewardVideoShowInterval(Context context, AdPlacement adPlacement, String placementId, String scene) {
        if (adPlacement == null || adPlacement.getFormat() != AdFormat.INTERSTITIAL) {
            return true;
        }
        long limitMs;
        try {
            limitMs = new BPlacementConfig(adPlacement).interstitialShowLimitTimeAfterRewarded;
        } catch (Exception e) {
            return true;
        }
        if (limitMs <= 0) {
            return true;
        }
        Map<String, PlacementImpressionBean> rewardShows = AdLimitManager.getInstance(context).getFormatShowTime(AdFormat.REWARDED_VIDEO);
        for (PlacementImpressionBean bean : rewardShows.values()) {
            if (rest(bean.showTime, limitMs) > 0) {
                return false;
            }
        }
        return true;
    }

    private static long rest(long lastShowTime, long limitMs) {
        if (lastShowTime <= 0) {
            return 0;
        }
        long rest = lastShowTime + limitMs - System.currentTimeMillis();
        return Math.max(0, rest);
    }
}
