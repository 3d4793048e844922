package com.ralbetec.jalnoren.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.interfaces.AgreementProvider;
import com.ralbetec.jalnoren.base.manager.ActivityTracker;
import com.ralbetec.jalnoren.base.manager.AppForegroundHelper;
import com.ralbetec.jalnoren.base.template.BBWeakReference;
import com.ralbetec.jalnoren.base.utils.ProcessUtils2;

import java.io.File;
import java.util.Locale;

/**
 * Process-wide holder of the application context, its package and meta-data values, the current
 * process and the tracked activities. App fills it first thing in attachBaseContext via init.
 */
public class AppContextHolder {
    /** The application (its own application context); null until init. Kotlin reads the field. */
    public static Application context;
    /** versionCode of the installed package, read once by init. */
    public static int versionCode;
    private static String versionName = "";
    private static Bundle metaData;
    private static AgreementProvider agreementProvider;

    public static void init(Application app) {
        if (app == null) {
            return;
        }
        context = app;
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            versionCode = info.versionCode;
            versionName = info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ApplicationInfo appInfo = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            metaData = appInfo.metaData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (metaData == null) {
            metaData = new Bundle();
        }
        ActivityTracker.getInstance().register(app);
    }

    //region context
    public static Application getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static Context getApplicationContext() {
        return context;
    }

    public static Application getApplication() {
        return context;
    }

    public static Application getApp() {
        return context;
    }

    public static boolean isReady() {
        return context != null;
    }

    public static boolean isInitialized() {
        return isReady();
    }

    public static boolean isContextReady() {
        return isReady();
    }

    public static boolean isAppInitialized() {
        return isReady();
    }
    //endregion

    //region activities
    public static Activity getCurrentActivity() {
        return ActivityTracker.getInstance().getTopActivity();
    }

    public static Activity currentActivity() {
        return getCurrentActivity();
    }

    public static Activity getTopActivity() {
        return getCurrentActivity();
    }

    public static Activity getCurActivity() {
        return getCurrentActivity();
    }

    public static Activity getActivity() {
        return getCurrentActivity();
    }

    /** The current activity, which the verify dialog builders show over. */
    public static Activity getFragmentManager() {
        return getCurrentActivity();
    }

    /** The newest live activity whose class name is the given one, or null. */
    public static Activity getActivityByName(String className) {
        for (BBWeakReference<Activity> reference : ActivityTracker.getInstance().getActivityStack()) {
            Activity activity = reference.get();
            if (activity != null && !activity.isFinishing() && TextUtils.equals(className, activity.getClass().getName())) {
                return activity;
            }
        }
        return null;
    }
    //endregion

    //region package and version
    public static String getPackageName() {
        return context == null ? "" : context.getPackageName();
    }

    public static String getAppPackageName() {
        return getPackageName();
    }

