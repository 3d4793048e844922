/*
 * Keeps tracking records for self-served (OWN provider) ads and turns their show and click events
 * into limit, timing, cache and track updates. Records live in a ConcurrentHashMap held through a
 * static SoftReference and are keyed by placement id, unit id and an optional scene. The map is
 * created again whenever it is missing, cleared or released by the garbage collector.
 * ownShowAnalysis finds the record or seeds it from the placement cache. ownClickAnalysis goes on
 * only if the record already exists, so a click is tracked only after its key has been filled, for
 * example by a show.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.material.MaterialHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.limit.OwnAdLimitManager;
import com.ralbetec.jalnoren.ad.core.internal.util.BusinessValidViewClickUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BBaseAd;
import com.ralbetec.jalnoren.ad.strategy.bean.AdCacheBean;
import com.ralbetec.jalnoren.ad.strategy.common.Const;
import com.ralbetec.jalnoren.ad.strategy.manager.AdCacheManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementRequestObjectManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdStatManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdTrackManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdFailManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdLimitManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdOperatingProcessTimeRecordManager;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.util.concurrent.ConcurrentHashMap;

import java.lang.ref.SoftReference;
import java.util.Map;

/**
 * 自有广告数据统计类
 */
public class OwnAnalysisManager {

    /**
     * Singleton built by double-checked locking; volatile makes a fully built instance visible to
     * other threads.
     */
    private volatile static OwnAnalysisManager instance;

    /**
     * Being a soft reference, the map may be released under memory pressure; its records are then
     * lost and getOwnAnalysisMap starts a new empty map.
     */
    private static volatile SoftReference<ConcurrentHashMap<String, AdTrackInfo>> ownAnalysisReference;

    private final Context context;

