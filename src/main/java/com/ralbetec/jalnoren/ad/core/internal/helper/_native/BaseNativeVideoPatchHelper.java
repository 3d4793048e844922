/*
 * Adapts a native self-rendered ad helper so that it can be loaded and shown as a video patch ad.
 * Either getBiddingPrice or load builds the helper through buildHelper. Load then bridges the
 * helper's request and fill results to the video patch listener. Show picks an ad bean and calls
 * addVideoPatchView, which gives the helper a view listener, posts a show timeout and adds a skip
 * view. Two volatile flags are shared by the view listener, the timeout runnable and
 * destroyAdProcess: they keep a show and a timed-out render fail from both being delivered, and
 * they allow a close callback on destroy only after a real show. Load, or getBiddingPrice followed
 * by load, has to run before show, because addVideoPatchView does nothing while mHelper or
 * mNativeParam is null.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper._native;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BaseListenerHelper;
import com.ralbetec.jalnoren.ad.core.CommonAdListenerHelper;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.IC2sGetPriceParam;
import com.ralbetec.jalnoren.ad.core.INativeElementLimit;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseVideoPatchHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * 自渲染视频插屏
 */
public abstract class BaseNativeVideoPatchHelper extends BaseVideoPatchHelper {
    /**
     * The native helper that does the real loading and rendering; buildHelper destroys any
     * previous instance before it replaces this one.
     */
    protected BaseNativeHelper mHelper;
    /**
     * Set by getBiddingPrice so that load reuses the helper built during C2S bidding instead of
     * building a new one.
     */
    private boolean mC2SBidding = false;
    /**
     * The native-format copy of the ad parameters, built in buildHelper and passed to the helper's
     * load, show and close.
     */
    private AdParam.Native mNativeParam;

    /**
     * Posted on the UI thread by postShowTimeout and removed on show, render fail, pause and
     * destroy, and before load.
     */
    private Runnable mShowTimeoutRunnable;

    /**
     * 判断实际是否调用了 onRenderFail 或 onShow callback
     */
    private volatile boolean mShowOrRenderFailInvokedCallback = false;

    /**
     * 判断实际是否调用了 onShow callback
     */
    private volatile boolean mShowInvokedCallback = false;

    public BaseNativeVideoPatchHelper(Context context) {
        super(context);
    }

