/*
 * Base for screens shown while the app is closing. onCreate ends the whole process if there is no
 * main activity; otherwise it reports how long the screen took to appear. Subclasses close through
 * releaseAndDismiss or dismissAndReset, and both of these, like every finish, set
 * PluginShutdown.isDismiss. The shutdown ad is closed again in onDestroy.
 */
package com.jalnoren.plugin.shutdown.activity;

import android.os.Bundle;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.managers.SessionManager;
import com.jalnoren.plugin.shutdown.PluginShutdown;
import com.jalnoren.plugin.shutdown.analysis.ExitGameAnalytics;
import com.jalnoren.plugin.shutdown.manager.ShutdownDialogManager;
import com.jalnoren.plugins.ad.AdRegistry;
import com.ralbetec.jalnoren.analysis.proxy.UmengAnalysisManager;
import com.jalnoren.utils.DebugLog;
import com.jalnoren.utils.SharedPrefsHelper;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizTimer;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.SoundUtil;

/**
 * 关闭应用时显示的窗口基类
 */

public class BaseShutdownActivity extends BaseAppActivity {

    /**
     * Records the failure as an analytics event, finishes the screen, then hands control to the
     * double-click exit handling.
     */
    protected void recordErrorAndExit(String errorMessage) {
        AnalysisManager.recordEvent("N3B898D84_2D37_1F3F_3DD1_7228629173B8",
                "shutdown_activity_" + errorMessage);
        finish();
        ShutdownDialogManager.getInstance().handleDoubleClickExit();
    }

    @Override
    public void finish() {
        super.finish();
        // Set after finishing so every finish, including fold changes and errors, marks the
        // shutdown screen as dismissed.
        PluginShutdown.isDismiss = true;
    }

    /**
     * 更新状态
     */
    protected void stopBackgroundWork() {
        //取消游戏时长
        BizTimer.getInstance().stopTime();
        //取消背景音乐
        App.get().stopBackgroundMusic();
    }

    /**
     * dismiss
     */
    protected void dismissAndReset() {
        // Reports the exit first, then releases the session and sound without finishing, and
        // finally stops the play timer and background music.
        ExitGameAnalytics.reportExitGame();
        releaseAndDismiss(false);
        stopBackgroundWork();
    }

    @Override
    protected View initContentView() {
        return null;
    }

    @Override
    public boolean isAdaptFold() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // With no main activity to return to, the process is killed and nothing else in
            // onCreate runs.
            if (App.get().mainActivity == null) {
                android.os.Process.killProcess(android.os.Process.myPid());
                return;
            }
            long shut_down_load = SharedPrefsHelper.getLong("SHUT_DOWN_LOAD", 0L);
            long load_time = System.currentTimeMillis();
            // Reports only when now is later than the stored load time. A missing value defaults
            // to 0, so it always lands in the top bucket.
            if (load_time > shut_down_load) {
                long time = load_time - shut_down_load;
                String timeType;
                // Buckets are upper-inclusive: stored 1000 and now 2500 gives 1500 ms, which is
                // "1-2s", while exactly 3000 ms is "2-3s".
                if (time <= 500) {
                    timeType = "0-0.5s";
                } else if (time <= 1000) {
                    timeType = "0.6-1s";
                } else if (time <= 2000) {
                    timeType = "1-2s";
                } else if (time <= 3000) {
                    timeType = "2-3s";
                } else if (time <= 4000) {
                    timeType = "3-4s";
                } else {
                    timeType = "4s以上";
                }
                UmengAnalysisManager.getInstance().recordEvent("B31831BAB1CD0EA81E12D71A12B7FC59", NetUtil.getNetString(), timeType);
            }
        } catch (Exception e) {
            recordErrorAndExit(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onFoldChange(boolean isFolding) {
        // Any fold or unfold closes the screen.
        finish();
    }

    /**
     * 释放音频，隐藏弹框
     */
    protected void releaseAndDismiss(boolean finishFlag) {
        //消除session
        SessionManager.clearSession();
        // The flag is set even when finishFlag is false, so callers that keep the screen open
        // still mark it dismissed.
        PluginShutdown.isDismiss = true;
        SoundUtil.get().releaseEffect();
        if (finishFlag) {
            finish();
        }
        DebugLog.error("adExitDialog dismiss");
    }

    /**
     * 关闭广告
     */
    public void closeAdDialog(boolean hasAd) {
        AdRegistry.shutdownAd.close(App.get(), hasAd);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sound effects are released whenever the screen stops, not only when it is dismissed.
        SoundUtil.get().releaseEffect();
    }

    @Override
    protected void onDestroy() {
        // The shutdown ad is closed after the parent's teardown, even if a click handler has
        // already closed it.
        super.onDestroy();
        //销毁广告
        AdRegistry.shutdownAd.close(App.get(), false);
    }
}
