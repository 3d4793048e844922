/*
 * Runs one placement-and-scene ad load from request to mediation hand-off. loadAd checks the
 * network on the caller thread and then moves to a worker thread. There it makes a request id,
 * applies server config to the ad param, registers the placement and param, and rejects the call
 * if a load is still running. Otherwise it tells earlier mediation managers to stop reporting and
 * enters the waterfall. enterWaterfallList filters units by provider split, placement caps,
 * per-unit caps and fuse state, splits the rest into waterfall and bidding lists, and passes them
 * to a subclass-built BaseMediationManager, which is kept as current and stored in the history map
 * under the request id. Every failure goes through onCallbackFail, which posts the listener's
 * onFail to the UI thread and records the event.
 */
package com.ralbetec.jalnoren.ad.strategy.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.FailBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.PlacementImpressionBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.limit.OwnAdLimitManager;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.NetworkUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy;
import com.ralbetec.jalnoren.ad.strategy.bean.AdCacheBean;
import com.ralbetec.jalnoren.ad.strategy.common.AdStatusException;
import com.ralbetec.jalnoren.ad.strategy.common.Const;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;
import com.ralbetec.jalnoren.ad.strategy.common.LoadListener;
import com.ralbetec.jalnoren.ad.strategy.common.LoadParams;
import com.ralbetec.jalnoren.ad.strategy.manager.AdCacheManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdEventManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdTrackManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdFailManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdLimitManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdShowIntervalManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdSourceRequestManager;
import com.ralbetec.jalnoren.ad.strategy.server.bean.AdFillBannerBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.AdFillInterstitialBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.AdFillNativeBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.AdFillRewardedVideoBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.AdFillSplashBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.AdFillVideoPatchBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.ConfigConverter;
import com.ralbetec.jalnoren.ad.strategy.util.CommonSDKUtil;
import com.ralbetec.jalnoren.ad.strategy.util.SDKUtil;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base for per-format load managers; T is the format's AdParam subtype, and subclasses only supply
 * createFormatMediationManager.
 */
public abstract class BaseAdLoadManager<T extends AdParam.Base> {

    private static final String TAG_BIDDING = "Bidding";
    /**
     * Log tag used for the placement-scoped log lines of this class.
     */
    protected static final String TAG = "SDK";

    /**
     * Set only after a mediation manager has been created, so it stays empty until the first
     * successful waterfall entry; isLoading uses it to find the matching history entry.
     */
    protected String mRequestId = "";
    /**
     * An Activity is swapped for its application context, so this long-lived manager does not keep
     * the Activity alive.
     */
    protected Context mApplicationContext;

    protected String mPlacementId;
    protected String mScene;

    /**
     * Current mediation manager; null before the first waterfall entry and after destroy.
     * getAvailableBAdInfo, isLoaded, pause and resume all delegate to it.
     */
    protected BaseMediationManager<T> mMediaionManager;

    /**
     * Manager of the ad that was shown, set from outside through setMediaionManagerAfterShow and
     * used once by either close overload, which then clears it.
     */
    private BaseMediationManager<T> mMediaionManagerAfterShow;
    /**
     * Holds at most the latest request's manager after each waterfall entry, because
     * enterWaterfallList clears it before adding the new one; destroy tears down every entry.
     */
    protected ConcurrentHashMap<String, BaseMediationManager<T>> mHistoryMediationManager = new ConcurrentHashMap<>(5);

    /**
     * Together with mLoadFailStartTime, set on the first setLoadFail after a success; later
     * failures do not move the start time, and setLoaded resets both.
     */
    private boolean mIsInLoadFailInterval;
    private long mLoadFailStartTime;
    /**
     * True once a waterfall starts with at least one unit; cleared only by setLoadFail or
     * setLoaded, which the mediation side is expected to call.
     */
    protected boolean mIsLoading;

    /**
     * Keeps only the application context; placementId and scene together key every lookup in the
     * placement, cache and limit managers.
     */
    public BaseAdLoadManager(Context context, String placementId, String scene) {
        mApplicationContext = context instanceof Activity ?
                context.getApplicationContext() : context;
        mPlacementId = placementId;
        mScene = scene;
    }

    /**
     * Throws instead of returning, so that enterWaterfallList's AdStatusException branch logs the
     * cap state and reports noAdsourceConfig; the reason is set on the track info before the
     * throw.
     */
    private void checkHasAdSource(List<AdPlacement.AdUnit> adUnitList, AdTrackInfo trackInfo) {
        if (adUnitList == null || adUnitList.size() == 0) {
            LogUtil.iP(mPlacementId, TAG, () -> "unit list is null");
            trackInfo.setReason(AdTrackInfo.REASON_EMPY_SOURCE);
            throw new AdStatusException(ErrorCode.getErrorCode(ErrorCode.noAdsourceConfig));
        }
    }

    /**
     * Checks placement-level limits in a fixed order: daily shows, hourly shows, hourly request
     * failures, then show interval. It throws at the first one hit, so only one reason is
     * recorded. A cap of zero or less turns its check off. Example: capsByDay 10 with dayShowCount
     * 10 throws outOfCapError with REASON_PLACEMENT_CAPS_BY_DAY, even if the hourly cap is also
     * exceeded.
     */
    private void checkLimitForAdPlacement(
            String placementId,
            AdPlacement adPlacement,
            PlacementImpressionBean placementImpressionBean,
            FailBean failBean,
            AdTrackInfo adTrackInfo,
            boolean isFromIsLoaded
    ) {
        int capsPlacementDay = adPlacement.getCapsByDay();
        int capsPlacementHour = adPlacement.getCapsByHour();
        int requestFailPlacementHour = adPlacement.getRequestFailureLimitHour();

        // Missing impression or fail records count as zero, so a placement with no history passes
        // all three count checks.
        int hourImpressionCount = 0;
        int dayImpressionCount = 0;
        int hourRequestCount = 0;

        if (placementImpressionBean != null) {
            hourImpressionCount = placementImpressionBean.hourShowCount;
            dayImpressionCount = placementImpressionBean.dayShowCount;
        }

        if (failBean != null) {
            hourRequestCount = failBean.hourPlacementRequestCount;
        }

        // Day limit
        if (capsPlacementDay > 0 && dayImpressionCount >= capsPlacementDay) {
            LogUtil.e(() -> "placement show day cap error");
            adTrackInfo.setReason(AdTrackInfo.REASON_PLACEMENT_CAPS_BY_DAY);
            throw new AdStatusException(ErrorCode.getErrorCode(
                    ErrorCode.outOfCapError, "placement show day cap error"));
        }

        // Hour limit
        if (capsPlacementHour > 0 && hourImpressionCount >= capsPlacementHour) {
            LogUtil.e(() -> "placement show hour cap error");
            adTrackInfo.setReason(AdTrackInfo.REASON_PLACEMENT_CAPS_BY_HOUR);
            throw new AdStatusException(ErrorCode.getErrorCode(
                    ErrorCode.outOfCapError, "placement show hour cap error"));
        }

        // RequestFail limit
        if (requestFailPlacementHour > 0 && hourRequestCount >= requestFailPlacementHour) {
            LogUtil.e(() -> "placement requestFail hour cap error");
            adTrackInfo.setReason(AdTrackInfo.REASON_PLACEMENT_REQUEST_FAIL_CAPS_BY_HOUR);
            throw new AdStatusException(ErrorCode.getErrorCode(
                    ErrorCode.outOfCapError, "placement requestFail hour cap error"));
        }


        boolean isInShowInterval = false;
        // 无 GroMore 时才检查展示间隔，预加载（非 isLoaded 检查）时跳过
        boolean needCheckShowInterval = !adPlacement.isExistGroMoreAd()
                && (isFromIsLoaded || !adTrackInfo.isPreLoad());

        if ((needCheckShowInterval)) {
            isInShowInterval = AdShowIntervalManager.getInstance().isPlacementInShowInterval(
                    mApplicationContext, placementId, adPlacement.getShowIntervalLimitMs());
        }

        // ShowInterval limit
        if (isInShowInterval) {
            LogUtil.e(() -> "placement showInterval error");
            adTrackInfo.setReason(AdTrackInfo.REASON_PLACEMENT_IN_SHOWINTERVAL);
            throw new AdStatusException(ErrorCode.getErrorCode(
                    ErrorCode.inPacingError, "placement showInterval error"));
        }
    }

