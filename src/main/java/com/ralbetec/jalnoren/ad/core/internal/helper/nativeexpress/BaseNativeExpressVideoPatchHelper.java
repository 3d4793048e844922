/*
 * Shows a template (native express) ad as a video patch ad by driving a BaseNativeExpressHelper
 * and turning its callbacks into video patch callbacks. load needs only the ad unit id. It builds
 * the helper through the subclass factory, turns the patch parameters into template parameters,
 * and starts the load. onLoad keeps the ad view, sets the timeout from the first returned bean
 * and, without a load/show split, asks the helper to show at once. show() centres the view in the
 * caller's container and then adds the skip view. Closing clears the views before the guarded
 * close callback, and destroyAd releases the view, the helper and the listener.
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
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeExpressHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseVideoPatchHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;

import java.util.List;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * Description：模板广告视频贴片帮助类，继承此类，实现模板广告贴片功能
 */
public abstract class BaseNativeExpressVideoPatchHelper extends BaseVideoPatchHelper {

    /**
     * Template parameters built from the patch parameters in load and passed to the helper's load.
     */
    private AdParam.NativeExpress mNativeExpressParam;
    /**
     * 模板广告视图
     */
    private View mNativeExpressADView;
    /**
     * 模板广告基础帮助类
     */
    protected BaseNativeExpressHelper mHelper;

    /**
     * Only forwards the context to BaseVideoPatchHelper.
     */
    public BaseNativeExpressVideoPatchHelper(Context context) {
        super(context);
    }

    @Override
    public boolean isLoaded() {
        // All three must hold: the helper exists, reports loaded, and onLoad has produced a view.
        return mHelper != null && mHelper.isLoaded() && mNativeExpressADView != null;
    }

    @Override
    public void load(final Context context, final AdParam.VideoPatch videoPatch, final IAdListener.VideoPatchListener listener) {
        super.load(context, videoPatch, listener);

        final String adUnit = videoPatch.getAdUnitId();
        final ViewGroup container = videoPatch.getContainer();
        // Only the unit id is checked, because the container is supplied later to show().
        if (TextUtils.isEmpty(adUnit)) {
            callbackRequestFail(videoPatch, listener, CoreErrorCode.adIdIsNull);
            return;
        }

        // The helper is set up with placement, unit, refresh and tracking data before its load
        // call.
        mHelper = getNativeExpressHelper(context);
        mHelper.setPlacementId(getPlacementId());
        mHelper.setAdUnit(getAdUnit());
        mHelper.setRefresh(isRefresh());
        mHelper.setTrackingInfo(getTrackingInfo());
        mNativeExpressParam = AdBusinessUtils.convertBaseToNativeExpress(videoPatch);
        mHelper.load(context, mNativeExpressParam, new IAdListener.NativeExpressListener() {
            @Override
            public void onClick(AdProviderType providerType, Object adObject, AdNativeBean adBean) {
                callbackVideoPatchClick(videoPatch, listener, adBean);
            }

            @Override
            public void onClose(AdProviderType providerType, Object adObject, AdNativeBean adBean) {
                // Views are removed first. The close callback, guarded by
                // runWhenCloseNotInvokedCallback, uses the stored mParam and mListener rather than
                // the load arguments.
                removeAllViews();
                runWhenCloseNotInvokedCallback(() -> callbackVideoPatchClose(mParam, mListener, false, adBean));
            }

            // Single-provider failures are dropped. Only onRequestFail and onFailAll reach the
            // listener.
            @Override
            public void onFail(AdProviderType providerType, int providerCode, String message) {

            }

            @Override
            public void onFailAll(int code, String message) {
                if (listener != null) {
                    listener.onFailAll(code, message);
                }
            }

            @Override
            public void onLoad(AdProviderType providerType, Object adObject, List<AdNativeBean> adBeanList) {
                // A null ad object means no fill and ends the load with nativeNotFill.
                if (adObject == null) {
                    callbackRequestFail(videoPatch, listener, CoreErrorCode.nativeNotFill);
                    return;
                }
                mNativeExpressADView = getExpressAdViewFromObject(adObject);
                // The timeout is taken from the first bean in the list, with a null ad object.
                setTimeOutFromAd(null, adBeanList.get(0));
                if (loadShowSplit()) {
                    //加载展示分离，回调加载，等待展示时再调用show
                    callbackVideoPatchLoad(videoPatch, listener);
                } else {
                    if (mHelper != null) {
                        // With no load/show split, the helper shows at once and the load is
                        // reported from onRenderSuccess.
                        mHelper.show(context);
                    }
                }
            }

            @Override
            public void onRenderFail(AdProviderType providerType, BAdInfo bAdInfo, int providerCode, String message) {
                callbackRenderFail(videoPatch, listener, providerCode, message);
            }

            @Override
            public void onRenderSuccess(AdProviderType providerType, Object adObject) {
                // In split mode the load was already reported in onLoad.
                if (!loadShowSplit()) {
                    //正常回调加载成功
                    callbackVideoPatchLoad(videoPatch, listener);
                }
            }

            @Override
            public void onRequest(AdProviderType providerType) {
                callbackRequest(videoPatch, listener);
            }

            @Override
            public void onRequestFail(AdProviderType providerType, int providerCode, String message) {
                callbackRequestFail(videoPatch, listener, providerCode, message);
            }

            @Override
            public void onShow(AdProviderType providerType, Object adObject, AdNativeBean adBean) {
                callbackVideoPatchShow(videoPatch, listener, adBean);
            }

            @Override
            public void setAdEventListener(BaseAdEventListener adEventListener) {
                BaseListenerHelper.bindAdEventListener(this, adEventListener);
            }
        });

    }

    @Override
    protected void destroyAd() {
        // Releases the view and the helper and drops mListener, so later callbacks that read
        // mListener have no target. super.destroyAd is not called here.
        mNativeExpressADView = null;
        if (mHelper != null) {
            mHelper.destroy();
            mHelper = null;
        }
        mListener = null;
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

    /**
     * 添加贴片view
     *
     * @param patchAdView 贴片广告视图
     */
    protected void addVideoPatchView(final ViewGroup container, final View patchAdView) {
        // mHelper is used without a null check, so load must have created it. Clearing its flag
        // makes isLoaded() false once placed.
        mHelper.setLoaded(false);

        // Android's addView throws if the child already has a parent, so the view is first
        // detached from any earlier container.
        if (patchAdView != null && patchAdView.getParent() != null && patchAdView.getParent() instanceof ViewGroup) {
            try {
                ((ViewGroup) patchAdView.getParent()).removeView(patchAdView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // Any failure while clearing old children is printed and ignored, so the ad view is
            // still added.
            container.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Layout params match the container type so the view wraps its content and is centred.
        // Other ViewGroups use their defaults, with no centring.
        if (container instanceof RelativeLayout) {
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            container.addView(patchAdView, params);
        } else if (container instanceof FrameLayout) {
            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            container.addView(patchAdView, params);
        } else if (container instanceof LinearLayout) {
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            container.addView(patchAdView, params);
        } else {
            container.addView(patchAdView);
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
        addVideoPatchView(container, mNativeExpressADView);
        // The skip view is added after the ad view, so ViewGroup drawing order puts it on top.
        addSkipView(mParam, container, mListener);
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
     * 获取广告时长
     *
     * @param adObject SDK的广告对象
     * @return 广告时长
     */
    public abstract int getVideoTime(Object adObject);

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
