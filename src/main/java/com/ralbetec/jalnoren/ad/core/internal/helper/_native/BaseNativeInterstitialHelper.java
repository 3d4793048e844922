/*
 * Shows a loaded native ad as a full-screen interstitial: it inflates an overlay layout, has a
 * native helper render the ad into its content container, and attaches the overlay to the
 * activity's content view. load builds a BaseNativeHelper through getNativeHelper, unless
 * getBiddingPrice already built one, and maps its native load callbacks onto the interstitial
 * listener. show then picks an ad bean and calls addInterstitialView, which wires the view
 * callbacks, the optional countdown skip view and a show timeout. Show and render-fail delivery
 * goes through the mShowOrRenderFailInvokedCallback guard, and close delivery through the parent's
 * runWhenCloseNotInvokedCallback. Those signals can come from the native view, the timeout, a
 * backdrop tap, close or destroyAd. pause and resume forward to the countdown manager and the
 * native helper.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper._native;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.ExtraConfig;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.IC2sGetPriceParam;
import com.ralbetec.jalnoren.ad.core.INativeElementLimit;
import com.ralbetec.jalnoren.ad.core.R;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.common.OnLimitClickHelper;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.BaseListenerHelper;
import com.ralbetec.jalnoren.ad.core.CommonAdListenerHelper;
import com.ralbetec.jalnoren.ad.core.BaseNativeViewListenerHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.skipview.CountDownManager;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.AdTimeRulesUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.BusinessValidViewClickUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * Subclasses supply only the concrete native helper through getNativeHelper; view hosting,
 * timeouts, skip view and callback guarding are all handled here.
 */
public abstract class BaseNativeInterstitialHelper extends BaseInterstitialHelper {

    /**
     * Created by buildHelper, which destroys any previous instance first; set to null in
     * destroyAd, so most methods null-check it.
     */
    protected BaseNativeHelper mHelper;
    /**
     * At most one live instance: addSkipView destroys the old manager before creating a new one.
     */
    private CountDownManager mCountDownManager;
    /**
     * Holds the last runnable posted by postShowTimeout so removeShowTimeoutRunnable can cancel it
     * once the view reports a show or a render failure.
     */
    private Runnable mShowTimeoutRunnable;

    /**
     * Root overlay most recently passed to showView; removeAllViews detaches it on the UI thread.
     */
    private ViewGroup mCurrentInterstitialView;

    /**
     * Native form of the interstitial params, built in buildHelper with a wrapped element limit;
     * addInterstitialView does nothing while it is null.
     */
    private AdParam.Native mNativeParam;

    /**
     * Set by getBiddingPrice so that the following load keeps the helper built for the bid instead
     * of building a new one.
     */
    private boolean mC2SBidding = false;

    public BaseNativeInterstitialHelper(Context context) {
        super(context);
    }

    /**
     * The order matters: clear the old overlay, inflate, wire the backdrop tap to close, let the
     * helper render into the container, attach, then add the skip view and start the show timeout
     * last.
     */
    private void addInterstitialView(Activity activity, AdNativeBean adNativeBean) {
        if (mHelper == null || mNativeParam == null) {
            return;
        }
        // The previous overlay is captured here, before showView replaces mCurrentInterstitialView
        // with the new root.
        removeAllViews();

        // Inflated without a parent, so showView must set the layout params itself before adding
        // it.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(activity).inflate(
                ExtraConfig.Interstitial.disableInterstitialMargin ? R.layout.ad_core_view_interstitial_overseas : R.layout.ad_core_view_interstitial
                , null);
        ViewGroup container = viewGroup.findViewById(R.id.ad_core_interstitial_content);

