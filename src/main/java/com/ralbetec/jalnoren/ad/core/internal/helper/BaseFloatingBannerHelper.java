/*
 * Base for floating banner helpers. load stores the floating-banner parameters and listener. show
 * attaches the event listener to that listener and then defers to the subclass show. destroyAd
 * drops the listener, isLoaded always returns false, and close does nothing here.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

public abstract class BaseFloatingBannerHelper extends BaseHelper {
    protected IAdListener.FloatingBannerListener mListener;
    protected AdParam.FloatingBanner mParam;

    public BaseFloatingBannerHelper(Context context) {
        super(context);
    }

    public void close(Context context, boolean except) {

    }

    @Override
    protected void destroyAd() {
        // Only the listener is dropped, and mParam stays set.
        mListener = null;
    }

    public IAdListener.FloatingBannerListener getListener() {
        return mListener;
    }

    @Override
    public boolean isLoaded() {
        return false;
    }

    public void load(Context context, AdParam.FloatingBanner param, IAdListener.FloatingBannerListener listener) {
        super.load(param);
        this.mParam = param;
        this.mListener = listener;
    }

    /**
     * The listener is set only after load, so this branch runs only once mParam is also available
     * for the placement-id log.
     */
    public boolean show(Activity activity, BaseAdEventListener baseAdEventListener, AdNativeBean nativeBean) {
        if (mListener != null && baseAdEventListener != null) {
            // Logs identity hashes so you can tell which listener and event-listener instances
            // were paired.
            LogUtil.iP_debug(mParam.getPlacementId(), () -> "BaseInterstitialHelper show mListener "+ System.identityHashCode(mListener)+",baseAdEventListener:"+System.identityHashCode(baseAdEventListener));
            mListener.setAdEventListener(baseAdEventListener);
        }
        return this.show(activity, nativeBean);
    }

    public abstract boolean show(Activity activity, AdNativeBean nativeBean);
}
