/*
 * Adapts a native-ad helper to the splash-ad flow. load checks its inputs, builds a
 * BaseNativeHelper through the subclass factory unless C2S bidding already built one, and maps
 * native load events onto splash callbacks. In show-after-load mode the first loaded bean is
 * rendered at once; otherwise show() renders it later. addSplashView maps view events onto splash
 * callbacks, adds the skip view and schedules a show timeout. State such as mHelper, mNativeParam
 * and the show/close flags is shared across loads, and getBiddingPrice must run before load for
 * the bidding helper to be reused.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper._native;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BaseListenerHelper;
import com.ralbetec.jalnoren.ad.core.BaseNativeViewListenerHelper;
import com.ralbetec.jalnoren.ad.core.CommonAdListenerHelper;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IC2sGetPriceParam;
import com.ralbetec.jalnoren.ad.core.ISplashNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseSplashHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.AdTimeRulesUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.UIUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 内部使用的基类，产品可以忽略此类
 */
public abstract class BaseNativeSplashHelper extends BaseSplashHelper {
    /**
     * Does the actual request and rendering. buildHelper replaces it and destroyAd nulls it, so
     * every use checks for null first.
     */
    protected BaseNativeHelper mHelper;

    public BaseNativeSplashHelper(Context context) {
        super(context);
    }

    /**
     * Called by buildHelper only after the previous helper has been destroyed, so returning that
     * same instance would hand back a destroyed helper.
     */
    public abstract BaseNativeHelper getNativeHelper(Context context);

    /**
     * Native-form copy of the splash param, made in buildHelper and passed to the helper for both
     * load and show.
     */
    private AdParam.Native mNativeParam;
    /**
     * Set by getBiddingPrice after it builds a helper, so the following load reuses that helper
     * and its bid instead of building a new one.
     */
    private boolean mC2SBidding = false;
    /**
     * Most recent show-timeout task, kept so it can be cancelled when the ad shows, fails to
     * render or is destroyed.
     */
    private Runnable mShowTimeoutRunnable;
    /**
     * Volatile because callbacks can arrive on other threads. destroyAd reads it to decide whether
     * a close callback is still owed.
     */
    private volatile boolean mShowInvokedCallback = false;