    /**
     * Sorts each unit into the caller's output lists. Fused units go only into fuseUnits and are
     * not limit-checked. Units with a remaining recover count are added to existRecoverCountUnits
     * and still go through isRequestLimit, so they can also end up in availableUnits.
     */
    private void checkRequestLimitForAdUnit(
            AdPlacement adPlacement,
            List<AdPlacement.AdUnit> adUnits,
            List<AdPlacement.AdUnit> availableUnits,
            List<AdPlacement.AdUnit> fuseUnits,
            List<AdPlacement.AdUnit> existRecoverCountUnits,
            PlacementImpressionBean placementImpressionBean,
            AdTrackInfo adTrackInfo
    ) {
        for (AdPlacement.AdUnit adUnit : adUnits) {
            // 熔断开启的广告源不请求
            if (BBAdPlatformStrategy.getAdFuseSwitch(adUnit.getAdProviderType())) {
                LogUtil.i("Fuse",
                        () -> "\u7194\u65ad\u5f00\u542f\uff0c\u4e0d\u8bf7\u6c42,\u5e7f\u544a\u6e90\u8bf7\u6c42\u9650\u5236 :"
                                + adUnit.getAdProviderType().getName());
                fuseUnits.add(adUnit);
                continue;
            }
            if (BBAdPlatformStrategy.getAdFuseRecoverCount(adUnit.getAdProviderType()) > 0) {
                existRecoverCountUnits.add(adUnit);
            }
            // The placement id is taken from the track info, not passed in by the caller.
            String placementId = adTrackInfo.getPlacementId();
            if (!isRequestLimit(adPlacement, placementId, adTrackInfo, placementImpressionBean, adUnit)) {
                availableUnits.add(adUnit);
            }
        }
    }

