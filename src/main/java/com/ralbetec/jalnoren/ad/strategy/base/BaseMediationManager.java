/*
 * Runs one ad load request for a placement as two flows at once: a bidding flow over head-bidding
 * units and a tiered waterfall that moves units from a waiting list into a requesting list one
 * hierarchy level at a time. Each unit is loaded through a provider helper; successes are put into
 * AdCacheManager, and failures and timeouts are written to the tracking and fail managers. When
 * both isFinishAllBidding and isFinishAllWaterFall are set, compareAndCallBackResult ranks the
 * cached entries once, reports win and loss results, and delivers one load or fail callback, kept
 * single by mHasReturnResult. Subclasses supply the format-specific load, show, close and destroy;
 * init starts both flows, and show, close and isLoaded then read the compared winner or the cache.
 */
package com.ralbetec.jalnoren.ad.strategy.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.AdProviderLoader;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdStatBean;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.bean.AdCacheBean;
import com.ralbetec.jalnoren.ad.strategy.c2s.C2SHeadBiddingHandler;
import com.ralbetec.jalnoren.ad.strategy.c2s.HeadBiddingRequest;
import com.ralbetec.jalnoren.ad.strategy.c2s.IBiddingRequestCallback;
import com.ralbetec.jalnoren.ad.strategy.common.Const;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;
import com.ralbetec.jalnoren.ad.strategy.common.LoadParams;
import com.ralbetec.jalnoren.ad.strategy.manager.AdCacheManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdEventManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdTrackManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdFailManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdLimitManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdSourceRequestFailManager;
import com.ralbetec.jalnoren.ad.strategy.util.CommonSDKUtil;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * T is the parameter type that subclasses load and show, and typeParameterClass keeps its runtime
 * class. State here is changed from worker tasks, postUiThread tasks and delayed handler timers.
 * Changes to the pools and result flags therefore go through the instance monitor, atomics or
 * volatile fields wherever the code shows them.
 */
public abstract class BaseMediationManager<T extends AdParam.Base> {
    protected static final String TAG = "SDK";
    protected static final String TAG_COMPARE = "Compare";
    protected static final String TAG_BIDDING = "Bidding";
    protected Context mApplicationContext;
    protected WeakReference<Context> mActivityRef;
    protected String mScene;
    public String mPlacementId;
    /**
     * Set by the first startAdRequest only (the check there is <= 0). onLoadedCallbackToDeveloper
     * uses it as the base for the fill time it reports.
     */
    protected  long mStartLoadTime;
    protected AdPlacement mAdPlacement;
    protected  String mRequestId;
    protected  String mAdUnitString;
    @Deprecated
    protected  boolean mIsRefresh;
    protected  boolean mIsModePrice;
    protected  boolean mPreload;
    /**
     * Index of the next waterfall tier. addNextHierarchyAdUnitToPool increments it before posting
     * the batch task, so the batch, its tier timer and the tracking info built in startAdRequest
     * all see the incremented value.
     */
    protected int mCurrentHierarchyLevel = 0;
    /**
     * Keyed by AdUnit.getKeyForLoad(). It holds the param each unit was requested with. All
     * bidding and waterfall result reporting looks params up here, so a unit with no entry is only
     * logged as "param is null" and is not reported.
     */
    protected Map<String, AdParam.Base> mLoadAdParamMap = new HashMap<>();
    /**
     * Holds every param passed to saveLoadParam, whether from loadAd or a cache reuse.
     * destroy(Context) walks it to call destroy(context, param) for each one. It is copy-on-write,
     * so destroy can iterate while a load still appends.
     */
    protected CopyOnWriteArrayList<AdParam.Base> mLoadParamList= new CopyOnWriteArrayList<>();
    /**
     * After notifyCancelReturnResult sets this, load and fail results are still tracked and
     * settled. onDevelopLoaded and onDevelopLoadFail are then no longer called.
     */
    boolean hasCancelReturnResult = false;
    final Class<T> typeParameterClass;


    /**
     * A null context throws before any state is set. Only a weak reference to the passed context
     * is kept; the application context is kept for the tracking and manager singletons.
     */
    public BaseMediationManager(Class<T> clazz, Context context) {
        this.typeParameterClass = clazz;

        if (context == null) {
            throw new IllegalArgumentException("Context is null, page may be destroyed. Cannot create MediationManager.");
        }
        mActivityRef = new WeakReference<>(context);
        mApplicationContext = context.getApplicationContext();
        // The pool lists are wrapped as synchronized lists. Worker batch tasks, handler timers and
        // provider callbacks all add to and remove from them.
        mRequestWaitingList = Collections.synchronizedList(new ArrayList<>());
        mRequestingList = Collections.synchronizedList(new ArrayList<>());
        mAdUnitLoadTimeMap = new HashMap<>();
        mAdUnitOverTimeRunnableMap = new HashMap<>();
        mHierarchyOverTimeRunnableMap = new HashMap<>();
        mAdUnitReturnStatus = new ConcurrentHashMap<>();
        // Starts as the no-ad error. Later failures overwrite it with copy(), and
        // onErrorCallbackToDeveloper reports whatever it holds at that moment.
        mLoadError = ErrorCode.getErrorCode(ErrorCode.noADError);

        mBiddingAllList = null;
        mShowParam = null;
        if (mLoadParams != null) {
            mLoadParams.release();
            mLoadParams = null;
        }
    }

    /**
     * Holds waterfall units not yet started, in placement order; batches are taken from its head.
     * mRequestingList holds units in flight. A unit leaves mRequestingList on load, error or its
     * own timeout, and an empty requesting list is what starts the next tier.
     */
    protected List<AdPlacement.AdUnit> mRequestWaitingList;
    protected List<AdPlacement.AdUnit> mRequestingList;
    /**
     * Request start time per unitId. onAdLoaded subtracts it from the current time to get the
     * unit's fill time.
     */
    protected HashMap<String, Long> mAdUnitLoadTimeMap;
    /**
     * Per-unit timeout runnables keyed by unitId. When a result arrives and no entry is present,
     * the unit either timed out (the runnable removed itself) or had no timeout configured.
     * onAdLoaded and onAdError then mark the load status as 1.
     */
    protected HashMap<String, Runnable> mAdUnitOverTimeRunnableMap;
    /**
     * Tier timeout runnables keyed by hierarchy level. They are cancelled when a unit of that tier
     * loads, when the next tier starts, and when the waterfall ends.
     */
    protected HashMap<Integer, Runnable> mHierarchyOverTimeRunnableMap;
    protected Map<String, RequestStatus> mAdUnitReturnStatus;
    /**
     * Per-unit settle record. isReturnResult means the unit has loaded, failed or been marked
     * failed by setStatusToFail; later callbacks for it then take the late path. useCache is fixed
     * at creation, because recordAdUnitReturnStatus never updates it on an existing entry.
     */
    class RequestStatus {
        AdTrackInfo mAdTrackInfo;
        boolean isReturnResult;

        boolean loadSuccess;
        boolean useCache;

        RequestStatus(AdTrackInfo mAdTrackInfo, boolean isReturnResult, boolean loadSuccess) {
            this.mAdTrackInfo = mAdTrackInfo;
            this.isReturnResult = isReturnResult;
            this.loadSuccess = loadSuccess;
        }

        public RequestStatus(AdTrackInfo mAdTrackInfo, boolean isReturnResult, boolean loadSuccess, boolean useCache) {
            this.mAdTrackInfo = mAdTrackInfo;
            this.isReturnResult = isReturnResult;
            this.loadSuccess = loadSuccess;
            this.useCache = useCache;
        }
    }
    protected AdError mLoadError;
    /**
     * Winner stored by compareAndCallBackResult. show and getParamFromCache use it instead of a
     * fresh cache lookup. init, a completed show and destroy set it back to null.
     */
    private Pair<T, AdCacheBean> needShowAdInfoPair = null;

    /**
     * The full bidding list given to startToRequestHBAd. finishAllBiddingProcess uses it to find
     * units that returned nothing, cleanBiddingCache uses it to clear their cache entries, and
     * onAdError uses it to decide whether a helper-less failure belongs to bidding.
     */
    private List<AdPlacement.AdUnit> mBiddingAllList;
    private T mShowParam;
    private LoadParams mLoadParams;

    /**
     * Track info per bidding unit, stored by biddingResultCheck. sendBiddingSuccessResult and
     * sendBiddingLossResult later set the win, second price or loss reason on it before it is
     * reported.
     */
    private final Map<AdPlacement.AdUnit, AdTrackInfo> mBiddingAdTrackInfoMap = new ConcurrentHashMap<>();
    public volatile boolean isStartClearBiddingCache = false;
    /**
     * Both flags start true, so a flow with no units counts as finished. init sets a flag to false
     * only when that flow's list is non-empty.
     */
    private AtomicBoolean isFinishAllBidding = new AtomicBoolean(true);
    private AtomicBoolean isFinishAllWaterFall = new AtomicBoolean(true);

    /**
     * One-shot gate. Both flows' completion paths call compareAndCallBackResult, but its body runs
     * at most once per manager.
     */
    private AtomicBoolean comparePriceControl = new AtomicBoolean(false);

    /**
     * Bidding units that returned an ad or a price (success) or failed. Their combined size is
     * compared with mHBSize to end the bidding flow early.
     */
    private List<AdPlacement.AdUnit> mHBSuccessList = new ArrayList<>();
    private List<AdPlacement.AdUnit> mHBFailedList = new ArrayList<>();

    /**
     * Results that arrive after bidding has finished, for example after the wait timeout, are
     * dropped. Once the counts reach mHBSize, bidding ends without a timeout. Example: mHBSize 3,
     * two successes and one failure gives 2 + 1 >= 3, so finishAllBiddingProcess(false) runs.
     */
    private void addHBListCallback(AdPlacement.AdUnit adUnit, boolean isSuccess) {
        if (isFinishAllBidding.get()) {
            return;
        }
        if(isSuccess) {
            mHBSuccessList.add(adUnit);
        } else {
            mHBFailedList.add(adUnit);
        }

        if(mHBSuccessList.size() + mHBFailedList.size() >= mHBSize) {
            finishAllBiddingProcess(false);
        }
    }

    /**
     * init overwrites this default with 10000 before bidding starts. startToRequestHBAd uses it as
     * the delay after which bidding is closed as timed out.
     */
    protected int mHBWaitingToRequestTime = 3000;
    protected com.ralbetec.jalnoren.ad.strategy.common.LoadListener mCallbackListener;
    /**
     * Set at the start of either developer callback path, and by destroy. Every later success or
     * failure delivery checks it, so the developer gets at most one result.
     */
    protected volatile boolean mHasReturnResult = false;
    protected volatile boolean mHasTotalTimeout = false;
    private int mHBSize;
    private IBiddingRequestCallback mBiddingCallback;
    /**
     * True while a C2S winner, which so far has only a price, is loaded for real through
     * addC2sBiddingToWaterFall. While it is set, onAdLoaded and onAdError skip bidding accounting,
     * and that unit's result goes straight to a developer callback.
     */
    private boolean startC2SSecondaryRequest = false;
    protected List<Integer> mHierarchyLimitList = new ArrayList<>();

    /**
     * Needs a helper with tracking info and returns silently otherwise. It records the show with
     * AdLimitManager for format, placement and unit, fills the after-show fields and adds a
     * waterfall show event.
     */
    private void addLimitAfterShow(Context context, AdCacheBean needShowAdInfo) {
        if (needShowAdInfo == null) {
            return;
        }
        if (needShowAdInfo.getBaseHelper() == null) {
            return;
        }
        if (needShowAdInfo.getBaseHelper().getTrackingInfo() == null) {
            return;
        }
        AdTrackInfo info = needShowAdInfo.getBaseHelper().getTrackingInfo();
        AdLimitManager.getInstance(context).saveForShow(info.getFormat(), info.getPlacementId(), info.getAdUnitId());
        TrackingInfoUtil.fillTrackingInfoInHandleAfterShow(mApplicationContext, info);
        AdTrackManager.getInstance(context).addAdTrackInfo(Const.TrackType.AD_WATERFALL_REQUEST_SHOW_TYPE, info);
    }

