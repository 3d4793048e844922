/*
 * Singleton that wraps the InstallUtil library. init hands InstallUtil its callbacks and forwards
 * app foreground and background changes to it. isInstalled answers from InstallUtil's cache and
 * fills the cache on a miss. isEnableToGetInstallAppList decides, from a remote config value and
 * the app's first-start time, whether the installed-app list may be requested. While
 * BBGraftManager reports enabled, init and destroy do nothing. The decision is cached until
 * restState clears it, and no field here is synchronized.
 */
package com.ralbetec.jalnoren.utils;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.core.util.Consumer;

import com.ralbetec.android.util.InstallGuard;
import com.ralbetec.android.util.InstallUtil;
import com.ralbetec.jalnoren.base.manager.ForegroundStateManager;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.baseservice.module.IConfigManager;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizBase;
import com.ralbetec.jalnoren.graft.BBGraftManager;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BBInstallUtil {

    /**
     * 是否允许收集安装列表
     * 0:未决定 1:允许 -1:不允许
     */
    int getInfoState = 0;
    /**
     * Makes init register its callbacks at most once; destroy does not reset it, so a later init
     * does nothing.
     */
    private boolean isInit = false;

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE lazily and thread-safely on the
     * first call to get().
     */
    private static class Holder {
        private static final BBInstallUtil INSTANCE = new BBInstallUtil();

        static BBInstallUtil getInstance() {
            return Holder.INSTANCE;
        }
    }

    public static BBInstallUtil get() {
        return Holder.getInstance();
    }


    static void logAppState(String msg) {
        showLog(msg);
    }

    private BBInstallUtil() {
    }

    private boolean isEnableToGetInstallAppListImpl() {
        /**
         * -1: 不申请
         * 0: 可以申请
         * 1: 安装一天后才让申请
         */
        IConfigManager configManager = ConfigManager.getInstance();
        // The value defaults to 1 when the config has none. Values above 1 are handled at the end
        // by counting whole days since the first start.
        int time = configManager.getConfig("matrix_GET_INSTALLED_APPS_Request_Control", "time", 1);
        if (time == -1) {
            showLog("isEnableToGetInstallAppListImpl 不申请");
            return false;
        } else if (time == 0) {
            showLog("isEnableToGetInstallAppListImpl 可以申请");
            return true;
        }
        // Midnight at the start of today in the device's time zone. The day checks compare against
        // this rather than the current time, so their result changes only at midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long todayTime = calendar.getTimeInMillis();

        if (time == 1) {
            showLog("isEnableToGetInstallAppListImpl 安装一天后申请");
            // Allowed once the first start was on any earlier calendar day, even a minute before
            // midnight.
            return BBAppHelper.getAppStartInfo().getFirstStartTime() < todayTime;
        } else {
            // Example with time 3: day is 48 hours, and the interval must exceed it. A first start
            // two days ago at 10:00 gives 38 h and is refused; three days ago at 10:00 gives 62 h
            // and is allowed.
            long interval = todayTime - BBAppHelper.getAppStartInfo().getFirstStartTime();
            long day = TimeUnit.DAYS.toMillis(time - 1);
            boolean enable = interval > day;
            showLog("isEnableToGetInstallAppListImpl 可以申请=" + enable);
            return enable;
        }
    }

    public void init() {
        showLog("init, isInit=" + isInit);
        // In this case nothing is registered and isInit stays false.
        if (BBGraftManager.getInstance().enable()) {
            return;
        }
        if (isInit) {
            return;
        }
        isInit = true;
        showLog("init");
        // InstallUtil calls back into this listener. Package classification comes from ApkUtil,
        // strict mode comes from BizBase, and isSupportRegisterAppStatusBroadCast is decided by
        // InstallGuard, which is passed this same listener.
        InstallUtil.get().init(new InstallUtil.InstallAppListener() {
            @Override
            public boolean isJalnoRenPackage(String packageName) {
                return ApkUtil.isJalnoRenPackage(packageName);
            }

            @Override
            public boolean isStrictModeOfCheck() {
                return BizBase.getInstance().installAppInfoIsStrictModeOfCheck();
            }

            @Override
            public boolean isSupportRegisterAppStatusBroadCast() {
                return InstallGuard.isInstallAllowed(this);
            }
        });
        // Only app-level foreground changes are forwarded; process-level changes are ignored.
        ForegroundStateManager.getInstance().addListener(new ForegroundStateManager.StateListener() {
            @Override
            public void onAppForegroundStateChange(boolean isForeground) {
                if (isForeground) {
                    logAppState("在前台");
                    InstallUtil.get().updateDataOnAppForegroundStateChange(true);
                } else {
                    logAppState("进入后台");
                    InstallUtil.get().updateDataOnAppForegroundStateChange(false);
                }
            }

            @Override
            public void onProcessForegroundStateChange(boolean isForeground) {

            }
        });
    }

    public void destroy() {
        if (BBGraftManager.getInstance().enable()) {
            return;
        }
        InstallUtil.get().destroy();
    }

    public boolean isInstalled(String packageName) {
        // Null means InstallUtil has no cached answer. The ApkUtil result is then stored, so later
        // calls for the same package skip the check.
        Boolean isInstalled = InstallUtil.get().getAppInstallStatus(packageName);
        if (isInstalled == null) {
            isInstalled = ApkUtil.isInstalled(packageName);
            InstallUtil.get().setAppInstallStatus(packageName, isInstalled);
        }
        return isInstalled;
    }

    public void getAppInstalledForMassData(List<String> list, Consumer<List<String>> consumer) {
        InstallUtil.get().getAppInstalledForMassData(list, consumer);
    }

    public List<String> getInstalledApps() {
        return InstallUtil.get().getInstalledAppList();
    }

    public void restState() {
        showLog("restState");
        // The next isEnableToGetInstallAppList call will read the config and the dates again.
        getInfoState = 0;
    }

    public boolean isEnableToGetInstallAppList() {
        // Worked out only on the first call after start or after restState. The stored 1 or -1 is
        // reused after that, even across midnight or a config change.
        if (getInfoState == 0) {
            getInfoState = isEnableToGetInstallAppListImpl() ? 1 : -1;
        }
        boolean isEnableToGetInstallAppList = getInfoState == 1;
        if (isEnableToGetInstallAppList) {
            showLog("isEnableToGetInstallAppList 最终可以申请");
        } else {
            showLog("isEnableToGetInstallAppList 最终不可以申请");
        }
        return isEnableToGetInstallAppList;
    }

    private static void showLog(String msg) {
        // Logged at error level under the tag installedApp, so it shows even when lower log levels
        // are filtered out.
        Log.e("installedApp", "BBInstallUtil, " + msg);
    }

    public static void showInfo(BroadcastReceiver appStatusBroadcast, IntentFilter intentFilter) {
        // Only logs, and only when both arguments are non-null and the filter includes the
        // package-removed or package-added action; it registers nothing.
        if ((intentFilter != null && appStatusBroadcast != null) && (intentFilter.hasAction(Intent.ACTION_PACKAGE_REMOVED) || intentFilter.hasAction(Intent.ACTION_PACKAGE_ADDED))) {
            showLog("检测到注册安装/卸载广播接收者");
            showLog("receiver:" + appStatusBroadcast);
        }
    }

}
