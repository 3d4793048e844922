/*
 * Runs one client-side (C2S) bid for an ad unit and reports the outcome back to the caller.
 * startBidRequest resets state, builds a per-unit copy of the request parameters and posts a
 * BBAdPlatform.getBiddingPrice call to the UI thread. The platform answers through
 * C2SHeadBiddingCallback, which forwards to handleResult. handleResult writes a price or an error
 * onto the unit, then notifies the IBiddingRequestCallback at most once per bid. curAdUnit,
 * paramFromAdUnit and mStartBiddingTime are shared between start and result, so a new start before
 * the previous result arrives overwrites them.
 */
package com.ralbetec.jalnoren.ad.strategy.c2s;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BiddingResult;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IC2sGetPriceParam;
import com.ralbetec.jalnoren.ad.core.BaseListenerHelper;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 1.调用C2S竞价SDK；
 * 2.处理C2S竞价结果
 */
public class C2SHeadBiddingHandler extends BaseHeadBiddingHandler {

    public static final String TAG = "C2SHeadBiddingHandler";

    /**
     * Reset on each start, and flipped by compareAndSet so that only the first result of a bid
     * reaches the caller's callback.
     */
    private AtomicBoolean isFinishHB = new AtomicBoolean(false);
    private IBiddingRequestCallback mBiddingCallback;

    private AdPlacement.AdUnit curAdUnit;
    private long mStartBiddingTime;

    private AdParam.Base paramFromAdUnit;

    public C2SHeadBiddingHandler(HeadBiddingRequest headBiddingRequest) {
        super(headBiddingRequest);
    }

    /**
     * Returns null when originalParam is null or when cloning or copying throws, and logs the
     * error in that case. The clone takes the provider type, app id, unit id, trigger type, app
     * key, hybrid type and the unit serialized as JSON from the ad unit. It also takes the
     * placement id when a request is given.
     */
    private AdParam.Base getParamFromAdUnit(AdParam.Base originalParam, AdPlacement.AdUnit adUnit, HeadBiddingRequest headBiddingRequest) {
        if (originalParam == null) {
            return null;
        }
        try {
            AdParam.Base newParam = (AdParam.Base) originalParam.clone();

            newParam.setAdProviderType(adUnit.getAdProviderType());
            newParam.setAppId(adUnit.getAppId());
            newParam.setAdUnitId(adUnit.getUnitId());
            newParam.setTriggerType(adUnit.getTriggerType());

            if (headBiddingRequest != null) {
                newParam.setPlacementId(headBiddingRequest.placementId);
            }

            newParam.setAppKey(adUnit.getAppKey());
            newParam.setHybridType(adUnit.getHybridType());
            newParam.setOwnData(JsonUtil.toJson(adUnit));

            AdBusinessUtils.copyParamForReferenceType(originalParam, newParam);
            // A fresh synchronized list keeps destination params from being shared with the
            // original param.
            newParam.setDestParamList(Collections.synchronizedList(new ArrayList<>()));
            // Independent C2S is set only for bidding-type units whose param is in price C2S mode.
            if (adUnit.getBiddingType() == AdPlacement.AdUnit.BIDDING_TYPE_BIDDING && newParam.isPriceC2SMode()) {
                newParam.setIndependentC2S(true);
            }

            return newParam;
        } catch (Exception e) {
            LogUtil.eP(headBiddingRequest != null ? headBiddingRequest.placementId : "", () -> "getParamFromAdUnit:" + e.getMessage());
        }
        return null;
    }

    /**
     * Synchronized so that concurrent results don't interleave. Price processing runs on every
     * call, even after the callback has fired, so a late result still overwrites the unit's price
     * and error.
     */
    private synchronized void handleResult(boolean isSuccess, BiddingResult biddingResult) {
        // Elapsed time comes from elapsedRealtime, which is unaffected by changes to the wall
        // clock. This class's processAdUnit doesn't use it.
        processAdUnit(curAdUnit, biddingResult, SystemClock.elapsedRealtime() - mStartBiddingTime);

        if (isFinishHB.compareAndSet(false, true)) {
            if (mBiddingCallback != null) {
                String requestId = mRequest.requestId;
                if (isSuccess) {
                    mBiddingCallback.onSuccess(requestId, curAdUnit, paramFromAdUnit);
                } else {
                    mBiddingCallback.onFailed(requestId, curAdUnit);
                }
            }
        }
    }

