/*
 * Builds a skip button from the skip-view implementation resolved for the ad, places it in a
 * container, and drives a one-second countdown timer that updates the button, enables skipping
 * after an optional delay, and reports when the countdown ends. The per-format entry points
 * (interstitial, reward video, splash, video patch) each wrap the general addSkipView with a
 * SkipViewCallback that turns countdown end, skip clicks and skip-dialog outcomes into listener
 * calls through BaseHelper. A skip request goes through handleSkipAction, which asks the callback
 * whether to ignore it, skip at once, or show a confirmation that pauses the timer until confirm
 * or cancel. A manager holds one timer at a time: each addSkipView stops the previous timer, and
 * pause, resume and destroy act on the current one. The reward-video path also registers a
 * close-button dispatcher on its ad param, which is cleared on finish, skip or destroy.
 */
package com.ralbetec.jalnoren.ad.core.internal.skipview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseSkipView;
import com.ralbetec.jalnoren.ad.core.IBaseVideoPathSkipView;
import com.ralbetec.jalnoren.ad.core.IRewardSkip;
import com.ralbetec.jalnoren.ad.core.IRewardSkipResult;
import com.ralbetec.jalnoren.ad.core.common.OnLimitClickHelper;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.BusinessValidViewClickUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.UIUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.countdowntimer.CountDownTimerSupport;
import com.ralbetec.jalnoren.ad.core.internal.util.countdowntimer.OnCountDownTimerListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * 跳过按钮、倒计时逻辑管理
 */
public class CountDownManager {

    /**
     * Current countdown timer; replaced on every addSkipView call, stopped and nulled by destroy,
     * so pause and resume afterwards do nothing.
     */
    private CountDownTimerSupport mTimer;
    /**
     * Param whose close-button dispatcher was set by addSkipViewForRewardVideo; kept so
     * clearRewardVideoSkipDispatcher can unset it once and drop the reference.
     */
    private AdParam.Base mRewardVideoParam;
    /**
     * Whole seconds left at the latest tick, truncated (4999 ms gives 4); it is not reset between
     * timers, and resume refuses to resume when it is 0.
     */
    private int mSecond;
    /**
     * Skip trigger sources passed to onSkipDialog; only the reward-video callback tells them
     * apart, to ignore skip-view clicks a native view does not want.
     */
    private static final int SKIP_TRIGGER_SOURCE_SKIP_VIEW = 1;
    private static final int SKIP_TRIGGER_SOURCE_CLOSE_BUTTON = 2;

    /**
     * 添加跳过按钮和倒计时
     *
     * @param container               容器
     * @param adParam                 对应的平台的参数
     * @param timeOut                 总时长
     * @param isSkipTextEnable         倒计时是否结束前是否获取跳过点击事件
     * @param skipViewCallback        跳过点击事件回调,如果不需要回调空即可
     */
    public void addSkipView(ViewGroup container,
                            AdParam.Base adParam,
                            int timeOut,
                            boolean isSkipTextEnable,
                            SkipViewCallback skipViewCallback) {
        // Skip is enabled and the show delay is 0, so the click listener is attached at setup
        // rather than from the tick handler.
        addSkipView(container, adParam, timeOut, isSkipTextEnable, skipViewCallback, true, 0);
    }

