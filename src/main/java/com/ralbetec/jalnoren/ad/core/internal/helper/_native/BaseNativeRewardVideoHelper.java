/*
 * Presents a reward-video ad by rendering a native ad full screen inside the current activity.
 * Loading builds a native helper and a native param whose element filter demands an image or
 * video, and maps the helper's load callbacks to reward-video callbacks; after C2S bidding, the
 * helper built for bidding is reused instead. Showing inflates a wrapper layout, lets the native
 * helper render into its inner container, and attaches the wrapper over the activity content. It
 * then adds a countdown skip view, which grants the reward, and a show-timeout task. Two volatile
 * flags, together with the inherited close flag, keep show, render-fail and close callbacks to one
 * each per show. destroyAd tears down the countdown, helper, timeout and view before settling the
 * final close callback.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper._native;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BaseListenerHelper;
import com.ralbetec.jalnoren.ad.core.BaseNativeViewListenerHelper;
import com.ralbetec.jalnoren.ad.core.CommonAdListenerHelper;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.IC2sGetPriceParam;
import com.ralbetec.jalnoren.ad.core.INativeElementLimit;
import com.ralbetec.jalnoren.ad.core.IRewardSkip;
import com.ralbetec.jalnoren.ad.core.R;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;
import com.ralbetec.jalnoren.ad.core.internal.skipview.CountDownManager;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.AdTimeRulesUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * 使用原生广告实现的激励视频封装
 */
public abstract class BaseNativeRewardVideoHelper extends BaseRewardVideoHelper {
    /**
     * Native helper that loads and renders the ad. buildHelper replaces it, and destroyAd sets it
     * to null, so every use checks it first.
     */
    protected BaseNativeHelper mHelper;
    /**
     * Native form of the reward-video param, produced by buildHelper. The helper receives this
     * object for both load and show.
     */
    private AdParam.Native mNativeParam;
    //广告控件容器
    private ViewGroup mRewardVideoView;
    //倒计时管理器
    private CountDownManager mCountDownManager;
    //超时时间
    private int mTimeOut;
    //是否是C2S竞价
    private boolean mC2SBidding = false;
    //是否调用过渲染失败/显示失败回调
    private volatile boolean mShowOrRenderFailInvokedCallback = false;
    //是否调用过显示回调
    private volatile boolean mShowInvokedCallback = false;
    /**
     * 显示超时任务
     */
    private Runnable mShowTimeoutRunnable;

    /**
     * Only passes the context up; no helper exists until load or getBiddingPrice calls
     * buildHelper.
     */
    public BaseNativeRewardVideoHelper(Context context) {
        super(context);
    }

    /**
     * buildHelper calls this on every rebuild, so a subclass should return a new helper each time;
     * buildHelper then sets its parent, placement and ad unit.
     */
    public abstract BaseNativeHelper getNativeHelper(Context context);

    /**
     * Destroys any previous helper first, so at most one native helper is held at a time.
     */
    private void buildHelper(Context context, AdParam.Base param) {
        if (mHelper != null) {
            mHelper.destroy();
        }
        mHelper = getNativeHelper(context);
        mHelper.setParentHelper(this);
        mHelper.setPlacementId(getPlacementId());
        mHelper.setAdUnit(getAdUnit());
        mNativeParam = AdBusinessUtils.convertBaseToNative(param);
        // The caller's own element limit is captured so the replacement filter can chain to it
        // rather than drop it.
        final INativeElementLimit iNativeElementLimit = mNativeParam.getNativeElementLimit();
        mNativeParam.setNativeElementLimit(new INativeElementLimit() {
            @Override
            public boolean isAvailable(List<Integer> elements) {
                // An ad passes only if the caller's limit, when present, accepts it and its
                // elements include IMAGE or VIDEO. For example, a null list fails, and a list with
                // neither image nor video fails even when the caller's limit accepts it.
                if (iNativeElementLimit != null && !iNativeElementLimit.isAvailable(elements)) {
                    return false;
                }
                if (elements == null) {
                    return false;
                }
                //只要有一个支持图片或视频等其中一个即可。
                return (elements.contains(AdParam.NativeElementLimit.IMAGE) || elements.contains(AdParam.NativeElementLimit.VIDEO));
            }

            @Override
            public Pair<Boolean, String> isAvailableCustom(AdNativeContentBean adNativeContentBean) {
                return null;
            }
        });
    }

