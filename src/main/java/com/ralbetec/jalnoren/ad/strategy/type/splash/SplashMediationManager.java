/*
 * Drives splash ads through the BBAdPlatform singleton and bridges platform callbacks to two
 * receivers. SplashMediationListener sends load results to the mediation LoadListener, and sends
 * display events to the SplashAdEventListener installed at show time. A show starts in the public
 * show(Activity, ViewGroup, listener), which stores the container in mContainer. The protected
 * show then copies that container into the param before asking the platform to display it. Close,
 * destroy and the ad's own close callback all clear mContainer, so each show needs a fresh
 * container.
 */
package com.ralbetec.jalnoren.ad.strategy.type.splash;

import com.ralbetec.jalnoren.ad.core.AdError;
import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;
import com.ralbetec.jalnoren.ad.strategy.manager.AdEventManager;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.util.List;

/**
 * description ： 开屏广告播放策略
 */

public class SplashMediationManager extends BaseMediationManager<AdParam.Splash> {

    /**
     * Holds the container from the last public show. It is read by the protected show and set back
     * to null on close, destroy or the ad's close callback.
     */
    private ViewGroup mContainer;

    public SplashMediationManager(Context applicationContext) {
        super(AdParam.Splash.class, applicationContext);
    }

    @Override
    public void loadAd(Context applicationContext, AdParam.Base param, BaseMediationManager<AdParam.Splash>.LoadListener callbackListener) {
        // The base load runs before the platform request, so its setup is in place before any
        // platform callback can arrive.
        super.loadAd(applicationContext, param, callbackListener);
        // The anonymous subclass first forwards the close event and then drops the container, so a
        // container from an earlier show is never reused.
        IAdListener.SplashListener adListener = new SplashMediationListener(param, callbackListener) {
            @Override
            public void onClose(AdProviderType adProviderType, BAdInfo adInfo) {
                super.onClose(adProviderType, adInfo);
                mContainer = null;
            }
        };
        // Identity hashes let the debug log match this param and listener with the later onShow
        // log line.
        LogUtil.iP_debug(mPlacementId, () -> "SplashMediationManager loadSplash param:" + System.identityHashCode(param) + " SplashMediationManager:" + System.identityHashCode(adListener));
        // The param must really be an AdParam.Splash; any other subtype makes this cast throw
        // ClassCastException.
        BBAdPlatform.getInstance().loadSplash(applicationContext, (AdParam.Splash) param, adListener);
    }

    @Override
    protected void close(Context applicationContext, AdParam.Splash param) {
        // The platform close runs first, and the container is detached afterwards from both the
        // param and this manager; a null param skips only the param step.
        BBAdPlatform.getInstance().closeSplash(applicationContext, param);

        if (param != null) {
            param.setContainer(null);
        }

        mContainer = null;
    }

    @Override
    public void destroy(Context applicationContext, AdParam.Splash param) {
        // Same order as close, but asks the platform to destroy the splash instead.
        BBAdPlatform.getInstance().destroySplash(applicationContext, param);

        if (param != null) {
            param.setContainer(null);
        }

        mContainer = null;
    }

    @Override
    protected boolean isLoaded(AdParam.Splash param) {
        // Uses the application context kept by the base class, not a caller's context.
        return BBAdPlatform.getInstance().isSplashLoaded(mApplicationContext, param);
    }

    @Override
    protected boolean show(Activity activity, AdParam.Splash param, BaseAdEventListener callbackListener, AdNativeBean adNativeBean) {
        // Rejects the show when no container was given, unless the ad comes from WEMEDIA or no ad
        // bean is passed. For example, mContainer null with a WEMEDIA bean goes on, while the same
        // case with any other provider returns false.
        if (mContainer == null && adNativeBean != null && !AdProviderType.WEMEDIA.equals(adNativeBean.getAdProviderType())) {
            LogUtil.eP(mPlacementId, "SDK", () -> "show mLastContainer is null");
            return false;
        }
        // The container is copied only when both values exist; otherwise the param keeps whatever
        // container it already had.
        if (param != null && mContainer != null) {
            param.setContainer(mContainer);
        }

        // Looks up the listener the platform holds for this param and points it at the caller's
        // event listener before showSplash runs. The listener drops display events while none is
        // set, so this must come first.
        IAdListener.BaseListener adListener = BBAdPlatform.getInstance().getSplashListener(param);

        if (adListener != null && callbackListener != null) {
            adListener.setAdEventListener(callbackListener);
        }

        return BBAdPlatform.getInstance().showSplash(activity, param, callbackListener, adNativeBean);
    }

