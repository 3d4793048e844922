/*
 * Gathers device facts for the app: foldable and screen-shape checks per ROM, identifiers (IMEI,
 * Android ID, MAC and a persisted UUID), hardware probes (CPU cores and frequency, memory,
 * storage, OpenGL) and a ranking of the device into levels 9 to 13. The identifier getters share
 * static caches and timestamps. While onBackground has marked the app as background, they return
 * the cached value. In the foreground they refetch only after a 5-second gap. init registers a
 * network listener that clears the MAC timestamp and refetches it, and onDestroy unregisters it.
 * Hardware probes read /sys and /proc files, falling back through several sources and returning -1
 * when all fail.
 */
package com.ralbetec.jalnoren.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.taldavex.magina.autolayout.AutoLayout;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.manager.NetworkStateManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.business.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

public class BBDeviceUtil {
    public static final String TAG = "BBDeviceUtil";
    /**
     * Sentinel for an unknown hardware value. parseFileForValue returns it when nothing matches,
     * and getOpenGLVersion returns it when there is no context.
     */
    public static final int DEVICEINFO_UNKNOWN = -1;
    /**
     * Matches the form getOpenGLVersion returns: reqGlEsVersion 0x30000 printed as hex "30000" and
     * parsed as decimal gives 30000.
     */
    public static final int OPENGL_VERSION_3 = 30000;
    public static final String SAMSUNG_GALAXY_Z_FOLD = "SM-F9000";
    public static final String SAMSUNG_GALAXY_Z_FLIP = "SM-F7000";
    public static final String SAMSUNG_FOLDER="com.samsung.android.feature.SAMSUNG_FOLDABLE";
    public static final String HUAWEI_FOLDER="com.huawei.hardware.sensor.posture";
    public static final String HUAWEI_MATE_X = "TAH-AN00";
    public static final String HUAWEI_MATE_XS = "TAH-AN00m";
    /**
     * Preference key that keeps a positive isFoldDevice result across launches.
     */
    private static final String SP_IS_FOLD_DEVICE = "SP_IS_FOLD_DEVICE";

    /**
     * Holds the last reason text written by getPhoneLevel, getRunningPhoneLevel or
     * needLimitMemoryUsage; each one overwrites it, so it reflects whichever wrote last.
     */
    public static String deviceTypeDes = "";
    /**
     * 0 means not computed yet. getPhoneLevel stores its result here, and every level it assigns
     * is non-zero, so the cache check works.
     */
    private static int phoneLevel;
    /**
     * -1 means total memory has not been read yet; getPhoneLevel reads it once and reuses it.
     */
    private static long totalMem = -1;
    private static int runningPhoneLevel;
    /**
     * Created lazily by getProp; maps a property name to the first line that getprop printed for
     * it.
     */
    private static Map<String, String> propMap;
    private static NetworkStateManager.NetChangeListener netWorkChangeListener;

    /**
     * Time of the last foreground call to getMac, getImei and getAndroidID. 0 means never fetched,
     * which isCanRefreshInfo treats as due for a refresh.
     */
    private static long lastObtainMacTime;
    private static long lastObtainImeiTime;
    private static long lastObtainAndroidIdTime;
    public static final long REFRESH_DEVICE_INFO_TIME = TimeUnit.SECONDS.toMillis(5);
    /**
     * Set by onBackground and onForeground. While true, the identifier getters return cached
     * values without querying system services.
     */
    private static boolean isBackground = false;
    /**
     * Last non-empty values; an empty fetch never replaces them.
     */
    private static String mac = "";
    private static String imei = "";
    private static String card1Imei = "";
    private static String card2Imei = "";
    private static String androidId = "";
    /**
     * getTwoCardImeiInfo returns this same array to every caller, so each caller sees later
     * updates written into it.
     */
    private static final String[] twoCardImei = new String[]{"", ""};
    //防止录屏/截屏标识，true为开启状态，默认为开启
    public static boolean isFlagSecure = true;

    /**
     * getHostnameVerifier rejects host names listed here; the array starts empty and nothing in
     * this class assigns it.
     */
    private static String[] VERIFY_HOST_NAME_ARRAY = new String[]{};

    /**
     * Registers the network listener only once. Further calls do nothing until onDestroy clears
     * the field.
     */
    public static void init() {
        if (netWorkChangeListener == null) {
            netWorkChangeListener = (context, intent, netType) -> {
                showLog("onNetChange");
                // Zeroing makes isCanRefreshInfo return true, so getMac refetches now instead of
                // waiting out the 5-second window. If the app is in the background, getMac returns
                // the cache and the timestamp stays 0, so the next foreground call refreshes.
                lastObtainMacTime = 0;
                getMac();
            };
            NetworkStateManager.getInstance().addListener(netWorkChangeListener);
        }
    }

    public static void onForeground() {
        showLog("返回前台");
        isBackground = false;
    }

    public static void onBackground() {
        showLog("退到后台");
        isBackground = true;
    }

    /**
     * Unregisters the listener and nulls the field, which lets a later init register it again.
     */
    public static void onDestroy() {
        if (netWorkChangeListener != null) {
            NetworkStateManager.getInstance().removeListener(netWorkChangeListener);
            netWorkChangeListener = null;
        }
    }