    @Override
    protected void processAdUnit(AdPlacement.AdUnit adUnit, BiddingResult bidResult, long biddingTime) {
        if (bidResult.isSuccess) {
            // The bid's double price is narrowed to float.
            adUnit.setPrice((float) bidResult.price);
        } else {
            // A failed bid zeroes the price, and an empty error message is replaced with "bid
            // error" so the unit always carries a reason.
            adUnit.setPrice(0);
            if (TextUtils.isEmpty(bidResult.errorMsg)) {
                adUnit.setBiddingErrorMsg("bid error");
            } else {
                adUnit.setBiddingErrorMsg(bidResult.errorMsg);
            }

        }
    }

    @Override
    public void startBidRequest(AdPlacement.AdUnit adUnit, IBiddingRequestCallback biddingCallback) {
        mBiddingCallback = biddingCallback;
        isFinishHB.set(false);
        // Clears any error left over from a previous bid on this unit.
        adUnit.biddingErrorMsg = "";
        curAdUnit = adUnit;
        mStartBiddingTime = SystemClock.elapsedRealtime();

        //使用独立的param
        paramFromAdUnit = getParamFromAdUnit(mRequest.loadParams.getParam(), adUnit, mRequest);

        C2SHeadBiddingCallback c2SHeadBiddingCallback = new C2SHeadBiddingCallback(this);

        //调用C2S竞价SDK
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    BBAdPlatform.getInstance().getBiddingPrice(new IC2sGetPriceParam() {
                        @Override
                        public Context getContext() {
                            return mRequest.context;
                        }

                        @Override
                        public AdParam.Base getParam() {
                            return paramFromAdUnit;
                        }

                        @Override
                        public IAdListener.IBiddingListener getListener() {
                            return c2SHeadBiddingCallback;
                        }

                        @Override
                        public Context getLoadContext() {
                            return mRequest.loadParams.getContext();
                        }
                    });
                } catch (Throwable throwable) {
                    if (c2SHeadBiddingCallback != null) {
                        c2SHeadBiddingCallback.onC2SBidResult(BiddingResult.fail("biddingResult error"));
                    }
                }
            }
        });
    }


    /**
     * Only onC2SBidResult acts; the other listener events are ignored. The handler is held through
     * a SoftReference, so the pending platform call doesn't keep it strongly reachable. If it has
     * been collected, the result is dropped and the caller is never notified.
     */
    private static class C2SHeadBiddingCallback implements IAdListener.IBiddingListener {

        private SoftReference<C2SHeadBiddingHandler> softReference;

        public C2SHeadBiddingCallback(C2SHeadBiddingHandler handler) {
            softReference = new SoftReference<>(handler);
        }

        @Override
        public void onRequest(AdProviderType adProviderType) {

        }

        @Override
        public void onFail(AdProviderType adProviderType, int errCode, String errMsg) {

        }

        @Override
        public void onFailAll(int errCode, String errMsg) {

        }

        @Override
        public void onC2SBidResult(BiddingResult biddingResult) {
            if (softReference != null) {
                C2SHeadBiddingHandler handler = softReference.get();
                if (handler != null) {
                    handler.handleResult(biddingResult.isSuccess, biddingResult);
                }
            }
        }

        @Override
        public void onRequestFail(AdProviderType adProviderType, int errCode, String errMsg) {

        }

        @Override
        public void onRenderFail(AdProviderType adProviderType, BAdInfo baseMaterial, int errCode, String errMsg) {

        }

        @Override
        public void setAdEventListener(BaseAdEventListener adEventListener) {
            // Event-listener binding is delegated to BaseListenerHelper.
            BaseListenerHelper.bindAdEventListener(this, adEventListener);
        }
    }


}
