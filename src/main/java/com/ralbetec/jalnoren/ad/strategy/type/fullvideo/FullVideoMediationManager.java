/*
 * Drives full-screen video ads through the BBAdPlatform singleton for the shared mediation base
 * class. loadAd runs the base load step, then registers a per-load platform listener. That
 * listener reports success or request failure to the LoadListener and relays display events,
 * including video-cached and skip, to the attached FullVideoAdEventListener. show looks up the
 * platform-held listener for the same parameters and attaches the caller's event listener to it
 * before asking the platform to play the ad. destroy and isLoaded delegate to the platform, keyed
 * by the same AdParam.FullVideo object.
 */
package com.ralbetec.jalnoren.ad.strategy.type.fullvideo;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;

/**
 * 全屏视频广告加载调节器
 */
public class FullVideoMediationManager extends BaseMediationManager<AdParam.FullVideo> {


    public FullVideoMediationManager(Context context) {
        super(AdParam.FullVideo.class, context);
    }

    @Override
    public void loadAd(Context context, AdParam.Base baseParams, final LoadListener loadListener) {
        super.loadAd(context, baseParams, loadListener);
        // Built fresh on every load; it captures loadListener and baseParams, so callbacks always
        // refer to the parameters of the load that created it.
        IAdListener.FullVideoListener fullVideoListener = new IAdListener.FullVideoListener() {
            // Null until setAdEventListener attaches one, and every display callback below checks
            // it, so events before that point are dropped.
            private FullVideoAdEventListener mAdEventListener;

            @Override
            public void setAdEventListener(BaseAdEventListener adEventListener) {
                // Anything passed in must implement FullVideoAdEventListener, or this cast throws
                // ClassCastException.
                this.mAdEventListener = (FullVideoAdEventListener) adEventListener;
            }

            @Override
            public void onRequest(AdProviderType adProviderType) {

            }

            @Override
            public void onLoad(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (loadListener != null) {
                    // Load success carries the original parameters and a null bean list; the
                    // BAdInfo is not passed to the load listener.
                    loadListener.onLoad(baseParams, null);
                }
            }

            @Override
            public void onFail(AdProviderType adProviderType, int code, String msg) {

            }

            @Override
            public void onRequestFail(AdProviderType adProviderType, int code, String msg) {
                if (loadListener != null) {
                    // Only request failures reach the load listener, wrapped as noADError with the
                    // code as a string, e.g. code 5 with "no fill" becomes getErrorCode(noADError,
                    // "5", "no fill").
                    loadListener.onFail(ErrorCode.getErrorCode(ErrorCode.noADError, String.valueOf(code), msg));
                }
            }

            @Override
            public void onFailAll(int code, String msg) {

            }

            @Override
            public void onShow(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onShow(bAdInfo);
                }
            }

            @Override
            public void onClickAnalysis(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onClickAnalysis(bAdInfo);
                }
            }

            @Override
            public void onClick(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onClick(bAdInfo);
                }
            }

            @Override
            public void onClose(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onClose(bAdInfo);
                }
            }

            @Override
            public void onRenderFail(AdProviderType adProviderType, BAdInfo bAdInfo, int code, String msg) {
                if (mAdEventListener != null) {
                    // Render failures are routed to the event listener under renderError, not to
                    // the load listener.
                    mAdEventListener.onRenderFail(bAdInfo, ErrorCode.getErrorCode(ErrorCode.renderError, String.valueOf(code), msg));
                }
            }

            @Override
            public void onRecordOperatingProcessTime(int step, String tag, String jsonStr) {
                if (mAdEventListener != null) {
                    mAdEventListener.recordOperatingProcessTime(step, tag, jsonStr);
                }
            }

            @Override
            public void onVideoCached(AdProviderType adProviderType, BAdInfo bAdInfo) {
                // Cache completion is treated as a display event: it goes to the event listener,
                // not the load listener, so it is lost if no event listener is attached yet.
                if (mAdEventListener != null) {
                    mAdEventListener.onVideoCached(bAdInfo);
                }
            }

            @Override
            public void onSkip(AdProviderType adProviderType, BAdInfo bAdInfo) {
                // Skips are forwarded the same way; as in every callback here, the AdProviderType
                // argument is dropped.
                if (mAdEventListener != null) {
                    mAdEventListener.onSkip(bAdInfo);
                }
            }
        };
        // baseParams must be AdParam.FullVideo or this cast throws ClassCastException.
        BBAdPlatform.getInstance().loadFullVideo(context, (AdParam.FullVideo) baseParams, fullVideoListener);
    }

    @Override
    protected void close(Context context, AdParam.FullVideo fullVideo) {
    }

    @Override
    public void destroy(Context context, AdParam.FullVideo fullVideo) {
        BBAdPlatform.getInstance().destroyFullVideo(context, fullVideo);
    }

    @Override
    protected boolean isLoaded(AdParam.FullVideo fullVideo) {
        // The base class's stored application context is used, since this check is given no
        // context.
        return BBAdPlatform.getInstance().isFullVideoLoaded(mApplicationContext, fullVideo);
    }

    @Override
    protected boolean show(Activity activity, AdParam.FullVideo fullVideo, BaseAdEventListener baseAdEventListener, AdNativeBean nativeBean) {
        // The caller's event listener is swapped into the listener the platform holds for these
        // parameters so that playback callbacks reach it; if either is null, the show still
        // proceeds without the swap.
        IAdListener.BaseListener baseListener = BBAdPlatform.getInstance().getFullVideoListener(fullVideo);
        if (baseListener != null && baseAdEventListener != null) {
            baseListener.setAdEventListener(baseAdEventListener);
        }
        return BBAdPlatform.getInstance().showFullVideo(activity, fullVideo, baseAdEventListener);
    }
    /**
     * Typed wrapper that accepts only a FullVideoAdEventListener, matching the cast in the
     * load-time listener, and defers to the base class's show.
     */
    public boolean show(Activity activity, FullVideoAdEventListener adEventListener) {
        return super.show(activity, adEventListener);
    }
}
