/*
 * Connects the strategy layer to the BBAdPlatform singleton for reward-video ads, following the
 * same pattern as the native manager but with no view container. loadAd registers a new anonymous
 * RewardVideoListener with loadRewardVideo. That listener sends load success and request failure
 * to the LoadListener passed in. It sends show, close, click, skip, cache, completion, reward and
 * render events to the RewardVideoAdEventListener attached by the protected show. The public show
 * takes only an activity and a listener and goes through the inherited show.
 */
package com.ralbetec.jalnoren.ad.strategy.type.rewardvideo;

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

import java.util.List;

/**
 * 广告匹配管理类(加载到展示的中间的历程)
 */
public class RewardVideoMediationManager extends BaseMediationManager<AdParam.RewardVideo> {

    public RewardVideoMediationManager(Context context) {
        super(AdParam.RewardVideo.class, context);
    }

    @Override
    public void loadAd(Context context, AdParam.Base param, LoadListener loadListener) {
        // The base class gets the param and load listener before a fresh listener is built. That
        // listener captures both for the load callbacks below.
        super.loadAd(context, param, loadListener);
        IAdListener.RewardVideoListener listener = new IAdListener.RewardVideoListener() {
            // While this is null, every playback, reward and render callback is dropped. A
            // listener that is not a RewardVideoAdEventListener makes the setter's cast throw
            // ClassCastException.
            private RewardVideoAdEventListener mAdEventListener;

            @Override
            public void setAdEventListener(BaseAdEventListener eventListener) {
                mAdEventListener = (RewardVideoAdEventListener) eventListener;
            }

            @Override
            public void onRequest(AdProviderType adProviderType) {

            }

            @Override
            public void onLoad(AdProviderType adProviderType, BAdInfo adInfo) {
                if (null != loadListener) {
                    List<AdNativeBean> adNativeBeanListForLoad = adInfo.getAdNativeBeanListForLoad();
                    // The reward format also reports its loaded result as a bean list taken from
                    // adInfo, paired with the original param.
                    loadListener.onLoad(param, adNativeBeanListForLoad);
                }
            }


            // This is empty, as are onRequest and onFail, so those platform events go nowhere.
            public void onFailAll(int errorCode, String message) {
            }

            @Override
            public void onRequestFail(AdProviderType adProviderType, int errorCode, String message) {
                if (null != loadListener) {
                    // Failure codes become strings under noADError. For example, a platform code
                    // of 7 reaches the LoadListener as "7" with the platform's message.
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
            public void onClose(AdProviderType adProviderType, BAdInfo adInfo) {
                // Unlike the native listener, closing here leaves no manager state to reset,
                // because this class keeps none.
                if (mAdEventListener != null) {
                    mAdEventListener.onClose(adInfo);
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
            public void onSkip(AdProviderType adProviderType, BAdInfo adInfo) {
                if (mAdEventListener != null) {
                    // Skip, cache, completion and reward are the reward-only events. Each one is
                    // forwarded unchanged with its adInfo.
                    mAdEventListener.onSkip(adInfo);
                }
            }

            @Override
            public void onVideoCached(AdProviderType adProviderType, BAdInfo adInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onVideoCached(adInfo);
                }
            }

            @Override
            public void onVideoComplete(AdProviderType adProviderType, BAdInfo adInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onVideoComplete(adInfo);
                }
            }

            @Override
            public void onReward(AdProviderType adProviderType, BAdInfo adInfo) {
                if (mAdEventListener != null) {
                    // The reward is only delivered if an event listener was attached before the
                    // platform raised this event.
                    mAdEventListener.onReward(adInfo);
                }
            }

            @Override
            public void onRenderFail(AdProviderType adProviderType, BAdInfo adInfo, int renderCode, String renderFailDesc) {
                if (mAdEventListener != null) {
                    // Render failures are wrapped under the renderError category with the render
                    // code turned into a string.
                    mAdEventListener.onRenderFail(adInfo, ErrorCode.getErrorCode(ErrorCode.renderError, String.valueOf(renderCode), renderFailDesc));
                }
            }
        };

        // The cast requires a reward-video param. Any other subtype throws ClassCastException and
        // no load is started.
        BBAdPlatform.getInstance().loadRewardVideo(context, (AdParam.RewardVideo) param, listener);

    }

    @Override
    protected void close(Context context, AdParam.RewardVideo param) {
        // This only asks the platform to close. It does not touch the event listener kept by the
        // anonymous listener.
        BBAdPlatform.getInstance().closeRewardVideo(context, param);
    }

    @Override
    public void destroy(Context context, AdParam.RewardVideo param) {
        BBAdPlatform.getInstance().destroyRewardVideo(context, param);
    }

    @Override
    protected boolean isLoaded(AdParam.RewardVideo param) {
        // The loaded check uses the application context held by the base class.
        return BBAdPlatform.getInstance().isRewardVideoLoaded(mApplicationContext, param);
    }

    @Override
    protected boolean show(Activity activity, AdParam.RewardVideo param, BaseAdEventListener eventListener, AdNativeBean adNativeBean) {
        // The listener the platform keeps for this param receives the caller's event listener.
        // With either side null, none is attached here.
        IAdListener.BaseListener listener = BBAdPlatform.getInstance().getRewardVideoListener(param);
        if (listener != null && eventListener != null) {
            listener.setAdEventListener(eventListener);
        }
        // No container is involved, so unlike the native show there is no precondition check
        // before the platform call.
        return BBAdPlatform.getInstance().showRewardVideo(activity, param, eventListener, adNativeBean);
    }

    /**
     * 展示广告
     *
     * @param activity   activity
     * @param listener   事件监听
     */
    public boolean show(Activity activity, RewardVideoAdEventListener listener) {
        // No bean is passed, so the inherited show decides which bean, if any, reaches the
        // protected show.
        return super.show(activity, listener);
    }
}
