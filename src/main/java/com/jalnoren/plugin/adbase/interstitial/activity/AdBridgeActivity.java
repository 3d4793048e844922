/*
 * Shows an interstitial ad from a bridge activity, optionally behind loading screens. After the ad
 * closes, the activity finishes itself and may open a subscription prompt that is limited per day.
 * start() passes the loading flag, initContentView builds the two loading layers only when that
 * flag is set, and onCreate either asks InterstitialAdManager to show the ad after 100 ms or plays
 * the start loading for 3 s first. The manager reports the close through onFinish, and onResume
 * also checks, so handleAdClosed finishes the activity, with or without a closing animation, and
 * then runs dealShowRemoveAds. A 2 s safety timer, cancelled in onPause and re-armed in onResume,
 * unlocks tap and back closing and force-closes the ad if the activity is not paused in time.
 * Delays run through HandlerUtil, and finish() cancels the pending show, safety, close-animation
 * and hide tasks.
 */
package com.jalnoren.plugin.adbase.interstitial.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnoren.app.App;
import com.jalnoren.base.BBLogger;
import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.bean.CommonConfig;
import com.jalnoren.bean.RemoveAdEntryConfigBean;
import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.plugin.adbase.interstitial.InterstitialAdManager;
import com.jalnoren.plugin.adbase.interstitial.InterstitialListener;
import com.jalnoren.plugins.pao.PluginConfig;
import com.jalnoren.utils.DebugLog;
import com.jalnoren.utils.SharedPrefsHelper;
import com.jalnoren.widgets.loading.BBLoadingLayout;
import com.jalnoren.widgets.loading.InterstitialAdLoadingLayout;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean;
import com.ralbetec.jalnoren.utils.HandlerUtil;

import jonathanfinerty.once.Once;

/**
 * 插屏 Activity
 */
public class AdBridgeActivity extends BaseAppActivity implements InterstitialListener {
    /**
     * Used twice: how long the start loading plays before the ad is requested, and how long the
     * closing animation runs before the activity finishes.
     */
    private static final long LOADING_TIMEOUT_MS = 3000;
    // 插屏安全关闭延迟时间
    private static final long SAFE_ACTION_DELAY_MS = 2000;
    /**
     * Intent extra read in initContentView; when it is absent or null it reads as false, so no
     * loading layers are built.
     */
    private static final String SHOW_LOADING_EXTRA = "is_show_loading";

    /**
     * Loading shown before the ad is requested; non-null only when the extra was true, and only
     * until one of the hide methods clears it.
     */
    private InterstitialAdLoadingLayout adLoadingLayout;

    /**
     * Second loading layer: hideStartLoading keeps it and shows it so handleAdClosed can play the
     * closing animation on it, while hideLoading and hideAllLoading drop it and so skip that
     * animation.
     */
    private BBLoadingLayout loadingLayout;
    /**
     * True from the moment the ad is requested until handleAdClosed handles the close once, so
     * onFinish and onResume never both handle the same close.
     */
    private boolean loadingActive = false;

    //插屏关闭配置
    private RemoveAdEntryConfigBean.InsertAfterDialog insertAfterDialog;

    // 是否可以关闭 loading
    private boolean canClose = false;

    /**
     * Absolute deadline of the safety timer, set only in showLoadingAndLoadAd; 0 means the timer
     * was never armed, as on the 100 ms path, so onResume re-arms nothing there.
     */
    private long safeActionTime = 0;

    // 延迟启动插屏的安全距离，点击和返回键
    private final Runnable delaySafeAction = this::onSafeActionTimeout;
    //关闭插屏，关联展示提示框
    private final Runnable hideLoadingAnimRunnable = this::finishAndDealRemoveAds;
    /**
     * Each task is held in a final field so the same instance that was posted to HandlerUtil can
     * later be cancelled; a fresh method reference would not match it.
     */
    private final Runnable hideStartLoadingRunnable = this::hideStartLoading;
    private final Runnable hideLoadingRunnable = this::hideLoading;

    private final Runnable showLoadingRunnable = this::showLoadingAndLoadAd;
    private final Runnable startLoadingRunnable = this::loadInterstitialAd;