    private OwnAnalysisManager(Context context) {
        // Keeps the application context, so the singleton holds no reference to the Context passed
        // in.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; contexts passed on later calls are ignored.
     */
    public static OwnAnalysisManager getInstance(Context context) {
        if (instance == null) {
            synchronized (OwnAnalysisManager.class) {
                if (instance == null) {
                    instance = new OwnAnalysisManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Empties the live map and drops the reference; the next access creates a new empty map.
     */
    public void clear() {
        ConcurrentHashMap<String, AdTrackInfo> ownAnalysisMap = null;
        if (ownAnalysisReference != null) {
            ownAnalysisMap = ownAnalysisReference.get();
        }
        if (ownAnalysisMap != null) {
            ownAnalysisMap.clear();
        }
        ownAnalysisReference = null;
    }

    /**
     * Example: ("p1", "u2", null) gives "p1_u2", and ("p1", "u2", "home") gives "p1_u2_home". An
     * empty scene gives the same key as null.
     */
    private static String generateKey(String placementId, String adUnitId, String scene) {
        if (TextUtils.isEmpty(scene)) {
            return placementId + "_" + adUnitId;
        } else {
            return placementId + "_" + adUnitId + "_" + scene;
        }
    }

    public AdTrackInfo getAdTrackInfo(String key) {
        return getOwnAnalysisMap().get(key);
    }

    public void putAdTrackInfo(String key, AdTrackInfo info) {
        getOwnAnalysisMap().put(key, info);
    }

    public Map<String, AdTrackInfo> getOwnAnalysisMap() {
        // Covers both cases: no reference yet, and a reference whose map has been collected.
        if (ownAnalysisReference == null) {
            ownAnalysisReference = new SoftReference<>(new ConcurrentHashMap<>());
        }
        ConcurrentHashMap<String, AdTrackInfo> ownAnalysisMap = ownAnalysisReference.get();
        if (ownAnalysisMap == null) {
            ownAnalysisMap = new ConcurrentHashMap<>();
            ownAnalysisReference = new SoftReference<>(ownAnalysisMap);
        }
        return ownAnalysisMap;
    }

    /**
     * 自有广告呈现处理
     */
    public void ownShowAnalysis(@NonNull String requestKey, BAdInfo adInfo, int index) {
        // Returns without doing anything unless adInfo has a unit whose provider is exactly OWN.
        AdPlacement.AdUnit adUnit = null;
        if (adInfo != null) {
            adUnit = adInfo.getAdUnit();
        }
        if (adUnit == null || adUnit.getAdProviderType() != AdProviderType.OWN) {
            return;
        }
        BBaseAd bAd = AdPlacementRequestObjectManager.getInstance().getAdPlacementObject(requestKey);
        Application context = BBAdPlatform.getInstance().getContext();
        final int materialID;
        // index must be within the native list's bounds, or get throws. A null element at that
        // index is allowed and gives material id 0 below.
        AdNativeBean ownAd = adInfo.getAdNativeList().get(index);
        String placementID = adUnit.getPlacementId();
        // If no request object is registered under requestKey, the scene is "" and the key has no
        // scene part.
        String scene = bAd == null ? "" : bAd.getmParam().getScene();
        String adKey = OwnAnalysisManager.generateKey(placementID, adUnit.unitId, scene);
        AdTrackInfo trackInfo = getAdTrackInfo(adKey);
        // On a map miss, falls back to the tracking info of the placement's cached helper and
        // stores it under the key. If neither source has a record, the show is not recorded at
        // all.
        if (trackInfo == null) {
            AdCacheBean adCacheBean = AdCacheManager.getInstance().getCache(placementID, scene);
            if (adCacheBean != null) {
                if (adCacheBean.getBaseHelper() != null && adCacheBean.getBaseHelper().getTrackingInfo() != null) {
                    trackInfo = adCacheBean.getBaseHelper().getTrackingInfo();
                }
            }
            if (trackInfo == null) {
                return;
            }
            putAdTrackInfo(adKey, trackInfo);
        }
        // Forcibly removes the cached entry for this unit and hybrid type once it has been shown.
        AdCacheManager.getInstance().removeCacheForce(placementID, scene, adUnit.getUnitId(), adUnit.getHybridType());
        // Saves the show for own-ad limits and for general format limits, then fills the show
        // fields before queuing the waterfall request-show record.
        OwnAdLimitManager.getInstance().saveOwnAdShow(context, requestKey, adUnit.adID);
        AdLimitManager.getInstance(context).saveForShow(trackInfo.getFormat(), trackInfo.getPlacementId(), trackInfo.getAdUnitId());
        TrackingInfoUtil.fillTrackingInfoInHandleAfterShow(context, trackInfo);
        AdTrackManager.getInstance(context).addAdTrackInfo(Const.TrackType.AD_WATERFALL_REQUEST_SHOW_TYPE, trackInfo);
        //记录广告位和广告单元的呈现时间
        AdOperatingProcessTimeRecordManager.INSTANCE.savePlacementShowTime(context, trackInfo.getPlacementId());
        AdOperatingProcessTimeRecordManager.INSTANCE.saveAdUnitIdShowTime(context, trackInfo.getPlacementId(), trackInfo.getAdUnitId());
        // Uses material id 0 when the ad, its content or its material id is missing; otherwise
        // uses the content's id.
        if (ownAd == null || ownAd.getContent() == null || ownAd.getContent().getMaterialId() == 0) {
            materialID = 0;
        } else {
            materialID = ownAd.getContent().getMaterialId();
        }
        LogUtil.iP(placementID,
                () -> "handleAfterShow finalMaterialID ：" + materialID);

        // Registers the clickable items and resets the source's show-fail count, then fills
        // source-show data with the material id and queues AD_SHOW_TYPE with the material info.
        AdStatManager.getInstance().addClickableItemsImmediatelyOnShow(trackInfo);
        AdFailManager.getInstance(context).resetSourceShowFail(trackInfo.getPlacementId(), trackInfo.getAdUnitId());
        TrackingInfoUtil.fillTrackingInfoInHandleAfterAdSourceShow(context, trackInfo, materialID);
        AdTrackManager.getInstance(context).addAdTrackInfo(Const.TrackType.AD_SHOW_TYPE, trackInfo, MaterialHelper.getMaterialInfoBean(adInfo));
    }

    /**
     * 自有广告点击处理
     */
    public void ownClickAnalysis(@NonNull String requestKey, BAdInfo adInfo, int index) {
        AdPlacement.AdUnit adUnit = null;
        if (adInfo != null) {
            adUnit = adInfo.getAdUnit();
        }
        // Uses the same OWN-provider filter as ownShowAnalysis.
        if (adUnit == null || adUnit.getAdProviderType() != AdProviderType.OWN) {
            return;
        }
        BBaseAd bAd = AdPlacementRequestObjectManager.getInstance().getAdPlacementObject(requestKey);
        Application context = BBAdPlatform.getInstance().getContext();
        String placementID = adUnit.getPlacementId();
        String scene = bAd == null ? "" : bAd.getmParam().getScene();
        String adKey = OwnAnalysisManager.generateKey(placementID, adUnit.unitId, scene);
        AdTrackInfo trackInfo = getAdTrackInfo(adKey);
        // Without a record stored under the same key, nothing is counted, not even the valid view
        // click.
        if (trackInfo == null) {
            return;
        }
        BusinessValidViewClickUtil.INSTANCE.validViewClick(placementID);
        OwnAdLimitManager.getInstance().saveOwnAdClick(context, requestKey, adUnit.adID);
        final int materialID;
        // Same bounds rule as in ownShowAnalysis: index must be valid for the native list.
        AdNativeBean ownAd = adInfo.getAdNativeList().get(index);
        if (ownAd == null || ownAd.getContent() == null || ownAd.getContent().getMaterialId() == 0) {
            materialID = 0;
        } else {
            materialID = ownAd.getContent().getMaterialId();
        }
        // Only a positive id overwrites the record's material id; 0 (or a negative value) keeps
        // whatever was stored before.
        if (materialID > 0) {
            trackInfo.materialID = materialID;
        }
        AdTrackManager.getInstance(context).addAdTrackInfo(Const.TrackType.AD_CLICK_TYPE, trackInfo);
    }
}