    /**
     * Passes the container and bean to the helper's show with a listener that turns native view
     * events into video patch callbacks. Clearing the show/render-fail flag first lets this show
     * report its own result.
     */
    private void addVideoPatchView(final Activity activity, final ViewGroup viewGroup, final AdNativeBean adNativeBean) {
        if (mHelper == null || mNativeParam == null) {
            return;
        }
        //show 时清楚标记位
        mShowOrRenderFailInvokedCallback = false;
        // A soft reference, so the long-lived listener does not keep the container alive; each
        // callback checks get() again before it uses the view.
        final SoftReference<ViewGroup> reference = new SoftReference<>(viewGroup);
        mHelper.show(activity, mNativeParam, viewGroup, adNativeBean, mHelper.getAdNativeBeanList(), new IBaseNativeViewListener() {
            @Override
            public void onAdClick() {
                callbackVideoPatchClick(mParam, mListener);
            }

            @Override
            public void onAdClickAnalysis() {
                callbackCommonClickAnalysis(mParam, mListener, adNativeBean);
            }

            @Override
            public void onAdClose() {
                // Empties the container first, then sends the close callback and destroys the
                // countdown through the base class close guard.
                if (reference != null && reference.get() != null) {
                    try {
                        reference.get().removeAllViews();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    LogUtil.eP(getPlacementId(), () -> "BaseNativeVideoPatchHelper addVideoPatchView onAdClose containerSoftReference is null");
                }
                runWhenCloseNotInvokedCallback(() -> {
                    callbackVideoPatchClose(mParam, mListener);
                    if (mCountDownManager != null) {
                        mCountDownManager.destroy();
                    }
                });
            }

            @Override
            public void onAdInterrupt() {
                // An interrupt cancels the show timeout but keeps the views and sends no close
                // callback (see destroyAdProcess).
                destroyAdProcess(true);
            }

            @Override
            public void onAdRenderFail(int code, String message) {
                removeShowTimeoutRunnable();
                //这里要根据错误类型判断是否执行 callbackRenderFail
                if (code == CoreErrorCode.showTimeout) {
                    runWhenShowOrRenderFailNotInvokedCallback(() -> {
                        LogUtil.iP(getPlacementId(), () -> "BaseNativeVideoPatchHelper addVideoPatchView onAdRenderFail");
                        callbackRenderFail(mParam, mListener, code, message, adNativeBean);
                    });
                } else {
                    mShowOrRenderFailInvokedCallback = true;
                    LogUtil.iP(getPlacementId(), () -> "BaseNativeVideoPatchHelper addVideoPatchView onAdRenderFail");
                    callbackRenderFail(mParam, mListener, code, message, adNativeBean);
                }
                //销毁处理
                mCloseInvokedCallback = true;
            }

            @Override
            public void onAdShow() {
                // The timeout is cancelled even when the guard drops this show, and
                // mShowInvokedCallback is set only when the show is delivered.
                removeShowTimeoutRunnable();
                runWhenShowOrRenderFailNotInvokedCallback(() -> {
                    //标记真正触发了 Show 回调
                    mShowInvokedCallback = true;
                    callbackVideoPatchShow(mParam, mListener, adNativeBean);
                });
            }

            @Override
            public void onEventCallBack(int eventType) {
                // Event 1 adds the skip view on the UI thread only when both self-loading and
                // show-on-ready are set. In that case show() leaves the skip view to this path.
                if (eventType == 1) {
                    //自加载图片完成回调
                    if (mParam != null && mParam.isSelfLoadImage() && mParam.isShowSkipViewOnReady()) {
                        ThreadHelper.postUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (reference != null && reference.get() != null) {
                                    addSkipView(mParam, reference.get(), mListener, adNativeBean);
                                } else {
                                    LogUtil.eP(getPlacementId(), () ->
                                            "BaseNativeVideoPatchHelper onEventCallBack addSkipView containerSoftReference is null");
                                }
                            }
                        });
                    }
                } else if (eventType == 2) {
                    // Event 2 toggles the mute state.
                    muteSwitch();
                }
            }

        });

        //显示超时处理
        postShowTimeout(adNativeBean);

    }

    /**
     * Replaces the helper with a fresh one from the subclass, copies the placement and ad unit to
     * it, and converts the base parameters to native ones. It also wraps the element filter so
     * that only ads with an image or a video pass.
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

        // The caller's own limit is captured here so the wrapper can check it first and keep it in
        // force.
        final INativeElementLimit iNativeElementLimit = mNativeParam.getNativeElementLimit();
        mNativeParam.setNativeElementLimit(new INativeElementLimit() {
            @Override
            public boolean isAvailable(List<Integer> adNativeElementImages) {
                // Example: with no original limit, [IMAGE] passes. A list that has neither IMAGE
                // nor VIDEO fails, and so does a null list. If the original limit rejects, the
                // result is false whatever the list holds.
                boolean superResult = true;
                if (iNativeElementLimit != null) {
                    superResult = iNativeElementLimit.isAvailable(adNativeElementImages);
                }
                if (!superResult) {
                    return false;
                }
                if (adNativeElementImages == null) {
                    return false;
                }
                return adNativeElementImages.contains(AdParam.NativeElementLimit.IMAGE) ||
                        adNativeElementImages.contains(AdParam.NativeElementLimit.VIDEO);
            }

            @Override
            public Pair<Boolean, String> isAvailableCustom(AdNativeContentBean adNativeContentBean) {
                return null;
            }
        });

    }

    /**
     * Supplies the provider-specific native helper; it is called on every buildHelper.
     */
    public abstract BaseNativeHelper getNativeHelper(Context context);

    @Override
    public void close(Context context, boolean force) {
        // Runs the base close, then forwards it with the native parameters so the helper can
        // release its own view.
        super.close(context, force);
        if (mHelper != null) {
            mHelper.close(mNativeParam, force);
        }
    }

    @Override
    protected void destroyAd() {
        // A normal destroy: views are removed, and a close callback may be sent if a show was
        // delivered.
        destroyAdProcess(false);
    }

    @Override
    protected void destroyAdBeforeLoad() {
        // Before a new load, only the pending show timeout needs cancelling.
        removeShowTimeoutRunnable();
    }

    @Override
    public boolean getBiddingPrice(IC2sGetPriceParam param) {
        // C2S bidding builds the helper here and sets the flag so the following load keeps this
        // helper and its bid state.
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
        // Reports false before any helper has been built.
        return mHelper != null &&
                mHelper.isLoaded();
    }

    @Override
    public void load(Context context, final AdParam.VideoPatch param, final IAdListener.VideoPatchListener listener) {
        super.load(context, param, listener);

        // Both flags are reset on each load so the state of an earlier ad cannot suppress this
        // ad's show or close callbacks.
        mShowOrRenderFailInvokedCallback = false;
        mShowInvokedCallback = false;
        // An empty ad unit id fails the request before any helper is built or used.
        if (TextUtils.isEmpty(param.getAdUnitId())) {
            callbackRequestFail(param, listener, CoreErrorCode.adIdIsNull);
            return;
        }

        //C2S 广告会先执行 getBiddingPrice，创建 mHelper
        if (!mC2SBidding) {
            buildHelper(context, param);
        }

        // Only request, fill, render-fail and fail-all events are bridged here. Show, click and
        // close reach the video patch listener through the view listener in addVideoPatchView.
        mHelper.load(context, mNativeParam, new IAdListener.NativeListener() {
            @Override
            public void onLoad(AdProviderType adProviderType, BAdInfo adInfo) {
                List<AdNativeBean> adNativeBeanList = adInfo.getAdNativeBeanListForLoad();
                // An empty or null fill is reported as nativeNotFill. Otherwise the timeout is
                // taken from the first bean before the load callback runs.
                if (adNativeBeanList == null || adNativeBeanList.isEmpty()) {
                    callbackRequestFail(param, listener, CoreErrorCode.nativeNotFill);
                } else {
                    setTimeOutFromAd(mNativeParam, adNativeBeanList.get(0));

                    callbackVideoPatchLoad(param, listener, adNativeBeanList);
                }
            }

            @Override
            public void onShow(AdProviderType adProviderType, BAdInfo adInfo) {

            }

            @Override
            public void onRenderFail(AdProviderType adProviderType, BAdInfo adInfo, int errorCode, String errorMsg) {
                callbackRenderFail(param, listener, errorCode, errorMsg, adInfo.getAdNativeBean());
            }

            @Override
            public void onClose(AdProviderType adProviderType, BAdInfo adInfo) {

            }

            @Override
            public void onClick(AdProviderType adProviderType, BAdInfo adInfo) {

            }

            @Override
            public void onClickAnalysis(AdProviderType adProviderType, BAdInfo adInfo) {

            }

            @Override
            public void onFail(AdProviderType adProviderType, int errorCode, String errorMsg) {

            }

            @Override
            public void onRequest(AdProviderType adProviderType) {
                callbackRequest(param, listener);
            }

            @Override
            public void onRequestFail(AdProviderType adProviderType, int errorCode, String errorMsg) {
                callbackRequestFail(param, listener, errorCode, errorMsg);
            }

            @Override
            public void onFailAll(int errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onFailAll(errorCode, errorMsg);
                }
            }

            @Override
            public void onRecordOperatingProcessTime(int elapsedTime, String prepareTime, String getAdTime) {
                CommonAdListenerHelper.recordOperatingProcessTime(this, elapsedTime, prepareTime, getAdTime);
            }

            @Override
            public int getAdFormat() {
                return 6;
            }

            @Override
            public void setAdEventListener(BaseAdEventListener baseAdEventListener) {
                BaseListenerHelper.bindAdEventListener(this, baseAdEventListener);
            }
        });
    }

    @Override
    public void pause() {
        super.pause();
        if (mHelper != null) {
            mHelper.pause();
        }
        // The timeout is cancelled only while no show or render fail has been delivered yet. After
        // one has been delivered, the guard would drop the runnable anyway.
        if (!mShowOrRenderFailInvokedCallback) {
            removeShowTimeoutRunnable();
        }
    }

    @Override
    public void pauseNoDelivery() {
        // Pauses only the base class; the native helper keeps running.
        super.pause();
    }

    /**
     * Removal is skipped when nothing was ever posted; the runnable is kept, so calling this again
     * is harmless.
     */
    protected void removeShowTimeoutRunnable() {
        if (mShowTimeoutRunnable != null) {
            ThreadHelper.removeUiThread(mShowTimeoutRunnable);
        }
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

    /**
     * The first caller after a reset runs its callback and sets the flag. Later callers are
     * dropped until addVideoPatchView or load clears the flag.
     */
    protected void runWhenShowOrRenderFailNotInvokedCallback(Runnable runnable) {
        if (mShowOrRenderFailInvokedCallback) {
            return;
        }
        mShowOrRenderFailInvokedCallback = true;
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public void setBiddingPrice(float price) {
        // Bidding price and result are only forwarded; before any helper exists they are ignored.
        if (mHelper != null) {
            mHelper.setBiddingPrice(price);
        }
    }

    @Override
    public void setBiddingResult(AdBiddingResult adBiddingResult) {
        if (mHelper != null) {
            mHelper.setBiddingResult(adBiddingResult);
        }
    }

    @Override
    public boolean show(Activity activity, final ViewGroup viewGroup, AdNativeBean adNativeBean) {
        // A failed container or limit check stops the show and returns false.
        if (checkShowLimitWithContainer(activity, mParam, mListener, viewGroup, adNativeBean)) {
            return false;
        }
        // A null bean falls back to the first loaded bean. It stays null if the helper has no
        // beans.
        if (adNativeBean == null) {
            if (mHelper != null && mHelper.getAdNativeBeanList() != null && !mHelper.getAdNativeBeanList().isEmpty()) {
                adNativeBean = mHelper.getAdNativeBeanList().get(0);
            }
        }
        // Clearing the close flag lets this show's close be delivered once.
        mCloseInvokedCallback = false;
        addVideoPatchView(activity, viewGroup, adNativeBean);
        // The skip view is suppressed if either the video patch parameters or the native
        // parameters ask to ignore it.
        boolean ignoreSkipView = false;
        if (mParam != null && mParam.isIgnoreSkipView()) {
            ignoreSkipView = true;
        }
        if (mNativeParam != null && mNativeParam.isIgnoreSkipView()) {
            ignoreSkipView = true;
        }
        // Example: with self-loading true and show-on-ready false, the skip view is added now.
        // With both true, it waits for event 1 in the view listener.
        if (!ignoreSkipView && (!mParam.isSelfLoadImage() || !mParam.isShowSkipViewOnReady())) {
            addSkipView(mParam, viewGroup, mListener, adNativeBean);
        }
        return true;
    }

    /**
     * Builds the timeout runnable for the current show. If neither a show nor a render fail has
     * reported when it fires, it sends a render fail with a code from getShowError.
     */
    private void postShowTimeout(final AdNativeBean adNativeBean) {
        //初始化判断触发显示超时的异步队列
        mShowTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                runWhenShowOrRenderFailNotInvokedCallback(() -> {
                    LogUtil.iP(getPlacementId(),
                            () -> "BaseNativeVideoPatchHelper ShowTimeout");
                    callbackRenderFail(mParam, mListener,
                            getShowError(mBaseVideoPatchContainerSoftReference),
                            "", adNativeBean);
                });
            }
        };
        //显示超时最多等待显示时长，或者超时时长
        ThreadHelper.postUiThread(mShowTimeoutRunnable,
                mParam.getShowTimeout() > mParam.getTimeOut() ? mParam.getShowTimeout() : mParam.getTimeOut());
    }

    /**
     * Cancels the timeout and, unless this is an interrupt, removes the views. If close was
     * already handled, it only drops the listener. An interrupt returns here and keeps the
     * listener. Otherwise a close is sent only if a show was really delivered, and then the
     * listener is dropped.
     */
    private void destroyAdProcess(boolean isInterrupt) {
        removeShowTimeoutRunnable();
        if (!isInterrupt) {
            removeAllViews();
        }
        if (mCloseInvokedCallback) {
            mListener = null;
            return;
        }

        //如果是中断释放没必要执行延时逻辑
        if (isInterrupt) {
            return;
        }

        runWhenCloseNotInvokedCallback(() -> {
            if (mParam != null && mShowInvokedCallback) {
                callbackVideoPatchClose(mParam, mListener);
                if (mCountDownManager != null) {
                    mCountDownManager.destroy();
                }
            }
            mListener = null;
        });
    }

}
