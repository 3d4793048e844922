/*
 * Aggregates ad tracking events into one in-memory AdStatBean, saves that bean to a local
 * database, and uploads it to the stats server through NetManager. addAdTrackingInfo and
 * addAdEvent find or create the matching placement record and, where needed, source record by key,
 * then bump counters. Each call ends in saveToDbDelay, which writes the bean after a three-second
 * debounce, or at once for a counted click and then sends it. send uploads only the current bean;
 * sendAll flushes it, merges every stored row, splits oversized results into batches and uploads
 * each. The volatile mSending flag keeps uploads from overlapping, and mLastSendTime drives the
 * time gates in both paths.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.IThirdAnalyticsEventRecorder;
import com.ralbetec.jalnoren.ad.core.bean.AdEventBean;
import com.ralbetec.jalnoren.ad.core.bean.AdMediaBean;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.bean.GlobalParam;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdStatBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdVertiserFusingRecordResult;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.material.MaterialInfoBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.AdErrorStatDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.AdStatDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.EncryptUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.NetworkUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy;
import com.ralbetec.jalnoren.ad.strategy.api.ISendDataCallback;
import com.ralbetec.jalnoren.ad.strategy.common.Const;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;
import com.ralbetec.jalnoren.ad.strategy.server.NetManager;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdStatManager {

    private static final String TAG = "Send";
    /**
     * Status codes accepted by addAdTrackingInfoFromGetAds. Each one bumps a different global
     * counter on the current bean. Any other value bumps nothing, but it still reschedules the
     * debounced save.
     */
    public final static int STATUS_GETADS_REQUEST = 0;
    public final static int STATUS_GETADS_REQUEST_SUCCESS = 1;
    public final static int STATUS_GETADS_REQUEST_FAIL = 2;

    /**
     * Prefixed to the message of render-type show failures (see isShowFailRenderError). Because
     * the key hashes the prefixed text, the same error code gets a separate key at the show stage.
     */
    private final static String SHOW_FAIL_RENDER_ERROR_PREFIX = "showFail_";
    /**
     * Fallback message used when the platform message or the SDK description is empty. This way
     * the key is still hashed from non-empty text.
     */
    private final static String SHOW_FAIL_UNKNOW_ERROR = "未知错误";

    /**
     * Lazily created singleton. It is assigned only inside the synchronized getInstance.
     */
    private static AdStatManager sIntance;
    /**
     * Wall-clock time of the last upload attempt, in milliseconds. It stays 0 until send or
     * sendAll first sets it. While it is 0, both the batch-interval trigger in saveToDbRunable and
     * the three-minute gate in sendAll are skipped.
     */
    private long mLastSendTime;
    /**
     * Batch upload interval in minutes. saveToDbRunable multiplies it by 60 000, so the default of
     * 10 means 600 000 ms.
     */
    private float mBatchSendInterval = 10;
    /**
     * Set to true before an upload starts. It is cleared by the upload callbacks, or by every
     * early exit that starts no upload. While it is true, send returns at once and sendAll only
     * queues its callback.
     */
    private volatile boolean mSending = false;
    /**
     * Click tags registered when an ad is shown. A click is counted only if its tag is present,
     * and the tag is then removed. Each registration therefore allows at most one counted click.
     */
    private Set<String> mClickSet = new HashSet<>();
    /**
     * Callbacks from sendAll calls that were turned away because a send was running or the
     * three-minute gate applied. onFinish calls them on the UI thread and clears the list.
     */
    private List<ISendDataCallback> mSendDataCallbackList = new ArrayList<>();

    private ConcurrentHashMap<String, Boolean> filterTrackInfo = new ConcurrentHashMap<>();

    /**
     * The live aggregate that every add method mutates. send and sendAll hand it off and replace
     * it with a new AdStatBean. Code that holds the old reference, such as the delayed revenue
     * task, then keeps writing into the detached bean.
     */
    protected AdStatBean mAdStatBean = new AdStatBean();

    /**
     * Debounced save task, posted with a delay on the work handle thread and cancelled and
     * re-posted on every event. It moves the write onto the worker thread, then calls send if more
     * than the batch interval has passed since the last send. Example: with an interval of 10 and
     * a last send 11 minutes ago, 660 000 ms > 600 000 ms, so send runs.
     */
    Runnable saveToDbRunable = new Runnable() {
        @Override
        public void run() {
            ThreadHelper.postWorkThread(new Runnable() {
                @Override
                public void run() {
                    AdStatDao adStatDao = AdStatDao.getInstance(BaseDBHelper.getInstance(BBAdPlatform.getInstance().getContext()));
                    adStatDao.insertOrUpdate(mAdStatBean);

                    /*************距上次上报超过批量上报间隔（分钟）时触发上报***************/
                    if (mLastSendTime > 0 && System.currentTimeMillis() - mLastSendTime > getBatchSendInterval() * 60 * 1000f) {
                        LogUtil.i(TAG, () -> "saveToDbRunable send >= 10 * 60 * 1000L");
                        send();
                    }
                }
            });
        }
    };

    /**
     * Protected so only getInstance or subclasses create instances. It only logs the id of the
     * initial bean.
     */
    protected AdStatManager() {
        LogUtil.i(TAG, () -> "AdStatManager id : " + mAdStatBean.id);
    }

    /**
     * Class-level synchronization makes concurrent first calls share one instance.
     */
    public static synchronized AdStatManager getInstance() {
        if (sIntance == null) {
            sIntance = new AdStatManager();
        }
        return sIntance;
    }

    /**
     * Builds the click deduplication tag from five ids joined by underscores. Example: place 3,
     * vertiser 5, app "a", ad "b", material "m" gives "3_5_a_b_m". A null source gives null, so
     * callers skip registering or counting.
     */
    private String getClickTag(AdStatBean.AdSourceStat sourceStat) {
        if (sourceStat == null) {
            return null;
        }
        return sourceStat.adPlaceID + "_" + sourceStat.adVertiserID + "_" + sourceStat.adAppID + "_" + sourceStat.adID + "_" + sourceStat.materialID;
    }

    /**
     * Removes any pending saveToDbRunable first, so a burst of events produces one delayed write
     * three seconds after the last event. The immediate path writes now and posts send eight
     * seconds later, without the batch-interval check. A counted click therefore always leads to
     * an upload attempt.
     */
    private void saveToDbDelay(boolean immediately) {
        ThreadHelper.removeWorkHandleThread(saveToDbRunable);
        if (immediately) {
            //立即执行
            ThreadHelper.postWorkThread(new Runnable() {
                @Override
                public void run() {
                    AdStatDao adStatDao = AdStatDao.getInstance(BaseDBHelper.getInstance(BBAdPlatform.getInstance().getContext()));
                    adStatDao.insertOrUpdate(mAdStatBean);
                }
            });
            //延迟8秒发送数据
            ThreadHelper.postWorkThread(new Runnable() {
                @Override
                public void run() {
                    send();
                }
            }, 8000L);
        } else {
            //延迟执行
            ThreadHelper.postWorkHandleThread(saveToDbRunable, 3000L);
        }
    }

    /**
     * Updates only the bean-level request counters, which sendAll sums across stored rows and
     * processBatchesTogether keeps only in the first batch.
     */
    public void addAdTrackingInfoFromGetAds(int status) {
        if (status == STATUS_GETADS_REQUEST) {
            mAdStatBean.requestCount++;
        } else if (status == STATUS_GETADS_REQUEST_SUCCESS) {
            mAdStatBean.requestSuccessCount++;
        } else if (status == STATUS_GETADS_REQUEST_FAIL) {
            mAdStatBean.requestFailCount++;
        }
        saveToDbDelay(false);
    }

    /**
     * 根据需求在调用点就先添加到Set中
     */
    public void addClickableItemsImmediatelyOnShow(AdTrackInfo adTracking) {
        if (adTracking != null) {
            AdStatBean.AdSourceStat sourceStat = getSource(adTracking);
            String clickTag = getClickTag(sourceStat);
            if (clickTag != null) {
                mClickSet.add(clickTag);
            }
        }
    }

    /**
     * Main aggregation entry point. It ignores null or ignore-flagged tracking, makes sure a
     * placement record exists, and for types below 100 also a source record. It then updates
     * counters by tracking type and schedules a save. Cases that use sourceStat depend on their
     * type being below 100, because otherwise it stays null.
     */
    public void addAdTrackingInfo(AdTrackInfo adTracking, MaterialInfoBean materialInfo) {
        if (adTracking == null) {
            return;
        }

        if (adTracking.isIgnoreCollect()) {
            return;
        }

        int trackingType = adTracking.getTrackingType();

        AdStatBean.AdSourceStat sourceStat = null;
        AdStatBean.AdPlacementStat placementStat = getPlacement(adTracking);
        boolean immediately = false;
        AdVertiserFusingRecordResult fuseRecord = null;
        // First event for this placement key: create its record and append it to the bean, so
        // later events find it through getPlacement.
        if (placementStat == null) {
            placementStat = new AdStatBean.AdPlacementStat(adTracking);
            mAdStatBean.adPlaces.add(placementStat);
        }

        // Types below 100 are per-source events and refresh the source timestamp. Higher types are
        // placement-only and refresh the placement timestamp instead. Timestamps are in epoch
        // seconds.
        if (trackingType < 100) {
            sourceStat = getSource(adTracking);
            if (sourceStat == null) {
                sourceStat = new AdStatBean.AdSourceStat(adTracking);
                mAdStatBean.adSources.add(sourceStat);
            }
            sourceStat.lastTimeStamp = System.currentTimeMillis() / 1000;
        } else {
            placementStat.lastTimeStamp = System.currentTimeMillis() / 1000;
        }

        // 如果是新增熔断上传，则需要获取相对应的熔断聚类、厂商集合进行上传
        if (trackingType == Const.TrackType.AD_FUSE_ERROR_TYPE) {
            fuseRecord = getFusePlace(adTracking);
            if (fuseRecord == null) {
                fuseRecord = new AdVertiserFusingRecordResult(adTracking);
                mAdStatBean.adVertiserFusingsList.add(fuseRecord);
            }
        }

        switch (trackingType) {
            case Const.TrackType.AD_REQUEST_TYPE:
                sourceStat.requestCount++;
                break;
            // Counts the fill, then buckets the fill time and the load status. indexOf finds an
            // existing equal entry, as FillTime and FillStatus define equality. A match gets its
            // count raised; otherwise the new entry starts at 1.
            case Const.TrackType.AD_REQUEST_SUCCESS_TYPE:

                sourceStat.fillCount++;
                AdStatBean.FillTime fillTime = new AdStatBean.FillTime(adTracking.getFillTime());
                int fillTimeIndex = sourceStat.fillTimes.indexOf(fillTime);
                if (fillTimeIndex == -1) {
                    fillTime.count = 1;
                    sourceStat.fillTimes.add(fillTime);
                } else {
                    AdStatBean.FillTime existedFillTime = sourceStat.fillTimes.get(fillTimeIndex);
                    existedFillTime.count++;
                }

                AdStatBean.FillStatus fillStatus = new AdStatBean.FillStatus(adTracking.getLoadStatus());
                int fillStatusIndex = sourceStat.fillStatus.indexOf(fillStatus);
                if (fillStatusIndex == -1) {
                    fillStatus.count = 1;
                    sourceStat.fillStatus.add(fillStatus);
                } else {
                    AdStatBean.FillStatus existedFillStatus = sourceStat.fillStatus.get(fillStatusIndex);
                    existedFillStatus.count++;
                }

                // Price buckets are kept only when isFromHB is set and the price is positive. A
                // zero or negative price changes no bucket, but the fill is still counted.
                if (adTracking.isFromHB() && adTracking.getPrice() > 0) {
                    AdStatBean.PriceInfo priceInfo = new AdStatBean.PriceInfo(adTracking.getPrice());
                    int priceInfoIndex = sourceStat.priceInfo.indexOf(priceInfo);
                    if (priceInfoIndex == -1) {
                        priceInfo.count = 1;
                        sourceStat.priceInfo.add(priceInfo);
                    } else {
                        AdStatBean.PriceInfo existedPriceInfo = sourceStat.priceInfo.get(priceInfoIndex);
                        existedPriceInfo.count = existedPriceInfo.count + 1;
                    }
                }
                break;
            case Const.TrackType.AD_REQUEST_FAIL_TYPE:
                sourceStat.requestFailCount++;
                //相同错误只记录第一条错误信息
                if (adTracking.getAdError() != null) {
                    Pair<String, String> pair = getErrorKeyAndMessage(adTracking.getAdError(), trackingType);
                    AdStatBean.ErrorInfo errorInfo = new AdStatBean.ErrorInfo(pair.first);
                    int errorInfoIndex = sourceStat.errorInfo.indexOf(errorInfo);
                    if (errorInfoIndex == -1) {
                        errorInfo.count = 1;
                        sourceStat.errorInfo.add(errorInfo);
                    } else {
                        AdStatBean.ErrorInfo existedErrorInfo = sourceStat.errorInfo.get(errorInfoIndex);
                        existedErrorInfo.count = existedErrorInfo.count + 1;
                    }
                    addErrorMessage(errorInfo.key, pair.second);
                }
                break;
            case Const.TrackType.AD_REQUEST_SHOW_TYPE:
                sourceStat.showRequestCount++;
                break;
            // Counts the show on the source and the placement, and stamps activation tags by
            // provider. OWN ads copy the tracking's own activeTagIDs and trackID. WEMEDIA and all
            // other providers get fixed tag strings and an empty trackID. A non-null materialInfo
            // is appended on every show, with no deduplication.
            case Const.TrackType.AD_SHOW_TYPE:
                sourceStat.showCount++;

                //激活广告标识ID
                if (null != mAdStatBean) {
                    if (sourceStat.adVertiserID == (AdProviderType.OWN.getIndex())) {
                        //自营广告
                        sourceStat.activeTagIDs = adTracking.activeTagIDs;
                        sourceStat.trackID = adTracking.trackID;
                    } else if (sourceStat.adVertiserID == AdProviderType.WEMEDIA.getIndex()) {
                        sourceStat.activeTagIDs = "1251";
                        sourceStat.trackID = "";
                    } else {
                        //第三方广告（合并）
                        sourceStat.activeTagIDs = "1250";
                        sourceStat.trackID = "";
                    }

                    //新广告素材数据集合
                    if (null != materialInfo) {
                        mAdStatBean.adSourceMaterials.add(materialInfo);
                    }
                }

                final AdStatBean.AdSourceStat finalAdSourceStat = sourceStat;
                // Records the show revenue five seconds later on the worker thread, scaled by 1
                // 000 000 and bucketed. Example: 0.0025 becomes 2500. The three-second save
                // scheduled at the end of this call runs earlier, so this entry reaches the
                // database only with a later write or upload. A revenue of 0 records nothing.
                ThreadHelper.postWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        if (finalAdSourceStat != null && adTracking != null && adTracking.getShowRevenue() != 0) {
                            AdStatBean.PriceInfo showRevenueInfo = new AdStatBean.PriceInfo(adTracking.getShowRevenue() * 1000000f);
                            int showRevenueInfoIndex = finalAdSourceStat.showRevenue.indexOf(showRevenueInfo);
                            if (showRevenueInfoIndex == -1) {
                                showRevenueInfo.count = 1;
                                finalAdSourceStat.showRevenue.add(showRevenueInfo);
                            } else {
                                AdStatBean.PriceInfo existedPriceInfo = finalAdSourceStat.showRevenue.get(showRevenueInfoIndex);
                                existedPriceInfo.count = existedPriceInfo.count + 1;
                            }
                        }
                    }
                }, 5000L);

                sourceStat.showLevel = adTracking.getCurrentHierarchy();
                placementStat.showCount++;
                // showAdCount counts only ads whose provider name is neither OWN nor WEMEDIA.
                // showCount above counts every show.
                if (!AdProviderType.OWN.name().equals(adTracking.getAdProviderType()) && !AdProviderType.WEMEDIA.name().equals(adTracking.getAdProviderType())) {
                    placementStat.showAdCount++;
                }
                break;
            // A click counts only if the tag registered at show time is still in mClickSet. A
            // counted click sets immediately, which leads to an at-once save and a send eight
            // seconds later. The placement id must parse as an int when a click callback is
            // configured; otherwise parseInt throws and no save is scheduled.
            case Const.TrackType.AD_CLICK_TYPE:
                String clickTag = getClickTag(sourceStat);
                if (clickTag != null) {
                    if (mClickSet.contains(clickTag)) {
                        immediately = true;
                        sourceStat.clickCount++;

                        //获取AdMediaBean实体
                        AdConfig.IApiClickCallBack apiClickCallBack = BBAdPlatform.getInstance().getAdConfig().getApiClickCallBack();
                        if (apiClickCallBack != null) {
                            AdMediaBean adMediaBean = apiClickCallBack.getAdMediaBean(Integer.parseInt(adTracking.getPlacementId()));
                            LogUtil.i(TAG, () -> "addAdTrackingInfo AD_CLICK_TYPE adMediaBean:" + (adMediaBean != null ? adMediaBean.toString() : ""));
                            if (adMediaBean != null) {
                                sourceStat.objectType = adMediaBean.getTypeString();
                                sourceStat.objectID = adMediaBean.getAlbumId();
                                sourceStat.objectTwoID = adMediaBean.getSingleId();
                            }
                        }

                        placementStat.clickCount++;
                        // Removing the tag makes repeated clicks on the same show register no
                        // further counts until addClickableItemsImmediatelyOnShow registers it
                        // again.
                        mClickSet.remove(clickTag);
                    }
                }
                break;
            case Const.TrackType.AD_SHOW_FAIL_TYPE:
                sourceStat.showFailCount++;
                //相同错误只记录第一条错误信息
                if (adTracking.getAdError() != null) {
                    Pair<String, String> pair = getErrorKeyAndMessage(adTracking.getAdError(), trackingType);
                    AdStatBean.ErrorInfo errorInfo = new AdStatBean.ErrorInfo(pair.first);
                    int errorInfoIndex = sourceStat.errorInfo.indexOf(errorInfo);
                    if (errorInfoIndex == -1) {
                        errorInfo.count = 1;
                        sourceStat.errorInfo.add(errorInfo);
                    } else {
                        AdStatBean.ErrorInfo existedErrorInfo = sourceStat.errorInfo.get(errorInfoIndex);
                        existedErrorInfo.count = existedErrorInfo.count + 1;
                    }
                    addErrorMessage(errorInfo.key, pair.second);
                }
                break;
            // Counts the bid win and buckets the win price and the second price separately. Each
            // bucket is updated only for a positive value, so a zero price leaves its list
            // unchanged.
            case Const.TrackType.AD_WIN_TYPE:
                sourceStat.winCount++;

                if (adTracking.getPrice() > 0) {
                    AdStatBean.PriceInfo winPriceInfo = new AdStatBean.PriceInfo(adTracking.getPrice());
                    int winPriceInfoIndex = sourceStat.winPriceInfo.indexOf(winPriceInfo);
                    if (winPriceInfoIndex == -1) {
                        winPriceInfo.count = 1;
                        sourceStat.winPriceInfo.add(winPriceInfo);
                    } else {
                        AdStatBean.PriceInfo existedPriceInfo = sourceStat.winPriceInfo.get(winPriceInfoIndex);
                        existedPriceInfo.count = existedPriceInfo.count + 1;
                    }
                }

                if (adTracking.getSecondPrice() > 0) {
                    AdStatBean.PriceInfo secondPriceInfo = new AdStatBean.PriceInfo(adTracking.getSecondPrice());
                    int secondPriceInfoIndex = sourceStat.secondPriceInfo.indexOf(secondPriceInfo);
                    if (secondPriceInfoIndex == -1) {
                        secondPriceInfo.count = 1;
                        sourceStat.secondPriceInfo.add(secondPriceInfo);
                    } else {
                        AdStatBean.PriceInfo existedPriceInfo = sourceStat.secondPriceInfo.get(secondPriceInfoIndex);
                        existedPriceInfo.count = existedPriceInfo.count + 1;
                    }
                }

                break;
            // Counts the loss, buckets a positive loss price, and always buckets the loss reason.
            // This applies even when the reason value is absent, as LossReasonInfo equality
            // decides.
            case Const.TrackType.AD_LOSS_TYPE:
                sourceStat.lossCount++;

                if (adTracking.getPrice() > 0) {
                    AdStatBean.PriceInfo lossPriceInfo = new AdStatBean.PriceInfo(adTracking.getPrice());
                    int lossPriceInfoIndex = sourceStat.lossPriceInfo.indexOf(lossPriceInfo);
                    if (lossPriceInfoIndex == -1) {
                        lossPriceInfo.count = 1;
                        sourceStat.lossPriceInfo.add(lossPriceInfo);
                    } else {
                        AdStatBean.PriceInfo existedPriceInfo = sourceStat.lossPriceInfo.get(lossPriceInfoIndex);
                        existedPriceInfo.count = existedPriceInfo.count + 1;
                    }
                }

                AdStatBean.LossReasonInfo lossReasonInfo = new AdStatBean.LossReasonInfo(adTracking.getLossReason());
                int lossReasonInfoIndex = sourceStat.lossReasonInfo.indexOf(lossReasonInfo);
                if (lossReasonInfoIndex == -1) {
                    lossReasonInfo.count = 1;
                    sourceStat.lossReasonInfo.add(lossReasonInfo);
                } else {
                    AdStatBean.LossReasonInfo existedLossReasonInfo = sourceStat.lossReasonInfo.get(lossReasonInfoIndex);
                    existedLossReasonInfo.count = existedLossReasonInfo.count + 1;
                }

                break;
            case Const.TrackType.AD_SHOW_AFTER_WIN_TYPE:
                sourceStat.showAfterWinCount++;
                break;
            // Price request counters. On success, a positive price with isFromHB goes into the
            // same priceInfo buckets that fill success uses.
            case Const.TrackType.AD_GET_PRICE_TYPE:
                sourceStat.requestPriceCount++;
                break;
            case Const.TrackType.AD_GET_PRICE_SUCCESS_TYPE:
                sourceStat.requestPriceSuccessCount++;
                if (adTracking.isFromHB() && adTracking.getPrice() > 0) {
                    AdStatBean.PriceInfo priceInfo = new AdStatBean.PriceInfo(adTracking.getPrice());
                    int priceInfoIndex = sourceStat.priceInfo.indexOf(priceInfo);
                    if (priceInfoIndex == -1) {
                        priceInfo.count = 1;
                        sourceStat.priceInfo.add(priceInfo);
                    } else {
                        AdStatBean.PriceInfo existedPriceInfo = sourceStat.priceInfo.get(priceInfoIndex);
                        existedPriceInfo.count = existedPriceInfo.count + 1;
                    }
                }
                break;
            // Price request failures bucket their loss reason in a separate list from bid losses,
            // and an attached AdError is also grouped into the shared errorInfo.
            case Const.TrackType.AD_GET_PRICE_FAIL_TYPE:
                sourceStat.requestPriceFailCount++;
                AdStatBean.LossReasonInfo requestPriceLossReasonInfo = new AdStatBean.LossReasonInfo(adTracking.getLossReason());
                int requestPriceLossReasonIndex = sourceStat.requestPriceLossReasonInfo.indexOf(requestPriceLossReasonInfo);
                if (requestPriceLossReasonIndex == -1) {
                    requestPriceLossReasonInfo.count = 1;
                    sourceStat.requestPriceLossReasonInfo.add(requestPriceLossReasonInfo);
                } else {
                    AdStatBean.LossReasonInfo existedLossReasonInfo = sourceStat.requestPriceLossReasonInfo.get(requestPriceLossReasonIndex);
                    existedLossReasonInfo.count = existedLossReasonInfo.count + 1;
                }

                //相同错误只记录第一条错误信息
                if (adTracking.getAdError() != null) {
                    Pair<String, String> pair = getErrorKeyAndMessage(adTracking.getAdError(), trackingType);
                    AdStatBean.ErrorInfo errorInfo = new AdStatBean.ErrorInfo(pair.first);
                    int errorInfoIndex = sourceStat.errorInfo.indexOf(errorInfo);
                    if (errorInfoIndex == -1) {
                        errorInfo.count = 1;
                        sourceStat.errorInfo.add(errorInfo);
                    } else {
                        AdStatBean.ErrorInfo existedErrorInfo = sourceStat.errorInfo.get(errorInfoIndex);
                        existedErrorInfo.count = existedErrorInfo.count + 1;
                    }
                    addErrorMessage(errorInfo.key, pair.second);
                }
                break;
            case Const.TrackType.AD_MANUAL_CLOSE_TYPE:
                sourceStat.manualCloseCount++;
                break;
            case Const.TrackType.AD_REWARD_VIDEO_COMPLETE_TYPE:
                sourceStat.rewardVideoCompleteCount++;
                placementStat.rewardVideoCompleteCount++;
                break;
            case Const.TrackType.AD_REWARD_VIDEO_REWARD_TYPE:
                sourceStat.rewardVideoSucceedCount++;
                break;
            case Const.TrackType.AD_REWARD_VIDEO_REWARD_ERROR_TYPE:
                sourceStat.rewardVideoFailCount++;
                break;
            // These two values are assigned, not added, so each event overwrites what the previous
            // one left.
            case Const.TrackType.AD_REWARD_VIDEO_UN_COMPLETE_CLOSE_TYPE:
                placementStat.rewardVideoSkipCloseCount = adTracking.rewardVideoSkipCloseCount;
                placementStat.rewardVideoSkipCloseTime = adTracking.rewardVideoSkipCloseTime;
                break;
            // For both banner time types, the fill-time field carries a duration, which is divided
            // by 1000 and added to the placement total.
            case Const.TrackType.APP_AD_BANNER_ALLOWED_TIME:
                placementStat.adCanShowTime += adTracking.getFillTime() / 1000;
                break;
            case Const.TrackType.APP_AD_BANNER_SHOWN_TIME:
                placementStat.adShowedTime += adTracking.getFillTime() / 1000;
                break;
            case Const.TrackType.AD_WATERFALL_LOAD_TYPE:
                placementStat.trafficRequestCount++;
                break;
            // Waterfall fills are counted on the placement. Only non-OWN, non-WEMEDIA providers
            // also count toward trafficFillAdCount, and the fill time is bucketed in trafficTimes.
            case Const.TrackType.AD_WATERFALL_LOAD_SUCCESS_TYPE:
                placementStat.trafficFillCount++;
                if (!AdProviderType.OWN.name().equals(adTracking.getAdProviderType()) && !AdProviderType.WEMEDIA.name().equals(adTracking.getAdProviderType())) {
                    placementStat.trafficFillAdCount++;
                }
                AdStatBean.FillTime trafficFillTime = new AdStatBean.FillTime(adTracking.getFillTime());
                int trafficFillTimeIndex = placementStat.trafficTimes.indexOf(trafficFillTime);
                if (trafficFillTimeIndex == -1) {
                    trafficFillTime.count = 1;
                    placementStat.trafficTimes.add(trafficFillTime);
                } else {
                    AdStatBean.FillTime existedFillTime = placementStat.trafficTimes.get(trafficFillTimeIndex);
                    existedFillTime.count++;
                }
                break;
            // Waterfall load and show failures group their errors on the placement's errorInfo,
            // not on a source. The message handling is the same as for the source-level errors.
            case Const.TrackType.AD_WATERFALL_LOAD_FAIL_TYPE:
                placementStat.requestFailCount++;

                //相同错误只记录第一条错误信息
                if (adTracking.getAdError() != null) {
                    Pair<String, String> pair = getErrorKeyAndMessage(adTracking.getAdError(), trackingType);
                    AdStatBean.ErrorInfo errorInfo = new AdStatBean.ErrorInfo(pair.first);
                    int errorInfoIndex = placementStat.errorInfo.indexOf(errorInfo);
                    if (errorInfoIndex == -1) {
                        errorInfo.count = 1;
                        placementStat.errorInfo.add(errorInfo);
                    } else {
                        AdStatBean.ErrorInfo existedErrorInfo = placementStat.errorInfo.get(errorInfoIndex);
                        existedErrorInfo.count = existedErrorInfo.count + 1;
                    }
                    addErrorMessage(errorInfo.key, pair.second);
                }
                break;
            case Const.TrackType.AD_WATERFALL_MANUAL_CLOSE_TYPE:
                placementStat.manualCloseCount++;
                break;
            case Const.TrackType.AD_WATERFALL_REQUEST_SHOW_TYPE:
                placementStat.showRequestCount++;
                break;
            case Const.TrackType.AD_WATERFALL_SHOW_FAIL_TYPE:
                //相同错误只记录第一条错误信息
                if (adTracking.getAdError() != null) {
                    Pair<String, String> pair = getErrorKeyAndMessage(adTracking.getAdError(), trackingType);
                    AdStatBean.ErrorInfo errorInfo = new AdStatBean.ErrorInfo(pair.first);
                    int errorInfoIndex = placementStat.errorInfo.indexOf(errorInfo);
                    if (errorInfoIndex == -1) {
                        errorInfo.count = 1;
                        placementStat.errorInfo.add(errorInfo);
                    } else {
                        AdStatBean.ErrorInfo existedErrorInfo = placementStat.errorInfo.get(errorInfoIndex);
                        existedErrorInfo.count = existedErrorInfo.count + 1;
                    }
                    addErrorMessage(errorInfo.key, pair.second);
                }
                break;
            // Adds a source entry under the fuse record if none matches. The fusing count rises by
            // one unless the tracking has hasResidueRecoverInfo set. A positive configured recover
            // count for the provider is added on every event; an unknown provider adds nothing.
            case Const.TrackType.AD_FUSE_ERROR_TYPE:
                if (fuseRecord != null) {
                    AdVertiserFusingRecordResult.SourceFusingRecordResult sourceFusingRecordResult = getFuseSource(adTracking);
                    if (sourceFusingRecordResult == null) {
                        sourceFusingRecordResult = new AdVertiserFusingRecordResult.SourceFusingRecordResult(adTracking);
                        fuseRecord.addSourceData(sourceFusingRecordResult);
                    }
                    AdProviderType adProviderType = AdProviderType.getAdProvider(adTracking.adVertiserID);
                    if (!adTracking.hasResidueRecoverInfo) {
                        sourceFusingRecordResult.setFusingCount(sourceFusingRecordResult.getFusingCount() + 1);
                    }
                    if (adProviderType != null) {
                        int recoverCount = BBAdPlatformStrategy.getAdFuseRecoverCount(adProviderType);
                        if (recoverCount > 0) {
                            sourceFusingRecordResult.setRecoveringCount(sourceFusingRecordResult.getRecoveringCount() + recoverCount);
                        }
                    }

                    if (LogUtil.isDebug()) {
                        AdVertiserFusingRecordResult finalFuseRecord = fuseRecord;
                        LogUtil.i("Fuse", () -> "stat adVertiserFusingRecordResult:" + JsonUtil.toJson(finalFuseRecord));
                    }
                }
                break;
            //广告场景打点部分
            case Const.TrackType.APP_AD_SHOW_SCENE_REACHED:
                placementStat.entryAdScene++;
                break;
            case Const.TrackType.APP_AD_SHOW_SCENE_SHOWED:
                placementStat.entryAdSceneShowed++;
                break;
            // Buckets the unshown reason, using "Unknown" when it is null. A new entry is added
            // with whatever count its constructor gives; an existing one is raised by one.
            case Const.TrackType.APP_AD_SHOW_SCENE_UNSHOWN:
                AdStatBean.EntryAdSceneInfo entryAdSceneInfo = new AdStatBean.EntryAdSceneInfo(adTracking.getAppStatShowSceneReason() == null ? "Unknown" : adTracking.getAppStatShowSceneReason());
                int entryAdSceneInfoIndex = placementStat.entryAdSceneInfo.indexOf(entryAdSceneInfo);
                if (entryAdSceneInfoIndex == -1) {
                    placementStat.entryAdSceneInfo.add(entryAdSceneInfo);
                } else {
                    AdStatBean.EntryAdSceneInfo existedEntryAdSceneInfo = placementStat.entryAdSceneInfo.get(entryAdSceneInfoIndex);
                    existedEntryAdSceneInfo.count = existedEntryAdSceneInfo.count + 1;
                }
                break;
            default:
                break;
        }
        /**存放到数据库延时调度*/
        saveToDbDelay(immediately);
    }

    /**
     * Minutes, read by saveToDbRunable; setBatchSendInterval takes effect at the next check.
     */
    public float getBatchSendInterval() {
        return mBatchSendInterval;
    }

    public void setBatchSendInterval(float batchSendInterval) {
        mBatchSendInterval = batchSendInterval;
    }

    /**
     * Records why an ad was held back, by reason code. Reasons below 11 are source-level and
     * create or refresh the source record. Higher reasons only touch the placement, so the source
     * cases depend on their codes being below 11. adTracking must be non-null.
     */
    public void addAdEvent(AdEventBean adEventBean, AdTrackInfo adTracking) {
        if (adEventBean == null) {
            return;
        }
        if (adTracking.isIgnoreCollect()) {
            return;
        }
        final int reason = adEventBean.reason;
        AdStatBean.AdSourceStat sourceStat = null;
        AdStatBean.AdPlacementStat placementStat = getPlacement(adTracking);
        if (placementStat == null) {
            placementStat = new AdStatBean.AdPlacementStat(adTracking);
            mAdStatBean.adPlaces.add(placementStat);
        }
        if (reason < 11) {
            sourceStat = getSource(adTracking);
            if (sourceStat == null) {
                sourceStat = new AdStatBean.AdSourceStat(adTracking);
                mAdStatBean.adSources.add(sourceStat);
            }
            sourceStat.lastTimeStamp = System.currentTimeMillis() / 1000;
        } else {
            placementStat.lastTimeStamp = System.currentTimeMillis() / 1000;
        }
        switch (reason) {
            case AdTrackInfo.REASON_IN_SHOW_INTERVAL:
                sourceStat.showIntervalCount++;
                break;
            case AdTrackInfo.REASON_CAPS_BY_HOUR:
                sourceStat.showLimitHourCount++;
                break;
            case AdTrackInfo.REASON_CAPS_BY_DAY:
                sourceStat.showLimitDayCount++;
                break;
            case AdTrackInfo.REASON_NOT_SUPPORT:
                sourceStat.adVertiserErrorCount++;
                break;
            case AdTrackInfo.REASON_REQUEST_FAIL_CAPS_BY_HOUR:
                sourceStat.requestFailureLimitHourCount++;
                break;
            case AdTrackInfo.REASON_SHOW_FAIL_CAPS_BYHOUR:
                sourceStat.showFailureLimitHourCount++;
                break;
            case AdTrackInfo.REASON_PLACEMENT_IN_SHOWINTERVAL:
                placementStat.showIntervalCount++;
                break;
            case AdTrackInfo.REASON_PLACEMENT_CAPS_BY_HOUR:
                placementStat.showLimitHourCount++;
                break;
            case AdTrackInfo.REASON_PLACEMENT_CAPS_BY_DAY:
                placementStat.showLimitDayCount++;
                break;
            case AdTrackInfo.REASON_PLACEMENT_REQUEST_FAIL_CAPS_BY_HOUR:
                placementStat.requestFailureLimitHourCount++;
                break;
            default:
                break;
        }
        // Serialises the whole bean on every call. The lambda defers that work to LogUtil, which
        // receives a supplier rather than a ready string.
        LogUtil.i(TAG, () -> "reason:" + reason + "\n" + JsonUtil.getJsonFormatStringFromObject(JsonUtil.toJson(mAdStatBean)));
        saveToDbDelay(false);
    }

    /**
     * Runs 20 ms later on the worker thread. The error table is keyed by the error key, and the
     * message is appended to the live bean only when the key is not yet stored. A key seen before,
     * even in an earlier bean, adds no message.
     */
    private void addErrorMessage(final String key, final String message) {
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                //先查SQL中的该条记录有没有，如果已经有了就不向mAdStatBean的errorMessage列表追加了
                //也就是说，不管mAdStatBean中有没有，只要数据库中有就丢弃，没有则丢入数据库，同时丢进mAdStatBean

                AdErrorStatDao adErrorStatDao = AdErrorStatDao.getInstance(BaseDBHelper.getInstance(BBAdPlatform.getInstance().getContext()));
                if (!adErrorStatDao.exists(key)) {
                    adErrorStatDao.insert(key, message);
                    mAdStatBean.errorMessage.add(message);
                }
            }
        }, 20);
    }

    /**
     * Builds a grouping key and a display message. With a platform code, the message is the
     * platform message. With only an SDK code, it is the description prefixed with "sdk_show:" or
     * "sdk:", and render-type show failures use showFail_ instead. The key is the code, "$", and
     * the lowercase MD5 of the stripped message; the message itself stays unstripped. No code at
     * all gives "-1$unknown".
     */
    private Pair<String, String> getErrorKeyAndMessage(AdError adError, int trackingType) {
        boolean isShowFailRenderError = isShowFailRenderError(adError, trackingType);
        String key = "";
        String msg = "unknown";
        if (adError != null) {
            if (!TextUtils.isEmpty(adError.getPlatformCode())) {
                String platformMSG = adError.getPlatformMSG();
                if (TextUtils.isEmpty(platformMSG)) {
                    //防止异常导致的上报，给个默认值
                    platformMSG = SHOW_FAIL_UNKNOW_ERROR;
                }

                msg = platformMSG;
                if (isShowFailRenderError) {
                    //增加特殊前缀，区分渲染失败所处的错误码内部是否与请求/加载/展示阶段的错误码重复
                    msg = SHOW_FAIL_RENDER_ERROR_PREFIX + msg;
                }

                //剔除一些不规则的错误数据，仅用于生成key
                String strippedMsg = stripErrorMessage(msg);
                // Example: code "4001", message "timeout 120ms", and a filter that removes digits.
                // The stripped text is "timeout ms", so "timeout 300ms" hashes to the same key and
                // both are counted as one error.
                key = adError.getPlatformCode() + "$" + EncryptUtils.encryptMD5ToString(strippedMsg).toLowerCase();
            }
            //SDK主动拦截的错误
            else if (!TextUtils.isEmpty(adError.getCode())) {
                String code = adError.getCode();
                String desc = adError.getDesc();
                if (TextUtils.isEmpty(desc)) {
                    //防止异常导致的上报，给个默认值
                    desc = SHOW_FAIL_UNKNOW_ERROR;
                }

                msg = desc;
                if (isShowFailRenderError) {
                    //增加特殊前缀，区分渲染失败所处的错误码内部是否与请求/加载/展示阶段的错误码重复
                    msg = SHOW_FAIL_RENDER_ERROR_PREFIX + msg;
                } else if (ErrorCode.cacheNotAvailable.equals(code) || ErrorCode.showInLimit.equals(code) || ErrorCode.interstitialShowLimitTimeAfterRewarded.equals(code)) {
                    //增加特殊前缀，区分显示拦截错误码内部是否与请求/加载/展示阶段的错误码重复
                    msg = "sdk_show:" + msg;
                } else {
                    msg = "sdk:" + msg;
                }

                //剔除一些不规则的错误数据，仅用于生成key
                String strippedMsg = stripErrorMessage(msg);
                key = adError.getCode() + "$" + EncryptUtils.encryptMD5ToString(strippedMsg).toLowerCase();
            } else {
                key = "-1$unknown";
            }
        }
        return new Pair<>(key, msg);
    }

    /**
     * True only for AD_SHOW_FAIL_TYPE with one of six render or show-context codes. The check uses
     * getCode only, so a platform-coded error with the same text is unaffected in practice. The
     * platform branch also prefixes the message when this is true.
     */
    private boolean isShowFailRenderError(AdError adError, int trackingType) {
        boolean isShowFailRenderError = false;
        if (trackingType == Const.TrackType.AD_SHOW_FAIL_TYPE && adError != null) {
            String code = adError.getCode();
            isShowFailRenderError = ErrorCode.renderError.equals(code)
                    || ErrorCode.noAvailableAd.equals(code)
                    || ErrorCode.activityIsNullInShow.equals(code)
                    || ErrorCode.containerIsNullInShow.equals(code)
                    || ErrorCode.adNativeBeanIsNullInShow.equals(code)
                    || ErrorCode.activityIsDestroyedInShow.equals(code);
        }
        return isShowFailRenderError;
    }

    /**
     * Removes every match of each configured regex, in list order, so later filters see earlier
     * removals. Empty input gives "", and a null filter list returns the message unchanged. A
     * filter that throws, such as an invalid pattern, is skipped and the others still apply.
     */
    private String stripErrorMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return "";
        }

        CopyOnWriteArrayList<String> regexFilters = GlobalParam.errorInfoRegexFilters;
        if (regexFilters == null) {
            return msg;
        }

        String replaceMsg = msg;
        for (String regex : regexFilters) {
            if (regex != null) {
                try {
                    replaceMsg = replaceMsg.replaceAll(regex, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return replaceMsg;
    }

    /**
     * Builds a probe record from the tracking only to compute its placement key, then scans
     * linearly for the first record with an equal key. The result is null when none matches, and
     * the caller then creates one.
     */
    public AdStatBean.AdPlacementStat getPlacement(AdTrackInfo adTracking) {

        AdStatBean.AdPlacementStat comparePlacement = new AdStatBean.AdPlacementStat(adTracking);
        String comparePlacementKey = comparePlacement.getStatPlacementKey();

        for (AdStatBean.AdPlacementStat placementStat : mAdStatBean.adPlaces) {
            if (placementStat == null) {
                continue;
            }

            String placementKey = placementStat.getStatPlacementKey();

            if (comparePlacementKey.equals(placementKey)) {
                return placementStat;
            }
        }

        return null;
    }

    /**
     * Same probe-and-scan lookup for source records, keyed by getStatSourceKey.
     * addClickableItemsImmediatelyOnShow also uses it, where a null result means no click tag is
     * registered.
     */
    public AdStatBean.AdSourceStat getSource(AdTrackInfo adTracking) {

        AdStatBean.AdSourceStat comparePlacement = new AdStatBean.AdSourceStat(adTracking);
        String comparePlacementKey = comparePlacement.getStatSourceKey();

        for (AdStatBean.AdSourceStat sourceStat : mAdStatBean.adSources) {
            if (sourceStat == null) {
                continue;
            }

            String placementKey = sourceStat.getStatSourceKey();
            if (comparePlacementKey.equals(placementKey)) {
                return sourceStat;
            }
        }

        return null;
    }

    /**
     * Finds the fuse record whose fuse key matches the tracking, skipping null entries. It returns
     * null if there is no match.
     */
    public AdVertiserFusingRecordResult getFusePlace(AdTrackInfo adTracking) {
        AdVertiserFusingRecordResult adVertiserFusingRecordResult = new AdVertiserFusingRecordResult(adTracking);
        String statFusePlacementKey = adVertiserFusingRecordResult.getStatFuseRecordKey();

        List<AdVertiserFusingRecordResult> fuseRecordResults = mAdStatBean.adVertiserFusingsList;
        for (AdVertiserFusingRecordResult recordResult : fuseRecordResults) {
            if (recordResult == null) {
                continue;
            }
            String preStatFuseRecordKey = recordResult.getStatFuseRecordKey();
            if (statFusePlacementKey.equals(preStatFuseRecordKey)) {
                return recordResult;
            }
        }
        return null;
    }

    /**
     * Searches the source entries under every fuse record, not only the record for this placement.
     * The first entry with a matching source key wins.
     */
    public AdVertiserFusingRecordResult.SourceFusingRecordResult getFuseSource(AdTrackInfo adTracking) {
        AdVertiserFusingRecordResult.SourceFusingRecordResult adVertiserFusingRecordResult = new AdVertiserFusingRecordResult.SourceFusingRecordResult(adTracking);
        String statFuseRecordSourceKey = adVertiserFusingRecordResult.getStatFuseSourceRecordKey();

        List<AdVertiserFusingRecordResult> fuseRecordResults = mAdStatBean.adVertiserFusingsList;
        for (AdVertiserFusingRecordResult recordResult : fuseRecordResults) {
            if (recordResult == null || recordResult.getSourceDatas() == null || recordResult.getSourceDatas().isEmpty()) {
                continue;
            }
            List<AdVertiserFusingRecordResult.SourceFusingRecordResult> sourceDatas = recordResult.getSourceDatas();
            for (AdVertiserFusingRecordResult.SourceFusingRecordResult sourceFusingRecordResult : sourceDatas) {
                if (sourceFusingRecordResult == null) {
                    continue;
                }
                String preStatFuseRecordSourceKey = sourceFusingRecordResult.getStatFuseSourceRecordKey();
                if (statFuseRecordSourceKey.equals(preStatFuseRecordSourceKey)) {
                    return sourceFusingRecordResult;
                }
            }
        }
        return null;
    }

    /**
     * Full flush-and-upload. When a send is running, or unless isSendAtStartUp it is under three
     * minutes since the last send, the callback is queued and the call returns. Otherwise it sets
     * mSending and, after delayTime, saves the live bean, merges all stored rows, batches and
     * uploads them. deleteAnyWay controls whether failed batches are written back.
     */
    public void sendAll(final Context context, final boolean deleteAnyWay, final long delayTime, final ISendDataCallback sendDataCallback, final boolean[] isTimerUp, final boolean isSendAtStartUp) {

        if (mSending) {
            LogUtil.i(TAG, () -> "sendAll sending is true");
            if (sendDataCallback != null) {
                mSendDataCallbackList.add(sendDataCallback);
            }
            return;
        }

        //距上次发送不足3分钟（且非启动时发送）则不进入发送数据流程，直接返回
        if (!isSendAtStartUp && mLastSendTime > 0 && System.currentTimeMillis() - mLastSendTime < 3 * 60 * 1000L) {
            LogUtil.i(TAG, () -> "sendAll sending interrupt ：Not meeting the 3-minute time requirement");
            if (sendDataCallback != null) {
                mSendDataCallbackList.add(sendDataCallback);
            }
            return;
        }

        mSending = true;

        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                // Without context or network, the flag is reset and only this caller's callback is
                // run, on the UI thread. This path does not call onFinish, so queued callbacks and
                // isTimerUp are left as they are.
                if (context == null || !NetworkUtils.isNetActive()) {
                    LogUtil.i(TAG, () -> "sendAll context is null or !NetworkUtils.isConnected");
                    mSending = false;
                    if (sendDataCallback != null) {
                        ThreadHelper.postUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (sendDataCallback != null) {
                                    sendDataCallback.onFinish();
                                }
                            }
                        });
                    }
                    return;
                }

                LogUtil.i(TAG, () -> "sendAll enter send");
                try {

                    //启动时发送：数据库中没有数据则直接结束
                    if (isSendAtStartUp) {
                        List<AdStatBean> dataList = AdStatDao.getInstance(BaseDBHelper.getInstance(context)).queryAll();
                        if (dataList == null || dataList.isEmpty()) {
                            LogUtil.i(TAG, () -> "sendAll fromStart queryAll is Empty");
                            onFinish(isTimerUp, sendDataCallback);
                            mSending = false;
                            return;
                        }
                    }

                    //把现有的数据保存到数据库里面
                    if (mAdStatBean == null || !mAdStatBean.adPlaces.isEmpty() || !mAdStatBean.adSources.isEmpty() || !mAdStatBean.errorMessage.isEmpty()
                            || mAdStatBean.requestCount != 0 || mAdStatBean.requestSuccessCount != 0 || mAdStatBean.requestFailCount != 0) {
                        AdStatDao.getInstance(BaseDBHelper.getInstance(context)).insertOrUpdate(mAdStatBean);
                        mAdStatBean = new AdStatBean();
                    }

                    //取完数据，进行上报
                    List<AdStatBean> dataList = AdStatDao.getInstance(BaseDBHelper.getInstance(context)).queryAll();
                    if (dataList == null || dataList.isEmpty()) {
                        LogUtil.i(TAG, () -> "sendAll queryAll is Empty");
                        onFinish(isTimerUp, sendDataCallback);
                        mSending = false;
                        return;
                    }

                    // The first non-null row becomes the accumulator and keeps its own id and
                    // timestamps. Later rows add their request counters and append their lists.
                    // Example: rows with requestCount 4 and 6 give 10.
                    AdStatBean totalAdStatBean = null;
                    for (AdStatBean adStatBean : dataList) {

                        if (adStatBean == null) {
                            continue;
                        }
                        if (totalAdStatBean == null) {
                            totalAdStatBean = adStatBean;
                        } else {
                            //总的请求量统计
                            totalAdStatBean.requestCount += adStatBean.requestCount;
                            totalAdStatBean.requestSuccessCount += adStatBean.requestSuccessCount;
                            totalAdStatBean.requestFailCount += adStatBean.requestFailCount;

                            totalAdStatBean.adPlaces.addAll(adStatBean.adPlaces);
                            totalAdStatBean.adSources.addAll(adStatBean.adSources);
                            totalAdStatBean.adSourceMaterials.addAll(adStatBean.adSourceMaterials);
                            totalAdStatBean.errorMessage.addAll(adStatBean.errorMessage);
                            totalAdStatBean.adVertiserFusingsList.addAll(adStatBean.adVertiserFusingsList);
                        }
                    }

                    final List<AdStatBean> allList = new ArrayList<>();
                    if (totalAdStatBean != null) {
                        // Splits when any one of sources, placements or error messages exceeds
                        // batchSendMaxCount. Example: with a maximum of 50, 120 sources and 30
                        // placements give three records holding 50+30, 50+0 and 20+0. A split that
                        // yields one record or fewer falls back to the merged bean.
                        if (totalAdStatBean.adSources.size() > GlobalParam.batchSendMaxCount || totalAdStatBean.adPlaces.size() > GlobalParam.batchSendMaxCount || totalAdStatBean.errorMessage.size() > GlobalParam.batchSendMaxCount) {
                            List<AdStatBean> newAdstatList = processBatchesTogether(totalAdStatBean, GlobalParam.batchSendMaxCount);
                            if (newAdstatList != null && newAdstatList.size() > 1) {
                                allList.addAll(newAdstatList);
                            } else {
                                allList.add(totalAdStatBean);
                            }
                            newAdstatList.clear();
                        } else {
                            allList.add(totalAdStatBean);
                        }

                        // Every queried row is deleted asynchronously, before any upload result.
                        // From here the data lives only in allList, and a failed batch survives
                        // only through the write-back in onFail.
                        ThreadHelper.postWorkThread(new Runnable() {
                            @Override
                            public void run() {
                                for (AdStatBean adStatBean : dataList) {
                                    if (adStatBean == null) {
                                        continue;
                                    }
                                    AdStatDao.getInstance(BaseDBHelper.getInstance(context)).delete(adStatBean);
                                }
                            }
                        });
                    }

                    if (allList.isEmpty()) {
                        onFinish(isTimerUp, sendDataCallback);
                        mSending = false;
                        return;
                    }

                    // The last-send time is set before uploading, so the three-minute gate and the
                    // batch interval count from the attempt, whether it succeeds or fails.
                    mLastSendTime = System.currentTimeMillis();
                    //上报之前，检查微媒开关条件是否变化
                    BBAdPlatformStrategy.weMediaForceUploadAnalysis();
                    IThirdAnalyticsEventRecorder thirdAnalyticsEventRecorder = BBAdPlatform.getInstance().getThirdAnalyticsEventRecorder();
                    //没有任何一条数据被上报时，需要在这里重置发送状态
                    boolean allSkipped = true;
                    for (final AdStatBean adStatBean : allList) {
                        if (adStatBean == null) {
                            continue;
                        }
                        // Records with no lists and no request counters are skipped, and
                        // allSkipped stays true if every one is.
                        if (adStatBean.adPlaces.isEmpty() && adStatBean.adSources.isEmpty() && adStatBean.errorMessage.isEmpty()
                                && adStatBean.requestCount == 0 && adStatBean.requestSuccessCount == 0 && adStatBean.requestFailCount == 0) {
                            continue;
                        }
                        NetManager.getInstance().uploadStats(adStatBean, new NetManager.IPostStatsCallback() {

                            @Override
                            public void onSuccess() {
                                // Every batch's callback clears mSending, so with several batches
                                // the first result to arrive re-opens sending while others may
                                // still be in flight.
                                mSending = false;
                                if (thirdAnalyticsEventRecorder != null && null != adStatBean) {
                                    int placeCount = adStatBean.adPlaces.size();
                                    if (placeCount > 0) {
                                        Bundle bundle = new Bundle();
                                        bundle.putLong("value", placeCount);
                                        // A successful batch logs a third-party analytics event
                                        // whose value is that batch's number of placement records,
                                        // and only when that number is above zero.
                                        thirdAnalyticsEventRecorder.logEvent("AD_SENDEVENT_0B9302025AA", bundle);
                                    }
                                }
                            }

                            @Override
                            public void onFail() {
                                mSending = false;
                                // When deleteAnyWay is false, a failed batch is written back. If
                                // that write throws, the batch is split into records of at most 25
                                // items per list and each one is written separately, and a second
                                // failure is only logged.
                                if (!deleteAnyWay) {
                                    ThreadHelper.postWorkThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                AdStatDao.getInstance(BaseDBHelper.getInstance(context)).insertOrUpdate(adStatBean);
                                                LogUtil.i(TAG, () -> "onFail 还原数据");
                                            } catch (Throwable e) {
                                                try {
                                                    LogUtil.i(TAG, () -> "onFail 还原数据失败，这里再次重试");
                                                    List<AdStatBean> newAdstatList2 = processBatchesTogether(adStatBean, 25);
                                                    if (newAdstatList2 != null && !newAdstatList2.isEmpty()) {

                                                        for (AdStatBean tmpAdStatBean : newAdstatList2) {
                                                            if (tmpAdStatBean == null) {
                                                                continue;
                                                            }
                                                            AdStatDao.getInstance(BaseDBHelper.getInstance(context)).insertOrUpdate(tmpAdStatBean);
                                                        }
                                                    }
                                                } catch (Throwable e2) {
                                                    LogUtil.i(TAG, () -> "onFail 还原数据失败");
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        });
                        allSkipped = false;
                    }
                    // Completion is reported as soon as the uploads are posted, not when their
                    // results arrive.
                    onFinish(isTimerUp, sendDataCallback);
                    // No upload callback will fire when every record was skipped, so the flag has
                    // to be cleared here.
                    if (allSkipped) {
                        mSending = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mSending = false;
                }
            }
        }, delayTime);
    }

    /**
     * 扫表上报的合批处理
     *
     * @param totalAdStatBean 原始数据
     * @param batchSize       每批次大小
     * @return 合批后的数据
     */
    private List<AdStatBean> processBatchesTogether(AdStatBean totalAdStatBean, int batchSize) {
        // 使用迭代器处理每个分批列表
        Iterator<List<AdStatBean.AdPlacementStat>> adPlaceStatIterator = splitListIntoBatches(totalAdStatBean.adPlaces, batchSize).iterator();
        Iterator<List<AdStatBean.AdSourceStat>> adSourceStatIterator = splitListIntoBatches(totalAdStatBean.adSources, batchSize).iterator();
        Iterator<List<String>> dErrorStatIterator = splitListIntoBatches(totalAdStatBean.errorMessage, batchSize).iterator();
        Iterator<List<MaterialInfoBean>> materialIterator = splitListIntoBatches(totalAdStatBean.adSourceMaterials, batchSize).iterator();

        boolean isUpdateAdReq = true;
        List<AdStatBean> newAdStatList = new ArrayList<>();

        while (adPlaceStatIterator.hasNext() || adSourceStatIterator.hasNext() || dErrorStatIterator.hasNext() || materialIterator.hasNext()) {
            List<AdStatBean.AdPlacementStat> placementStats = adPlaceStatIterator.hasNext() ? adPlaceStatIterator.next() : Collections.emptyList();
            List<AdStatBean.AdSourceStat> adSourceStats = adSourceStatIterator.hasNext() ? adSourceStatIterator.next() : Collections.emptyList();
            List<String> errorMessages = dErrorStatIterator.hasNext() ? dErrorStatIterator.next() : Collections.emptyList();
            List<MaterialInfoBean> materialInfos = materialIterator.hasNext() ? materialIterator.next() : Collections.emptyList();

            AdStatBean record = new AdStatBean();
            //请求量只记录在第一批中
            if (isUpdateAdReq) {
                isUpdateAdReq = false;
                record.requestCount = totalAdStatBean.requestCount;
                record.requestSuccessCount = totalAdStatBean.requestSuccessCount;
                record.requestFailCount = totalAdStatBean.requestFailCount;
            }

            record.adPlaces.addAll(placementStats);
            record.adSources.addAll(adSourceStats);
            record.errorMessage.addAll(errorMessages);
            record.adSourceMaterials.addAll(materialInfos);

            record.id = totalAdStatBean.id;
            record.lastTimeStamp = totalAdStatBean.lastTimeStamp;
            newAdStatList.add(record);
        }
        return newAdStatList;
    }

    /**
     * 将一个列表分批处理
     *
     * @param list      需要分批的数据
     * @param batchSize 每批次大小
     * @return 分批后的列表
     */
    private <T> List<List<T>> splitListIntoBatches(List<T> list, int batchSize) {
        List<List<T>> batches = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return batches;
        }
        for (int i = 0; i < list.size(); i += batchSize) {
            // 计算结束索引，如果超出列表size范围，则设置为列表的size
            int end = Math.min(i + batchSize, list.size());
            // 将子列表添加到结果列表中
            batches.add(new ArrayList<>(list.subList(i, end)));
        }
        return batches;
    }

    /**
     * Quick upload of the live bean alone. It hands the bean off and starts a new one, but uploads
     * only if the bean is non-empty and a database row with its id already exists, meaning a save
     * has run. Success deletes that row, and failure leaves it for sendAll. mLastSendTime is
     * updated even when nothing is uploaded.
     */
    public void send() {

        if (mSending) {
            LogUtil.i(TAG, () -> "send sending is true");
            return;
        }

        mSending = true;
        mLastSendTime = System.currentTimeMillis();

        final AdStatBean tempAdStatBean = mAdStatBean;
        mAdStatBean = new AdStatBean();

        if (tempAdStatBean.adPlaces.isEmpty() && tempAdStatBean.adSources.isEmpty() && tempAdStatBean.errorMessage.isEmpty()
                && tempAdStatBean.requestCount == 0 && tempAdStatBean.requestSuccessCount == 0 && tempAdStatBean.requestFailCount == 0) {
            mSending = false;
            return;
        }

        AdStatDao adStatDao = AdStatDao.getInstance(BaseDBHelper.getInstance(BBAdPlatform.getInstance().getContext()));
        // The existence check runs on the calling thread. A bean with no row is dropped from
        // memory here, which is why the saves always happen before sends.
        if (!adStatDao.exists(tempAdStatBean.id)) {
            mSending = false;
            return;
        }

        //上报之前，检查微媒开关条件是否变化
        BBAdPlatformStrategy.weMediaForceUploadAnalysis();
        NetManager.getInstance().uploadStats(tempAdStatBean, new NetManager.IPostStatsCallback() {

            @Override
            public void onSuccess() {
                mSending = false;
                //成功发送后把数据删除
                ThreadHelper.postWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        int deleteResult = adStatDao.delete(tempAdStatBean);
                        LogUtil.i(TAG, () -> "onSuccess deleteResult :" + deleteResult);
                    }
                });
            }

            @Override
            public void onFail() {
                mSending = false;
            }
        });
    }

    /**
     * 退出时上报全部统计数据
     */
    public void sendAllWhenExit(final Context context, final ISendDataCallback sendDataCallback) {
        if (context == null || !NetworkUtils.isNetActive()) {
            if (sendDataCallback != null) {
                sendDataCallback.onFinish();
            }
            return;
        }

        final boolean[] isTimerUp = new boolean[1];

        //3秒后若仍未回调，则主动回调结束
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                if (isTimerUp != null && !isTimerUp[0]) {
                    isTimerUp[0] = true;
                    if (sendDataCallback != null) {
                        sendDataCallback.onFinish();
                    }
                }
            }
        }, 3 * 1000);

        LogUtil.i(TAG, () -> "sendAllWhenExit");
        // Passes the platform's stored context rather than the argument. deleteAnyWay is false, so
        // failed batches are written back.
        sendAll(BBAdPlatform.getInstance().getContext(), false, 0, sendDataCallback, isTimerUp, false);
    }

    /**
     * Reports completion on the UI thread. This caller's callback runs only when a timer array was
     * passed and has not fired; with a null isTimerUp it is not called here. Queued callbacks also
     * run, except one equal to this caller's, and the queue is then cleared.
     */
    private void onFinish(final boolean[] isTimerUp, final ISendDataCallback sendDataCallback) {
        boolean isCallBack = (isTimerUp != null && !isTimerUp[0]);

        boolean isHistory = (mSendDataCallbackList != null && !mSendDataCallbackList.isEmpty());

        if (!isCallBack && !isHistory) {
            return;
        }
        final boolean finalIsCallBack = isCallBack;
        final boolean finalIsHistory = isHistory;
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                if (finalIsCallBack) {
                    // Marks the timer flag so the pending three-second timer in sendAllWhenExit
                    // does not call the same callback again.
                    isTimerUp[0] = true;
                    if (sendDataCallback != null) {
                        sendDataCallback.onFinish();
                    }
                }

                if (finalIsHistory) {
                    for (ISendDataCallback sendDataCalibratedBack : mSendDataCallbackList) {
                        if (sendDataCalibratedBack != null && !sendDataCalibratedBack.equals(sendDataCallback)) {
                            LogUtil.i(TAG, () -> "mSendDataCallbackList onFinish");
                            sendDataCalibratedBack.onFinish();
                        }
                    }
                    mSendDataCallbackList.clear();
                }
            }
        });
    }

}
