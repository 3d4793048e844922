/*
 * Abstract base for interstitial helpers. load passes the parameters to BaseHelper.load, then
 * keeps its own typed copy together with the caller's listener. The three-argument show can attach
 * a BaseAdEventListener to that stored listener, then delegates to the subclass's two-argument
 * show. load must run before the three-argument show, because show reads mListener and mParam. If
 * show is called first, mListener is still null, so the event listener is never attached.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

/**
 * 插屏分发Helper
 */
public abstract class BaseInterstitialHelper extends BaseHelper {
    protected AdParam.Interstitial mParam;
    protected IAdListener.InterstitialListener mListener;

    public BaseInterstitialHelper(Context context) {
        super(context);
    }

    /**
     * The context argument is not read. A new call replaces whatever parameters and listener an
     * earlier load stored.
     */
    public void load(Context context, AdParam.Interstitial param, IAdListener.InterstitialListener mListener) {
        super.load(param);
        mParam = param;
        LogUtil.iP_debug(
                param.getPlacementId(),
                () -> "BaseInterstitialHelper load mListener " + System.identityHashCode(this.mListener)
        );
        this.mListener = mListener;
    }

    public abstract boolean show(Activity activity, AdNativeBean adNativeBean);

    /**
     * The event listener is attached only when both listeners are non-null. The subclass show runs
     * in every case and supplies the return value, so a null event listener does not stop the ad
     * from being shown.
     */
    public boolean show(Activity activity, BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        if (mListener != null && baseAdEventListener != null) {
            LogUtil.iP_debug(
                    mParam.getPlacementId(),
                    () -> "BaseInterstitialHelper show mListener " + System.identityHashCode(this.mListener)
                            + ",baseAdEventListener:" + System.identityHashCode(baseAdEventListener)
            );
            mListener.setAdEventListener(baseAdEventListener);
        }
        return this.show(activity,adNativeBean);
    }

    public IAdListener.InterstitialListener getListener(){
        return mListener;
    }

    /**
     * Empty by default, so calling it on a subclass that does not override it has no effect.
     */
    public void close(Context context, boolean isAnimationEnable) {

    }
}
