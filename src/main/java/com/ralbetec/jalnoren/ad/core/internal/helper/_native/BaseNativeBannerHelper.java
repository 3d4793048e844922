/*
 * Shows a banner by loading and rendering a native ad through an inner native helper. buildHelper
 * creates that inner helper and converts the banner parameters to native ones. load starts the
 * native request and turns its results into banner request, load and fail callbacks. show, or an
 * automatic show after loading, renders through addBannerView, whose view listener reports click,
 * close, show and render-fail as banner events. Bidding calls build the inner helper early, and
 * load then reuses it. pause, resume and destroy are forwarded to the inner helper.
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
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.IC2sGetPriceParam;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseBannerHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.UIUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.List;

/**
 * Description:原生模拟banner代码封装
 */
public abstract class BaseNativeBannerHelper extends BaseBannerHelper {

    /**
     * Inner native helper that performs the request and rendering; rebuilt by buildHelper and
     * nulled by destroyAd.
     */
    protected BaseNativeHelper mHelper;
    /**
     * Native form of the banner parameters, set by buildHelper; addBannerView does nothing while
     * it is null.
     */
    private AdParam.Native mNativeParam;

    // 是不是竞价
    private boolean mC2SBidding = false;

    /**
     * 以展示BannerView
     *
     * @param nativeBean 当前使用的{@link AdNativeBean}对象
     */
    private void addBannerView(final Activity activity, final ViewGroup container, AdNativeBean nativeBean) {
        // Silently skips rendering when no helper has been built or the native parameters are
        // missing.
        if (mHelper == null || mNativeParam == null) {
            return;
        }
        // Re-arms the once-only guard so this display can report one show or one render fail.
        mShowOrRenderFailInvokedCallback = false;

        mHelper.show(activity, mNativeParam, container, nativeBean, mHelper.getAdNativeBeanList(), new IBaseNativeViewListener() {

            @Override
            public void onAdClick() {
                callbackBannerClick(mParam, mListener);
            }

            @Override
            public void onEventCallBack(int type) {
                // Event type 2 switches the sound on or off; other event types are ignored.
                if (type == 2) {
                    // 切换声音
                    muteSwitch();
                }
            }

            @Override
            public void onAdClickAnalysis() {
                callbackCommonClickAnalysis(mParam, mListener, nativeBean);
            }

            @Override
            public void onAdClose() {
                // Guarded by the close-once check, and skipped if the banner parameters have
                // already been cleared.
                runWhenCloseNotInvokedCallback(() -> {
                    if (mParam != null) {
                        callbackBannerClose(mParam, mListener, true);
                    }
                });
            }

            @Override
            public void onAdInterrupt() {
                BaseNativeViewListenerHelper.releaseListener(this);
            }

            @Override
            public void onAdRenderFail(int errorCode, String errorMessage) {
                removeShowTimeoutRunnable();
                //原生渲染失败，直接将render事件上报
                if (errorCode == CoreErrorCode.showTimeout) {
                    runWhenShowOrRenderFailNotInvokedCallback(() -> {
                        LogUtil.iP(getPlacementId(), () -> "BaseNativeBannerHelper addBannerView onAdRenderFail");
                        callbackRenderFail(mParam, mListener, errorCode, errorMessage, nativeBean);
                    });
                } else {
                    LogUtil.iP(getPlacementId(), () -> "BaseNativeBannerHelper addBannerView onAdRenderFail");
                    callbackRenderFail(mParam, mListener, errorCode, errorMessage, nativeBean);
                }
                mShowOrRenderFailInvokedCallback = true;
            }

            @Override
            public void onAdShow() {
                removeShowTimeoutRunnable();
                // Reports show only if no render fail or show was reported first for this display.
                runWhenShowOrRenderFailNotInvokedCallback(() -> callbackBannerShow(mParam, mListener, nativeBean));
            }
        });
        // The show timeout is started after the inner helper's show call returns; onAdShow and
        // onAdRenderFail cancel it.
        postShowTimeout(nativeBean);
    }

    public abstract BaseNativeHelper getNativeHelper(Context context);

    private void buildHelper(Context context, AdParam.Base param) {
        // 先销毁
        if (mHelper != null) {
            // Destroying the old helper first means a helper built during bidding is replaced
            // whenever this runs again.
            mHelper.destroy();
        }
        // 重新创建
        mHelper = getNativeHelper(context);
        // 设置父 Helper
        mHelper.setParentHelper(this);
        // Placement id and ad unit are copied from this helper, so they must be set before
        // buildHelper runs.
        mHelper.setPlacementId(getPlacementId());
        mHelper.setAdUnit(getAdUnit());
        mNativeParam = AdBusinessUtils.convertBaseToNative(param);
    }

    public BaseNativeBannerHelper(Context context) {
        super(context);
    }

    @Override
    protected void destroyAd() {
        // Destroys the inner helper and drops the listener after the base cleanup; nothing is
        // rendered or reported afterwards.
        super.destroyAd();
        if (mHelper != null) {
            mHelper.destroy();
        }
        mHelper = null;
        mListener = null;
    }

    @Override
    protected void destroyAdBeforeLoad() {
        // Runs only the base cleanup and keeps mHelper and mListener, so a helper built for
        // bidding survives into load.
        super.destroyAd();
    }

