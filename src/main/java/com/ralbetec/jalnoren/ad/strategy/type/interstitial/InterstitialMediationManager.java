/*
 * Loads and shows interstitial ads through the BBAdPlatform singleton for the shared mediation
 * base class, with heavy debug logging. loadAd runs the base load step, then registers a per-load
 * platform listener. That listener passes the loaded native bean list to the LoadListener, reports
 * request failures, and forwards display events to an InterstitialAdEventListener attached later.
 * show rejects null arguments, attaches the caller's event listener to the platform-held listener
 * for the same activity and parameters, then asks the platform to show. The logged identity hash
 * codes of this manager, the platform listener and the event listener tie each callback in the
 * logs to the objects involved.
 */
package com.ralbetec.jalnoren.ad.strategy.type.interstitial;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;

import java.util.List;

/**
 * 插屏广告调节器
 */
public class InterstitialMediationManager extends BaseMediationManager<AdParam.Interstitial> {

    public InterstitialMediationManager(Context context) {
        super(AdParam.Interstitial.class, context);
    }

    @Override
    public void loadAd(Context context, AdParam.Base baseParams, final LoadListener loadListener) {
        super.loadAd(context, baseParams, loadListener);

        // System.identityHashCode gives a per-object number, so load, attach, show and close log
        // lines can be matched to the same manager instance.
        LogUtil.iP_debug(mPlacementId, () -> "InterstitialMediationManager loadAd InterstitialMediationManager:" + System.identityHashCode(this));
        IAdListener.InterstitialListener interstitialListener = new IAdListener.InterstitialListener() {
            // Null until setAdEventListener runs; display callbacks below skip forwarding while it
            // is null.
            private InterstitialAdEventListener mAdEventListener;

            @Override
            public void setAdEventListener(BaseAdEventListener adEventListener) {
                // Anything passed in must implement InterstitialAdEventListener, or this cast
                // throws ClassCastException.
                this.mAdEventListener = (InterstitialAdEventListener) adEventListener;
                // Each attach prints the current stack, recording which caller swapped in the
                // event listener.
                StackTraceUtil.printStack(mPlacementId);
                LogUtil.iP_debug(mPlacementId, () -> "InterstitialMediationManager setAdEventListener InterstitialMediationManager:" + System.identityHashCode(InterstitialMediationManager.this)+",mAdEventListener:"+System.identityHashCode(mAdEventListener)+",interstitialListener:"+System.identityHashCode(this));
            }

            @Override
            public void onRequest(AdProviderType adProviderType) {

            }

            @Override
            public void onLoad(AdProviderType adProviderType, final BAdInfo bAdInfo) {
                LogUtil.iP_debug(mPlacementId, () -> "InterstitialMediationManager onLoad InterstitialMediationManager:" + System.identityHashCode(InterstitialMediationManager.this)+",mAdEventListener:"+System.identityHashCode(mAdEventListener));
                if (loadListener != null) {
                    // The platform must supply a non-null BAdInfo whenever a load listener is set,
                    // since its native bean list is read here. Unlike the other ad types, the
                    // beans collected at load are passed on instead of null.
                    List<AdNativeBean> adNativeBeanList = bAdInfo.getAdNativeBeanListForLoad();
                    loadListener.onLoad(baseParams, adNativeBeanList);
                }
            }

            @Override
            public void onFail(AdProviderType adProviderType, int code, String msg) {

            }

            @Override
            public void onRequestFail(AdProviderType adProviderType, int code, String msg) {
                if (loadListener != null) {
                    // Only request failures reach the load listener; onFail and onFailAll leave it
                    // untouched. The code is wrapped as noADError in string form, e.g. 2 becomes
                    // "2".
                    loadListener.onFail(ErrorCode.getErrorCode(ErrorCode.noADError, String.valueOf(code), msg));
                }
            }

            @Override
            public void onFailAll(int code, String msg) {

            }

            @Override
            public void onShow(AdProviderType adProviderType, BAdInfo bAdInfo) {
                // Logs the event listener's identity before forwarding, so a show that reaches no
                // listener can be spotted in the logs.
                LogUtil.iP_debug(mPlacementId, () -> "InterstitialMediationManager onShow InterstitialMediationManager:" + System.identityHashCode(InterstitialMediationManager.this)+",mAdEventListener:"+System.identityHashCode(mAdEventListener));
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
                // The close log records which event listener, if any, received the close.
                LogUtil.iP_debug(mPlacementId, () -> "InterstitialMediationManager onClose InterstitialMediationManager:" + System.identityHashCode(InterstitialMediationManager.this)+",mAdEventListener:"+System.identityHashCode(mAdEventListener));
                if (mAdEventListener != null) {
                    mAdEventListener.onClose(bAdInfo);
                }
            }

            @Override
            public void onRenderFail(AdProviderType adProviderType, BAdInfo bAdInfo, final int code, final String msg) {
                if (mAdEventListener != null) {
                    // Render failures go to the event listener under renderError, not to the load
                    // listener.
                    mAdEventListener.onRenderFail(bAdInfo, ErrorCode.getErrorCode(ErrorCode.renderError, String.valueOf(code), msg));
                }
            }

            @Override
            public void onRecordOperatingProcessTime(int step, String tag, String jsonStr) {
                if (mAdEventListener != null) {
                    mAdEventListener.recordOperatingProcessTime(step, tag, jsonStr);
                }
            }
        };
        LogUtil.iP_debug(mPlacementId, () -> "InterstitialMediationManager loadAd interstitialListener:" + System.identityHashCode(interstitialListener));
        // baseParams must be AdParam.Interstitial or this cast throws ClassCastException.
        BBAdPlatform.getInstance().loadInterstitial(context, (AdParam.Interstitial) baseParams, interstitialListener);
    }

