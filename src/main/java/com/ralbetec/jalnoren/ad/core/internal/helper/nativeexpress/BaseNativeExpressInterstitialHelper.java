/*
 * Shows a native-express ad as a full-screen interstitial overlay. load creates the subclass's
 * express helper from the converted interstitial param and reports the load as soon as onLoad
 * yields an ad view. show() checks limits and, in split mode, calls the helper's show first. It
 * then inflates an overlay layout, puts the ad view in the overlay's content area, and adds the
 * overlay over the activity's content view. mCurrentInterstitialView tracks the overlay on screen:
 * a new show removes it inline, while close removes it through a UI-thread post. A tap on the
 * overlay outside the content area closes the ad.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper.nativeexpress;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BaseListenerHelper;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.ExtraConfig;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.R;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.common.OnLimitClickHelper;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeExpressHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * 插屏 布局接入流程 子类
 */
public abstract class BaseNativeExpressInterstitialHelper extends BaseInterstitialHelper {

    /**
     * Created on each load that has an ad unit id. Show, close, destroy and bidding calls go to
     * it.
     */
    protected BaseNativeExpressHelper mHelper;

    /**
     * Ad view taken from the loaded object. It is placed into the overlay's content area on each
     * show.
     */
    protected View mNativeExpressADView;

    //转换后的模板渲染参数
    private AdParam.NativeExpress mNativeExpressParam;


    public BaseNativeExpressInterstitialHelper(Context context) {
        super(context);
    }

    /**
     * Overlay root attached to the activity. showView sets it before its checks, and
     * removeAllViewsInner clears it.
     */
    private ViewGroup mCurrentInterstitialView;


    @Override
    public boolean show(final Activity activity, final AdNativeBean adNativeBean) {
        //先检查部分不可以播放的条件
        if (checkShowLimit(activity, mParam, mListener, adNativeBean)) {
            return false;
        }

        // In split mode, a false from mHelper.show stops the show before the overlay is built.
        // Otherwise the helper is shown inside addInterstitialView.
        if (loadShowSplit()) {
            if (mHelper != null) {
                if (!mHelper.show(activity)) {
                    return false;
                }
            }
        }
        //展示content
        addInterstitialView(activity, mNativeExpressADView);
        return true;
    }