    /**
     * Builds the final unit lists for one request and starts mediation. Every early return reports
     * through onCallbackFail. At that point no mediation manager has been created and mRequestId
     * still holds the previous request's id.
     */
    private void enterWaterfallList(
            String placementId,
            String requestId,
            AdPlacement adPlacement,
            AdTrackInfo adTrackInfo,
            LoadParams formatLoadParams,
            boolean isGroMoreInternalRequest
    ) {
        List<AdPlacement.AdUnit> adUnits = new ArrayList<>();
        // With a GROMORE unit present, an internal request keeps only GROMORE units, and any other
        // request keeps every other unit. Example: units [GROMORE, A, B] give [GROMORE] for an
        // internal request and [A, B] otherwise.
        if (adPlacement.isExistGroMoreAd()) {
            List<AdPlacement.AdUnit> groMoreAdUnits = new ArrayList<>();
            for (AdPlacement.AdUnit adUnit : adPlacement.getAdUnitList()) {
                if (adUnit == null || adUnit.getAdProviderType() == null) {
                    continue;
                }
                // The ignore-collect flag depends only on isGroMoreInternalRequest, so each pass
                // sets the same value; if every unit is null or untyped it is never set on this
                // path.
                if (isGroMoreInternalRequest) {
                    //优化加载 外部开发者 其他广告源直接请求，GroMore请求只请求GroMore
                    if (AdProviderType.GROMORE.equals(adUnit.getAdProviderType())) {
                        groMoreAdUnits.add(adUnit);
                    }
                    //外部调用 GroMore 加载则不忽略 其他广告源
                    adTrackInfo.setIgnoreCollect(false);
                } else {
                    //其他广告源直接加载
                    if (!AdProviderType.GROMORE.equals(adUnit.getAdProviderType())) {
                        groMoreAdUnits.add(adUnit);
                    }
                    //外部调用 其他广告源 加载 忽略 GroMore 上传源头数据
                    adTrackInfo.setIgnoreCollect(true);
                }
            }
            adUnits.addAll(groMoreAdUnits);
        } else {
            adUnits.addAll(adPlacement.getAdUnitList());
            //外部调用 单独广告源 加载
            adTrackInfo.setIgnoreCollect(false);
        }

        // Declared outside the try so the catch branch can log whatever counts were read before
        // the exception.
        PlacementImpressionBean placementImpressionBean = null;
        FailBean failBean = null;
        List<AdPlacement.AdUnit> availableUnits;
        try {
            // Runs before the stats reads, so an empty unit list fails with both beans still null
            // and the cap log shows zeros.
            checkHasAdSource(adUnits, adTrackInfo);

            placementImpressionBean = AdLimitManager.getInstance(mApplicationContext).
                    getPlacementImpressionInfo(placementId);
            failBean = AdFailManager.getInstance(mApplicationContext).
                    getFailBeanWithPlacementId(placementId);

            checkLimitForAdPlacement(placementId, adPlacement, placementImpressionBean, failBean,
                    adTrackInfo, false);

            availableUnits = new ArrayList<>();
            List<AdPlacement.AdUnit> fuseUnits = new ArrayList<>();
            List<AdPlacement.AdUnit> existRecoverCountUnits = new ArrayList<>();

            checkRequestLimitForAdUnit(
                    adPlacement, adUnits, availableUnits, fuseUnits,
                    existRecoverCountUnits, placementImpressionBean, adTrackInfo);

            // Fuse tracking is recorded only when all checks ran without throwing.
            if (!fuseUnits.isEmpty()) {
                recordFuseTrackInfo(fuseUnits, adPlacement, adTrackInfo, isGroMoreInternalRequest, false);
            }
            if (!existRecoverCountUnits.isEmpty()) {
                recordFuseTrackInfo(existRecoverCountUnits, adPlacement, adTrackInfo, isGroMoreInternalRequest, true);
            }
        } catch (AdStatusException statusException) {
            // Any AdStatusException from the checks above ends here. The current counts are logged
            // with the exception's reason before the listener is failed.
            int hourImpressionCount = 0;
            int dayImpressionCount = 0;
            int hourRequestCount = 0;

            if (placementImpressionBean != null) {
                hourImpressionCount = placementImpressionBean.hourShowCount;
                dayImpressionCount = placementImpressionBean.dayShowCount;
            }

            if (failBean != null) {
                hourRequestCount = failBean.hourPlacementRequestCount;
            }
            int finalHourImpressionCount = hourImpressionCount;
            int finalDayImpressionCount = dayImpressionCount;
            int finalHourRequestCount = hourRequestCount;
            CommonSDKUtil.adPacementLogWhenCap(placementId, adTrackInfo, statusException.reason, adPlacement,
                    finalHourImpressionCount, finalDayImpressionCount, finalHourRequestCount);

            onCallbackFail(adTrackInfo, statusException, formatLoadParams);
            return;
        } catch (Throwable e) {
            onCallbackFail(adTrackInfo, e, formatLoadParams);
            return;
        }

        // Every unit was fused or limited, so this is reported separately from the empty-config
        // case.
        if (availableUnits.size() == 0) {
            AdError adError = ErrorCode.getErrorCode(ErrorCode.noAvailableAdsource);
            adTrackInfo.setReason(AdTrackInfo.REASON_NO_VAIL_ADSOURCE);
            onCallbackFail(adTrackInfo, adError, formatLoadParams);
            return;
        }

        // The track info is marked as loading before the waterfall-entry record, so that record
        // captures the loading state.
        adTrackInfo.setLoad(true);
        //记录入瀑布流时间
        AdTrackManager.getInstance(mApplicationContext).addAdTrackInfo(
                Const.TrackType.AD_WATERFALL_LOAD_TYPE, adTrackInfo);

        // Waterfall and unset units go to the normal list. Bidding units all go to the second list
        // whatever their mode, and the C2S flag tells client-side from server bidding. Units of
        // any other bidding type are in neither list.
        List<AdPlacement.AdUnit> normalBiddingAdUnits = new ArrayList<>();
        List<AdPlacement.AdUnit> c2sBiddingAdUnits = new ArrayList<>();
        for (AdPlacement.AdUnit adUnit : availableUnits) {
            if (adUnit == null) {
                continue;
            }
            if (adUnit.getBiddingType() == AdPlacement.AdUnit.BIDDING_TYPE_WALLTERFALL
                    || adUnit.getBiddingType() == AdPlacement.AdUnit.BIDDING_TYPE_UNSET) {
                // Win and result flags are reset on each pass because the unit objects belong to
                // the placement and are reused across loads.
                adUnit.setBiddingWin(false);
                adUnit.setC2sBidingType(false);
                normalBiddingAdUnits.add(adUnit);
            } else if (adUnit.getBiddingType() == AdPlacement.AdUnit.BIDDING_TYPE_BIDDING) {
                adUnit.setHasSendBiddingResult(false);
                adUnit.setBiddingWin(false);
                // C2S mode depends on the param's concrete class, the provider type and the unit's
                // hybrid type.
                if (AdBusinessUtils.isPriceC2SMode(formatLoadParams.getParam().getClass(), adUnit.getAdProviderType(), adUnit.getHybridType())) {
                    adUnit.setC2sBidingType(true);
                } else {
                    adUnit.setC2sBidingType(false);
                }
                c2sBiddingAdUnits.add(adUnit);
            }
        }
        int c2sBiddingSize = c2sBiddingAdUnits.size();
        int normalBiddingSize = normalBiddingAdUnits.size();
        // If every available unit has an unknown bidding type, mIsLoading stays false even though
        // the mediation manager is still created below.
        if (c2sBiddingSize > 0 || normalBiddingSize > 0) {
            mIsLoading = true;
        }
        // The request id is stamped on the placement and on every configured unit, including units
        // filtered out above.
        adPlacement.setRequestId(requestId);
        if (adPlacement.getAdUnitList() != null) {
            for (AdPlacement.AdUnit adUnit : adPlacement.getAdUnitList()) {
                if (adUnit == null) {
                    continue;
                }
                adUnit.setRequestId(requestId);
            }
        }

        // A subclass failure here is reported with activityIsEmpryError and returns before
        // mRequestId or the history map change.
        try {
            mMediaionManager = createFormatMediationManager(formatLoadParams);
        } catch (Exception e) {
            LogUtil.eP(placementId, TAG, () -> "createFormatMediationManager failed: " + e.getMessage());
            AdError adError = ErrorCode.getErrorCode(ErrorCode.activityIsEmpryError);
            adTrackInfo.setAdError(adError);
            onCallbackFail(adTrackInfo, adError, formatLoadParams);
            return;
        }
        // Updated only after manager creation succeeds, so isLoading keeps tracking the previous
        // request until now.
        this.mRequestId = requestId;

        // Entries are dropped without being destroyed; loadAd has already told them to cancel
        // their result callbacks.
        mHistoryMediationManager.clear();
        mHistoryMediationManager.put(requestId, mMediaionManager);

        // Called last so that mRequestId, the history entry and the unit flags are all in place
        // before the manager starts loading.
        mMediaionManager.init(placementId, requestId, adPlacement,
                formatLoadParams, mScene, c2sBiddingAdUnits, normalBiddingAdUnits);
    }

    /**
     * An API-set preload-next value wins over the placement's; logo visibility is always taken
     * from the placement, and format-specific values come from parseConfigValue.
     */
    private void getParamFromAdPlacement(AdParam.Base adParam, AdPlacement adPlacement) {
        if (adParam == null || adPlacement == null) {
            return;
        }
        if (!adParam.isPreLoadNextApiPriority()) {
            adParam.setPreLoadNext(adPlacement.isPreLoad());
        }
        adParam.setShowLogo(adPlacement.isShowLogo());
        parseConfigValue(adParam, adPlacement);
    }