    /**
     * 添加跳过按钮和倒计时，插屏广告专用
     * <p>
     * 相比于{@link #addSkipView(ViewGroup, AdParam.Base, int, boolean, SkipViewCallback)}
     * 增加{@link IAdListener.InterstitialListener}
     *
     * @param container      容器
     * @param adParam        对应的平台的参数
     * @param timeOut        总时长
     * @param baseHelper     BaseHelper，广告流程辅助类
     * @param interstitialListener  插屏广告的消息回调，相关事件会回调给开发者
     * @param runnable       当插屏广告关闭，需要移除广告view时，执行Runnable中的内容
     */
    public void addSkipViewForInterstitial(ViewGroup container,
                                           AdParam.Base adParam,
                                           int timeOut,
                                           BaseHelper baseHelper,
                                           IAdListener.InterstitialListener interstitialListener,
                                           Runnable runnable) {
        // Every skip request is handled directly, with no confirmation step, and the skip text
        // path is enabled.
        addSkipView(container, adParam, timeOut, true, new SkipViewCallback() {
            @Override
            public SkipDialogAction onSkipDialog(int triggerSource, IRewardSkipResult skipResult) {
                return SkipDialogAction.DIRECT;
            }

            @Override
            public void onFinish() {
                if (interstitialListener != null && baseHelper != null) {
                    // On natural end the close callback goes through
                    // runWhenCloseNotInvokedCallback with false as the extra argument, unlike the
                    // skip path below.
                    baseHelper.runWhenCloseNotInvokedCallback(() -> baseHelper.callbackInterstitialClose(adParam, interstitialListener, false));
                }
                // The caller's removal work is posted to the UI thread 100 ms later instead of
                // running inline, so it runs after this callback and the timer's finish handling
                // return.
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                }, 100);
            }

            @Override
            public void onSkipViewClick() {
                if (interstitialListener != null && baseHelper != null) {
                    // A skip click is recorded as a valid view click before the close callback;
                    // the natural-end path does not record it.
                    BusinessValidViewClickUtil.INSTANCE.validViewClick(adParam);
                    baseHelper.runWhenCloseNotInvokedCallback(() -> baseHelper.callbackInterstitialClose(adParam, interstitialListener));
                }

                // 延迟100ms后再执行关闭
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                }, 100);
            }

            @Override
            public void onSkipConfirm() {

            }

            @Override
            public void onSkipCancel() {

            }

        });
    }

    /**
     * 添加跳过按钮和倒计时，激励视频专用
     * <p>
     * 相比于{@link #addSkipView(ViewGroup, AdParam.Base, int, boolean, SkipViewCallback)}
     * 增加{@link IAdListener.RewardVideoListener}，{@link IRewardSkip}
     *
     * @param container          容器
     * @param adParam            {@link AdParam.Base} 对应的平台的参数
     * @param timeOut            总时长
     * @param baseHelper         {@link BaseHelper}，广告流程辅助类
     * @param nativeHelper       {@link BaseNativeHelper}，自渲染广告流程辅助类
     * @param nativeParam        {@link AdParam.Native} 自渲染对应的平台的参数
     * @param rewardVideoListener 激励视频的消息回调，相关事件会回调给开发者
     * @param secondConfirmRe    返回一个实现了接口 {@link IRewardSkip} 的类，告诉SDK怎么处理跳过弹窗UI
     * @param closeViewRunnable  自定义视频播放器关闭时需要执行的操作
     * @param endRunnable        广告流程全部结束后需要执行的操作，开发者可以在这里移除contentView等。
     */
    public void addSkipViewForRewardVideo(ViewGroup container, AdParam.Base adParam,
                                          int timeOut, BaseHelper baseHelper, BaseNativeHelper nativeHelper, AdParam.Native nativeParam,
                                          IAdListener.RewardVideoListener rewardVideoListener, IRewardSkip secondConfirmRe, Runnable closeViewRunnable, Runnable endRunnable) {
        // Remembered so the close-button dispatcher set below can be cleared on finish, skip or
        // destroy.
        mRewardVideoParam = adParam;
        SkipViewCallback skipViewCallback = new SkipViewCallback() {
            @Override
            public SkipDialogAction onSkipDialog(int triggerSource, IRewardSkipResult skipResult) {
                // Without a confirmation handler a skip request skips at once, as in the other ad
                // formats.
                if (secondConfirmRe == null) {
                    return SkipDialogAction.DIRECT;
                }
                // Only skip-view clicks can be ignored: if the current native view reports it
                // should not handle them, the timer keeps running and no callback fires;
                // close-button requests always reach the dialog.
                if (triggerSource == SKIP_TRIGGER_SOURCE_SKIP_VIEW) {
                    BaseNativeView nativeView = (nativeHelper != null && nativeParam != null) ? nativeHelper.getCurrentBaseNativeView(nativeParam) : null;
                    if (nativeView != null && !nativeView.shouldHandleSkipViewClick()) {
                        return SkipDialogAction.IGNORE;
                    }
                }
                // Playback is paused before the dialog appears; onSkipCancel resumes it, while a
                // confirm leads to the skip path instead.
                if (baseHelper != null) {
                    baseHelper.pause();
                    baseHelper.pauseNoDelivery();
                }
                // The dialog gets the IRewardSkipResult built in handleSkipAction, whose confirm
                // stops the timer and calls onSkipConfirm, and whose cancel resumes the timer and
                // calls onSkipCancel; returning CONFIRM makes handleSkipAction pause the timer
                // meanwhile.
                secondConfirmRe.showConfirm(skipResult);
                return SkipDialogAction.CONFIRM;
            }

            @Override
            public void onSkipCancel() {
                if (baseHelper != null) {
                    baseHelper.resume();
                    baseHelper.resumeNoDelivery();
                }
            }

            @Override
            public void onSkipConfirm() {
                // A confirmed skip runs the same path as a direct skip click.
                onSkipViewClick();
            }

            @Override
            public void onFinish() {
                // The dispatcher is cleared first so the close button no longer routes into this
                // callback after the countdown has ended.
                clearRewardVideoSkipDispatcher();
                if (rewardVideoListener != null && baseHelper != null) {
                    // Reward verification is reported only on natural end; the skip path reports
                    // skip and close instead.
                    baseHelper.callbackRewardVideoVerify(adParam, rewardVideoListener);
                }

                // 根据当前平台的跳过视图决定是否移除跳过视图
                if (!getSkipView(adParam).preserveSkipView()) {
                    if (adParam.getSkipView() != null && adParam.getSkipView().getParent() != null) {
                        try {
                            ((ViewGroup) adParam.getSkipView().getParent()).removeView(adParam.getSkipView());
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }
                // The end action is posted 100 ms later, after the reward verification and
                // skip-view removal above.
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (endRunnable != null) {
                            endRunnable.run();
                        }
                    }
                }, 100);
            }

            @Override
            public void onSkipViewClick() {
                // Order on skip: record the valid click, report skip, then report close through
                // runWhenCloseNotInvokedCallback.
                if (rewardVideoListener != null && baseHelper != null) {
                    BusinessValidViewClickUtil.INSTANCE.validViewClick(adParam);
                    baseHelper.callbackRewardVideoSkip(adParam, rewardVideoListener);
                    baseHelper.runWhenCloseNotInvokedCallback(() -> baseHelper.callbackRewardVideoClose(adParam, rewardVideoListener));
                }

                // The player-close action runs synchronously here, unlike endRunnable, which is
                // posted with a delay.
                if (closeViewRunnable != null) {
                    closeViewRunnable.run();
                }

                // After a skip, the close button can no longer dispatch a second skip request.
                clearRewardVideoSkipDispatcher();
            }

        };

        // Same delegation as the other formats: skip enabled, no show delay, listener attached at
        // setup.
        addSkipView(container, adParam, timeOut, true, skipViewCallback);
        // The close-button path passes null view references, so handleSkipAction's removeSkipView
        // returns early and the skip view is not removed by this class on that path.
        adParam.setSkipByCloseButtonDispatcher(new AdParam.Base.ISkipDispatcher() {
            @Override
            public void dispatchByCloseButton() {
                handleSkipAction(SKIP_TRIGGER_SOURCE_CLOSE_BUTTON, skipViewCallback, null, null);
            }
        });
    }

    /**
     * 清除激励视频中用来分发跳过弹窗的点击回调的实例
     */
    private void clearRewardVideoSkipDispatcher() {
        // Clearing only when a param is held makes repeated calls from finish, skip and destroy
        // harmless.
        if (mRewardVideoParam != null) {
            mRewardVideoParam.setSkipByCloseButtonDispatcher(null);
            mRewardVideoParam = null;
        }
    }

    /**
     * 添加跳过按钮和倒计时，开屏专用
     * <p>
     * 相比于{@link #addSkipView(ViewGroup, AdParam.Base, int, boolean, SkipViewCallback)}
     * 增加{@link IAdListener.SplashListener}，并去除了isSkipTextEnable（默认倒计时结束前不获取跳过点击事件）
     *
     * @param container      容器
     * @param adParam        对应的平台的参数
     * @param baseHelper     BaseHelper，广告流程辅助类
     * @param splashListener 开屏广告的消息回调，相关事件会回调给开发者
     */
    public void addSkipViewForSplash(ViewGroup container, AdParam.Splash adParam, BaseHelper baseHelper, IAdListener.SplashListener splashListener) {
        // isSkipTextEnable is false, but because this overload passes a show delay of 0 the click
        // listener is still attached at setup; the flag only stops the tick handler from
        // re-showing video-path skip views and reattaching the listener.
        addSkipView(container, adParam, adParam.getTimeOut(), false, new SkipViewCallback() {
            @Override
            public SkipDialogAction onSkipDialog(int triggerSource, IRewardSkipResult skipResult) {
                return SkipDialogAction.DIRECT;
            }

            @Override
            public void onFinish() {
                // On natural end, time-over and close are both reported inside one
                // runWhenCloseNotInvokedCallback call, in that order.
                if (splashListener != null && baseHelper != null) {
                    baseHelper.runWhenCloseNotInvokedCallback(() -> {
                        baseHelper.callbackSplashTimeOver(adParam, splashListener);
                        baseHelper.callbackSplashClose(adParam, splashListener);
                    });
                }
            }

            @Override
            public void onSkipViewClick() {
                // On skip, close is called directly after the skip callback rather than through
                // runWhenCloseNotInvokedCallback as the other formats do.
                if (splashListener != null && baseHelper != null) {
                    BusinessValidViewClickUtil.INSTANCE.validViewClick(adParam);
                    baseHelper.callbackSplashSkip(adParam, splashListener);
                    baseHelper.callbackSplashClose(adParam, splashListener);
                }
            }

            @Override
            public void onSkipConfirm() {

            }

            @Override
            public void onSkipCancel() {

            }
        });
    }

    /**
     * Lookup order: the entry for the ad's provider type in the param's skip-view map, then the
     * param's base skip view, then a new default SkipView; a null param also yields a new
     * SkipView.
     */
    private static IBaseSkipView getSkipView(AdParam.Base adParam) {
        Map<AdProviderType, IBaseSkipView> map = adParam != null ? adParam.getBaseSkipViewMap() : null;
        IBaseSkipView iBaseSkipView = null;
        if (map != null) {
            iBaseSkipView = map.get(adParam.getAdProviderType());
        }
        if (iBaseSkipView == null) {
            return (adParam != null && adParam.getBaseSkipView() != null) ? adParam.getBaseSkipView() : new SkipView();
        }
        return iBaseSkipView;
    }

    /**
     * 添加跳过按钮和倒计时,视频贴片广告专用
     * <p>
     * 相比于{@link #addSkipView(ViewGroup, AdParam.Base, int, boolean, SkipViewCallback)}
     * 增加{@link IAdListener.VideoPatchListener}
     *
     * @param container           容器
     * @param adParam             对应的平台的参数
     * @param timeOut             总时长
     * @param baseHelper          BaseHelper，广告流程辅助类
     * @param videoPatchListener 视频贴片广告的消息回调，相关事件会回调给开发者
     * @param isSkipTextEnable            跳过视图是否可以被点击
     * @param skipShowTime        跳过按钮延迟显示的时间
     */
    public void addSkipViewForVideoPatch(ViewGroup container, AdParam.Base adParam, int timeOut, BaseHelper baseHelper, IAdListener.VideoPatchListener videoPatchListener, boolean isSkipTextEnable, int skipShowTime) {
        // Logs the two flags that decide whether and when the skip views become clickable.
        if (adParam != null) {
            LogUtil.iP(adParam.getPlacementId(), "CountDown", () -> "addSkipViewForVideoPatch isSkipEnable:" + isSkipTextEnable + ",skipShowTime:" + skipShowTime);
        }
        // The caller's isSkipTextEnable is passed in the isSkipEnable position, while the
        // isSkipTextEnable position is fixed to true, and skipShowTime sets when the tick handler
        // shows the skip views.
        addSkipView(container, adParam, timeOut, true, new SkipViewCallback() {
            @Override
            public SkipDialogAction onSkipDialog(int triggerSource, IRewardSkipResult skipResult) {
                return SkipDialogAction.DIRECT;
            }

            @Override
            public void onFinish() {
                if (videoPatchListener != null && baseHelper != null) {
                    baseHelper.runWhenCloseNotInvokedCallback(() -> baseHelper.callbackVideoPatchClose(adParam, videoPatchListener));
                }

                // removeAllViews clears everything in the container, not only the skip view, 100
                // ms after the close callback.
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (container != null) {
                            try {
                                container.removeAllViews();
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    }
                }, 100);
            }

            @Override
            public void onSkipViewClick() {
                if (videoPatchListener != null && baseHelper != null) {
                    // Skip is reported before close, and close goes through
                    // runWhenCloseNotInvokedCallback as in the natural-end path.
                    BusinessValidViewClickUtil.INSTANCE.validViewClick(adParam);
                    baseHelper.callbackVideoPatchSkip(adParam, videoPatchListener);
                    baseHelper.runWhenCloseNotInvokedCallback(() -> baseHelper.callbackVideoPatchClose(adParam, videoPatchListener));
                }

                // 延迟100ms后再移除容器内的视图
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (container != null) {
                            try {
                                container.removeAllViews();
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    }
                }, 100);
            }

            @Override
            public void onSkipConfirm() {

            }

            @Override
            public void onSkipCancel() {

            }
        }, isSkipTextEnable, skipShowTime);
    }

    /**
     * 销毁
     */
    public void destroy() {
        // Stopping and nulling the timer makes later pause and resume calls no-ops until
        // addSkipView creates a new timer.
        clearRewardVideoSkipDispatcher();
        if (mTimer != null) {
            mTimer.stop();
            mTimer = null;
        }
    }

    /**
     * 暂停
     */
    public void pause() {
        LogUtil.i("SDK", () -> "CountDownManager pause");
        // The confirmation dialog path calls pause on the timer directly; this method lets the
        // owning flow pause it from outside.
        if (mTimer != null) {
            mTimer.pause();
        }
    }

    /**
     *继续
     */
    public void resume() {
        LogUtil.i("SDK", () -> "CountDownManager resume");
        // Not resumed when mSecond is 0, which holds in the final second (800 ms left truncates to
        // 0) and before any tick of the manager's first timer, or when the timer is not paused.
        if (mSecond != 0 && mTimer != null && mTimer.isPause()) {
            mTimer.resume();
        }
    }

    /**
     * 添加跳过按钮 以及倒计时
     *
     * @param container               容器
     * @param adParam                 对应的平台的参数
     * @param timeOut                 总时长
     * @param isSkipTextEnable         倒计时经过skipShowTime后，是否显示跳过视图并设置点击事件
     * @param skipViewCallback        跳过点击事件回调,如果不需要回调空即可
     * @param isSkipEnable            是否启用跳过
     * @param skipShowTime            跳过按钮延迟显示的时间
     */
    public void addSkipView(ViewGroup container,
                            AdParam.Base adParam,
                            int timeOut,
                            boolean isSkipTextEnable,
                            SkipViewCallback skipViewCallback,
                            boolean isSkipEnable,
                            int skipShowTime) {
        // Also a precondition: adParam must be non-null, since it is dereferenced at setSkipView
        // below and in the start log, even though some later checks test it for null.
        IBaseSkipView skipView = getSkipView(adParam);

        // The platform context is preferred; the container is only asked for its context when the
        // platform has none.
        Context context = BBAdPlatform.getInstance().getContext() != null ? BBAdPlatform.getInstance().getContext() : container.getContext();
        View skipViewLayout = skipView.getSkipViewLayout(context);
        adParam.setSkipView(skipViewLayout);
        // A layout that already has a parent is not re-added and gets no initial countdown text
        // here, but its timer and click handling are still set up below.
        if (skipViewLayout.getParent() == null) {
            skipViewLayout.setVisibility(View.VISIBLE);

            // SkipViewContainer 是 BaseSkipView 指定的容器
            ViewGroup skipContainerView = skipView.getSkipContainerView(container);

            // Integer division: 5000 ms gives 5; anything under 1000 ms gives 0, so no initial
            // value is shown and the first tick shows nothing until a later second is nonzero.
            int seconds = timeOut / 1000;
            if (seconds != 0) {
                skipView.handleCountdown(seconds);
            }

            // The skip view may name its own container inside the ad container; its own layout
            // params are used if given, else UIUtil's defaults for that parent.
            if (skipContainerView != null) {
                ViewGroup.LayoutParams layoutParams = skipView.getLayoutParams(skipContainerView);
                if (layoutParams == null) {
                    layoutParams = UIUtil.getLayoutParams(skipContainerView);
                }

                // In a LinearLayout the skip view is inserted at index 0 so it comes first in the
                // row or column; other parents append it.
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    skipContainerView.addView(skipViewLayout, 0, layoutParams);
                } else {
                    skipContainerView.addView(skipViewLayout, layoutParams);
                }
            } else {
                ViewGroup.LayoutParams layoutParams = skipView.getLayoutParams(container);
                if (layoutParams == null) {
                    layoutParams = UIUtil.getLayoutParams(container);
                }

                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    container.addView(skipViewLayout, 0, layoutParams);
                } else {
                    container.addView(skipViewLayout, layoutParams);
                }
            }
        }

        // Weak references let the delayed removals run without keeping the container and skip view
        // alive.
        WeakReference<ViewGroup> containerWeakReference = new WeakReference<>(container);
        WeakReference<View> skipViewWeakReference = new WeakReference<>(skipViewLayout);

        IBaseVideoPathSkipView skipViewVideoPath = null;

        // Only this kind of skip view exposes separate skip views that can be hidden and later
        // shown.
        if (skipView instanceof IBaseVideoPathSkipView) {
            skipViewVideoPath = (IBaseVideoPathSkipView) skipView;
        }

        // These views are not hidden for good: for a video-path skip view the tick handler later
        // shows them and attaches the listener when isSkipTextEnable is true, as it does not check
        // isSkipEnable.
        if (!isSkipEnable) {
            if (skipViewVideoPath != null) {
                List<View> skipViews = skipViewVideoPath.getSkipView();
                if (skipViews != null) {
                    for (View skip : skipViews) {
                        if (skip != null) {
                            skip.setVisibility(View.GONE);
                        }
                    }
                }
            }

            skipViewLayout.setOnClickListener(null);
        } else {
            //如果有要求跳过按钮延后显示的话，增加该段逻辑
            if (skipShowTime != 0) {
                if (skipViewVideoPath != null) {
                    List<View> skipViews = skipViewVideoPath.getSkipView();
                    if (skipViews != null) {
                        for (View skip : skipViews) {
                            if (skip != null) {
                                skip.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                skipViewLayout.setOnClickListener(null);
            } else {

                // No delay: the skip view is clickable from the start.
                setSkipViewListener(skipViewCallback, skipViewLayout, containerWeakReference, skipViewWeakReference);
            }
        }

        // Only one countdown runs per manager; the old timer is stopped before being replaced.
        if (mTimer != null) {
            mTimer.stop();
        }
        // Counts down timeOut milliseconds with a tick every second.
        mTimer = new CountDownTimerSupport(timeOut, 1000L);
        IBaseVideoPathSkipView finalSkipViewVideoPath = skipViewVideoPath;
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            // lastSecond starts at -1 so the first tick always updates the display;
            // isSkipTextEnableHandle makes the show-and-attach step run at most once.
            int lastSecond = -1;
            boolean isSkipTextEnableHandle = false;
            @Override
            public void onTick(long millisUntilFinished) {
                if (adParam != null) {
                    LogUtil.iP(adParam.getPlacementId(), "CountDown", () -> "addSkipView onTick " + millisUntilFinished + ",mTimer:" + (mTimer!=null ? mTimer.toString() : ""));
                }
                // Truncated seconds: 4999 ms left gives 4, so the display changes once per whole
                // second.
                int second = (int) (millisUntilFinished / 1000);
                mSecond = second;
                // The UI update is posted only when the second drops, so repeated ticks in the
                // same second do not redraw.
                if (second < lastSecond || lastSecond == -1) {
                    ThreadHelper.postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The posted task reads mSecond when it runs, so it may show a newer
                            // value than the tick that posted it; 0 is never shown here.
                            if (mSecond != 0) {
                                skipView.handleCountdown(mSecond);
                            }
                            if (skipViewLayout != null) {
                                skipViewLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    lastSecond = mSecond;
                }

                // Both values are truncated to seconds. With timeOut 15000 and skipShowTime 5000
                // this is 15 - mSecond >= 5, true once mSecond is 10 or less; with skipShowTime 0
                // it is true on the first tick.
                boolean isTimeToHandleSkipText = (timeOut / 1000 - mSecond) >= (skipShowTime / 1000);
                if (isTimeToHandleSkipText) {
                    // Runs once, and only for video-path skip views.
                    if (finalSkipViewVideoPath != null && !isSkipTextEnableHandle) {
                        if (adParam != null) {
                            LogUtil.iP(adParam.getPlacementId(), "CountDown", () -> "addSkipView onTick isSkipTextEnable " + isSkipTextEnable);
                        }
                        isSkipTextEnableHandle = true;
                        // 为true时显示跳过视图并设置点击事件
                        if (isSkipTextEnable) {
                            List<View> skipViews = finalSkipViewVideoPath.getSkipView();
                            if (skipViews != null) {
                                for (View skip : skipViews) {
                                    if (skip != null) {
                                        skip.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                            setSkipViewListener(skipViewCallback, skipViewLayout, containerWeakReference, skipViewWeakReference);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                // The display is left at 1 rather than 0 at the end.
                skipView.handleCountdown(1);
                if (skipViewLayout != null) {
                    // Clicks are disabled before the callback runs, so a late tap cannot start a
                    // skip after the natural end.
                    skipViewLayout.setClickable(false);
                }
                if (container != null) {
                    container.setClickable(false);
                }
                LogUtil.iP(adParam.getPlacementId(), "CountDown", () -> "addSkipView onFinish");
                if (skipViewCallback != null) {
                    skipViewCallback.onFinish();
                }

                // 根据当前平台的跳过视图决定是否移除跳过视图
                if (skipView.preserveSkipView()) {
                    return;
                }
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (containerWeakReference != null && containerWeakReference.get() != null && skipViewWeakReference != null && skipViewWeakReference.get() != null) {
                            try {
                                containerWeakReference.get().removeView(skipViewWeakReference.get());
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    }
                }, 1000);
            }

            @Override
            public void onCancel() {
                // When the timer is cancelled, the skip view is removed one second later in the
                // same way, with no callback.
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (containerWeakReference != null && containerWeakReference.get() != null && skipViewWeakReference != null && skipViewWeakReference.get() != null) {
                            try {
                                containerWeakReference.get().removeView(skipViewWeakReference.get());
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    }
                }, 1000);
            }
        });
        LogUtil.iP(adParam.getPlacementId(), "CountDown", () -> "addSkipView start " + timeOut);
        // Started only after the listener is set, so no tick is missed.
        mTimer.start();
    }

    private void setSkipViewListener(SkipViewCallback skipViewCallback, View skipViewLayout, WeakReference<ViewGroup> containerWeakReference, WeakReference<View> skipViewWeakReference) {
        // A click with no callback only stops the timer; otherwise it goes through the same skip
        // handling as the close-button dispatcher, tagged as a skip-view click.
        OnLimitClickHelper onLimitClickHelper = new OnLimitClickHelper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (skipViewCallback == null) {
                    if (mTimer != null) {
                        mTimer.stop();
                    }
                    return;
                }
                handleSkipAction(SKIP_TRIGGER_SOURCE_SKIP_VIEW, skipViewCallback, containerWeakReference, skipViewWeakReference);
            }
        });
        skipViewLayout.setOnClickListener(onLimitClickHelper);
    }

    /**
     * Without a callback the timer is stopped and nothing is reported. Otherwise the callback
     * picks the action: IGNORE leaves the timer running, CONFIRM pauses it until the dialog
     * answers, and DIRECT stops it and skips at once.
     */
    private void handleSkipAction(int triggerSource, SkipViewCallback skipViewCallback, WeakReference<ViewGroup> containerWeakReference, WeakReference<View> skipViewWeakReference) {
        if (skipViewCallback == null) {
            if (mTimer != null) {
                mTimer.stop();
            }
            return;
        }

        // confirm stops the timer before calling onSkipConfirm; cancel resumes it before calling
        // onSkipCancel.
        SkipDialogAction dialogAction = skipViewCallback.onSkipDialog(triggerSource, new IRewardSkipResult() {
            @Override
            public void confirm() {
                if (mTimer != null) {
                    mTimer.stop();
                }
                skipViewCallback.onSkipConfirm();
            }

            @Override
            public void cancel() {
                if (mTimer != null) {
                    mTimer.resume();
                }
                skipViewCallback.onSkipCancel();
            }
        });

        if (dialogAction == SkipDialogAction.CONFIRM) {
            if (mTimer != null) {
                mTimer.pause();
            }
        } else if (dialogAction == SkipDialogAction.DIRECT) {
            if (mTimer != null) {
                mTimer.stop();
            }
            // The skip callback runs before the view is removed; with null references, as from the
            // close button, nothing is removed.
            skipViewCallback.onSkipViewClick();
            removeSkipView(containerWeakReference, skipViewWeakReference);
        }
    }

    /**
     * Does nothing when either reference is missing or already cleared; removal errors are
     * printed, not thrown.
     */
    private void removeSkipView(WeakReference<ViewGroup> containerWeakReference, WeakReference<View> skipViewWeakReference) {
        if (containerWeakReference == null || containerWeakReference.get() == null || skipViewWeakReference == null || skipViewWeakReference.get() == null) {
            return;
        }

        try {
            containerWeakReference.get().removeView(skipViewWeakReference.get());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Result of onSkipDialog: IGNORE drops the request, DIRECT skips now, CONFIRM means a dialog
     * is shown and the timer waits paused.
     */
    private enum SkipDialogAction {
        IGNORE, DIRECT, CONFIRM
    }

    /**
     * onSkipDialog decides each skip request; onSkipViewClick performs a skip; onSkipConfirm and
     * onSkipCancel answer a dialog; onFinish runs when the countdown ends naturally.
     */
    interface SkipViewCallback {
        SkipDialogAction onSkipDialog(int triggerSource, IRewardSkipResult skipResult);

        void onSkipViewClick();

        void onSkipConfirm();

        void onSkipCancel();

        void onFinish();
    }
}