    @Override
    protected void close(Context context, AdParam.Interstitial interstitial) {
        BBAdPlatform.getInstance().closeInterstitial(context, interstitial);
    }

    @Override
    public void destroy(Context context, AdParam.Interstitial interstitial) {
        BBAdPlatform.getInstance().destroyInterstitial(context, interstitial);
    }

    @Override
    protected boolean isLoaded(AdParam.Interstitial interstitial) {
        // The base class's stored application context is used, since this check takes no context.
        return BBAdPlatform.getInstance().isInterstitialLoaded(mApplicationContext, interstitial);
    }

    @Override
    protected boolean show(Activity activity, AdParam.Interstitial interstitial, BaseAdEventListener baseAdEventListener, AdNativeBean nativeBean) {
        // Unlike the floating banner and full video managers, missing arguments stop the show
        // early with false instead of reaching the platform.
        if (activity == null || interstitial == null) {
            LogUtil.e(mPlacementId, () -> "Required parameters are null: activity=" + activity + ", param=" + interstitial);
            return false;
        }
        if (baseAdEventListener == null) {
            // A null event listener is rejected with a stack dump, so the platform is not asked to
            // show an ad whose display events would have no receiver.
            LogUtil.e(mPlacementId, () -> "adEventListener is null! Stack trace:");
            StackTraceUtil.printStack(mPlacementId);
            return false;
        }
        // The activity is part of this lookup as well as the parameters; if no platform listener
        // is found, the show still goes ahead without the swap.
        IAdListener.InterstitialListener interstitialListener = BBAdPlatform.getInstance().getInterstitialListener(activity, interstitial);
        LogUtil.iP_debug(mPlacementId, () -> "InterstitialMediationManager show InterstitialMediationManager "+System.identityHashCode(InterstitialMediationManager.this)+",adEventListener:"+System.identityHashCode(baseAdEventListener)+",interstitialListener:"+System.identityHashCode(interstitialListener));
        if (interstitialListener != null) {
            interstitialListener.setAdEventListener(baseAdEventListener);
        }
        // The platform's result is returned unchanged, with the event listener and native bean
        // passed on.
        return BBAdPlatform.getInstance().showInterstitial(activity, interstitial, baseAdEventListener, nativeBean);
    }

    /**
     * 展示插屏广告
     */
    public boolean show(Activity activity, InterstitialAdEventListener adEventListener) {
        // Typed entry point that accepts only an InterstitialAdEventListener, the type the
        // load-time listener casts to. It logs the listener's identity before the base class's
        // show runs.
        LogUtil.iP_debug(mPlacementId, () -> "InterstitialMediationManager show InterstitialMediationManager:" + System.identityHashCode(InterstitialMediationManager.this)+",mAdEventListener:"+System.identityHashCode(adEventListener));
        return super.show(activity, adEventListener);
    }
}
