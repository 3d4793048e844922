/*
 * Static entry points for the security SDK: most checks delegate to the AntiTamperDetector
 * singleton, DeviceUtils or ShellCheck, while charging state and screen brightness are read here
 * from Android APIs. Setup has two steps: initSafeSdk applies a SafeConfig and starts a
 * DebugFlagUpdater thread. initAfterPrivacy then needs SafeGuard.config to be non-null before it
 * may start a DebugMonitor thread. Several wrappers turn an exception into a fixed result instead
 * of throwing.
 */
package com.ralbetec.jalnoren.safe;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.provider.Settings;
import android.util.Log;

import com.ralbetec.jalnoren.safe.internal.AntiTamperDetector;
import com.ralbetec.jalnoren.safe.internal.DebugFlagUpdater;
import com.ralbetec.jalnoren.safe.internal.DebugMonitor;
import com.ralbetec.jalnoren.safe.internal.DeviceUtils;
import com.ralbetec.jalnoren.safe.internal.LogConfig;
import com.ralbetec.jalnoren.safe.internal.SafeGuard;
import com.ralbetec.jalnoren.safe.internal.ShellCheck;

import java.net.UnknownHostException;

/**
 * 安全检测类
 */
public class SafeDetector {


    /**
     * 检查调试器
     */
    public static boolean checkDebugger() {
        return AntiTamperDetector.getInstance().checkDebugger();
    }

    /**
     * 检测指定的主机是否开启了指定的端口
     */
    public static boolean checkHostPort(String host, int port) {
        // An UnknownHostException is printed and turned into true, so an unresolvable host gives
        // the same result as a true answer from the detector.
        try {
            return AntiTamperDetector.getInstance().checkHostPort(host, port);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 获取设备签名
     */
    public static String getDeviceSignature(Context context) {
        return AntiTamperDetector.getInstance().getDeviceSignature(context);
    }

    /**
     * 检查代理
     */
    public static boolean checkProxy() {
        return AntiTamperDetector.getInstance().checkProxy();
    }


    /**
     * 检查设备是否在虚拟环境
     */
    public static boolean checkVirtualEnv(Context context) {
        return DeviceUtils.hasSim(context);
    }

    /**
     * 检查模拟器
     */
    public static boolean checkEmulator() {
        return AntiTamperDetector.getInstance().checkEmulator();
    }

    /**
     * 检测xposed存在性
     */
    public static boolean checkXposed() {
        return AntiTamperDetector.getInstance().checkXposed();
    }

    /**
     * 文件访问检测
     */
    public static boolean checkFileAccess(String clsName) {
        return AntiTamperDetector.getInstance().checkFileAccess(clsName);
    }

    /**
     * 检测指定路径
     */
    public static boolean isPathAccessible(Context context, String path) {
        return DeviceUtils.hasPermission(context, path);
    }

    /**
     * 扫描
     */
    public static boolean scanWithCallback(Context context, PathCallback finishCallback) {
        // Any exception thrown by ShellCheck.scan is printed and reported as false.
        try {
            return ShellCheck.scan(context, finishCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 检查指定目录
     */
    public static boolean checkDirectory(String cmd, DetectionCallback callback) {
        return DeviceUtils.bindLocalServer(cmd, callback);
    }

    /**
     * Root 检测
     *
     * @return true 代表不安全的环境
     */
    public static boolean isUnsafeEnvironment(Context context) {
        // Short-circuits: hasRootTraces() runs only when isRooted(context) returns false.
        return AntiTamperDetector.getInstance().isRooted(context) || AntiTamperDetector.getInstance().hasRootTraces();
    }

    //region 设备信息采集
    public static boolean isCharging(Context context) {
        // A null receiver registers nothing and just returns the last sticky
        // ACTION_BATTERY_CHANGED intent, or null if there is none.
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = 0;
        if (batteryStatus != null) {
            // EXTRA_PLUGGED is 0 on battery and a nonzero plug type otherwise. With no sticky
            // intent the status stays 0 (not charging), while a missing extra gives -1, which
            // counts as charging.
            status = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        }
        return status != 0;
    }

    /**
     * 获取微信缓存目录最后修改时间
     */
    public static long getWechatCacheSize(Context context) {
        // The path is relative, starting at /Android/data, and the value comes from
        // DeviceUtils.getLatestModified, the same helper that the Alipay and QQ variants call with
        // their own directories.
        return DeviceUtils.getLatestModified(context, "/Android/data/com.tencent.mm/MicroMsg");
    }

    /**
     * 获取支付宝缓存目录最后修改时间
     */
    public static long getAlipayCacheSize(Context context) {
        return DeviceUtils.getLatestModified(context, "/Android/data/com.eg.android.AlipayGphone/cache");
    }

    /**
     * 获取QQ缓存目录最后修改时间
     */
    public static long getQqCacheSize(Context context) {
        return DeviceUtils.getLatestModified(context, "/Android/data/com.tencent.mobileqq/files");
    }

    /**
     * 获取当前屏幕亮度
     */
    public static int getScreenBrightness(Context context) {
        // Stays -1 when the setting is absent; otherwise it is the raw system value, commonly 0 to
        // 255, not a percentage.
        int brightness = -1;
        try {
            brightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return brightness;
    }

    /**
     * 获取当前电量
     */
    public static int getBatteryLevel(Context context) {
        return DeviceUtils.getBatteryCapacity(context);
    }

    /**
     * SDK 初始化
     */
    public static void initSafeSdk(Context context, SafeConfig config) {
        // Set before the early return, so the logging flag takes effect even when initialization
        // is disabled.
        LogConfig.debugLogEnabled = config.getDisableAntiDebugStatic();
        if (config.getDisableAntiDebug()) {
            Log.e("JalnoRenSafe", "isDisableAntiDebug = true，不初始化SDK！");
            return;
        }

        new Thread(new DebugFlagUpdater(config)).start();
    }

    /**
     * 同意隐私政策后之后初始化
     */
    public static void initAfterPrivacy(Context context) {
        // Calling this before SafeGuard.config is set only logs "init first" and returns; this
        // method never retries later.
        if (SafeGuard.config == null) {
            Log.e("JalnoRenSafe", "init first");
            return;
        }
        Log.e("JalnoRenSafe", "AntiDebug initAfterAgreePrivacy " +
                "isDisableAntiDebug:" + SafeGuard.config.getDisableAntiDebug() +
                " DISABLE_ANTI_DEBUG:" + SafeGuard.DISABLE_ANTI_DEBUG +
                " FORCE_ANTI_DEBUG:" + SafeGuard.FORCE_ANTI_DEBUG);
        // FORCE_ANTI_DEBUG overrides both disable switches. With disableAntiDebug true and
        // FORCE_ANTI_DEBUG true the condition is false and the monitor starts; with
        // FORCE_ANTI_DEBUG false, either switch stops it here.
        if ((SafeGuard.config.getDisableAntiDebug() || SafeGuard.DISABLE_ANTI_DEBUG) && !SafeGuard.FORCE_ANTI_DEBUG) {
            return;
        }

        Log.e("JalnoRenSafe", "AntiDebug initAfterAgreePrivacy enter");
        // Each call that gets this far starts another thread named SafeGuardThread2, which
        // receives the caller's context.
        new Thread(new DebugMonitor(context), "SafeGuardThread2").start();
    }
}
