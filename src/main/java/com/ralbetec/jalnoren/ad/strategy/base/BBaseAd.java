/*
 * Base class for one ad placement object: it takes the placement settings, keeps a load manager
 * made by the subclass, gates show calls, and records tracking after a show. setAdPlacementId or
 * setAdPlacement dedupes and sorts the placement's units, builds the load manager through
 * getAdLoadManager and registers this object by placement id. If the placement request has not
 * returned yet, an observer is also added that later reloads the placement from the request cache.
 * load stores a soft context reference and calls realLoad. The show path uses checkMeetShowLimit,
 * runShowWhenHasNotCallback, swichToMainThread and then handleAfterShow or handleAfterShowFail.
 * Lifecycle calls go to the load manager.
 */
package com.ralbetec.jalnoren.ad.strategy.base;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.bean.AdFormat;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.material.MaterialInfoBean;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.api.BBaseListener;
import com.ralbetec.jalnoren.ad.strategy.api.StatConst;
import com.ralbetec.jalnoren.ad.strategy.bean.AdCacheBean;
import com.ralbetec.jalnoren.ad.strategy.common.Const;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;
import com.ralbetec.jalnoren.ad.strategy.manager.AdCacheManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementRequestManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementRequestObjectManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdStatManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdTrackManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdFailManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdMemoryLimitManager;
import com.ralbetec.jalnoren.ad.strategy.util.CommonSDKUtil;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * T is the loader the subclass builds in getAdLoadManager; K is the param type given to setParam.
 * Loading state, pause, resume, destroy and clearCache all go through that loader.
 */
public abstract class BBaseAd<T extends BaseAdLoadManager, K extends AdParam.Base> implements Cloneable {
    protected static final String TAG = "SDK";

    /**
     * Stays null until a non-null placement is set or the observer finds one in the cache, so
     * every delegating method checks it for null.
     */
    protected T mAdLoadManager;

    protected String mScene;
    /**
     * Held softly and rebuilt by setContext; the application context itself comes from the
     * platform singleton, not from this reference.
     */
    protected SoftReference<Context> mContextSoftReference;
    protected AdPlacement mAdPlacement;
    protected K mParam;
    protected String mPlacementId;
    /**
     * Non-null only while an observer is registered with the placement request manager;
     * addObserver and destroy remove it before clearing it.
     */
    protected Runnable mPlacementObserver;

    //展示回调是否已经执行过
    protected volatile boolean mShowHasCallback = false;
    //此次展示是否正在进行中
    protected volatile boolean mShowing = false;

    //用于记录当前广告一次show流程的失败原因
    protected String mFailAppStatReason;

    /**
     * Stores only the placement id, not the ad object, and looks up whatever object is registered
     * under that id when it runs, so the object updated is the latest one passed to
     * addAdPlacementObject.
     */
    private static class MyRunnable implements Runnable {
        private String mPlacementId;

        public MyRunnable(BBaseAd bBaseAd) {
            this.mPlacementId = bBaseAd.mPlacementId;
        }