    /**
     * Marks the request as both totally timed out and answered. It then reports a load failure
     * with the timeout error code, using tracking info built from the current request id,
     * placement, ad unit, hierarchy level, refresh flag and scene.
     */
    public void callbackTimeout() {
        LogUtil.iP(mPlacementId, "SDK", () -> "callbackTimeout");

        mHasTotalTimeout = true;
        mHasReturnResult = true;

        AdEventManager.onSdkLoadFail(TrackingInfoUtil.initTrackingInfo(mRequestId, mPlacementId, mAdPlacement,
                null, mAdUnitString, mCurrentHierarchyLevel, mIsRefresh, 0, null, mScene),
                ErrorCode.getErrorCode(ErrorCode.timeOutError));
    }

    public boolean show(Activity activity, ViewGroup container, SplashAdEventListener adEventListener) {
        LogUtil.iP_debug(mPlacementId, () -> "SplashMediationManager adEventListener " + System.identityHashCode(adEventListener) + " SplashMediationManager:" + System.identityHashCode(SplashMediationManager.this));
        // The container is stored before the base show, because the protected show rejects
        // non-WEMEDIA ads while mContainer is null.
        mContainer = container;
        return super.show(activity, adEventListener);
    }

    /**
     * Splits platform callbacks: load results go to loadListener, display events go to
     * mAdEventListener. Each forward checks its target for null first. onRequest, onFail and
     * onFailAll do nothing.
     */
    static class SplashMediationListener implements IAdListener.SplashListener {
        private AdParam.Base param;
        private BaseMediationManager<AdParam.Splash>.LoadListener loadListener;
        private SplashAdEventListener mAdEventListener;

        public SplashMediationListener(AdParam.Base param, BaseMediationManager<AdParam.Splash>.LoadListener mCallbackListener) {
            this.param = param;
            this.loadListener = mCallbackListener;
        }

        @Override
        public void onRequest(AdProviderType adProviderType) {

        }

        @Override
        public void onRequestFail(AdProviderType adProviderType, int originCode, String originMsg) {
            if (loadListener != null) {
                // A request failure is reported as noADError, carrying the platform's numeric code
                // as a string together with its message.
                AdError errorCode = ErrorCode.getErrorCode(ErrorCode.noADError,
                        String.valueOf(originCode), originMsg);
                loadListener.onFail(errorCode);
            }
        }

        @Override
        public void onFail(AdProviderType adProviderType, int originCode, String originMsg) {

        }

        @Override
        public void onLoad(AdProviderType adProviderType, BAdInfo adInfo) {
            if (loadListener != null) {
                // The load result passes the original param together with the beans taken from
                // adInfo; adInfo is used without a null check.
                List<AdNativeBean> mAdNativeBeanList = adInfo.getAdNativeBeanListForLoad();
                loadListener.onLoad(param, mAdNativeBeanList);
            }
        }

        @Override
        public void onRenderFail(AdProviderType adProviderType, BAdInfo adInfo, int originCode, String originMsg) {
            if (mAdEventListener != null) {
                // Render failures are wrapped as renderError with the platform code and message,
                // and go to the event listener instead of the load listener.
                AdError errorCode = ErrorCode.getErrorCode(ErrorCode.renderError,
                        String.valueOf(originCode), originMsg);
                mAdEventListener.onRenderFail(adInfo, errorCode);
            }
        }

        @Override
        public void onFailAll(int i, String s) {

        }

        @Override
        public void onShow(AdProviderType adProviderType, BAdInfo adInfo) {
            LogUtil.iP_debug(param.getPlacementId(), () -> "SplashMediationManager loadAd onShow:" + System.identityHashCode(mAdEventListener));
            if (mAdEventListener != null) {
                mAdEventListener.onShow(adInfo);
            }
        }

        @Override
        public void onClick(AdProviderType adProviderType, BAdInfo adInfo) {
            if (mAdEventListener != null) {
                mAdEventListener.onClick(adInfo);
            }
        }

        @Override
        public void onClose(AdProviderType adProviderType, BAdInfo adInfo) {
            if (mAdEventListener != null) {
                mAdEventListener.onClose(adInfo);
            }
        }

        @Override
        public void onSkip(AdProviderType adProviderType, BAdInfo adInfo) {
            if (mAdEventListener != null) {
                mAdEventListener.onSkip(adInfo);
            }
        }

        @Override
        public void onTimeOver(AdProviderType adProviderType, BAdInfo adInfo) {
            if (mAdEventListener != null) {
                mAdEventListener.onTimeOver(adInfo);
            }
        }

        @Override
        public void onClickAnalysis(AdProviderType adProviderType, BAdInfo adInfo) {
            if (mAdEventListener != null) {
                mAdEventListener.onClickAnalysis(adInfo);
            }
        }

        @Override
        public void onRecordOperatingProcessTime(int operatingType, String adUnitId, String extra) {
            if (mAdEventListener != null) {
                mAdEventListener.recordOperatingProcessTime(operatingType, adUnitId, extra);
            }
        }

        @Override
        public void setAdEventListener(BaseAdEventListener adEventListener) {
            // A listener that does not implement SplashAdEventListener makes this cast throw
            // ClassCastException.
            mAdEventListener = (SplashAdEventListener) adEventListener;
        }
    }
}
