/*
 * Creates and fills AdTrackInfo records that follow an ad request through its stages: before the
 * waterfall, before each ad source request, after load and show, on click, on failures, and when
 * limits stop a source. Placement-wide fields come from setPlacementDataWithAdPlacement and
 * ad-unit fields from setSourceDataWithAdUnit, which several entry points call after setting their
 * own fields. Show and failure counters are read from the AdLimitManager and AdFailManager
 * singletons, keyed by format and then by placement or placement-plus-unit. Whether a record is
 * excluded from collection is decided from the placement's GroMore presence and from flags passed
 * in by the caller.
 */
package com.ralbetec.jalnoren.ad.strategy.util;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.AdProviderLoader;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.FailBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.PlacementImpressionBean;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdFailManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdLimitManager;

import java.util.Map;

public class TrackingInfoUtil {

    /**
     * Builds a record for one ad source in a single step. The provider name is empty when
     * adProviderType is null, and the SDK version is set only if AdProviderLoader returns a
     * provider.
     */
    public static AdTrackInfo initTrackingInfo(String requestId, String key, AdPlacement adPlacement,
                                               AdProviderType adProviderType, String adUnitString, int currentHierarchy,
                                               boolean isRefresh, int hybridType, AdPlacement.AdUnit inInfo, String olcAdUnit) {
        AdTrackInfo trackInfo = new AdTrackInfo();
        trackInfo.setAdProviderType(adProviderType == null ? "" : adProviderType.name());
        if (adProviderType != null) {
            BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(BBAdPlatform.getInstance().getContext(), adProviderType);
            if (adProvider != null) {
                trackInfo.setAdVersion(adProvider.getVersion());
            }
        }
        trackInfo.setPlacementId(key);
        trackInfo.setRequestId(requestId);
        trackInfo.setAdUnitString(adUnitString);
        trackInfo.setCurrentHierarchy(currentHierarchy);
        trackInfo.setRefresh(isRefresh);
        trackInfo.setHybridType(hybridType);
        setPlacementDataWithAdPlacement(trackInfo, adPlacement);
        // When the placement has GroMore ads, the record is excluded from collection in two cases.
        // The first is when the passed unit belongs to another provider. The second is when no
        // unit is passed, or the unit is GroMore, and olcAdUnit contains "gromore_". Examples: a
        // GroMore unit with "gromore_123" is excluded, and a GroMore unit with "123" is collected.
        if (adPlacement != null) {
            if (adPlacement.isExistGroMoreAd()) {
                if (inInfo != null && inInfo.getAdProviderType() != AdProviderType.GROMORE) {
                    trackInfo.setIgnoreCollect(true);
                } else if (!TextUtils.isEmpty(olcAdUnit) && olcAdUnit.contains("gromore_")) {
                    //gromore配置的代码位id带有gromore_前缀 要忽略不收集
                    trackInfo.setIgnoreCollect(true);
                }
            }
        }
        // Runs last, so the unit's id, price and source ids are applied on top of the placement
        // data; a null inInfo changes nothing.
        setSourceDataWithAdUnit(trackInfo, inInfo);
        return trackInfo;
    }

    /**
     * 阶梯、瀑布流等入口前数据
     */
    public static AdTrackInfo getTrackingInfoBeforeEnterWaterfallList(String requestId, String key,
                                                                      AdPlacement adPlacement,
                                                                      boolean isRefresh, boolean isPreload, boolean allowGroMorePlacement) {
        // Placement-level record with no ad unit data yet. It is excluded from collection when the
        // placement has GroMore ads and allowGroMorePlacement is false.
        AdTrackInfo trackInfo = new AdTrackInfo();
        trackInfo.setRequestId(requestId);
        trackInfo.setPlacementId(key);
        trackInfo.setRefresh(isRefresh);
        trackInfo.setPreLoad(isPreload);
        setPlacementDataWithAdPlacement(trackInfo, adPlacement);
        if (adPlacement != null) {
            if (adPlacement.isExistGroMoreAd() && !allowGroMorePlacement) {
                trackInfo.setIgnoreCollect(true);
            }
        }
        return trackInfo;
    }

