/*
 * Static helpers for LevelPlay ads: they turn an error into readable text, report a revenue event
 * to the ad quality SDK, and set the price of bidding ad units from the revenue an ad reports. The
 * two setPrice overloads apply the same rules to the two ad-info types.
 */
package com.ralbetec.jalnoren.ad.unitylevelplay.util;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.ISAdQualityCustomMediationRevenue;
import com.ironsource.adqualitysdk.sdk.ISAdQualityMediationNetwork;
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

public class UnityLevelPlayUtil {
    /**
     * The SDK's own message wins whenever it is non-empty; only an empty or null message falls
     * back to the code table below, e.g. an empty message with code 509 returns "No Fill".
     */
    public static String handleErrorMessage(LevelPlayAdError levelPlayAdError) {
        String errorMsg = levelPlayAdError.getErrorMessage();
        if (!TextUtils.isEmpty(errorMsg)) {
            return errorMsg;
        }
        int code = levelPlayAdError.getErrorCode();
        switch (code) {
            case 1023:
                return "Show Fail: Show RV called when there are no available ads to show";
            case 1022:
                return "Show Fail: Cannot show an RV while another RV is showing";
            case 526:
                return "Show Fail: Ad unit has reached its daily cap per session";
            case 524:
                return "Show Fail: Placement %@ has reached its limit as defined per pace.Show Fail: Placement %@ has reached its capping limit";
            case 525:
                return "Show Fail: Ad-unit has reached its limit as defined per pace.Show Fail: Ad-unit has reached its capping limit";
            case 1036:
                return "Show Fail: Cannot show an interstitial while another interstitial is showing";
            case 1037:
            // Codes 1037 and 1056 share one message.
            case 1056:
                return "Load Fail: Cannot load an interstitial while another interstitial is showing";
            case 509:
                return "No Fill";
            case 510:
                return "Load Fail: Server response failed.Load Fail: Adapters loading failure";
            case 1007:
                return "Auction Fail: Auction request did not contain all required information";
            case 508:
                return "Init failure of the mediation/Network.Calling a Demand Only API in non Demand Only mode. Calling a non Demand Only API in Demand Only mode";
            case 520:
                return "Show Fail: No internet connection; ShouldTrackNetworkState is enabled.Show Fail: No internet connection";
            case 1055:
                return "Load Fail: Load aborted due to a timeout";
            default:
                // Codes not in the table all map to this fixed text.
                return "unKnow";
        }
    }

    /**
     * Builds a revenue event marked as self-mediated with the given ad type, placement and price,
     * and sends it through the shared ad quality instance.
     */
    public static void sendCustomMediationRevenue(ISAdQualityAdType adType, String placementId, float price) {
        ISAdQualityCustomMediationRevenue revenue = new ISAdQualityCustomMediationRevenue.Builder().setMediationNetwork(ISAdQualityMediationNetwork.SELF_MEDIATED).setAdType(adType).setPlacement(placementId).setRevenue(price).build();
        IronSourceAdQuality.getInstance().sendCustomMediationRevenue(revenue);
    }

    /**
     * Only bidding units with a non-negative revenue are priced; all other units keep their
     * current price, and a null unit or info does nothing.
     */
    public static void setPrice(AdPlacement.AdUnit adUnit, LevelPlayAdInfo adInfo) {
        if (adInfo != null && adUnit != null) {
            double revenue = adInfo.getRevenue();
            if (revenue >= 0 && adUnit.getBiddingType() == AdPlacement.AdUnit.BIDDING_TYPE_BIDDING) {
                String adNetwork = adInfo.getAdNetwork();
                LogUtil.e(() -> "UnityLevelPlayProvider adNetwork " + adNetwork);
                // The network name is matched case-insensitively, so "AdMob" also gets the fixed
                // price of 0.01.
                if (!TextUtils.isEmpty(adNetwork) && "admob".equalsIgnoreCase(adNetwork)) {
                    adUnit.setPrice(0.01f);
                    LogUtil.e(() -> "UnityLevelPlayProvider  admob 修改 price 为 0.01");
                } else {
                    // Revenue is scaled by 1000 to a per-thousand price, e.g. a revenue of 0.0025
                    // gives a price of 2.5.
                    adUnit.setPrice((float) (revenue * 1000));
                }
            }
        }
    }

    /**
     * Same rules as the overload above, applied to the AdInfo type from the mediation SDK's
     * adapter utility package.
     */
    public static void setPrice(AdPlacement.AdUnit adUnit, AdInfo adInfo) {
        if (adInfo != null && adUnit!=null) {
            double revenue = adInfo.getRevenue();
            if (revenue >= 0 && adUnit.getBiddingType() == AdPlacement.AdUnit.BIDDING_TYPE_BIDDING) {
                String adNetwork = adInfo.getAdNetwork();
                LogUtil.e(() -> "UnityLevelPlayProvider adNetwork " + adNetwork);
                if (!TextUtils.isEmpty(adNetwork) && "admob".equalsIgnoreCase(adNetwork)) {
                    adUnit.setPrice(0.01f);
                    LogUtil.e(() -> "UnityLevelPlayProvider  admob 修改 price 为 0.01");
                } else {
                    // As above, revenue times 1000, narrowed to float.
                    adUnit.setPrice((float) (revenue * 1000));
                }
            }
        }
    }

}