    @Override
    public void load(Context context, AdParam.Splash param, IAdListener.SplashListener listener) {
        super.load(context, param, listener);
        String unitId = param.getAdUnitId();
        ViewGroup australiaContainer = param.getContainer();
        // A container is needed up front only when the ad renders right after loading; for a
        // deferred show the container arrives through show().
        if (param.isShowAfterLoaded()) {
            if (TextUtils.isEmpty(unitId) || australiaContainer == null) {
                callbackRequestFail(param, listener, CoreErrorCode.adIdOrContainerIsNull);
                return;
            }
        } else {
            if (TextUtils.isEmpty(unitId)) {
                callbackRequestFail(param, listener, CoreErrorCode.adIdIsNull);
                return;
            }
        }
        // Reset on each load so destroyAd does not send a close for an ad shown by an earlier
        // load.
        mShowInvokedCallback = false;
        // When bidding has already built a helper, it is kept so the bid stays tied to the ad that
        // gets loaded.
        if (!mC2SBidding) {
            buildHelper(context, param);
        }

        // Show, click and close events on this listener are ignored, because the splash versions
        // of those events come from the view listener in addSplashView.
        mHelper.load(context, mNativeParam, new IAdListener.NativeListener() {
            @Override
            public int getAdFormat() {
                return 1;
            }

            @Override
            public void onRequest(AdProviderType type) {
                callbackRequest(param, listener);
            }

            @Override
            public void onLoad(AdProviderType type, BAdInfo adInfo) {
                List<AdNativeBean> adNativeBeanList = adInfo.getAdNativeBeanListForLoad();
                // A null or empty bean list counts as no fill and is reported as a request
                // failure, not as a load.
                if (adNativeBeanList == null || adNativeBeanList.size() == 0) {
                    callbackRequestFail(param, listener, CoreErrorCode.nativeNotFill);
                    return;
                }
                // Only the first bean is used, both for setting the display time and for rendering
                // below.
                setTimeOutFromAd(mNativeParam, adNativeBeanList.get(0));
                callbackSplashLoad(param, listener, adNativeBeanList);
                if (param.isShowAfterLoaded()) {
                    // The helper can be destroyed between the request and the load, for example by
                    // destroyAd; in that case nothing is rendered.
                    if (mHelper == null) {
                        return;
                    }
                    // No caller-supplied activity exists on this path, so the current activity is
                    // taken from UIUtil.
                    addSplashView(mNativeParam.getPlacementId(), UIUtil.getCurrentActivity(), australiaContainer, adNativeBeanList.get(0));
                }
            }

            @Override
            public void onShow(AdProviderType type, BAdInfo adInfo) {
            }

            @Override
            public void onClick(AdProviderType type, BAdInfo adInfo) {

            }

            @Override
            public void onClickAnalysis(AdProviderType type, BAdInfo adInfo) {

            }

            @Override
            public void onClose(AdProviderType type, BAdInfo adInfo) {

            }

            @Override
            public void onFail(AdProviderType type, int errorCode, String message) {

            }

            @Override
            public void onRequestFail(AdProviderType type, int errorCode, String message) {
                callbackRequestFail(param, listener, errorCode, message);
            }

            @Override
            public void onRenderFail(AdProviderType type, BAdInfo adInfo, int errorCode, String message) {
                callbackRenderFail(param, listener, errorCode, message, adInfo.getAdNativeBean());
            }

            @Override
            public void onFailAll(int errorCode, String message) {
                // Forwarded straight to the listener rather than through a base callback, and
                // skipped when no listener was given.
                if (listener != null) {
                    listener.onFailAll(errorCode, message);
                }

            }

            @Override
            public void onRecordOperatingProcessTime(int resourceId, String eventName, String unitId) {
                CommonAdListenerHelper.recordOperatingProcessTime(this, resourceId, eventName, unitId);
            }

            @Override
            public void setAdEventListener(BaseAdEventListener adEventListener) {
                BaseListenerHelper.bindAdEventListener(this, adEventListener);
            }
        });
        // Identity hashes let the logs tie listener, param and helper instances together across
        // loads.
        LogUtil.iP_debug(param.getPlacementId(), () -> "BaseNativeSplashHelper load:" + System.identityHashCode(mListener) + ",param:" + System.identityHashCode(mParam) + ",helper:" + System.identityHashCode(this));
    }