    @Override
    public boolean getBiddingPrice(IC2sGetPriceParam c2sGetPriceParam) {
        AdParam.Base param = c2sGetPriceParam.getParam();
        Context context = c2sGetPriceParam.getContext();
        // Marks this as a bidding flow so the following load reuses the helper built here instead
        // of rebuilding it.
        mC2SBidding = true;
        buildHelper(context, param);
        if (mHelper != null) {
            return mHelper.getBiddingPrice(c2sGetPriceParam);
        }
        // Reached only if getNativeHelper returned null.
        return super.getBiddingPrice(c2sGetPriceParam);
    }


    @Override
    public boolean isLoaded() {
        return mHelper != null && mHelper.isLoaded();
    }

    @Override
    public void load(Context context, final AdParam.Banner param, final IAdListener.BannerListener listener) {
        super.load(context, param, listener);
        String adUnitId = param.getAdUnitId();
        final ViewGroup container = param.getContainer();
        // An empty ad unit id fails the request before any helper is built or any request is made.
        if (TextUtils.isEmpty(adUnitId)) {
            callbackRequestFail(param, listener, CoreErrorCode.adIdIsNull);
            return;
        }
        // In a bidding flow the helper and native parameters from getBiddingPrice are kept as they
        // are.
        if (!mC2SBidding) {
            buildHelper(context, param);
        }
        mHelper.load(context, mNativeParam, new IAdListener.NativeListener() {
            @Override
            public void onLoad(AdProviderType providerType, BAdInfo adInfo) {
                List<AdNativeBean> nativeBeanList = adInfo.getAdNativeBeanListForLoad();
                // An empty or null list counts as no fill, even though the native load succeeded.
                if (nativeBeanList == null || nativeBeanList.size() == 0) {
                    // 所有平台填充数据为空时，执行此方法
                    callbackRequestFail(param, listener, CoreErrorCode.nativeNotFill);
                    return;
                }

                callbackBannerLoad(param, listener, nativeBeanList);
                // Auto-show renders the first loaded ad into the container from the parameters, on
                // the current activity.
                if (param.isShowAfterLoaded()) {
                    showBannerView(BaseNativeBannerHelper.this, UIUtil.getCurrentActivity(), container, nativeBeanList.get(0));
                }
            }

            @Override
            public void onFail(AdProviderType providerType, int errorCode, String errorMsg) {
            }

            @Override
            public void onFailAll(int code, String msg) {
                // Forwarded without the banner callback helpers, and only when a listener exists.
                IAdListener.BaseListener baseListener = listener;
                if (baseListener != null) {
                    baseListener.onFailAll(code, msg);
                }
            }

            @Override
            public void onRecordOperatingProcessTime(int eventId, String stepName, String otherMsg) {
                CommonAdListenerHelper.recordOperatingProcessTime(this, eventId, stepName, otherMsg);
            }

            @Override
            public void onRequest(AdProviderType providerType) {
                callbackRequest(param, listener);
            }

            @Override
            public void onRequestFail(AdProviderType providerType, int errorCode, String errorMsg) {
                callbackRequestFail(param, listener, errorCode, errorMsg);
            }

            @Override
            public void onRenderFail(AdProviderType providerType, BAdInfo adInfo, int errorCode, String errorMessage) {
                callbackRenderFail(param, listener, errorCode, errorMessage, adInfo.getAdNativeBean());
            }

            @Override
            public void onShow(AdProviderType providerType, BAdInfo adInfo) {
            }

            @Override
            public void onClickAnalysis(AdProviderType providerType, BAdInfo adInfo) {
            }

            @Override
            public void onClick(AdProviderType providerType, BAdInfo adInfo) {
            }

            @Override
            public void onClose(AdProviderType providerType, BAdInfo adInfo) {
            }

            @Override
            public int getAdFormat() {
                // Fixed format value 0 for this wrapped native request.
                return 0;
            }

            @Override
            public void setAdEventListener(BaseAdEventListener adEventListener) {
                BaseListenerHelper.bindAdEventListener(this, adEventListener);
            }
        });
    }

    @Override
    public void pause() {
        super.pause();
        // 原生需要自行处理
        if (mHelper != null) {
            // Pauses the inner native helper as well as the base state.
            mHelper.pause();
        }
    }

    @Override
    public void pauseNoDelivery() {
        // Pauses only the base state and leaves the inner native helper running; resumeNoDelivery
        // does the same for resume.
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
        // 原生需要自行处理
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
        // Bidding price and result go to the inner helper and are dropped when none exists.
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
    public boolean show(Activity activity, ViewGroup container, AdNativeBean adNativeBeanForShow) {
        AdParam.Banner param = mParam;
        IAdListener.BannerListener listener = mListener;
        // 检查展示限制——容器大小
        if (checkShowLimitWithContainer(activity, param, listener, container, adNativeBeanForShow)) {
            return false;
        }
        // Without an explicit ad, the first loaded native ad is used.
        if (adNativeBeanForShow == null && mHelper != null && mHelper.getAdNativeBeanList() != null && !mHelper.getAdNativeBeanList().isEmpty()) {
            adNativeBeanForShow = mHelper.getAdNativeBeanList().get(0);
        }
        addBannerView(activity, container, adNativeBeanForShow);
        // The result reflects only the container check; addBannerView's own early return is not
        // reported here.
        return true;
    }

    // 展示加载完成的广告
    static void showBannerView(BaseNativeBannerHelper baseNativeBannerHelper,
                               Activity activity, ViewGroup container, AdNativeBean nativeBean) {
        // Static entry point used by the load callback to render through the private
        // addBannerView.
        baseNativeBannerHelper.addBannerView(activity, container, nativeBean);
    }
}
