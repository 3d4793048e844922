package com.ralbetec.jalnoren.baseservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Process;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.manager.ActivityTracker;
import com.ralbetec.jalnoren.base.template.BBWeakReference;
import com.ralbetec.jalnoren.baseservice.bean.AppConfig;
import com.ralbetec.jalnoren.baseservice.bean.AppStartInfo;
import com.ralbetec.jalnoren.baseservice.business.AppBusinessHelper;
import com.ralbetec.jalnoren.baseservice.homepage.HomePageShowManager;
import com.ralbetec.jalnoren.baseservice.utils.LanguageUtil;

import java.util.Locale;

/**
 * App-wide answers for the base service: channel, versions, the home (main) activity, start
 * records, and restarting the app.
 */
public class BBAppHelper {
    private static boolean isInternationalApp;

    /**
     * The market channel from the "UMENG_CHANNEL" meta-data.
     */
    public static String getChannel() {
        return AppContextHolder.getMetaString("UMENG_CHANNEL", "");
    }

    public static int getVersionCode() {
        return AppContextHolder.getVersionCode();
    }

    public static String getVersionName() {
        return AppContextHolder.getVersionName();
    }

    public static AppStartInfo getAppStartInfo() {
        return AppStartInfo.getAppStartInfo();
    }

    public static AppConfig getAppConfig() {
        return AppConfig.getConfig();
    }

    public static boolean isMainActivity(Activity activity) {
        return HomePageShowManager.isMainActivity(activity);
    }

    /**
     * The live home activity, or null while there is none.
     */
    public static Activity getMainActivity() {
        for (BBWeakReference<Activity> reference : ActivityTracker.getInstance().getActivityStack()) {
            Activity activity = reference.get();
            if (activity != null && !activity.isFinishing() && isMainActivity(activity)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Module SDKs are initialised on the calling (main) thread, in priority order.
     */
    public static boolean initSDKAsync() {
        return false;
    }

    /**
     * Modules get their after-init callbacks on the UI thread unless they say otherwise.
     */
    public static boolean callbackOnUIThread() {
        return true;
    }

    public static void setIsInternationalApp(boolean internationalApp) {
        isInternationalApp = internationalApp;
    }

    /**
     * Puts the app's language (LanguageUtil) into the context's resources, for international apps.
     */
    public static void resetLocale(Context context) {
        if (!isInternationalApp || context == null) {
            return;
        }
        Locale locale = Locale.forLanguageTag(LanguageUtil.getLanguage().replace('_', '-'));
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    /**
     * Design size that AutoLayout scales from: 1920 x 1080, turned for portrait apps.
     */
    public static int getScreenBaseWidth() {
        return AppBusinessHelper.isScreenVertical() ? 1080 : 1920;
    }

    public static int getScreenBaseHeight() {
        return AppBusinessHelper.isScreenVertical() ? 1920 : 1080;
    }

    /**
     * An activity restored into a process whose modules never started (the process was killed in
     * the background): the app is started again from its launcher activity.
     */
    public static boolean onProcessRestart(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        return true;
    }

    /**
     * Starts the launcher activity in a new task and ends this process.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        Process.killProcess(Process.myPid());
    }
}