    /**
     * 加载
     */
    @Override
    public void load(Context context, AdParam.RewardVideo param, IAdListener.RewardVideoListener listener) {
        // The base load runs first; both display flags are then reset so the new load starts with
        // neither a show nor a render failure reported.
        super.load(context, param, listener);
        mShowOrRenderFailInvokedCallback = false;
        mShowInvokedCallback = false;
        // An empty ad unit id ends the load with a request failure before any helper is built or
        // used.
        if (TextUtils.isEmpty(param.getAdUnitId())) {
            callbackRequestFail(param, listener, CoreErrorCode.adIdIsNull);
            return;
        }
        // After getBiddingPrice the flag stays true in this class, so the helper that already
        // holds the bidding state is loaded rather than replaced.
        if (!mC2SBidding) {
            buildHelper(context, param);
        }
        mHelper.load(context, mNativeParam, new IAdListener.NativeListener() {
            @Override
            public int getAdFormat() {
                return 4;
            }

            @Override
            public void onRecordOperatingProcessTime(int event, String message, String webLogUrl) {
                CommonAdListenerHelper.recordOperatingProcessTime(this, event, message, webLogUrl);
            }

            @Override
            public void setAdEventListener(BaseAdEventListener adEventListener) {
                BaseListenerHelper.bindAdEventListener(this, adEventListener);
            }

            @Override
            public void onRequest(AdProviderType providerType) {
                // Helper request events are reported as reward-video request events using the same
                // param and listener.
                callbackRequest(param, listener);
            }

            @Override
            public void onRequestFail(AdProviderType providerType, int errorCode, String errorMsg) {
                callbackRequestFail(param, listener, errorCode, errorMsg);
            }

            @Override
            public void onFailAll(int errorCode, String errorMsg) {
                // Total failure is passed straight to the listener, without going through the
                // request-fail helpers.
                if (listener != null) {
                    listener.onFailAll(errorCode, errorMsg);
                }
            }

            @Override
            public void onLoad(AdProviderType providerType, BAdInfo bAdInfo) {
                // An empty or null list counts as no fill. Otherwise the reward time is taken from
                // the first ad and written into mTimeOut and mParam, and the whole list is
                // reported as loaded.
                List<AdNativeBean> nativeAds = bAdInfo.getAdNativeBeanListForLoad();
                if (nativeAds == null || nativeAds.isEmpty()) {
                    callbackRequestFail(param, listener, CoreErrorCode.nativeNotFill);
                } else {
                    setTimeOutFromAd(AdTimeRulesUtil.INSTANCE.getRewardVideoGiveRewardTime(mNativeParam, nativeAds.get(0)));
                    callbackRewardVideoLoad(param, listener, nativeAds);
                }
            }

            // The show, click, fail, analysis-click and close events of the load listener do
            // nothing; display events arrive through the IBaseNativeViewListener passed in
            // addRewardVideoView.
            @Override
            public void onShow(AdProviderType providerType, BAdInfo bAdInfo) {

            }

            @Override
            public void onClick(AdProviderType providerType, BAdInfo bAdInfo) {

            }

            @Override
            public void onFail(AdProviderType providerType, int errorCode, String errorMsg) {

            }

            @Override
            public void onRenderFail(AdProviderType providerType, BAdInfo bAdInfo, int errorCode, String errorMsg) {
                // Any view already attached is detached before the render failure is reported with
                // the failing ad bean.
                removeAllViews();
                callbackRenderFail(param, listener, errorCode, errorMsg, bAdInfo.getAdNativeBean());
            }

            @Override
            public void onClickAnalysis(AdProviderType providerType, BAdInfo bAdInfo) {

            }

            @Override
            public void onClose(AdProviderType providerType, BAdInfo bAdInfo) {

            }
        });
    }

    @Override
    public boolean getBiddingPrice(IC2sGetPriceParam param) {
        // Marks this helper as C2S and builds a fresh native helper from the bidding param right
        // away. The later load then reuses this helper and its price state.
        AdParam.Base adParam = param.getParam();
        Context context = param.getContext();
        mC2SBidding = true;
        buildHelper(context, adParam);
        if (mHelper != null) {
            return mHelper.getBiddingPrice(param);
        } else {
            return super.getBiddingPrice(param);
        }
    }

