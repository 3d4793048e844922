/*
 * Adapts a native-express ad to the native ad flow. load checks the unit id, gets a
 * provider-specific BaseNativeExpressHelper from the subclass, copies placement, unit, refresh and
 * tracking settings onto it, and loads with the param converted to its express form. The listener
 * given to that load turns express callbacks into the base class's native callbacks, and on load
 * it keeps the view the subclass extracts from the returned ad object. prepare later asks the
 * helper to show, moves that view into the container centred, and lets the native view add its
 * extra views with the subclass logo. Close, destroy and bidding calls are passed on to the helper
 * only when one exists.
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

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BaseListenerHelper;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeExpressHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;

import java.util.List;

public abstract class BaseNativeFlowExpressHelper extends BaseNativeHelper {
    /**
     * Set on each load and cleared by destroyAd, so close, isLoaded, prepare and the bidding
     * setters all check it for null first.
     */
    protected BaseNativeExpressHelper mHelper;
    private AdParam.NativeExpress mNativeExpressParam;
    /**
     * View pulled from the provider's ad object in onLoad; addView later attaches it to the
     * caller's container.
     */
    protected View mNativeExpressADView;

    public BaseNativeFlowExpressHelper(Context context) {
        super(context);
    }

    /**
     * Clears the helper's loaded flag, detaches the view from any current parent, empties the
     * container, then adds the view centred at wrap-content size using layout params that match
     * the container's type. With a null container the view is only detached. mHelper must be
     * non-null here; prepare guarantees that.
     */
    protected void addView(ViewGroup containerView, View expressAdView) {
        mHelper.setLoaded(false);
        if (expressAdView != null) {
            // A view can have only one parent, and adding it while it is still attached elsewhere
            // throws IllegalStateException.
            if (expressAdView.getParent() != null && expressAdView.getParent() instanceof ViewGroup) {
                try {
                    ((ViewGroup) expressAdView.getParent()).removeView(expressAdView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (containerView != null) {
            try {
                // Clearing first leaves the ad view as the container's only child.
                containerView.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (containerView instanceof RelativeLayout) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                containerView.addView(expressAdView, layoutParams);
            } else if (containerView instanceof FrameLayout) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                containerView.addView(expressAdView, layoutParams);
            } else if (containerView instanceof LinearLayout) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                containerView.addView(expressAdView, layoutParams);
            } else {
                // Other ViewGroup types fall back to their own default params, so the view is not
                // explicitly centred.
                containerView.addView(expressAdView);
            }
        }
    }

    /**
     * The base close runs first, then the helper releases its resources using the stored context.
     */
    @Override
    public void close(AdParam.Native adParam, boolean isCallback) {
        super.close(adParam, isCallback);
        if (mHelper != null) {
            mHelper.close(mContext);
        }
    }

    /**
     * Drops the view, the helper and the listener, so isLoaded stays false until the next load.
     */
    @Override
    protected void destroyAd() {
        super.destroyAd();
        mNativeExpressADView = null;
        if (mHelper != null) {
            mHelper.destroy();
            mHelper = null;
        }
        mNativeListener = null;
    }

    /**
     * True only when all three hold: a helper exists, it reports loaded, and a view was extracted.
     * Because addView clears the helper's loaded flag, this turns false once the ad is shown.
     */
    @Override
    public boolean isLoaded() {
        return mHelper != null && mHelper.isLoaded() && mNativeExpressADView != null;
    }

    @Override
    public void load(Context context, AdParam.Native adParam, IAdListener.NativeListener nativeListener) {
        super.load(context, adParam, nativeListener);

        // An empty unit id fails the request at once, before any helper is created or configured.
        if (TextUtils.isEmpty(adParam.getAdUnitId())) {
            callbackRequestFail(adParam, nativeListener, CoreErrorCode.adIdIsNull);
            return;
        }

        // The helper gets this helper's placement, unit, refresh and tracking settings before it
        // loads.
        mHelper = getNativeExpressHelper(context);
        mHelper.setPlacementId(getPlacementId());
        mHelper.setAdUnit(getAdUnit());
        mHelper.setRefresh(isRefresh());
        mHelper.setTrackingInfo(getTrackingInfo());

        mNativeListener = nativeListener;

        mNativeExpressParam = AdBusinessUtils.convertBaseToNativeExpress(adParam);
        mHelper.load(context, mNativeExpressParam, new IAdListener.NativeExpressListener() {
            @Override
            public void onClick(AdProviderType providerType, Object object, AdNativeBean bean) {
                callbackNativeClick(adParam, nativeListener, bean);
            }

            @Override
            public void onClose(AdProviderType providerType, Object object, AdNativeBean bean) {
                // Goes through the base class's runWhenCloseNotInvokedCallback and reports with
                // isCallback false, and only when adParam is non-null.
                runWhenCloseNotInvokedCallback(() -> {
                    if (adParam != null) {
                        callbackNativeClose(adParam, nativeListener, false, bean);
                    }
                });
            }

            @Override
            public void onFail(AdProviderType providerType, int failCode, String failMsg) {
            }

            // Only onFailAll reaches the listener directly; it skips the base class callback
            // methods.
            @Override
            public void onFailAll(int code, String msg) {
                if (nativeListener != null) {
                    nativeListener.onFailAll(code, msg);
                }
            }

            @Override
            public void onLoad(AdProviderType adProviderType, Object ad, List<AdNativeBean> adNativeBeanList) {
                // A null ad object is reported as no fill. Otherwise the subclass pulls out the
                // displayable view before the load is reported, so listeners see the view already
                // stored.
                if (ad != null) {
                    mNativeExpressADView = getExpressAdViewFromObject(ad);
                    callbackNativeLoad(adParam, nativeListener, adNativeBeanList);
                } else {
                    callbackRequestFail(adParam, nativeListener, CoreErrorCode.nativeNotFill);
                }
            }

            @Override
            public void onRenderFail(AdProviderType adProviderType, BAdInfo adInfo, int failCode, String failMsg) {
                callbackRenderFail(adParam, nativeListener, failCode, failMsg);
            }

            @Override
            public void onRenderSuccess(AdProviderType adProviderType, Object adObject) {
            }

            @Override
            public void onRequest(AdProviderType providerType) {
                callbackRequest(adParam, nativeListener);
            }

            @Override
            public void onRequestFail(AdProviderType providerType, int failCode, String failMsg) {
                callbackRequestFail(adParam, nativeListener, failCode, failMsg);
            }

            @Override
            public void onShow(AdProviderType providerType, Object object, AdNativeBean bean) {
                callbackNativeShow(adParam, nativeListener, bean);
            }

            @Override
            public void setAdEventListener(BaseAdEventListener adEventListener) {
                // Binds to this anonymous express listener, not to the outer helper.
                BaseListenerHelper.bindAdEventListener(this, adEventListener);
            }
        });
    }

    @Override
    public void prepare(Activity activity, AdParam.Native adParam, BaseNativeView nativeView, @NonNull ViewGroup adContainerView, @NonNull AdNativeBean adNativeBean, IBaseNativeViewListener nativeViewListener) {
        super.prepare(activity, adParam, nativeView, adContainerView, adNativeBean, nativeViewListener);
        // If there is no helper or it refuses to show, nothing is added to the container and no
        // extra view is created.
        if (mHelper == null || !mHelper.show(activity)) {
            return;
        }
        // Runs only after the helper agreed to show.
        addView(adContainerView, mNativeExpressADView);
        // The native view adds its extra views, using the subclass logo, around the ad in the same
        // container.
        nativeView.createNativeFlowExpressExtraView(adParam, adContainerView, adNativeBean, getLogoRes(), nativeViewListener);
    }

    /**
     * Drawable resource that the native view shows as the logo in the extra views.
     */
    @DrawableRes
    public abstract int getLogoRes();

    /**
     * Extracts the view to display from the provider-specific object passed to onLoad; it is
     * called only with a non-null object.
     */
    public abstract View getExpressAdViewFromObject(Object ad);

    /**
     * When no helper exists yet, for example before load, the price is not stored anywhere.
     */
    @Override
    public void setBiddingPrice(float bidPrice) {
        if (mHelper != null) {
            mHelper.setBiddingPrice(bidPrice);
        }
    }

    @Override
    public void setBiddingResult(AdBiddingResult biddingResult) {
        if (mHelper != null) {
            mHelper.setBiddingResult(biddingResult);
        }
    }

    /**
     * Called on every load to supply the provider-specific helper that does the actual loading and
     * showing.
     */
    public abstract BaseNativeExpressHelper getNativeExpressHelper(Context context);

}
