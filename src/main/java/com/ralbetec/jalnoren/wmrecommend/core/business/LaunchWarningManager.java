/*
 * Shows a warning before a third-party app is launched, either through the host's own dialog or
 * through a built-in dialog activity. showDialog reads config, so config must be assigned before
 * the first call. When the host callback reports its own implementation, the next action runs from
 * its confirm callback. Otherwise showLaunchActivityDialog throttles attempts, refuses while a
 * dialog is held, then stores dialogInfo and a new LaunchWarningDialog on this shared instance and
 * starts the dialog activity on the UI thread.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import android.app.Activity;
import android.content.Intent;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRProcessUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ThirdPartyAppLaunchWarningDialogInfo;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRDialogCallback;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;
import com.ralbetec.jalnoren.wmrecommend.core.ui.WMRThirdPartyAppLaunchWarningDialogActivity;

public final class LaunchWarningManager {
    public static LaunchWarningManager instance;

    public static LaunchWarningManager getInstance() {
        if (instance == null) {
            synchronized (LaunchWarningManager.class) {
                if (instance == null) {
                    instance = new LaunchWarningManager();
                }
            }
        }
        return instance;
    }

    /**
     * Dereferenced in showDialog without a null check, so it must be set before showDialog is
     * called.
     */
    public WMRConfig config;

    /**
     * 上次展示时间
     */
    public long lastShowTime;
    /**
     * 启动弹窗
     */
    public LaunchWarningDialog dialog;
    /**
     * 提示框信息
     */
    public ThirdPartyAppLaunchWarningDialogInfo dialogInfo;

    /**
     * 显示提示dialog，外部实现or内部实现
     */
    public void showDialog(ThirdPartyAppLaunchWarningDialogInfo dialogInfo) {
        // Without a next action there is nothing to run after confirmation, so neither dialog path
        // is taken.
        if (dialogInfo.getNextAction() == null) {
            WMRLog.i("WMR_提示弹窗", "nextRunnable == null");
            return;
        }

        if (this.config.getCallback().isShowAppLaunchDialogImpl()) {
            WMRLog.i("WMR_提示弹窗", "外部实现");
            this.config.getCallback().showAppLaunchDialogImpl(dialogInfo.getPlaceId(), dialogInfo.getMaterialId(), dialogInfo.getAppName(), dialogInfo.getClickState(), new IWMRDialogCallback() {
                @Override
                public void confirm() {
                    WMRLog.i("WMR_提示弹窗", "确认");
                    // The launch proceeds only on confirm. Cancel just logs, so the next action is
                    // dropped.
                    dialogInfo.getNextAction().run();
                }

                @Override
                public void cancel() {
                    WMRLog.i("WMR_提示弹窗", "取消");
                }
            });
        } else {
            try {
                showLaunchActivityDialog(dialogInfo);
            } catch (Exception e) {
                // If the built-in path throws, the next action runs directly, so the launch
                // happens without any warning.
                e.printStackTrace();
                WMRLog.i("WMR_提示弹窗", "error un show dialog");
                dialogInfo.getNextAction().run();
            }
        }
    }

    public void showLaunchActivityDialog(ThirdPartyAppLaunchWarningDialogInfo dialogInfo) {
        WMRLog.i("WMR_提示弹窗", "showThirdPartyAppLaunchWarningDialog");

        // The activity comes from WMRCoreManager's config callback, not from this.config.
        Activity activity = WMRCoreManager.getInstance().getConfig().getCallback().getCurActivity();
        if (activity == null) {
            WMRLog.i("WMR_提示弹窗", "activity == null");
            // Returning here does not run the next action, so with no current activity the launch
            // does not happen.
            return;
        }
        WMRLog.i("WMR_提示弹窗", "showThirdPartyAppLaunchWarningDialog activity:" + activity.toString());

        final long curTime = System.currentTimeMillis();
        // Throttle: lastShowTime starts at 0, so the first call passes. If a dialog is shown at
        // t=1000, a call at t=1500 is rejected and lastShowTime stays 1000. A call at t=1900
        // passes (900 ≥ 800) and sets lastShowTime to 1900 before the dialog check below.
        if (curTime - lastShowTime < 800) {
            WMRLog.i("WMR_提示弹窗", "展示间隔");
            return;
        } else {
            lastShowTime = curTime;
        }

        // A non-null dialog blocks a new one, and the caller's next action is not run in that
        // case.
        if (null != dialog) {
            WMRLog.i("WMR_提示弹窗", "弹窗还存在，不展示新的");
            return;
        }

        WMRThreadUtil.postUiThread(new Runnable() {
            @Override
            public void run() {
                // dialogInfo and dialog are assigned inside the posted runnable, so they change on
                // the UI thread just before the activity starts.
                LaunchWarningManager.this.dialogInfo = dialogInfo;
                dialog = new LaunchWarningDialog(LaunchWarningManager.this);
                if (WMRProcessUtil.isMainProcess(ModuleManager.getContext().getApplicationContext())) {
                    // In the main process the activity starts with a plain intent. In any other
                    // process FLAG_ACTIVITY_NEW_TASK is added.
                    activity.startActivity(new Intent(activity, WMRThirdPartyAppLaunchWarningDialogActivity.class));
                } else {
                    Intent intent = new Intent(activity, WMRThirdPartyAppLaunchWarningDialogActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            }
        });

    }

}