    /**
     * Stops, and cancels all tier timers, once the total timeout fired or the waterfall finished.
     * Otherwise it cancels the current tier's timer, advances the level and picks the batch size.
     * In price mode with a level above 0 that has an entry, the size is mHierarchyLimitList at
     * that level; otherwise it is adUnitSize. Example: list [2,3,1], level 1 takes 3; level 0 or
     * level 3 takes adUnitSize.
     */
    private synchronized void addNextHierarchyAdUnitToPool(int adUnitSize, long overTime, boolean isFirst) {
        if (mHasTotalTimeout) {
            releaseHierarchyOverTimeRunnableMap();
            return;
        }
        if (isFinishAllWaterFall.get()) {
            releaseHierarchyOverTimeRunnableMap();
            return;
        }
        removeHierarchyOverTimeRunnable(mCurrentHierarchyLevel);
        int thisHierarchyLevel = mCurrentHierarchyLevel;
        mCurrentHierarchyLevel++;
        int adSizeForThisHierarchyLevel = mIsModePrice && mHierarchyLimitList.size() > thisHierarchyLevel && thisHierarchyLevel > 0
                ? mHierarchyLimitList.get(thisHierarchyLevel) : adUnitSize;
        // Moves the next batch of ad units from the waiting pool to the requesting pool
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<AdPlacement.AdUnit> selectAdUnits = new ArrayList<>();
                    int hierarchyLevel;
                    synchronized (BaseMediationManager.this) {
                        // Checked again under the monitor because the task runs later on a worker
                        // thread, by which time a total timeout or waterfall end may have
                        // happened.
                        if (mHasTotalTimeout || isFinishAllWaterFall.get()) {
                            return;
                        }
                        hierarchyLevel = mCurrentHierarchyLevel;
                        // A zero or negative size becomes 1, so each tier still advances at least
                        // one unit. Example: 5 waiting with a size of 2 gives backupCount min(5,
                        // 2) = 2, removed from the head in order.
                        int sizeForThisLevel = adSizeForThisHierarchyLevel <= 0 ? 1 : adSizeForThisHierarchyLevel;
                        int backupCount = Math.min(mRequestWaitingList.size(), sizeForThisLevel);
                        for (int i = 0; i < backupCount; i++) {
                            AdPlacement.AdUnit adUnit = mRequestWaitingList.remove(0);
                            selectAdUnits.add(adUnit);
                        }
                        mRequestingList.addAll(selectAdUnits);
                    }
                    // An empty batch means the waiting list is exhausted. Only if nothing is in
                    // flight either does the waterfall end through the error path, which can still
                    // compare bidding results already in the cache.
                    if (selectAdUnits.isEmpty()) {
                        if (hasFinishAllRequest()) {
                            onWaterfallErrorCallback(false, false);
                        }
                        return;
                    }
                    // The tier timer is keyed by the level this batch read. If it fires before any
                    // unit of the tier loads, the next tier starts without waiting for the units
                    // still in flight.
                    Runnable hierarchyRunnable = hierarchyOvertimeLoad(hierarchyLevel, overTime, adUnitSize);
                    if (hierarchyRunnable != null) {
                        mHierarchyOverTimeRunnableMap.put(hierarchyLevel, hierarchyRunnable);
                    }
                    for (AdPlacement.AdUnit adUnit : selectAdUnits) {
                        startAdRequest(adUnit);
                    }
                } catch (Exception e) {
                    onErrorCallbackToDeveloper();
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Stores the unit's track info for later win or loss reporting, then hands the outcome to
     * mBiddingCallback. For AdBiddingRequestCallback that ends in addHBListCallback, which counts
     * it toward mHBSize.
     */
    private void biddingResultCheck(boolean success, AdPlacement.AdUnit adUnit, AdTrackInfo needShowAdInfo) {
        mBiddingAdTrackInfoMap.put(adUnit, needShowAdInfo);
        if(success) {
            if(mBiddingCallback != null) {
                mBiddingCallback.onSuccess(mRequestId, adUnit, null);
            }
        } else {
            if(mBiddingCallback != null) {
                mBiddingCallback.onFailed(mRequestId, adUnit);
            }
        }
    }

    /**
     * Force-removes, for this placement and scene, the cache entry of each bidding unit with a
     * non-empty unit id. It runs before bidding starts, when a bidding winner is below the floor
     * price, and after a show once bidding has finished.
     */
    private synchronized void cleanBiddingCache() {
        if (isStartClearBiddingCache) {
            return;
        }
        LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "cleanBiddingCache");
        if (mBiddingAllList == null || mBiddingAllList.isEmpty()) return;
        isStartClearBiddingCache = true;
        for (AdPlacement.AdUnit adUnit : mBiddingAllList) {
            if (adUnit == null || TextUtils.isEmpty(adUnit.getUnitId())) {
                continue;
            }
            AdCacheManager.getInstance().removeCacheForce(mPlacementId, mScene, adUnit.getUnitId(), adUnit.getHybridType());
        }
        isStartClearBiddingCache = false;
    }