    private void addSplashView(String placementId, Activity activity, ViewGroup container, AdNativeBean adNativeBean) {
        LogUtil.iP_debug(placementId, () -> "BaseNativeSplashHelper addSplashView:" + System.identityHashCode(mListener) + ",param:" + System.identityHashCode(mParam) + ",helper:" + System.identityHashCode(BaseNativeSplashHelper.this));
        // Without a helper or native param nothing is rendered, but the skip view and show timeout
        // below are still set up.
        if (mHelper != null && mNativeParam != null) {
            // Cleared before each show so the guarded show and render-fail callbacks can fire for
            // this display.
            mShowOrRenderFailInvokedCallback = false;
            mHelper.show(activity, mNativeParam, container, adNativeBean, new ArrayList<>(), new ISplashNativeViewListener() {
                @Override
                public void onAdShow() {
                    LogUtil.iP_debug(placementId, () -> "BaseNativeSplashHelper addSplashView onAdShow:" + System.identityHashCode(mListener) + ",param:" + System.identityHashCode(mParam) + ",helper:" + System.identityHashCode(BaseNativeSplashHelper.this));
                    // Cancelling the timeout first stops it from reporting a render failure after
                    // the ad has already shown.
                    removeShowTimeoutRunnable();
                    runWhenShowOrRenderFailNotInvokedCallback(() -> {
                        callbackSplashShow(mParam, mListener, adNativeBean);
                        mShowInvokedCallback = true;
                    });
                }

                @Override
                public void onAdRenderFail(int code, String message) {
                    removeShowTimeoutRunnable();
                    // A showTimeout code passes through the same guard as the show callback and is
                    // dropped if the ad already showed; any other render failure is reported
                    // unconditionally.
                    if (code == CoreErrorCode.showTimeout) {
                        runWhenShowOrRenderFailNotInvokedCallback(() -> {
                            LogUtil.iP(getPlacementId(), () -> "BaseNativeSplashHelper addSplashView onAdRenderFail");
                            callbackRenderFail(mParam, mListener, code, message, adNativeBean);
                        });
                    } else {
                        LogUtil.iP(getPlacementId(), () -> "BaseNativeSplashHelper addSplashView onAdRenderFail");
                        callbackRenderFail(mParam, mListener, code, message, adNativeBean);
                    }
                    // Set in both branches, so a later onAdShow or a posted timeout for this
                    // display is suppressed.
                    mShowOrRenderFailInvokedCallback = true;
                }


                @Override
                public void onAdClick() {
                    callbackSplashClick(mParam, mListener);
                }

                @Override
                public void onAdClose() {
                    // Guarded so close is reported once even if destroyAd also tries; it also
                    // stops the countdown and detaches the skip view from the param.
                    runWhenCloseNotInvokedCallback(() -> {
                        callbackSplashClose(mParam, mListener);
                        if (mCountDownManager != null) {
                            mCountDownManager.destroy();
                        }
                        if (mParam != null) {
                            mParam.setSkipView(null);
                        }
                    });

                }

                @Override
                public void onAdInterrupt() {
                    BaseNativeViewListenerHelper.releaseListener(this);
                }

                @Override
                public void onAdClickAnalysis() {
                    callbackCommonClickAnalysis(mParam, mListener, adNativeBean);
                }

                @Override
                public void onSkip() {
                    // Skip and time-over each report their own event and then a close, without the
                    // close guard that onAdClose uses.
                    callbackSplashSkip(mParam, mListener);

                    callbackSplashClose(mParam, mListener);
                }

                @Override
                public void onTimeOver() {
                    callbackSplashTimeOver(mParam, mListener);
                    callbackSplashClose(mParam, mListener);
                }

                @Override
                public void onEventCallBack(int eventCode) {
                    if (eventCode == 2) {
                        muteSwitch();
                    }
                }
            });
        }

        // Runs even when rendering was skipped above, so the skip view and countdown state are
        // attached to the container in every case.
        addSkipView(container, mParam, mListener);
        // Posted after show starts, so a quick onAdShow or onAdRenderFail may come before the task
        // exists and cannot cancel it.
        postShowTimeout(adNativeBean);
    }

    @Override
    public boolean isLoaded() {
        return mHelper != null && mHelper.isLoaded();
    }

    @Override
    public void close(Context context, boolean effective) {
        // The helper is closed before the base close runs, so native teardown happens before any
        // base-level close handling.
        if (mHelper != null) {
            mHelper.close();
        }
        super.close(context, effective);
    }

    @Override
    protected void destroyAd() {
        super.destroyAd();
        if (mHelper != null) {
            mHelper.destroy();
        }
        mHelper = null;
        removeShowTimeoutRunnable();

        // If close was already delivered, only the listener is dropped.
        if (mCloseInvokedCallback) {
            mListener = null;
            return;
        }
        // If the ad showed but no close was sent, one is sent here so the caller still sees show
        // and close in pairs; the listener is cleared in either case.
        runWhenCloseNotInvokedCallback(() -> {
            if (mParam != null && mShowInvokedCallback) {
                callbackSplashClose(mParam, mListener);
                if (mCountDownManager != null) {
                    mCountDownManager.destroy();
                }
                if (mParam != null) {
                    mParam.setSkipView(null);
                }
            }
            mListener = null;
        });

    }

    @Override
    protected void destroyAdBeforeLoad() {
        // Before a load there is no helper to destroy, so only a pending timeout is cancelled.
        removeShowTimeoutRunnable();
    }


    @Override
    public void pause() {
        super.pause();
        if (mHelper != null) {
            mHelper.pause();
        }
    }

