/*
 * Shows a template (native express) ad as a splash ad by driving a BaseNativeExpressHelper and
 * turning its callbacks into splash callbacks. load checks the ad unit id, and also the container
 * when the ad must show right after loading. It then builds the helper through the subclass
 * factory, turns the splash parameters into template parameters and starts the load. With the
 * default flow (no load/show split), onLoad asks the helper to show at once, and onRenderSuccess
 * reports the load and, when showAfterLoaded is set, places the view itself. Otherwise show()
 * places it. Placing the view centres it in the container, adds the skip view and arms a show
 * timeout that destroyAd cancels.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper.nativeexpress;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BaseListenerHelper;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeExpressHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseSplashHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.List;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
* Description：模板广告开屏帮助类，继承此类，实现模板广告开屏功能
*/
public abstract class BaseNativeExpressSplashHelper extends BaseSplashHelper {

    /**
     * Template parameters built from the splash parameters in load and passed to the helper's
     * load.
     */
    private AdParam.NativeExpress mNativeExpressParam;

    /**
     * 模板广告视图
     */
    private View mNativeExpressADView;
    /**
     * 模板广告基础帮助类
     */
    private BaseNativeExpressHelper mHelper;
    /**
     * 展示超时
     */
    private Runnable mShowTimeoutRunnable;

    /**
     * Only forwards the context to BaseSplashHelper; no ad state exists until load runs.
     */
    public BaseNativeExpressSplashHelper(Context context) {
        super(context);
    }