        // A clickable content container consumes its own taps, so only taps on the surrounding
        // backdrop reach the root listener below and close the ad.
        container.setClickable(true);
        // Reset so that this show can report one show or render-fail result, even if an earlier
        // show already used the guard.
        mShowOrRenderFailInvokedCallback = false;
        viewGroup.setOnClickListener(new OnLimitClickHelper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusinessValidViewClickUtil.INSTANCE.validViewClick(getPlacementId());
                // Passing false for doInAdManagerWillDestroy makes close deliver the close
                // callback.
                close(activity, false);
            }
        }));
        // The skip view may be added later from onEventCallBack; the soft reference lets that step
        // log and give up if the container is gone, rather than holding it.
        SoftReference<ViewGroup> containerSoftReference = new SoftReference<>(container);
        mHelper.show(activity, mNativeParam, container, adNativeBean, mHelper.getAdNativeBeanList(), new IBaseNativeViewListener() {
            @Override
            public void onAdClick() {
                callbackInterstitialClick(mParam, mListener);
            }

            @Override
            public void onAdClickAnalysis() {
                callbackCommonClickAnalysis(mParam, mListener, adNativeBean);
            }

            @Override
            public void onAdClose() {
                // The overlay is detached every time, but the close callback and countdown
                // teardown run only while no close has been reported.
                removeAllViews();
                runWhenCloseNotInvokedCallback(() -> {
                    callbackInterstitialClose(mParam, mListener);
                    if (mCountDownManager != null) {
                        mCountDownManager.destroy();
                    }
                });
            }

            @Override
            public void onAdInterrupt() {
                BaseNativeViewListenerHelper.releaseListener(this);
            }

            @Override
            public void onAdRenderFail(int errorCode, String errorMessage) {
                // The render outcome is now known, so the pending show timeout is cancelled.
                removeShowTimeoutRunnable();
                // A timeout code goes through the guard, so it cannot repeat a failure already
                // sent by postShowTimeout. Other codes are reported unconditionally and set the
                // guard, so a later onAdShow or timeout is ignored.
                if (errorCode == CoreErrorCode.showTimeout) {
                    runWhenShowOrRenderFailNotInvokedCallback(() -> {
                        LogUtil.iP(getPlacementId(), () -> "BaseNativeInterstitialHelper addInterstitialView onAdRenderFail");
                        removeAllViews();
                        callbackRenderFail(mParam, mListener, errorCode, errorMessage, adNativeBean);
                    });
                } else {
                    mShowOrRenderFailInvokedCallback = true;
                    LogUtil.iP(getPlacementId(), () -> "BaseNativeInterstitialHelper addInterstitialView onAdRenderFail");
                    removeAllViews();
                    callbackRenderFail(mParam, mListener, errorCode, errorMessage, adNativeBean);
                }
                // After a render failure no close callback is owed, so later close or destroyAd
                // calls skip it.
                mCloseInvokedCallback = true;
            }

            @Override
            public void onAdShow() {
                removeShowTimeoutRunnable();
                // Set only when the guarded show callback is delivered. destroyAd reads it to
                // decide whether a close is owed.
                runWhenShowOrRenderFailNotInvokedCallback(() -> {
                    mShowInvokedCallback = true;
                    callbackInterstitialShow(mParam, mListener, adNativeBean);
                });
            }

            @Override
            public void onEventCallBack(int message) {
                // Message 1 adds the skip view late, only in the case the earlier addSkipView in
                // this method skipped: auto-close, both isSelfLoadImage and isShowSkipViewOnReady
                // true, and not native express. Message 2 toggles mute.
                if (message == 1) {
                    if (mParam != null && mParam.isAutoClose()
                            && mParam.isSelfLoadImage() && mParam.isShowSkipViewOnReady() && mParam.getHybridType() != AdParam.Base.HYBRID_TYPE_NATIVE_EXPRESS) {
                        // Posted to the UI thread because adding the skip view changes the view
                        // tree.
                        ThreadHelper.postUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (containerSoftReference.get() != null) {
                                    // The context is read now, so the close runnable still works
                                    // if the container is reclaimed later.
                                    Context context = containerSoftReference.get() == null ? null : containerSoftReference.get().getContext();
                                    addSkipView(mParam, containerSoftReference.get(), mListener, new Runnable() {
                                        @Override
                                        public void run() {
                                            close(context, false);
                                        }
                                    });
                                } else {
                                    LogUtil.eP(getPlacementId(), () -> "BaseNativeInterstitialHelper onEventCallBack addSkipView containerSoftReference is null");
                                }
                            }
                        });
                    }
                } else if (message == 2) {
                    muteSwitch();
                }
            }
        });

        // A failure inside showView reports render failure itself and sets the guard, so the
        // timeout posted below then delivers nothing.
        showView(activity, viewGroup);
        // For auto-closing, non-express ads the countdown skip view drives closing, so the native
        // view's own close views are hidden below.
        if (mParam != null && mParam.isAutoClose() && mParam.getHybridType() != AdParam.Base.HYBRID_TYPE_NATIVE_EXPRESS) {
            // The skip view is added at once unless both flags are true; in that case it waits for
            // message 1 from onEventCallBack.
            if (!mParam.isSelfLoadImage() || !mParam.isShowSkipViewOnReady()) {
                addSkipView(mParam, container, mListener, new Runnable() {
                    @Override
                    public void run() {
                        close(container.getContext(), false);
                    }
                });
            }
            BaseNativeView baseNativeView = mHelper.mBaseNativeView;
            // Falls back to asking the helper for the current view when the mBaseNativeView field
            // is unset and an ad unit exists.
            if (baseNativeView == null && getAdUnit() != null) {
                baseNativeView = mHelper.getCurrentBaseNativeView(mNativeParam);
            }
            if (baseNativeView != null) {
                setCloseViewGone(baseNativeView);
            }
        }
        // Started after attaching; if neither onAdShow nor onAdRenderFail arrives before it fires,
        // a render failure is reported.
        postShowTimeout(adNativeBean);
    }

    /**
     * Called from getBiddingPrice, and from load when no bid has run; each call replaces the
     * helper and recomputes mNativeParam from the given params.
     */
    private void buildHelper(Context context, AdParam.Base adParam) {
        if (mHelper != null) {
            mHelper.destroy();
        }
        mHelper = getNativeHelper(context);
        mHelper.setParentHelper(this);
        mHelper.setPlacementId(getPlacementId());
        mHelper.setAdUnit(getAdUnit());
        mNativeParam = AdBusinessUtils.convertBaseToNative(adParam);
        // The caller's limit is captured before it is replaced, so the wrapper can delegate to it.
        INativeElementLimit iNativeElementLimit = mNativeParam.getNativeElementLimit();
        mNativeParam.setNativeElementLimit(new INativeElementLimit() {
            @Override
            public boolean isAvailable(List<Integer> elementList) {
                // A null or empty element list is never available.
                if (elementList == null || elementList.isEmpty()) return false;
                // Defaults to true, so with no caller limit any non-empty list passes on the
                // overseas path.
                boolean flag = true;
                if (iNativeElementLimit != null) {
                    flag = iNativeElementLimit.isAvailable(elementList);
                }
                AdConfig adConfig = BBAdPlatform.getInstance().getAdConfig();
                // Non-overseas products only require element 3 or 4 to be present
                if (adConfig != null && !adConfig.isOverseasProducts()) {
                    // Here the caller's answer is ignored: a list such as [IMAGE] passes even if
                    // the caller's limit returned false, and a list with neither IMAGE nor VIDEO
                    // fails.
                    if (elementList.contains(AdParam.NativeElementLimit.IMAGE)
                            || elementList.contains(AdParam.NativeElementLimit.VIDEO)) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    // Reached when the config is null or the product is overseas; the caller's
                    // result (or the default true) decides.
                    return flag;
                }
            }

            @Override
            public Pair<Boolean, String> isAvailableCustom(AdNativeContentBean adNativeContentBean) {
                return null;
            }
        });
    }

    /**
     * Called by buildHelper right after the previous helper is destroyed; the returned helper is
     * then given this helper as parent, plus the placement id and ad unit.
     */
    public abstract BaseNativeHelper getNativeHelper(Context context);

    /**
     * The delay is the larger of the show timeout and the general timeout; for example 3000 and
     * 5000 give 5000. The runnable reports getShowError through the guard, so it does nothing if a
     * show or render failure was already delivered.
     */
    private void postShowTimeout(AdNativeBean adNativeBean) {
        ThreadHelper.postUiThread(mShowTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                runWhenShowOrRenderFailNotInvokedCallback(() -> {
                    LogUtil.iP(getPlacementId(), () -> "BaseNativeInterstitialHelper ShowTimeout");
                    removeAllViews();
                    callbackRenderFail(mParam, mListener, getShowError(), "", adNativeBean);
                });
            }
        }, Math.max(mParam.getShowTimeout(), mParam.getTimeOut()));
    }

    /**
     * Removal is posted to the UI thread, so it may be called from any thread. The current view is
     * captured now, and the reference is cleared only if it still holds that view.
     */
    private void removeAllViews() {
        StackTraceUtil.printStack(getPlacementId());
        final ViewGroup currentInterstitialView = mCurrentInterstitialView;
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                if (currentInterstitialView != null
                        && currentInterstitialView.getParent() != null
                        && currentInterstitialView.getParent() instanceof ViewGroup
                ) {
                    LogUtil.iP(getPlacementId(), () -> "removeAllViews");
                    // A failed removal is only printed, so callers such as close and destroyAd
                    // carry on.
                    try {
                        ((ViewGroup) currentInterstitialView.getParent()).removeView(currentInterstitialView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (mCurrentInterstitialView == currentInterstitialView) {
                    mCurrentInterstitialView = null;
                }
            }
        });
    }

    /**
     * Hides every non-null view in the native view's close-view list; a null view or list is
     * ignored.
     */
    private void setCloseViewGone(BaseNativeView baseNativeView) {
        if (baseNativeView != null) {
            List<View> closeViewList = baseNativeView.getCloseViewList();
            if (closeViewList != null) {
                for (View closeView : closeViewList) {
                    if (closeView != null) {
                        closeView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Attaches the overlay to android.R.id.content, falling back to the window's decor view. Each
     * failure path sets the guard before reporting, using Integer.MIN_VALUE as the error code, so
     * a later show or timeout is ignored.
     */
    private void showView(Activity activity, ViewGroup viewGroup) {
        try {
            // Stored before the null checks, so removeAllViews in any failure path below targets
            // this overlay.
            mCurrentInterstitialView = viewGroup;
            if (viewGroup == null) {
                removeAllViews();
                mShowOrRenderFailInvokedCallback = true;
                callbackRenderFail(mParam, mListener, Integer.MIN_VALUE, "BaseNativeInterstitialHelper showView container is null");
                return;
            }
            ViewGroup viewGroupContainer = activity.findViewById(android.R.id.content);
            if (viewGroupContainer == null) {
                if (activity.getWindow() != null) {
                    viewGroupContainer = (ViewGroup) activity.getWindow().getDecorView();
                }
            }
            if (viewGroupContainer == null) {
                removeAllViews();
                mShowOrRenderFailInvokedCallback = true;
                callbackRenderFail(mParam, mListener, Integer.MIN_VALUE, "BaseNativeInterstitialHelper showView viewGroup is null");
                return;
            }
            // The overlay fills the host and is centered in it.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            );
            params.gravity = Gravity.CENTER;

            viewGroup.setLayoutParams(params);
            viewGroupContainer.addView(viewGroup);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(() -> "BaseNativeInterstitialHelper showView", e);
            removeAllViews();
            mShowOrRenderFailInvokedCallback = true;
            callbackRenderFail(mParam, mListener, Integer.MIN_VALUE, "BaseNativeInterstitialHelper showView:" + StackTraceUtil.getString(e));
        }
    }

    /**
     * The countdown length comes from param.getTimeOut(). doClose is handed to CountDownManager
     * together with this helper and the listener, and each call replaces any running countdown.
     */
    protected void addSkipView(AdParam.Interstitial param, ViewGroup container, IAdListener.InterstitialListener listener, Runnable doClose) {

        if (mCountDownManager != null) {
            mCountDownManager.destroy();
        }
        mCountDownManager = new CountDownManager();

        mCountDownManager.addSkipViewForInterstitial(container, param, param.getTimeOut(), this, listener, doClose);
    }


    /**
     * The native helper is closed at once; detaching, pausing and the close callback are posted to
     * the UI thread. When doInAdManagerWillDestroy is true the guarded block delivers no close
     * callback and leaves the countdown and skip view alone.
     */
    @Override
    public void close(Context context, boolean doInAdManagerWillDestroy) {
        if (mHelper != null) {
            mHelper.close();
        }
        final boolean fromDestroy = doInAdManagerWillDestroy;
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                pause();
                runWhenCloseNotInvokedCallback(() -> {
                    if (!fromDestroy) {
                        callbackInterstitialClose(mParam, mListener, false);
                        if (mCountDownManager != null) {
                            mCountDownManager.destroy();
                        }
                        if (mParam != null) {
                            mParam.setSkipView(null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Teardown order: countdown, native helper, show timeout, overlay, then the listener. If a
     * close was already reported, the listener is simply dropped. Otherwise a close callback is
     * sent only when a show was delivered, so an ad that never showed gets no close.
     */
    @Override
    protected void destroyAd() {
        if (mCountDownManager != null) {
            mCountDownManager.destroy();
            mCountDownManager = null;
        }
        if (mHelper != null) {
            mHelper.destroy();
        }
        mHelper = null;
        removeShowTimeoutRunnable();
        removeAllViews();
        if (mCloseInvokedCallback) {
            mListener = null;
        } else {
            final BaseNativeInterstitialHelper helper = this;
            runWhenCloseNotInvokedCallback(() -> {
                if (helper.mParam != null && helper.mShowInvokedCallback) {
                    helper.callbackInterstitialClose(helper.mParam, helper.mListener, false);
                    if (helper.mCountDownManager != null) {
                        helper.mCountDownManager.destroy();
                    }
                    helper.mParam.setBaseSkipView(null);
                }
                helper.mListener = null;
            });
            mListener = null;
        }
    }

    /**
     * Before a load only the show timeout can be pending, so that is all this cancels.
     */
    @Override
    protected void destroyAdBeforeLoad() {
        removeShowTimeoutRunnable();
    }

    /**
     * Builds the helper with the bid params and lets it answer. Setting mC2SBidding makes the next
     * load reuse this helper, and with it the bid state.
     */
    @Override
    public boolean getBiddingPrice(IC2sGetPriceParam param) {
        AdParam.Base adParam = param.getParam();
        Context context = param.getContext();
        mC2SBidding = true;
        buildHelper(context, adParam);
        if (mHelper != null) {
            return mHelper.getBiddingPrice(param);
        }
        return super.getBiddingPrice(param);
    }

    @Override
    public boolean isLoaded() {
        // Reports not loaded while no helper exists, for example after destroyAd.
        return mHelper != null && mHelper.isLoaded();
    }

    /**
     * Show/render-fail guard, reset by load and addInterstitialView; it is written both from
     * callers and from runnables posted to the UI thread, hence volatile.
     */
    private volatile boolean mShowOrRenderFailInvokedCallback = false;


    private volatile boolean mShowInvokedCallback = false;

    @Override
    public void load(Context context, AdParam.Interstitial adParam, IAdListener.InterstitialListener listener) {
        // Parent load runs first; both show flags are then reset so a new load can report a show
        // again.
        super.load(context, adParam, listener);
        mShowOrRenderFailInvokedCallback = false;
        mShowInvokedCallback = false;
        // An empty ad unit id fails the request before any helper is built.
        if (TextUtils.isEmpty(adParam.getAdUnitId())) {
            callbackRequestFail(adParam, listener, CoreErrorCode.adIdIsNull);
            return;
        }
        if (!mC2SBidding) {
            buildHelper(context, adParam);
        }
        // Click, close and show callbacks are left empty because the view listener in
        // addInterstitialView reports them once the ad is displayed.
        mHelper.load(context, mNativeParam, new IAdListener.NativeListener() {
            @Override
            public int getAdFormat() {
                return 2;
            }

            @Override
            public void onClick(AdProviderType providerType, BAdInfo adInfo) {
            }

            @Override
            public void onClickAnalysis(AdProviderType providerType, BAdInfo adInfo) {
            }

            @Override
            public void onClose(AdProviderType providerType, BAdInfo adInfo) {
            }

            @Override
            public void onRecordOperatingProcessTime(int result, String errorCode, String errorMsg) {
                CommonAdListenerHelper.recordOperatingProcessTime(this, result, errorCode, errorMsg);
            }

            @Override
            public void onFail(AdProviderType providerType, int errorCode, String errorMessage) {

            }

            @Override
            public void onFailAll(int errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onFailAll(errorCode, errorMessage);
                }
            }

            @Override
            public void onLoad(AdProviderType providerType, BAdInfo adInfo) {
                // An empty bean list is reported as a request failure with nativeNotFill rather
                // than as a load.
                List<AdNativeBean> adNativeBeanList = adInfo.getAdNativeBeanListForLoad();
                if (adNativeBeanList == null || adNativeBeanList.size() == 0) {
                    callbackRequestFail(adParam, listener, CoreErrorCode.nativeNotFill);
                    return;
                }

                // The first bean is passed to setTimeOutFromAd before the load callback is
                // delivered.
                setTimeOutFromAd(mNativeParam, adNativeBeanList.get(0));
                callbackInterstitialLoad(adParam, listener, adNativeBeanList);
            }

            @Override
            public void onRenderFail(AdProviderType providerType, BAdInfo adInfo, int errorCode, String errorMessage) {
                // Any attached overlay is detached before the render failure is forwarded with the
                // ad's bean.
                removeAllViews();
                callbackRenderFail(adParam, listener, errorCode, errorMessage, adInfo.getAdNativeBean());
            }

            @Override
            public void onRequest(AdProviderType providerType) {
                callbackRequest(adParam, listener);
            }

            @Override
            public void onRequestFail(AdProviderType providerType, int errorCode, String errorMessage) {
                callbackRequestFail(adParam, listener, errorCode, errorMessage);
            }

            @Override
            public void onShow(AdProviderType providerType, BAdInfo adInfo) {
            }

            @Override
            public void setAdEventListener(BaseAdEventListener adEventListener) {
                BaseListenerHelper.bindAdEventListener(this, adEventListener);
            }
        });
    }

    /**
     * Pauses both the countdown and the native helper; an exception is only printed, so the pause
     * itself never throws.
     */
    @Override
    public void pause() {
        super.pause();
        LogUtil.iP(getPlacementId(), () -> "BaseNativeInterstitialHelper pause");
        try {
            if (mCountDownManager != null) {
                mCountDownManager.pause();
            }
            if (mHelper != null) {
                mHelper.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike pause, this leaves the native helper untouched and pauses only the countdown.
     */
    @Override
    public void pauseNoDelivery() {
        super.pause();
        LogUtil.iP(getPlacementId(), () -> "BaseNativeInterstitialHelper pause");
        if (mCountDownManager != null) {
            mCountDownManager.pause();
        }
    }

    /**
     * Cancels only the most recently posted timeout runnable; the reference is kept, so repeating
     * the call is harmless.
     */
    protected void removeShowTimeoutRunnable() {
        if (mShowTimeoutRunnable != null) {
            ThreadHelper.removeUiThread(mShowTimeoutRunnable);
        }
    }

    /**
     * Resumes both the countdown and the native helper; an exception is only printed.
     */
    @Override
    public void resume() {
        super.resume();
        LogUtil.iP(getPlacementId(), () -> "BaseNativeInterstitialHelper resume");
        try {
            if (mCountDownManager != null) {
                mCountDownManager.resume();
            }
            if (mHelper != null) {
                mHelper.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resumeNoDelivery() {
        super.resume();
        LogUtil.iP(getPlacementId(), () -> "BaseNativeInterstitialHelper resume");
        if (mCountDownManager != null) {
            mCountDownManager.resume();
        }
    }

    /**
     * The flag is set before the block runs, so a nested call from inside the block, or any later
     * call, is skipped until the flag is reset.
     */
    protected void runWhenShowOrRenderFailNotInvokedCallback(Runnable runnable) {
        if (!mShowOrRenderFailInvokedCallback) {
            mShowOrRenderFailInvokedCallback = true;
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * Does nothing when no helper exists.
     */
    @Override
    public void setBiddingPrice(float price) {
        if (mHelper != null) {
            mHelper.setBiddingPrice(price);
        }
    }

    /**
     * Does nothing when no helper exists.
     */
    @Override
    public void setBiddingResult(AdBiddingResult result) {
        if (mHelper != null) {
            mHelper.setBiddingResult(result);
        }
    }

    /**
     * Passes the native params, the interstitial params mParam and the bean to AdTimeRulesUtil.
     */
    public void setTimeOutFromAd(AdParam.Native adParam, AdNativeBean adNativeBean) {
        AdTimeRulesUtil.INSTANCE.getAdShowTime(adParam, mParam, adNativeBean);
    }


    @Override
    public boolean show(Activity activity, AdNativeBean adNativeBean) {
        // When the show limit applies, nothing is shown and false is returned.
        if (checkShowLimit(activity, mParam, mListener, adNativeBean)) {
            return false;
        }
        // A null bean is replaced by the helper's first loaded bean, if the helper has any.
        if (adNativeBean == null && mHelper != null) {
            if (mHelper.getAdNativeBeanList() != null && !mHelper.getAdNativeBeanList().isEmpty())
                adNativeBean = mHelper.getAdNativeBeanList().get(0);
        }
        // Reset so that this show can deliver its own close callback.
        mCloseInvokedCallback = false;
        // true is returned even when addInterstitialView returns early because the helper or
        // native params are null.
        addInterstitialView(activity, adNativeBean);
        return true;
    }
}