    @Override
    public void pauseNoDelivery() {
        // The NoDelivery variants update only the base state and leave the native helper running.
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
        if (mHelper != null) {
            mHelper.resume();
        }
    }

    @Override
    public void resumeNoDelivery() {
        super.resume();
    }

    @Override
    public void setBiddingPrice(float price) {
        if (mHelper != null) {
            mHelper.setBiddingPrice(price);
        }
    }


    @Override
    public void setBiddingResult(AdBiddingResult result) {
        if (mHelper != null) {
            mHelper.setBiddingResult(result);
        }

    }

    @Override
    public boolean getBiddingPrice(IC2sGetPriceParam param) {
        // Builds a fresh helper from the bidding param and sets mC2SBidding, so the later load
        // keeps this helper and its price.
        AdParam.Base adParam = param.getParam();
        Context context = param.getContext();
        mC2SBidding = true;
        buildHelper(context, adParam);
        if (mHelper != null) {
            return mHelper.getBiddingPrice(param);
        }
        return super.getBiddingPrice(param);
    }

    private void buildHelper(Context context, AdParam.Base param) {
        // Any previous helper is destroyed before it is replaced, so two helpers never stay alive
        // for one splash.
        if (mHelper != null) {
            mHelper.destroy();
        }
        mHelper = getNativeHelper(context);
        mHelper.setParentHelper(this);
        // Placement id and ad unit are copied so the new helper reports under the same identity as
        // this splash helper.
        mHelper.setPlacementId(getPlacementId());
        mHelper.setAdUnit(getAdUnit());
        mNativeParam = AdBusinessUtils.convertBaseToNative(param);
    }

    @Override
    public boolean show(Activity activity, ViewGroup container, AdNativeBean adBean) {
        // A true result from the base limit check aborts the show and returns false.
        if (checkShowLimitWithContainer(activity, mParam, mListener, container, adBean)) return false;
        // With no bean passed in, the first bean the helper loaded is used; adBean can still be
        // null if nothing was loaded.
        if (adBean == null) {
            if (mHelper != null && mHelper.getAdNativeBeanList() != null && !mHelper.getAdNativeBeanList().isEmpty()) {
                adBean = (AdNativeBean) mHelper.getAdNativeBeanList().get(0);
            }
        }
        // The close guard is reset so this display can report its own close.
        mCloseInvokedCallback = false;
        addSplashView(mParam.getPlacementId(), activity, container, adBean);
        return true;
    }

    private void postShowTimeout(AdNativeBean adBean) {
        mShowTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                runWhenShowOrRenderFailNotInvokedCallback(() -> {
                    LogUtil.iP(getPlacementId(), () -> "BaseNativeSplashHelper ShowTimeout");
                    // The error code comes from getShowError on the soft-referenced container, so
                    // it can differ depending on the container's state.
                    callbackRenderFail(mParam, mListener, getShowError(mBaseSplashContainerSoftReference), "", adBean);
                });
            }
        };
        // The timeout applies only to deferred shows. Its delay is the larger of showTimeout and
        // timeOut, so 3000 and 5000 give 5000. In show-after-load mode the task is built but never
        // posted.
        if (!mParam.isShowAfterLoaded()) {
            ThreadHelper.postUiThread(mShowTimeoutRunnable, mParam.getShowTimeout() > mParam.getTimeOut() ? mParam.getShowTimeout() : mParam.getTimeOut());
        }
    }

    protected void removeShowTimeoutRunnable() {
        // Does nothing before a timeout has been created. The field is not cleared, so later calls
        // remove the same task again.
        if (mShowTimeoutRunnable != null) {
            ThreadHelper.removeUiThread(mShowTimeoutRunnable);
        }
    }

    /**
     * 根据广告信息调整展示时间
     */
    public void setTimeOutFromAd(AdParam.Native nativeParam, AdNativeBean bean) {
        // Both the native and the splash param are passed along with the bean, so the time rule
        // sees all three together.
        AdTimeRulesUtil.INSTANCE.getAdShowTime(nativeParam, mParam, bean);
    }
}
