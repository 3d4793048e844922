/*
 * Base of each network's full-screen video helper: load keeps the param and the host's listener,
 * and the network's show displays the loaded ad, optionally after attaching an event listener to
 * that host listener.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

public abstract class BaseFullVideoHelper extends BaseHelper {
    protected AdParam.FullVideo mParam;
    protected IAdListener.FullVideoListener mListener;

    public BaseFullVideoHelper(Context context) {
        super(context);
    }

    public void load(Context context, AdParam.FullVideo param, IAdListener.FullVideoListener listener) {
        super.load(param);
        mParam = param;
        mListener = listener;
    }

    public abstract boolean show(Activity activity);

    /**
     * The event listener is attached only when load has already set a listener; otherwise it is
     * dropped and the ad is shown without it.
     */
    public boolean show(Activity activity, BaseAdEventListener baseAdEventListener) {
        if (mListener != null && baseAdEventListener != null) {
            mListener.setAdEventListener(baseAdEventListener);
        }
        return show(activity);
    }

    public IAdListener.FullVideoListener getListener() {
        return mListener;
    }

    public void close(Context context) {
    }
}
