/*
 * Builds one process-wide snapshot of app and device facts on first use and hands the same object
 * back afterwards. Most fields are filled once in createConfig from the context holder, the app
 * helper and device utilities. Only language and battery level are re-read, through refresh, which
 * getConfig runs before returning. Fields are public and writable, so a change made by one caller
 * is seen by every other caller.
 */
package com.ralbetec.jalnoren.baseservice.bean;

import android.os.Build;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.manager.AppStateReporter;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.utils.DeviceUtil;
import com.ralbetec.jalnoren.utils.LanguageUtil;

public class AppConfig {
    public static final String CPU_ARMEABI_V7A = "armeabi-v7a";
    public static final String CPU_ARM64_V8A = "arm64-v8a";
    private static final String META_KEY_CASE_NUMBER = "BB_CASE_NUMBER";
    private static final String META_KEY_APP_PRODUCT_ID = "and_app_product_id";

    /**
     * Nothing in this class assigns it, so it stays 0 and the time check in getConfig passes on
     * every call.
     */
    private static int refreshTime;
    private static AppConfig INSTANCE;
    //主进程
    public boolean isMainProcess;
    //是否为debug应用
    public boolean isDebugApp;
    //软件版本code
    public int versionCode;

    //软件版本名字
    public String versionName;
    //软件包名
    public String packageName;
    //进程名字
    public String processName;
    //渠道号
    public String channel;
    //当前手机语言
    public String language;
    //升级的productId
    public String productId;
    //是否为debug模式
    public boolean isDebug;
    public String debugMode;

    //应用最新启动时间
    public long appStartTime;
    public long appFirstStartTime;

    //内存
    public int ram;
    //CPU最高时钟频率
    public float cpuMaxFreqKHz;
    //逻辑cpu数
    public int availableProcessors;

    /**
     * Provides the supported instruction sets.
     */
    @Deprecated
    public String[] cpuArchitecture;

    /**
     * Preferred abi: arm64-v8a if supported, otherwise armeabi-v7a.
     */
    public String abi;

    public String[] supportABIS;
    public int battery;

    /**
     * Starts true and is never changed in this class.
     */
    public boolean supportEngineProtocol = true;

    public String caseNumber;
    public String movieCaseNumber;

    /**
     * The first call creates the instance; every call then refreshes it, because the current time
     * minus 0 is far above 10, so language and battery reflect the moment of the call.
     */
    public static AppConfig getConfig() {
        if (INSTANCE == null) {
            INSTANCE = createConfig();
        }

        if (System.currentTimeMillis() - refreshTime > 10) {
            INSTANCE.refresh();
        }

        return INSTANCE;
    }

    private static AppConfig createConfig() {
        AppConfig config = new AppConfig();
        config.versionCode = AppContextHolder.getVersionCode();
        config.versionName = AppContextHolder.getVersionName();
        config.packageName = AppContextHolder.getPackageName();
        config.processName = AppContextHolder.getProcessName();
        config.channel = BBAppHelper.getChannel();


        config.ram = DeviceUtil.getRam();
        config.cpuMaxFreqKHz = DeviceUtil.getCpuMaxFreqKHz();
        config.availableProcessors = Runtime.getRuntime().availableProcessors();

        //应用启动时间
        config.appFirstStartTime = BBAppHelper.getAppStartInfo().getFirstStartTime();
        config.appStartTime = BBAppHelper.getAppStartInfo().getAppStartTime();

        config.isDebug = AppContextHolder.isDebug();
        config.isDebugApp = AppContextHolder.isDebugApp();
        config.debugMode = AppContextHolder.getDebugMode();
        config.isMainProcess = AppContextHolder.isMainProcess();

        String[] ret = getDeviceCpuArchitecture();
        // Both fields point at the same array object, so a write into one is visible through the
        // other.
        config.supportABIS = ret;
        config.cpuArchitecture = ret;

        // The preferred ABI is chosen from the device list by getCpuArch.
        config.abi = getCpuArch(ret);
        // Null when no value exists for this key, since null is passed as the default.
        config.caseNumber = AppContextHolder.getMetaString(META_KEY_CASE_NUMBER, null);

        // Concatenating with an empty string turns the int into text, so a missing key yields "0".
        config.productId = "" + AppContextHolder.getMetaInt(META_KEY_APP_PRODUCT_ID, 0);
        config.language = LanguageUtil.getLanguage();

        return config;
    }

    public void setCaseNumber(String caseNumber) {
        this.caseNumber = caseNumber;
    }

    public void setMovieCaseNumber(String movieCaseNumber) {
        this.movieCaseNumber = movieCaseNumber;
    }

    /**
     * Gets the info of current Abi
     */
    private static String getCpuArch(String[] bridgeArray) {
        // Returns arm64-v8a as soon as any entry equals it, otherwise armeabi-v7a. A null or empty
        // array, a list such as [x86_64], or an exception all give armeabi-v7a, while [arm64-v8a,
        // armeabi-v7a] gives arm64-v8a.
        try {
            if (bridgeArray == null || bridgeArray.length <= 0) {
                return CPU_ARMEABI_V7A;
            }
            for (int i = 0; i < bridgeArray.length; i++) {
                if (TextUtils.equals(CPU_ARM64_V8A, bridgeArray[i])) {
                    return CPU_ARM64_V8A;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return CPU_ARMEABI_V7A;
    }

    private static String[] getDeviceCpuArchitecture() {
        // Build.SUPPORTED_ABIS lists the ABIs in the device's order of preference.
        return Build.SUPPORTED_ABIS;
    }

    /**
     * 重新刷新
     */
    public void refresh() {
        // Only these two values are re-read; everything else keeps the value createConfig gave it.
        language = LanguageUtil.getLanguage();
        battery = AppStateReporter.getInstance().getBatteryLevel();
    }
}
