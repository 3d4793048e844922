/*
 * Runs a native-express (template-rendered) ad inside the banner flow. load turns the banner param
 * into an express param, creates the subclass's express helper, and maps each express event onto a
 * banner callback. With loadShowSplit false (the default), the helper is shown right after onLoad,
 * and the banner load is reported from onRenderSuccess, which also places the view when
 * showAfterLoaded is set. With loadShowSplit true, the load is reported from onLoad and show()
 * calls the helper's show. mHelper and mNativeExpressADView are the shared state: load sets them,
 * addBannerView places the view, and destroyAd clears them.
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
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseBannerHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeExpressHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;

import java.util.List;

/**
 * 横幅 布局接入流程 子类
 */
public abstract class BaseNativeExpressBannerHelper extends BaseBannerHelper {

    /**
     * Created fresh on each load that has an ad unit id, by the subclass factory. Bidding, close
     * and destroy calls are forwarded to it.
     */
    protected BaseNativeExpressHelper mHelper;

    /**
     * Taken from the loaded ad object by getExpressAdViewFromObject. It is null until onLoad gets
     * an object, and again after destroyAd.
     */
    protected View mNativeExpressADView;

    //转换后的模板渲染参数
    private AdParam.NativeExpress mNativeExpressParam;


    public BaseNativeExpressBannerHelper(Context context) {
        super(context);
    }

    public abstract BaseNativeExpressHelper getNativeExpressHelper(Context context);

    public abstract View getExpressAdViewFromObject(Object mNativeExpressADView);


    /**
     * Subclasses return true when loading and showing are separate steps. The value picks where
     * the banner load is reported (onLoad when true, onRenderSuccess when false) and whether
     * show() calls mHelper.show.
     */
    public boolean loadShowSplit() {
        return false;
    }