    /**
     * 添加开屏view
     *
     * @param splashAdView 开屏广告视图
     */
    private void addSplashView(final ViewGroup container, final View splashAdView) {
        // Clearing the helper's loaded flag makes isLoaded() return false once the view is placed,
        // so the same ad is not reported as ready again.
        if (mHelper != null) {
            mHelper.setLoaded(false);
        }

        // Any failure while clearing old children is printed and ignored, so the ad view is still
        // added.
        try {
            container.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Layout params match the container type so the view wraps its content and sits centred in
        // a RelativeLayout, FrameLayout or LinearLayout.
        if (container instanceof RelativeLayout) {
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            container.addView(splashAdView, params);
        } else if (container instanceof FrameLayout) {
            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            container.addView(splashAdView, params);
        } else if (container instanceof LinearLayout) {
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            container.addView(splashAdView, params);
        } else {
            // Other ViewGroup types get their default layout params, with no centring.
            container.addView(splashAdView);
        }
        // The skip view is added after the ad view, so ViewGroup drawing order puts it on top.
        addSkipView(container, mParam, mListener);

        // The timeout is armed only after the view is in the container.
        postShowTimeout();
    }

    /**
     * 延时回调渲染失败，让闪屏超时时间以最长时间为准
     */
    private void postShowTimeout() {
        // When it fires, it reports a render failure built from the splash container, guarded by
        // runWhenShowOrRenderFailNotInvokedCallback like onShow and onRenderFail.
        mShowTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                runWhenShowOrRenderFailNotInvokedCallback(() -> {
                    LogUtil.iP(getPlacementId(), () -> "BaseNativeExpressSplashHelper ShowTimeout");
                    callbackRenderFail(mParam, mListener, getShowError(mBaseSplashContainerSoftReference));
                });
            }
        };
        //取展示超时与加载超时中较长的时间
        if (!mParam.isShowAfterLoaded()) {
            // Waits for the longer of the two timeouts, for example showTimeout 3000 and timeOut
            // 5000 give 5000. Nothing is posted when showAfterLoaded is set.
            ThreadHelper.postUiThread(mShowTimeoutRunnable, mParam.getShowTimeout() > mParam.getTimeOut() ? mParam.getShowTimeout() : mParam.getTimeOut());
        }
    }

    /**
     * 销毁模板广告对象
     */
    @Override
    protected void destroyAd() {
        // Base cleanup runs first, then the view and helper are released.
        super.destroyAd();
        mNativeExpressADView = null;
        if (mHelper != null) {
            mHelper.destroy();
            mHelper = null;
        }
        // Removing the pending runnable stops a late render-fail callback after the ad is
        // destroyed.
        if (mShowTimeoutRunnable != null) {
            ThreadHelper.removeUiThread(mShowTimeoutRunnable);
        }
    }

    @Override
    public boolean isLoaded() {
        // All three must hold: the helper exists, reports loaded, and onLoad has produced a view.
        return mHelper != null && mHelper.isLoaded() && mNativeExpressADView != null;
    }

    @Override
    public void load(final Context context, final AdParam.Splash splash, final IAdListener.SplashListener listener) {
        super.load(context, splash, listener);

        final String adUnit = splash.getAdUnitId();
        final ViewGroup container = splash.getContainer();
        // When showAfterLoaded is set, onRenderSuccess adds the view to the container captured
        // here, so the container is needed now. Otherwise it arrives later through show().
        if(splash.isShowAfterLoaded()){
            if (TextUtils.isEmpty(adUnit) || container == null) {
                callbackRequestFail(splash, listener, CoreErrorCode.adIdOrContainerIsNull);
                return;
            }
        }else{
            if (TextUtils.isEmpty(adUnit)) {
                callbackRequestFail(splash, listener, CoreErrorCode.adIdIsNull);
                return;
            }
        }

        // The helper is created and given placement, unit, refresh and tracking data before load,
        // because its load call comes next.
        mHelper = getNativeExpressHelper(context);
        mHelper.setPlacementId(getPlacementId());
        mHelper.setAdUnit(getAdUnit());
        mHelper.setRefresh(isRefresh());
        mHelper.setTrackingInfo(getTrackingInfo());
        mNativeExpressParam = AdBusinessUtils.convertBaseToNativeExpress(splash);
        mHelper.load(context, mNativeExpressParam, new IAdListener.NativeExpressListener() {
            @Override
            public void onClick(AdProviderType providerType, Object adObject, AdNativeBean adBean) {
                callbackSplashClick(splash, listener, adBean);
            }

            @Override
            public void onClose(AdProviderType providerType, Object adObject, AdNativeBean adBean) {
                callbackSplashClose(splash, listener, false, adBean);
            }

            // Single-provider failures are dropped here. Only onRequestFail and onFailAll reach
            // the splash listener.
            @Override
            public void onFail(AdProviderType providerType, int providerCode, String message) {

            }

            @Override
            public void onFailAll(int code, String message) {
                if(listener!=null){
                    listener.onFailAll(code,message);
                }
            }

            @Override
            public void onLoad(AdProviderType providerType, Object adObject, List<AdNativeBean> adBeanList) {
                // A null ad object means no fill and ends the load with nativeNotFill.
                if (adObject == null) {
                    callbackRequestFail(splash, listener, CoreErrorCode.nativeNotFill);
                    return;
                }
                // The view is taken now so that isLoaded(), show() and onRenderSuccess can use it.
                mNativeExpressADView = getExpressAdViewFromObject(adObject);

                if (loadShowSplit()) {
                    //加载展示分离，回调加载，等待展示时再调用show
                    callbackSplashLoad(splash, listener);
                } else {
                    // With no load/show split, the helper shows at once and the load is reported
                    // later from onRenderSuccess.
                    if (mHelper != null) {
                        mHelper.show(context);
                    }
                }
            }

            @Override
            public void onRenderFail(AdProviderType providerType, BAdInfo bAdInfo, int providerCode, String message) {
                // The same guard as the show timeout, so a late render failure competes with the
                // timeout and onShow for one outcome.
                runWhenShowOrRenderFailNotInvokedCallback(() -> callbackRenderFail(splash, listener, providerCode, message));
            }

            @Override
            public void onRenderSuccess(AdProviderType providerType, Object adObject) {
                // In split mode the load was already reported in onLoad, so nothing is repeated
                // here.
                if (!loadShowSplit()) {
                    //正常回调加载成功
                    callbackSplashLoad(splash, listener);
                    //并且添加兜底显示
                    if (splash.isShowAfterLoaded() && mHelper != null) {
                        // The fallback display uses the container captured in load, not one passed
                        // to show().
                        addSplashView(container, mNativeExpressADView);
                    }
                }
            }

            @Override
            public void onRequest(AdProviderType providerType) {
                callbackRequest(splash, listener);
            }

            @Override
            public void onRequestFail(AdProviderType providerType, int providerCode, String message) {
                callbackRequestFail(splash, listener, providerCode, message);
            }

            @Override
            public void onShow(AdProviderType providerType, Object adObject, AdNativeBean adBean) {
                // The show callback goes through the same guard as render failure and the timeout.
                runWhenShowOrRenderFailNotInvokedCallback(() -> callbackSplashShow(splash, listener, adBean));
            }

            @Override
            public void setAdEventListener(BaseAdEventListener adEventListener) {
                // Attaches the given event listener to this anonymous listener.
                BaseListenerHelper.bindAdEventListener(this, adEventListener);
            }
        });

    }

    @Override
    public void setBiddingPrice(float biddingPrice) {
        // Bidding data goes to the helper. Before load or after destroy it is silently dropped.
        if (mHelper != null) {
            mHelper.setBiddingPrice(biddingPrice);
        }
    }

    @Override
    public void setBiddingResult(AdBiddingResult result) {
        if (mHelper != null) {
            mHelper.setBiddingResult(result);
        }
    }

    @Override
    public boolean show(Activity activity, ViewGroup container, AdNativeBean adBean) {
        // A true result from the limit check means showing is refused.
        if (checkShowLimitWithContainer(activity, mParam, mListener, container, adBean)) {
            return false;
        }

        if (loadShowSplit()) {
            //如果是加载展示分离，则执行show
            if (mHelper != null) {
                // In split mode a failed helper show returns false before the container is
                // touched.
                if (!mHelper.show(activity)) {
                    return false;
                }
            }
        }
        // The view from onLoad is placed, which also clears the loaded flag and arms the show
        // timeout.
        addSplashView(container, mNativeExpressADView);
        return true;
    }

    /**
     * 是否加载展示分离
     *
     * @return true：分离，false：否
     */
    public boolean loadShowSplit() {
        // Default is no split. Subclasses return true to report the load in onLoad and defer the
        // helper's show to show().
        return false;
    }

    /**
     * 获取广告视图
     *
     * @param adObject SDK返回的对象
     * @return View
     */
    public abstract View getExpressAdViewFromObject(Object adObject);

    /**
     * 获取模板广告帮助类
     *
     * @param context {@link Context} 上下文
     */
    public abstract BaseNativeExpressHelper getNativeExpressHelper(Context context);
}
