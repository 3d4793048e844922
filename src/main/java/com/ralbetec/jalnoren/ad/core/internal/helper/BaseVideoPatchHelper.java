/*
 * Base for video-patch ad helpers, which show an ad over video content with a skip button and
 * countdown. load stores the parameters and listener, show records the container and delegates to
 * the subclass, and addSkipView replaces any earlier countdown with one built from the parameters'
 * timeout and skip settings. pause, resume, close and destroy forward to the countdown and clear
 * the container, and setTimeOutFromAd applies timing rules from the loaded ad.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.skipview.CountDownManager;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.AdTimeRulesUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.lang.ref.SoftReference;

/**
 * Description:封装共有的视频贴片代码
 */
public abstract class BaseVideoPatchHelper extends BaseHelper {

    /**
     * Soft reference, so the container can be garbage-collected; removeAllViews checks that it is
     * still present.
     */
    protected SoftReference<ViewGroup> mBaseVideoPatchContainerSoftReference;
    protected CountDownManager mCountDownManager;
    protected AdParam.VideoPatch mParam;
    protected IAdListener.VideoPatchListener mListener;

    public BaseVideoPatchHelper(Context context) {
        super(context);
    }

    public void addSkipView(
            final AdParam.VideoPatch param, final ViewGroup container, final IAdListener.VideoPatchListener listener) {
        // Uses the parameters' own skip flag and skip show time, with no provider type.
        addSkipView(param, container, listener, param.isSkip(), param.getSkipShowTime(), null);
    }

    public void close(final Context context, final boolean notCallbackClose) {
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                // With notCallbackClose true, only the views are cleared and playback state
                // paused; the close callback, countdown teardown and skip-view reset are all
                // skipped.
                removeAllViews();
                pause();
                if (!notCallbackClose) {
                    callbackVideoPatchClose(mParam, mListener);
                    if (mCountDownManager != null) {
                        mCountDownManager.destroy();
                    }
                    if (mParam != null) {
                        mParam.setSkipView(null);
                    }
                }
            }
        });
    }

    @Override
    public void destroy() {
        // super.destroy runs first; the log line appears only when a countdown existed. The
        // manager is nulled so later pause and resume skip it.
        super.destroy();
        if (mCountDownManager != null) {
            LogUtil.iP(getPlacementId(), () -> "BaseVideoPatchHelper destroy");
            mCountDownManager.destroy();
            mCountDownManager = null;
        }
        removeAllViews();
    }

    public IAdListener.VideoPatchListener getListener() {
        return mListener;
    }

    public void load(Context context, AdParam.VideoPatch param, IAdListener.VideoPatchListener listener) {
        super.load(param);
        this.mParam = param;
        this.mListener = listener;
    }

    @Override
    public void pause() {
        super.pause();
        if (mCountDownManager != null) {
            // Logs only when a countdown exists to pause; resume follows the same rule.
            LogUtil.iP(getPlacementId(), () -> "BaseVideoPatchHelper pause");
            mCountDownManager.pause();
        }
    }

    public void removeAllViews() {
        ThreadHelper.postUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Empties the container only if the soft reference still holds it, then drops
                    // the reference; exceptions are printed and swallowed.
                    if (mBaseVideoPatchContainerSoftReference != null
                            && mBaseVideoPatchContainerSoftReference.get() != null) {
                        mBaseVideoPatchContainerSoftReference.get().removeAllViews();
                        mBaseVideoPatchContainerSoftReference = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void resume() {
        super.resume();
        if (mCountDownManager != null) {
            LogUtil.iP(getPlacementId(), () -> "BaseVideoPatchHelper resume");
            mCountDownManager.resume();
        }
    }

    public void setTimeOutFromAd(AdParam.Base base, AdNativeBean adNativeBean) {
        // Passes the caller's base parameters, the stored video-patch parameters from load and the
        // chosen ad to the shared time-rules utility.
        AdTimeRulesUtil.INSTANCE.getAdShowTime(base, mParam, adNativeBean);
    }

    public boolean show(final Activity activity, final ViewGroup container,
                        final BaseAdEventListener callbackListener, AdNativeBean adNativeBean) {
        // The event listener is bound only when both it and the stored listener are non-null.
        if (mListener != null && callbackListener != null) {
            mListener.setAdEventListener(callbackListener);
        }
        // Recorded before delegating so later removeAllViews can clear this container.
        mBaseVideoPatchContainerSoftReference = new SoftReference<>(container);
        return show(activity, container, adNativeBean);
    }

    /**
     * 展示广告
     *
     * @param activity 活动
     * @param container 容器
     * @param adNativeBeanForShow 广告相关信息
     * @return {@code boolean}
     */
    public abstract boolean show(Activity activity, final ViewGroup container,
                                 AdNativeBean adNativeBeanForShow);

    public void addSkipView(final AdParam.VideoPatch param, final ViewGroup container,
                            final IAdListener.VideoPatchListener listener, AdNativeBean adNativeBean) {
        // Takes the provider type from the ad when one is given, otherwise null.
        addSkipView(param, container, listener, param.isSkip(), param.getSkipShowTime(),
                adNativeBean != null ? adNativeBean.getAdProviderType() : null);
    }

    private void addSkipView(final AdParam.VideoPatch param, final ViewGroup container,
                             final IAdListener.VideoPatchListener listener, boolean isSkip, int isSkipSate,
                             AdProviderType adProviderType) {
        // The timeout is read from the parameters, not from the ad, and goes to the countdown
        // together with the skip flag and skip show time.
        final int timeOut = param.getTimeOut();
        // Any earlier countdown is destroyed first so only one timer runs at a time.
        if (mCountDownManager != null) {
            mCountDownManager.destroy();
        }
        mCountDownManager = new CountDownManager();
        LogUtil.iP(getPlacementId(), () -> "BaseVideoPatchHelper addSkipView timeOut:" + timeOut);
        mCountDownManager.addSkipViewForVideoPatch(container, param, timeOut, this, listener, isSkip, isSkipSate);
    }
}