    @Override
    public void setBiddingPrice(float biddingPrice) {
        // The bid price and the bidding result are forwarded only when a helper exists; otherwise
        // they are dropped.
        if (mHelper != null) {
            mHelper.setBiddingPrice(biddingPrice);
        }
    }

    @Override
    public void setBiddingResult(AdBiddingResult adBiddingResult) {
        if (mHelper != null) {
            mHelper.setBiddingResult(adBiddingResult);
        }
    }

    /**
     * 移除所有View
     */
    private void removeAllViews() {
        // The current view is captured now and detached later on the UI thread. mRewardVideoView
        // is cleared only if it still holds that view when the posted task executes.
        final ViewGroup rewardVideoView = mRewardVideoView;
        // The removal is posted, so the view is detached only when the UI thread runs the task.
        // Any exception thrown while removing the view is printed and ignored.
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardVideoView != null && rewardVideoView.getParent() != null) {
                    if (rewardVideoView.getParent() instanceof ViewGroup) {
                        LogUtil.iP(getPlacementId(), () -> "removeAllViews");
                        try {
                            ((ViewGroup) rewardVideoView.getParent()).removeView(rewardVideoView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // addRewardVideoView calls removeAllViews and then at once assigns a new wrapper.
                // When this task runs later, the field no longer matches the captured view, so the
                // new wrapper is kept.
                if (mRewardVideoView == rewardVideoView) {
                    mRewardVideoView = null;
                }
            }
        });

    }

    /**
     * Each failure path detaches the view, sets the show/render-fail flag and reports a render
     * failure with code Integer.MIN_VALUE. Setting the flag stops a later onAdShow or show timeout
     * from sending a second outcome.
     */
    private void showView(Activity activity, ViewGroup view) {
        try {
            if (view == null) {
                removeAllViews();
                mShowOrRenderFailInvokedCallback = true;
                callbackRenderFail(mParam, mListener, Integer.MIN_VALUE, "BaseNativeRewardVideoHelper showView container is null");
                return;
            }
            // The activity's content frame is preferred; the window's decor view is used only when
            // the content frame is missing.
            ViewGroup viewGroup = activity.findViewById(android.R.id.content);
            if (viewGroup == null && null != activity.getWindow()) {
                viewGroup = (ViewGroup) activity.getWindow().getDecorView();
            }
            if (viewGroup == null) {
                removeAllViews();
                mShowOrRenderFailInvokedCallback = true;
                callbackRenderFail(mParam, mListener, Integer.MIN_VALUE, "BaseNativeRewardVideoHelper showView viewGroup is null");
                return;
            }
            // MATCH_PARENT in both directions, with centre gravity, makes the wrapper cover the
            // whole host it is added to.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            view.setLayoutParams(layoutParams);
            viewGroup.addView(view);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(() -> "BaseNativeRewardVideoHelper showView", e);
            removeAllViews();
            mShowOrRenderFailInvokedCallback = true;
            callbackRenderFail(mParam, mListener, Integer.MIN_VALUE, "BaseNativeRewardVideoHelper showView:" + StackTraceUtil.getString(e));
        }
    }

