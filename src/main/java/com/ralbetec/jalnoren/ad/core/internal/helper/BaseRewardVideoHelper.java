/*
 * Abstract base for reward-video helpers, built like the interstitial base. load passes the
 * parameters to BaseHelper.load and keeps them with the caller's listener. The three-argument show
 * attaches a BaseAdEventListener to that listener, then calls the subclass's own show. load has to
 * come first for the attachment to happen.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

/**
 * 激励视频分发Helper
 */
public abstract class BaseRewardVideoHelper extends BaseHelper {
    protected AdParam.RewardVideo mParam;
    protected IAdListener.RewardVideoListener mListener;

    public BaseRewardVideoHelper(Context context) {
        super(context);
    }

    public void load(Context context, AdParam.RewardVideo param, IAdListener.RewardVideoListener mListener) {
        super.load(param);
        mParam = param;
        this.mListener = mListener;
    }

    public abstract boolean show(Activity activity, AdNativeBean adNativeBean);

    /**
     * If either listener is null, the attachment is skipped, but the subclass show still runs and
     * decides the result.
     */
    public boolean show(Activity activity, BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        if (mListener != null && baseAdEventListener != null) {
            mListener.setAdEventListener(baseAdEventListener);
        }
        return this.show(activity,adNativeBean);
    }

    public IAdListener.RewardVideoListener getListener(){
        return mListener;
    }

    public void close(Context context, boolean isAnimationEnable) {

    }

    /**
     * The base answer is false. Subclasses may override it to return true.
     */
    public boolean isRewardAndVideoEndSeparation(){
        return false;
    }
}
