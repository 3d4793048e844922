/*
 * Holds the SDK's process-wide settings and device details in static fields that other code reads
 * directly. config must be assigned, for example through getConfig, before init runs. init copies
 * values from config and fills in the app version, device and identifier fields, taking config
 * values first and falling back to DeviceInfo when they are empty. checkPermissions and
 * initDeviceExtra later add permission flags and SafeDetector results to the same static fields,
 * and both swallow their exceptions.
 */
package com.jalnoren.aiolos.session;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.jalnoren.aiolos.AiolosConfigBuild;
import com.jalnoren.aiolos.db.DataItemFactory;
import com.jalnoren.aiolos.db.ProviderUris;
import com.jalnoren.aiolos.item.DataItem;
import com.jalnoren.aiolos.item.OpenIdItem;
import com.jalnoren.aiolos.util.DeviceInfo;
import com.jalnoren.aiolos.util.LogUtil2;
import com.jalnoren.aiolos.util.PrefsUtil;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.safe.DeviceExtraBean;
import com.ralbetec.jalnoren.safe.SafeDetector;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 全局配置管理
 */
public class ConfigManager2 {

    /**
     * Held weakly so the stored Context can still be collected. checkPermissions stops early once
     * it has been.
     */
    private static WeakReference<Context> contextRef;

    //TODO 单事件下发最大字符数
    public static int eventArgLength = 512;

    public static int batchSize = 30;

    //TODO 会话超时时间和最大使用时间
    public static int sessionTimeoutSeconds = 30 * 60;
    /**
     * Both session limits default to 30 * 60 = 1800 seconds, which is 30 minutes.
     */
    public static int maxSessionSeconds = 30 * 60;

    //TODO 版本
    public static String versionName = "";
    public static String appName = "";
    public static String deviceBrand = "";

    public static String platform;
    public static String secondaryPlatform;
    public static String deviceId = "";
    public static long lastSessionTime; //上一次会话时长

    //TODO 异常统计开关
    public static boolean exceptionEnabled;
    //TODO 外部传递进来的请求头
    public static Map<String, String> outsideHeaders;

    //TODO 渠道ID
    public static String channelId = "";
    public static boolean enabled = true;
    public static boolean pendingFlag;

    //TODO 产品Id
    public static String productId;
    //TODO 项目Id
    public static String projectId;
    //TODO AppKey
    public static String appKey = "";
    //TODO 包名
    public static String packageName = "";
    //TODO 渠道号
    public static String channel = "";
    //TODO 应用版本
    public static String appVersionName = "";
    //TODO 版本码
    public static String versionCode;
    //TODO openid
    public static String openId;
    //TODO oaid
    public static String oaid = "";
    //TODO vaid
    public static String vaid = "";
    //TODO aaid
    public static String aaid = "";
    //TODO 是否开启请求Debug模式
    public static boolean debugForRequest;
    //TODO UnionID
    public static String unionId = "";

    public static String extraInfo;
    public static String deviceMark;
    public static String firstStartupMark;
    public static String extraLabel;
    public static String deviceKey;
    public static String osVersion;
    public static String sdkLevel;
    public static String deviceType;
    public static long accountId;
    public static boolean handleException;

    public static boolean extraSafeFlag;
    public static boolean asyncSafeFlag;
    public static boolean packageSafeFlag;
    public static boolean newSafeFlag;
    /**
     * Both stay at -1 until initDeviceExtra replaces them. safeLevel receives the battery level
     * reading.
     */
    public static int safeLevel = -1;
    public static int screenBrightness = -1;
    /**
     * Created eagerly so readers never find this field null.
     */
    public static com.ralbetec.jalnoren.safe.DeviceExtraBean.CellInfo safeInfo = new DeviceExtraBean.CellInfo();

    public static AiolosConfigBuild config;