    @Override
    public void load(final Context context, AdParam.Banner param,
                     final IAdListener.BannerListener listener) {
        // The parent load runs first. The helper is then given the placement, ad unit, refresh
        // flag and tracking info read back from this object.
        super.load(context, param, listener);
        String adUnitId = param.getAdUnitId();
        final ViewGroup container = param.getContainer();
        // A null or empty ad unit id ends the request with adIdIsNull before any helper is
        // created, so mHelper is not reassigned.
        if (TextUtils.isEmpty(adUnitId)) {
            callbackRequestFail(param, listener, CoreErrorCode.adIdIsNull);
            return;
        }

        mHelper = getNativeExpressHelper(context);
        mHelper.setPlacementId(getPlacementId());
        mHelper.setAdUnit(getAdUnit());
        mHelper.setRefresh(isRefresh());
        mHelper.setTrackingInfo(getTrackingInfo());

        //转换参数及监听器
        mNativeExpressParam = AdBusinessUtils.convertBaseToNativeExpress(param);
        // The anonymous listener captures param, listener and container, and turns each express
        // event into the matching banner callback.
        mHelper.load(context, mNativeExpressParam, new IAdListener.NativeExpressListener() {

            @Override
            public void onLoad(AdProviderType providerType, Object adObject, List<AdNativeBean> adBeanList) {

                // A load with no ad object counts as a request failure with nativeNotFill, not as
                // a load.
                if (adObject == null) {
                    //回调加载失败,这里处理.
                    callbackRequestFail(param, listener, CoreErrorCode.nativeNotFill);
                    return;
                }
                mNativeExpressADView = getExpressAdViewFromObject(adObject);
                // Split flow: the banner is reported loaded now and stays off screen until show().
                // Otherwise the helper is shown at once, and the load is reported later from
                // onRenderSuccess.
                if (loadShowSplit()) {
                    callbackBannerLoad(param, listener);
                } else {
                    if (mHelper != null) {
                        mHelper.show(context);
                    }
                }

            }

            @Override
            public void onRenderSuccess(AdProviderType providerType, Object adObject) {
                // Only the non-split flow acts on render success. With showAfterLoaded set, the
                // view goes straight into the container from the banner param.
                if (!loadShowSplit()) {
                    callbackBannerLoad(param, listener);
                    if (param.isShowAfterLoaded()) {
                        if (mNativeExpressADView != null) {
                            addBannerView(container, mNativeExpressADView);
                        }
                    }
                }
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
            public void onRenderFail(AdProviderType providerType, BAdInfo badInfo,
                                     int errorCode, String errorMsg) {
                callbackRenderFail(param, listener, errorCode, errorMsg);
                // onShow is routed through runWhenShowOrRenderFailNotInvokedCallback, which reads
                // this flag. It is set after the render-fail callback has run.
                mShowOrRenderFailInvokedCallback = true;
            }

            @Override
            public void onFailAll(int failCount, String message) {
                if (listener != null) {
                    listener.onFailAll(failCount, message);
                }
            }

            @Override
            public void onShow(AdProviderType providerType, Object adObject, AdNativeBean adNativeBean) {
                runWhenShowOrRenderFailNotInvokedCallback(() -> callbackBannerShowProcess(param, listener, adNativeBean));

            }

            @Override
            public void onClick(AdProviderType providerType, Object adObject, AdNativeBean adNativeBean) {
                callbackBannerClick(param, listener, adNativeBean);
            }

            @Override
            public void onClose(AdProviderType providerType, Object adObject, AdNativeBean adNativeBean) {
                // Close events go through runWhenCloseNotInvokedCallback and pass true with the
                // bean to callbackBannerClose.
                runWhenCloseNotInvokedCallback(() -> {
                    if (param != null) {
                        callbackBannerClose(param, listener, true, adNativeBean);

                    }
                });
            }


            @Override
            public void setAdEventListener(BaseAdEventListener adEventListener) {
                BaseListenerHelper.bindAdEventListener(this, adEventListener);
            }


        });
    }


    @Override
    public boolean isLoaded() {
        // All three must hold. addBannerView clears the helper's loaded flag, so a banner that is
        // already placed no longer counts as loaded.
        return mHelper != null && mHelper.isLoaded() && mNativeExpressADView != null;
    }

    //特殊处理展现
    @Override
    public boolean show(Activity activity, ViewGroup container, AdNativeBean adNativeBean) {
        // If the limit check returns true, the show stops and returns false before any view is
        // touched.
        if (checkShowLimitWithContainer(activity, mParam, mListener, container, adNativeBean)) {
            return false;
        }

        // In the split flow, a false from mHelper.show stops the show before the view is added. In
        // the non-split flow the helper was already shown during load.
        if (loadShowSplit()) {
            if (mHelper != null) {
                if (!mHelper.show(activity)) {
                    return false;
                }
            }
        }
        //展示content
        addBannerView(container, mNativeExpressADView);
        return true;
    }

    /**
     * Called from onRenderSuccess and from show(). It clears the helper's loaded flag first, so
     * isLoaded turns false once placement starts.
     */
    protected void addBannerView(ViewGroup container, View nativeExpressADView) {
        mHelper.setLoaded(false);
        // A View can have only one parent, and addView throws if the view is still attached, so
        // the view is detached first.
        if (nativeExpressADView != null && nativeExpressADView.getParent() != null) {
            //移除处理
            if (nativeExpressADView.getParent() instanceof ViewGroup) {
                try {
                    ((ViewGroup) nativeExpressADView.getParent()).removeView(nativeExpressADView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // With a null container nothing is added, but the show timeout below is still posted.
        if (container != null) {
            try {
                //尽量保证View只有一个
                container.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Layout params match the container type, so the wrap-content view is centred both
            // ways. Any other ViewGroup gets its default params through plain addView.
            if (container instanceof RelativeLayout) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                container.addView(nativeExpressADView, params);
            } else if (container instanceof FrameLayout) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                params.gravity = Gravity.CENTER;
                container.addView(nativeExpressADView, params);
            } else if (container instanceof LinearLayout) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                params.gravity = Gravity.CENTER;
                container.addView(nativeExpressADView, params);
            } else {
                container.addView(nativeExpressADView);
            }
        }
        // Posted after every placement attempt, even when the container was null.
        postShowTimeout();
    }

    @Override
    public void close(Context context, boolean isExternal) {
        // The parent close runs first, then the helper's own close.
        super.close(context, isExternal);
        if (mHelper != null) {
            mHelper.close(context);
        }
    }

    //对象的销毁
    @Override
    protected void destroyAd() {
        // After the parent cleanup, the view, helper and listener are dropped. isLoaded returns
        // false from here on.
        super.destroyAd();
        mNativeExpressADView = null;

        if (mHelper != null) {
            mHelper.destroy();
            mHelper = null;
        }
        mListener = null;

    }

    @Override
    public void setBiddingResult(AdBiddingResult result) {
        // Forwarded to the current helper. It is dropped when there is no helper, for example
        // before load or after destroyAd.
        if (mHelper != null) {
            mHelper.setBiddingResult(result);
        }
    }

    @Override
    public void setBiddingPrice(float price) {
        // Same rule as setBiddingResult: with no helper, the price is ignored.
        if (mHelper != null) {
            mHelper.setBiddingPrice(price);
        }
    }
}
