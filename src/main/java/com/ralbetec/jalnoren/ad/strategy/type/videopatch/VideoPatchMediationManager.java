/*
 * Loads, shows, closes and destroys video patch ads through the BBAdPlatform singleton. The
 * caller's container is kept in mContainer by the public show and copied into the param by the
 * protected show just before the platform displays the ad. VideoPatchMediationListener forwards
 * load results to the mediation LoadListener and display events to the VideoPatchAdEventListener
 * set at show time. Closing, destroying or the ad's close callback clear the container.
 */
package com.ralbetec.jalnoren.ad.strategy.type.videopatch;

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

import java.util.List;

/**
 * description ： 视频贴片广告播放策略
 */

public class VideoPatchMediationManager extends BaseMediationManager<AdParam.VideoPatch> {

    /**
     * The container passed to the last public show. It is cleared on close, destroy and the ad's
     * close callback, so each show must supply it again.
     */
    private ViewGroup mContainer;

    public VideoPatchMediationManager(Context applicationContext) {
        super(AdParam.VideoPatch.class, applicationContext);
    }

    @Override
    public void loadAd(Context applicationContext, AdParam.Base param, BaseMediationManager<AdParam.VideoPatch>.LoadListener callbackListener) {
        // The base load runs first, and only then is the platform asked to load with the bridging
        // listener.
        super.loadAd(applicationContext, param, callbackListener);

        // This subclass adds one step after the normal close forwarding: it clears the stored
        // container.
        IAdListener.VideoPatchListener adListener = new VideoPatchMediationListener(param, callbackListener) {
            @Override
            public void onClose(AdProviderType adProviderType, BAdInfo adInfo) {
                super.onClose(adProviderType, adInfo);
                mContainer = null;
            }
        };
        // The param must be an AdParam.VideoPatch, or the cast throws ClassCastException.
        BBAdPlatform.getInstance().loadVideoPatch(applicationContext, (AdParam.VideoPatch) param, adListener);
    }

    @Override
    protected void close(Context applicationContext, AdParam.VideoPatch param) {
        // The platform is closed first, and the container is then detached from the param, if
        // there is one, and from this manager.
        BBAdPlatform.getInstance().closeVideoPatch(applicationContext, param);

        if (param != null) {
            param.setContainer(null);
        }

        mContainer = null;
    }

    @Override
    public void destroy(Context applicationContext, AdParam.VideoPatch param) {
        // Follows the same order as close, with a platform destroy in place of the close.
        BBAdPlatform.getInstance().destroyVideoPatch(applicationContext, param);

        if (param != null) {
            param.setContainer(null);
        }

        mContainer = null;
    }

    @Override
    protected boolean isLoaded(AdParam.VideoPatch param) {
        return BBAdPlatform.getInstance().isVideoPatchLoaded(mApplicationContext, param);
    }

    @Override
    protected boolean show(Activity activity, AdParam.VideoPatch param, BaseAdEventListener callbackListener, AdNativeBean adNativeBean) {
        // A missing container blocks the show unless no bean is given or the bean's provider is
        // WEMEDIA. For example, a non-WEMEDIA bean with mContainer null gives false, and a WEMEDIA
        // bean in that case goes on.
        if (mContainer == null && adNativeBean != null && !AdProviderType.WEMEDIA.equals(adNativeBean.getAdProviderType())) {
            LogUtil.eP(mPlacementId, "SDK", () -> "show mLastContainer is null");
            return false;
        }

        // When either value is null the param is left as is, keeping any container it already had.
        if (param != null && mContainer != null) {
            param.setContainer(mContainer);
        }

        // The caller's listener is installed on the platform's listener for this param before
        // showVideoPatch, because display events reaching it while no listener is set are dropped.
        // A null callback leaves the earlier one in place.
        IAdListener.BaseListener adListener = BBAdPlatform.getInstance().getVideoPatchListener(param);

        if (adListener != null && callbackListener != null) {
            adListener.setAdEventListener(callbackListener);
        }

        return BBAdPlatform.getInstance().showVideoPatch(activity, param, callbackListener, adNativeBean);
    }

    public boolean show(Activity activity, ViewGroup container, VideoPatchAdEventListener adEventListener) {
        // This must be set before the base show, since the protected show checks mContainer.
        mContainer = container;
        return super.show(activity, adEventListener);
    }

    /**
     * Sends load callbacks to loadListener and display callbacks to mAdEventListener, each checked
     * for null. It has no time-over callback, and onRequest, onFail and onFailAll are no-ops.
     */
    static class VideoPatchMediationListener implements IAdListener.VideoPatchListener {
        private AdParam.Base param;
        private BaseMediationManager<AdParam.VideoPatch>.LoadListener loadListener;
        private VideoPatchAdEventListener mAdEventListener;

        public VideoPatchMediationListener(AdParam.Base param, BaseMediationManager<AdParam.VideoPatch>.LoadListener loadListener) {
            this.param = param;
            this.loadListener = loadListener;
        }

        @Override
        public void onRequest(AdProviderType adProviderType) {

        }

        @Override
        public void onRequestFail(AdProviderType adProviderType, int originCode, String originMsg) {
            if (loadListener != null) {
                // A failed request becomes noADError, keeping the platform code as text and its
                // message.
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
                // The loaded beans go back with the original param; adInfo is dereferenced without
                // a null check.
                List<AdNativeBean> mAdNativeBeanList = adInfo.getAdNativeBeanListForLoad();
                loadListener.onLoad(param, mAdNativeBeanList);
            }
        }

        @Override
        public void onRenderFail(AdProviderType adProviderType, BAdInfo adInfo, int originCode, String originMsg) {
            if (mAdEventListener != null) {
                // A render failure maps to renderError and reaches the event listener, not the
                // load listener.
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
            // Any listener that is not a VideoPatchAdEventListener makes this cast throw
            // ClassCastException.
            mAdEventListener = (VideoPatchAdEventListener) adEventListener;
        }
    }
}
