/*
 * Turns a failed or rule-skipped load into an AdEventBean and passes it, with its tracking info,
 * to AdStatManager. The unit-level entry takes the request id, placement id and format from the
 * tracking info and delegates to the overload with explicit fields. The SDK-level entry also reads
 * the reason and unit id from the tracking info. Both go through newEvent, which stamps the
 * failure time. Every entry records nothing when the tracking info is null.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.bean.AdEventBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.internal.util.DateUtil;

/**
 * Records why a load did not happen or failed (caps, intervals, errors) as ad events of the stats.
 */
public class AdEventManager {
    /** An ad unit that failed or was skipped by a rule (reason: AdStatManager.addAdEvent's codes). */
    public static void onAdsourceLoadFail(AdTrackInfo trackInfo, AdPlacement.AdUnit adUnit, int requestLevel, int reason, AdError error, long fillTime) {
        if (trackInfo == null) {
            return;
        }
        // A null ad unit yields a null unit id instead of an exception.
        onAdsourceLoadFail(trackInfo, trackInfo.getRequestId(), trackInfo.getPlacementId(), adUnit == null ? null : adUnit.getUnitId(),
                trackInfo.getFormat(), requestLevel, reason, error, fillTime);
    }

    public static void onAdsourceLoadFail(AdTrackInfo trackInfo, String requestId, String placementId, String unitId, int format,
                                          int requestLevel, int reason, AdError error, long fillTime) {
        if (trackInfo == null) {
            return;
        }
        // TYPE_AD_FAIL marks a unit-level failure; unit id, request level and fill time are set
        // only on this path, not in newEvent.
        AdEventBean bean = newEvent(AdEventBean.TYPE_AD_FAIL, requestId, placementId, format, reason, error);
        bean.unitId = unitId;
        bean.requestLevel = requestLevel;
        bean.fillTime = fillTime;
        AdStatManager.getInstance().addAdEvent(bean, trackInfo);
    }

    /** A placement whose load the SDK stopped (the reason is on the tracking info). */
    public static void onSdkLoadFail(AdTrackInfo trackInfo, AdError error) {
        if (trackInfo == null) {
            return;
        }
        AdEventBean bean = newEvent(AdEventBean.TYPE_SDK_FAIL, trackInfo.getRequestId(), trackInfo.getPlacementId(),
                trackInfo.getFormat(), trackInfo.getReason(), error);
        bean.unitId = trackInfo.getAdUnitId();
        AdStatManager.getInstance().addAdEvent(bean, trackInfo);
    }

    private static AdEventBean newEvent(int type, String requestId, String placementId, int format, int reason, AdError error) {
        AdEventBean bean = new AdEventBean();
        bean.type = type;
        bean.requestId = requestId;
        bean.placementId = placementId;
        bean.format = format;
        bean.reason = reason;
        // Without an AdError the error code and message keep the bean's defaults.
        if (error != null) {
            bean.errorCode = error.getCode();
            bean.errorMsg = error.getDesc();
        }
        bean.failTime = DateUtil.getTimeString();
        return bean;
    }
}