    /**
     * Does nothing while mHelper is null.
     */
    private void addInterstitialView(final Activity activity, final View view) {
        if (mHelper != null) {
            // A View can have only one parent, so the ad view is detached before it goes into the
            // new content area.
            if (view != null && view.getParent() != null) {
                //移除处理
                if (view.getParent() instanceof ViewGroup) {
                    try {
                        ((ViewGroup) view.getParent()).removeView(view);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Earlier overlay is removed inline before the new one is added.
            removeAllViewsInner();

            // Inflated with the platform context. The layout variant is picked by
            // disableInterstitialMargin.
            final ViewGroup rootContainer = (ViewGroup) LayoutInflater.from(BBAdPlatform.getInstance().getContext())
                    .inflate(ExtraConfig.Interstitial.disableInterstitialMargin
                            ? R.layout.ad_core_view_interstitial_overseas : R.layout.ad_core_view_interstitial, null);
            final ViewGroup contentRootContainer = rootContainer.findViewById(R.id.ad_core_interstitial_content);
            // A clickable view takes its own touch events, so taps on the ad area stay there and
            // do not reach the root's close listener.
            contentRootContainer.setClickable(true);
            // A tap on the root outside the content area calls close with isExternal false,
            // wrapped in OnLimitClickHelper.
            rootContainer.setOnClickListener(new OnLimitClickHelper(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close(activity, false);
                }
            }));
            final SoftReference<ViewGroup> reference = new SoftReference<>(contentRootContainer);
            if (view != null) {
                contentRootContainer.addView(view);
            }
            // In the non-split flow, the helper is shown here, after the view is in the content
            // area and before the overlay is attached.
            if (!loadShowSplit()) {
                mHelper.show(activity);
            }

            showView(activity, rootContainer);
        }
    }

    /**
     * Logs the call stack for this placement, then posts the removal to the UI thread through
     * ThreadHelper.
     */
    private void removeAllViews() {
        StackTraceUtil.printStack(getPlacementId());
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                removeAllViewsInner();
            }
        });
    }

    /**
     * Also called inline from addInterstitialView. The reference is cleared even when the overlay
     * has no parent.
     */
    private void removeAllViewsInner() {
        if (mCurrentInterstitialView != null && mCurrentInterstitialView.getParent() != null) {
            //移除处理
            if (mCurrentInterstitialView.getParent() instanceof ViewGroup) {
                LogUtil.iP(getPlacementId(), () -> "removeAllViews");
                try {
                    ((ViewGroup) mCurrentInterstitialView.getParent()).removeView(mCurrentInterstitialView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        mCurrentInterstitialView = null;
    }

    private void showView(Activity activity, ViewGroup container) {
        try {
            // Set first, so the removeAllViews call on each failure path can find and clear it.
            mCurrentInterstitialView = container;
            if (container == null) {
                removeAllViews();
                callbackRenderFail(mParam, mListener, Integer.MIN_VALUE,
                        "BaseNativeInterstitialHelper showView container is null");
                return;
            }
            // Falls back to the window's decor view when the activity has no android.R.id.content
            // view.
            ViewGroup viewGroup = activity.findViewById(android.R.id.content);
            if (viewGroup == null && activity.getWindow() != null) {
                viewGroup = (ViewGroup) activity.getWindow().getDecorView();
            }

            if (viewGroup == null) {
                removeAllViews();
                callbackRenderFail(mParam, mListener, Integer.MIN_VALUE,
                        "BaseNativeInterstitialHelper showView viewGroup is null");
                return;
            }
            // The overlay fills its parent at full width and height, with centre gravity.
            FrameLayout.LayoutParams newLp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            newLp.gravity = Gravity.CENTER;
            container.setLayoutParams(newLp);
            viewGroup.addView(container);
        } catch (final Exception e) {
            e.printStackTrace();
            LogUtil.e(() -> "BaseNativeInterstitialHelper showView", e);
            removeAllViews();
            callbackRenderFail(mParam, mListener, Integer.MIN_VALUE,
                    "BaseNativeInterstitialHelper showView:" + StackTraceUtil.getString(e));
        }
    }

    /**
     * Defaults to false. When true, show() calls mHelper.show before building the overlay and
     * returns false if that call fails.
     */
    public boolean loadShowSplit() {
        return false;
    }


    public BaseNativeHelper getNativeHelper(Context activity) {
        return null;
    }

    public abstract BaseNativeExpressHelper getNativeExpressHelper(Context activity);

    public abstract View getExpressAdViewFromObject(Object mNativeExpressADView);


    @Override
    public void load(final Context activity, AdParam.Interstitial param,
                     final IAdListener.InterstitialListener listener) {
        // The parent load runs first. The helper is then configured with the placement, ad unit,
        // refresh flag and tracking info read from this object.
        super.load(activity, param, listener);
        String adUnitId = param.getAdUnitId();
        // A null or empty ad unit id ends the request with adIdIsNull before any helper is
        // created.
        if (TextUtils.isEmpty(adUnitId)) {
            callbackRequestFail(param, listener, CoreErrorCode.adIdIsNull);
            return;
        }
        mHelper = getNativeExpressHelper(activity);
        mHelper.setPlacementId(getPlacementId());
        mHelper.setAdUnit(getAdUnit());
        mHelper.setRefresh(isRefresh());
        mHelper.setTrackingInfo(getTrackingInfo());
        //转换参数及监听器
        mNativeExpressParam = AdBusinessUtils.convertBaseToNativeExpress(param);
        mHelper.load(activity, mNativeExpressParam, new IAdListener.NativeExpressListener() {

            @Override
            public void onLoad(AdProviderType providerType, Object adObject, List<AdNativeBean> adBeanList) {
                // A load with no ad object counts as a request failure with nativeNotFill.
                if (adObject == null) {
                    //回调加载失败,这里处理.
                    callbackRequestFail(param, listener, CoreErrorCode.nativeNotFill);
                    return;
                }
                mNativeExpressADView = getExpressAdViewFromObject(adObject);
                // The interstitial load is reported here without waiting for render, and
                // onRenderSuccess does nothing.
                callbackInterstitialLoad(param, listener);
            }

            @Override
            public void onRenderSuccess(AdProviderType type, Object renderADObject) {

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
            public void onFail(AdProviderType providerType, int failCount, String message) {

            }

            @Override
            public void onRenderFail(AdProviderType providerType, BAdInfo badInfo, int errorCode, String errorMsg) {
                callbackRenderFail(param, listener, errorCode, errorMsg);
            }

            @Override
            public void onFailAll(int failCount, String message) {
                if (listener != null) {
                    listener.onFailAll(failCount, message);
                }
            }

            @Override
            public void onShow(AdProviderType providerType, Object adObject, AdNativeBean adNativeBean) {
                callbackInterstitialShow(param, listener, adNativeBean);
            }

            @Override
            public void onClick(AdProviderType providerType, Object adObject, AdNativeBean adNativeBean) {
                callbackInterstitialClick(param, listener, adNativeBean);
            }

            @Override
            public void onClose(AdProviderType providerType, Object adObject, final AdNativeBean adNativeBean) {
                // Close events go through runWhenCloseNotInvokedCallback and pass true with the
                // bean to callbackInterstitialClose.
                runWhenCloseNotInvokedCallback(() -> callbackInterstitialClose(param, listener, true, adNativeBean));

            }


            @Override
            public void setAdEventListener(BaseAdEventListener adEventListener) {
                BaseListenerHelper.bindAdEventListener(this, adEventListener);
            }

        });
    }


    @Override
    public boolean isLoaded() {
        // True only when a helper exists, the helper reports loaded, and a view was taken from the
        // ad object.
        return mHelper != null && mHelper.isLoaded() && mNativeExpressADView != null;
    }

    @Override
    public void close(Context activity, boolean isExternal) {
        // The parent close runs first. Next the overlay removal is posted to the UI thread, then
        // the helper is closed.
        super.close(activity, isExternal);
        removeAllViews();
        if (mHelper != null) {
            mHelper.close(activity);
        }
    }

    //对象的销毁
    @Override
    protected void destroyAd() {
        // Drops the view, helper and listener, so isLoaded is false afterwards.
        mNativeExpressADView = null;
        if (mHelper != null) {
            mHelper.destroy();
            mHelper = null;
        }
        mListener = null;
    }

    @Override
    public void setBiddingResult(AdBiddingResult result) {
        // Forwarded only while a helper exists.
        if (mHelper != null) {
            mHelper.setBiddingResult(result);
        }
    }

    @Override
    public void setBiddingPrice(float price) {
        // Ignored when there is no helper, for example before load or after destroyAd.
        if (mHelper != null) {
            mHelper.setBiddingPrice(price);
        }
    }
}