    /**
     * Returns true when the unit must be left out of this request. Checks run in order: provider
     * and id, daily shows, hourly shows, hourly request failures, hourly show failures, own
     * interval, cross-ad interval, then the OWN-only checks. Each hit logs the counts and records
     * a source load fail event with its own numeric code.
     */
    private boolean isRequestLimit(AdPlacement adPlacement, String placementId,
                                   AdTrackInfo adTrackInfo, PlacementImpressionBean
                                           placementImpressionBean, AdPlacement.AdUnit adUnit) {
        TrackingInfoUtil.fillTrackingInfoInIsRequestLimit(adPlacement, adTrackInfo, adUnit);
        // Looks up the fail record through the platform's context, not mApplicationContext.
        FailBean adSourceFailBean =
                AdFailManager.getInstance(BBAdPlatform.getInstance().getContext())
                        .getFailBeanWithPlacementIdAndAdSourceId(placementId, adUnit.getUnitId());
        PlacementImpressionBean.AdSourceImpressionInfo adSourceImpressionInfo = null;
        if (placementImpressionBean != null) {
            adSourceImpressionInfo = placementImpressionBean.getAdSourceImpressInfo(adUnit.unitId);
        }
        // Counts and the last show time fall back to zero when no record exists, so a never-shown
        // unit passes the count and interval checks.
        int hourImpressionCount = adSourceImpressionInfo != null ?
                adSourceImpressionInfo.hourShowCount : 0;
        int dayImpressionCount = adSourceImpressionInfo != null ?
                adSourceImpressionInfo.dayShowCount : 0;
        long impressionTime = adSourceImpressionInfo != null ?
                adSourceImpressionInfo.showTime : 0;
        int hourRequestCount = adSourceFailBean != null ? adSourceFailBean.hourSourceRequestCount : 0;
        // The hourly fail count is read from the record's hourSourceShowCount field.
        int hourFailCount = adSourceFailBean != null ? adSourceFailBean.hourSourceShowCount : 0;

        // A unit with no provider type is always rejected; an empty unit id is rejected for every
        // provider except OWN and WEMEDIA.
        if (adUnit.getAdProviderType() == null ||
                (!(adUnit.getAdProviderType() == AdProviderType.OWN
                        || adUnit.getAdProviderType() == AdProviderType.WEMEDIA)
                        && TextUtils.isEmpty(adUnit.getUnitId()))) {
            CommonSDKUtil.adUnitLogWhenCap(placementId, adTrackInfo, "adProviderType or unitId is null", adUnit,
                    hourImpressionCount, dayImpressionCount, hourRequestCount, hourFailCount);
            AdEventManager.onAdsourceLoadFail(adTrackInfo, adUnit, -1,
                    1, ErrorCode.getErrorCode(ErrorCode.adUnitError), 0);
            return true;
        }

        //day limit
        if (adUnit.capsByDay > 0 && dayImpressionCount >= adUnit.capsByDay) {
            CommonSDKUtil.adUnitLogWhenCap(placementId, adTrackInfo, "AdUnit Out of capsByDay", adUnit,
                    hourImpressionCount, dayImpressionCount, hourRequestCount, hourFailCount);
            AdEventManager.onAdsourceLoadFail(adTrackInfo, adUnit, -1,
                    2,
                    ErrorCode.getErrorCode(ErrorCode.outOfCapError, "adUnit Out of capsByDay"), 0);
            return true;
        }

        //hour limit
        if (adUnit.capsByHour > 0 && hourImpressionCount >= adUnit.capsByHour) {
            CommonSDKUtil.adUnitLogWhenCap(placementId, adTrackInfo, "AdUnit Out of capsByHour", adUnit,
                    hourImpressionCount, dayImpressionCount, hourRequestCount, hourFailCount);
            AdEventManager.onAdsourceLoadFail(adTrackInfo, adUnit, -1,
                    3,
                    ErrorCode.getErrorCode(ErrorCode.outOfCapError, "adUnit Out of capsByHour"), 0);
            return true;
        }

        // RequestFailure limit
        if (adUnit.requestFailureLimitHour > 0 && hourRequestCount >= adUnit.requestFailureLimitHour) {
            CommonSDKUtil.adUnitLogWhenCap(placementId, adTrackInfo, "AdUnit Out of capsByHour RequestFailure", adUnit,
                    hourImpressionCount, dayImpressionCount, hourRequestCount, hourFailCount);
            AdEventManager.onAdsourceLoadFail(adTrackInfo, adUnit, -1,
                    7,
                    ErrorCode.getErrorCode(ErrorCode.outOfCapError, "adUnit Out of capsByHour RequestFailure"), 0);
            return true;
        }

        // ShowFailure limit
        if (adUnit.showFailureLimitHour > 0 && hourFailCount >= adUnit.showFailureLimitHour) {
            CommonSDKUtil.adUnitLogWhenCap(placementId, adTrackInfo, "AdUnit Out of capsByHour ShowFailure", adUnit,
                    hourImpressionCount, dayImpressionCount, hourRequestCount, hourFailCount);
            AdEventManager.onAdsourceLoadFail(adTrackInfo, adUnit, -1,
                    8,
                    ErrorCode.getErrorCode(ErrorCode.outOfCapError, "adUnit Out of capsByHour ShowFailure"), 0);
            return true;
        }

        // ShowInterval pacing limit 展示间隔限制
        if (impressionTime > 0 && System.currentTimeMillis() - impressionTime < adUnit.getShowIntervalMs()) {
            CommonSDKUtil.adUnitLogWhenCap(placementId, adTrackInfo, "AdUnit in showInterval pacing", adUnit,
                    hourImpressionCount, dayImpressionCount, hourRequestCount, hourFailCount);
            AdEventManager.onAdsourceLoadFail(adTrackInfo, adUnit, -1,
                    4,
                    ErrorCode.getErrorCode(ErrorCode.inPacingError, "adUnit in showInterval pacing"), 0);
            return true;
        }
        // ShowInterval pacing Other Ad limit 其他广告 展示间隔限制
        if (!adTrackInfo.isPreLoad() && AdShowIntervalManager.getInstance().isAdUnitInShowInterval(mApplicationContext, placementId, adUnit)) {
            CommonSDKUtil.adUnitLogWhenCap(placementId, adTrackInfo, "AdUnit In ShowInterval", adUnit,
                    hourImpressionCount, dayImpressionCount, hourRequestCount, hourFailCount);
            AdEventManager.onAdsourceLoadFail(adTrackInfo, adUnit, -1,
                    4,
                    ErrorCode.getErrorCode(ErrorCode.inPacingError, "AdUnit In ShowInterval"), 0);
            return true;
        }

        // OWN units also need valid-date entries, must be under their show, daily-show and click
        // limits, and need recommendable entries. The two empty-list cases only log and record no
        // source load fail event.
        if (AdProviderType.OWN.equals(adUnit.getAdProviderType())) {
            List<AdPlacement.AdUnit.AdOwnData> adOwnData = OwnAdLimitManager.getInstance().chooseOwnAdInValidDate(mApplicationContext, placementId, adUnit);
            if (adOwnData == null || adOwnData.isEmpty()) {
                LogUtil.iP(placementId, "Limit", () -> "adOwnValidData is empty");
                return true;
            }

            if (OwnAdLimitManager.getInstance().isOwnAdInShowLimit(mApplicationContext, placementId, adUnit)) {
                CommonSDKUtil.adUnitLogWhenCap(placementId, adTrackInfo, "OwnAdLimitManager Out of ShowInLimit", adUnit,
                        hourImpressionCount, dayImpressionCount, hourRequestCount, hourFailCount);
                AdEventManager.onAdsourceLoadFail(adTrackInfo, adUnit, -1,
                        6,
                        ErrorCode.getErrorCode(ErrorCode.outOfCapError, "OwnAdLimitManager Out of ShowInLimit"), 0);
                return true;
            }
            if (OwnAdLimitManager.getInstance().isOwnAdShowDailyInLimit(mApplicationContext, placementId, adUnit)) {
                CommonSDKUtil.adUnitLogWhenCap(placementId, adTrackInfo, "OwnAdLimitManager Out of ShowDailyInLimit", adUnit,
                        hourImpressionCount, dayImpressionCount, hourRequestCount, hourFailCount);
                AdEventManager.onAdsourceLoadFail(adTrackInfo, adUnit, -1,
                        6,
                        ErrorCode.getErrorCode(ErrorCode.outOfCapError, "OwnAdLimitManager Out of ShowDailyInLimit"), 0);
                return true;
            }
            if (OwnAdLimitManager.getInstance().isOwnAdInClickLimit(mApplicationContext, placementId, adUnit)) {
                CommonSDKUtil.adUnitLogWhenCap(placementId, adTrackInfo, "OwnAdLimitManager Out of ClickInLimit", adUnit,
                        hourImpressionCount, dayImpressionCount, hourRequestCount, hourFailCount);
                AdEventManager.onAdsourceLoadFail(adTrackInfo, adUnit, -1,
                        6,
                        ErrorCode.getErrorCode(ErrorCode.outOfCapError, "OwnAdLimitManager Out of ClickInLimit"), 0);
                return true;
            }

            List<AdPlacement.AdUnit.AdOwnData> adUnitDataList = OwnAdLimitManager.getInstance().chooseOwnAdInRecommend(mApplicationContext, placementId, adUnit);
            if (adUnitDataList == null || adUnitDataList.isEmpty()) {
                LogUtil.iP(placementId, "Limit", () -> "chooseOwnAdInRecommend is empty");
                return true;
            }
        }
        // Passing every check makes the unit available for this request.
        return false;
    }