    /** The Google Play store app, whose install state decides the "gp" flag. */
    public static String getGpPackageName() {
        return "com.android.vending";
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static VersionInfo getVersionInfo() {
        return new VersionInfo(versionCode);
    }

    /** Per-version key suffix, so counters kept under it start again after an update. */
    public static String getKeySuffix() {
        return "_" + versionCode;
    }

    public static String getAppKey() {
        return getMetaData("and_aiolos_appkey", "");
    }

    public static String getAppId() {
        return String.valueOf(getMetaInt("APP_ID", 0));
    }
    //endregion

    //region meta-data
    public static Bundle getMetaData() {
        return metaData == null ? new Bundle() : metaData;
    }

    public static String getMetaData(String key, String defValue) {
        return getMetaString(key, defValue);
    }

    public static String getMetaString(String key, String defValue) {
        Object value = getMetaData().get(key);
        return value == null ? defValue : String.valueOf(value);
    }

    public static boolean getMetaBoolean(String key, boolean defValue) {
        Object value = getMetaData().get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value == null ? defValue : Boolean.parseBoolean(String.valueOf(value));
    }

    public static int getMetaInt(String key, int defValue) {
        Object value = getMetaData().get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? defValue : Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static long getLong(String key, long defValue) {
        Object value = getMetaData().get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? defValue : Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static double getDouble(String key, double defValue) {
        Object value = getMetaData().get(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return value == null ? defValue : Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static String getString(String key, String defValue) {
        return getMetaString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return getMetaInt(key, defValue);
    }

    public static int getIntValue(String key, int defValue) {
        return getMetaInt(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getMetaBoolean(key, defValue);
    }

    public static boolean getBooleanFlag(String key, boolean defValue) {
        return getMetaBoolean(key, defValue);
    }
    //endregion

    //region build and switches
    /** A debuggable build. */
    public static boolean isDebug() {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebuggable() {
        return isDebug();
    }

    public static boolean isDebugApp() {
        return isDebug();
    }

    public static boolean isDebugBuild() {
        return isDebug();
    }

    public static boolean isReleaseBuild() {
        return !isDebug();
    }

    /** Debug mode: a debuggable build, or one whose "DEBUG" meta-data is set. */
    public static boolean isDebugMode() {
        return isDebug() || getMetaBoolean("DEBUG", false);
    }

    public static boolean isDevMode() {
        return isDebugMode();
    }

    public static boolean isDebugEnabled() {
        return isDebugMode();
    }

    public static String getDebugMode() {
        return isDebugMode() ? "1" : "0";
    }

    /** A test package: domains with no chosen environment use their test (debug) address. */
    public static boolean isTestEnvironment() {
        return isDebugMode();
    }

    public static boolean isLogEnabled() {
        return isDebugMode();
    }

    public static boolean isShowLog() {
        return isDebugMode();
    }

    /** Automated test packages, marked by the "AUTOMATED" meta-data, start no ad SDK. */
    public static boolean isAutomated() {
        return getMetaBoolean("AUTOMATED", false);
    }

    public static boolean isUnityEnabled() {
        return getMetaBoolean("U3D", false);
    }

    /** Modules register themselves unless they say otherwise. */
    public static boolean isAutoRegisterEnabled() {
        return true;
    }

    /**
     * The base feature switch: it turns the anti-debug protection off, so it stays off.
     */
    public static boolean isFeatureOn() {
        return false;
    }

    public static boolean isEnabled() {
        return true;
    }

    public static boolean isListenLanguageChange() {
        return true;
    }

    /** Banners are shown over the current activity, not always over the home activity. */
    public static boolean shouldUseMainActivity() {
        return false;
    }

    /** The kill-on-last-activity logic is turned off only in debuggable builds. */
    public static boolean shouldDisable() {
        return isDebug();
    }

    public static boolean isChinese() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }
    //endregion

    //region privacy
    /**
     * The app's agreement state (AppModuleManager): false until the user agreed.
     */
    public static void setAgreementProvider(AgreementProvider provider) {
        agreementProvider = provider;
    }

    public static boolean isAgreement() {
        return agreementProvider != null && agreementProvider.isAgreement();
    }

    /** User info stays restricted until the user authorises its use. */
    public static boolean isUserInfoUnrestricted() {
        return false;
    }

    /** User info may be used only after the user authorises it. */
    public static boolean isAuthorizeRequired() {
        return true;
    }
    //endregion

    //region process and foreground
    public static String getProcessName() {
        return ProcessUtils2.getCurrentProcessName(context);
    }

    public static String getCurrentProcessName() {
        return getProcessName();
    }

    public static String getMainProcessName() {
        if (context == null) {
            return "";
        }
        // The main process is named after the package unless the manifest names another one.
        String name = context.getApplicationInfo().processName;
        return TextUtils.isEmpty(name) ? context.getPackageName() : name;
    }

    public static boolean isMainProcess() {
        String name = getProcessName();
        return TextUtils.isEmpty(name) || TextUtils.equals(name, getMainProcessName());
    }

    public static String getProcessInfo() {
        return getProcessName() + "(" + Process.myPid() + ")";
    }

    /** This process is the active one and the app is in the foreground. */
    public static boolean isAppForeground() {
        return AppForegroundHelper.getInstance().isCurrentAppForeground();
    }

    public static boolean isForeground() {
        return isAppForeground();
    }

    public static boolean isAppActive() {
        return isAppForeground();
    }

    /** Some process of the app is in the foreground. */
    public static boolean isProcessForeground() {
        return AppForegroundHelper.getInstance().isAppOnForeground();
    }
    //endregion

    //region paths
    public static boolean isSdcardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSdcardUsable() {
        return isSdcardAvailable() && hasExternalFilesDir();
    }

    public static boolean isSdCardAvailable() {
        return isSdcardAvailable();
    }

    public static boolean hasExternalFilesDir() {
        return context != null && context.getExternalFilesDir(null) != null;
    }

    /** The app's folder on shared storage, or its private files folder without one. */
    public static String getRootPath(String child) {
        File root = hasExternalFilesDir() ? context.getExternalFilesDir(null) : getPrivateDir();
        return child == null ? root.getAbsolutePath() : new File(root, child).getAbsolutePath();
    }

    public static String getSelfPath(String child) {
        return getRootPath(child);
    }

    public static String getCachePath() {
        return context.getCacheDir().getAbsolutePath() + File.separator;
    }

    public static String getDefaultDir() {
        return getRootPath(null);
    }

    public static String getPrivateRoot() {
        return getPrivateDir().getAbsolutePath();
    }

    private static File getPrivateDir() {
        return context.getFilesDir();
    }
    //endregion

    /** The simple class name of the caller {@code depth} frames above this method. */
    public static String getDefaultTag(int depth) {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        int index = Math.min(depth + 1, trace.length - 1);
        String name = trace[index].getClassName();
        name = name.substring(name.lastIndexOf('.') + 1);
        int inner = name.indexOf('$');
        return inner > 0 ? name.substring(0, inner) : name;
    }

    public static class VersionInfo {
        private final int versionCode;

        VersionInfo(int versionCode) {
            this.versionCode = versionCode;
        }

        public int getVersionCode() {
            return versionCode;
        }
    }
}