    /**
     * This method and setPreventRecordingScreen both do nothing when isFlagSecure is false, so
     * turning that flag off stops this class from both adding and clearing FLAG_SECURE.
     * FLAG_SECURE keeps window content out of screenshots and non-secure displays.
     */
    public static void clearPreventRecordingScreen(Activity activity) {
        if (activity == null || !isFlagSecure) {
            return;
        }
        Log.i("防止录屏", "移除防止录屏/截屏操作");
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    public static void setPreventRecordingScreen(Activity activity) {
        if (activity == null || !isFlagSecure) {
            return;
        }
        Log.i("防止录屏", "防止录屏/截屏");
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Picks one vendor check per ROM reported by RomUtils, tried in this order; any other ROM
     * counts as not foldable. Huawei goes through isFoldDevice, which persists a positive result,
     * while the other checks recompute on each call.
     */
    public static boolean isFoldableDevice() {
        if (RomUtils.isOppo()) {
            return isOPPOFold();
        } else if (RomUtils.isHuawei()) {
            return isFoldDevice();
        } else if (RomUtils.isXiaomi()) {
            return isMiFlodDevice();
        } else if (RomUtils.isVivo()) {
            return isVivoFoldableDevice();
        } else if (RomUtils.isHonor()) {
            return isHonorFoldableDevice();
        } else if (RomUtils.isSamsung()) {
            return isSanSungFoldableDevice();
        } else {
            return false;
        }
    }

    /**
     * Calls the vendor feature manager by reflection: getInstance() and then
     * hasFeature("oplus.hardware.type.fold") on that instance. A missing class or method, a failed
     * call or a non-Boolean result gives false.
     */
    public static boolean isOPPOFold() {
        Class<?> cls = null;
        boolean isFold = false;
        try {
            cls = Class.forName("com.oplus.content.OplusFeatureConfigManager");
            Method method = cls.getMethod("getInstance");
            Object obj = method.invoke(null);
            method = cls.getDeclaredMethod("hasFeature", String.class);
            Object object = method.invoke(obj, "oplus.hardware.type.fold");
            if (object instanceof Boolean) {
                isFold = (boolean) object;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return isFold;
    }

    /**
     * 判断是否 MIUI 折叠屏
     *
     * @return true 为是
     */
    private static boolean isMiFlodDevice() {
        try {
            // Reads the property through the hidden SystemProperties.getInt by reflection, with
            // default 0. Only value 2 counts as foldable, and any exception gives false.
            Class mProperties = Class.forName("android.os.SystemProperties");
            Method getInt = mProperties.getMethod("getInt", String.class, int.class);
            int type = (int) getInt.invoke(mProperties, "persist.sys.muiltdisplay_type", 0);
            if (type == 2) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 判断是否 Vivo 折叠屏
     *
     * @return true 为是
     */
    private static boolean isVivoFoldableDevice() {
        try {
            Class cls = Class.forName("android.util.FtDeviceInfo");
            Method getDeviceType = cls.getMethod("getDeviceType");
            // getDeviceType is static, so the receiver argument is ignored. The result is compared
            // with equals, so null or any other string gives false.
            Object deviceTypeObj = getDeviceType.invoke(cls);
            Log.d("fold", "getDeviceType=" + deviceTypeObj);
            if ("foldable".equals(deviceTypeObj)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    private static boolean isHonorFoldableDevice() {
        try {
            // Either the posture system feature or the device code name HNMGI marks the device as
            // foldable. Exceptions are swallowed and give false.
            if (AppContextHolder.getContext().getPackageManager() != null
                    && AppContextHolder.getContext().getPackageManager().hasSystemFeature("com.hihonor.hardware.sensor.posture")) {
                return true;
            }
            if (Build.DEVICE.equalsIgnoreCase("HNMGI")) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    private static boolean isSanSungFoldableDevice() {
        String model = Build.MODEL;
        if (TextUtils.equals(SAMSUNG_GALAXY_Z_FOLD, model)) {
            return true;
        }

        // The substring match is case-sensitive, so "Fold" or "Flip" must appear with that
        // capitalisation in the model string.
        if (model.contains("Fold") || model.contains("Flip")) {
            return true;
        }

        return false;
    }

    /**
     * Once any check succeeds, setIsFoldDevice stores true, and from then on the first check
     * returns true without consulting features or model. Samsung and Huawei are each detected
     * first by a system feature, then by exact model names compared ignoring case. On other ROMs
     * the result is false unless the stored flag is already set.
     */
    public static boolean isFoldDevice() {
        if (BBSpUtil.INSTANCE.getBoolean(SP_IS_FOLD_DEVICE, false)) {
            return true;
        }
        // Without a context the package manager cannot be queried, so a device not yet recorded as
        // foldable reports false.
        if (BBUtilHelper.getContext() == null)
            return false;
        // 三星平台折叠屏系统FeIture可判断
        if (RomUtils.isSamsung()) {
            if (BBUtilHelper.getContext().getPackageManager().hasSystemFeature(SAMSUNG_FOLDER)){
                setIsFoldDevice();
                return true;
            }
            String model = Build.MODEL;
            if (SAMSUNG_GALAXY_Z_FOLD.equalsIgnoreCase(model) || SAMSUNG_GALAXY_Z_FLIP.equalsIgnoreCase(model)) {
                setIsFoldDevice();
                return true;
            }
        }
        if (RomUtils.isHuawei()) {
            // 华为平台根据System FeIture判断
            if (BBUtilHelper.getContext().getPackageManager().hasSystemFeature(HUAWEI_FOLDER)){
                setIsFoldDevice();
                return true;
            }
            // 华为平台根据设备名称判断
            final String model = Build.MODEL;
            if (HUAWEI_MATE_X.equalsIgnoreCase(model) || HUAWEI_MATE_XS.equalsIgnoreCase(model)) {
                setIsFoldDevice();
                return true;
            }
        }
        return false;
    }
    /**
     * Writes only when the stored flag is not already true; nothing here ever resets it.
     */
    public static void setIsFoldDevice () {
        if (!BBSpUtil.INSTANCE.getBoolean(SP_IS_FOLD_DEVICE, false)) {
            BBSpUtil.INSTANCE.putBoolean(SP_IS_FOLD_DEVICE, true);
        }
    }

    /**
     * 刘海屏适配 根据屏幕长宽比来判断
     */
    public static boolean isNotchScreenSizeDevice() {
        // Ratio of the short side to the long side. For example, 1080x2400 gives 0.45, which
        // passes, while 1080x1920 gives 0.5625, which does not.
        float size = (float) AutoLayout.getScreenShortSide() / (float) AutoLayout.getScreenLongSide();
        return size <= 0.47f;
    }

    /**
     * 平板或折叠屏(横屏)调整
     */
    public static boolean isTableSizeDevice() {
        // Multiplying by 1.0f first forces float division. For example, 1600x2560 gives 0.625
        // (false), while 1800x2400 gives 0.75 (true).
        float size = 1.0f * AutoLayout.getScreenShortSide() / AutoLayout.getScreenLongSide();
        return size >= 0.68f;
    }

    private static void showLog(String msg) {
        LogUtil.d(TAG, msg);
    }

    /**
     * True when never fetched (0) or when at least REFRESH_DEVICE_INFO_TIME (5000 ms) has passed.
     * For example, last fetch at 10000 and now 14000 is a 4000 ms gap, so false; at 15000 it is
     * true.
     */
    private static boolean isCanRefreshInfo(long lastObtainTime) {
        if (lastObtainTime == 0) {
            return true;
        }
        long now = System.currentTimeMillis();
        if (now - lastObtainTime >= REFRESH_DEVICE_INFO_TIME) {
            showLog("isCanRefreshInfo，达到刷新信息时间");
            return true;
        }
        return false;
    }

    /**
     * Diagonal in inches from pixel size and densityDpi. For example, 1080x2400 at 440 dpi gives
     * 2.4545 and 5.4545 inches, so sqrt(6.025 + 29.752) ≈ 5.98. Returns 0 for a null activity or
     * any exception. Unlike getScreenInch, it does not use the per-axis xdpi and ydpi.
     */
    public static float getScreenSizeOfDevice(Activity activity) {
        if (activity == null) return 0f;
        try {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            double densityDpi = dm.densityDpi;
            double x = Math.pow(dm.widthPixels / densityDpi, 2);
            double y = Math.pow(dm.heightPixels / densityDpi, 2);
            double screenInches = Math.sqrt(x + y);// 屏幕尺寸
            return (float) screenInches;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0f;
    }


    public static boolean isNightMode() {
        // The answer comes from the is_night_mode string resource, resolved for the current
        // configuration. It is true only when that string is exactly "true".
        String isNightMode = BBUtilHelper.getContext().getString(R.string.is_night_mode);
        return TextUtils.equals("true", isNightMode);
    }

    public static boolean isBuBuGao() {
        // Uppercasing with the English locale keeps the match independent of the user's locale
        // case rules.
        String brand = android.os.Build.BRAND.trim().toUpperCase(Locale.ENGLISH);
        return brand.contains("EEBBK");
    }


    /**
     * Fit-inside scale: the smaller of the two axis ratios, so the scaled background fits the
     * container on both axes. For example, 1920x1080 into 1000x1080 gives 0.52 and 1.0, and
     * returns 0.52. A zero background side with a positive container side yields Infinity under
     * float division, so the other axis wins.
     */
    public static float scaleValue(int backgroundWidth, int backgroundHeight, int containerWidth, int containerHeight) {
        float scaleX = (float) containerWidth / backgroundWidth;
        float scaleY = (float) containerHeight / backgroundHeight;
        return Math.min(scaleX, scaleY);
    }

    // 判断是否为华为手机
    public static boolean isHuaweiDevice() {
        // Both brand strings are matched as substrings after uppercasing, so a brand reported as
        // "Honor" also counts.
        String brand = android.os.Build.BRAND.trim().toUpperCase(Locale.ENGLISH);
        return brand.contains("HUAWEI") || brand.contains("HONOR");
    }


    /**
     * 获取唯一标识
     */
    public static String getUUID() {
        // Generated on the first call and stored under key "UUID". Later calls return the stored
        // value, so it stays the same until that preference is removed.
        String uuid = BBSpUtil.INSTANCE.getString("UUID", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            BBSpUtil.INSTANCE.putString("UUID", uuid);
        }
        return uuid;
    }


    /**
     * Rejects empty host names and any host listed in VERIFY_HOST_NAME_ARRAY; every other host
     * goes to the platform default verifier. The array is wrapped into a list on each check, so
     * its current contents are always used.
     */
    public static HostnameVerifier getHostnameVerifier() {
        return (hostname, session) -> {
            if (TextUtils.isEmpty(hostname)) {
                return false;
            }
            List<String> hostList = Arrays.asList(VERIFY_HOST_NAME_ARRAY);
            if (hostList.contains(hostname)) {
                return false;
            }
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        };
    }

    /**
     * 获取设备制造商，例如三星设备返回 samsung
     */
    public static String getDeviceManufacturer() {
        // Spaces are removed, so for example "Some Maker" becomes "SomeMaker"; getDeviceVendor
        // returns the raw value with spaces.
        return android.os.Build.MANUFACTURER.replace(" ", "");
    }

    /**
     * 获取设备型号，例如 SM-G9500
     */
    public static String getDeviceModel() {
        return android.os.Build.MODEL.replace(" ", "");
    }


    public static String getDeviceOperationVersion() {
        return android.os.Build.VERSION.RELEASE;

    }

    public static String getDeviceVendor() {
        return Build.MANUFACTURER;
    }

    /**
     * Returns "" when CountryUtil blocks reading user info, when there is no context, when
     * READ_PHONE_STATE is not granted (checkPermission returns 0 for granted), or on any
     * exception. Otherwise it prefers the cached IMEI from getImei and falls back to getAndroidID,
     * which may itself be empty.
     */
    public static String getDsn() {
        if (CountryUtil.userInfoCanNotRead()) {
            return "";
        }
        try {

            if (BBUtilHelper.getContext() == null) return "";
            PackageManager pm = BBUtilHelper.getContext().getPackageManager();
            boolean isHasIMEIPermission = pm.checkPermission(
                    "android.permission.READ_PHONE_STATE", AppContextHolder.getPackageName()) == 0;
            if (isHasIMEIPermission) {
                String imei = getImei();
                String androidId = getAndroidID();
                if (imei != null && !"".equals(imei)) {
                    return imei;
                } else {
                    return androidId;
                }
            } else {
                return "";
            }
        } catch (Exception e) {
            Log.e("UIUtil", e.toString());
            return "";
        }

    }

    /**
     * 快速获取IMEI，可能返回""
     */
    public static String getIMEI() {
        // Returns "" for the international build, without READ_PHONE_STATE, without a context, on
        // large screens as judged by isTablet, or when getDeviceId throws. It caches nothing;
        // getImei adds the caching.
        if (ApkUtil.isInternationalApp()) {
            return "";
        }

        if (!PermissionUtil.hasPermission(android.Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }

        if (BBUtilHelper.getContext() == null) return "";
        if (!isTablet()) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) BBUtilHelper.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                String imei = telephonyManager.getDeviceId();
                return imei;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        return "";
    }

    public static boolean isTablet() {
        if (BBUtilHelper.getContext() == null) return false;
        // Masks the size bits of screenLayout: LARGE and XLARGE pass, SMALL and NORMAL do not.
        return (BBUtilHelper.getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Background calls return the cached value untouched. Foreground calls refetch only when
     * isCanRefreshInfo allows it, and keep the old value when the fetch is empty. The timestamp is
     * reset on every foreground call, refresh or not, so a refresh happens only after a gap of at
     * least 5 seconds between calls.
     */
    public static String getAndroidID() {
        showLog("getAndroidID");
        if (isBackground) {
            return androidId;
        }
        //大于5s后才去同步获取最新的数据
        if (isCanRefreshInfo(lastObtainAndroidIdTime)) {
            String temp = getAndroidId();
            showLog("更新androidId，androidId：" + temp);
            if (!TextUtils.isEmpty(temp)) {
                androidId = temp;
            }
        }
        lastObtainAndroidIdTime = System.currentTimeMillis();
        return androidId;
    }

    private static String getAndroidId() {
        if (ApkUtil.isInternationalApp()) {
            // The international build gets the fixed value "a1" instead of the system Android ID.
            return "a1";
        }
        if (BBUtilHelper.getContext() == null) return "";
        return Settings.Secure.getString(BBUtilHelper.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isAndroidVersionBelow13() {
        // TIRAMISU is API 33, so this is true on API 32 and lower.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU;
    }

    /**
     * 卡1imei，已获取到时直接返回缓存值
     */
    public static String getCard1Imei() {
        // The card getters fetch until the first non-empty result, then keep it for the life of
        // the process with no refresh timer. Background calls return whatever is cached, which may
        // be "". getCard2Imei follows the same rules for slot 1.
        if (isBackground) {
            return card1Imei;
        }
        if (TextUtils.isEmpty(card1Imei)) {
            String imei = getIMEI(0);
            if (!TextUtils.isEmpty(imei)) {
                card1Imei = imei;
            }
        }
        return card1Imei;
    }

    /**
     * 卡2imei，已获取到时直接返回缓存值
     */
    public static String getCard2Imei() {
        if (isBackground) {
            return card2Imei;
        }
        if (TextUtils.isEmpty(card2Imei)) {
            String imei = getIMEI(1);
            if (!TextUtils.isEmpty(imei)) {
                card2Imei = imei;
            }
        }
        return card2Imei;
    }

    public static String[] getTwoCardImeiInfo() {
        // Each slot goes through its own caching getter, so the array holds cached values whenever
        // they exist.
        twoCardImei[0] = getCard1Imei();
        twoCardImei[1] = getCard2Imei();
        return twoCardImei;
    }

    /**
     * Calls TelephonyManager.getImei(int) by reflection with the slot index (0 or 1 from the card
     * getters). A missing method, a failed invocation or an absent context gives "".
     */
    public static String getIMEI(int card1) {
        try {
            if (BBUtilHelper.getContext() == null) return "";
            TelephonyManager tm = (TelephonyManager) BBUtilHelper.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            Class clazz = tm.getClass();
            Method getImei = clazz.getMethod("getImei", int.class);
            String imei = (String) getImei.invoke(tm, card1);
            return imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取imei，后台时返回缓存值
     */
    public static String getImei() {
        // Same caching as getAndroidID: cached value in the background, refresh only after a
        // 5-second gap, empty results ignored. The fetch goes through getIMEI, so its permission
        // and tablet checks apply.
        showLog("getImei");
        if (isBackground) {
            return imei;
        }
        //大于5s后才去同步获取最新的数据
        if (isCanRefreshInfo(lastObtainImeiTime)) {
            String temp = getIMEI();
            showLog("更新imei，imei：" + temp);
            if (!TextUtils.isEmpty(temp)) {
                imei = temp;
            }
        }
        lastObtainImeiTime = System.currentTimeMillis();
        return imei;
    }

    /**
     * 快速获取 mac，可能返回""
     */
    public static String getLocalMacAddress() {
        // Uses the application context for WifiManager. Returns "" for the international build, or
        // when there is no context, no Wi-Fi service, no connection info or a null address.
        if (ApkUtil.isInternationalApp()) {
            return "";
        }

        if (BBUtilHelper.getContext() == null) return "";
        WifiManager wifi = (WifiManager) BBUtilHelper.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return "";
        }
        WifiInfo info = wifi.getConnectionInfo();
        if (info == null) {
            return "";
        }
        if (info.getMacAddress() == null) {
            return "";
        }
        return info.getMacAddress();
    }

    /**
     * Gated by CountryUtil rather than the international-build check, and makes no null checks on
     * the service or connection info.
     */
    public static String getDeviceMacAddress() {
        if (CountryUtil.userInfoCanNotRead()) {
            return "";
        }
        if (BBUtilHelper.getContext() == null) return "";
        WifiManager wifi = (WifiManager) BBUtilHelper.getContext().getSystemService(Context.WIFI_SERVICE);
        return wifi.getConnectionInfo().getMacAddress();
    }

    /**
     * Same cache rules as getAndroidID. The network listener from init zeroes lastObtainMacTime,
     * so a network change triggers an immediate refetch.
     */
    public static String getMac() {
        showLog("getMac");
        if (isBackground) {
            return mac;
        }
        //大于5s后才去同步获取最新的数据
        if (isCanRefreshInfo(lastObtainMacTime)) {
            String temp = getLocalMacAddress();
            showLog("更新mac，mac：" + temp);
            if (!TextUtils.isEmpty(temp)) {
                mac = temp;
            }
        }
        lastObtainMacTime = System.currentTimeMillis();
        return mac;
    }

    public static String getVersionName() {
        try {
            if (BBUtilHelper.getContext() == null) return "";
            PackageManager packageManager = BBUtilHelper.getContext().getPackageManager();
            // versionName of this app's own package; "" when there is no context or the package is
            // not found.
            PackageInfo packInfo = packageManager.getPackageInfo(AppContextHolder.getPackageName(), 0);
            String version = packInfo.versionName;
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 遍历网卡，返回 wlan0 的硬件地址
     */
    public static String getMacAddress() throws SocketException {
        // Walks every network interface and formats each non-empty hardware address as
        // colon-separated uppercase hex. Only the one named wlan0 is kept, and null is returned
        // when no such interface has an address. For example, bytes 0x02, 0xA1 become "02:A1" once
        // the trailing colon is removed.
        String macSerial = null;
        Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
        while (nis.hasMoreElements()) {
            NetworkInterface ni = nis.nextElement();

            byte[] macBytes = ni.getHardwareAddress();
            if (macBytes != null && macBytes.length != 0) {

                StringBuilder builder = new StringBuilder();
                for (byte b : macBytes) {
                    // For a Byte argument, %X prints the unsigned value, so a byte of -95 prints
                    // as A1 rather than a sign-extended form.
                    builder.append(String.format("%02X:", b));
                }
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                String myMac = builder.toString();
                if (ni.getName().equals("wlan0")) {
                    macSerial = myMac;
                }
            }
        }
        return macSerial;
    }

    /**
     * Diagonal from the per-axis physical dpi (xdpi, ydpi), with 0.2 inch then added. For example,
     * 1080/400 = 2.7 and 2400/400 = 6.0 give sqrt(7.29 + 36) ≈ 6.58, returned as 6.78. Returns 0
     * without a context.
     */
    public static double getScreenInch() throws Exception {
        if (BBUtilHelper.getContext() == null) return 0.0d;
        WindowManager wm = (WindowManager) BBUtilHelper.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;

        double x = Math.pow(widthPixels / metrics.xdpi, 2.0D);
        double y = Math.pow(heightPixels / metrics.ydpi, 2.0D);
        double inch = Math.sqrt(x + y);
        LogUtil.d("inch:" + inch);
        inch = inch + 0.2D;

        return inch;
    }

    /**
     * 屏幕宽度(dp)
     */
    public static float getDevicePixelRatio() {
        // Returns the width in density-independent pixels: widthPixels divided by density. For
        // example, 1080 px at density 2.75 gives about 392.7.
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager windowManager = null;

        windowManager = (WindowManager) BBUtilHelper.getContext().getSystemService(Context.WINDOW_SERVICE);

        windowManager.getDefaultDisplay().getMetrics(metric);
        // density是dpi的比例因子，而densityDpi则表示屏幕数密度（每英寸的像素数）
        return metric.widthPixels / metric.density;
    }

    /**
     * Pipe-separated: MAC, app version, model, "android", OS release and brand, then labelled
     * Build fields. Every field, including the last, is followed by "|", and PRODUCT appears
     * twice, which matters to anything splitting by position. The MAC comes straight from
     * getLocalMacAddress, not from the cached getMac.
     */
    public static String getDeviceInfo() {

        String mac = getLocalMacAddress();
        String version = getVersionName();
        String os = "android";
        String os_version = Build.VERSION.RELEASE;
        String model = Build.MODEL;
        String vendor = Build.BRAND;

        StringBuilder build = new StringBuilder();
        build.append(mac).append("|");
        build.append(version).append("|");   //appversion
        build.append(model).append("|");
        build.append(os).append("|");
        build.append(os_version).append("|");
        build.append(vendor).append("|");

        build.append("PRODUCT ").append(Build.PRODUCT).append("|");
        build.append("BOARD ").append(Build.BOARD).append("|");
        build.append("BOOTLOADER ").append(Build.BOOTLOADER).append("|");
        build.append("BRAND ").append(Build.BRAND).append("|");
        build.append("CPU_ABI ").append(Build.CPU_ABI).append("|");
        build.append("CPU_ABI2 ").append(Build.CPU_ABI2).append("|");
        build.append("DEVICE ").append(Build.DEVICE).append("|");
        build.append("DISPLAY ").append(Build.DISPLAY).append("|");
        build.append("FINGERPRINT ").append(Build.FINGERPRINT).append("|");
        build.append("HARDWARE ").append(Build.HARDWARE).append("|");
        build.append("HOST ").append(Build.HOST).append("|");
        build.append("ID ").append(Build.ID).append("|");
        build.append("MANUFACTURER ").append(Build.MANUFACTURER).append("|");
        build.append("MODEL ").append(Build.MODEL).append("|");
        build.append("PRODUCT ").append(Build.PRODUCT).append("|");
        build.append("RADIO ").append(Build.RADIO).append("|");
        build.append("SERIAL ").append(Build.SERIAL).append("|");
        build.append("TAGS ").append(Build.TAGS).append("|");
        build.append("TIME ").append(Build.TIME).append("|");
        build.append("TYPE ").append(Build.TYPE).append("|");
        build.append("USER ").append(Build.USER).append("|");

        return build.toString();
    }

    public static void vibrate() {
        if (BBUtilHelper.getContext() == null) return;
        Vibrator vibrator = (Vibrator) BBUtilHelper.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // A single 40 ms vibration; without a context nothing happens.
        vibrator.vibrate(40l);
    }

    /**
     * Scans forward from i to the first digit on the same line and parses the run of consecutive
     * digits from there. It stops at a newline or the buffer end and returns -1 if no digit is
     * found. For example, in "cpu MHz\t: 1804.000" it returns 1804, since '.' ends the run.
     */
    private static int extractValue(byte[] obuffer, int i) {
        while (i < obuffer.length && obuffer[i] != '\n') {
            if (Character.isDigit(obuffer[i])) {
                // Found a digit, so extract consecutive digits as value
                int j;
                for (j = i + 1; j < obuffer.length; j++) {
                    if (!Character.isDigit(obuffer[j])) {
                        break;
                    }
                }
                // Uses the String(byte[], hibyte, offset, count) constructor with high byte 0,
                // turning each byte from i to j-1 into one char.
                String valueString = new String(obuffer, 0, i, j - i);
                return Integer.parseInt(valueString);
            }
            i++;
        }
        return -1;
    }

    /**
     * Takes the largest cpuinfo_max_freq across cores, each file holding kHz, for example
     * "2841600"; cores whose file is missing or unreadable are skipped. If no core gave a value,
     * it falls back to the "cpu MHz" line of /proc/cpuinfo times 1000, so 1804 becomes 1804000. A
     * failed lookup there gives -1000, which is not above -1, so -1 is kept. Any IOException
     * returns -1.
     */
    public static int getCPUMaxFreqKHz() {
        int maxFreq = -1;
        try {
            // getNumberOfCPUCores is evaluated in the loop condition, so it runs again on each
            // pass. A result of -1 means no iterations, and the /proc fallback runs.
            for (int i = 0; i < getNumberOfCPUCores(); i++) {
                String filename =
                        "/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq";
                File cpuInfoMaxFreqFile = new File(filename);
                if (cpuInfoMaxFreqFile.exists() && cpuInfoMaxFreqFile.canRead()) {
                    byte[] buffer = new byte[128];
                    FileInputStream stream = new FileInputStream(cpuInfoMaxFreqFile);
                    try {
                        stream.read(buffer);
                        int endIndex = 0;
                        // Trim the first number out of the byte buffer.
                        while (Character.isDigit(buffer[endIndex]) && endIndex < buffer.length) {
                            endIndex++;
                        }
                        String str = new String(buffer, 0, endIndex);
                        Integer freqBound = Integer.parseInt(str);
                        if (freqBound > maxFreq) {
                            maxFreq = freqBound;
                        }
                    } catch (NumberFormatException e) {
                        // Fall through and use /proc/cpuinfo.
                    } finally {
                        stream.close();
                    }
                }
            }
            // -1 here means no per-core file produced a value.
            if (maxFreq == -1) {
                FileInputStream stream = new FileInputStream("/proc/cpuinfo");
                try {
                    int freqBound =
                            parseFileForValue("cpu MHz", stream) * 1000;
                    if (freqBound > maxFreq) {
                        maxFreq = freqBound;
                    }
                } finally {
                    stream.close();
                }
            }
        } catch (IOException e) {
            maxFreq = -1; // Fall through and return unknown (-1).
        }
        return maxFreq;
    }

    /**
     * Reads at most the first 1024 bytes in a single read. Each line start (offset 0 and the byte
     * after each newline) is compared with textToMatch. On a full match, the position of its last
     * char is passed to extractValue. An empty stream reads -1, so the loop does not run and
     * DEVICEINFO_UNKNOWN is returned, as it is when nothing matches or reading fails.
     */
    private static int parseFileForValue(String textToMatch, FileInputStream stream) {
        byte[] buffer = new byte[1024];
        try {
            int length = stream.read(buffer);
            for (int i = 0; i < length; i++) {
                if (buffer[i] == '\n' || i == 0) {
                    // Step past the newline so the comparison starts at the first char of the next
                    // line.
                    if (buffer[i] == '\n') i++;
                    for (int j = i; j < length; j++) {
                        int textIndex = j - i;
                        // Text doesn't match query at some point.
                        if (buffer[j] != textToMatch.charAt(textIndex)) {
                            break;
                        }
                        // Text matches query here.
                        if (textIndex == textToMatch.length() - 1) {
                            return extractValue(buffer, j);
                        }
                    }
                }
            }
        } catch (IOException e) {
            // Ignore any exceptions and fall through to return unknown value.
        } catch (NumberFormatException e) {
        }
        return DEVICEINFO_UNKNOWN;
    }

    /**
     * Shared stateless filter used by getCoresFromCPUFileList.
     */
    private static final CpuFilter CPU_FILTER = new CpuFilter();

    // 匹配 cpu 加数字的目录名
    static class CpuFilter implements FileFilter {
        /**
         * Accepts names made of "cpu" followed only by digits: cpu0 and cpu12 pass, while cpufreq
         * and cpuidle fail. A bare "cpu" also passes, because the digit loop has nothing to check.
         */
        @Override
        public boolean accept(File pathname) {
            String path = pathname.getName();
            // 判断是否为cpu[数字]的形式,比如 cpu0 , cpu1 ,cpu8
            if (path.startsWith("cpu")) {
                for (int i = 3; i < path.length(); i++) {
                    if (!Character.isDigit(path.charAt(i))) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    }

    public static long getAvailMemory() {
        ActivityManager activityManager = (ActivityManager) BBUtilHelper.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Available RAM in bytes as reported by ActivityManager.
        return memoryInfo.availMem;
    }

    /** Size of the data partition in bytes. */
    public static long getTotalStorage() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getTotalBytes();
    }

    /** Free bytes of the data partition. */
    public static long getAvailableStorage() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBytes();
    }

    /**
     * Total RAM in bytes; getPhoneLevel reads it once and keeps it in totalMem.
     */
    public static long getTotalMemory() {
        ActivityManager activityManager = (ActivityManager) BBUtilHelper.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem;
    }

    /**
     * Serves a cached value when it is non-empty; otherwise runs "getprop <property>" and returns
     * the first output line. Empty or null results are stored but fetched again next time, since
     * only non-empty values short-circuit. An IOException returns null without caching. The first
     * call only creates the map and always runs the command.
     */
    public static String getProp(String property) {
        if (propMap == null) {
            propMap = new HashMap<>();
        } else {
            String value = propMap.get(property);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        String line = null;
        BufferedReader input = null;
        java.lang.Process p = null;
        try {
            p = Runtime.getRuntime().exec("getprop " + property);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
        propMap.put(property, line);
        return line;
    }

    /**
     * Reads only the first line. A missing or unreadable file returns -1, and the stream is closed
     * in finally either way.
     */
    private static int getCoresFromFileInfo(String fileLocation) {
        InputStream is = null;
        try {
            is = new FileInputStream(fileLocation);
            BufferedReader buf = new BufferedReader(new InputStreamReader(is));
            String fileContents = buf.readLine();
            buf.close();
            return getCoresFromFileString(fileContents);
        } catch (IOException e) {
            return -1;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // Do nothing.
                }
            }
        }
    }

    /**
     * Accepts only the form "0-N" and returns N+1, so "0-7" gives 8. Anything else, such as
     * "0-3,5-7", "4-7" or null, gives -1.
     */
    static int getCoresFromFileString(String str) {
        if (str == null || !str.matches("0-[\\d]+$")) {
            return -1;
        }
        return Integer.valueOf(str.substring(2)) + 1;
    }

    /**
     * Gets the number of cores available in this device, across all processors.
     * Requires: Ability to peruse the filesystem at "/sys/devices/system/cpu"
     *
     * @return The number of cores, or -1 if failed to get result
     */
    public static int getNumberOfCPUCores() {
        try {
            // Tries the possible list, then the present list, then counts cpuN directories. A null
            // directory listing throws NullPointerException, which is caught below as -1.
            int cores = getCoresFromFileInfo("/sys/devices/system/cpu/possible");
            if (cores == -1) {
                cores = getCoresFromFileInfo("/sys/devices/system/cpu/present");
            }
            if (cores == -1) {
                return getCoresFromCPUFileList();
            }
            return cores;
        } catch (SecurityException e) {
            return -1;
        } catch (NullPointerException e) {
            return -1;
        }
    }

    /**
     * Cached once non-zero. Ranks by total RAM and availableProcessors. Under 3 GB or at most 4
     * cores gives 9. With 5 to 7 cores: 9 if under 5 GB with max frequency below 1900000 kHz, else
     * 10 up to 7 GB, else 11. With 8 or more cores: 9 on the same slow rule, else 11 below 7 GB,
     * 12 below 9 GB, else 13. For example, 6 GB with 8 cores gives 11. Any exception sets 12.
     */
    public static int getPhoneLevel() {
        if (phoneLevel != 0) {
            return phoneLevel;
        }
        try {
            if (totalMem == -1) {
                totalMem = getTotalMemory();
            }
            int cpuCores = Runtime.getRuntime().availableProcessors();
            if (totalMem < 3L * 1024 * 1024 * 1024) {
                phoneLevel = 9;
                deviceTypeDes = "剩余运行内存小于3G";
            } else if (cpuCores <= 4) { //大于4核进行进一步判断
                phoneLevel = 9;
                deviceTypeDes = "进程数小于等于4个";
            } else if (cpuCores < 8) {
                // getCPUMaxFreqKHz returns -1 when the frequency is unknown, which is below
                // 1900000, so unknown counts as slow when memory is under 5 GB. At 5 GB or more
                // the call is skipped by short-circuit.
                if (totalMem < 5L * 1024 * 1024 * 1024 && getCPUMaxFreqKHz() < 1900000) {
                    phoneLevel = 9;
                    deviceTypeDes = "进程数小于8个 且 剩余运行内存小于5G 且 主频小于1.9Hz";
                } else if (totalMem <= 1024L * 1024 * 1024 * 7) {
                    phoneLevel = 10;
                    deviceTypeDes = "进程数小于8个 且 剩余运行内存小于等于7G";
                } else if (totalMem < 1024L * 1024 * 1024 * 9) {
                    phoneLevel = 11; //大于7G 且 小于9G
                    deviceTypeDes = "进程数小于8个 且 剩余运行内存小于9G";
                } else {
                    phoneLevel = 11; //大于等于9G
                    deviceTypeDes = "进程数小于8个 且 剩余运行内存大于等于9G";
                }
            } else {
                if (totalMem < 5L * 1024 * 1024 * 1024 && getCPUMaxFreqKHz() < 1900000) {
                    phoneLevel = 9;
                    deviceTypeDes = "进程数大于8个 且 剩余运行内存小于5G 且 主频小于1.9Hz";
                } else if (totalMem < 1024L * 1024 * 1024 * 7) {
                    phoneLevel = 11;
                    deviceTypeDes = "进程数大于8个 且 剩余运行内存小于7G";
                } else if (totalMem < 1024L * 1024 * 1024 * 9) {
                    phoneLevel = 12;
                    deviceTypeDes = "进程数大于8个 且 剩余运行内存小于9G";
                } else {
                    phoneLevel = 13; //大于等于9G
                    deviceTypeDes = "进程数大于8个 且 剩余运行内存大于等于9G";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            phoneLevel = 12;
            deviceTypeDes = "手机等级获取异常，默认为高配";
        }
        LogUtil.e(TAG, "phoneLevel:" + phoneLevel);
        return phoneLevel;
    }

    /**
     * Ranks by the heap limit from maxMemory in MB: below 130 gives 9, below 150 gives 10, below
     * 200 gives 11, below 300 gives 12, otherwise 13; for example, 256 MB gives 12. Cached once
     * non-zero; an exception sets 11.
     */
    public static int getRunningPhoneLevel() {
        if (runningPhoneLevel != 0) {
            return runningPhoneLevel;
        }
        try {
            Runtime rt = Runtime.getRuntime();
            int runningMem = (int) (rt.maxMemory() / (1024 * 1024));
            deviceTypeDes = "Java虚拟机分配的内存为" + runningMem + "M";
            if (runningMem < 130) {
                runningPhoneLevel = 9;
            } else if (runningMem < 150) {
                runningPhoneLevel = 10;
            } else if (runningMem < 200) {
                runningPhoneLevel = 11;
            } else if (runningMem < 300) {
                runningPhoneLevel = 12;
            } else { //运行内存大于等于300M
                runningPhoneLevel = 13;
            }
        } catch (Exception e) {
            e.printStackTrace();
            runningPhoneLevel = 11;
            deviceTypeDes = "Java虚拟机分配的内存获取异常";
        }
        LogUtil.e(TAG, "runningPhoneLevel:" + runningPhoneLevel);
        return runningPhoneLevel;
    }

    public static boolean needLimitMemoryUsage() {
        // Short-circuit: when the heap level is 9, the device level is not computed here. The
        // method is also true below Android 7 (API 24).
        if (getRunningPhoneLevel() <= 9 || getPhoneLevel() <= 9) {
            return true;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            deviceTypeDes = "Android系统小于7";
            return true;
        }
        return false;
    }

    /**
     * Needs READ_PHONE_STATE and returns "" without it or when no subscriber id is available. Maps
     * the IMSI prefix to a code, with 46002 folded into 46000: "46002..." returns "46000", and any
     * unlisted prefix returns "".
     */
    public static String getCarrier() {
        String carrier = "";
        if (!PermissionUtil.hasPermission(android.Manifest.permission.READ_PHONE_STATE)) {
            return carrier;
        }
        TelephonyManager iPhoneManager = (TelephonyManager) BBUtilHelper.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = iPhoneManager.getSubscriberId();
        if (null == imsi) {
            return carrier;
        }
        if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
            carrier = "46000";
        } else if (imsi.startsWith("46001")) {
            carrier = "46001";
        } else if (imsi.startsWith("46003")) {
            carrier = "46003";
        } else if (imsi.startsWith("46020")) {
            carrier = "46020";
        }
        return carrier;
    }

    /**
     * 是否插有SIM卡
     */
    public static boolean hasSimCard() {

        // Only ABSENT and UNKNOWN count as no card; every other state, including locked states
        // such as PIN required, returns true.
        TelephonyManager telephonyManager = (TelephonyManager) BBUtilHelper.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telephonyManager.getSimState();
        boolean result = true;
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                result = false; // 没有SIM卡
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                result = false;
                break;
        }

        return result;
    }

    public static int getOpenGLVersion() {
        if (BBUtilHelper.getContext() == null) return DEVICEINFO_UNKNOWN;
        final ActivityManager activityManager =
                (ActivityManager) BBUtilHelper.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        final ConfigurationInfo configurationInfo =
                activityManager.getDeviceConfigurationInfo();
        // reqGlEsVersion packs the major version in the upper 16 bits and the minor in the lower.
        // Printing it as hex and parsing that as decimal turns 0x30002 into 30002 and 0x20000 into
        // 20000, comparable with OPENGL_VERSION_3.
        return Integer.parseInt(Integer.toHexString(configurationInfo.reqGlEsVersion));
    }

    private static int getCoresFromCPUFileList() {
        File dir = new File("/sys/devices/system/cpu/");
        // Counts cpuN entries via CPU_FILTER. A null listing throws NullPointerException, which
        // getNumberOfCPUCores turns into -1.
        File[] files = dir.listFiles(CPU_FILTER);
        return files.length;
    }

}
