/*
 * Loads, shows, closes and destroys floating banner ads through the BBAdPlatform singleton on
 * behalf of the shared mediation base class. loadAd runs the base class's load step, then hands
 * the platform a per-load listener. That listener reports load success or request failure to the
 * LoadListener, and forwards display events (show, click, close, render failure, timing records)
 * to whichever FloatingBannerAdEventListener is attached to it. show attaches the caller's event
 * listener to the platform-held listener for the same parameters before asking the platform to
 * display. isLoaded, close and destroy delegate to the platform, keyed by the same
 * AdParam.FloatingBanner object.
 */
package com.ralbetec.jalnoren.ad.strategy.type.floatingbanner;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;

/**
 * 浮动banner广告调节器
 */
public class FloatingBannerMediationManager extends BaseMediationManager<AdParam.FloatingBanner> {

    public FloatingBannerMediationManager(Context context) {
        super(AdParam.FloatingBanner.class, context);
    }

    @Override
    public void loadAd(Context context, AdParam.Base baseParams, final LoadListener loadListener) {
        // The shared base class load step runs before the platform request at the end of this
        // method is started.
        super.loadAd(context, baseParams, loadListener);
        // A new platform listener is built on every load and captures loadListener and baseParams,
        // so each callback reports against the parameters that particular load started with.
        IAdListener.FloatingBannerListener floatingBannerListener = new IAdListener.FloatingBannerListener() {
            // Null until setAdEventListener attaches one; while it is null, each display callback
            // below does nothing and the event is lost.
            private FloatingBannerAdEventListener mAdEventListener;

            @Override
            public void setAdEventListener(BaseAdEventListener eventListener) {
                // The cast means the listener passed in must implement
                // FloatingBannerAdEventListener; any other BaseAdEventListener throws
                // ClassCastException here.
                this.mAdEventListener = (FloatingBannerAdEventListener) eventListener;
            }

            @Override
            public void onRequest(AdProviderType adProviderType) {

            }

            @Override
            public void onLoad(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (loadListener != null) {
                    // Success is reported with the original parameters and a null bean list, so no
                    // BAdInfo or native data reaches the load listener for this ad type.
                    loadListener.onLoad(baseParams, null);
                }
            }

            @Override
            public void onFail(AdProviderType adProviderType, int code, String msg) {

            }

            @Override
            public void onRequestFail(AdProviderType adProviderType, int code, String msg) {
                // The load listener hears of failure only through this callback; onFail and
                // onFailAll leave it untouched.
                if (loadListener != null) {
                    // The numeric code is turned into a string and wrapped with msg under
                    // noADError, e.g. code 3 with "timeout" becomes
                    // ErrorCode.getErrorCode(noADError, "3", "timeout").
                    loadListener.onFail(ErrorCode.getErrorCode(ErrorCode.noADError, String.valueOf(code), msg));
                }
            }

            @Override
            public void onFailAll(int code, String msg) {

            }

            @Override
            public void onShow(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onShow(bAdInfo);
                }
            }

            @Override
            public void onClickAnalysis(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onClickAnalysis(bAdInfo);
                }
            }

            @Override
            public void onClick(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onClick(bAdInfo);
                }
            }

            @Override
            public void onClose(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onClose(bAdInfo);
                }
            }

            @Override
            public void onRenderFail(AdProviderType adProviderType, BAdInfo bAdInfo, int code, String msg) {
                if (mAdEventListener != null) {
                    // Render failures go to the event listener, not the load listener, wrapped
                    // under renderError with the same code-to-string step as request failures.
                    mAdEventListener.onRenderFail(bAdInfo, ErrorCode.getErrorCode(ErrorCode.renderError, String.valueOf(code), msg));
                }
            }

            @Override
            public void onRecordOperatingProcessTime(int step, String tag, String jsonStr) {
                if (mAdEventListener != null) {
                    // Timing records are passed through unchanged as step, tag and JSON string.
                    mAdEventListener.recordOperatingProcessTime(step, tag, jsonStr);
                }
            }
        };
        // The base parameters are cast to AdParam.FloatingBanner, so loadAd must be given
        // floating-banner parameters or the cast throws ClassCastException.
        BBAdPlatform.getInstance().loadFloatingBanner(context, (AdParam.FloatingBanner) baseParams, floatingBannerListener);
    }

    @Override
    protected void close(Context context, AdParam.FloatingBanner floatingBanner) {
        BBAdPlatform.getInstance().closeFloatingBanner(context, floatingBanner);
    }

    @Override
    public void destroy(Context context, AdParam.FloatingBanner floatingBanner) {
        BBAdPlatform.getInstance().destroyFloatingBanner(context, floatingBanner);
    }

    @Override
    protected boolean isLoaded(AdParam.FloatingBanner floatingBanner) {
        // Uses the application context stored by the base class, because this check receives no
        // context of its own.
        return BBAdPlatform.getInstance().isFloatingBannerLoaded(mApplicationContext, floatingBanner);
    }

    @Override
    protected boolean show(Activity activity, AdParam.FloatingBanner floatingBanner, final BaseAdEventListener baseAdEventListener, AdNativeBean nativeBean) {
        // Looks up the platform listener held for these parameters so the caller's event listener
        // can be swapped in and receive later show, click and close callbacks; if either is null
        // the swap is skipped but the platform is still asked to show.
        IAdListener.BaseListener baseListener = BBAdPlatform.getInstance().getFloatingBannerListener(floatingBanner);
        if (baseListener != null && baseAdEventListener != null) {
            //同样需要父类的缓存网络广告的监听器替换
            baseListener.setAdEventListener(baseAdEventListener);
        }
        // The platform's result is returned as is, with the event listener and native bean passed
        // on as well.
        return BBAdPlatform.getInstance().showFloatingBanner(activity, floatingBanner, baseAdEventListener, nativeBean);
    }

    /**
     * Typed entry point: callers can pass only a FloatingBannerAdEventListener, the type the
     * load-time listener casts to, and the base class's show does the rest.
     */
    public boolean show(Activity activity, FloatingBannerAdEventListener adEventListener) {
        return super.show(activity, adEventListener);
    }
}
