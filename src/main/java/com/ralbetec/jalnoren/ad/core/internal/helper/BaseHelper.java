/*
 * Base class for per-network ad helpers. It checks whether an ad may be shown, and turns each
 * network callback into a Runnable posted to the UI thread, with one overload family per ad
 * format. Every entry point logs and drops a null Base param. Otherwise it reads the provider type
 * and unit id from the param and hands them, with this helper, to a format-specific runnable.
 * Per-request state sits in two maps keyed by the Base param: request timestamps, used to compute
 * load time, and BAdInfo records, removed after close. The static methods at the end give
 * same-package code the private state and global-listener dispatch.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.ad.core.AdParam.Base;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IAdListener.AllAdListener;
import com.ralbetec.jalnoren.ad.core.IAdListener.BannerListener;
import com.ralbetec.jalnoren.ad.core.IAdListener.BaseListener;
import com.ralbetec.jalnoren.ad.core.IAdListener.CommonAdListener;
import com.ralbetec.jalnoren.ad.core.IAdListener.FloatingBannerListener;
import com.ralbetec.jalnoren.ad.core.IAdListener.FullVideoListener;
import com.ralbetec.jalnoren.ad.core.IAdListener.InterstitialListener;
import com.ralbetec.jalnoren.ad.core.IAdListener.NativeExpressListener;
import com.ralbetec.jalnoren.ad.core.IAdListener.NativeListener;
import com.ralbetec.jalnoren.ad.core.IAdListener.RewardVideoListener;
import com.ralbetec.jalnoren.ad.core.IAdListener.SplashListener;
import com.ralbetec.jalnoren.ad.core.IAdListener.VideoPatchListener;
import com.ralbetec.jalnoren.ad.core.IC2sGetPriceParam;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement.AdUnit;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 具体处理广告的基类
 */
@Keep
public abstract class BaseHelper {
    /**
     * Log tag that every null-param guard below passes to LogUtil.eP, alongside the placement id.
     */
    protected static final String TAG = "Core";

    /**
     * Set once in the constructor to the application context, which outlives any single Activity.
     * isScreenOn reads the PowerManager through it.
     */
    protected Context mContext;
    /**
     * Only stored and returned by the tracking-info accessors; nothing in this class reads it
     * itself.
     */
    private AdTrackInfo mTrackingInfo;

    /**
     * 记录每次请求广告时的时间戳
     */
    private Map<Base, Long> mRequestMap = new HashMap<>();
    /**
     * Per-request BAdInfo keyed by the Base param, so lookups depend on Base's equals and
     * hashCode. This class reads entries in getBAdInfo and removes them after a close callback,
     * and getBAdInfoMap hands the live map to same-package code.
     */
    private Map<Base, BAdInfo> mBAdInfoMap = new HashMap<>();

    /**
     * Only stored and returned; no code in this class branches on it.
     */
    private boolean isRefresh;

    /**
     * Passed to every LogUtil call and stack dump so output can be grouped per placement; it stays
     * null until setPlacementId is called.
     */
    private String mPlacementId;

    /**
     * Passed to every global AllAdListener event and used to build a fresh BAdInfo in getBAdInfo.
     * If it is never set, those all receive null.
     */
    private AdUnit mAdUnit;
    /**
     * Cleared by load and set by the first runWhenShowNotInvokedCallback call.
     */
    private volatile boolean mShowInvokedCallback; // 防止onShow方法被多次调用标志
    /**
     * Cleared by load and set by the first runWhenCloseNotInvokedCallback call. Being public,
     * outside code can also read or set it directly.
     */
    public volatile boolean mCloseInvokedCallback; //防止onClose方法被多次调用标志

    /**
     * A null context throws here, because getApplicationContext is called on it.
     */
    public BaseHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Hook run at the end of load's reset. The default does nothing, so a subclass overrides it to
     * release the previous ad before a new request goes out.
     */
    protected void destroyAdBeforeLoad() {

    }

    /**
     * Clears both once-only flags before running the hook, so the next ad may fire one show and
     * one close callback. An override that does not call this leaves the flags as the previous ad
     * left them. The adParam argument is not used here.
     */
    protected void load(Base adParam) {
        mCloseInvokedCallback = false;
        mShowInvokedCallback = false;
        destroyAdBeforeLoad();
    }

    /**
     * 广告是否已加载
     */
    public abstract boolean isLoaded();

    /**
     * Reached through destroy; each subclass releases its network's ad object here.
     */
    protected abstract void destroyAd();

    //检验展示时限制条件
    protected boolean checkShowLimit(final Activity activity, final Base param, final BaseListener listener, AdNativeBean nativeBean) {
        // Returns true when the show must be blocked, after a render failure has already been
        // reported; false means the caller may show. The checks run in a fixed order, and only the
        // first failing one is reported. Example: a destroyed activity whose ad is also not loaded
        // reports activityIsDestroyed, with the activity class name in the message, and never
        // reaches the isLoaded check.
        if (activity == null) {
            callbackRenderFail(param, listener, CoreErrorCode.activityIsNull, "", nativeBean);
            return true;
        } else if (activity.isDestroyed()) {
            callbackRenderFail(param, listener, CoreErrorCode.activityIsDestroyed,
                    CoreErrorCode.getErrorMessage(CoreErrorCode.activityIsDestroyed, activity.getLocalClassName()), nativeBean);
            return true;
        } else if (!isLoaded()) {
            callbackRenderFail(param, listener, CoreErrorCode.notAvailable, "", nativeBean);
            return true;
        } else {
            return false;
        }
    }

