/*
 * Decides whether leaving the game shows the ad exit screen instead of quitting, and handles the
 * press-twice-to-exit tip. showExitGameDialog rules out paid members and the splash no-ad scheme
 * and records the request time. showNormalShutdownActivity then needs a network connection and a
 * loaded, non-null shutdown ad. handleShutdownData blocks a second screen while
 * PluginShutdown.isDismiss is false, and showBBWeMediaDialog binds the ad to WeMediaManager before
 * starting the exit activity. A true result means the exit was taken over, either by a screen just
 * started or by one already open; false lets the caller go on with its normal exit.
 */
package com.jalnoren.plugin.shutdown.manager;

import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.plugin.shutdown.PluginShutdown;
import com.jalnoren.plugin.shutdown.R;
import com.jalnoren.plugin.shutdown.activity.BBWeMediaExitActivity;
import com.jalnoren.plugin.shutdown.wemedia.WeMediaManager;
import com.jalnoren.plugins.ad.AdRegistry;
import com.jalnoren.utils.DebugLog;
import com.jalnoren.utils.SharedPrefsHelper;
import com.jalnoren.utils.UIUtil2;
import com.ralbetec.jalnoren.baseservice.bean.AdMediaBean;
import com.ralbetec.jalnoren.baseservice.manager.SchemeManager;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;

import java.util.Date;

import jonathanfinerty.once.Once;

public class ShutdownDialogManager {

    public static final String TAG = "ShutDown_TAG";

    /**
     * Created lazily by getInstance.
     */
    private static ShutdownDialogManager instance;

    private void log(String msg) {
        DebugLog.errorWithTag(TAG, msg);
    }



    /**
     * 处理退屏数据
     */
    private boolean handleShutdownData(AdMediaBean adMediaBean) {
        // Returning true while a screen is already open makes the caller treat this exit as
        // handled, so no second exit screen is started.
        log("handleShutDownData");
        if (isDismissed()) {
            return showBBWeMediaDialog(adMediaBean);
        }else{
            log("dialog已展示 拦截本次操作");
            return true;
        }
    }

    public static ShutdownDialogManager getInstance() {
        if (instance == null) {
            synchronized (ShutdownDialogManager.class) {
                if (instance == null) {
                    instance = new ShutdownDialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the static flag shared through PluginShutdown; true means no exit screen is currently
     * open.
     */
    private boolean isDismissed() {
        return PluginShutdown.isDismiss;
    }

    private boolean showNormalShutdownActivity() {
        // Each failed check returns false, so the caller falls back to its own exit handling.
        log("showNormalShutdownActivity");
        if (!NetUtil.isNetActive()) {
            log("没网络 不展示广告退屏");
            return false;
        }
        if (!AdRegistry.shutdownAd.isLoaded()) {
            log("广告数据未加载 不展示广告退屏");
            return false;
        }
        AdMediaBean adMediaBean = AdRegistry.shutdownAd.getData();
        if (adMediaBean == null) {
            log("广告数据为空 不展示广告退屏");
            return false;
        }
        return handleShutdownData(adMediaBean);
    }


    private boolean showBBWeMediaDialog(AdMediaBean adMediaBean) {
        log("showBBWeMediaDialog");
        // Binding comes before the launch so the ad already carries its click handler when the
        // exit screen shows it.
        WeMediaManager.getInstance().bindAdMedia(adMediaBean);
        try {
            Intent intent = new Intent();
            intent.setClass(App.get().getCurrentActivity(), BBWeMediaExitActivity.class);
            // Audio playback is requested only for a positive audio time; for example, 0 gives
            // false and 12 gives true.
            intent.putExtra("isPlayAudio",
                adMediaBean.getAudioTime() > 0);
            UIUtil2.startActivitySafe(intent);
        } catch (Exception e) {
            // The flag is set back to dismissed so a failed launch does not block later exits as
            // if a screen were open.
            PluginShutdown.isDismiss = true;
            log("showBBWeMediaDialog 启动失败 " + e.getMessage());
            return false;
        }
        log("showBBWeMediaDialog 启动成功");
        return true;
    }


    public boolean showExitGameDialog() {
        log("showExitGameDialog");
        if (BBPayHelper.isPaid()) {
            log("会员 不展示退屏广告");
            return false;
        }

        if (SchemeManager.get().isSplashNoAd) {
            log("isSplashNoAd 直接退出");
            return false;
        }
        // The time is stored before the network and ad checks, so it is written even when no
        // screen then shows.
        SharedPrefsHelper.putLong("SHUT_DOWN_LOAD", System.currentTimeMillis());
        return showNormalShutdownActivity();

    }

    /**
     * On the UI thread, a press within 1500 ms of the last marked press exits the app; any other
     * press marks the time and shows the tip. Example: a press at 0 ms toasts, one at 1200 ms
     * exits, and one at 2000 ms toasts and marks again.
     */
    public void handleDoubleClickExit() {
        UIUtil2.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Date date = Once.lastDone("ShutdownexitGame4InternationalApp");
                // A null date means no press has been marked yet, so the first press always shows
                // the tip.
                if (date != null && System.currentTimeMillis() - date.getTime() < 1500) {
                    //完全确定退出
                    App.get().exitApp();
                } else {
                    Once.markDone("ShutdownexitGame4InternationalApp");
                    ToastUtil.showToastShort(UIUtil2.getStringById(R.string.double_click_tips));
                }
            }
        });

    }

}