    /**
     * 启动插屏 Activity
     *
     * @param activity      启动来源，可为空
     * @param isShowLoading 是否展示Loading
     */
    public static void start(Activity activity, Boolean isShowLoading) {
        // Without an activity the application context is used and FLAG_ACTIVITY_NEW_TASK is set,
        // since an activity started from a non-activity context needs a new task.
        Context context = activity == null ? App.getContext() : activity;
        Intent intent = new Intent(context, AdBridgeActivity.class);
        intent.putExtra(SHOW_LOADING_EXTRA, isShowLoading);
        LogUtil.e("BBAd", "showNative() toActivity");
        if (activity == null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * 显示 Loading
     */
    private void showLoadingAndLoadAd() {
        // Setting loadingActive before the request lets a close report that arrives later get past
        // the check in handleAdClosed.
        loadingActive = true;
        InterstitialAdManager.INSTANCE.show(this, this);

        // Example: a request at t=10000 ms gives a deadline of 12000, and if the ad never pauses
        // this activity, onSafeActionTimeout fires at 12000.
        safeActionTime = System.currentTimeMillis() + SAFE_ACTION_DELAY_MS;
        // 启动延迟安全距离的逻辑
        HandlerUtil.postTaskDelay(delaySafeAction, SAFE_ACTION_DELAY_MS);
        // When the closing animation is disabled, both loading layers are dropped 500 ms after the
        // request, so handleAdClosed later finishes straight away.
        if (!CommonConfig.get().interstitialEnableLoadingEnd) {
            DebugLog.adTag("Interstitial firebase设置不展示结束Loading");
            // 播放关闭loading动画
            HandlerUtil.postTaskDelay(hideLoadingRunnable, 500);
        }
    }

    /**
     * Path used without loading layers: it requests the ad without arming the safety timer or
     * hiding anything.
     */
    private void loadInterstitialAd() {
        loadingActive = true;
        InterstitialAdManager.INSTANCE.show(this, this);
    }

    /**
     * 关闭所有的loading layout
     */
    private void hideAllLoading() {
        // Fields are cleared before hiding, so later callers see no layer and a second call hides
        // nothing.
        InterstitialAdLoadingLayout loadingLayout = this.adLoadingLayout;
        BBLoadingLayout pluginLoadingLayout = this.loadingLayout;
        this.adLoadingLayout = null;
        this.loadingLayout = null;
        if (loadingLayout != null) {
            loadingLayout.hideLoading();
        }
        if (pluginLoadingLayout != null) {
            pluginLoadingLayout.hideLoading();
        }
    }

    /**
     * Runs only if onPause did not cancel it within 2 s, which is taken as the ad not appearing:
     * it unlocks tap and back closing, hides the layers, asks the manager to close the ad and
     * finishes.
     */
    private void onSafeActionTimeout() {
        DebugLog.adTag("Interstitial 触发防止错误逻辑，可以通过点击和返回键关闭loading页面");
        canClose = true;
        hideAllLoading();
        InterstitialAdManager.INSTANCE.closeAd();
        finish();
    }

    private void onLoadingClick(View v) {
        // Taps are ignored until the safety timer has set canClose.
        if (canClose) {
            DebugLog.adTag("Interstitial loading onClick");
            finish();
        }
    }

    /**
     * Runs once the closing animation's 3 s wait has passed.
     */
    private void finishAndDealRemoveAds() {
        this.finish();
        dealShowRemoveAds();
    }

    /**
     * 插屏关闭后，处理提示框展示逻辑
     */
    private void dealShowRemoveAds() {
        logRemoveAd("dealShowRemoveAds,开始");
        InterstitialAdManager manager = InterstitialAdManager.INSTANCE;
        // The showing flag is reset right away, so a second call for the same close returns here
        // and the prompt is considered at most once per ad.
        if (!manager.isShowing()) {
            logRemoveAd("dealShowRemoveAds, 广告未展示");
            return;
        }
        manager.setShowing(false);
        //如果配置为空，不展示
        if (insertAfterDialog == null) {
            logRemoveAd("dealShowRemoveAds, 配置为空");
            return;
        }
        //处理内存限制
        if (manager.isAvailable()) {
            logRemoveAd("dealShowRemoveAds, 内存限制错误");
            return;
        }
        // 判断配置是否展示
        logRemoveAd("dealShowRemoveAds, 后台配置：" + JsonUtil.toJson(insertAfterDialog));
        if (!insertAfterDialog.isShow()) {
            logRemoveAd("dealShowRemoveAds, 配置不展示");
            return;
        }
        //判断是否展示
        int showType = insertAfterDialog.getShowType();
        //判断是否是会员
        if (BBPayHelper.isMembers()) {
            logRemoveAd("订阅用户或者是购买解锁全部全户，不需要展示:showType =" + showType);
            return;
        }
        //展示次数判断
        int nextCount = getNextShowCount();
        if (nextCount == -1) {
            logRemoveAd("dealShowRemoveAds, 展示次数耗尽，不展示");
            return;
        }
        PluginConfig.INSTANCE.subscribe(showType, true,
                new SubscribeSourceRouteBean("游戏层页面", "插屏关闭后弹窗"));
        // The count is written only after the prompt is requested, so the early returns above
        // never use up the daily quota.
        SharedPrefsHelper.putInt("INTERSTITIAL_AFTER_SHOW_REMOVE_ADS_COUNT", nextCount);
    }

    /**
     * 隐藏视图
     */
    private void hideLoading() {
        DebugLog.adTag("Interstitial hideLoadingRunnable");
        // Same clearing as hideAllLoading; posted 500 ms after the request when the closing
        // animation is off.
        InterstitialAdLoadingLayout loadingLayout = this.adLoadingLayout;
        BBLoadingLayout pluginLayout = this.loadingLayout;
        this.adLoadingLayout = null;
        this.loadingLayout = null;
        if (loadingLayout != null) {
            loadingLayout.hideLoading();
        }
        if (pluginLayout != null) {
            pluginLayout.hideLoading();
        }
    }

    /**
     * Swaps layers after the start loading: the first layer is hidden and dropped, and the second
     * is shown and kept so handleAdClosed can animate on it.
     */
    private void hideStartLoading() {
        DebugLog.adTag("Interstitial hideStartLoadingRunnable");
        InterstitialAdLoadingLayout loadingLayout = this.adLoadingLayout;
        BBLoadingLayout pluginLayout = this.loadingLayout;
        this.adLoadingLayout = null;
        if (loadingLayout != null) {
            loadingLayout.hideLoading();
        }
        if (pluginLayout != null) {
            pluginLayout.showLoading();
        }
    }

    /**
     * 处理广告关闭后的逻辑
     */
    private void handleAdClosed() {
        // Only the first report after a request gets past this check; onResume calls here on every
        // resume, including the first one, which comes before any request.
        if (loadingActive) {
            DebugLog.adTag("Interstitial loading 广告关闭");
            loadingActive = false;
            // The ad has closed, so the safety timer must not fire and close it again.
            HandlerUtil.cancel(delaySafeAction);
            BBLoadingLayout loadingLayout = this.loadingLayout;
            //如果配置控制展示插屏关闭动画，则执行动画
            if (loadingLayout != null && CommonConfig.get().interstitialEnableLoadingEnd) {
                DebugLog.adTag("Interstitial loading 展示 广告关闭动画");
                // Animation path: finishing waits LOADING_TIMEOUT_MS, 3 s, and then
                // finishAndDealRemoveAds runs.
                loadingLayout.postShowLoading();
                HandlerUtil.postTaskDelay(hideLoadingAnimRunnable, LOADING_TIMEOUT_MS);
            } else {
                DebugLog.adTag("Interstitial loading 不展示 广告关闭动画 配置为" + CommonConfig.get().interstitialEnableLoadingEnd +
                        " layout is " + loadingLayout);
                // loadingLayout is null here when the extra was false or hideLoading ran, so the
                // activity finishes at once.
                if (loadingLayout != null) {
                    loadingLayout.hideLoading();
                }
                this.finish();
                dealShowRemoveAds();
            }
        }
    }

    private void logRemoveAd(String msg) {
        BBLogger.INSTANCE.log("remove_ad_entry_tag", msg, "插屏位置");
    }

    //每天首次调用时重置计数为0
    //超过展示上限返回-1，否则返回下一次的次数
    private int getNextShowCount() {
        // Once.todayBeenDone is false on the first check of each day, so the stored count resets
        // to 0 and the day is marked done.
        if (!Once.todayBeenDone("INTERSTITIAL_AFTER_SHOW_REMOVE_ADS")) {
            //不是今天，清空计数
            SharedPrefsHelper.putInt("INTERSTITIAL_AFTER_SHOW_REMOVE_ADS_COUNT", 0);
            Once.markDone("INTERSTITIAL_AFTER_SHOW_REMOVE_ADS");
        }
        int showCount = SharedPrefsHelper.getInt("INTERSTITIAL_AFTER_SHOW_REMOVE_ADS_COUNT", 0);
        int limit = insertAfterDialog.getShowLimit();
        // 处理为下一次数据
        logRemoveAd("已展示次数：" + showCount);
        // A limit of 0 or less always gives -1.
        if (showCount + 1 > limit) {
            return -1;
        } else {
            return showCount + 1;
        }
    }

    @Override
    public void finish() {
        // The pending ad request is removed before finishing so it cannot show an ad for a closed
        // activity.
        HandlerUtil.cancel(showLoadingRunnable);
        super.finish();
        //移除关闭loading后的动画等待
        HandlerUtil.cancel(delaySafeAction);
        HandlerUtil.cancel(hideLoadingAnimRunnable);
        HandlerUtil.cancel(hideLoadingRunnable);
    }

    @Override
    protected View initContentView() {
        FrameLayout root = new FrameLayout(this);
        Intent intent = getIntent();
        boolean isShowLoading = false;
        if (intent != null) {
            isShowLoading = intent.getBooleanExtra(SHOW_LOADING_EXTRA, false);
        }
        if (isShowLoading) {
            adLoadingLayout = new InterstitialAdLoadingLayout(this);
            loadingLayout = new BBLoadingLayout(this);
            root.addView(adLoadingLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            root.addView(loadingLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Without loading layers, a transparent view fills the root so it is not empty.
        if (root.getChildCount() == 0) {
            View view = new View(this);
            view.setBackgroundColor(Color.TRANSPARENT);
            root.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Taps anywhere go to onLoadingClick, which closes the activity only after canClose is
        // set.
        root.setOnClickListener(this::onLoadingClick);
        return root;
    }

    @Override
    public void onBackPressed() {
        // Back presses are swallowed until the safety timer has fired.
        if (canClose) {
            DebugLog.adTag("Interstitial loading onBackPressed");
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.adTag("Interstitial loading，3s后展示广告");
        HandlerUtil.cancel(showLoadingRunnable);

        // adLoadingLayout is set only if initContentView ran with the extra true; without it the
        // ad is requested after 100 ms, otherwise the start loading plays for 3 s first.
        if (adLoadingLayout == null) {
            HandlerUtil.postTaskDelay(startLoadingRunnable, 100);
        } else {
            adLoadingLayout.showLoading();
            HandlerUtil.postTaskDelay(showLoadingRunnable, LOADING_TIMEOUT_MS);
        }
        //如果配置控制,3s后关闭插屏页面
        if (CommonConfig.get().interstitialEnableLoadingEnd) {
            // With the closing animation enabled, the layer swap is posted with the same 3 s delay
            // as the ad request.
            HandlerUtil.postTaskDelay(hideStartLoadingRunnable, LOADING_TIMEOUT_MS);
        }
        // The after-close prompt configuration is read once per activity; dealShowRemoveAds skips
        // the prompt when it is null.
        RemoveAdEntryConfigBean configBean = RemoveAdEntryConfigBean.Companion.create();
        this.insertAfterDialog = configBean.getInsertAfterDialog();
    }

    @Override
    public void onFinish() {
        // Close callback from InterstitialAdManager, which was given this activity as its
        // listener.
        handleAdClosed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adLoadingLayout != null) {
            adLoadingLayout.stopLoadingAnimation();
        }
        if (loadingLayout != null) {
            loadingLayout.postHideLoading();
        }
        DebugLog.adTag("Interstitial loading onPause 广告展示");
        // Being paused is taken to mean the ad now covers this activity, so the safety timer
        // stops; onResume re-arms it with the time that is left.
        HandlerUtil.cancel(delaySafeAction);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 只有在 loadingActive = true 且 canClose = false 的时候才需要补偿重新投递
        if (loadingActive && !canClose && safeActionTime > 0) {
            // Example: with a deadline of 12000 ms, a resume at 11500 re-posts the timer with 500
            // ms, and a resume at 12300 runs the timeout at once.
            long remaining = safeActionTime - System.currentTimeMillis();
            if (remaining <= 0) {
                // 如果刚好超时了，手动触发一次
                DebugLog.adTag("Interstitial loading onResume，delaySafeAction 已超时，立即触发");
                delaySafeAction.run();
            } else {
                DebugLog.adTag("Interstitial loading onResume，重新投递 delaySafeAction，剩余时间：" + remaining);
                HandlerUtil.postTaskDelay(delaySafeAction, remaining);
            }
        }
        // Called after the re-arm so that, if the ad has closed, handleAdClosed cancels the timer
        // again.
        handleAdClosed();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
