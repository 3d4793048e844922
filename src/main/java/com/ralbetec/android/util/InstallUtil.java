/*
 * Keeps a shared concurrent map from package name to install status for this device. init stores a
 * listener, seeds the map from a fixed package list, and can register a receiver that updates the
 * map on package add and remove broadcasts. With no listener, or in strict mode, seeding runs in
 * batches of four, one second apart, on a background pool; otherwise all entries are checked in
 * one pass. Foreground and background changes register or unregister the receiver and, after
 * enough time away, seed the map again. In strict mode queries read the map; otherwise they ask
 * PackageManager directly.
 */
package com.ralbetec.android.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import com.ralbetec.android.base.util.LogUtil2;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class InstallUtil {

    private InstallUtil() {
    }


    /**
     * The instance is created only when get() first touches Holder, and JVM class initialization
     * makes that creation thread-safe.
     */
    private static class Holder {
        private static final InstallUtil INSTANCE = new InstallUtil();
    }

    public static InstallUtil get() {
        return Holder.INSTANCE;
    }

    public static final String TAG_INSTALLED_APP = "installedApp";

    /**
     * Supplies the settings read by init, the query methods and the receiver; a null listener is
     * treated like strict mode without broadcast support.
     */
    public interface InstallAppListener {
        boolean isJalnoRenPackage(String packageName);

        boolean isSupportRegisterAppStatusBroadCast();

        /**
         * 是否严格模式的检测方式
         */
        boolean isStrictModeOfCheck();
    }

    private boolean supportRegisterAppStatusBroadCast = false;
    private InstallAppListener listener;
    private ApkInstallReceiver mApkInstallReceiver;
    private boolean isInit = false;
    /**
     * Volatile because pool threads write it; destroy sets it to null and getInstalledApps lazily
     * replaces it.
     */
    private volatile ConcurrentHashMap<String, Boolean> mInstalledApps = new ConcurrentHashMap<String, Boolean>();
    private volatile boolean isDestroyed = false;

    /**
     * Order matters for strict seeding, which checks these 17 entries in batches at positions 0-3,
     * 4-7, 8-11 and 12-15, and then 16 alone.
     */
    private static final List<String> importantApp = new ArrayList<String>() {{
        add("com.ralbetec.jalnoren.recommendapp");
        add("com.bb.happykids");
        add("com.ralbetec.jalnoren.world");
        add("com.ralbetec.jalnoren.homeland");
        add("com.ralbetec.jalnoren.talk2kiki");
        add("com.ailiyong.world.course");
        add("com.ralbetec.jalnoren.chants");
        add("com.ralbetec.jalnoren.story");
        add("com.ralbetec.jalnoren.market");
        add("com.ralbetec.jalnoren.cat");
        add("com.ralbetec.jalnoren.mathIII");
        add("com.ralbetec.jalnoren.abc");
        add("com.joltrix.bingoworld");
        add("com.ralbetec.jalnoren.voicerecognition");
        add("com.ralbetec.jalnoren.safetytips");
        add("com.ralbetec.jalnoren.read");
        add("com.ralbetec.jalnoren.homelandHD");
    }};


    /**
     * 获取应用的安装状态
     */
    public Boolean getAppInstallStatus(String packageName) {
        // Strict mode returns null for a package never recorded in the map; the direct
        // PackageManager check never returns null.
        if (listener == null || listener.isStrictModeOfCheck()) {
            return getInstalledApps().get(packageName);
        } else {
            return isAppInstalled(packageName);
        }
    }

    public void getAppInstalledForMassData(List<String> appPackageNameList, Consumer<List<String>> consumer) {
        // An empty or null list returns without calling the consumer, so callers waiting on a
        // result get nothing.
        if (CollectionUtils.isEmpty(appPackageNameList)) {
            showLog("data is empty");
            return;
        }
        if (listener == null || listener.isStrictModeOfCheck()) {
            Map<String, Boolean> appInstalled = getInstalledApps();
            // After the first strict call, later calls skip probing and return every true entry in
            // the map, including packages that are not in the given list.
            if (isAlreadyGetForMassData) {
                showLog("isAlreadyGetForMassData = true");
                List<String> result = filterForInstalled(appInstalled);
                consumer.accept(result);
            } else {
                isAlreadyGetForMassData = true;
                for (String packageName : appPackageNameList) {
                    if (!TextUtils.isEmpty(packageName)) {
                        // Known keys are skipped even when false, so an important app marked not
                        // installed is not probed again here.
                        if (appInstalled.containsKey(packageName)) {
                            continue;
                        }
                        if (isAppInstalled(packageName)) {
                            appInstalled.put(packageName, true);
                        }
                    }
                }
                // The result follows map iteration order, not the order of the input list; the
                // non-strict branch keeps the input order.
                List<String> result = filterForInstalled(appInstalled);
                consumer.accept(result);
            }
        } else {
            List<String> result = new ArrayList<String>();
            for (String packageName : appPackageNameList) {
                if (isAppInstalled(packageName)) {
                    result.add(packageName);
                }
            }
            consumer.accept(result);
        }
    }

    /**
     * Returns the keys whose value is true; a null map gives an empty list.
     */
    private List<String> filterForInstalled(Map<String, Boolean> appInstalled) {
        List<String> result = new ArrayList<String>();
        if (appInstalled != null) {
            Set<Map.Entry<String, Boolean>> entries = appInstalled.entrySet();
            for (Map.Entry<String, Boolean> entry : entries) {
                if (entry.getValue() != null && entry.getValue()) {
                    result.add(entry.getKey());
                }
            }
        }
        return result;
    }

    /**
     * Once set, strict calls to getAppInstalledForMassData answer only from the map.
     */
    boolean isAlreadyGetForMassData;

    /**
     * 获取已安装的应用列表
     */
    public List<String> getInstalledAppList() {
        return filterForInstalled(getInstalledApps());
    }

    /**
     * 初始化操作
     *
     */
    public void init(InstallAppListener listener) {
        // Only the first call has effect; a later call with another listener is ignored.
        if (isInit) return;
        isInit = true;
        this.listener = listener;
        // Broadcast support is fixed here, and registerPackageAction and unregisterPackageAction
        // return early when it is false.
        supportRegisterAppStatusBroadCast = listener != null && listener.isSupportRegisterAppStatusBroadCast();
        showLog("init");
        getImportantAppInstallInfo();
        registerPackageAction();
    }

    /**
     * 重置应用的安装状态，主要是希望当应用的安装状态确定时，在未更新操作前使用最新的安装状态
     *
     * @param packageName
     * @param isInstall
     */
    public void setAppInstallStatus(String packageName, boolean isInstall) {
        // Passing false removes the key instead of storing false, so a strict getAppInstallStatus
        // then returns null.
        if (isInstall) {
            getInstalledApps().put(packageName, true);
        } else {
            getInstalledApps().remove(packageName);
        }
    }

    /**
     * 在应用前后台切换时更新数据
     */
    public void updateDataOnAppForegroundStateChange(boolean isForeground) {
        if (isForeground) {
            showLog("在前台");
            registerPackageAction();
            updateInstallAppsList();
        } else {
            showLog("进入后台");
            unregisterPackageAction();
        }
    }

    /**
     * Reads the volatile field once into a local, so the null check and the return use the same
     * map even if destroy runs at the same time.
     */
    private ConcurrentHashMap<String, Boolean> getInstalledApps() {
        ConcurrentHashMap<String, Boolean> apps = mInstalledApps;
        if (apps == null) {
            apps = new ConcurrentHashMap<String, Boolean>();
            mInstalledApps = apps;
        }
        return apps;
    }

    /**
     * 获取指定应用包名的安装状态
     *
     * @param packageName
     */
    private boolean isAppInstalled(@NonNull String packageName) {
        // getApplicationInfo with flags 0 throws NameNotFoundException for an absent package; that
        // is printed and the method returns false.
        PackageManager pm = Utils.getApp().getPackageManager();
        ApplicationInfo info = null;
        try {
            info = pm.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info != null;
    }

    /**
     * 获取应用的安装状态
     */
    private void getImportantAppInstallInfo() {
        if (listener == null || listener.isStrictModeOfCheck()) {
            getImportantAppInstallInfoByRoll();
        } else {
            getImportantAppInstallInfoByOnce();
        }
    }

    private void getImportantAppInstallInfoByOnce() {
        for (int i = 0; i < importantApp.size(); i++) {
            showLog("importantApp.get(i):" + importantApp.get(i));
            if (isAppInstalled(importantApp.get(i))) {
                showLog("add get(i)");
                getInstalledApps().put(importantApp.get(i), true);
            } else {
                getInstalledApps().put(importantApp.get(i), false);
            }
        }
    }


    /**
     * 在一定条件下，需要去轮询检测安装情况
     */
    private void getImportantAppInstallInfoByRoll() {
        // Stops once destroyed or when index reaches the end. With 17 entries: the first batch
        // runs on the calling thread and leaves index at 4; later runs leave it at 8, 12, 16 and
        // then 17, one second apart; the sixth call returns here.
        if (isDestroyed || index >= importantApp.size()) {
            showLog("getImportantAppInstallInfo return");
            return;
        }
        // Checks one batch synchronously, then schedules the next call on a cached pool thread
        // after 1000 ms.
        checkInstall();
        ThreadUtils.executeByCachedWithDelay(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                getImportantAppInstallInfoByRoll();
                return null;
            }

            @Override
            public void onSuccess(Object result) {
            }
        }, 1000L, TimeUnit.MILLISECONDS);
    }

    /**
     * Position of the next entry to check; kept between scheduled runs and reset to 0 by
     * updateInstallAppsList.
     */
    int index = 0;

    private void checkInstall() {
        showLog("checkInstall start");
        for (int i = index; i < importantApp.size(); i++) {
            // Checked before each entry, so destroy stops a batch partway through.
            if (isDestroyed) {
                return;
            }
            showLog("importantApp.get(i):" + importantApp.get(i));
            if (isAppInstalled(importantApp.get(i))) {
                showLog("add get(i)");
                getInstalledApps().put(importantApp.get(i), true);
            } else {
                getInstalledApps().put(importantApp.get(i), false);
            }
            // index always starts at a multiple of four, so the batch ends after the fourth entry,
            // e.g. i = 3 sets index to 4.
            if ((i + 1) % 4 == 0) {
                index = i + 1;
                showLog("index:" + index);
                return;
            }

        }
        // Reached only when the loop runs past the last entry, which makes the next roll call
        // stop.
        index = importantApp.size();
        showLog("checkInstall end");
    }

    /**
     * 应用在进入后台的当前时间戳
     */
    private long intoBackground;


    /**
     * 注册安装状态的广播监听
     */
    private void registerPackageAction() {
        if (!supportRegisterAppStatusBroadCast) {
            return;
        }
        showLog("注册广播接收者");
        // Guards against registering a second receiver while one is active;
        // unregisterPackageAction clears the field.
        if (mApkInstallReceiver != null) {
            showLog("已经注册");
            return;
        }
        IntentFilter intent = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        intent.addAction(Intent.ACTION_PACKAGE_ADDED);
        intent.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry package: URIs, so without this scheme the filter would not
        // match them. onReceive ignores the media-mounted action.
        intent.addDataScheme("package");
        if (mApkInstallReceiver == null) {
            mApkInstallReceiver = new ApkInstallReceiver();
        }
        Utils.getApp().registerReceiver(mApkInstallReceiver, intent);
    }

    /**
     * @return 严格模式下的监听时间间隔 5min，非严格模式下的监听时间间隔 30s
     */
    private long assembleTimeInterval() {
        if (listener == null || listener.isStrictModeOfCheck()) {
            // Strict waits 300000 ms before re-seeding on return to the foreground; non-strict
            // waits 30000 ms.
            return 300 * 1000L;//5min
        }
        return 30 * 1000;
    }

    /**
     * 移除应用程序安装状态的广播监听
     */
    private void unregisterPackageAction() {
        // Recorded before the support check, so the re-seed interval applies even when no receiver
        // is used.
        intoBackground = System.currentTimeMillis();
        if (!supportRegisterAppStatusBroadCast) {
            return;
        }
        showLog("移除广播接收者");
        if (mApkInstallReceiver != null) {
            Utils.getApp().unregisterReceiver(mApkInstallReceiver);
            mApkInstallReceiver = null;
        } else {
            showLog("已经移除");
        }
    }

    /**
     * 更新安装应用列表
     */
    private void updateInstallAppsList() {
        // intoBackground starts at 0, so the first foreground call always updates. Example: back
        // after 200 s gives 200000 ms, under 300000 in strict mode but over 30000 otherwise.
        if (System.currentTimeMillis() - intoBackground > assembleTimeInterval()) {
            showLog("执行更新操作");
            index = 0;
            // Clearing isDestroyed and index lets the batched roll start again from the first
            // entry after destroy.
            isDestroyed = false;
            updateInstallAppsListImpl();
        } else {
            showLog("在后台未超过5min，不执行");
        }
    }

    private void updateInstallAppsListImpl() {
        // Seeding runs on a pool thread, so in strict mode even the first batch avoids the
        // caller's thread.
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                showLog("检测重要产品的安装情况，并添加到mInstalledApps");
                //更新各个重要产品的安装情况
                getImportantAppInstallInfo();
                return null;
            }

            @Override
            public void onSuccess(Object result) {

            }
        });
    }

    public void destroy() {
        // Set first so a running or scheduled roll stops at its next check before the map is
        // cleared.
        isDestroyed = true;
        unregisterPackageAction();
        if (mInstalledApps != null) {
            mInstalledApps.clear();
            // Any later access through getInstalledApps creates a new empty map.
            mInstalledApps = null;
        }
    }

    /**
     * 应用安装广播接收者
     */
    private class ApkInstallReceiver extends BroadcastReceiver {

        /**
         * Records installs only when a listener exists and says the package is of interest.
         * Without a listener, adds are ignored.
         */
        private void installComplete(Intent intent) {
            String key = getInstallAppKey(intent);
            if (listener != null) {
                if (listener.isJalnoRenPackage(key)) {
                    // A false entry from the important-app check becomes true: the app is now installed.
                    if (!Boolean.TRUE.equals(getInstalledApps().get(key))) {
                        getInstalledApps().put(key, true);
                        showLog("已安装：" + key);
                    }
                }
            }
        }

        /**
         * Unlike installs, removals drop any known key without asking the listener, and a missing
         * key is left alone.
         */
        private void removeComplete(Intent intent) {
            String key = getInstallAppKey(intent);
            if (getInstalledApps().containsKey(key)) {
                getInstalledApps().remove(key);
                showLog("Apk检测 已卸载：" + key);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                installComplete(intent);
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                removeComplete(intent);
            }
        }

    }

    /**
     * Turns a data string like package:com.example.app into com.example.app; a null or empty data
     * string gives an empty key.
     */
    private String getInstallAppKey(Intent intent) {
        String key = intent.getDataString();
        if (!TextUtils.isEmpty(key)) {
            key = key.replace("package:", "");
        } else {
            key = "";
        }
        return key;
    }

    /**
     * Only logs the receiver when the filter includes a package add or remove action; it registers
     * nothing, and null arguments are ignored.
     */
    public static void showInfo(BroadcastReceiver receiver, IntentFilter filter) {
        if (filter == null || receiver == null) {
            return;
        }
        if (filter.hasAction(Intent.ACTION_PACKAGE_REMOVED) || filter.hasAction(Intent.ACTION_PACKAGE_ADDED)) {
            LogUtil2.logArgs(TAG_INSTALLED_APP, "检测到注册安装/卸载广播接收者");
            LogUtil2.logArgs(TAG_INSTALLED_APP, "receiver:" + receiver);
        }
    }


    /**
     * Every message goes out under the installedApp tag.
     */
    private void showLog(String msg) {
        LogUtil2.logArgs(TAG_INSTALLED_APP, msg);
    }
}