    /**
     * Runs its body once; later calls only log. It snapshots the success and fail lists under the
     * monitor and notifies the bidding callback. Units that neither succeeded nor failed are
     * reported with the timeout loss reason, and failed units with the no-ad reason. Example: list
     * A, B, C with A successful, B failed, then the timeout: C gets a timeout loss, B a no-ad
     * loss, and A waits for the comparison.
     */
    private synchronized void finishAllBiddingProcess(boolean isTimeout) {
        if (!isFinishAllBidding.get()) {
            isFinishAllBidding.set(true);
            LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "finishAllBiddingProcess bidding流全部请求结束，timeout ：" + isTimeout);
            int successSize = mHBSuccessList.size();
            int failSize = mHBFailedList.size();
            if (successSize > 0 || failSize > 0) {
                List<AdPlacement.AdUnit> successObjectList = new ArrayList<>();
                List<AdPlacement.AdUnit> failObjectList = new ArrayList<>();
                synchronized (BaseMediationManager.this) {
                    if (successSize > 0) {
                        successObjectList.addAll(mHBSuccessList);
                    }
                    if (failSize > 0) {
                        failObjectList.addAll(mHBFailedList);
                    }
                }
                if (successObjectList.size() > 0) {
                    if (LogUtil.isDebug()) {
                        int c2sSuccessSize = 0;
                        for (AdPlacement.AdUnit adUnit : successObjectList) {
                            if (adUnit != null && adUnit.isC2sBidingType()) {
                                c2sSuccessSize += 1;
                            }
                        }

                        int finalC2sSuccessSize = c2sSuccessSize;
                        LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "finishAllBiddingProcess_successObjectList ：" + successObjectList.size()
                                + "_其中询价成功：" + finalC2sSuccessSize + ",failObjectList ：" +
                                failObjectList.size() + ",mHBSize :" + mHBSize + ",是否超时：" + isTimeout);
                    }

                    // Without a callback, the finished flag is cleared again, so a later call,
                    // such as the wait timeout, runs this block a second time.
                    if (mBiddingCallback != null) {
                        mBiddingCallback.onFinished(mRequestId, successObjectList);
                    } else {
                        isFinishAllBidding.set(false);
                    }
                } else {
                    if (mBiddingCallback != null) {
                        mBiddingCallback.onFinished(mRequestId, null);
                    }
                }
                // The loss list is the full bidding list minus successes and failures.
                // sendBiddingLossResult skips non-bidding units and units already reported, so C2S
                // units that later reach the comparison are not reported twice.
                List<AdPlacement.AdUnit> lossObjectList = new ArrayList<>();
                lossObjectList.addAll(mBiddingAllList);
                lossObjectList.removeAll(successObjectList);
                lossObjectList.removeAll(failObjectList);
                if (lossObjectList.size() > 0) {
                    for (AdPlacement.AdUnit adUnit : lossObjectList) {
                        if (adUnit == null) {
                            continue;
                        }
                        sendBiddingLossResult(adUnit, null, 0, AdStatBean.LossReasonInfo.LOSS_REASON_TIME_OUT);
                    }
                }
                if (failObjectList.size() > 0 && !failObjectList.isEmpty()) {
                    for (AdPlacement.AdUnit adUnit : failObjectList) {
                        if (adUnit == null) {
                            continue;
                        }
                        sendBiddingLossResult(adUnit, null, 0, AdStatBean.LossReasonInfo.LOSS_REASON_NO_AD);
                    }
                }
            } else {
                if (mBiddingCallback != null) {
                    mBiddingCallback.onFinished(mRequestId, null);
                }
            }
        } else {
            LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "finishAllBiddingProcess 只执行一次， 拦截。。。 ");
        }
    }

    /**
     * Needs a live context behind the weak reference. It records the request event, then calls the
     * subclass loadAd through postUiThread with a LoadListener bound to this helper. A Throwable
     * from loadAd becomes an adapter error for this unit. The reference is read again because a
     * weak reference can be cleared between the two reads.
     */
    private void handleLoadAd(BaseHelper helper, AdPlacement.AdUnit adUnit, AdParam.Base param, AdTrackInfo adTrackInfo) {
        if(mActivityRef == null || mActivityRef.get() == null){
            onAdError(helper, adUnit, ErrorCode.getErrorCode(ErrorCode.activityIsEmpryError), param);
            return;
        }
        AdTrackManager.getInstance(mApplicationContext).addAdTrackInfo(Const.TrackType.AD_REQUEST_TYPE, adTrackInfo);
        CommonSDKUtil.apiLog(adTrackInfo, "request", "start", "");
        Context ac = mActivityRef != null ? mActivityRef.get() : null;
        if(null == ac){
            onAdError(helper, adUnit, ErrorCode.getErrorCode(ErrorCode.activityIsEmpryError), param);
            return;
        }
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    BBAdPlatform.getInstance().getAdConfig().isAdFakeLoad();
                    loadAd(ac, param, new LoadListener(helper));
                } catch (Throwable throwable) {
                    onAdError(helper, adUnit, ErrorCode.getErrorCode(ErrorCode.adapterInnerError, "306", StackTraceUtil.getString(throwable)), param);
                }
            }
        });
    }

    /**
     * True when no waterfall unit is waiting or in flight. It ignores bidding units, which are
     * never added to these pools except through addC2sBiddingToWaterFall.
     */
    private synchronized boolean hasFinishAllRequest() {
        boolean flag = (mRequestWaitingList.size() == 0 && mRequestingList.size() == 0);
        LogUtil.iP(mPlacementId, TAG, () -> "hasFinishAllRequest:hierarchyLimit: " + (mAdPlacement != null ? mAdPlacement.getHierarchyLimit() : 0) + ",requestWaitingPool: " + mRequestWaitingList.size() + ",requestingPool: " + mRequestingList.size() + ",hasFinishAllRequest: " + flag);
        return flag;
    }

    /**
     * Returns null, so no tier timer is set, when overTime <= 0. When it fires with the flow still
     * open and no result returned, it clears the in-flight list and starts the next tier, but only
     * if the placement has no usable cached ad. The cleared units are not cancelled; their late
     * results still reach onAdLoaded or onAdError.
     */
    private Runnable hierarchyOvertimeLoad(Integer hierarchyLevel, long overTime, int adUnitSize) {
        if (overTime <= 0) {
            return null;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                synchronized (BaseMediationManager.this) {
                    if (mHasTotalTimeout) {
                        return;
                    }
                    if (isFinishAllWaterFall.get()) {
                        return;
                    }
                    removeHierarchyOverTimeRunnable(hierarchyLevel);
                    if (mHasReturnResult) {
                        return;
                    }
                    if (AdCacheManager.getInstance().getCacheFromPlacementId(mPlacementId, true, mScene) == null) {
                        LogUtil.iP(mPlacementId, TAG, () -> "addAdSourceToRequestingPool from hierarchyOvertimeLoad");
                        if (!mRequestingList.isEmpty()) {
                            mRequestingList.clear();
                        }
                        addNextHierarchyAdUnitToPool(adUnitSize, overTime, false);
                    } else {
                        LogUtil.iP(mPlacementId, TAG, () -> "addAdSourceToRequestingPool from hierarchyOvertimeLoad ，has cache, reject request next hierarchy ");
                    }
                }
            }
        };
        ThreadHelper.postWorkHandleThread(runnable, overTime);
        return runnable;
    }

    /**
     * True only when a status exists for the id and the unit has settled, whether by success,
     * failure or setStatusToFail.
     */
    private boolean isAdUnitReturnResult(String unionid){
        if (mAdUnitReturnStatus.containsKey(unionid)) {
            RequestStatus status = mAdUnitReturnStatus.get(unionid);
            if (status != null && status.isReturnResult) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when the settled status was a success. onAdLoaded uses this to tell a late success
     * after a failure from a repeated success.
     */
    private boolean isAdUnitReturnSuccessResult(String unionid){
        if (mAdUnitReturnStatus.containsKey(unionid)) {
            RequestStatus status = mAdUnitReturnStatus.get(unionid);
            if (status != null && status.loadSuccess) {
                return true;
            }
        }
        return false;
    }

    /**
     * Per-unit timeout; none is set when overTime <= 0. When it fires it removes its own map
     * entry, so a later result is marked as late. It also drops the unit from the in-flight list
     * and, if that list is now empty, starts the next tier. The unit's status stays unsettled, so
     * a late success is still cached and still goes through onWaterfallEndCallback.
     */
    private Runnable networkAdUnitOvertimeLoad(AdPlacement.AdUnit adUnit, long overTime) {
        if (overTime <= 0) {
            return null;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                synchronized (BaseMediationManager.this){
                    if (mHasTotalTimeout) {
                        return;
                    }
                    if (isFinishAllWaterFall.get()) {
                        return;
                    }
                    Runnable loadingAdSourceRunnable = mAdUnitOverTimeRunnableMap.get(adUnit.unitId);
                    if (loadingAdSourceRunnable != null) {
                        ThreadHelper.removeWorkHandleThread(loadingAdSourceRunnable);
                    }

                    mAdUnitOverTimeRunnableMap.remove(adUnit.unitId);
                    removeAdUnitFromPool(adUnit);

                    if (mRequestingList.isEmpty()) {
                        LogUtil.iP(mPlacementId, TAG, () -> "addAdSourceToRequestingPool from networkAdOvertimeLoad");
                        // Without a placement the next tier uses size 0 and a 2000 ms tier timer.
                        // addNextHierarchyAdUnitToPool turns size 0 into one unit.
                        addNextHierarchyAdUnitToPool(mAdPlacement != null ? mAdPlacement.getHierarchyLimit() : 0, mAdPlacement != null ? mAdPlacement.getHierarchyIntervalMs() : 2000, false);
                    }
                }

            }
        };
        ThreadHelper.postWorkHandleThread(runnable, overTime);
        return runnable;
    }

    /**
     * Entry point for LoadListener.onFail; the unit comes from the helper, so the helper must not
     * be null here.
     */
    private synchronized void onAdError(BaseHelper helper, AdError error) {
        onAdError(helper, helper.getAdUnit(), error, null);
    }

    /**
     * Treats a usable cache entry as an immediate load. The status is settled as success with
     * useCache true, the unit leaves the in-flight list, and the same end path as a network load
     * follows.
     */
    private void onCacheAdLoaded(AdParam.Base param, AdPlacement.AdUnit unit, AdTrackInfo info, List<AdNativeBean> adList, int currentHierarchyLevel) {
        recordAdUnitReturnStatus(unit.unitId, info, true, true, true);
        removeAdUnitFromPool(unit);
        LogUtil.iP(mPlacementId, TAG, () -> "onCacheAdLoaded: adProviderType:" + unit.getAdProviderType() + ",unitId:" + unit.getUnitId() + ",adList:" + (adList != null ? adList.size() : ""));

        onWaterfallEndCallback(param, unit, adList, true, currentHierarchyLevel);
    }

    private void onErrorCallbackToDeveloper() {
        onErrorCallbackToDeveloper(false);
    }

    /**
     * The single success delivery. A null param returns before mHasReturnResult is set, so a later
     * success or failure can still be delivered. It cancels the total timer, reports fill time
     * since the first request, resets the placement fail counter on a worker task and marks the
     * placement's load manager loaded. It calls the developer unless cancelled, then tries to
     * unregister this manager.
     */
    private void onLoadedCallbackToDeveloper(AdParam.Base adParam, AdPlacement.AdUnit adUnit, List<AdNativeBean> adList, boolean useCache, int currentHierarchyLevel) {
        if (adParam == null) {
            LogUtil.iP(mPlacementId, TAG, () -> "onLoadedCallbackToDeveloper param == null");
            return;
        }
        if (mHasReturnResult) {
            return;
        }
        mHasReturnResult = true;
        if (mTotalOverTimeRunnable != null) {
            ThreadHelper.removeWorkHandleThread(mTotalOverTimeRunnable);
        }
        // Example: mStartLoadTime 1000 and now 1800 gives a fill time of 800 ms, reported with the
        // cache reason when the winner came from cache.
        long fillTime = System.currentTimeMillis() - mStartLoadTime;
        AdTrackInfo adTrackInfo = TrackingInfoUtil.initTrackingInfo(mRequestId, mPlacementId, mAdPlacement, adParam.getAdProviderType(), mAdUnitString, currentHierarchyLevel, mIsRefresh, adParam.getHybridType(), adUnit, mScene);
        adTrackInfo.setLoad(true);
        adTrackInfo.setFillTime(fillTime);
        if(useCache) {
            adTrackInfo.setReason(AdTrackInfo.REASON_CACHE);
        }
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                AdFailManager.getInstance(mApplicationContext).resetPlacementRequestFail(adTrackInfo.getPlacementId());
                TrackingInfoUtil.fillTrackingInfoInHandleAfterPlacementRequestFail(BBAdPlatform.getInstance().getContext(), adTrackInfo);
                AdTrackManager.getInstance(mApplicationContext).addAdTrackInfo(Const.TrackType.AD_WATERFALL_LOAD_SUCCESS_TYPE, adTrackInfo);
            }
        });
        BaseAdLoadManager adManager = AdPlacementManager.getInstance().getAdManager(mPlacementId, mScene);
        if (adManager != null) {
            adManager.setLoaded();
        }
        LogUtil.iP(mPlacementId, TAG, () -> "onDevelopLoaded adUnit:" + (adUnit != null ? adUnit.toString() : "") + ",hasCancelReturnResult:" + hasCancelReturnResult + ",baseAdManager:" + BaseMediationManager.this);
        if (!hasCancelReturnResult) {
            onDevelopLoaded(adParam, adUnit, adParam.getAdProviderType(), adList);
        }

        removeFormatCallback();
        removeRequestMediation();
    }

    /**
     * A result ends the waterfall only when no other unit is in flight. Otherwise the ad stays in
     * the cache, nothing is compared, and a later result, error or timeout decides. Once the
     * waterfall has ended, a success from a late unit only logs here.
     */
    private void onWaterfallEndCallback(final AdParam.Base adParam, final AdPlacement.AdUnit adUnit, final List<AdNativeBean> adList, boolean useCache, int currentHierarchyLevel) {
        if (mRequestingList != null && mRequestingList.isEmpty() && !isFinishAllWaterFall.get()) {
            isFinishAllWaterFall.set(true);
        }

        // While a C2S winner is being loaded, only that unit's success is delivered, and the flag
        // is cleared. A waterfall unit's late success returns here without any comparison.
        if (startC2SSecondaryRequest) {
            if (adUnit.isC2sBidingType()) {
                startC2SSecondaryRequest = false;
            }
            if (adUnit.isC2sBidingType() && !mHasReturnResult) {
                LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "瀑布流请求结束,是竞价模式过来的，结束流程，返回数据");
                onLoadedCallbackToDeveloper(adParam, adUnit, adList, useCache, currentHierarchyLevel);
            }
            return;
        }
        // When the waterfall has ended, tier timers and the total timer are cancelled. The
        // comparison runs only if bidding is also done; otherwise
        // AdBiddingRequestCallback.onFinished starts it when bidding ends.
        if (isFinishAllWaterFall.get()) {
            LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "onWaterfallEndCallback瀑布流请求结束");
            releaseHierarchyOverTimeRunnableMap();
            if (mTotalOverTimeRunnable != null) {
                ThreadHelper.removeWorkHandleThread(mTotalOverTimeRunnable);
            }
            if (!isFinishAllBidding.get()) {
                LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "瀑布流请求结束,biding还未请求完成，等待");
                return;
            }
            LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "瀑布流请求结束,和bidding比价");
            compareAndCallBackResult();
        } else {
            LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "瀑布流请求都已经结束了，不再接收新的数据");
        }
    }

    /**
     * Marks the waterfall ended even with units still waiting. With needLossSend, which comes from
     * the total timeout, each unit still in flight gets a timeout loss using its recorded track
     * info; sendWaterFallLossResult skips bidding units. The comparison that follows can still
     * deliver a success from ads cached by bidding or earlier tiers.
     */
    private void onWaterfallErrorCallback(boolean needLossSend, boolean fromDestroy) {
        isFinishAllWaterFall.set(true);
        if (needLossSend) {
            releaseHierarchyOverTimeRunnableMap();
            if (mRequestingList != null && !mRequestingList.isEmpty()) {
                for (AdPlacement.AdUnit adUnit : mRequestingList) {
                    if (adUnit == null) {
                        continue;
                    }
                    AdTrackInfo trackInfo = null;
                    if (mAdUnitReturnStatus != null) {
                        RequestStatus status = mAdUnitReturnStatus.get(adUnit.unitId);
                        if (status != null) {
                            trackInfo = status.mAdTrackInfo;
                        }
                    }
                    sendWaterFallLossResult(adUnit, AdStatBean.LossReasonInfo.LOSS_REASON_TIME_OUT, trackInfo);
                }
            }
        }
        LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "onWaterfallErrorCallback 瀑布流请求超时或请求广告都失败，列表为空时触发");
        // A call from destroy does not wait for bidding and goes straight to the fail path, with
        // the developer callback suppressed.
        if (fromDestroy) {
            LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "onWaterfallErrorCallback 来自destroy，直接结束");
            onErrorCallbackToDeveloper(true);
            return;
        }
        if (!isFinishAllBidding.get()) {
            LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "onWaterfallErrorCallback bidding流请求还未结束，等待");
            return;
        }
        LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "onWaterfallErrorCallback bidding流请求结束，进入比价");
        compareAndCallBackResult();
    }

    /**
     * Needs a helper with an ad unit. The show-after-win event is recorded only when the shown
     * entry's track info was marked as a win by the comparison.
     */
    private void onWaterfallShowCallback(AdCacheBean needShowAdInfo) {
        if (needShowAdInfo == null) {
            return;
        }
        if (needShowAdInfo.getBaseHelper() == null) {
            return;
        }
        if (needShowAdInfo.getBaseHelper().getAdUnit() == null) {
            return;
        }
        AdPlacement.AdUnit adUnit = needShowAdInfo.getBaseHelper().getAdUnit();
        AdTrackInfo adTrackInfo = needShowAdInfo.getBaseHelper().getTrackingInfo();
        sendShowAfterWinCountForWaterfall(adUnit, adTrackInfo);
    }

    /**
     * A null unitId is ignored. An existing entry is updated in place except useCache. Example:
     * startAdRequest creates (false, false, false) and a later load updates it to settled success,
     * but useCache stays false; only onCacheAdLoaded creates an entry with useCache true.
     */
    private void recordAdUnitReturnStatus(String unitId, AdTrackInfo info, boolean isReturnResult, boolean loadSuccess,boolean useCache) {
        if (unitId == null) {
            return;
        }
        RequestStatus status = mAdUnitReturnStatus.get(unitId);
        if (status == null) {
            status = new RequestStatus(info, isReturnResult, loadSuccess,useCache);
            mAdUnitReturnStatus.put(unitId, status);
        } else {
            status.mAdTrackInfo = info;
            status.isReturnResult = isReturnResult;
            status.loadSuccess = loadSuccess;
        }
    }

    /**
     * Removes every pending tier timer and clears the map, so no timer can start another tier
     * afterward.
     */
    private void releaseHierarchyOverTimeRunnableMap() {
        if (null != mHierarchyOverTimeRunnableMap) {
            for (Runnable runnable : mHierarchyOverTimeRunnableMap.values()) {
                if (runnable != null) {
                    ThreadHelper.removeWorkHandleThread(runnable);
                }
            }
            mHierarchyOverTimeRunnableMap.clear();
        }
    }

    /**
     * Synchronized so the removal is ordered with the batch task and the timers that read the
     * in-flight list under the same monitor.
     */
    private synchronized void removeAdUnitFromPool(AdPlacement.AdUnit adUnit) {
        mRequestingList.remove(adUnit);
    }

    private void removeHierarchyOverTimeRunnable(int hierarchyLevel) {
        if (mHierarchyOverTimeRunnableMap == null || mHierarchyOverTimeRunnableMap.isEmpty()) {
            return;
        }
        Runnable r = mHierarchyOverTimeRunnableMap.get(hierarchyLevel);
        if (r != null) {
            ThreadHelper.removeWorkHandleThread(r);
            mHierarchyOverTimeRunnableMap.remove(hierarchyLevel);
        }
    }

    /**
     * Unregisters this manager from the placement's load manager by request id. It does so only
     * when both flows have finished and a result has been returned; since any terminal path may be
     * the last one, several of them call it.
     */
    private void removeRequestMediation() {
        if (isFinishAllBidding.get() && isFinishAllWaterFall.get() && mHasReturnResult) {
            BaseAdLoadManager adLoadManager = AdPlacementManager.getInstance().getAdManager(mPlacementId, mScene);
            if (adLoadManager != null) {
                adLoadManager.removeMediationManager(mRequestId);
            }
        }
    }

    /**
     * Records a get-price event for bidding-type units only, before a C2S price request starts.
     */
    private void sendBiddingGetPriceRecord(String requestId, AdPlacement.AdUnit adUnit, AdPlacement adPlacement) {
        if (adUnit == null) {
            return;
        }
        if (adUnit.getBiddingType() != AdPlacement.AdUnit.BIDDING_TYPE_BIDDING) {
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingGetPrice is not biddingType: " + adUnit);
            return;
        }
        LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingGetPrice:adUnit" + adUnit);
        AdTrackInfo adTrackInfo = TrackingInfoUtil.initTrackingInfo(requestId, mPlacementId, adPlacement, adUnit.getAdProviderType(), "", 0, false, adUnit.getHybridType(), adUnit, mScene);
        AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_GET_PRICE_TYPE, adTrackInfo);
    }

    /**
     * Skips non-bidding units and units already reported. It needs the unit's load param, and the
     * reported flag is set only when that param exists. The result goes to the platform for every
     * reason, but a loss tracking event is added only for the reason codes checked below, and for
     * code 3 only when the param is in C2S price mode.
     */
    private void sendBiddingLossResult(AdPlacement.AdUnit bidLossAdUnit, AdProviderType bidLossAdProviderType, float price, int lossReason) {
        if (bidLossAdUnit == null) {
            return;
        }
        if (bidLossAdUnit.getBiddingType() != AdPlacement.AdUnit.BIDDING_TYPE_BIDDING) {
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingLossResult is not biddingType: " + bidLossAdUnit);
            return;
        }
        if (bidLossAdUnit.isHasSendBiddingResult()) {
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingLossResult isHasSendBiddingResult: " + bidLossAdUnit);
            return;
        }
        LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingLossResult:adUnit:" + bidLossAdUnit + " winAdProviderType:" + (bidLossAdProviderType == null ? "" : bidLossAdProviderType) + " winPrice:" + price + ",lossReason:" + AdBiddingResult.getLossReson(lossReason));
        AdBiddingResult result = new AdBiddingResult();
        result.setWin(false);
        result.setPrice(price);
        result.setLossReason(lossReason);
        result.setWinAdProviderType(bidLossAdProviderType);
        AdParam.Base adParam = mLoadAdParamMap.get(bidLossAdUnit.getKeyForLoad());
        if (adParam != null) {
            BBAdPlatform.getInstance().setBiddingResult(mApplicationContext, adParam, result);

            AdTrackInfo adTrackInfo = mBiddingAdTrackInfoMap.get(bidLossAdUnit);
            if(adTrackInfo != null) {
                adTrackInfo.setLossReason(lossReason);
            }
            if (lossReason == 1
                    || lossReason == 4
                    || lossReason == 5
                    || lossReason == 6
                    || lossReason == 7
                    ||(lossReason == 3 && adParam.isPriceC2SMode())
            ) {
                AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_LOSS_TYPE, adTrackInfo);
            }
            bidLossAdUnit.setHasSendBiddingResult(true);
        } else {
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingLossResult:param is null");
        }
    }

    /**
     * Passes the winning price to the platform for the unit's load param; a unit with no param is
     * only logged.
     */
    private void sendBiddingPrice(AdPlacement.AdUnit adUnit, float price) {
        LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingPrice:adUnit:" + adUnit + " price:" + price);
        AdParam.Base param = adUnit != null ? mLoadAdParamMap.get(adUnit.getKeyForLoad()) : null;
        if (param != null) {
            BBAdPlatform.getInstance().sendBiddingPrice(mApplicationContext, param, price);
        } else {
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingPrice:param is null");
        }

    }

    /**
     * Skips non-bidding or already reported units. It sends a win with the unit's own price, the
     * second price and the second provider type, then marks the stored track info as a win and
     * adds a win event. The flag is set only when the load param exists.
     */
    private void sendBiddingSuccessResult(AdPlacement.AdUnit adUnit, float adIPrice, float secondPrice, AdProviderType secondAdProviderType) {
        if(adUnit == null){
            return;
        }
        if (adUnit.getBiddingType() != AdPlacement.AdUnit.BIDDING_TYPE_BIDDING) {
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingSuccessResult is not biddingType: " + adUnit);
            return;
        }
        if (adUnit.isHasSendBiddingResult()) {
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingSuccessResult isHasSendBiddingResult: " + adUnit);
            return;
        }
        LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingSuccessResult:adUnit" + adUnit + " price:" + adIPrice);
        AdBiddingResult result = new AdBiddingResult();
        result.setWin(true);
        result.setPrice(adIPrice);
        result.setSecondPrice(secondPrice);
        result.setSecondAdProviderType(secondAdProviderType);
        AdParam.Base param = mLoadAdParamMap.get(adUnit.getKeyForLoad());
        if (param != null) {
            BBAdPlatform.getInstance().setBiddingResult(mApplicationContext, param, result);

            AdTrackInfo adTrackInfo = mBiddingAdTrackInfoMap.get(adUnit);
            if(adTrackInfo != null) {
                adTrackInfo.setSecondPrice(secondPrice);
                adTrackInfo.setWin(true);
            }
            AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_WIN_TYPE, adTrackInfo);
            adUnit.setHasSendBiddingResult(true);
        } else {
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingSuccessResult:param is null");
        }
    }

    /**
     * Only track info already marked as a win is reported, so a shown ad that did not win the
     * comparison adds nothing here.
     */
    private void sendShowAfterWinCountForWaterfall(AdPlacement.AdUnit adUnit, AdTrackInfo adTrackInfo) {
        if (adTrackInfo == null || !adTrackInfo.isWin()) {
            return;
        }
        LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendShowAfterWinCountForWaterfall:adUnit:" + adUnit);
        AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_SHOW_AFTER_WIN_TYPE, adTrackInfo);
    }

    /**
     * The waterfall counterpart of sendBiddingLossResult. Bidding-type units are rejected, and the
     * reported flag on the unit prevents a second report. It uses the same reason-code filter for
     * the loss tracking event.
     */
    private void sendWaterFallLossResult(AdPlacement.AdUnit adUnit, int lossReason, AdTrackInfo adTrackInfo) {
        if(adUnit == null){
            return;
        }
        if (adUnit.getBiddingType() == AdPlacement.AdUnit.BIDDING_TYPE_BIDDING) {
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendWaterFallLossResult 类型错误，不得发送bidding类型 ");
            return;
        }
        if (adUnit.isHasSendBiddingResult()) {
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendWaterFallLossResult isHasSendBiddingResult: " + adUnit);
            return;
        }

        LogUtil.iP(mPlacementId, "pe", () -> "sendWaterFallLossResult 上报： " + adUnit.unitId);

        LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendWaterFallLossResult:adUnit:" + adUnit + ",lossReason:" + AdBiddingResult.getLossReson(lossReason));
        AdParam.Base param = mLoadAdParamMap.get(adUnit.getKeyForLoad());
        if (param != null) {
            if (adTrackInfo != null) {
                adTrackInfo.setLossReason(lossReason);
            }
            if (lossReason == 1
                    || lossReason == 4
                    || lossReason == 5
                    || lossReason == 6
                    || lossReason == 7
                    ||(lossReason == 3 && param.isPriceC2SMode())
            ) {
                AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_LOSS_TYPE, adTrackInfo);
            }
            adUnit.setHasSendBiddingResult(true);
        } else {
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendWaterFallLossResult:param is null");
        }
    }

    /**
     * Rejects bidding-type or already reported units. The track info is marked as a win even when
     * no load param is found, but the win event and the reported flag need the param.
     */
    private void sendWaterFallSuccessResult(AdPlacement.AdUnit adUnit, AdTrackInfo adTrackInfo) {
        if(adUnit == null){
            return;
        }
        if (adUnit.getBiddingType() == AdPlacement.AdUnit.BIDDING_TYPE_BIDDING) {
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendWaterFallSuccessResult 类型错误，不得发送bidding类型 ");
            return;
        }
        if (adUnit.isHasSendBiddingResult()) {
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendWaterFallSuccessResult isHasSendBiddingResult: " + adUnit);
            return;
        }

        LogUtil.iP(mPlacementId, "pe", () -> "sendWaterFallSuccessResult 上报： " + adUnit.unitId);

        if (adTrackInfo != null) {
            adTrackInfo.setWin(true);
        }
        LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendWaterFallSuccessResult:adUnit" + adUnit);
        AdParam.Base param = mLoadAdParamMap.get(adUnit.getKeyForLoad());
        if (param != null) {
            AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_WIN_TYPE, adTrackInfo);
            adUnit.setHasSendBiddingResult(true);
        } else {
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendWaterFallSuccessResult:param is null");
        }
    }

    /**
     * Runs only in price mode. It splits the ordered units into runs where the price does not
     * drop, closing a run at each drop. Example: prices 5, 6, 3, 3, 2 give runs [5, 6], [3, 3],
     * [2], so the list gets 2, 2, 1. Tier 0 still uses the placement hierarchy limit, because
     * addNextHierarchyAdUnitToPool reads this list only above level 0.
     */
    private void setHierarchyLimitList(AdPlacement adPlacement) {
        if (mIsModePrice) {
            float temp = 0f;
            int count = 0;
            List<AdPlacement.AdUnit> adUnits = adPlacement.getAdUnitList();
            if (adUnits != null) {
                for (AdPlacement.AdUnit adUnit : adUnits) {
                    float price = adUnit.getPrice();
                    if (price < temp) {
                        mHierarchyLimitList.add(count);
                        count = 0;
                    }
                    count++;
                    temp = price;
                }
            }
            if (count != 0) {
                mHierarchyLimitList.add(count);
            }
        }
    }

    private void startAdRequest(final AdPlacement.AdUnit adUnit) {
        startAdRequest(adUnit,false);
    }

    /**
     * The winner of a C2S comparison only has a price, so this loads it for real. It sets the
     * secondary flag and adds the unit to the in-flight list, and the request skips the cache
     * because the unit's param is marked independent C2S. Its result is delivered by
     * onWaterfallEndCallback or by onAdError.
     */
    public void addC2sBiddingToWaterFall(AdPlacement.AdUnit adUnit){
        try {
            LogUtil.iP(mPlacementId, TAG, () -> "addC2sBiddingToWallterFall startAdRequest");
            startC2SSecondaryRequest = true;
            mRequestingList.add(adUnit);
            startAdRequest(adUnit);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Default no-op; close(Context, AdNativeBean) calls it with the last shown param.
     */
    protected void close(Context context, T param, AdNativeBean adNativeBean) {
    }

    protected abstract void close(Context context, T param);

    /**
     * Runs once, gated by comparePriceControl. setPriority may reorder the cache first, then the
     * first entry from getAllCacheFromPlacementId is taken as the winner. A waterfall winner is
     * reported as a win. A bidding winner at or above the floor price is reported as a win with
     * the second price and its provider, or as a floor-price loss otherwise. Every later entry is
     * reported as a low-price loss against the first one.
     */
    @SuppressWarnings("unchecked")
    public void compareAndCallBackResult() {
        if (!comparePriceControl.compareAndSet(false, true)) {
            LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "compareAndCallBackResult 已经比价过了，拦截 ");
            return;
        }
        setPriority();
        List<AdCacheBean> needShowAdInfoList = AdCacheManager.getInstance().getAllCacheFromPlacementId(mPlacementId, false, mScene);
        if (null != needShowAdInfoList && !needShowAdInfoList.isEmpty()) {
            AdCacheBean adCacheInfo = needShowAdInfoList.get(0);
            AdProviderType secondType = null;
            // First cached ad unit, used as the winner when reporting losses
            AdPlacement.AdUnit bestBiddingAdUnit = null;
            // Ad unit to return to the developer, null if the first one failed the bidding floor price
            AdPlacement.AdUnit winAdUnit = null;

            if (adCacheInfo != null && adCacheInfo.getBaseHelper() != null) {
                AdPlacement.AdUnit adUnit = adCacheInfo.getBaseHelper().getAdUnit();
                if (adUnit != null) {
                    float price = adUnit.getPrice();
                    if (adUnit.getBiddingType() != AdPlacement.AdUnit.BIDDING_TYPE_BIDDING) {
                        sendWaterFallSuccessResult(adUnit, adCacheInfo.getBaseHelper().getTrackingInfo());
                        winAdUnit = adUnit;
                    } else {
                        // The second price reported is the winner's own price when
                        // isMangguoCopyright() holds and the winner is of the provider type this
                        // checks against. Otherwise it is the second price stored in the cache
                        // entry.
                        float secondPrice = (isMangguoCopyright() && adUnit.getAdProviderType() == AdProviderType.MANGGUO) ? price : adCacheInfo.getSecondPrice();

                        // Example: price 1.5 with a floor of 2.0 sends a floor-price loss and
                        // clears the bidding cache. winAdUnit stays null, no other entry is tried,
                        // and the request ends in the fail callback.
                        if(mAdPlacement != null && price < mAdPlacement.getBiddingFloorPrice()){
                            LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "compareAndSendBiddingResultWhenWaterfallOver biddingFloorPriceLimit");
                            sendBiddingLossResult(adUnit, AdProviderType.OWN, mAdPlacement.getBiddingFloorPrice(), AdStatBean.LossReasonInfo.LOSS_REASON_FLOORPRICE_LIMIT);
                            cleanBiddingCache();
                        } else {
                            if (needShowAdInfoList.size() > 1) {
                                AdCacheBean adCacheInfo1 = needShowAdInfoList.get(1);
                                if (adCacheInfo1 != null && adCacheInfo1.getBaseHelper() != null) {
                                    AdPlacement.AdUnit adUnit1 = adCacheInfo1.getBaseHelper().getAdUnit();
                                    if (adUnit1 != null) {
                                        secondType = adUnit1.getAdProviderType();
                                    }
                                }
                            }
                            sendBiddingSuccessResult(adUnit, price, secondPrice, secondType);
                            sendBiddingPrice(adUnit, price);
                            winAdUnit = adUnit;
                        }
                    }
                    bestBiddingAdUnit = adUnit;
                }
            }

            // Starts at index 1 and reports each remaining entry with the first entry's provider
            // type and price. Bidding units get a bidding loss, and the others a waterfall loss
            // with their own track info.
            int size = needShowAdInfoList.size();
            for (int i = 1; i < size; i++) {
                AdCacheBean lossAdCacheInfo = needShowAdInfoList.get(i);
                if (lossAdCacheInfo != null && lossAdCacheInfo.getBaseHelper() != null) {
                    AdPlacement.AdUnit lossAdUnit = lossAdCacheInfo.getBaseHelper().getAdUnit();
                    if (lossAdUnit != null) {
                        if(lossAdUnit.getBiddingType() == AdPlacement.AdUnit.BIDDING_TYPE_BIDDING) {
                            sendBiddingLossResult(lossAdUnit, bestBiddingAdUnit.getAdProviderType(), bestBiddingAdUnit.getPrice(), AdStatBean.LossReasonInfo.LOSS_REASON_LOW_PRICE);
                        } else {
                            sendWaterFallLossResult(lossAdUnit, AdStatBean.LossReasonInfo.LOSS_REASON_LOW_PRICE, lossAdCacheInfo.getBaseHelper().getTrackingInfo());
                        }
                    }
                }
            }

            if (winAdUnit != null) {
                if (LogUtil.isDebug()) {
                    AdPlacement.AdUnit finalWinAdUnit = winAdUnit;
                    LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "compareAndCallBackResult 胜出广告商 ：" + finalWinAdUnit.getAdProviderType().getName() + ",unitId :" + finalWinAdUnit.unitId);
                }
                // The winner is stored before delivery, so show and getParamFromCache return
                // exactly this entry instead of reading the cache order again.
                needShowAdInfoPair = new Pair<>((T) adCacheInfo.getParam(), adCacheInfo);
                // A C2S winner is not delivered yet. Its real load starts, and its success or
                // failure later produces the developer callback.
                if (winAdUnit.isC2sBidingType()) {
                    addC2sBiddingToWaterFall(winAdUnit);
                } else {
                    AdParam.Base param = adCacheInfo.getParam();
                    if (param != null) {
                        // If a result was already returned, the error call that follows returns at
                        // once on the same flag, so nothing more reaches the developer.
                        if(!mHasReturnResult) {
                            int currentHierarchyLevel = 0;
                            boolean useCache = false;
                            // The tier level and cache flag are recovered only for waterfall
                            // winners, from their settle record. A bidding winner is reported at
                            // level 0 without the cache reason.
                            if(winAdUnit.getBiddingType() != AdPlacement.AdUnit.BIDDING_TYPE_BIDDING) {
                                if (mAdUnitReturnStatus != null && !mAdUnitReturnStatus.isEmpty()) {
                                    RequestStatus info = mAdUnitReturnStatus.get(winAdUnit.unitId);
                                    if (info != null) {
                                        currentHierarchyLevel = info.mAdTrackInfo != null ? info.mAdTrackInfo.getCurrentHierarchy() : 0;
                                        useCache = info.useCache;
                                    }
                                }
                            }
                            onLoadedCallbackToDeveloper(param, winAdUnit, adCacheInfo.getAdObjectList(), useCache, currentHierarchyLevel);
                        } else {
                            LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "compareAndCallBackResult 结果已经返回，回调onErrorCallbackToDeveloper");
                            onErrorCallbackToDeveloper();
                        }
                    } else {
                        LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "compareAndCallBackResult 数据缺失，回调onErrorCallbackToDeveloper");
                        onErrorCallbackToDeveloper();
                    }
                }
            } else {
                LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "compareAndCallBackResult未满足条件如不满足底价，回调onErrorCallbackToDeveloper");
                onErrorCallbackToDeveloper();
            }
        } else {
            LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "compareAndCallBackResult 都没有广告，返回失败 ");
            onErrorCallbackToDeveloper();
        }

    }

    /**
     * Cancels the total timer, then marks every unsettled unit failed with the destroy error. If
     * no result was returned yet, it settles the request before the error path so that path cannot
     * call the developer. It then clears the maps, lets the subclass destroy each loaded param,
     * cancels all unit and tier timers and drops the context and load params.
     */
    public void destroy(Context context) {
        release();
        setStatusToFail(false);
        if(!mHasReturnResult) {
            mHasReturnResult = true;
            onWaterfallErrorCallback(false,true);
        }

        if(mBiddingAdTrackInfoMap != null) {
            mBiddingAdTrackInfoMap.clear();
        }
        List<AdParam.Base> loadAdParamList = getLoadParamList();
        if (loadAdParamList != null && !loadAdParamList.isEmpty()) {
            for (AdParam.Base adParam : loadAdParamList) {
                destroy(context, (T) adParam);
            }
        }
        if (mLoadParamList != null) {
            mLoadParamList.clear();
        }
        if (mLoadAdParamMap != null) {
            mLoadAdParamMap.clear();
        }
        releaseHierarchyOverTimeRunnableMap();
        if (mAdUnitOverTimeRunnableMap != null) {
            for (Runnable runnable : mAdUnitOverTimeRunnableMap.values()) {
                if (runnable != null) {
                    ThreadHelper.removeWorkHandleThread(runnable);
                }
            }
            mAdUnitOverTimeRunnableMap.clear();
        }
        if (mHBSuccessList != null) {
            mHBSuccessList.clear();
        }
        if (mHBFailedList != null) {
            mHBFailedList.clear();
        }
        needShowAdInfoPair = null;
        if (mActivityRef != null) {
            mActivityRef.clear();
            mActivityRef = null;
        }
        if (mLoadParams != null) {
            mLoadParams.release();
            mLoadParams = null;
        }
    }

    public abstract void destroy(Context context, T param);

    /**
     * Returns the unit and ad list of the compared winner, or of the first cache entry, or null
     * when either part is missing.
     */
    public BAdInfo getAvailableBAdInfo() {
        Pair<T, AdCacheBean> pair = getParamFromCache();
        if (pair != null
                && pair.second != null
                && pair.second.getBaseHelper() != null
                && pair.second.getBaseHelper().getAdUnit() != null) {
            return new BAdInfo(pair.second.getBaseHelper().getAdUnit(), pair.second.getAdObjectList());
        }
        return null;
    }

    public List<AdParam.Base> getLoadParamList(){
        return mLoadParamList;
    }

    /**
     * Prefers the compared winner. Otherwise it applies setPriority and takes the cache manager's
     * entry for this placement and scene. Before returning, it passes the placement's current
     * param and the cached param to AdBusinessUtils.copyParamForReferenceType. A missing entry or
     * param returns null and logs a stack trace.
     */
    @SuppressWarnings("unchecked")
    protected Pair<T, AdCacheBean> getParamFromCache() {
        AdCacheBean adCacheInfo;
        if (needShowAdInfoPair != null) {
            adCacheInfo = needShowAdInfoPair.second;
        } else {
            setPriority();
            adCacheInfo = AdCacheManager.getInstance().getCache(mPlacementId, mScene);
        }
        if (adCacheInfo != null) {
            T param = (T) adCacheInfo.getParam();
            if (param != null) {
                AdParam.Base params = AdPlacementManager.getInstance().getAdParam(mPlacementId, mScene);
                AdBusinessUtils.copyParamForReferenceType(params, param);
                return new Pair<T, AdCacheBean>(param, adCacheInfo);
            } else {
                StackTraceUtil.printStack(mPlacementId);
                LogUtil.eP(mPlacementId, () -> "getParamFromCache AdParam is null");

                return null;
            }
        } else {
            StackTraceUtil.printStack(mPlacementId);
            LogUtil.eP(mPlacementId, () -> "getParamFromCache adCacheInfo is null");

            return null;
        }
    }

    /**
     * Runs on a worker task. It stamps this manager's request id onto the shown entry's tracking
     * info, then records the show limit through addLimitAfterShow.
     */
    protected void handleAfterShow(Context context, AdParam.Base param, AdCacheBean adCacheInfo) {
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                if (adCacheInfo.getBaseHelper() == null) {
                    return;
                }
                AdTrackInfo adTrackInfo = adCacheInfo.getBaseHelper().getTrackingInfo();
                if (adTrackInfo != null) {
                    adTrackInfo.setRequestId(mRequestId);
                }
                addLimitAfterShow(context, adCacheInfo);
            }
        });
    }

    /**
     * True once a result is returned, or when nothing is waiting and no per-unit timer is pending.
     * Units with no configured timeout never enter the timer map, so they do not hold this false.
     */
    public boolean hasFinishLoad() {
        return mHasReturnResult || (mRequestWaitingList.size() == 0 && mAdUnitOverTimeRunnableMap.size() == 0);
    }

    /**
     * Both flags are set before either flow starts. A flow that finishes quickly therefore sees
     * the other as still open and waits for it instead of comparing early. Bidding starts before
     * the waterfall, and its wait time is set to 10000 ms here; loadParams must not be null.
     */
    protected void init(String placementId, String requestId, AdPlacement adPlacement, LoadParams loadParams, String scene, List<AdPlacement.AdUnit> HBAdUnits, List<AdPlacement.AdUnit> adUnits) {
        mRequestId = requestId;
        mPlacementId = placementId;
        mScene = scene;
        mAdPlacement = adPlacement;
        mLoadParams = loadParams;
        mPreload = loadParams.isPreload();
        mHBWaitingToRequestTime = 10000;
        needShowAdInfoPair = null;

        int HBSize = 0;
        int adSize = 0;
        if (HBAdUnits != null) {
            HBSize = HBAdUnits.size();
            if (HBSize > 0) {
                isFinishAllBidding.set(false);
            }
        }

        if (adUnits != null) {
            adSize = adUnits.size();
            if (adSize > 0) {
                isFinishAllWaterFall.set(false);
            }
        }

        if (HBSize > 0) {
            startToRequestHBAd(HBAdUnits, mLoadParams);
        }
        if (adSize > 0) {
            startToRequestAd(placementId, adPlacement, adUnits);
        }
    }

    protected abstract boolean isLoaded(T param);

    /**
     * Loaded means getParamFromCache returned both a param and an entry. When it fails and
     * needSendErrorInfo is set, a show-fail event is added; it carries the cache-not-available
     * error when a cache entry with tracking info exists, and null track info otherwise.
     */
    public boolean isLoaded(boolean needSendErrorInfo) {
        Pair<T, AdCacheBean> result = getParamFromCache();
        boolean isLoaded = result != null && result.first != null && result.second != null;

        if (!isLoaded && needSendErrorInfo) {
            AdTrackInfo adTrackInfo = null;
            AdCacheBean cacheBean = AdCacheManager.getInstance().getCache(mPlacementId, mScene);
            if (cacheBean != null && cacheBean.getBaseHelper() != null && cacheBean.getBaseHelper().getTrackingInfo() != null) {
                adTrackInfo = cacheBean.getBaseHelper().getTrackingInfo();
                adTrackInfo.setAdError(ErrorCode.getErrorCode(ErrorCode.cacheNotAvailable));
            }
            AdTrackManager.getInstance(mApplicationContext).addAdTrackInfo(Const.TrackType.AD_WATERFALL_SHOW_FAIL_TYPE, adTrackInfo);
        }
        return isLoaded;
    }

    /**
     * True only when the ad config and its callback both exist and the callback returns true.
     * setPriority and compareAndCallBackResult use it.
     */
    protected boolean isMangguoCopyright() {
        boolean result = BBAdPlatform.getInstance().getAdConfig() != null && BBAdPlatform.getInstance().getAdConfig().getMangguoCallBack() != null && BBAdPlatform.getInstance().getAdConfig().getMangguoCallBack().isMangguoCopyright();
        LogUtil.iP(mPlacementId, () -> "setMangguoPriority " + result);
        return result;
    }

    /**
     * The base version only records the param. An override that does not call super leaves the
     * param out of mLoadParamList, so destroy(Context) will not pass it to destroy(context,
     * param).
     */
    public void loadAd(Context context, AdParam.Base param, BaseMediationManager<T>.LoadListener listener) {
        saveLoadParam(param);
    }

    public void notifyCancelReturnResult() {
        LogUtil.iP(mPlacementId, TAG, () -> "notifyCancelReturnResult");
        hasCancelReturnResult = true;
    }

    /**
     * If the unit already settled as a failure, for example after the total timeout, only the fail
     * counter is reset and the success is tracked. If it already settled as a success, the
     * listener gets onAutoRefreshLoad instead. Otherwise the unit's fill time is measured and its
     * timers are cancelled, then the ad is cached and the success is tracked. Bidding units then
     * go to bidding accounting; every other unit, and the C2S winner during its secondary load,
     * goes to the waterfall end.
     */
    public synchronized void onAdLoaded(AdParam.Base loadParam, BaseHelper helper, List<AdNativeBean> adList) {
        AdTrackInfo adTrackInfo = helper.getTrackingInfo();
        if(adTrackInfo == null){
            return;
        }
        String unitId = helper.getTrackingInfo().getAdUnitId();
        if (isAdUnitReturnResult(unitId)) {
            if (!isAdUnitReturnSuccessResult(unitId)) {
                ThreadHelper.postWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        AdFailManager.getInstance(mApplicationContext).resetSourceRequestFail(adTrackInfo.getPlacementId(), adTrackInfo.getAdUnitId());
                        TrackingInfoUtil.fillTrackingInfoInHandleAfterAdSourceRequestFail(BBAdPlatform.getInstance().getContext(), adTrackInfo);
                        AdTrackManager.getInstance(mApplicationContext).addAdTrackInfo(Const.TrackType.AD_REQUEST_SUCCESS_TYPE, adTrackInfo);
                    }
                });
            } else {
                if (mCallbackListener != null) {
                    mCallbackListener.onAutoRefreshLoad();
                }
                ThreadHelper.postWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        AdTrackManager.getInstance(mApplicationContext).addAdTrackInfo(Const.TrackType.AD_REQUEST_SUCCESS_TYPE, adTrackInfo);
                    }
                });
            }
            return;
        }
        // Example: a start time of 10000 and a current time of 10450 give a fill time of 450 ms.
        // With no recorded start, the fill time stays unset.
        Long startTime = mAdUnitLoadTimeMap.get(unitId);
        long fillTime = 0;
        if (startTime != null) {
            fillTime = System.currentTimeMillis() - startTime;
            adTrackInfo.setFillTime(fillTime);
        }
        AdPlacement.AdUnit adUnit = helper.getAdUnit();

        removeAdUnitFromPool(adUnit);

        // The first success in a tier cancels that tier's timer, so the timer cannot start the
        // next tier while this ad waits in the cache.
        removeHierarchyOverTimeRunnable(adTrackInfo.getCurrentHierarchy());

        Runnable waitingTimeRunnable = mAdUnitOverTimeRunnableMap.get(unitId);
        if (waitingTimeRunnable != null) {
            ThreadHelper.removeWorkHandleThread(waitingTimeRunnable);
            mAdUnitOverTimeRunnableMap.remove(unitId);
        } else {
            adTrackInfo.setLoadStatus(1);
        }

        int cacheTimeMs = adUnit.getCacheTimeMs();
        recordAdUnitReturnStatus(unitId, adTrackInfo, true, true,false);
        // The ad is cached before the routing below, because compareAndCallBackResult reads
        // candidates only from AdCacheManager.
        AdCacheManager.getInstance().addCache(mPlacementId, mScene, helper, loadParam, adUnit, cacheTimeMs, adList);
        AdTrackInfo finalAdTrackInfo = adTrackInfo;
        AdPlacement.AdUnit finalAdUnit = adUnit;
        TrackingInfoUtil.fillTrackingInfoInHandleAfterLoad(finalAdTrackInfo, finalAdUnit);
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                AdFailManager.getInstance(mApplicationContext).resetSourceRequestFail(finalAdTrackInfo.getPlacementId(), finalAdTrackInfo.getAdUnitId());
                TrackingInfoUtil.fillTrackingInfoInHandleAfterAdSourceRequestFail(BBAdPlatform.getInstance().getContext(), finalAdTrackInfo);
                AdTrackManager.getInstance(mApplicationContext).addAdTrackInfo(Const.TrackType.AD_REQUEST_SUCCESS_TYPE, finalAdTrackInfo);
            }
        });

        CommonSDKUtil.apiLog(finalAdTrackInfo, "request_result", "success", "");

        LogUtil.iP(mPlacementId, TAG, () -> "onAdLoaded adUnit：" + (finalAdUnit != null ? finalAdUnit.toString() : "") + ",isFromHB:" + finalAdTrackInfo.isFromHB() + ",mHasReturnResult：" + mHasReturnResult);
        if (finalAdTrackInfo.isFromHB()  && !startC2SSecondaryRequest) {
            biddingResultCheck(true, finalAdUnit, finalAdTrackInfo);
        } else {
            onWaterfallEndCallback(loadParam, adUnit, adList, false, finalAdTrackInfo.getCurrentHierarchy());
        }
    }

    /**
     * The listener is read before posting, so a later setCallbackListener does not change which
     * listener receives this failure. The call runs through postUiThread.
     */
    public void onDevelopLoadFail(AdError error) {
        com.ralbetec.jalnoren.ad.strategy.common.LoadListener finalListener = mCallbackListener;
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                if (finalListener != null) {
                    finalListener.onFail(error);
                }
            }
        });
    }

    /**
     * Reads the listener the same way and delivers param, unit and ads through postUiThread.
     * currentAdProviderType is not passed on.
     */
    public void onDevelopLoaded(AdParam.Base param, AdPlacement.AdUnit adUnit, AdProviderType currentAdProviderType, List<AdNativeBean> adList) {
        com.ralbetec.jalnoren.ad.strategy.common.LoadListener finalListenerSuccess = mCallbackListener;
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                if (finalListenerSuccess != null) {
                    finalListenerSuccess.onLoad(param, adUnit, adList);
                }
            }
        });
    }

    /**
     * Acts only after a show has set mShowParam, and forwards the last shown param to the
     * platform.
     */
    public void pause(Activity context) {
        if (mShowParam != null) {
            BBAdPlatform.getInstance().pause(context, mShowParam);
        }
    }

    public void resume(Activity context) {
        if (mShowParam != null) {
            BBAdPlatform.getInstance().resume(context, mShowParam);
        }
    }

    /**
     * Cancels only the total timeout timer; unit and tier timers stay pending.
     */
    public void release() {
        if (mTotalOverTimeRunnable != null) {
            ThreadHelper.removeWorkHandleThread(mTotalOverTimeRunnable);
        }
    }

    public void removeFormatCallback() {

    }


    /**
     * Posted by startToRequestAd with the placement's total load time. It marks the timeout so no
     * new tiers start and marks unsettled units failed with the timeout error. It then ends the
     * waterfall, reporting timeout losses for units still in flight.
     */
    protected Runnable mTotalOverTimeRunnable = new Runnable() {

        @Override
        public void run() {
            synchronized (BaseMediationManager.this) {
                LogUtil.iP(mPlacementId, TAG, () -> "mTotalOverTimeRunnable");
                mHasTotalTimeout = true;

                setStatusToFail(true);
                onWaterfallErrorCallback(true, false);
            }
        }
    };

    /**
     * Builds a head-bidding request from this manager's context and ids and records the get-price
     * event. It then starts the C2S price request, whose outcome arrives through
     * mBiddingCallback's onSuccess or onFailed. Throwables are only printed.
     */
    public void requestPriceC2S(AdPlacement.AdUnit adUnit, LoadParams loadParams) {
        try {
            HeadBiddingRequest headBiddingRequest = new HeadBiddingRequest();
            headBiddingRequest.context = mApplicationContext;
            headBiddingRequest.requestId = mRequestId;
            headBiddingRequest.placementId = mPlacementId;
            headBiddingRequest.loadParams = loadParams;
            LogUtil.iP(mPlacementId, TAG, () -> "C2S startHeadBiddingRequest");
            C2SHeadBiddingHandler biddingHandler = new C2SHeadBiddingHandler(headBiddingRequest);
            sendBiddingGetPriceRecord(mRequestId, adUnit, mAdPlacement);
            biddingHandler.startBidRequest(adUnit, mBiddingCallback);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * The single fail delivery, kept single by mHasReturnResult. It cancels the total timer and
     * records a placement failure carrying mLoadError on a worker task. The developer is called
     * only when not cancelled and not coming from destroy; then it tries to unregister.
     */
    private void onErrorCallbackToDeveloper(boolean fromDestroy) {
        LogUtil.iP(mPlacementId, TAG, () -> "onErrorCallbackToDeveloper");
        if (mHasReturnResult) {
            return;
        }
        mHasReturnResult = true;
        if (mTotalOverTimeRunnable != null) {
            ThreadHelper.removeWorkHandleThread(mTotalOverTimeRunnable);
        }

        final AdTrackInfo adTrackInfo = TrackingInfoUtil.initTrackingInfo(mRequestId, mPlacementId, mAdPlacement, null, mAdUnitString, mCurrentHierarchyLevel, mIsRefresh, 0, null, mScene);

        adTrackInfo.setAdError(mLoadError);
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                AdFailManager.getInstance(mApplicationContext).saveForPlacementRequestFail(adTrackInfo.getFormat(), adTrackInfo.getPlacementId());
                TrackingInfoUtil.fillTrackingInfoInHandleAfterPlacementRequestFail(mApplicationContext, adTrackInfo);
                AdTrackManager.getInstance(mApplicationContext).addAdTrackInfoForError(Const.TrackType.AD_WATERFALL_LOAD_FAIL_TYPE, adTrackInfo);
            }
        });
        if (!hasCancelReturnResult && !fromDestroy) {
            onDevelopLoadFail(mLoadError);
        }

        removeFormatCallback();
        removeRequestMediation();
    }

    /**
     * flag is true for bidding loads from startToRequestHBAd. Those skip the cache lookup and are
     * tracked at level 0. Without the flag, a waterfall unit can be answered from the cache.
     */
    private void startAdRequest(final AdPlacement.AdUnit adUnit,boolean flag) {

        if (mStartLoadTime <= 0) {
            mStartLoadTime = System.currentTimeMillis();
        }
        BaseHelper helper = null;
        // A null unit copies the unit error into mLoadError and fails through onAdError with no
        // helper. The rest of the method assumes a non-null unit.
        if (adUnit == null) {
            AdError error = ErrorCode.getErrorCode(ErrorCode.adUnitError);
            mLoadError.copy(error);
            onAdError(helper, adUnit, error);
            CommonSDKUtil.printAdErrorSimple(mPlacementId, adUnit, "request", "fail", error.printStackTrace());
            return;
        }
        LogUtil.iP(mPlacementId, TAG, () -> "startAdSourceRequest: adProviderType:" + adUnit.getAdProviderType() + ",getHybridType:" + AdParam.Base.getHybridTypeName(adUnit.getHybridType()) + ",unitId:" + adUnit.getUnitId());
        AdProviderType adProviderType = adUnit.getAdProviderType();

        int hybridType = adUnit.getHybridType();
        AdTrackInfo adTrackInfo = TrackingInfoUtil.initTrackingInfo(mRequestId, mPlacementId, mAdPlacement, adProviderType, mAdUnitString, mCurrentHierarchyLevel, mIsRefresh, hybridType, adUnit, mScene);

        AdParam.Base params = AdPlacementManager.getInstance().getAdParam(mPlacementId, mScene);
        // Reuses a param already stored for this unit's key, such as one stored by the bidding
        // start. Otherwise it derives one from the placement's param. Null means the source is
        // closed for this placement.
        AdParam.Base currentAdSourceParam = mLoadAdParamMap.containsKey(adUnit.getKeyForLoad()) ? mLoadAdParamMap.get(adUnit.getKeyForLoad()) : AdBusinessUtils.getParamFromAdUnit(mPlacementId, params, adUnit);
        if (currentAdSourceParam == null) {
            AdError error = ErrorCode.getErrorCode(ErrorCode.placementAdClose, adProviderType.toString());
            onAdError(helper, adUnit, error);
            CommonSDKUtil.printAdErrorSimple(mPlacementId, adUnit, "request", "fail", error.printStackTrace());
            return;
        }
        // C2S bidding params are marked independent, which keeps them out of cache reuse below.
        // This applies both to the real load of a C2S winner and to later requests.
        if(adUnit.getBiddingType() == AdPlacement.AdUnit.BIDDING_TYPE_BIDDING && adUnit.isC2sBidingType()) {
            currentAdSourceParam.setIndependentC2S(true);
        }
        // Cache reuse needs the placement cache enabled and a loaded entry for this unit. The new
        // param takes over the old dest param list and is bound to the entry. No timers or
        // provider request start; the unit is settled on a postUiThread task through
        // onCacheAdLoaded.
        if(!flag && !currentAdSourceParam.isIndependentC2S()) {
            if (mAdPlacement != null && mAdPlacement.isEnableCache()) {
                AdCacheBean adCacheBean = AdCacheManager.getInstance().queryCacheIfExist(mPlacementId, adUnit, mScene);
                if (adCacheBean != null && adCacheBean.isLoaded(mPlacementId)) {
                    AdParam.Base oldParam = adCacheBean.getParam();
                    if (oldParam != null && oldParam.getDestParamList() != null) {
                        currentAdSourceParam.setDestParamList(oldParam.getDestParamList());
                    }
                    adCacheBean.setParam(currentAdSourceParam);
                    saveLoadParam(currentAdSourceParam);
                    mAdUnitLoadTimeMap.put(adUnit.unitId, System.currentTimeMillis());
                    mLoadAdParamMap.put(adUnit.getKeyForLoad(), currentAdSourceParam);
                    ThreadHelper.postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onCacheAdLoaded(currentAdSourceParam, adUnit, adTrackInfo, adCacheBean.getAdObjectList(), mCurrentHierarchyLevel);
                        }
                    });
                    return;
                }
            }
        }
        final AdProviderType finalAdProviderType = adProviderType;
        LogUtil.iP(mPlacementId, "per", () -> mAdPlacement.isEnableCache() + ",adUnit:" + adUnit.unitId);
        // A missing provider or helper fails the unit with the adapter-not-exist error, copied
        // into mLoadError. The event call after it is wrapped so a Throwable from it does not stop
        // the error path.
        BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(mApplicationContext, adProviderType);
        if (adProvider != null) {
            helper = adProvider.getBaseHelper(mApplicationContext, currentAdSourceParam);
        }
        if (helper == null) {
            AdError error = ErrorCode.getErrorCode(ErrorCode.adapterNotExistError, finalAdProviderType.toString());
            mLoadError.copy(error);
            onAdError(helper, adUnit, error, currentAdSourceParam);
            try {
                AdEventManager.onAdsourceLoadFail(adTrackInfo, mRequestId, mPlacementId, adUnit.getUnitId(), mAdPlacement.getFormat(), mCurrentHierarchyLevel, 5, error, 0L);
            } catch (Throwable e) {
            }
            return;
        }
        TrackingInfoUtil.fillTrackingInfoForStartAdRequest(mApplicationContext, mAdPlacement, helper, adTrackInfo, adUnit, flag?0:mCurrentHierarchyLevel, flag);
        // The timer, settle record, start time and param are all stored before the load starts.
        // Provider callbacks may arrive quickly and look each of them up.
        Runnable adSourceOverTimeRunnable = networkAdUnitOvertimeLoad(adUnit, adUnit.getUnitOverLoadTimeMs());
        if (adSourceOverTimeRunnable != null) {
            mAdUnitOverTimeRunnableMap.put(adUnit.unitId, adSourceOverTimeRunnable);
        }
        recordAdUnitReturnStatus(adUnit.unitId, adTrackInfo, false, false,false);
        mAdUnitLoadTimeMap.put(adUnit.unitId, System.currentTimeMillis());
        mLoadAdParamMap.put(adUnit.getKeyForLoad(), currentAdSourceParam);
        handleLoadAd(helper, adUnit, currentAdSourceParam, adTrackInfo);
    }

    /**
     * Also called for cache reuse in startAdRequest, so a reused param is released by destroy too.
     */
    protected void saveLoadParam(AdParam.Base param){
        mLoadParamList.add(param);
    }

    public void setCallbackListener(com.ralbetec.jalnoren.ad.strategy.common.LoadListener callbackListener) {
        this.mCallbackListener = callbackListener;
    }

    /**
     * Only when isMangguoCopyright() holds, asks the cache manager to change priorities for this
     * placement and scene before any read of the cache order.
     */
    protected void setPriority() {
        if (isMangguoCopyright()) {
            AdCacheManager.getInstance().modifyPriority(mPlacementId, mScene, true);
        }
    }

    @Deprecated
    public void setRefresh(boolean isRefresh) {
        mIsRefresh = isRefresh;
    }

    /**
     * For each unsettled unit it sets load status 2, attaches the timeout or destroy error, copies
     * that error into mLoadError and marks the unit settled. Later results for it then take the
     * late paths, and a placement failure is posted to a worker task. Units already settled are
     * left unchanged.
     */
    public void setStatusToFail(boolean isTimeout) {
        for (String keyId : mAdUnitReturnStatus.keySet()) {
            RequestStatus status = mAdUnitReturnStatus.get(keyId);
            if (status.isReturnResult) {
                continue;
            }
            AdTrackInfo adTrackInfo = status.mAdTrackInfo;
            adTrackInfo.setLoadStatus(2);
            AdError error = ErrorCode.getErrorCode(isTimeout ? ErrorCode.timeOutError : ErrorCode.destroyError);
            mLoadError.copy(error);
            status.isReturnResult = true;
            CommonSDKUtil.apiLog(status.mAdTrackInfo, "request_result", "fail", error.printStackTrace());
            adTrackInfo.setAdError(error);
            ThreadHelper.postWorkThread(new Runnable() {
                @Override
                public void run() {
                    AdFailManager.getInstance(mApplicationContext).saveForPlacementRequestFail(adTrackInfo.getFormat(), adTrackInfo.getPlacementId());
                }
            });

        }
    }

    public boolean show(Activity activity, BaseAdEventListener listener) {
        return show(activity, listener, null);
    }

    /**
     * An empty list only marks the waterfall finished. Otherwise it resets the pools, timers and
     * level, and clears the placement cache when caching is disabled. It then computes price mode
     * and tier sizes, posts the total timer and starts tier 0.
     */
    protected void startToRequestAd(String placementId, AdPlacement adPlacement, List<AdPlacement.AdUnit> list) {
        if (list == null || list.isEmpty()) {
            isFinishAllWaterFall.set(true);
            return;
        }
        isFinishAllWaterFall.set(false);
        mRequestWaitingList.addAll(list);
        mRequestingList.clear();
        mAdUnitString = "";
        if (!adPlacement.isEnableCache()) {
            AdCacheManager.getInstance().clearCache(placementId, mScene);
        }
        mCurrentHierarchyLevel = 0;

        mAdUnitOverTimeRunnableMap.clear();
        mHierarchyOverTimeRunnableMap.clear();
        // Builds a comma-joined list of provider names for tracking. Example: providers X, Y and
        // one without a type give "X,Y,".
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                mAdUnitString += ",";
            }
            String adProviderTypeName = list.get(i).getAdProviderType() != null ? list
                    .get(i).getAdProviderType().name() : "";
            mAdUnitString += adProviderTypeName;
        }
        mIsModePrice = adPlacement.getRequestMode() == AdPlacement.REQUEST_MODE_PRICE;
        setHierarchyLimitList(adPlacement);
        ThreadHelper.postWorkHandleThread(mTotalOverTimeRunnable, adPlacement.getTotalOverLoadTimeMs());
        addNextHierarchyAdUnitToPool(adPlacement.getHierarchyLimit(), adPlacement.getHierarchyIntervalMs(), true);
    }

    /**
     * Sets the bidding list and size, clears their old cache entries and creates the callback. It
     * then posts the wait timeout and a task that starts every unit: C2S units get a price
     * request, and the others a real load with flag true.
     */
    protected void startToRequestHBAd(List<AdPlacement.AdUnit> list, LoadParams loadParams) {
        if (list == null || list.isEmpty()) {
            isFinishAllBidding.set(true);
            return;
        }

        isFinishAllBidding.set(false);

        mBiddingAllList = list;
        mHBSize = list.size();

        cleanBiddingCache();

        mBiddingCallback = new AdBiddingRequestCallback(this, mPlacementId, mScene, mAdPlacement, loadParams);

        if (mHBSize != 0) {
            ThreadHelper.postWorkThread(new Runnable() {
                @Override
                public void run() {
                    // Bidding wait time is over: finish the bidding flow with what has returned so far
                    finishAllBiddingProcess(true);
                }
            }, mHBWaitingToRequestTime);
            ThreadHelper.postWorkThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "startToRequestHBAd startAdRequest begin");
                    for (int i = 0; i < list.size(); i++) {
                        AdPlacement.AdUnit adUnit = list.get(i);
                        if (adUnit != null && adUnit.isC2sBidingType()) {
                            // The C2S param is stored under the unit's key before the price
                            // request. Bidding results and the later real load of a winner look
                            // the param up there.
                            AdParam.Base params = AdPlacementManager.getInstance().getAdParam(mPlacementId, mScene);
                            AdParam.Base currentAdSourceParam = mLoadAdParamMap.containsKey(adUnit.getKeyForLoad()) ? mLoadAdParamMap.get(adUnit.getKeyForLoad()) : AdBusinessUtils.getParamFromAdUnit(mPlacementId, params, adUnit);
                            mLoadAdParamMap.put(adUnit.getKeyForLoad(), currentAdSourceParam);
                            requestPriceC2S(adUnit, loadParams);
                            continue;
                        }

                        startAdRequest(adUnit,true);
                    }
                    LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "startToRequestHBAd startAdRequest end");
                }
            });
        }
    }

    /**
     * If the activity differs from the load or init context, the activity replaces it. It shows
     * the compared winner, or the first cache entry, and records the show and tracking. It calls
     * the subclass show, removes the cache entry when its native list is empty and clears the
     * stored winner. Bidding cache is cleared once bidding is done. Any exception returns false.
     */
    public boolean show(Activity activity, BaseAdEventListener listener, AdNativeBean adNativeBean) {
        try {
            if(mLoadParams != null) {
                Context context = mLoadParams.getContext();
                if(context != null && !context.equals(activity)) {
                    LogUtil.eP(mPlacementId, () -> "show activity is not same as load activity");
                    mLoadParams.updateContext(activity);
                }
            }
            if(mActivityRef != null && mActivityRef.get() != null) {
                Context context = mActivityRef.get();
                if(context != null && !context.equals(activity)) {
                    LogUtil.eP(mPlacementId, () -> "show activity is not same as init activity");
                    mActivityRef.clear();
                    mActivityRef = new WeakReference<>(activity);
                }
            }
            LogUtil.iP(mPlacementId, TAG, () -> "show request");
            Pair<T, AdCacheBean> param = needShowAdInfoPair != null ? needShowAdInfoPair : getParamFromCache();
            if (param != null && param.first != null && param.second != null) {
                mShowParam = param.first;

                AdCacheBean needShowAdInfo = param.second;
                onWaterfallShowCallback(needShowAdInfo);
                // A native bean not in the entry's list is replaced by the first one. Example: the
                // caller passes an old bean and the list holds [b1, b2], so b1 is shown. A null
                // bean is replaced the same way when the list is non-empty.
                if(adNativeBean != null && needShowAdInfo != null && needShowAdInfo.getAdObjectList() != null && !needShowAdInfo.getAdObjectList().contains(adNativeBean)) {
                    adNativeBean = needShowAdInfo.getAdObjectList().get(0);
                } else if(adNativeBean == null && needShowAdInfo != null && needShowAdInfo.getAdObjectList() != null && !needShowAdInfo.getAdObjectList().isEmpty()) {
                    adNativeBean = needShowAdInfo.getAdObjectList().get(0);
                }
                AdNativeBean finalAdNativeBean = adNativeBean;
                if(needShowAdInfo != null && needShowAdInfo.getBaseHelper() != null && needShowAdInfo.getBaseHelper().getAdUnit() != null) {
                    AdCacheManager.getInstance().saveAdCacheBeanForTrackingInfo(mPlacementId, mScene, needShowAdInfo.getBaseHelper().getAdUnit().getUnitId(), needShowAdInfo.getBaseHelper().getAdUnit().getHybridType(), finalAdNativeBean, needShowAdInfo);
                }
                handleAfterShow(mApplicationContext, param.first, needShowAdInfo);
                if(needShowAdInfo.getBaseHelper() != null && needShowAdInfo.getBaseHelper().getTrackingInfo() != null) {
                    // The material id is copied only when it is non-zero, so an earlier id is not
                    // overwritten by an empty one.
                    if(adNativeBean != null && adNativeBean.getContent() != null && adNativeBean.getContent().getMaterialId() != 0) {
                        needShowAdInfo.getBaseHelper().getTrackingInfo().materialID = adNativeBean.getContent().getMaterialId();
                    }
                    AdTrackManager.getInstance(mApplicationContext).addAdTrackInfo(Const.TrackType.AD_REQUEST_SHOW_TYPE, needShowAdInfo.getBaseHelper().getTrackingInfo());
                }

                LogUtil.iP(mPlacementId, () -> "show");
                boolean result = show(activity, param.first, listener, adNativeBean);
                if (!result) {
                    LogUtil.eP(mPlacementId, () -> "show result is false");
                }
                if(needShowAdInfo.getBaseHelper() != null) {
                    AdTrackInfo trackInfo = needShowAdInfo.getBaseHelper().getTrackingInfo();
                    AdCacheManager.getInstance().removeCacheWhenNativeBeanListIsEmpty(mPlacementId, mScene, trackInfo.getAdUnitId(), trackInfo.getHybridType());
                }

                needShowAdInfoPair = null;
                if (isFinishAllBidding.get()) {
                    cleanBiddingCache();
                }
                removeRequestMediation();
                return result;
            } else {
                if (LogUtil.isDebug()) {
                    LogUtil.eP(mPlacementId, () -> "show param is null, mPlacementId:" + mPlacementId + ",param:" + (param != null && param.first != null ? param.first.toString() : "") + ",adCacheInfo:" + (param != null && param.second != null ? param.second.toString() : ""));
                }
                return false;
            }
        } catch (Exception e) {
            LogUtil.e(() -> "show Exception:", e);
            return false;
        }

    }

    protected abstract boolean show(Activity context, T param, BaseAdEventListener listener, AdNativeBean adNativeBean);

    private synchronized void onAdError(BaseHelper helper, AdPlacement.AdUnit adUnit, AdError error) {
        onAdError(helper, adUnit, error, null);
    }

    /**
     * The unit leaves the in-flight list first and its helper is destroyed on a postUiThread task.
     * With a helper, units already settled are ignored, the timer is cancelled or the load marked
     * late, and the failure is tracked. Without a helper, where the request never reached a
     * provider, minimal track info is built. The unit is then settled as failed and routed to
     * bidding accounting, the C2S fail, or a waterfall loss.
     */
    private synchronized void onAdError(BaseHelper baseHelper, AdPlacement.AdUnit adUnit, AdError error, AdParam.Base param) {
        removeAdUnitFromPool(adUnit);
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                if (baseHelper != null) {
                    baseHelper.destroy();
                }
            }
        });
        boolean isFromHB = false;
        AdTrackInfo finalAdTrackInfo = null;
        if (baseHelper != null) {
            AdTrackInfo adTrackInfo = baseHelper.getTrackingInfo();
            if (adTrackInfo == null) {
                return;
            }
            isFromHB = adTrackInfo.isFromHB();
            String unitId = adTrackInfo.getAdUnitId();
            if (isAdUnitReturnResult(unitId)) {
                return;
            }
            AdSourceRequestFailManager.getInstance().putAdSourceRequestFailTime(unitId, System.currentTimeMillis());
            Runnable adSourceOverTimeRunnable = mAdUnitOverTimeRunnableMap.get(unitId);
            if (adSourceOverTimeRunnable != null) {
                ThreadHelper.removeWorkHandleThread(adSourceOverTimeRunnable);
                mAdUnitOverTimeRunnableMap.remove(unitId);
            } else {
                adTrackInfo.setLoadStatus(1);
            }
            AdTrackInfo finalAdTrackInfo1 = adTrackInfo;
            CommonSDKUtil.apiLog(adTrackInfo, "request_result", "fail", error.printStackTrace());
            finalAdTrackInfo1.setAdError(error);
            ThreadHelper.postWorkThread(new Runnable() {
                @Override
                public void run() {
                    AdFailManager.getInstance(mApplicationContext).saveForAdSourceRequestFail(finalAdTrackInfo1.getFormat(), finalAdTrackInfo1.getPlacementId(), finalAdTrackInfo1.getAdUnitId());
                    TrackingInfoUtil.fillTrackingInfoInHandleAfterAdSourceRequestFail(BBAdPlatform.getInstance().getContext(), finalAdTrackInfo1);
                    AdTrackManager.getInstance(mApplicationContext).addAdTrackInfoForError(Const.TrackType.AD_REQUEST_FAIL_TYPE, finalAdTrackInfo1);
                }
            });
            finalAdTrackInfo = finalAdTrackInfo1;
        } else {
            isFromHB = mBiddingAllList != null && mBiddingAllList.contains(adUnit);
            CommonSDKUtil.printAdErrorSimple(mPlacementId, adUnit, "request_result", "fail", error.printStackTrace());
            AdTrackInfo curAdTrackInfo = new AdTrackInfo();
            curAdTrackInfo.setPlacementId(adUnit.getPlacementId());
            if (mAdPlacement != null) {
                curAdTrackInfo.setFormat(mAdPlacement.getFormat());
                // Marked to be ignored in collection when mAdPlacement.isExistGroMoreAd() holds
                // and the unit's provider type is not that check's constant.
                if (mAdPlacement.isExistGroMoreAd() && adUnit.getAdProviderType() != AdProviderType.GROMORE ) {
                    curAdTrackInfo.setIgnoreCollect(true);
                }
            }
            curAdTrackInfo.setAdUnitId(adUnit.getUnitId());
            curAdTrackInfo.setAdProviderType(adUnit.getAdProviderType() != null ? adUnit.getAdProviderType().name() : "");
            BaseAdProvider baseAdProvider = AdProviderLoader.loadAdProvider(mApplicationContext, adUnit.getAdProviderType());
            if (baseAdProvider != null) {
                curAdTrackInfo.setAdVersion(baseAdProvider.getVersion());
            }
            curAdTrackInfo.setAdError(error);
            finalAdTrackInfo = curAdTrackInfo;
            AdTrackInfo finalCurAdTrackInfo = curAdTrackInfo;
            ThreadHelper.postWorkThread(new Runnable() {
                @Override
                public void run() {
                    AdFailManager.getInstance(mApplicationContext).saveForAdSourceRequestFail(finalCurAdTrackInfo.getFormat(), finalCurAdTrackInfo.getPlacementId(), finalCurAdTrackInfo.getAdUnitId());
                    TrackingInfoUtil.fillTrackingInfoInHandleAfterAdSourceRequestFail(mApplicationContext, finalCurAdTrackInfo);
                    AdTrackManager.getInstance(mApplicationContext).addAdTrackInfoForError(Const.TrackType.AD_REQUEST_FAIL_TYPE, finalCurAdTrackInfo);
                }
            });
        }
        AdTrackInfo finalAdTrackInfo2 = finalAdTrackInfo;
        recordAdUnitReturnStatus(adUnit.unitId, finalAdTrackInfo2, true, false,false);
        if (isFromHB && !startC2SSecondaryRequest) {
            biddingResultCheck(false, adUnit, finalAdTrackInfo2);
        } else {
            // A failure of the C2S winner's real load ends the request with the fail callback. No
            // other cached entry is tried.
            if (startC2SSecondaryRequest && adUnit.isC2sBidingType()) {
                startC2SSecondaryRequest = false;
                onErrorCallbackToDeveloper();
                return;
            }
            sendWaterFallLossResult(adUnit, AdStatBean.LossReasonInfo.LOSS_REASON_NO_AD, finalAdTrackInfo2);
            // The next tier starts only when nothing else is in flight. If the waiting list is
            // empty as well, the batch task ends the waterfall through the error path.
            if (mRequestingList.isEmpty() && !isFinishAllWaterFall.get()) {
                LogUtil.iP(mPlacementId, TAG, () -> "onAdError addNextHierarchyAdUnitToPool");
                addNextHierarchyAdUnitToPool(mAdPlacement != null ? mAdPlacement.getHierarchyLimit() : 0, mAdPlacement != null ? mAdPlacement.getHierarchyIntervalMs() : 2000, true);
            }

        }

    }

    /**
     * Closes the last shown param through the subclass; before any show it only logs an error.
     */
    public void close(Context context) {
        if (mShowParam != null) {
            LogUtil.iP(mPlacementId, TAG, () -> "close mShowParam is not null");
            close(context, mShowParam);
            return;
        }
        LogUtil.eP(mPlacementId, TAG, () -> "close mShowParam is null");
    }

    /**
     * Needs both a shown param and a bean, then calls the overload, which does nothing unless a
     * subclass overrides it.
     */
    public void close(Context context, AdNativeBean adNativeBean) {
        if (mShowParam == null || adNativeBean == null) {
            LogUtil.eP(mPlacementId, TAG, () -> "close adNativeBean mShowParam is null");
            return;
        }
        LogUtil.iP(mPlacementId, TAG, () -> "close mShowParam is not null");
        close(context, mShowParam, adNativeBean);
    }

    /**
     * Static, so it holds the manager only through an explicit field. It turns bidding outcomes
     * into price tracking, cache entries and calls to addHBListCallback and
     * compareAndCallBackResult.
     */
    private static class AdBiddingRequestCallback implements IBiddingRequestCallback {
        private String mPlacementId;
        private String mScene;
        private AdPlacement mAdPlacement;
        private LoadParams mLoadParams;
        private BaseMediationManager mBaseMediationManager;

        public AdBiddingRequestCallback(BaseMediationManager baseMediationManager, String placementId, String scene, AdPlacement adPlacement, LoadParams loadParams) {
            mBaseMediationManager = baseMediationManager;
            mPlacementId = placementId;
            mScene = scene;
            mAdPlacement = adPlacement;
            mLoadParams = loadParams;
        }

        /**
         * For bidding-type units only. It records a get-price failure with the given loss reason
         * and the unit's bidding error message.
         */
        private void sendBiddingGetPriceLossRecord(String requestId, AdPlacement.AdUnit adUnit, AdPlacement adPlacement, int lossReason) {
            if (adUnit == null) {
                return;
            }
            if (adUnit.getBiddingType() != AdPlacement.AdUnit.BIDDING_TYPE_BIDDING) {
                LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingGetPriceLoss is not biddingType: " + adUnit);
                return;
            }
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingGetPriceLoss:adUnit:" + adUnit + ",lossReason:" + AdBiddingResult.getLossReson(lossReason));
            AdTrackInfo adTrackInfo = TrackingInfoUtil.initTrackingInfo(requestId, mPlacementId, adPlacement, adUnit.getAdProviderType(), "", 0, false, adUnit.getHybridType(), adUnit, mScene);

            adTrackInfo.setLossReason(lossReason);
            adTrackInfo.setAdError(ErrorCode.getErrorCode(ErrorCode.requestPriceFail, adUnit.getBiddingErrorMsg()));
            AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_GET_PRICE_FAIL_TYPE, adTrackInfo);
        }

        /**
         * For bidding-type units only. It records the priced result with the unit's price and
         * marks it as coming from head bidding.
         */
        private void sendBiddingGetPriceSuccessRecord(String requestId, AdPlacement.AdUnit adUnit, AdPlacement adPlacement) {
            if (adUnit == null) {
                return;
            }
            if (adUnit.getBiddingType() != AdPlacement.AdUnit.BIDDING_TYPE_BIDDING) {
                LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingGetPriceSuccess is not biddingType: " + adUnit);
                return;
            }
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingGetPriceSuccess:adUnit:" + adUnit);
            AdTrackInfo adTrackInfo = TrackingInfoUtil.initTrackingInfo(requestId, mPlacementId, adPlacement, adUnit.getAdProviderType(), "", 0, false, adUnit.getHybridType(), adUnit, mScene);
            adTrackInfo.setPrice(adUnit.getPrice());
            adTrackInfo.setFromHB(true);
            AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_GET_PRICE_SUCCESS_TYPE, adTrackInfo);
        }

        /**
         * C2S units record a price failure first. Every failure, including one with a null unit,
         * is counted toward mHBSize.
         */
        @Override
        public void onFailed(String requestId, AdPlacement.AdUnit adUnit) {
            if (adUnit != null) {
                LogUtil.iP(mPlacementId, TAG, () -> "Bidding onFailed AdProviderType:" + adUnit.getAdProviderType() + ",unitId:" + adUnit.unitId + ",error:" + adUnit.getBiddingErrorMsg());
                if (adUnit.isC2sBidingType()) {
                    sendBiddingGetPriceLossRecord(requestId, adUnit, mAdPlacement, AdStatBean.LossReasonInfo.LOSS_REASON_REQUEST_PRICE_FAIL);
                }
            }
            mBaseMediationManager.addHBListCallback(adUnit, false);
        }

        /**
         * Compares only if the waterfall has also ended; otherwise the waterfall end path starts
         * the comparison when it finishes.
         */
        @Override
        public void onFinished(String requestId,  List<AdPlacement.AdUnit> successEcpmList) {
            if(mBaseMediationManager.isFinishAllWaterFall.get()) {
                LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "Bidding request onFinished 进入compareAndCallBackResult比价");
                mBaseMediationManager.compareAndCallBackResult();
            } else {
                LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "Bidding结束，瀑布流还没结束，等待");
            }
        }

        /**
         * Non-C2S units are counted as successes directly, since their ad was already cached by
         * onAdLoaded. A C2S price under the floor is recorded as a price loss and returns before
         * addHBListCallback. Otherwise the C2S param updates the load params, and a helper is
         * created only when both a provider and c2sParam exist; if it cannot be, the unit is
         * counted as failed.
         */
        @Override
        public void onSuccess(String requestId, AdPlacement.AdUnit adUnit, AdParam.Base c2sParam) {
            if (adUnit == null) {
                return;
            }

            LogUtil.iP(mPlacementId, TAG, () -> "Bidding onSuccess unitId :" + adUnit.unitId);
            if (adUnit.isC2sBidingType()) {
                if (mAdPlacement != null && adUnit.getPrice() < mAdPlacement.getBiddingFloorPrice()) {
                    LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "c2s startHeadBiddingRequest onSuccess biddingFloorPriceLimit adUnit：" + adUnit.unitId + ", biddingFloorPrice:" + mAdPlacement.getBiddingFloorPrice());
                    adUnit.setBiddingErrorMsg("biddingFloorPriceLimit:" + mAdPlacement.getBiddingFloorPrice());
                    sendBiddingGetPriceLossRecord(requestId, adUnit, mAdPlacement, AdStatBean.LossReasonInfo.LOSS_REASON_REQUEST_PRICE_LOW_PRICE);
                    return;
                }
                int adCacheValidTime = adUnit.getCacheTimeMs();

                if(c2sParam != null) {
                    mLoadParams.updateParamForC2S(c2sParam);
                }
                AdParam.Base param = mLoadParams.getParam();
                Application context = BBAdPlatform.getInstance().getContext();
                BaseAdProvider baseAdProvider = AdProviderLoader.loadAdProvider(context, adUnit.getAdProviderType());

                BaseHelper baseHelper = baseAdProvider !=null&& c2sParam != null ? baseAdProvider.getBaseHelper(context, param) : null;
                if (baseHelper == null) {
                    onFailed(requestId, adUnit);
                    return;
                }
                sendBiddingGetPriceSuccessRecord(requestId, adUnit, mAdPlacement);

                LogUtil.iP(mPlacementId, "per", () -> "询价添加到缓存 adUnit:" + adUnit.unitId);
                // The C2S entry is cached with a null ad list and only its price. If it wins the
                // comparison, addC2sBiddingToWaterFall loads the real ad.
                AdCacheManager.getInstance().addCache(mPlacementId, mBaseMediationManager.mScene, baseHelper, param, adUnit, adCacheValidTime, null);
            }
            mBaseMediationManager.addHBListCallback(adUnit, true);
        }
    }

    /**
     * One listener is created per unit request, bound to that request's helper. The constructor is
     * private, so only this manager creates them. Providers report through it into onAdLoaded or
     * onAdError.
     */
    public class LoadListener {
        BaseHelper baseHelper;

        private LoadListener(BaseHelper helper) {
            this.baseHelper = helper;
        }

        public void onFail(AdError errorMsg) {
            BaseMediationManager.this.onAdError(baseHelper, errorMsg);
        }

        public void onLoad(AdParam.Base loadParam, List<AdNativeBean> adList) {
            onAdLoaded(loadParam, baseHelper, adList);
        }
    }

}
