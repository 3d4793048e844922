/*
 * Connects the strategy layer to the BBAdPlatform singleton for native ads. loadAd registers a new
 * anonymous NativeListener with loadNative. That listener sends load success and request failure
 * to the LoadListener passed in, and sends show, click, close and render events to whatever
 * NativeAdEventListener was attached through setAdEventListener. The public show stores the
 * caller's container in mContainer and then calls the inherited show. The protected show checks
 * that field and hands it to showNative. The close callback, both close methods and destroy clear
 * the field, so each display needs a fresh container from the public show.
 */
package com.ralbetec.jalnoren.ad.strategy.type.native_;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;

import java.util.List;

/**
 * 广告匹配管理类(加载到展示的中间的历程)
 */
public class NativeMediationManager extends BaseMediationManager<AdParam.Native> {
    //方便设置平台的容器使用
    private ViewGroup mContainer;

    public NativeMediationManager(Context context) {
        super(AdParam.Native.class, context);
    }


    /**
     * The base class receives the param and load listener first. A fresh listener is then built
     * for every load, capturing param and loadListener for its load callbacks.
     */
    @Override
    public void loadAd(Context context, AdParam.Base param, LoadListener loadListener) {
        super.loadAd(context, param, loadListener);
        IAdListener.NativeListener listener = new IAdListener.NativeListener() {
            // This stays null until setAdEventListener is called, which the protected show does.
            // Until then every show, click, close and render event is dropped. A listener of
            // another interface type makes the cast throw ClassCastException.
            private NativeAdEventListener mAdEventListener;

            @Override
            public void setAdEventListener(BaseAdEventListener eventListener) {
                mAdEventListener = (NativeAdEventListener) eventListener;
            }

            // This is the format code the listener reports to the platform, fixed at 5 here.
            @Override
            public int getAdFormat() {
                return 5;
            }

            @Override
            public void onRequest(AdProviderType adProviderType) {

            }

            @Override
            public void onLoad(AdProviderType adProviderType, BAdInfo adInfo) {
                if (null != loadListener) {
                    // A successful load reports the beans carried in adInfo together with the same
                    // param the load was started with.
                    List<AdNativeBean> adNativeBeanListForLoad = adInfo.getAdNativeBeanListForLoad();
                    loadListener.onLoad(param, adNativeBeanListForLoad);
                }
            }


            // This is empty, as are onRequest and onFail, so these platform events reach neither
            // listener.
            public void onFailAll(int errorCode, String message) {
            }

            @Override
            public void onRequestFail(AdProviderType adProviderType, int errorCode, String message) {
                if (null != loadListener) {
                    // The platform's numeric code is turned into a string under the noADError
                    // category. For example, a code of 3 is passed on as "3" along with the
                    // message.
                    loadListener.onFail(ErrorCode.getErrorCode(ErrorCode.noADError, String.valueOf(errorCode), message));
                }
            }

            @Override
            public void onFail(AdProviderType adProviderType, int playSeq, String message) {

            }

            @Override
            public void onShow(AdProviderType adProviderType, BAdInfo adInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onShow(adInfo);
                }
            }

            @Override
            public void onClick(AdProviderType adProviderType, BAdInfo adInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onClick(adInfo);
                }
            }

            @Override
            public void onClickAnalysis(AdProviderType adProviderType, BAdInfo adInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onClickAnalysis(adInfo);
                }
            }

            @Override
            public void onRecordOperatingProcessTime(int operationType, String tag, String providerCode) {
                if (mAdEventListener != null) {
                    mAdEventListener.recordOperatingProcessTime(operationType, tag, providerCode);
                }
            }

            @Override
            public void onClose(AdProviderType adProviderType, BAdInfo adInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onClose(adInfo);
                }
                // After a close, a non-WEMEDIA show fails its container check until the public
                // show supplies a container again.
                mContainer = null;
            }

            @Override
            public void onRenderFail(AdProviderType adProviderType, BAdInfo adInfo, int renderCode, String renderFailDesc) {
                if (mAdEventListener != null) {
                    // Render failures keep the platform code and description but are wrapped under
                    // the renderError category.
                    mAdEventListener.onRenderFail(adInfo, ErrorCode.getErrorCode(ErrorCode.renderError, String.valueOf(renderCode), renderFailDesc));
                }
            }
        };

        // The cast assumes param is a native param. Any other subtype throws ClassCastException
        // before the load starts.
        BBAdPlatform.getInstance().loadNative(context, (AdParam.Native)  param, listener);
    }

    @Override
    public void destroy(Context context, AdParam.Native param) {
        BBAdPlatform.getInstance().destroyNative(context, param);
        // The container is cleared so a destroyed ad cannot later be shown into an old view.
        mContainer = null;
    }

    @Override
    protected boolean isLoaded(AdParam.Native param) {
        // Availability is asked with the application context, so no activity is needed to check
        // it.
        return BBAdPlatform.getInstance().isNativeLoaded(mApplicationContext, param);
    }

    @Override
    protected boolean show(Activity activity, AdParam.Native param, BaseAdEventListener eventListener, AdNativeBean adNativeBean) {
        // A container is required for every provider except WEMEDIA. A null bean skips the check,
        // so showNative can receive a null container.
        if (mContainer == null && adNativeBean != null && !AdProviderType.WEMEDIA.equals(adNativeBean.getAdProviderType())) {
            LogUtil.eP(mPlacementId,"SDK", () -> "show mLastContainer is null");
            return false;
        }
        IAdListener.BaseListener listener = BBAdPlatform.getInstance().getNativeListener(param);
        // The caller's event listener is attached to the listener the platform holds for this
        // param, so later callbacks reach it. If either one is null, no listener is attached here.
        if (listener != null && eventListener != null) {
            listener.setAdEventListener(eventListener);
        }
        return BBAdPlatform.getInstance().showNative(activity, param, mContainer, eventListener, adNativeBean);
    }

    @Override
    protected void close(Context context, AdParam.Native param) {
        BBAdPlatform.getInstance().closeNative(context, param);
        mContainer = null;
    }
    @Override
    protected void close(Context context, AdParam.Native param, AdNativeBean adNativeBean) {
        // This overload closes only the given bean, yet it still clears the shared container.
        BBAdPlatform.getInstance().closeNative(context, param, adNativeBean);
        mContainer = null;
    }
    /**
     * 展示广告
     *
     * @param activity     activity
     * @param listener     事件监听
     * @param adContainer  广告容器
     * @param adNativeBean 广告条目对象
     */
    public boolean show(Activity activity, NativeAdEventListener listener, ViewGroup adContainer, AdNativeBean adNativeBean) {
        // 重新设置平台容器
        mContainer = adContainer;
        // The field is written before delegating so the protected show sees this call's container.
        return super.show(activity, listener, adNativeBean);
    }
}