    //检验原生展示时限制条件
    protected boolean checkShowLimitForNative(final Base param, final BaseListener listener, final ViewGroup container, AdNativeBean nativeBean) {
        // A null container is accepted only for a WEMEDIA native bean, and that branch returns
        // before isLoaded is checked. Any other null container reports containerIsNull. Example:
        // container null and bean provider WEMEDIA gives false, so the show goes on, even when
        // isLoaded() would be false.
        if (container == null) {
            if (nativeBean != null && nativeBean.getAdProviderType() == AdProviderType.WEMEDIA) {
                LogUtil.iP(mPlacementId, () -> "checkShowLimitForNative maybe isBaseNativeViewMode=false, container=null");
                return false;
            } else {
                callbackRenderFail(param, listener, CoreErrorCode.containerIsNull, "", nativeBean);
                return true;
            }
        }

        // Reached only with a non-null container; an unloaded ad reports notAvailable and blocks
        // the show.
        if (!isLoaded()) {
            callbackRenderFail(param, listener, CoreErrorCode.notAvailable, "", nativeBean);
            return true;
        } else {
            return false;
        }
    }

    // 检验原生展示时限制条件
    protected boolean checkShowLimitWithContainer(final Activity activity, final Base param, final BaseListener listener, final ViewGroup container, AdNativeBean adNativeBean) {
        // Same result rule as checkShowLimit: true means blocked and already reported. The
        // activity checks come first, then the container rule of checkShowLimitForNative, then
        // isLoaded. So a live activity with a null container and a WEMEDIA bean returns false
        // without the loaded check.
        if (activity == null) {
            callbackRenderFail(param, listener, CoreErrorCode.activityIsNull, "", adNativeBean);
            return true;
        } else if (activity.isDestroyed()) {
            callbackRenderFail(param, listener, CoreErrorCode.activityIsDestroyed,
                    CoreErrorCode.getErrorMessage(CoreErrorCode.activityIsDestroyed, activity.getLocalClassName()), adNativeBean);
            return true;
        } else if (container == null) {
            if (adNativeBean != null && adNativeBean.getAdProviderType() == AdProviderType.WEMEDIA) {
                LogUtil.iP(mPlacementId, () -> "checkShowLimitWithContainer maybe isBaseNativeViewMode=false, container=null");
                return false;
            } else {
                callbackRenderFail(param, listener, CoreErrorCode.containerIsNull, "", adNativeBean);
                return true;
            }
        }
        if (!isLoaded()) {
            callbackRenderFail(param, listener, CoreErrorCode.notAvailable, "", adNativeBean);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The pause, resume, no-delivery and mute hooks in this class are all empty; a subclass
     * overrides the ones its network supports.
     */
    public void pause() {

    }

    public void pauseNoDelivery() {

    }

    public void resume() {

    }

    public void resumeNoDelivery() {

    }

    /**
     * Public release entry point. It only forwards to destroyAd; it does not clear the maps or the
     * once-only flags.
     */
    public void destroy() {
        destroyAd();
    }

    public void muteSwitch() {

    }

    public String getPlacementId() {
        return mPlacementId;
    }

    public void setPlacementId(String placementId) {
        mPlacementId = placementId;
    }

    public AdUnit getAdUnit() {
        return mAdUnit;
    }

    public void setAdUnit(AdUnit adUnit) {
        this.mAdUnit = adUnit;
    }

    public void setTrackingInfo(AdTrackInfo trackingInfo) {
        this.mTrackingInfo = trackingInfo;
    }

    public AdTrackInfo getTrackingInfo() {
        return mTrackingInfo;
    }

    public void setRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return this.isRefresh;
    }

    /**
     * 广告竞价前调用，C2S广告竞价使用
     */
    public boolean getBiddingPrice(IC2sGetPriceParam param) {
        // Default returns false without touching param, so no price is produced; a subclass that
        // takes part in C2S bidding overrides this.
        return false;
    }

    /**
     * No-op by default; only a subclass that bids does anything with the price.
     */
    public void setBiddingPrice(float price) {

    }

    /**
     * 设置竞价结果给各个广告平台
     */
    public void setBiddingResult(AdBiddingResult adBiddingResult) {

    }

    /**
     * 关闭回调只执行第一次
     */
    public void runWhenCloseNotInvokedCallback(Runnable invokeCallback) {
        // The flag is set before the runnable runs, so a close that fires again from inside
        // invokeCallback is ignored. A null runnable still consumes the flag, so no later close
        // callback runs until load clears it.
        if (!mCloseInvokedCallback) {
            mCloseInvokedCallback = true;
            if (invokeCallback != null) {
                invokeCallback.run();
            }
        }
    }

    /**
     * 防止展示回调多次调用
     */
    protected void runWhenShowNotInvokedCallback(Runnable invokeCallback) {
        // Same once-only rule as the close variant, but for show. It is protected, so only
        // subclasses and same-package code reach it.
        if (!mShowInvokedCallback) {
            mShowInvokedCallback = true;
            if (invokeCallback != null) {
                invokeCallback.run();
            }
        }
    }

    /**
     * Picks one cause for a show that did not happen, in priority order: screen off, then app in
     * background, else timeout. Example: screen on with the app in background gives inBackground;
     * screen on with the app in foreground gives showTimeout.
     */
    public int getShowError() {
        boolean isScreenOn = isScreenOn();
        if (!isScreenOn) {
            return CoreErrorCode.screenOff;
        }
        if (BBAdPlatform.getInstance().getAdConfig().isInBackground()) {//防止进入后台时仍调用展示广告
            return CoreErrorCode.inBackground;
        }
        return CoreErrorCode.showTimeout;
    }

    /**
     * Container visibility is checked before anything else. A null reference, a cleared
     * SoftReference, or a view that is INVISIBLE or GONE gives containerIsNotVisible before the
     * screen and background checks run.
     */
    public int getShowError(SoftReference<ViewGroup> adViewGroup) {
        if (adViewGroup == null
                || adViewGroup.get() == null
                || adViewGroup.get().getVisibility() != View.VISIBLE) {
            return CoreErrorCode.containerIsNotVisible;
        }
        return getShowError();
    }

    // 当前屏幕状态
    private boolean isScreenOn() {
        // Any exception, such as a null service or a failed cast, is caught and treated as screen
        // on, so getShowError falls through to the background and timeout checks.
        try {
            PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
            return powerManager.isScreenOn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private void onShowInAllListener(Base adParam) {
        // The global listener is fetched again on each event, so a listener set or cleared later
        // takes effect on the next one. Show and click dispatch only notify, and leave the
        // timestamp map untouched.
        AllAdListener allAdListener = BBAdPlatform.getInstance().getAdConfig().getAllAdListener();
        if (allAdListener != null) {
            allAdListener.onShow(adParam, getAdUnit());
        }
    }

    private void onClickInAllListener(Base adParam) {
        AllAdListener allAdListener = BBAdPlatform.getInstance().getAdConfig().getAllAdListener();
        if (allAdListener != null) {
            allAdListener.onClick(adParam, getAdUnit());
        }
    }

    /**
     * 广告加载成功
     */
    private void onLoadInAllListener(Base adParam, BAdInfo bAdInfo) {
        AllAdListener allAdListener = BBAdPlatform.getInstance().getAdConfig().getAllAdListener();
        // Load time stays 0 when no request timestamp exists for this param, for example when the
        // request dispatch did not run first. Example: request stored at 1000 ms and load at 1350
        // ms gives 350 ms. The entry is then removed, so a second load for the same param reports
        // 0.
        long loadTime = 0;
        if (mRequestMap.containsKey(adParam)) {
            loadTime = System.currentTimeMillis() - mRequestMap.get(adParam);//计算广告加载时间
            mRequestMap.remove(adParam);
        }
        if (allAdListener != null) {
            // bAdInfo is dereferenced only when a global listener exists, so it must be non-null
            // in that case.
            allAdListener.onLoad(adParam, getAdUnit(), bAdInfo.getAdNativeList(), loadTime);
        }
    }

    /**
     * 广告渲染失败
     */
    private void onRenderFailInAllListener(Base adParam, int errorCode, String errorMsg) {
        AllAdListener allAdListener = BBAdPlatform.getInstance().getAdConfig().getAllAdListener();
        // The pending timestamp is dropped so a failed render leaves no entry behind; no duration
        // is reported for failures.
        if (mRequestMap.containsKey(adParam)) {
            mRequestMap.remove(adParam);
        }
        if (allAdListener != null) {
            allAdListener.onRenderFail(adParam, getAdUnit(), errorCode, errorMsg);
        }
    }

    /**
     * 广告请求失败
     */
    private void onRequestFailInAllListener(Base adParam, int errorCode, String errorMsg) {
        AllAdListener allAdListener = BBAdPlatform.getInstance().getAdConfig().getAllAdListener();
        // Same timestamp cleanup as the render-fail hook, so a failed request does not skew a
        // later load time.
        if (mRequestMap.containsKey(adParam)) {
            mRequestMap.remove(adParam);
        }
        if (allAdListener != null) {
            allAdListener.onRequestFail(adParam, getAdUnit(), errorCode, errorMsg);
        }
    }

    /**
     * 请求广告
     */
    private void onRequestInAllListener(Base adParam) {
        AllAdListener allAdListener = BBAdPlatform.getInstance().getAdConfig().getAllAdListener();
        if (allAdListener != null) {
            allAdListener.onRequest(adParam, getAdUnit());
        }
        // Stored after the listener call. A second request with an equal param overwrites the
        // earlier time, so load time counts from the latest request.
        mRequestMap.put(adParam, System.currentTimeMillis());
    }

    private BAdInfo getBAdInfo(Base param, AdNativeBean adNativeBean) {
        // Returns the stored record if there is one, else a new BAdInfo built from the current ad
        // unit; this method does not put the new one into the map. A non-null bean replaces the
        // record's native bean, while a null bean leaves it as it was.
        BAdInfo bAdInfo = mBAdInfoMap.get(param);
        if (bAdInfo == null) {
            bAdInfo = new BAdInfo(getAdUnit());
        }
        if (adNativeBean != null) {
            bAdInfo.setAdNativeBean(adNativeBean);
        }
        return bAdInfo;
    }

    /**
     * Overload that leaves the record's native bean untouched.
     */
    private BAdInfo getBAdInfo(Base param) {
        return getBAdInfo(param, null);
    }

    ////////////////// 广告回调相关底层回调方法，各个广告平台调用//////////////////

    public final void callbackCommonClickAnalysis(@NonNull final Base base, @NonNull final CommonAdListener listener, @Nullable final AdNativeBean adNativeBean) {
        // Every callback entry point below shares this guard: a null base prints a stack and an
        // error log, then returns, so no listener is called. With a non-null base, the provider
        // type and unit id are read on the caller's thread before the task is posted to the UI
        // thread.
        if (base == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType adProviderType = base.getAdProviderType();
        final String tagId = base.getAdUnitId();
        // Public and final, so network code can post the analysis task on its own without also
        // posting ClickRunnable.
        ThreadHelper.postUiThread(new ClickAnalysisRunnable(this, adProviderType, tagId, base, listener, adNativeBean));
    }

    private void callbackCommonClick(@NonNull final Base base, @NonNull final CommonAdListener listener, @Nullable final AdNativeBean adNativeBean) {
        if (base == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType adProviderType = base.getAdProviderType();
        // For every provider other than OWN, the click is also sent through
        // callbackCommonClickAnalysis, whose task is posted before ClickRunnable. OWN clicks post
        // only ClickRunnable.
        if (AdProviderType.OWN != adProviderType) {
            callbackCommonClickAnalysis(base, listener, adNativeBean);
        }
        final String tagId = base.getAdUnitId();
        ThreadHelper.postUiThread(new ClickRunnable(this, adProviderType, tagId, base, listener, adNativeBean));
    }

    /**
     * Shared by every format's show callback except native express. This method does not read the
     * once-only show flag itself.
     */
    private void callbackCommonShow(@NonNull final Base base, @NonNull final CommonAdListener listener, @Nullable final AdNativeBean adNativeBean) {
        if (base == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType adProviderType = base.getAdProviderType();
        final String tagId = base.getAdUnitId();
        ThreadHelper.postUiThread(new ShowNativeRunnable(this, adProviderType, tagId, base, listener, adNativeBean));
    }

    /**
     * Shared load path for every format except native express. The tip is log text handed to
     * LoadAdListRunnable, and callers without beans pass a new empty list rather than null.
     */
    private void callbackCommonLoad(@NonNull final Base base, @NonNull final CommonAdListener listener, @NonNull final List<AdNativeBean> adNativeBeans, @NonNull final String tip) {
        if (base == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType adProviderType = base.getAdProviderType();
        final String tagId = base.getAdUnitId();
        ThreadHelper.postUiThread(new LoadAdListRunnable(this, adProviderType, tagId, tip, base, listener, adNativeBeans));
    }

    private void callbackCommonClose(@NonNull final Base base, @NonNull final CommonAdListener listener, final boolean isProactiveClose, @Nullable final AdNativeBean adNativeBean) {
        if (base == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType adProviderType = base.getAdProviderType();
        final String tagId = base.getAdUnitId();
        // The close runnable is run directly inside one posted task rather than posted on its own,
        // so it and the map removal happen back to back on the UI thread.
        ThreadHelper.postUiThread(() -> {
            new CloseRunnable(this, adProviderType, tagId, base, listener, adNativeBean, isProactiveClose).run();
            // Removed after onClose, so code inside onClose still reaches the stored info.
            mBAdInfoMap.remove(base);
        });
    }

    /**
     * Captures the concrete subclass's simple name as the log tag, so request logs show which
     * network helper sent them.
     */
    public final void callbackRequest(@NonNull final Base base, @NonNull final BaseListener listener) {
        if (base == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType adProviderType = base.getAdProviderType();
        final String tagId = base.getAdUnitId();
        final String logTag = getClass().getSimpleName();
        ThreadHelper.postUiThread(new RequestRunnable(this, adProviderType, tagId, logTag, base, listener));
    }

    /**
     * Shortest overload: its empty message is later replaced by the code's default text.
     */
    public final void callbackRenderFail(@NonNull Base base, @NonNull BaseListener listener, int code) {
        callbackRenderFail(base, listener, code, "");
    }

    public final void callbackRenderFail(@NonNull Base base, @NonNull BaseListener listener, int code, String errorMessage) {
        callbackRenderFail(base, listener, code, errorMessage, null);
    }

    public final void callbackRenderFail(@NonNull Base base, @NonNull BaseListener listener, int code, String errorMessage, AdNativeBean adNativeBean) {
        // A null or empty message is replaced by the default text for the code. Example:
        // containerIsNull with message "" sends CoreErrorCode.getErrorMessage(containerIsNull) to
        // the listener.
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = CoreErrorCode.getErrorMessage(code);
        }
        final String msg = errorMessage;
        StackTraceUtil.printStack(getPlacementId());
        if (base == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        AdProviderType adProviderType = base.getAdProviderType();
        String tagId = base.getAdUnitId();
        // The bean is passed to RenderFailRunnable as given; it is null for the two shorter
        // overloads.
        ThreadHelper.postUiThread(new RenderFailRunnable(this, adProviderType, tagId, code, msg, base, listener, adNativeBean));
    }

    public final void callbackRequestFail(@NonNull Base base, @NonNull BaseListener listener, int code) {
        // The default text is looked up here. Unlike callbackRenderFail, the four-argument
        // overload passes an empty message through unchanged.
        callbackRequestFail(base, listener, code, CoreErrorCode.getErrorMessage(code));
    }

    public final void callbackRequestFail(@NonNull Base base, @NonNull BaseListener listener, int code, String errorMessage) {
        if (base == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        AdProviderType adProviderType = base.getAdProviderType();
        String tagId = base.getAdUnitId();
        ThreadHelper.postUiThread(new RequestFailRunnable(this, adProviderType, tagId, code, errorMessage, base, listener));
    }

    /**************************** 开屏广告回调方法 ****************************/

    public final void callbackSplashSkip(@NonNull final Base base, @NonNull final SplashListener listener) {
        // Splash skip and time-over post their own runnables, while splash load, click, show and
        // close go through the shared common paths.
        if (base == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        AdProviderType adProviderType = base.getAdProviderType();
        String tagId = base.getAdUnitId();
        ThreadHelper.postUiThread(new SkipRunnable(this, adProviderType, tagId, base, listener));
    }

    public final void callbackSplashTimeOver(@NonNull final Base base, @NonNull final SplashListener listener) {
        if (base == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        AdProviderType adProviderType = base.getAdProviderType();
        String tagId = base.getAdUnitId();
        ThreadHelper.postUiThread(new TimeOutSplashRunnable(this, adProviderType, tagId, base, listener));
    }

    /**
     * Each format's no-bean load overload passes a fresh empty list, so the load runnable never
     * gets null from them.
     */
    public final void callbackSplashLoad(@NonNull final Base base, @NonNull final SplashListener listener) {
        callbackSplashLoad(base, listener, new ArrayList<>());
    }

    protected final void callbackSplashLoad(@NonNull final Base base, @NonNull final SplashListener listener, List<AdNativeBean> adNativeBeans) {
        callbackCommonLoad(base, listener, adNativeBeans, "请求成功了");
    }

    public final void callbackSplashClick(@NonNull Base base, @NonNull SplashListener listener) {
        callbackSplashClick(base, listener, null);
    }

    /**
     * Goes through callbackCommonClick, so for non-OWN providers a splash click also posts the
     * analysis task.
     */
    public final void callbackSplashClick(@NonNull Base base, @NonNull SplashListener listener, AdNativeBean adNativeBean) {
        callbackCommonClick(base, listener, adNativeBean);
    }

    protected final void callbackSplashShow(@NonNull Base base, @NonNull SplashListener listener) {
        callbackSplashShow(base, listener, null);
    }

    public final void callbackSplashShow(@NonNull Base base, @NonNull SplashListener listener, AdNativeBean adNativeBean) {
        callbackCommonShow(base, listener, adNativeBean);
    }

    public void callbackSplashClose(@NonNull Base base, @NonNull SplashListener listener) {
        // Splash close defaults isProactiveClose to false.
        callbackSplashClose(base, listener, false);
    }

    public void callbackSplashClose(@NonNull Base base, @NonNull SplashListener listener, boolean isProactiveClose) {
        callbackSplashClose(base, listener, isProactiveClose, null);
    }

    public void callbackSplashClose(@NonNull Base base, @NonNull SplashListener listener, boolean isProactiveClose, AdNativeBean adNativeBean) {
        callbackCommonClose(base, listener, isProactiveClose, adNativeBean);
    }

    /**************************** 开屏广告回调方法 ****************************/

    /**************************** 视频补充广告回调方法 ****************************/

    public void callbackVideoPatchClose(@NonNull final Base base, @NonNull final VideoPatchListener listener) {
        // Video patch close defaults isProactiveClose to false.
        callbackVideoPatchClose(base, listener, false);
    }

    public void callbackVideoPatchClose(@NonNull final Base base, @NonNull final VideoPatchListener listener, boolean isProactiveClose) {
        callbackVideoPatchClose(base, listener, isProactiveClose, null);
    }

    public void callbackVideoPatchClose(@NonNull final Base base, @NonNull final VideoPatchListener listener, boolean isProactiveClose, AdNativeBean adNativeBean) {
        callbackCommonClose(base, listener, isProactiveClose, adNativeBean);
    }

    /**
     * Uses SkipVideoPatchRunnable, separate from the splash SkipRunnable.
     */
    public final void callbackVideoPatchSkip(@NonNull final Base base, @NonNull final VideoPatchListener listener) {
        if (base == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        AdProviderType adProviderType = base.getAdProviderType();
        String tagId = base.getAdUnitId();
        ThreadHelper.postUiThread(new SkipVideoPatchRunnable(this, adProviderType, tagId, base, listener));
    }

    public final void callbackVideoPatchLoad(@NonNull final Base base, @NonNull final VideoPatchListener listener) {
        callbackVideoPatchLoad(base, listener, new ArrayList<>());
    }

    protected final void callbackVideoPatchLoad(@NonNull final Base base, @NonNull final VideoPatchListener listener, List<AdNativeBean> adNativeBeans) {
        callbackCommonLoad(base, listener, adNativeBeans, "请求成功了");
    }

    public final void callbackVideoPatchClick(@NonNull Base base, @NonNull VideoPatchListener listener) {
        callbackVideoPatchClick(base, listener, null);
    }

    public final void callbackVideoPatchClick(@NonNull Base base, @NonNull VideoPatchListener listener, AdNativeBean adNativeBean) {
        callbackCommonClick(base, listener, adNativeBean);
    }

    protected final void callbackVideoPatchShow(@NonNull Base base, @NonNull VideoPatchListener listener) {
        callbackVideoPatchShow(base, listener, null);
    }

    public final void callbackVideoPatchShow(@NonNull Base base, @NonNull VideoPatchListener listener, AdNativeBean adNativeBean) {
        callbackCommonShow(base, listener, adNativeBean);
    }
    /**************************** 视频补充广告回调方法 ****************************/

    /**************************** 浮窗广告 ****************************/

    public void callbackFloatingBannerClose(@NonNull Base base, @NonNull FloatingBannerListener listener){
        // Floating banner close defaults to true. closedByAdSdk is passed into the
        // isProactiveClose slot of callbackCommonClose.
        callbackFloatingBannerClose(base, listener, true);
    }

    public void callbackFloatingBannerClose(@NonNull Base base, @NonNull FloatingBannerListener listener, boolean closedByAdSdk){
        callbackCommonClose(base, listener, closedByAdSdk, null);
    }

    protected final void callbackFloatingBannerLoad(@NonNull Base base, @NonNull FloatingBannerListener listener){
        callbackFloatingBannerLoad(base, listener, new ArrayList<>());
    }

    protected final void callbackFloatingBannerLoad(@NonNull Base base, @NonNull FloatingBannerListener listener, List<AdNativeBean> adNativeBeans){
        callbackCommonLoad(base, listener, adNativeBeans, "请求成功了");
    }

    protected final void callbackFloatingBannerShow(@NonNull Base base, @NonNull FloatingBannerListener listener){
        callbackFloatingBannerShow(base, listener, null);
    }

    protected final void callbackFloatingBannerShow(@NonNull Base base, @NonNull FloatingBannerListener listener, AdNativeBean adNativeBean){
        callbackCommonShow(base, listener, adNativeBean);
    }

    /**
     * There is no bean overload for floating banner clicks, so the bean is always null here.
     */
    protected final void callbackFloatingBannerClick(@NonNull Base base, @NonNull FloatingBannerListener listener){
        callbackCommonClick(base, listener, null);
    }
    /**************************** 浮窗广告 ****************************/

    /**************************** Banner广告回调方法 ****************************/

    public final void callbackBannerLoad(@NonNull Base base, @NonNull BannerListener listener){
        callbackBannerLoad(base, listener, new ArrayList<>());
    }

    protected final void callbackBannerLoad(@NonNull Base base, @NonNull BannerListener listener, List<AdNativeBean> adNativeBeans){
        callbackCommonLoad(base, listener, adNativeBeans, "请求成功了");
    }

    public final void callbackBannerClick(@NonNull Base base, @NonNull BannerListener listener){
        callbackBannerClick(base, listener, null);
    }

    public final void callbackBannerClick(@NonNull Base base, @NonNull BannerListener listener, AdNativeBean adNativeBean){
        callbackCommonClick(base, listener, adNativeBean);
    }

    protected final void callbackBannerShow(@NonNull Base base, @NonNull BannerListener listener){
        callbackBannerShow(base, listener, null);
    }

    public final void callbackBannerShow(@NonNull Base base, @NonNull BannerListener listener, AdNativeBean adNativeBean){
        callbackCommonShow(base, listener, adNativeBean);
    }

    protected void callbackBannerClose(@NonNull Base base, @NonNull BannerListener listener){
        // Banner close defaults isProactiveClose to false.
        callbackBannerClose(base, listener, false);
    }

    public void callbackBannerClose(@NonNull Base base, @NonNull BannerListener listener, boolean isProactiveClose){
        callbackBannerClose(base, listener, isProactiveClose, null);
    }

    public void callbackBannerClose(@NonNull Base base, @NonNull BannerListener listener, boolean isProactiveClose, AdNativeBean adNativeBean){
        callbackCommonClose(base, listener, isProactiveClose, adNativeBean);
    }

    /**************************** Banner广告回调方法 ****************************/


    /**************************** 插屏广告回调方法 ****************************/

    public final void callbackInterstitialLoad(@NonNull Base base, @NonNull InterstitialListener listener){
        callbackInterstitialLoad(base, listener, new ArrayList<>());
    }

    protected final void callbackInterstitialLoad(@NonNull Base base, @NonNull InterstitialListener listener, List<AdNativeBean> adNativeBeans){
        callbackCommonLoad(base, listener, adNativeBeans, "请求成功了");
    }

    public final void callbackInterstitialClick(@NonNull Base base, @NonNull InterstitialListener listener){
        callbackInterstitialClick(base, listener, null);
    }

    public final void callbackInterstitialClick(@NonNull Base base, @NonNull InterstitialListener listener, AdNativeBean adNativeBean){
        callbackCommonClick(base, listener, adNativeBean);
    }

    protected final void callbackInterstitialShow(@NonNull Base base, @NonNull InterstitialListener listener){
        callbackInterstitialShow(base, listener, null);
    }

    public final void callbackInterstitialShow(@NonNull Base base, @NonNull InterstitialListener listener, AdNativeBean adNativeBean){
        callbackCommonShow(base, listener, adNativeBean);
    }

    public void callbackInterstitialClose(@NonNull Base base, @NonNull InterstitialListener listener){
        // Interstitial close defaults isProactiveClose to true, unlike splash, banner and native.
        callbackInterstitialClose(base, listener, true);
    }

    public void callbackInterstitialClose(@NonNull Base base, @NonNull InterstitialListener listener, boolean isProactiveClose){
        callbackInterstitialClose(base, listener, isProactiveClose, null);
    }

    public void callbackInterstitialClose(@NonNull Base base, @NonNull InterstitialListener listener, boolean isProactiveClose, AdNativeBean adNativeBean){
        callbackCommonClose(base, listener, isProactiveClose, adNativeBean);
    }

    /**************************** 插屏广告回调方法 ****************************/

    /**************************** 原生广告回调方法 ****************************/

    protected void callbackNativeLoad(@NonNull Base base, @NonNull NativeListener listener, @NonNull List<AdNativeBean> adNativeBeans){
        // The tip includes adNativeBeans.size(). The list must be non-null, because size() is
        // evaluated here, before the null-param guard in callbackCommonLoad runs. Unlike most load
        // entry points this one is not final, so a subclass may override it.
        callbackCommonLoad(base, listener, adNativeBeans, "请求成功了, 请求到" + adNativeBeans.size()  +"个广告");
    }

    public final void callbackNativeClick(@NonNull Base base, @NonNull NativeListener listener){
        callbackNativeClick(base, listener, null);
    }

    public final void callbackNativeClick(@NonNull Base base, @NonNull NativeListener listener, AdNativeBean adNativeBean){
        callbackCommonClick(base, listener, adNativeBean);
    }

    public final void callbackNativeShow(@NonNull Base base, @NonNull NativeListener listener){
        callbackNativeShow(base, listener, null);
    }

    public final void callbackNativeShow(@NonNull Base base, @NonNull NativeListener listener, AdNativeBean adNativeBean){
        callbackCommonShow(base, listener, adNativeBean);
    }

    public void callbackNativeClose(@NonNull Base base, @NonNull NativeListener listener){
        // Native close defaults isProactiveClose to false.
        callbackNativeClose(base, listener, false);
    }

    public void callbackNativeClose(@NonNull Base base, @NonNull NativeListener listener, boolean isProactiveClose){
        callbackNativeClose(base, listener, isProactiveClose, null);
    }

    public void callbackNativeClose(@NonNull Base base, @NonNull NativeListener listener, boolean isProactiveClose, AdNativeBean adNativeBean){
        callbackCommonClose(base, listener, isProactiveClose, adNativeBean);
    }

    /**************************** 原生广告回调方法 ****************************/

    /**************************** 原生模板广告回调方法 ****************************/

    protected final void callbackNativeExpressLoad(@NonNull final Base base, @Nullable final Object expressAd, @NonNull final NativeExpressListener listener, final AdNativeBean adNativeBean){
        // Native express callbacks carry the network's express ad as an untyped Object next to the
        // bean, and post their own runnables instead of using the common load, show and click
        // paths.
        if (base == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        AdProviderType adProviderType = base.getAdProviderType();
        String tagId = base.getAdUnitId();
        ThreadHelper.postUiThread(new NativeLoadRunnable(this, adProviderType, tagId, base, listener, adNativeBean, expressAd));
    }

    protected final void callbackNativeExpressShow(@NonNull final Base base, @Nullable final Object expressAd, @NonNull final NativeExpressListener listener, final AdNativeBean adNativeBean){
        if (base == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        AdProviderType adProviderType = base.getAdProviderType();
        String tagId = base.getAdUnitId();
        ThreadHelper.postUiThread(new NativeShowRunnable(this, adProviderType, tagId, base, listener, expressAd, adNativeBean));
    }

    /**
     * Posts only NativeClickRunnable; this method does not post the separate click-analysis task
     * that callbackCommonClick adds for non-OWN providers.
     */
    protected final void callbackNativeExpressClick(@NonNull final Base base, @Nullable final Object expressAd, @NonNull final NativeExpressListener listener, final AdNativeBean adNativeBean){
        if (base == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        AdProviderType adProviderType = base.getAdProviderType();
        String tagId = base.getAdUnitId();
        ThreadHelper.postUiThread(new NativeClickRunnable(this, adProviderType, tagId, base, listener, expressAd, adNativeBean));
    }

    /**
     * Render success exists only for native express, and takes no bean.
     */
    protected final void callbackNativeExpressRenderSuccess(@NonNull final Base base, @Nullable final Object expressAd, @NonNull final NativeExpressListener listener){
        if (base == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        AdProviderType adProviderType = base.getAdProviderType();
        String tagId = base.getAdUnitId();
        ThreadHelper.postUiThread(new RenderSuccessRunnable(this, adProviderType, tagId, base, listener, expressAd));
    }

    protected final void callbackNativeExpressClose(@NonNull final Base base, @Nullable final Object expressAd, @NonNull final NativeExpressListener listener, final AdNativeBean adNativeBean){
        if (base == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        AdProviderType adProviderType = base.getAdProviderType();
        String tagId = base.getAdUnitId();
        // Follows the same pattern as callbackCommonClose: the close runnable and the removal of
        // this param's stored info run together in one UI-thread task.
        ThreadHelper.postUiThread(() -> {
            new CloseNativeRunnable(this, adProviderType, tagId, base, listener, expressAd, adNativeBean).run();
            mBAdInfoMap.remove(base);
        });
    }

    /**************************** 原生模板广告回调方法 ****************************/

    /**************************** 全屏广告回调方法 ****************************/

    protected final void callbackFullVideoLoad(@NonNull Base base, @NonNull FullVideoListener listener){
        // Full video load always reports an empty bean list.
        callbackCommonLoad(base, listener, new ArrayList<>(), "请求成功了");
    }

    protected final void callbackFullVideoClick(@NonNull Base base, @NonNull FullVideoListener listener){
        // Full video clicks pass a null bean; non-OWN providers still get the analysis task
        // through callbackCommonClick.
        callbackCommonClick(base, listener, null);
    }

    protected final void callbackFullVideoShow(@NonNull Base base, @NonNull FullVideoListener listener){
        callbackCommonShow(base, listener, null);
    }

    /**
     * Cached has its own runnable, separate from the load callback.
     */
    protected final void callbackFullVideoCached(@NonNull final Base base, @NonNull final FullVideoListener listener){
        if (base == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        AdProviderType adProviderType = base.getAdProviderType();
        String tagId = base.getAdUnitId();
        ThreadHelper.postUiThread(new VideoCachedFullRunnable(this, adProviderType, tagId, base, listener));
    }

    protected final void callbackFullVideoClose(@NonNull Base base, @NonNull FullVideoListener listener){
        // Full video close defaults isProactiveClose to false.
        callbackFullVideoClose(base, listener, false);
    }

    /**
     * 广告关闭
     */
    protected final void callbackFullVideoClose(@NonNull Base base, @NonNull FullVideoListener listener, boolean isProactiveClose){
        callbackCommonClose(base, listener, isProactiveClose, null);
    }

    protected final void callbackFullVideoSkip(@NonNull final Base base, @NonNull final FullVideoListener listener){
        if (base == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        AdProviderType adProviderType = base.getAdProviderType();
        String tagId = base.getAdUnitId();
        // Skip posts CloseFullVideoRunnable directly rather than going through
        // callbackCommonClose, so the stored BAdInfo is not removed on this path.
        ThreadHelper.postUiThread(new CloseFullVideoRunnable(this, adProviderType, tagId, base, listener));
    }
    /**************************** 全屏广告回调方法 ****************************/


    /**************************** 激励视频广告回调方法 ****************************/

    public final void callbackRewardVideoLoad(@NonNull Base base, @NonNull RewardVideoListener listener){
        callbackRewardVideoLoad(base, listener, new ArrayList<>());
    }
    public final void callbackRewardVideoLoad(@NonNull Base base, @NonNull RewardVideoListener listener, List<AdNativeBean> adNativeBeans){
        callbackCommonLoad(base, listener, adNativeBeans, "请求成功了");
    }

    public final void callbackRewardVideoClick(@NonNull Base base, @NonNull RewardVideoListener listener){
        // Reward video clicks carry no bean; non-OWN providers also get the analysis task.
        callbackCommonClick(base, listener, null);
    }

    public final void callbackRewardVideoShow(@NonNull Base base, @NonNull RewardVideoListener listener){
        callbackRewardVideoShow(base, listener, null);
    }

    public final void callbackRewardVideoShow(@NonNull Base base, @NonNull RewardVideoListener listener, AdNativeBean adNativeBean){
        callbackCommonShow(base, listener, adNativeBean);
    }

    public final void callbackRewardVideoCached(@NonNull final Base base, @NonNull final RewardVideoListener listener){
        if (base == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        AdProviderType adProviderType = base.getAdProviderType();
        String tagId = base.getAdUnitId();
        ThreadHelper.postUiThread(new VideoCachedRewardRunnable(this, adProviderType, tagId, base, listener));
    }

    public void callbackRewardVideoClose(@NonNull Base base, @NonNull RewardVideoListener listener){
        // Reward video close defaults isProactiveClose to true.
        callbackRewardVideoClose(base, listener, true);
    }

    /**
     * 广告关闭
     */
    public void callbackRewardVideoClose(@NonNull Base base, @NonNull RewardVideoListener listener, boolean isProactiveClose){
        callbackCommonClose(base, listener, isProactiveClose, null);
    }

    /**
     * 广告完整播放
     */
    public final void callbackRewardVideoComplete(@NonNull final Base base, @NonNull final RewardVideoListener listener){
        // Complete, skip and verify each post their own reward runnable. None of them removes the
        // stored BAdInfo; only the close path does.
        if (base == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        AdProviderType adProviderType = base.getAdProviderType();
        String tagId = base.getAdUnitId();
        ThreadHelper.postUiThread(new VideoCompleteRunnable(this, adProviderType, tagId, base, listener));
    }

    /**
     * 广告播放跳过
     */
    public final void callbackRewardVideoSkip(@NonNull final Base base, @NonNull final RewardVideoListener listener){
        if (base == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        AdProviderType adProviderType = base.getAdProviderType();
        String tagId = base.getAdUnitId();
        ThreadHelper.postUiThread(new SkipRewardVideoRunnable(this, adProviderType, tagId, base, listener));
    }

    /**
     * 广告播放完成后的校验结果
     */
    public final void callbackRewardVideoVerify(@NonNull final Base base, @NonNull final RewardVideoListener listener){
        if (base == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        AdProviderType adProviderType = base.getAdProviderType();
        String tagId = base.getAdUnitId();
        ThreadHelper.postUiThread(new RewardRunnable(this, adProviderType, tagId, base, listener));
    }


    /**************************** 激励视频广告回调方法 ****************************/

    ////////////////// Access of the callback runnables (same package) to a helper's state //////////////////

    static String getPlacementIdOf(BaseHelper helper) {
        // Static and package-private rather than instance methods, so same-package code holding a
        // BaseHelper reaches its private fields and methods without their access being widened.
        return helper.mPlacementId;
    }

    static Map<Base, BAdInfo> getBAdInfoMap(BaseHelper helper) {
        // Returns the live map, not a copy, so changes made through it affect this helper's later
        // lookups and close-time removals.
        return helper.mBAdInfoMap;
    }

    static BAdInfo fetchBAdInfo(BaseHelper helper, Base param) {
        // Both fetch variants follow getBAdInfo: a missing entry yields a new record built from
        // the helper's ad unit, which is not stored.
        return helper.getBAdInfo(param);
    }

    static BAdInfo fetchBAdInfoWithBean(BaseHelper helper, Base param, AdNativeBean adNativeBean) {
        return helper.getBAdInfo(param, adNativeBean);
    }

    static void dispatchLoadToAll(BaseHelper helper, Base param, BAdInfo bAdInfo) {
        // Forwards to the private global-listener hooks. The load, request-fail and render-fail
        // dispatches also remove this param's request timestamp.
        helper.onLoadInAllListener(param, bAdInfo);
    }

    static void dispatchShowToAll(BaseHelper helper, Base param) {
        helper.onShowInAllListener(param);
    }

    static void dispatchClickToAll(BaseHelper helper, Base param) {
        helper.onClickInAllListener(param);
    }

    static void dispatchRequestToAll(BaseHelper helper, Base param) {
        // Records the request time. It must run before the matching load dispatch, or the reported
        // load time is 0.
        helper.onRequestInAllListener(param);
    }

    static void dispatchRequestFailToAll(BaseHelper helper, Base param, int errorCode, String errorMsg) {
        helper.onRequestFailInAllListener(param, errorCode, errorMsg);
    }

    static void dispatchRenderFailToAll(BaseHelper helper, Base param, int errorCode, String errorMsg) {
        helper.onRenderFailInAllListener(param, errorCode, errorMsg);
    }
}
