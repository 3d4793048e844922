/*
 * Base for splash ad helpers that keeps the shared display state: the container, the load
 * parameters and listener, and one skip-button countdown. load stores the parameters and listener
 * and re-arms a once-only guard for show and render-fail callbacks. show records the container and
 * hands off to the subclass. pause, resume, close and destroyAd drive the countdown and clear the
 * container.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.skipview.CountDownManager;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.lang.ref.SoftReference;

/**
 * Description:封装共有的开屏广告代码
 */
public abstract class BaseSplashHelper extends BaseHelper {

    /**
     * Reset to false by each load and set by the first runWhenShowOrRenderFailNotInvokedCallback
     * call, so that guarded callback runs at most once per load.
     */
    protected volatile boolean mShowOrRenderFailInvokedCallback = false;

    /**
     * Soft reference, so the garbage collector may clear the container under memory pressure;
     * removeAllViews checks for that before using it.
     */
    protected SoftReference<ViewGroup> mBaseSplashContainerSoftReference;
    protected AdParam.Splash mParam;
    protected IAdListener.SplashListener mListener;

    protected CountDownManager mCountDownManager;

    public BaseSplashHelper(Context context) {
        super(context);
    }

    /**
     * 设置跳过按钮
     *
     * @param param    开屏广告参数
     * @param listener 开屏广告监听
     */
    protected void addSkipView(final ViewGroup container, final AdParam.Splash param, final IAdListener.SplashListener listener) {
        // Destroying the previous countdown first keeps only one skip timer alive when the skip
        // view is added again.
        if (mCountDownManager != null) {
            mCountDownManager.destroy();
        }
        mCountDownManager = new CountDownManager();
        mCountDownManager.addSkipViewForSplash(container, param, this, listener);
    }

    public void close(final Context context, final boolean notCallbackClose) {
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                // With notCallbackClose true, the ad is only cleared and paused: no close callback
                // fires, and the countdown and skip view stay in place.
                removeAllViews();
                pause();
                if (!notCallbackClose) {
                    callbackSplashClose(mParam, mListener);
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
    protected void destroyAd() {
        // Unlike close, this also nulls the manager, so later pause and resume calls skip the
        // countdown.
        if (mCountDownManager != null) {
            mCountDownManager.destroy();
            mCountDownManager = null;
        }
        if (mParam != null) {
            mParam.setSkipView(null);
        }
        removeAllViews();
    }

    public IAdListener.SplashListener getListener() {
        return mListener;
    }

    public void load(Context context, AdParam.Splash param, IAdListener.SplashListener listener) {
        super.load(param);
        // Re-arms the once-only show/render-fail guard for the new request before the new
        // parameters are stored.
        mShowOrRenderFailInvokedCallback = false;
        this.mParam = param;
        this.mListener = listener;
    }

    @Override
    public void pause() {
        super.pause();
        LogUtil.iP(getPlacementId(), () -> "BaseSplashHelper pause");
        if (mCountDownManager != null) {
            mCountDownManager.pause();
        }
    }

    public void removeAllViews() {
        ThreadHelper.postUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Clears the container only if it is still reachable, then drops the reference
                    // so repeated calls do nothing until show stores a new one; any exception is
                    // printed and ignored.
                    if (mBaseSplashContainerSoftReference != null && mBaseSplashContainerSoftReference.get() != null) {
                        mBaseSplashContainerSoftReference.get().removeAllViews();
                        mBaseSplashContainerSoftReference = null;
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
        LogUtil.iP(getPlacementId(), () -> "BaseSplashHelper resume");
        if (mCountDownManager != null) {
            mCountDownManager.resume();
        }
    }

    protected void runWhenShowOrRenderFailNotInvokedCallback(Runnable callback) {
        if (!mShowOrRenderFailInvokedCallback) {
            mShowOrRenderFailInvokedCallback = true;
            if (callback != null) {
                callback.run();
            }
        }
    }

    public boolean show(Activity activity, final ViewGroup container, final BaseAdEventListener clickAnalysisListener, AdNativeBean adNativeBean) {
        // The click-analysis listener is bound only when both it and the stored listener exist.
        if (mListener != null && clickAnalysisListener != null) {
            mListener.setAdEventListener(clickAnalysisListener);
        }
        // Stored before delegating so removeAllViews can later empty this container.
        mBaseSplashContainerSoftReference = new SoftReference<>(container);
        return show(activity, container, adNativeBean);
    }

    /**
     * 显示开屏广告
     *
     * @param activity 当前所在的Activity
     * @param container 广告所在的FrameLayout
     * @param adNativeBeanForShow 广告相关信息
     * @return 是否已经显示了广告
     */
    public abstract boolean show(Activity activity, final ViewGroup container, AdNativeBean adNativeBeanForShow);
}
