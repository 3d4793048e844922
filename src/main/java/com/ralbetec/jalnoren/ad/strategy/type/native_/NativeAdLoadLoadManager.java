/*
 * Keeps one native-ad load manager per placement and display pair in the AdPlacementManager
 * registry and exposes the show entry point for that pair. getInstance reuses the registered
 * manager only when it is of this class; otherwise it builds a new one and registers it for the
 * pair. createFormatMediationManager supplies a NativeMediationManager wired to the load
 * parameters' listener. show works on the inherited mediation manager field, so it returns false
 * until that field has been set.
 */
package com.ralbetec.jalnoren.ad.strategy.type.native_;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.LoadParams;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementManager;

/**
 * 原生广告加载管理类
 */
public class NativeAdLoadLoadManager extends BaseAdLoadManager<AdParam.Native> {

    /**
     * 构造函数
     *
     * @param context     上下文
     * @param placementId 策略
     * @param displayId   展示位置
     */
    private NativeAdLoadLoadManager(Context context, String placementId, String displayId) {
        // Private so that callers go through getInstance, which registers every instance it
        // creates.
        super(context, placementId, displayId);
    }

    /**
     * 获取对应位置的加载管理类, 不存在时创建并登记
     *
     * @param context     上下文
     * @param placementId 策略
     * @param displayId   展示位置
     */
    public static NativeAdLoadLoadManager getInstance(Context context, String placementId, String displayId) {
        BaseAdLoadManager loadManager = AdPlacementManager.getInstance().getAdManager(placementId, displayId);
        // A manager of another class registered for the same pair is not reused. Replacing it with
        // a native manager here is what keeps the cast on the return line from failing.
        if (loadManager == null || (!(loadManager instanceof NativeAdLoadLoadManager))) {
            loadManager = new NativeAdLoadLoadManager(context, placementId, displayId);
            AdPlacementManager.getInstance().addAdManager(placementId, displayId, loadManager);
        }
        return (NativeAdLoadLoadManager) loadManager;
    }

    @Override
    public BaseMediationManager createFormatMediationManager(final LoadParams loadParams) {
        // A new mediation manager is built per call, and load results reach the listener carried
        // by loadParams.
        NativeMediationManager mediationManager = new NativeMediationManager(loadParams.getContext());
        mediationManager.setCallbackListener(loadParams.getListener());
        return mediationManager;
    }

    /**
     * 对外展示原生广告
     *
     * @param activity       activity
     * @param eventListener  监听器
     * @param adContainer    广告容器
     * @param adNativeBean   广告条目对象
     * @return 展示是否成功
     */
    public boolean show(Activity activity, NativeAdEventListener eventListener, ViewGroup adContainer, AdNativeBean adNativeBean) {
        // With no mediation manager yet there is nothing to show, so this logs and returns false
        // instead of throwing.
        if (null == mMediaionManager) {
            LogUtil.eP(mPlacementId,"SDK", () -> "show mMediaionGroupManager is null");
            return false;
        }
        // The container is passed down so the native mediation manager can store it before the
        // platform show reads it.
        boolean isShow = ((NativeMediationManager) mMediaionManager).show(activity, eventListener, adContainer, adNativeBean);
        if (isShow) {
            //广告展示成功后处理
            setMediaionManagerAfterShow(mMediaionManager);
        }
        // setMediaionManagerAfterShow runs only when the show call reported success.
        return isShow;
    }
}