    /**
     * 添加激励视频广告View
     */
    protected void addRewardVideoView(Activity activity, AdNativeBean adNativeBean) {
        // Returns silently when no helper has been built, so show before load attaches nothing and
        // sends no callback.
        if (mHelper == null || mNativeParam == null) {
            return;
        }
        // 为避免多个广告同时展示，添加之前，先移除已经添加的View
        removeAllViews();
        // Inflated without a parent; showView supplies the layout params when it attaches the
        // view.
        mRewardVideoView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.ad_core_view_reward, null);
        final ViewGroup containerViewGroup = mRewardVideoView.findViewById(R.id.ad_core_reward_content);
        // A clickable container handles the touches that land on it, so they are not passed on to
        // views behind it.
        containerViewGroup.setClickable(true);
        // Reset for each show, so this show can report exactly one outcome, either shown or render
        // failure.
        mShowOrRenderFailInvokedCallback = false;
        //使用软引用持有容器
        final SoftReference<ViewGroup> containerSoftReference = new SoftReference<>(containerViewGroup);
        // Read once and captured by the listener. For overseas products, no skip view or show
        // timeout is added here or on the ready event.
        AdConfig adConfig = BBAdPlatform.getInstance().getAdConfig();
        // The helper renders the chosen bean into the container; it also receives the full loaded
        // list.
        mHelper.show(activity, mNativeParam, containerViewGroup, adNativeBean, mHelper.getAdNativeBeanList(), new IBaseNativeViewListener() {
            @Override
            public void onAdInterrupt() {
                // An interrupt only releases this listener and sends no callback.
                BaseNativeViewListenerHelper.releaseListener(this);
            }

            /**
             * 展示
             */
            @Override
            public void onAdShow() {
                // Cancels the pending show timeout so it cannot report a render failure for an ad
                // that did show.
                removeShowTimeoutRunnable();
                // destroyAd only sends a close callback when this flag is set, and it is set only
                // when the guarded show callback is delivered.
                runWhenShowOrRenderFailNotInvokedCallback(() -> {
                    mShowInvokedCallback = true;
                    callbackRewardVideoShow(mParam, mListener, adNativeBean);
                });
            }

            /**
             * 处理广告特殊事件
             */
            @Override
            public void onEventCallBack(int code) {
                // Code 1, the ready event, adds the skip view only in the self-load-image,
                // show-on-ready case for non-overseas products, and first checks that the
                // container is still referenced. Code 2 switches mute. Code 3 reports completion
                // only when reward and video end are separated.
                if (code == 1) {
                    //readyShowAd
                    if (mParam != null && mParam.isSelfLoadImage() && mParam.isShowSkipViewOnReady()) {
                        if (adConfig == null || !adConfig.isOverseasProducts()) {
                            ThreadHelper.postUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (containerSoftReference != null && containerSoftReference.get() != null) {
                                        addSkipView(mParam, containerViewGroup, mListener, adNativeBean.getRewardSkip(), new Runnable() {
                                            @Override
                                            public void run() {
                                                removeAllViews();
                                            }
                                        });
                                    } else {
                                        LogUtil.eP(getPlacementId(), () -> "BaseNativeRewardVideoHelper onEventCallBack addSkipView containerSoftReference is null");
                                    }
                                }
                            });
                        }
                    }
                } else if (code == 2) {
                    //videoLoad
                    muteSwitch();
                } else if (isRewardAndVideoEndSeparation() && code == 3) {
                    //onVideoPlayComplete
                    callbackRewardVideoComplete(mParam, mListener);
                    // With separation on, video completion sends the complete callback and the end
                    // card here; with it off, the countdown's reward runnable in addSkipView does
                    // both.
                    if (mHelper != null) {
                        mHelper.showEndCard();
                    }
                    LogUtil.i(() -> "BaseNativeRewardVideoHelper isRewardAndVideoEndSeparation true，video end callback");
                }
            }

            /**
             * 广告渲染失败
             */
            @Override
            public void onAdRenderFail(int errorCode, String errorMsg) {
                // A show-timeout error is reported only if no show or failure has been reported
                // yet. Any other error is always reported and sets the flag. In both cases the
                // close flag is set, so destroyAd sends no close afterwards.
                removeShowTimeoutRunnable();
                if (errorCode == CoreErrorCode.showTimeout) {
                    runWhenShowOrRenderFailNotInvokedCallback(() -> {
                        LogUtil.iP(getPlacementId(), () -> "BaseNativeRewardVideoHelper addRewardVideoView onAdRenderFail");
                        removeAllViews();
                        callbackRenderFail(mParam, mListener, errorCode, errorMsg, adNativeBean);
                    });
                } else {
                    mShowOrRenderFailInvokedCallback = true;
                    LogUtil.iP(getPlacementId(), () -> "BaseNativeRewardVideoHelper addRewardVideoView onAdRenderFail");
                    removeAllViews();
                    callbackRenderFail(mParam, mListener, errorCode, errorMsg, adNativeBean);
                }
                mCloseInvokedCallback = true;
            }

            @Override
            public void onAdClick() {
                callbackRewardVideoClick(mParam, mListener);
            }

            @Override
            public void onAdClickAnalysis() {
                callbackCommonClickAnalysis(mParam, mListener, adNativeBean);
            }

            @Override
            public void onAdClose() {
                // The view is detached on every close; the close callback goes through the guard,
                // so close(), destroyAd or a render failure that already set the flag suppresses
                // it.
                removeAllViews();
                //如果已经回调了关闭，则不再回调
                runWhenCloseNotInvokedCallback(() -> callbackRewardVideoClose(mParam, mListener));
            }
        });
        // The view is attached after the helper's show call has been made for the container.
        showView(activity, mRewardVideoView);
        // Overseas products return here, so no skip view is added on this path and no show timeout
        // is posted.
        if (adConfig != null && adConfig.isOverseasProducts()) {
            //海外产品不在此添加倒计时和显示超时
            return;
        }
        //不在广告就绪时添加倒计时的，直接添加
        if (!mParam.isSelfLoadImage() || !mParam.isShowSkipViewOnReady()) {
            // When the skip view is not deferred to the ready event, it is added at once, using
            // the reward time that setTimeOutFromAd stored in mParam.
            addSkipView(mParam, containerViewGroup, mListener, adNativeBean.getRewardSkip(), new Runnable() {
                @Override
                public void run() {
                    removeAllViews();
                }
            });
        }
        // Posted last, so the timeout only runs if no outcome has been reported by then.
        postShowTimeout(adNativeBean);
    }

    /**
     * 显示倒计时
     */
    protected void addSkipView(AdParam.RewardVideo param, ViewGroup containerViewGroup, IAdListener.RewardVideoListener listener, IRewardSkip iRewardSkip, Runnable close) {
        // A timeout of 0 adds no countdown at all, so the reward runnable below never runs.
        int timeOut = param.getTimeOut();
        if (timeOut == 0) {
            return;
        }
        // Destroys any earlier countdown so only one counts down. Resetting the helper's reward
        // state lets this countdown grant the reward again.
        if (mCountDownManager != null) {
            mCountDownManager.destroy();
        }
        if (mHelper != null) {
            //重置给予奖励状态
            mHelper.setGiveRewardComplete(false);
        }
        mCountDownManager = new CountDownManager();
        // The last runnable runs when the countdown grants the reward. It shows the helper's
        // reward state and, unless reward and video end are separated, also sends completion and
        // shows the end card.
        mCountDownManager.addSkipViewForRewardVideo(containerViewGroup, param, timeOut, this, mHelper, mNativeParam, listener, iRewardSkip, close, new Runnable() {
            @Override
            public void run() {
                if (mHelper != null) {
                    mHelper.showGiveRewardFromRewardVideo();
                    if (!isRewardAndVideoEndSeparation()) {
                        callbackRewardVideoComplete(param, listener);
                        mHelper.showEndCard();
                        LogUtil.i(() -> "BaseNativeRewardVideoHelper isRewardAndVideoEndSeparation false callback");
                    }
                }
            }
        });
    }

    /**
     * 放置显示超时任务
     */
    private void postShowTimeout(AdNativeBean adNativeBean) {
        // The task goes through the show/render-fail guard, so it reports a failure, with the base
        // class's show error code and an empty message, only if nothing was reported first.
        mShowTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                runWhenShowOrRenderFailNotInvokedCallback(() -> {
                    LogUtil.iP(getPlacementId(), () -> "BaseNativeRewardVideoHelper ShowTimeout");
                    removeAllViews();
                    callbackRenderFail(mParam, mListener, getShowError(), "", adNativeBean);
                });
            }
        };
        // The longer of the show timeout and the reward time is used. For example, 5000 and 15000
        // give a delay of 15000, so the timeout never ends before the reward countdown.
        int showTimeOut = Math.max(mParam.getShowTimeout(), mParam.getTimeOut());
        ThreadHelper.postUiThread(mShowTimeoutRunnable, showTimeOut);
    }

    /**
     * Only unposts the task and leaves the field set; removing a task that already ran or was
     * removed has no effect here.
     */
    protected void removeShowTimeoutRunnable() {
        if (mShowTimeoutRunnable != null) {
            ThreadHelper.removeUiThread(mShowTimeoutRunnable);
        }
    }

    /**
     * 设置超时
     */
    public void setTimeOutFromAd(int timeOut) {
        // Kept in the field and also written into mParam, so the skip view and show timeout read
        // the reward time computed from the loaded ad.
        mTimeOut = timeOut;
        if (mParam != null) {
            mParam.setTimeOut(timeOut);
        }
    }

    @Override
    public boolean show(Activity activity, AdNativeBean adNativeBean) {
        // A show limit refuses the show and returns false before anything is added.
        if (checkShowLimit(activity, mParam, mListener, adNativeBean)) {
            return false;
        }
        // With no bean given, the first loaded native ad is used when one exists; otherwise null
        // is passed on.
        if (adNativeBean == null && mHelper != null && mHelper.getAdNativeBeanList() != null && !mHelper.getAdNativeBeanList().isEmpty()) {
            adNativeBean = mHelper.getAdNativeBeanList().get(0);
        }
        // Reset before each show so this show can deliver its own close callback.
        mCloseInvokedCallback = false;
        addRewardVideoView(activity, adNativeBean);
        // 修正超时时间
        mParam.setTimeOut(Math.max(mParam.getTimeOut(), mNativeParam.getTimeOut()));
        return true;
    }

    /**
     * 执行渲染失败/显示回调
     */
    protected void runWhenShowOrRenderFailNotInvokedCallback(final Runnable runnable) {
        // The first caller sets the flag and runs; later calls do nothing. For example, after a
        // show-timeout failure a late onAdShow sends no show callback.
        if (!mShowOrRenderFailInvokedCallback) {
            mShowOrRenderFailInvokedCallback = true;
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    @Override
    protected void destroyAdBeforeLoad() {
        // Before a reload, only the pending show timeout is cancelled; the helper and view stay.
        removeShowTimeoutRunnable();
    }

    @Override
    protected void destroyAd() {
        // The countdown, helper, timeout and view are torn down before the close decision, so no
        // countdown or timeout can fire a callback after destroy.
        if (mCountDownManager != null) {
            mCountDownManager.destroy();
            mCountDownManager = null;
        }
        if (mHelper != null) {
            mHelper.destroy();
        }
        mHelper = null;
        removeShowTimeoutRunnable();
        removeAllViews();

        BaseNativeRewardVideoHelper helper = this;
        //如果关闭回调已经调用，则不再调用
        if (mCloseInvokedCallback) {
            mListener = null;
            return;
        }

        runWhenCloseNotInvokedCallback(() -> {
            // Inside the guard, a close is sent only if a show was reported, so an ad that never
            // appeared gets no close; the listener is cleared within the guarded block.
            if (mParam != null && mShowInvokedCallback) {
                callbackRewardVideoClose(mParam, mListener);
            }
            helper.mListener = null;
        });

    }

    @Override
    public void pause() {
        // The base pause runs first, then the countdown and the helper; exceptions from either are
        // printed and ignored.
        super.pause();
        LogUtil.iP(getPlacementId(), () -> "BaseNativeRewardVideoHelper pause");
        try {
            if (mCountDownManager != null) {
                mCountDownManager.pause();
            }
            if (mHelper != null) {
                mHelper.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resume() {
        // Mirrors pause: the base resume runs first, then the countdown and helper resume, with
        // exceptions printed and ignored.
        super.resume();
        LogUtil.iP(getPlacementId(), () -> "BaseNativeRewardVideoHelper resume");
        try {
            if (mCountDownManager != null) {
                mCountDownManager.resume();
            }
            if (mHelper != null) {
                mHelper.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isLoaded() {
        // Loaded only while a helper exists and reports loaded, so it is false after destroyAd.
        return mHelper != null && mHelper.isLoaded();
    }

    @Override
    public void close(Context context, final boolean isDestroy) {
        // Runs on the UI thread: detaches the view and pauses, and the guarded close callback is
        // not sent when isDestroy is true.
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                pause();
                runWhenCloseNotInvokedCallback(() -> {
                    if (!isDestroy) {
                        callbackRewardVideoClose(mParam, mListener);
                    }
                });
            }
        });
    }

    @Override
    public void pauseNoDelivery() {
        // Unlike pause, only the base pause and the countdown are paused; the native helper keeps
        // running, and nothing is wrapped in try/catch.
        super.pause();
        LogUtil.iP(getPlacementId(), () -> "BaseNativeRewardVideoHelper pause");
        if (mCountDownManager != null) {
            mCountDownManager.pause();
        }
    }

    @Override
    public void resumeNoDelivery() {
        // Counterpart of pauseNoDelivery: resumes the base and the countdown but leaves the native
        // helper alone.
        super.resume();
        LogUtil.iP(getPlacementId(), () -> "BaseNativeRewardVideoHelper resume");
        if (mCountDownManager != null) {
            mCountDownManager.resume();
        }
    }
}
