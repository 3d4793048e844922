/*
 * Connects banner ads to the platform layer. loadAd asks the platform to load the banner and sends
 * results to the load listener through BannerMediationListener. The public show records the
 * caller's container in mLastContainer, and the protected show then sets it on the param before
 * the platform displays the ad. Close, destroy and the listener's onClose callback all clear that
 * container reference. They also detach it from the param.
 */
package com.ralbetec.jalnoren.ad.strategy.type.banner;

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
 * 管理Banner的聚合
 */
public class BannerMediationManager extends BaseMediationManager<AdParam.Banner> {

    /**
     * This is the container given to the most recent public show call. The protected show reads
     * it, and it is cleared when the banner is closed or destroyed.
     */
    private ViewGroup mLastContainer;

    public BannerMediationManager(Context context) {
        super(AdParam.Banner.class, context);
    }

    @Override
    public void loadAd(Context context, AdParam.Base param, BaseMediationManager<AdParam.Banner>.LoadListener listener) {
        super.loadAd(context, param, listener);
        // BannerMediationListener is a static class, so this anonymous subclass is what lets
        // onClose reach this manager and drop the stored container.
        BannerMediationListener bannerMediationListener = new BannerMediationListener(param, listener) {
            @Override
            public void onClose(AdProviderType providerType, BAdInfo adInfo) {
                super.onClose(providerType, adInfo);
                mLastContainer = null; //关闭时，清空展示相关的信息
            }
        };
        BBAdPlatform.getInstance().loadBanner(context, (AdParam.Banner) param, bannerMediationListener);
    }

    @Override
    protected void close(Context context, AdParam.Banner param) {
        // The platform closes the banner first. After that, the container is detached from both
        // the param and this manager.
        BBAdPlatform.getInstance().closeBanner(context, param);
        if (param != null) {
            param.setContainer(null);
        }
        //清楚container的引用
        this.mLastContainer = null;
    }

    @Override
    public void destroy(Context context, AdParam.Banner param) {
        // This works like close, but the platform destroys the banner rather than closing it.
        BBAdPlatform.getInstance().destroyBanner(context, param);
        if (param != null) {
            param.setContainer(null);
        }
        //清楚container的引用
        this.mLastContainer = null;
    }

    @Override
    protected boolean isLoaded(AdParam.Banner param) {
        final boolean isLoaded = BBAdPlatform.getInstance().isBannerLoaded(mApplicationContext, param);
        return isLoaded;
    }

    @Override
    protected boolean show(Activity activity, AdParam.Banner param, BaseAdEventListener listener, AdNativeBean adNativeBean) {
        // The show is refused when no container has been supplied, but only when there is an ad
        // bean and its provider is not WEMEDIA. For example, a null container with a WEMEDIA bean
        // carries on, and the param's container is left unchanged.
        if (mLastContainer == null && adNativeBean != null && !AdProviderType.WEMEDIA.equals(adNativeBean.getAdProviderType())) {
            LogUtil.eP(mPlacementId, "SDK", () -> "show mLastContainer is null");
            return false;
        }
        //设置展示容器
        if (param != null && mLastContainer != null) {
            param.setContainer(mLastContainer);
        }
        // The caller's event listener is attached to the platform's banner listener. Show, click
        // and close callbacks then reach the caller.
        IAdListener.BaseListener bannerListener = BBAdPlatform.getInstance().getBannerListener(param);
        if (bannerListener != null && listener != null) {
            bannerListener.setAdEventListener(listener);
        }
        final boolean isShown = BBAdPlatform.getInstance().showBanner(activity, param, listener, adNativeBean);
        return isShown;
    }

    /**
     * The container is stored before delegating because the protected show reads mLastContainer.
     */
    public boolean show(Activity activity, ViewGroup viewGroup, BannerAdEventListener listener) {
        mLastContainer = viewGroup;
        return super.show(activity, listener);
    }

    /**
     * This class adapts platform banner callbacks to the load listener and to the event listener
     * set through setAdEventListener. Callbacks marked as unused are dropped.
     */
    static class BannerMediationListener implements IAdListener.BannerListener {
        private AdParam.Base param;
        private BaseMediationManager<AdParam.Banner>.LoadListener loadListener;
        private BannerAdEventListener mAdEventListener;

        public BannerMediationListener(AdParam.Base param, BaseMediationManager<AdParam.Banner>.LoadListener loadListener) {
            this.param = param;
            this.loadListener = loadListener;
        }

        @Override
        public void onLoad(AdProviderType adProviderType, BAdInfo adInfo) {
            // Load results are forwarded only when both the listener and the ad info are present.
            // Otherwise the callback is ignored.
            if (loadListener != null && adInfo != null) {
                List<AdNativeBean> adNativeList = adInfo.getAdNativeBeanListForLoad();
                loadListener.onLoad(param, adNativeList);
            }
        }

        @Override
        public void onRequest(AdProviderType adProviderType) {
            //暂不使用这个回调
        }

        @Override
        public void onFail(AdProviderType adProviderType, int i, String s) {
            //暂不使用这个回调
        }

        @Override
        public void onRequestFail(AdProviderType type, int code, String message) {
            if (loadListener != null) {
                // The platform's numeric code and message are wrapped as a no-ad error for the
                // load listener.
                loadListener.onFail(ErrorCode.getErrorCode(ErrorCode.noADError, String.valueOf(code), message));
            }
        }

        @Override
        public void onFailAll(int code, String message) {
            //暂不使用这个回调
        }

        @Override
        public void onRenderFail(AdProviderType adProviderType, BAdInfo adInfo, int code, String message) {
            // Each event below is forwarded only after setAdEventListener has supplied a listener.
            // Before that, the events are dropped.
            if (mAdEventListener != null) {
                mAdEventListener.onRenderFail(adInfo, ErrorCode.getErrorCode(ErrorCode.renderError, String.valueOf(code), message));
            }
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
        public void setAdEventListener(BaseAdEventListener adEventListener) {
            // The cast requires a BannerAdEventListener. Passing any other listener type throws a
            // ClassCastException.
            mAdEventListener = (BannerAdEventListener) adEventListener;
        }

        @Override
        public void onRecordOperatingProcessTime(int eventCode, String placementId, String adunitId) {
            if (mAdEventListener != null) {
                // The call is passed on to the event listener. That listener's
                // recordOperatingProcessTime decides what gets stored.
                mAdEventListener.recordOperatingProcessTime(eventCode, placementId, adunitId);
            }
        }

        @Override
        public void onClickAnalysis(AdProviderType adProviderType, BAdInfo adInfo) {
            if (mAdEventListener != null) {
                mAdEventListener.onClickAnalysis(adInfo);
            }
        }
    }
}