        @Override
        public void run() {
            BBaseAd bBaseAd = AdPlacementRequestObjectManager.getInstance().getAdPlacementObject(mPlacementId);
            if (bBaseAd != null) {
                // The placement is read back from the request cache by id; a cache miss gives
                // null.
                AdPlacement adPlacement = AdPlacementRequestManager.getInstance(bBaseAd.getApplicationContext()).getAdPlacementInCache(String.valueOf(bBaseAd.mPlacementId));
                if (adPlacement != null) {
                    try {
                        // Errors from dedupe or sort are swallowed, so the placement is still
                        // assigned even if it could only be partly processed.
                        bBaseAd.verifyAdPlacement(adPlacement);
                        bBaseAd.sortAdPlacement(adPlacement);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                // Assigned even when null, which overwrites any placement set earlier.
                bBaseAd.mAdPlacement = adPlacement;
                // A loader is only built when none exists yet, so a loader made by an earlier
                // setAdPlacement is kept.
                if (adPlacement != null && bBaseAd.mAdLoadManager == null) {
                    bBaseAd.mAdLoadManager = bBaseAd.getAdLoadManager(bBaseAd.getApplicationContext(), bBaseAd.mPlacementId, bBaseAd.mScene);
                }
                LogUtil.iP(String.valueOf(bBaseAd.mPlacementId), TAG, () -> "update mAdPlacement:" + bBaseAd.mAdPlacement);
            }
        }
    }

    /**
     * Removing the old observer first means repeated setAdPlacement calls leave at most one
     * observer registered for this object.
     */
    private void addObserver() {
        AdPlacementRequestManager adPlacementRequestManager = AdPlacementRequestManager.getInstance(getApplicationContext());
        if (mPlacementObserver != null) {
            adPlacementRequestManager.deleteObserver(mPlacementObserver);
            mPlacementObserver = null;
        }
        AdPlacementRequestObjectManager.getInstance().addAdPlacementObject(mPlacementId, this);
        // Once the request manager already has a result, no observer is added and
        // mPlacementObserver stays null.
        if (adPlacementRequestManager.isHasReturnResult()) {
            return;
        }
        mPlacementObserver = new MyRunnable(this);
        adPlacementRequestManager.addObserver(mPlacementObserver);
    }

    @Keep
    public BAdInfo getAvailableBAdInfo() {
        // Returns null until a loader exists, that is before any usable placement has been set.
        if (mAdLoadManager != null) {
            return mAdLoadManager.getAvailableBAdInfo();
        }
        return null;
    }

    @Nullable
    public String getLastFailAppStatReason() {
        return mFailAppStatReason;
    }

    protected abstract T getAdLoadManager(Context context, String placementId, String scene);

    /**
     * set广告配置
     *
     * @param adPlacement 广告配置
     */
    @Deprecated
    @Keep
    public void setAdPlacement(AdPlacement adPlacement) {
        // A null placement leaves the id, placement and loader as they were; only the observer
        // registration below still runs.
        if (adPlacement != null) {
            try {
                this.verifyAdPlacement(adPlacement);
                this.sortAdPlacement(adPlacement);
                // This flag is inside the try, so it keeps its previous value when dedupe or sort
                // throws.
                this.setGroMoreAdRequest(adPlacement.isExistGroMoreAd());
            } catch (Exception adPlacementVerifyError) {
                adPlacementVerifyError.printStackTrace();
            }
            mAdPlacement = adPlacement;
            mPlacementId = adPlacement.getPlacementId();
            // A new loader is built on each call, using whatever mScene holds at this point, so a
            // scene set later does not reach a loader already built.
            mAdLoadManager = getAdLoadManager(getApplicationContext(), mPlacementId, mScene);
            LogUtil.iP(mPlacementId + "", TAG, () -> "setAdPlacementId mAdLoadManager:" + mAdLoadManager);
        }
        addObserver();
    }

    @Keep
    public void setAdPlacementId(int placementId) {
        final AdPlacement adPlacementInCache = AdPlacementRequestManager.getInstance(getApplicationContext()).getAdPlacementInCache(String.valueOf(placementId));
        LogUtil.iP(placementId + "", TAG, () -> "setAdPlacementId adPlacement:" + adPlacementInCache + "," + BBaseAd.this);
        // The id is set before setAdPlacement so that, on a cache miss (null placement),
        // addObserver still registers this object under the right id.
        mPlacementId = String.valueOf(placementId);
        setAdPlacement(adPlacementInCache);
    }

    @Keep
    public void setParam(K adParam) {
        LogUtil.iP(mPlacementId, TAG, () -> "setParam:" + BBaseAd.this);
        this.mParam = adParam;
        // A null param clears mParam but keeps the previous scene, and the manager is still told
        // about the null param.
        if (adParam != null) {
            //进行adParam此type广告的配置使用变量的修改
            mScene = adParam.getScene();
        }
        AdPlacementManager.getInstance().updateAdParam(mPlacementId, mScene, adParam);
    }

    protected void setShowHasCallback(boolean showHasCallback) {
        this.mShowHasCallback = showHasCallback;
    }

    /**
     * 关闭广告
     */
    public void close(Context context) {
        LogUtil.iP(mPlacementId, TAG, () -> "close," + BBaseAd.this);
        // Only the showing flag is reset here; the loader, observer and context stay in place,
        // unlike destroy.
        mShowing = false;
    }

    /**
     * 得到application context
     *
     * @return app context
     */
    public Context getApplicationContext() {
        return BBAdPlatform.getInstance().getContext();
    }

    public void load(Context context) {
        setContext(context);
        // false marks this as a plain load rather than a load started by a show call.
        realLoad(false);
    }

    public abstract void realLoad(boolean isShowCall);

    protected AdTrackInfo getAdTrackInfo(BAdInfo bAdInfo) {
        AdCacheBean adCacheBean = null;
        // Returns null when the info or its unit is missing, when no cache bean is found for the
        // unit, or when the bean lacks a helper or tracking info.
        if (bAdInfo != null && bAdInfo.getAdUnit() != null) {
            adCacheBean = getAdCacheBeanForTrack(bAdInfo.getAdUnit().unitId, bAdInfo.getAdUnit().getHybridType(), bAdInfo.getAdNativeBean());
        }
        if (adCacheBean == null || adCacheBean.getBaseHelper() == null || adCacheBean.getBaseHelper().getTrackingInfo() == null) {
            return null;
        }
        return adCacheBean.getBaseHelper().getTrackingInfo();
    }

    //展示广告出现的错误跟踪
    protected void failToAppStatReason(AdError adError) {
        // Maps the error code to a show-fail reason; for example noAvailableAd becomes LIMITED,
        // noADError becomes NOT_FILLED, and any code not listed becomes OTHER_CALLER_FAULT.
        switch (adError.getCode()) {
            case ErrorCode.noADError:
                mFailAppStatReason = StatConst.ShowFailReason.NOT_FILLED.toString();
                break;
            case ErrorCode.outOfCapError:
            case ErrorCode.inPacingError:
            case ErrorCode.noAvailableAd:
                mFailAppStatReason = StatConst.ShowFailReason.LIMITED.toString();
                break;
            default:
                mFailAppStatReason = StatConst.ShowFailReason.OTHER_CALLER_FAULT.toString();
                break;
        }
    }

    //ad展示后的统计处理，延迟放在子线程执行
    protected void handleAfterShow(final AdTrackInfo adTrackInfo, final AdPlacement.AdUnit adUnit, BAdInfo bAdInfo, final MaterialInfoBean materialInfoBean) {
        // The material id is 0 when any link in the info, native bean, content chain is null or
        // when the content's id is already 0.
        final int finalMaterialID = bAdInfo != null && bAdInfo.getAdNativeBean() != null && bAdInfo.getAdNativeBean().getContent() != null && bAdInfo.getAdNativeBean().getContent().getMaterialId() != 0 ? bAdInfo.getAdNativeBean().getContent().getMaterialId() : 0;
        LogUtil.iP(mPlacementId, () -> "handleAfterShow finalMaterialID ：" + finalMaterialID);
        //此时addClickable不用在Runable中，否则点击时候如果添加未完成，点击会没加载到对应UnitId的flag，会默认为没有点击item
        if (adTrackInfo != null) {
            AdStatManager.getInstance().addClickableItemsImmediatelyOnShow(adTrackInfo);
        }
        // Everything else waits 2000 ms on a worker thread, in this order: clear the unit's
        // show-fail record, fill tracking fields, add unit-level data, then add the show track
        // entry. A null track info makes the task do nothing.
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                if (adTrackInfo != null) {
                    AdFailManager.getInstance(getApplicationContext()).resetSourceShowFail(adTrackInfo.getPlacementId(), adTrackInfo.getAdUnitId());
                    TrackingInfoUtil.fillTrackingInfoInHandleAfterAdSourceShow(getApplicationContext(), adTrackInfo, finalMaterialID);
                    //补充item层相关属性
                    TrackingInfoUtil.setSourceDataWhenShow(adTrackInfo, adUnit);
                    AdTrackManager.getInstance(getApplicationContext()).addAdTrackInfo(Const.TrackType.AD_SHOW_TYPE, adTrackInfo, materialInfoBean);
                }
            }
        }, 2000L);
    }

    //ad没有显示成功，针对fail类型回调
    protected void handleAfterShowFail(final AdTrackInfo adTrackInfo, BAdInfo bAdInfo) {
        final int finalMaterialID = bAdInfo != null && bAdInfo.getAdNativeBean() != null && bAdInfo.getAdNativeBean().getContent() != null && bAdInfo.getAdNativeBean().getContent().getMaterialId() != 0 ? bAdInfo.getAdNativeBean().getContent().getMaterialId() : 0;
        // Posted without a delay, unlike the success path: record a show failure for the unit,
        // fill tracking fields, then add an error track entry.
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                if (adTrackInfo != null) {
                    AdFailManager.getInstance(getApplicationContext()).saveForSourceShowFail(adTrackInfo.getFormat(), adTrackInfo.getPlacementId(), adTrackInfo.getAdUnitId());
                    TrackingInfoUtil.fillTrackingInfoInHandleAfterAdSourceShow(getApplicationContext(), adTrackInfo, finalMaterialID);
                    AdTrackManager.getInstance(getApplicationContext()).addAdTrackInfoForError(Const.TrackType.AD_SHOW_FAIL_TYPE, adTrackInfo);
                }
            }
        });

    }

    /**
     * Checks run in order: activity, loaded state, then memory limit. The first failure sends one
     * onFail to the listener (if any) and returns false, so later checks are skipped.
     */
    protected boolean checkMeetShowLimit(Activity activity, BBaseListener listener) {
        if (!checkActivityValid(activity, listener)) {
            return false;
        }
        // Passes true so the loader knows the check comes from a show call.
        if (!isLoaded(true)) {
            if (listener != null) {
                AdError error = ErrorCode.getErrorCode(ErrorCode.noAvailableAd);
                error.setRenderError(true);
                listener.onFail(error);
            }
            LogUtil.eP(mPlacementId, () -> "isLoaded is false");
            return false;
        } else if (beforeShowMemoryLimit(activity)) {
            if (listener != null) {
                AdError error = ErrorCode.getErrorCode(ErrorCode.memoryLimitInShow);
                error.setMemoryLimitError(true);
                listener.onFail(error);
            }
            return false;
        }
        return true;
    }

    protected boolean checkMeetShowLimit(Activity activity, ViewGroup container, BBaseListener listener) {
        // Native data is passed as null, so a null container always fails here, since only WEMEDIA
        // native data lets a null container through.
        return checkMeetShowLimit(activity, container, null, listener);
    }

    private boolean isLoaded(boolean isShowCall) {
        boolean isLoaded = false;
        if (mAdLoadManager != null) {
            isLoaded = mAdLoadManager.isLoaded(isShowCall);
        }
        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "is_loaded", "isLoaded:" + isLoaded + ",isShowCall:" + isShowCall, this);
        return isLoaded;
    }

    protected boolean checkMeetShowLimit(Activity activity, ViewGroup container, AdNativeBean nativeData, BBaseListener listener) {
        if (!checkActivityValid(activity, listener)) {
            return false;
        }
        // The container check runs only when the container is null; a non-null container is never
        // inspected.
        if (container == null && !checkContainerValid(nativeData, listener)) {
            return false;
        }
        if (!isLoaded(true)) {
            if (listener != null) {
                AdError error = ErrorCode.getErrorCode(ErrorCode.noAvailableAd);
                error.setRenderError(true);
                listener.onFail(error);
            }
            LogUtil.eP(mPlacementId, () -> "isLoaded is false");
            return false;
        } else if (beforeShowMemoryLimit(activity)) {
            if (listener != null) {
                AdError error = ErrorCode.getErrorCode(ErrorCode.memoryLimitInShow);
                error.setMemoryLimitError(true);
                listener.onFail(error);
            }
            return false;
        }
        return true;
    }

    /**
     * Null and destroyed activities give different error codes; the destroyed case adds the
     * activity's local class name to the error.
     */
    private boolean checkActivityValid(Activity activity, BBaseListener listener) {
        if (activity == null) {
            if (listener != null) {
                AdError error = ErrorCode.getErrorCode(ErrorCode.activityIsNullInShow);
                error.setRenderError(true);
                listener.onFail(error);
            }
            LogUtil.eP(mPlacementId, () -> "activity is null");
            return false;
        }
        if (activity.isDestroyed()) {
            if (listener != null) {
                AdError error = ErrorCode.getErrorCode(ErrorCode.activityIsDestroyedInShow, activity.getLocalClassName());
                error.setRenderError(true);
                listener.onFail(error);
            }
            LogUtil.eP(mPlacementId, () -> "activity is destroyed");
            return false;
        }
        return true;
    }

    private boolean checkContainerValid(AdNativeBean nativeData, BBaseListener listener) {
        //自有广告允许container为空
        if (nativeData != null && nativeData.getAdProviderType() == AdProviderType.WEMEDIA) {
            LogUtil.iP(mPlacementId, () -> "maybe isBaseNativeViewMode=false, container=null");
        } else {
            if (listener != null) {
                AdError error = ErrorCode.getErrorCode(ErrorCode.containerIsNullInShow);
                error.setRenderError(true);
                listener.onFail(error);
            }
            LogUtil.eP(mPlacementId, () -> "container is null");
            return false;
        }
        return true;
    }

    public void setContext(Context context) {
        //setContext会多次调用，所以要释放之前的软引用
        releaseContextSoftReference();
        // A null context falls back to the application context, so after this call the reference
        // is never null.
        if (context != null) {
            mContextSoftReference = new SoftReference<>(context);
        } else {
            mContextSoftReference = new SoftReference<>(getApplicationContext());
        }
    }

    public void releaseContextSoftReference() {
        if (mContextSoftReference != null) {
            mContextSoftReference.clear();
            mContextSoftReference = null;
        }
    }

    protected void cleanAppStatFailReason() {
        mFailAppStatReason = null;
    }

    /**
     * The result is only logged here; callers decide what a true result means.
     */
    protected boolean beforeShowMemoryLimit(Context appContext) {
        boolean isLimit = AdMemoryLimitManager.getInstance().beforeShowLimitForMemory(appContext, mPlacementId);
        LogUtil.i(mPlacementId, () ->  "beforeShowMemoryLimit = " + isLimit);
        return isLimit;
    }

    public void pause(Activity activity) {
        LogUtil.iP(mPlacementId, TAG, () -> "pause," + BBaseAd.this);
        if (mAdLoadManager != null) {
            mAdLoadManager.pause(activity);
        }
    }

    public void resume(Activity activity) {
        LogUtil.iP(mPlacementId, TAG, () -> "resume," + BBaseAd.this);
        if (mAdLoadManager != null) {
            mAdLoadManager.resume(activity);
        }
    }

    /**
     * Tears down the loader, drops the placement observer, resets the showing flag and releases
     * the context reference; the observer is looked up through the passed context.
     */
    public void destroy(Context context) {
        LogUtil.iP(mPlacementId, TAG, () -> "destroy," + BBaseAd.this);
        if (mAdLoadManager != null) {
            LogUtil.iP(mPlacementId, TAG, () -> "destroy mAdLoadManager:" + mAdLoadManager);
            mAdLoadManager.destroy(context);
        }
        if (mPlacementObserver != null) {
            AdPlacementRequestManager adPlacementRequestManager = AdPlacementRequestManager.getInstance(context);
            adPlacementRequestManager.deleteObserver(mPlacementObserver);
            mPlacementObserver = null;
        }
        mShowing = false;
        releaseContextSoftReference();
    }

    public void clearCache() {
        LogUtil.iP(mPlacementId, TAG, () -> "clearCache," + BBaseAd.this);
        if (mAdLoadManager != null) {
            mAdLoadManager.clearCache();
        }
    }

    //展示回调只执行一次
    protected void runShowWhenHasNotCallback(Runnable runnable) {
        if (!mShowHasCallback) {
            mShowHasCallback = true;
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    //在主线程执行，不在主线程时切换到主线程并返回false
    protected boolean swichToMainThread(RunnableForBoolean runnable) {
        // On the main thread the runnable's own result is returned.
        if (ThreadHelper.isMainThread()) {
            return runnable.run();
        } else {
            LogUtil.eP(mPlacementId, TAG, () -> "show not in mainThread，result is not precise");
            // Off the main thread the runnable is posted to the UI thread, its result is thrown
            // away, and this method returns false right away.
            ThreadHelper.postUiThread(new Runnable() {
                @Override
                public void run() {
                    runnable.run();
                }
            });
        }
        return false;
    }

    /**
     * AdUnit去重
     *
     * @param adPlacement 广告配置
     */
    protected void verifyAdPlacement(AdPlacement adPlacement) {
        // The list is changed in place; a null list is left alone.
        final List<AdPlacement.AdUnit> adUnitList = adPlacement.getAdUnitList();
        if (adUnitList == null) {
            return;
        }
        // LinkedHashSet keeps the first of any equal units in their original order, for example
        // [A, B, A] becomes [A, B]; equality comes from AdUnit's own equals and hashCode.
        LinkedHashSet<AdPlacement.AdUnit> set = new LinkedHashSet<>(adUnitList);
        adUnitList.clear();
        adUnitList.addAll(set);
    }

    /**
     * Defaults to true until setAdPlacement sets it from the placement.
     */
    private boolean isGroMoreAdRequest = true;

    public void setGroMoreAdRequest(boolean groMoreAdRequest) {
        isGroMoreAdRequest = groMoreAdRequest;
    }

    public boolean isGroMoreAdRequest() {
        return isGroMoreAdRequest;
    }

    public void setScene(String mScene) {
        this.mScene = mScene;
    }

    public K getmParam() {
        return mParam;
    }

    /**
     * AdUnit排序（排序规则：bidding优先，同类按price大到小）
     *
     * @param adPlacement 广告配置
     */
    protected void sortAdPlacement(AdPlacement adPlacement) {
        final List<AdPlacement.AdUnit> adUnitList = adPlacement.getAdUnitList();
        if (adUnitList == null) {
            return;
        }
        // The sort runs on a copy and the sorted result is written back into the placement's own
        // list.
        ArrayList<AdPlacement.AdUnit> adUnitArrayList = new ArrayList<>(adUnitList);
        Collections.sort(adUnitArrayList, new Comparator<AdPlacement.AdUnit>() {
            @Override
            public int compare(AdPlacement.AdUnit o1, AdPlacement.AdUnit o2) {
                // A null unit compares equal to anything, so it keeps its relative position under
                // the stable sort.
                if (o1 == null || o2 == null) {
                    return 0;
                }
                float bidding1;
                if (o1.getBiddingType() == AdPlacement.AdUnit.BIDDING_TYPE_BIDDING && o2.getBiddingType() == AdPlacement.AdUnit.BIDDING_TYPE_BIDDING) {
                    //都是bidding，则按价格从高到低
                    bidding1 = o2.getPrice() * 1000 - o1.getPrice() * 1000;
                } else if (o1.getBiddingType() == AdPlacement.AdUnit.BIDDING_TYPE_BIDDING) {
                    //一个bidding，一个非bidding，bidding优先
                    return -1;
                } else if (o2.getBiddingType() == AdPlacement.AdUnit.BIDDING_TYPE_BIDDING) {
                    return 1;
                } else {
                    //都非bidding，则按价格从高到低
                    bidding1 = o2.getPrice() * 1000 - o1.getPrice() * 1000;
                }
                // The price gap is scaled by 1000 and cut to an int; for example o1 at 1.2 and o2
                // at 1.5 give 300, which puts o2 first, while gaps under 0.001 become 0 and keep
                // the input order.
                return (int) (bidding1);
            }
        });
        adUnitList.clear();
        adUnitList.addAll(adUnitArrayList);
    }

    private AdCacheBean getAdCacheBeanForTrack(String adunitId, int hybridType, AdNativeBean nativeBean) {
        // Looked up by this object's placement id and scene together with the unit id, hybrid type
        // and native bean.
        AdCacheBean adCacheBean = AdCacheManager.getInstance().getTrackingInfoAndRemove(mPlacementId, mScene, adunitId, hybridType, nativeBean);
        return adCacheBean;
    }

    @Override
    public BBaseAd clone() {
        BBaseAd baseAd;
        try {
            // Object.clone makes a shallow copy, so the clone shares the loader, placement, param
            // and context reference with this object.
            baseAd = (BBaseAd) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
        return baseAd;
    }

    @Keep
    public boolean isWeMediaSuccessAndOtherFail() {
        // Returns false in this base class.
        return false;
    }

    @Keep
    public boolean isLoading() {
        boolean isLoading = false;
        if (mAdLoadManager != null) {
            isLoading = mAdLoadManager.isLoading();
        }
        // Each query is also logged with the placement's format name.
        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "is_loading", String.valueOf(isLoading), this);
        return isLoading;
    }

    @Keep
    public boolean isLoaded() {
        // false marks this as a caller query rather than a show-time check, unlike the call made
        // in checkMeetShowLimit.
        return isLoaded(false);
    }

    @Keep
    public boolean isShowing() {
        boolean isShowing = mShowing;
        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "is_showing", String.valueOf(isShowing), this);
        return isShowing;
    }

    /**
     * Lets swichToMainThread return a result when the work runs at once on the main thread.
     */
    public interface RunnableForBoolean {
        boolean run();
    }

}