    /**
     * 单个广告源请求开始前数据
     */
    public static void fillTrackingInfoForStartAdRequest(Context context, AdPlacement adPlacement, BaseHelper helper, AdTrackInfo trackingInfo, AdPlacement.AdUnit adUnit, int nowHierarchy, boolean isFromHB) {
        // Both the unit and the record are required; a null helper or a null placement only skips
        // those particular steps.
        if (adUnit == null || trackingInfo == null) {
            return;
        }
        final Context fContext = context;
        // Hourly and daily show counts are looked up on a worker thread and written into the
        // record later, so they may still be unset when this method returns. A unit with no
        // impression info gets 0 for both counts.
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                PlacementImpressionBean.AdSourceImpressionInfo adUnitImpressionInfo = AdLimitManager.getInstance(fContext).getAdUnitImpressionInfo(trackingInfo.getPlacementId(), adUnit.unitId);
                trackingInfo.setHourShowTime(adUnitImpressionInfo != null ? adUnitImpressionInfo.hourShowCount : 0);
                trackingInfo.setDayShowTime(adUnitImpressionInfo != null ? adUnitImpressionInfo.dayShowCount : 0);
            }
        });
        trackingInfo.setAdProviderType(adUnit.getAdProviderType() != null ? adUnit.getAdProviderType().name() : "");
        BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(BBAdPlatform.getInstance().getContext(), adUnit.getAdProviderType());
        if (adProvider != null) {
            // The SDK version is set only when the loader returns a provider for the unit's type.
            trackingInfo.setAdVersion(adProvider.getVersion());
        }
        trackingInfo.setAdUnitId(adUnit.unitId);
        trackingInfo.setCurrentHierarchy(nowHierarchy);//广告源当前层级
        trackingInfo.setHourShowLimit(adUnit.getCapsByHour());
        trackingInfo.setDayShowLimit(adUnit.getCapsByDay());
        trackingInfo.setLoadStatus(0);
        trackingInfo.setHybridType(adUnit.getHybridType());
        trackingInfo.setFromHB(isFromHB);
        // Binds the helper to this placement, unit and record before the request runs.
        if (helper != null) {
            helper.setPlacementId(trackingInfo.getPlacementId());
            helper.setAdUnit(adUnit);
            helper.setRefresh(trackingInfo.isRefresh());
            helper.setTrackingInfo(trackingInfo);
        }
        // Unit data and then placement data are applied last; this rewrites the unit id set above
        // with the same value and refreshes format, hierarchy limit and placement show interval.
        setSourceDataWithAdUnit(trackingInfo, adUnit);
        if (adPlacement != null) {
            setPlacementDataWithAdPlacement(trackingInfo, adPlacement);
        }
    }

    /**
     * 单个广告源请求后，处理数据之前数据
     */
    public static void fillTrackingInfoInHandleAfterLoad(AdTrackInfo trackingInfo, AdPlacement.AdUnit adUnit) {
        // Only refreshes fields taken from the ad unit. A null trackingInfo is tolerated here
        // because setSourceDataWithAdUnit checks for it.
        if (adUnit != null) {
            setSourceDataWithAdUnit(trackingInfo, adUnit);
        }
    }

    /**
     * 单个广告源请求后，处理数据之后数据
     */
    public static void fillTrackingInfoInHandleAfterShow(Context context, AdTrackInfo trackingInfo) {
        if (trackingInfo == null) {
            return;
        }
        // Placement show counts come from AdLimitManager's per-format map, keyed by placement id;
        // a missing map or entry sets both counts to 0.
        Map<String, PlacementImpressionBean> placementImpressionBeanMap = AdLimitManager.getInstance(context).getFormatShowTime(trackingInfo.getFormat());
        PlacementImpressionBean placementImpressionBean = null;
        if (placementImpressionBeanMap != null) {
            placementImpressionBean = placementImpressionBeanMap.get(trackingInfo.getPlacementId());
        }
        trackingInfo.setPlacementDayShowTime(placementImpressionBean != null ? placementImpressionBean.dayShowCount : 0);
        trackingInfo.setPlacementHourShowTime(placementImpressionBean != null ? placementImpressionBean.hourShowCount : 0);

    }


    /**
     * 单个广告源 被熔断限制
     */
    public static AdTrackInfo fillTrackingInfoInFuseLimit(AdPlacement adPlacement, AdTrackInfo trackInfo, AdPlacement.AdUnit currAdUnit, boolean allowCollectGroMore) {
        // Returns a new record instead of changing trackInfo. Only request id, placement id,
        // refresh and preload are copied over; everything else comes from currAdUnit and
        // adPlacement, so counters already on trackInfo are not carried. trackInfo is read without
        // a null check.
        AdTrackInfo originalTrackInfo = new AdTrackInfo();
        originalTrackInfo.setRequestId(trackInfo.getRequestId());
        originalTrackInfo.setPlacementId(trackInfo.getPlacementId());
        originalTrackInfo.setRefresh(trackInfo.isRefresh());
        originalTrackInfo.setPreLoad(trackInfo.isPreLoad());
        if (currAdUnit != null) {
            originalTrackInfo.setAdProviderType(currAdUnit.getAdProviderType() != null ? currAdUnit.getAdProviderType().name() : "");
            originalTrackInfo.setAdUnitId(currAdUnit.unitId);
            BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(BBAdPlatform.getInstance().getContext(), currAdUnit.getAdProviderType());
            if (adProvider != null) {
                originalTrackInfo.setAdVersion(adProvider.getVersion());
            }
            originalTrackInfo.setHybridType(currAdUnit.getHybridType());
            setSourceDataWithAdUnit(originalTrackInfo, currAdUnit);
        }
        if (adPlacement != null) {
            setPlacementDataWithAdPlacement(originalTrackInfo, adPlacement);
            // When GroMore ads are present, the new record is excluded from collection unless
            // allowCollectGroMore is true.
            if (adPlacement.isExistGroMoreAd()) {
                if (!allowCollectGroMore) {
                    originalTrackInfo.setIgnoreCollect(true);
                }
            }
        }
        return originalTrackInfo;
    }

    /**
     * 单个广告源 request fail 数据
     */
    public static void fillTrackingInfoInHandleAfterAdSourceRequestFail(Context context, AdTrackInfo trackingInfo) {
        if (trackingInfo == null) {
            return;
        }
        // Fail beans are keyed by placement id, an underscore, then ad unit id; for example,
        // placement "p1" and unit "u9" look up "p1_u9". A missing map or bean sets the count to 0.
        Map<String, FailBean> failBeanMap = AdFailManager.getInstance(context).getFormatFailBean(trackingInfo.getFormat());
        FailBean failBean = null;
        if (failBeanMap != null) {
            failBean = failBeanMap.get(trackingInfo.getPlacementId() + "_" + trackingInfo.getAdUnitId());
        }
        trackingInfo.setSourceHourRequestFailTime(failBean != null ? failBean.hourSourceRequestCount : 0);
    }

    /**
     * Uses the same per-unit key as the request-fail case but reads the hourly show-failure count.
     */
    public static void fillTrackingInfoInHandleAfterAdSourceShow(Context context, AdTrackInfo trackingInfo, int materialID) {
        if (trackingInfo == null) {
            return;
        }
        Map<String, FailBean> failBeanMap = AdFailManager.getInstance(context).getFormatFailBean(trackingInfo.getFormat());
        FailBean failBean = null;
        if (failBeanMap != null) {
            failBean = failBeanMap.get(trackingInfo.getPlacementId() + "_" + trackingInfo.getAdUnitId());
        }
        trackingInfo.setSourceHourShowFailTime(failBean != null ? failBean.hourSourceShowCount : 0);
        // A materialID of 0 leaves any earlier id on the record untouched; only a nonzero value
        // overwrites it.
        if(materialID != 0){
            trackingInfo.materialID = materialID;
        }
    }

    /**
     * 单个placement request fail 数据
     */
    public static void fillTrackingInfoInHandleAfterPlacementRequestFail(Context context, AdTrackInfo trackingInfo) {
        if (trackingInfo == null) {
            return;
        }
        Map<String, FailBean> failBeanMap = AdFailManager.getInstance(context).getFormatFailBean(trackingInfo.getFormat());
        FailBean failBean = null;
        if (failBeanMap != null) {
            // Placement-level failures use the key with an empty unit part, such as "p1_", which
            // is distinct from per-unit keys such as "p1_u9".
            failBean = failBeanMap.get(trackingInfo.getPlacementId() + "_");
        }
        trackingInfo.setPlacementHourRequestFailTime(failBean != null ? failBean.hourPlacementRequestCount : 0);
    }

    /**
     * 单个广告源 逼停-> reqeust
     */
    public static void fillTrackingInfoInIsRequestLimit(AdPlacement adPlacement, AdTrackInfo trackInfo, AdPlacement.AdUnit currAdUnit) {
        // Changes trackInfo in place, unlike fillTrackingInfoInFuseLimit. The unit part is skipped
        // when either argument is null, but placement data is still applied, and that step itself
        // ignores a null record.
        if (currAdUnit != null && trackInfo != null) {
            trackInfo.setAdProviderType(currAdUnit.getAdProviderType() != null ? currAdUnit.getAdProviderType().name() : "");
            BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(BBAdPlatform.getInstance().getContext(), currAdUnit.getAdProviderType());
            if (adProvider != null) {
                trackInfo.setAdVersion(adProvider.getVersion());
            }
            trackInfo.setAdUnitId(currAdUnit.unitId);
            trackInfo.setHybridType(currAdUnit.getHybridType());
            setSourceDataWithAdUnit(trackInfo, currAdUnit);
        }
        if (adPlacement != null) {
            setPlacementDataWithAdPlacement(trackInfo, adPlacement);
        }
    }

    /**
     * 单个广告源 逼停 -> isClick
     */
    public static void fillTrackingInfoInClick(AdTrackInfo trackingInfo, BAdInfo info) {
        if (trackingInfo == null || info == null) {
            return;
        }
        // The material id is taken only through a non-null native bean and content, and only when
        // it is nonzero; any other click leaves the record's material id as it was.
        if (info.getAdNativeBean() != null && info.getAdNativeBean().getContent() != null && info.getAdNativeBean().getContent().getMaterialId() != 0) {
            trackingInfo.materialID = info.getAdNativeBean().getContent().getMaterialId();
        }
    }

    /**
     * Copies placement-wide settings: AB group, template, traffic ids, format, hierarchy limit and
     * show interval. It does nothing if either argument is null.
     */
    public static void setPlacementDataWithAdPlacement(AdTrackInfo trackInfo, AdPlacement placement) {
        if (placement != null && trackInfo != null) {
            trackInfo.abGroupNo = placement.getAbGroupNo();
            trackInfo.templateID = placement.getTemplateID();
            trackInfo.trafficPlatFormID = placement.getTrafficPlatFormID();
            trackInfo.trafficGroupID = placement.getTrafficGroupID();
            trackInfo.setFormat(placement.getFormat());
            trackInfo.setHierarchyLimit(placement.getHierarchyLimit());
            trackInfo.setPlacementShowInterval(placement.getShowIntervalLimitMs());
        }
    }

    /**
     * Copies ad-unit settings, including unit id and price, onto the record; sceneID is always
     * reset to 0 here.
     */
    private static void setSourceDataWithAdUnit(AdTrackInfo trackInfo, AdPlacement.AdUnit adUnit) {
        if (adUnit != null && trackInfo != null) {
            trackInfo.setAdUnitShowInterval(adUnit.getShowIntervalMs());
            trackInfo.sourceID = adUnit.getSourceID();
            trackInfo.adVertiserID = adUnit.getAdVertiserID();
            trackInfo.sceneID = 0;
            trackInfo.adAppID = adUnit.getAppId();
            trackInfo.adAppKey = adUnit.getAppKey();
            trackInfo.adID = adUnit.adID;
            trackInfo.activeTagIDs = adUnit.activeTagIDs;
            trackInfo.trackID = adUnit.trackID;
            trackInfo.setAdUnitId(adUnit.unitId);
            trackInfo.setPrice(adUnit.getPrice());
        }
    }

    /**
     * Show revenue is copied only by this method, never by setSourceDataWithAdUnit.
     */
    public static void setSourceDataWhenShow(AdTrackInfo trackInfo, AdPlacement.AdUnit adUnit) {
        if (adUnit != null && trackInfo != null) {
            trackInfo.setShowRevenue(adUnit.getShowRevenue());
        }
    }
}