    /**
     * 获取公共配置
     */
    public static void init(Context context) throws PackageManager.NameNotFoundException {
        // config is read directly rather than through getConfig, so it must be non-null before
        // this call or a NullPointerException is thrown.
        contextRef = new WeakReference<>(context);
        // TODO 异常统计开关
        exceptionEnabled = config.isHandleException();
        debugForRequest = config.isDebugForRequest();
        productId = config.getProductID();
        projectId = config.getProjectID();
        appKey = config.getAppKey();
        channel = config.getChannel();
        packageName = context.getPackageName();
        //记录平台信息
        platform = config.getPlatform();
        secondaryPlatform = config.getPlatform2();

        // If the package lookup fails, NameNotFoundException reaches the caller and the fields
        // assigned after this point keep their old values. versionCode is the int code as a
        // string; for example, 42 becomes "42".
        versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode + "";
        appVersionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        versionName = appVersionName;

        DeviceInfo.cacheScreenSize(context);
        deviceKey = DeviceInfo.getBrandModel();
        osVersion = Build.VERSION.RELEASE;
        sdkLevel = Build.VERSION.SDK_INT + "";

        //设备类型
        deviceType = !TextUtils.isEmpty(config.getDeviceType())
                ? config.getDeviceType()
                : DeviceInfo.getScreenType((context));

        //获取OpenID
        openId = loadOpenId();
        LogUtil2.errorTagged("【请求】:", "openid:" + openId);
        // With no stored open id, a new UUID is used and saved in preferences under the open_id
        // key.
        if (TextUtils.isEmpty(openId)) {
            openId = DeviceInfo.generateUuid();
            LogUtil2.errorTagged("【请求】:", "openid为空，重新获取:" + openId);
            PrefsUtil.putString(ProviderUris.OPENID, openId);
        }
        accountId = config.getAccountId();
        // Each of these three ids takes the configured value when it is non-empty and otherwise
        // asks DeviceInfo.
        oaid = !TextUtils.isEmpty(config.getOaid()) ? config.getOaid() : DeviceInfo.getOaid(context);
        vaid = !TextUtils.isEmpty(config.getVaid()) ? config.getVaid() : DeviceInfo.getVaid(context);
        aaid = !TextUtils.isEmpty(config.getAaid()) ? config.getAaid() : DeviceInfo.getAaid(context);
        deviceId = DeviceInfo.getAppSetId();
        unionId = config.getUnionID();
        // Replaces the 512 default with the configured length.
        eventArgLength = config.getEventArgLength();
        //外部请求头
        outsideHeaders = config.getOutsideHeader();

        LogUtil2.info("config = " + new Gson().toJson(config));
    }

    /**
     * Returns null when the factory gives no item or reading throws, for example when the value is
     * not a String. init treats null like an empty id.
     */
    private static String loadOpenId() {
        try {
            DataItem item = (OpenIdItem) DataItemFactory.createItem(ProviderUris.OPENID);
            return item != null ? (String) item.getValue() : null;
        } catch (Exception e) {
            // 读取失败时返回null
        }

        return null;
    }

    public static boolean storageChecked = false;

    /**
     * Runs its checks once. storageChecked is set only after all of them finish, so an exception
     * leaves it false and the next call retries.
     */
    public static void checkPermissions() {
        try {
            if (storageChecked) {
                return;
            }
            WeakReference<Context> pairContextRef = ConfigManager2.contextRef;
            if (pairContextRef == null || pairContextRef.get() == null) {
                return;
            }
            Context context = ConfigManager2.contextRef.get();

            // The three size readings are taken only when this storage-permission check passes.
            // Otherwise they keep -1.
            if (SafeDetector.isPathAccessible(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                storageFree = SafeDetector.getWechatCacheSize(context);
                storageTotal = SafeDetector.getAlipayCacheSize(context);
                memoryFree = SafeDetector.getQqCacheSize(context);
            }

            // The storage check is repeated here, and its result is stored separately from the
            // gate above.
            hasStoragePermission = SafeDetector.isPathAccessible(context, "android.permission.WRITE_EXTERNAL_STORAGE");
            hasLocationPermission = SafeDetector.isPathAccessible(context, "android.permission.ACCESS_COARSE_LOCATION");
            storageChecked = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * -1 marks a reading that was never taken.
     */
    public static long storageFree = -1;
    public static long storageTotal = -1;
    public static long memoryFree = -1;
    public static boolean hasStoragePermission = false;
    public static boolean hasLocationPermission = false;

    public static boolean nativeSafe;

    /**
     * Most checks run on the calling thread. The scanWithCallback result is written later by its
     * own thread, so asyncSafeFlag reads false until that thread finishes, and exceptions there
     * are not caught by this method's try.
     */
    public static void initDeviceExtra(final Context context) {
        try {
            LogUtil2.info("【Safe】:initDeviceExtra");
            // handleException receives the emulator check result, and extraSafeFlag receives the
            // debugger check result.
            handleException = SafeDetector.checkEmulator();
            extraSafeFlag = SafeDetector.checkDebugger();
            // 异步初始化
            new Thread(new Runnable() {
                @Override
                public void run() {
                    asyncSafeFlag = SafeDetector.scanWithCallback(context, null);
                }
            }).start();
            packageSafeFlag = SafeDetector.checkDirectory(context.getPackageName(), null);
            newSafeFlag = SafeDetector.isCharging(context);
            safeLevel = SafeDetector.getBatteryLevel(context);
            screenBrightness = SafeDetector.getScreenBrightness(context);
            nativeSafe = SafeDetector.checkVirtualEnv(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a default AiolosConfigBuild on first use and returns the same object afterwards.
     * Calling it before init therefore guarantees that init has a config to read.
     */
    public static AiolosConfigBuild getConfig() {
        if (config == null) {
            config = new AiolosConfigBuild();
        }
        return config;
    }
}