    /**
     * An AdStatusException keeps its own error; anything else becomes an exception error with code
     * string "100" and the stack trace as its message.
     */
    private void onCallbackFail(AdTrackInfo adTrackInfo, Throwable e, LoadParams formatLoadParams) {
        AdError adError = e instanceof AdStatusException ?
                ((AdStatusException) e).adError
                : ErrorCode.getErrorCode(
                ErrorCode.exception, "100",
                StackTraceUtil.getString(e));
        onCallbackFail(adTrackInfo, adError, formatLoadParams);
    }

    /**
     * The listener callback is posted, so it may run after setLoad(false) and the fail record
     * below. This path does not touch mIsLoading.
     */
    private void onCallbackFail(
            AdTrackInfo trackInfo, AdError error,
            LoadParams formatLoadParams
    ) {
        StackTraceUtil.printStack(mPlacementId);
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                onCallbackInternalError(formatLoadParams, error);
            }
        });
        trackInfo.setLoad(false);
        //记录Fail机制细节看追踪
        AdEventManager.onSdkLoadFail(trackInfo, error);
    }

    /**
     * Maps the placement's numeric format to the matching AdParam subtype and copies server config
     * onto it; second-based values are multiplied by 1000 to get milliseconds. A null bean leaves
     * the param as is. A cast to the wrong subtype or a parse error is caught below, and setters
     * already applied stay applied.
     */
    private void parseConfigValue(AdParam.Base adParam, AdPlacement adPlacement) {
        try {
            int adStyle = adPlacement.getFormat();
            switch (adStyle) {
                case 1:
                    AdFillSplashBean adFillSplashBean =
                            ConfigConverter.getAdFillSplashBean(adPlacement.getConfigValue());
                    if (adFillSplashBean != null) {
                        // Example: showTime 5 sets a 5000 ms timeout; zero or a negative value
                        // keeps the param's existing timeout.
                        if (adFillSplashBean.showTime * 1000 > 0) {
                            ((AdParam.Splash) adParam).setTimeOut(adFillSplashBean.showTime * 1000);
                        }
                        ((AdParam.Splash) adParam).setHuaweiNativeFullScreenClick(
                                adFillSplashBean.isFullScreenClick == 1
                        );
                    }
                    break;
                case 5:
                    AdFillNativeBean adFillNativeBean =
                            ConfigConverter.getAdFillNativeBean(adPlacement.getConfigValue());
                    if (adFillNativeBean != null) {
                        ((AdParam.Native) adParam).setMute(adFillNativeBean.isSound == 1);
                    }
                    break;
                case 0:
                    // Banner refresh is marked on the param when the placement's auto-refresh
                    // interval is zero. A positive interval is copied to every unit, the high and
                    // mid price refresh times are copied only when positive, and both prices are
                    // always copied.
                    AdFillBannerBean adFillBannerBean =
                            ConfigConverter.getAdFillBannerBean(adPlacement.getConfigValue());
                    if (adFillBannerBean != null) {
                        ((AdParam.Banner) adParam).setRefresh(adPlacement.getAutoRefreshIntervalMs() == 0);
                        List<AdPlacement.AdUnit> adUnitList = adPlacement.getAdUnitList();
                        if (adUnitList != null && !adUnitList.isEmpty()) {
                            for (AdPlacement.AdUnit adUnit : adUnitList) {
                                if (adUnit == null) {
                                    continue;
                                }
                                if (adPlacement.getAutoRefreshIntervalMs() > 0) {
                                    adUnit.setRefreshInterval(adPlacement.getAutoRefreshIntervalMs());
                                }
                                if (adFillBannerBean.highPriceAutoRefresh * 1000 > 0) {
                                    adUnit.setHighPriceAutoRefresh(adFillBannerBean.highPriceAutoRefresh * 1000);
                                }
                                adUnit.setHighPrice(adFillBannerBean.highPrice);
                                if (adFillBannerBean.midPriceAutoRefresh * 1000 > 0) {
                                    adUnit.setMidPriceAutoRefresh(adFillBannerBean.midPriceAutoRefresh * 1000);
                                }
                                adUnit.setMidPrice(adFillBannerBean.midPrice);
                            }
                        }
                    }
                    break;
                case 7:
                    ConfigConverter.getAdFillFloatingBannerBean(adPlacement.getConfigValue());
                    break;
                case 2:
                    AdFillInterstitialBean adFillInterstitialBean =
                            ConfigConverter.getAdFillInterstitialBean(adPlacement.getConfigValue());
                    if (adFillInterstitialBean != null) {
                        ((AdParam.Interstitial) adParam).setShowTime(adFillInterstitialBean.showTime * 1000 > 0 ?
                                adFillInterstitialBean.showTime * 1000 : adParam.getTimeOut());
                        ((AdParam.Interstitial) adParam).setAutoClose(adFillInterstitialBean.closeType == AdFillInterstitialBean.CLOSE_TYPE_AUTO);
                        ((AdParam.Interstitial) adParam).setHuaweiNativeFullScreenClick(
                                adFillInterstitialBean.isFullViewClick == 1
                        );
                        ((AdParam.Interstitial) adParam).setSkipShowTime(adFillInterstitialBean.skipButtonTime * 1000);
                    }
                    break;
                case 3:
                    ConfigConverter.getAdFillFullVideoBean(adPlacement.getConfigValue());
                    break;
                case 4:
                    AdFillRewardedVideoBean adFillRewardedVideoBean =
                            ConfigConverter.getAdFillRewardedVideoBean(adPlacement.getConfigValue());
                    // The reward time is converted without a positivity check, so zero in the
                    // config sets zero.
                    if (adFillRewardedVideoBean != null) {
                        ((AdParam.RewardVideo) adParam).setGiveRewardTime(adFillRewardedVideoBean.giveRewardTime * 1000);
                        ((AdParam.RewardVideo) adParam).setHuaweiNativeFullScreenClick(
                                adFillRewardedVideoBean.isFullViewClick == 1
                        );
                    }
                    break;
                case 6:
                    AdFillVideoPatchBean adFillVideoPatchBean =
                            ConfigConverter.getAdFillVideoPatchBean(adPlacement.getConfigValue());
                    if (adFillVideoPatchBean != null) {
                        // One converted value feeds the picture, video and overall show times, and
                        // it is applied only when positive.
                        int videoPatchShowTime = adFillVideoPatchBean.showTime * 1000;
                        if (videoPatchShowTime > 0) {
                            ((AdParam.VideoPatch) adParam).setPicShowTime(videoPatchShowTime);
                            ((AdParam.VideoPatch) adParam).setVideoShowTime(videoPatchShowTime);
                            ((AdParam.VideoPatch) adParam).setShowTime(videoPatchShowTime);
                        }
                        // One skip flag is applied to picture, video and overall, and the skip
                        // button time is converted without a positivity check.
                        boolean isSkip = adFillVideoPatchBean.isSkip == AdFillVideoPatchBean.SKIP_ENABLE;
                        ((AdParam.VideoPatch) adParam).setPicIsSkip(isSkip);
                        ((AdParam.VideoPatch) adParam).setVideoIsSkip(isSkip);
                        ((AdParam.VideoPatch) adParam).setSkip(isSkip);
                        ((AdParam.VideoPatch) adParam).setMute(adFillVideoPatchBean.isSound == AdFillVideoPatchBean.MUTE_ENABLE);
                        ((AdParam.VideoPatch) adParam).setSkipShowTime(adFillVideoPatchBean.skipButtonTime * 1000);
                        ((AdParam.VideoPatch) adParam).setHuaweiNativeFullScreenClick(
                                adFillVideoPatchBean.isFullViewClick == AdFillVideoPatchBean.FULLVIEW_CLICK_ENABLE
                        );
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes two passes. The first records a fuse track entry per unit and marks it when the
     * provider still has recover attempts, adding the residue mark when called for the
     * recover-count list. The second pass resets each provider's error recover count. The reset
     * must come after the first pass, because the first pass reads that count.
     */
    private void recordFuseTrackInfo(List<AdPlacement.AdUnit> adPlacementList, AdPlacement adPlacement, AdTrackInfo adTrackInfo,
                                     boolean isGroMoreInternalRequest, boolean existRecoverCount) {
        //记录熔断 TrackingInfo
        for (AdPlacement.AdUnit adUnit : adPlacementList) {
            if (adUnit == null || adUnit.getAdProviderType() == null) {
                continue;
            }
            AdTrackInfo fuseRecordTrackInfo = TrackingInfoUtil.fillTrackingInfoInFuseLimit(adPlacement, adTrackInfo, adUnit, isGroMoreInternalRequest);
            if (BBAdPlatformStrategy.getAdFuseRecoverCount(adUnit.getAdProviderType()) > 0) {
                fuseRecordTrackInfo.hasFuseRecoverInfo = true;
                if (existRecoverCount) {
                    fuseRecordTrackInfo.hasResidueRecoverInfo = true;
                }
            }
            AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext())
                    .addAdTrackInfo(Const.TrackType.AD_FUSE_ERROR_TYPE,
                            fuseRecordTrackInfo);
            LogUtil.i("Fuse", () ->
                    "Fuse:adPlacement:" + adPlacement + " noAvailableList:" + adPlacementList
                            + " adTrackInfo:" + fuseRecordTrackInfo.toString());
        }
        //处理熔断恢复次数
        for (AdPlacement.AdUnit adUnit : adPlacementList) {
            if (adUnit == null || adUnit.getAdProviderType() == null) {
                continue;
            }
            BBAdPlatformStrategy.resetErrorRecoverCount(adUnit.getAdProviderType());
        }
    }

    /**
     * Returns true when the cached ad must not be treated as loaded. A missing cache bean, helper
     * or track info returns false, so isLoaded falls through to the mediation manager. Counts come
     * from the limit managers' cached reads, not fresh reads.
     */
    public boolean checkLimitForIsLoaded(AdCacheBean adCacheBean) {
        if (adCacheBean == null || adCacheBean.getBaseHelper() == null) {
            return false;
        }
        AdTrackInfo adTrackInfo = adCacheBean.getBaseHelper().getTrackingInfo();
        if (adTrackInfo == null) {
            return false;
        }
        try {
            // If no placement is registered, the placement check throws on the null value and the
            // Throwable branch reports the ad as limited.
            AdPlacement adPlacement = AdPlacementManager.getInstance().getAdPlacement(mPlacementId, mScene);
            PlacementImpressionBean placementImpressionBean =
                    AdLimitManager.getInstance(mApplicationContext).
                            getPlacementImpressionInfoFromCache(mPlacementId);
            FailBean failBean = AdFailManager.getInstance(mApplicationContext).
                    getFailBeanWithPlacementIdFromCache(mPlacementId);

            checkLimitForAdPlacement(mPlacementId, adPlacement, placementImpressionBean, failBean,
                    adTrackInfo, true);
            return false;
        } catch (AdStatusException e) {
            AdError adError = e.adError;
            //记录isCache模式下限制
            AdEventManager.onSdkLoadFail(adTrackInfo, adError);

            //304 show时间间隔
            if (!ErrorCode.inPacingError.equals(adError.getCode())) {
                AdCacheManager.getInstance().clearCache(mPlacementId, mScene);
            }
            return true;
        } catch (Throwable e) {
            //未知
            return true;
        }
    }

    /**
     * Static package-level entry points on the raw type, used from loadAd's worker runnable to
     * reach the private pipeline methods.
     */
    static void startWaterfall(BaseAdLoadManager baseAdLoadManager, String placementId, String requestId,
                               AdPlacement adPlacement, AdTrackInfo trackInfo,
                               LoadParams formatLoadParams, boolean isGroMoreInternalRequest) {
        baseAdLoadManager.enterWaterfallList(placementId, requestId, adPlacement, trackInfo,
                formatLoadParams, isGroMoreInternalRequest);
    }

    static void applyPlacementParams(BaseAdLoadManager baseAdLoadManager, AdParam.Base adParamBase, AdPlacement adPlacement) {
        baseAdLoadManager.getParamFromAdPlacement(adParamBase, adPlacement);
    }

    static void reportLoadFail(
            BaseAdLoadManager baseAdLoadManager,
            AdTrackInfo trackInfo,
            Throwable throwable,
            LoadParams formatLoadParams) {
        baseAdLoadManager.onCallbackFail(trackInfo, throwable, formatLoadParams);
    }

    /**
     * Subclasses build the format-specific manager from the load params; an exception here is
     * caught by enterWaterfallList.
     */
    public abstract BaseMediationManager createFormatMediationManager(LoadParams loadParams);

    /**
     * Null until a waterfall has started, and again after destroy.
     */
    public BAdInfo getAvailableBAdInfo() {
        if (mMediaionManager == null) {
            return null;
        }
        return mMediaionManager.getAvailableBAdInfo();
    }

    /**
     * Placement limits take priority over the manager's own state. When limited, it optionally
     * records a waterfall show fail with showInLimit, passing a null track info to the tracker if
     * the cache has none, and returns false.
     */
    public boolean isLoaded(boolean isAddTrackInfo) {
        if (mMediaionManager == null) {
            return false;
        }
        AdCacheBean adCacheBean = AdCacheManager.getInstance().getCache(mPlacementId, mScene);
        if (checkLimitForIsLoaded(adCacheBean)) {
            if (isAddTrackInfo) {
                AdTrackInfo trackInfo = null;
                if (adCacheBean != null && adCacheBean.getBaseHelper() != null
                        && adCacheBean.getBaseHelper().getTrackingInfo() != null) {
                    trackInfo = adCacheBean.getBaseHelper().getTrackingInfo();
                    trackInfo.setAdError(ErrorCode.getErrorCode(ErrorCode.showInLimit));
                }
                AdTrackManager.getInstance(mApplicationContext).
                        addAdTrackInfo(Const.TrackType.AD_WATERFALL_SHOW_FAIL_TYPE, trackInfo);
            }
            return false;
        }
        return mMediaionManager.isLoaded(isAddTrackInfo);
    }

    /**
     * Unregisters the param, manager and placement and clears the cache before any teardown, so
     * these lookups fail even if a destroy call below throws.
     */
    public void destroy(Context context) {
        AdPlacementManager.getInstance().removeAdParam(mPlacementId, mScene);
        AdPlacementManager.getInstance().removeAdManager(mPlacementId, mScene);
        AdPlacementManager.getInstance().removeAdPlacement(mPlacementId, mScene);
        AdCacheManager.getInstance().clearCache(mPlacementId, mScene);

        try {
            if (mMediaionManager != null) {
                mMediaionManager.destroy(context);
                mMediaionManager = null;
            }

            // The current manager is normally stored under mRequestId and was just destroyed, so
            // its entry is removed to avoid destroying it twice in the loop below.
            if (mHistoryMediationManager.containsKey(mRequestId)) {
                mHistoryMediationManager.remove(mRequestId);
            }

            Collection<BaseMediationManager<T>> values = mHistoryMediationManager.values();
            for (BaseMediationManager<T> value : values) {
                if (value != null) {
                    value.destroy(context);
                }
            }
            mHistoryMediationManager.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Busy means the flag is set, or the history manager for the latest request has not finished
     * loading. If removeMediationManager has dropped that entry, the request counts as not
     * loading.
     */
    public boolean isLoading() {
        if (mIsLoading) {
            LogUtil.iP(mPlacementId, TAG, () -> "isLoading mIsLoading true");
            return true;
        }

        if (!TextUtils.isEmpty(mRequestId)) {
            BaseMediationManager<T> mediationManager = mHistoryMediationManager.get(mRequestId);
            if (mediationManager == null) return false;
            if (!mediationManager.hasFinishLoad()) {
                LogUtil.iP(mPlacementId, TAG, () -> "isLoading mediationManager.hasFinishLoad() false, mRequestId:" + mRequestId);
                return true;
            }
        }
        return false;
    }

    /**
     * Delivers a failure straight to the caller's listener; a missing listener drops the error
     * silently.
     */
    public void onCallbackInternalError(LoadParams loadParams, AdError adError) {
        if (loadParams.getListener() != null) {
            loadParams.getListener().onFail(adError);
        }
    }

    /**
     * Removes third-party units from the placement before anything else, falls back to the
     * application context when none is given, and packs everything into LoadParams for the main
     * overload.
     */
    public void loadAd(Context context, AdPlacement adPlacement,
                       T adParam, LoadListener loadListener,
                       boolean isPreload,
                       boolean isGroMoreInternalRequest) {
        limiteThirdAd(adPlacement);

        Context tempContext = context;
        if (tempContext == null) {
            tempContext = mApplicationContext;
        }

        LoadParams formatLoadParams = new LoadParams(tempContext, adPlacement, adParam, loadListener, isPreload);

        loadAd(formatLoadParams, isGroMoreInternalRequest);
    }

    /**
     * Works once per shown ad: the after-show manager is cleared here, so a second close only
     * logs.
     */
    public void close(Context context) {
        if (mMediaionManagerAfterShow == null) {
            LogUtil.eP(mPlacementId, TAG, () -> "close mMediaionGroupManagerAfterShow is null");
            return;
        }
        mMediaionManagerAfterShow.close(context);
        mMediaionManagerAfterShow = null;
    }

    public void close(Context context, AdNativeBean adNativeBean) {
        if (mMediaionManagerAfterShow == null) {
            LogUtil.eP(mPlacementId, TAG, () -> "close adNativeBean mMediaionManagerAfterShow is null");
            return;
        }
        mMediaionManagerAfterShow.close(context, adNativeBean);
        mMediaionManagerAfterShow = null;
    }

    /**
     * Pause and resume go to the current loading manager, not to the after-show manager.
     */
    public void pause(Activity activity) {
        if (mMediaionManager == null) {
            return;
        }
        mMediaionManager.pause(activity);
    }

    public void resume(Activity activity) {
        if (mMediaionManager == null) {
            return;
        }
        mMediaionManager.resume(activity);
    }

    public void clearCache() {
        AdCacheManager.getInstance().clearCache(mPlacementId, mScene);
    }

    /**
     * Example: units [WEMEDIA, A], where the cache map holds one entry and that entry's unit is
     * WEMEDIA, gives true; two cache entries give false. A placement whose only unit is WEMEDIA
     * always gives false, and the answer comes from the first WEMEDIA unit found.
     */
    public boolean isWeMediaSuccessAndOtherFail() {
        try {
            AdPlacement adPlacement = AdPlacementManager.getInstance().getAdPlacement(mPlacementId, mScene);
            if (adPlacement == null) {
                return false;
            }
            CopyOnWriteArrayList<AdPlacement.AdUnit> adUnitList = adPlacement.getAdUnitList();
            if (adUnitList == null || adUnitList.isEmpty()) {
                return false;
            }
            if (adUnitList.size() == 1) {
                if (AdProviderType.WEMEDIA.equals(adUnitList.get(0).getAdProviderType())) {
                    return false;
                }
            }
            for (AdPlacement.AdUnit adUnit : adPlacement.getAdUnitList()) {
                if (adUnit == null || adUnit.getAdProviderType() == null) {
                    continue;
                }
                if (adUnit.getAdProviderType() == AdProviderType.WEMEDIA) {
                    ConcurrentHashMap<AdCacheManager.Key, AdCacheBean> adUnitHashMap = AdCacheManager.getInstance().getCacheAdCacheBeanMap(mPlacementId, mScene);
                    if (adUnitHashMap == null || adUnitHashMap.isEmpty()) {
                        return false;
                    }

                    AdCacheBean adCacheBean = AdCacheManager.getInstance().getCache(mPlacementId, mScene);
                    return adUnitHashMap.size() == 1 && adCacheBean != null && adCacheBean.getBaseHelper() != null &&
                            adCacheBean.getBaseHelper().getAdUnit() != null &&
                            AdProviderType.WEMEDIA.equals(adCacheBean.getBaseHelper().getAdUnit().getAdProviderType());
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 限制第三方广告时，移除 WEMEDIA、OWN 以外的广告源
     */
    public void limiteThirdAd(AdPlacement adPlacement) {
        if (BBAdPlatform.getInstance().getAdConfig().isLimitThirdAd() &&
                adPlacement != null && adPlacement.getAdUnitList() != null) {
            List<AdPlacement.AdUnit> noAvailableList = new ArrayList<>();
            for (AdPlacement.AdUnit adUnit : adPlacement.getAdUnitList()) {
                if (adUnit == null || adUnit.getAdProviderType() == null) {
                    continue;
                }
                if (!AdProviderType.WEMEDIA.equals(adUnit.getAdProviderType()) &&
                        !AdProviderType.OWN.equals(adUnit.getAdProviderType())) {
                    noAvailableList.add(adUnit);
                }

                if (!noAvailableList.isEmpty()) {
                    // The unit list is a CopyOnWriteArrayList and the loop walks a snapshot, so
                    // removing during the loop does not disturb it; each removal uses the growing
                    // list.
                    adPlacement.getAdUnitList().removeAll(noAvailableList);
                }
            }
        }
    }

    /**
     * The fail start time is taken only on the first failure after a success and only while the
     * placement is registered; the loading flag is cleared in every case.
     */
    public void setLoadFail(AdError adError) {
        AdPlacement adPlacement = AdPlacementManager.getInstance().getAdPlacement(mPlacementId, mScene);
        if (!mIsInLoadFailInterval && adPlacement != null) {
            mIsInLoadFailInterval = true;
            mLoadFailStartTime = System.currentTimeMillis();
        }
        mIsLoading = false;
    }

    /**
     * Marks a finished load and ends any fail interval, which lets the next loadAd pass the
     * isLoading check unless the history manager is still unfinished.
     */
    public void setLoaded() {
        mIsInLoadFailInterval = false;
        mLoadFailStartTime = 0;
        mIsLoading = false;
    }

    /**
     * Hook called on the worker thread with each new id, before the isLoading check, so it runs
     * even for loads rejected right after.
     */
    public void onCreateRequestId(String requestId) {
    }

    public void setMediaionManagerAfterShow(BaseMediationManager mediation) {
        mMediaionManagerAfterShow = mediation;
    }

    /**
     * Dropping the latest request's entry makes isLoading ignore that manager's finish state.
     */
    public void removeMediationManager(String requestId) {
        mHistoryMediationManager.remove(requestId);
    }

    /**
     * The network check runs on the caller thread and posts networkError to the listener without a
     * track record. All other work, including rejections, happens on a worker thread.
     */
    public void loadAd(final LoadParams loadParams,
                       final boolean isGroMoreInternalRequest) {

        // 检查网络状态
        if (!NetworkUtils.isNetActive()) {
            ThreadHelper.postUiThread(new Runnable() {
                @Override
                public void run() {
                    AdError adError = ErrorCode.getErrorCode(ErrorCode.networkError);
                    onCallbackInternalError(loadParams, adError);
                }
            });
            return;
        }

        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                // A new request id is made on every attempt, even one that is then rejected.
                String requestId = SDKUtil.createRequestId();
                AdPlacement adPlacement = loadParams.getAdPlacement();
                if (adPlacement == null || mPlacementId == null) {
                    AdTrackInfo loadFailTrackingInfo = TrackingInfoUtil.
                            getTrackingInfoBeforeEnterWaterfallList(
                                    requestId, mPlacementId, adPlacement,
                                    false, loadParams.isPreload(),
                                    isGroMoreInternalRequest);
                    AdError adError = ErrorCode.getErrorCode(ErrorCode.adPlacementError);
                    loadFailTrackingInfo.setReason(AdTrackInfo.REASON_PLACEMENT_EMPTY);
                    reportLoadFail(BaseAdLoadManager.this, loadFailTrackingInfo,
                            new AdStatusException(adError), loadParams);
                    return;
                }

                // Locally stored eCPM data sets unit prices before the placement is logged and the
                // units are filtered.
                AdSourceRequestManager.getInstance().getLocalDeviceEcpmInfoAndSetAdUnitAdPrice(adPlacement);

                LogUtil.iP(mPlacementId, TAG, () -> "loadAd:\n" + JsonUtil.getJsonFormatStringFromObject(adPlacement.toJson()));

                //params parse
                AdParam.Base adParam = loadParams.getParam();
                // Each load gets a fresh synchronized destination list, replacing any list from an
                // earlier load on the same param.
                adParam.setDestParamList(Collections.synchronizedList(new ArrayList<>()));
                applyPlacementParams(BaseAdLoadManager.this, adParam, adPlacement);
                //记录
                AdPlacementManager.getInstance().addAdPlacement(mPlacementId, mScene, adPlacement);
                AdPlacementManager.getInstance().addAdParam(mPlacementId, mScene, adParam);
                onCreateRequestId(requestId);

                AdTrackInfo loadTrackingInfo = TrackingInfoUtil.getTrackingInfoBeforeEnterWaterfallList(requestId,
                        mPlacementId, adPlacement,
                        false, loadParams.isPreload(),
                        isGroMoreInternalRequest);

                // A running load, by flag or by an unfinished history manager, makes this call
                // fail with loadingError; the running load is left alone.
                if (isLoading()) {
                    AdError adError = ErrorCode.getErrorCode(ErrorCode.loadingError);
                    loadTrackingInfo.setReason(AdTrackInfo.REASON_PLACEMENT_LOADING);
                    reportLoadFail(BaseAdLoadManager.this, loadTrackingInfo,
                            new AdStatusException(adError), loadParams);
                    return;
                }
                // 通知历史 mediation 取消回传结果
                if (mHistoryMediationManager != null && !mHistoryMediationManager.isEmpty()) {
                    // The map is created with the field and never reassigned, so only emptiness
                    // matters here; the cancelled managers stay in the map until
                    // enterWaterfallList clears it.
                    Collection<BaseMediationManager<T>> values = mHistoryMediationManager.values();
                    for (BaseMediationManager<T> mediationManager : values) {
                        LogUtil.iP(mPlacementId, TAG, () -> "BaseAdManager loadAd mHistoryMediationManager mediationManager:" + System.identityHashCode(mediationManager));
                        mediationManager.notifyCancelReturnResult();
                    }
                }

                // The waterfall runs right away on this worker thread, after the earlier managers
                // have been told to stop reporting.
                startWaterfall(BaseAdLoadManager.this, mPlacementId, requestId,
                        adPlacement, loadTrackingInfo, loadParams, isGroMoreInternalRequest);
            }
        });
    }
}
