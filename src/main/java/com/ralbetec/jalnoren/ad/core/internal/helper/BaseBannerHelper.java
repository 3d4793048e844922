/*
 * Base for banner ad helpers that tracks one load/show cycle. load stores the parameters and
 * listener and resets a one-shot failure flag; show keeps the container in a soft reference and
 * hands off to the subclass show. postShowTimeout schedules a UI-thread task that clears the
 * container and reports a render failure, unless callbackBannerShowProcess cancels it first. The
 * flag lets only the first timeout or failure report run for each load. close and destroyAd clear
 * the container's views, and close also reports the close unless told not to.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.lang.ref.SoftReference;

public abstract class BaseBannerHelper extends BaseHelper{
    protected SoftReference<ViewGroup> mBaseBannerContainerSoftReference;
    public IAdListener.BannerListener mListener;
    public AdParam.Banner mParam;
    private Runnable mShowTimeoutRunnable;
    /**
     * Volatile because the flag is read and set from UI-thread tasks and from whichever thread
     * calls load.
     */
    public volatile boolean mShowOrRenderFailInvokedCallback = false;

    public BaseBannerHelper(Context context) {
        super(context);
    }

    protected void callbackBannerShowProcess(@NonNull AdParam.Base param, @NonNull IAdListener.BannerListener listener) {
        callbackBannerShowProcess(param, listener, null);
    }


    /**
     * Work runs on the UI thread because it touches views. When except is true the close callback
     * is skipped.
     */
    public void close(final Context context, final boolean except){
        ThreadHelper.postUiThread(new Runnable() {
            public void run() {
                removeAllViews();
                pause();
                if (!except) {
                    runWhenCloseNotInvokedCallback(() -> {
                        // Skips the callback when load was never called, since mParam is still
                        // null then.
                        if (mParam != null) {
                            callbackBannerClose(mParam, mListener);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void destroyAd() {
        removeShowTimeoutRunnable();
        removeAllViews();
    }

    public IAdListener.BannerListener getListener() {
        return mListener;
    }

    public void load(Context context, AdParam.Banner param, IAdListener.BannerListener listener) {
        super.load(param);
        // Clears the flag left by an earlier cycle so this load can report its own show or render
        // failure.
        mShowOrRenderFailInvokedCallback = false;
        this.mParam = param;
        this.mListener = listener;
    }

    protected void postShowTimeout(){
        postShowTimeout(null);
    }

    public void removeAllViews() {
        ThreadHelper.postUiThread(new Runnable() {
            public void run() {
                try {
                    // The reference is null before any show or after a clear, and get() returns
                    // null once the container has been collected, so both cases return early.
                    if (mBaseBannerContainerSoftReference == null || mBaseBannerContainerSoftReference.get() == null) {
                        return;
                    }
                    mBaseBannerContainerSoftReference.get().removeAllViews();
                    // Dropping the reference makes later calls return early instead of clearing
                    // the same container again.
                    mBaseBannerContainerSoftReference = null;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        });
    }

    public void removeShowTimeoutRunnable() {
        if (this.mShowTimeoutRunnable != null) {
            ThreadHelper.removeUiThread(this.mShowTimeoutRunnable);
        }
    }

    /**
     * Runs the runnable only on the first call after load. The flag is set even when the runnable
     * is null, so that call still blocks later reports.
     */
    public void runWhenShowOrRenderFailNotInvokedCallback(Runnable runnable) {
        if (!mShowOrRenderFailInvokedCallback) {
            mShowOrRenderFailInvokedCallback = true;
            if (runnable != null) {
                runnable.run();
                return;
            }
            return;
        }
    }

    public boolean show(final Activity activity, final ViewGroup viewGroup, final BaseAdEventListener baseAdEventListener, final AdNativeBean adNativeBean) {
        if (mListener != null && baseAdEventListener != null) {
            mListener.setAdEventListener(baseAdEventListener);
        }
        // A soft reference lets this helper reach the container without holding it strongly.
        mBaseBannerContainerSoftReference = new SoftReference<>(viewGroup);
        return show(activity, viewGroup, adNativeBean);
    }

    public abstract boolean show(Activity activity, ViewGroup viewGroup, AdNativeBean nativeBean);

    public void callbackBannerShowProcess(@NonNull AdParam.Base param, @NonNull IAdListener.BannerListener listener, AdNativeBean nativeBean) {
        // Cancels the pending timeout so a successful show is never followed by a timeout render
        // failure.
        removeShowTimeoutRunnable();
        callbackBannerShow(param, listener, nativeBean);
    }

    protected void postShowTimeout(final AdNativeBean nativeBean){
        // A global config switch turns the show timeout off, and then no runnable is created.
        if (!BBAdPlatform.getInstance().getAdConfig().isDisableShowNativeTimeout()) {
            mShowTimeoutRunnable = new Runnable() {
                public void run() {
                    runWhenShowOrRenderFailNotInvokedCallback(() -> {
                        LogUtil.iP(getPlacementId(), () -> "BaseBannerHelper ShowTimeout");
                        removeAllViews();
                        // The render-failure call with a native bean also passes an empty string.
                        if(null==nativeBean){
                            callbackRenderFail(mParam, mListener,getShowError(mBaseBannerContainerSoftReference));
                        }else {
                            callbackRenderFail(mParam, mListener,getShowError(mBaseBannerContainerSoftReference),"",nativeBean);
                        }
                    });
                }
            };
            // No timer is posted when the ad is shown right after loading. The delay is the larger
            // of the show timeout and the load timeout: with 3000 and 5000 it waits 5000, and with
            // 8000 and 5000 it waits 8000.
            if (!mParam.isShowAfterLoaded()) {
                long delay = mParam.getShowTimeout();
                if (delay <= mParam.getTimeOut()) {
                    delay = mParam.getTimeOut();
                }
                ThreadHelper.postUiThread(mShowTimeoutRunnable, delay);
            }
        }
    }
}
