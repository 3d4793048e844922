/*
 * Collects device details and identifiers: brand and model, heap memory, locale, screen size,
 * Android ID, serial, advertising-style IDs and a composite device key. Most getters check a value
 * cached in LocalStore first, then fall back to config or a system API, and store only non-empty
 * results. The Android ID and serial also keep a static per-process copy, so a failed or empty
 * system read is not repeated. Reads of both are gated by ConfigManager2 flags. The setters ignore
 * empty input, so they never erase a stored value.
 */
package com.jalnoren.aiolos.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.jalnoren.aiolos.session.ConfigManager2;

import java.util.Locale;
import java.util.UUID;

/**
 * 描述：device info 工具类
 */
public class DeviceInfo {

    /**
     * In-memory copy of the Android ID; once it is non-empty, it is returned without touching
     * LocalStore or Settings.
     */
    private static String androidId = "";
    /**
     * Set after the first Settings read even when that read came back empty, so later calls return
     * empty instead of asking again.
     */
    private static boolean androidIdFetched = false;
    /**
     * Other code must switch this on before getAndroidId may read from Settings; while it is
     * false, only memory and LocalStore are consulted.
     */
    public static boolean allowAndroidIdFromApi = false;
    /**
     * Holds the serial, or the IS_ALREADY marker after a read that failed or gave an unknown or
     * empty value; it lives only for this process.
     */
    private static String serialNumber = "";

    // 为空或以 -1_null 开头视为无效
    public static boolean isInvalidKey(String deviceKey) {
        if (TextUtils.isEmpty(deviceKey)) return true;
        // Matches the fallback getDeviceKey builds when both the device index and the machine key
        // are missing, e.g. "-1_null_BrandA_Model1".
        if (deviceKey.startsWith("-1_null")) return true;
        return false;
    }

    // 如果是 IS_ALREADY 标记，就清空
    public static void clearStaleHeader() {
        String h = LocalStore.getString("aiolos_m_header", "");
        // IS_ALREADY is a marker, not a real header. getAiolosMHeader would otherwise return it as
        // one, so this must run before that call.
        if (TextUtils.equals("IS_ALREADY", h)) {
            LocalStore.putString("aiolos_m_header", "");
        }
    }

    public static String getBrandModel() {
        // Brand and model may contain spaces; only getDeviceKey strips them.
        return Build.BRAND + "_" + Build.MODEL;
    }

    public static float getAvailableMemory() {
        float maxMemory = Runtime.getRuntime().maxMemory();
        float totalMemory = Runtime.getRuntime().totalMemory();
        float freeMemory = Runtime.getRuntime().freeMemory();
        // Heap still obtainable: the room the heap can still grow (max minus total) plus the free
        // space inside the current heap. Example: max 256 MB, total 100 MB and free 20 MB give 176
        // MB. The value is returned in bytes; only the log line converts it to MB.
        float FreeMemory = maxMemory - totalMemory + freeMemory;
        if (ConfigManager2.pendingFlag)
            LogUtil2.info("【内存信息】:maxMemory " + maxMemory / (1024 * 1024) + " " +
                    "totalMemory " + totalMemory / (1024 * 1024) + " " +
                    "freeMemory " + freeMemory / (1024 * 1024) + " " +
                    "FreeMemory " + FreeMemory / (1024 * 1024));
        return FreeMemory;
    }

    public static String getAppSetId() {
        // Returns only what setAppSetId stored, or empty if nothing was stored.
        String appSetId = LocalStore.getString("app_set_id", "");
        return appSetId;
    }

    public static String getLocaleTag() {
        // Language and country joined with a dash, e.g. "zh-CN"; with no country set, the result
        // ends in a bare dash.
        return Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
    }

    public static String getAndroidId(Context context) {
        // The config switch is checked before any cache, so turning it off hides even a stored ID.
        if (!ConfigManager2.getConfig().isAllowToCollectAndroidId()) {
            LogUtil2.info("【标识】:isAllowToCollectAndroidId = false");
            return "";
        }
        String curAndroidId;
        if (!TextUtils.isEmpty(androidId)) {
            LogUtil2.info("【标识】:curAndroidId:" + androidId);
            return androidId;
        } else {
            // A stored ID is copied into memory, so later calls skip LocalStore.
            curAndroidId = LocalStore.getString("android_id", "");
            if (!TextUtils.isEmpty(curAndroidId)) {
                androidId = curAndroidId;
                LogUtil2.info("【标识】:curAndroidId from sp :" + curAndroidId);
                return curAndroidId;
            } else {
                if (androidIdFetched) {
                    LogUtil2.info("【标识】:curAndroidId == null && isAlreadyGetAndroidIdFormApi = true");
                    return "";
                }
                // 本地获取 Android ID 需要确定开关
                if (!allowAndroidIdFromApi) {
                    LogUtil2.info("【标识】:curAndroidId == null && isAllowGetAndroidIdFromApi = false");
                    return "";
                } else {
                    try {
                        curAndroidId = readAndroidIdFromSettings(context);
                        // 一次获取为准
                        androidIdFetched = true;
                        androidId = curAndroidId;
                        if (!TextUtils.isEmpty(curAndroidId)) {
                            // save
                            LocalStore.putString("android_id", curAndroidId);
                            LogUtil2.info("【标识】:put sp:" + curAndroidId);
                            return curAndroidId;
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return "";
    }

    public static String readAndroidIdFromSettings(Context context) {
        try {
            // Failures are caught here and an empty string is returned, so callers get no
            // exception from this read.
            String str = Settings.System.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(str)) {
                return str;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getScreenType(Context context) {
        if (isLargeScreen(context))
            return "2";
        return "1";
    }

    public static String getBlankPlaceholder() {
        return "";
    }

    private static boolean isLargeScreen(Context context) {
        // SCREENLAYOUT_SIZE_MASK isolates the size bits; both LARGE and XLARGE count, which makes
        // getScreenType return "2".
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String generateUuid() {
        // A random UUID as 32 hex characters with no dashes.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getDeviceKey(Context context) {
        String modelBrand = getBrandModel();
        String machineKey = getMachineKey(context);
        String deviceIndex = getDeviceIndex(context);
        // Missing parts are replaced and the placeholders persisted: an empty machine key becomes
        // "null" and an empty index becomes "-1".
        if (TextUtils.isEmpty(machineKey)) {
            LocalStore.putString("m", "null");
            machineKey = "null";
        }
        if (TextUtils.isEmpty(deviceIndex)) {
            LocalStore.putString("i", "-1");
            deviceIndex = "-1";
        }
        // The format is index_machineKey_brand_model with spaces removed, e.g.
        // "-1_null_BrandA_Model1" for brand "BrandA", model "Model 1" and no stored index or key.
        return deviceIndex + "_" + machineKey + "_" + modelBrand.replace(" ", "");
    }

    public static String getDeviceIndex(Context context) {
        String i = LocalStore.getString("i", "");
        // The stored "-1" placeholder reads back as empty, so getDeviceKey keeps applying its
        // fallback.
        if ("-1".equals(i))
            return "";
        return i;
    }

    public static String getMachineKey(Context context) {
        String m = LocalStore.getString("m", "");
        // A stored "null" placeholder is non-empty and comes back as is; only a truly empty entry
        // triggers the fallback.
        if (TextUtils.isEmpty(m)) {
            try {
                m = getBlankPlaceholder();
                // Only a non-empty fallback is stored, so an empty one leaves the entry empty and
                // the next call tries again.
                if (!TextUtils.isEmpty(m))
                    LocalStore.putString("m", m);
            }
            catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
        return m;
    }

    public static String getAiolosMHeader(Context context) {
        String m = LocalStore.getString("aiolos_m_header", "");
        if (TextUtils.isEmpty(m)) {
            m = getMachineKey(context);
        }
        // The literal "null" written by getDeviceKey counts as absent here, so it never becomes
        // the header.
        if (!TextUtils.isEmpty(m) && !TextUtils.equals("null", m)) {
            // Writing back also caches a machine-key fallback under the header entry for later
            // calls.
            LocalStore.putString("aiolos_m_header", m);
            // 已缓存，直接返回
            return m;
        } else {
            // 如果是没有，或者是 'null' 就直接是空
            try {
                m = getBlankPlaceholder();
                if (!TextUtils.isEmpty(m))
                    LocalStore.putString("aiolos_m_header", m);
            }
            catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
        return m;
    }

    public static void cacheScreenSize(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics reports the full display size, including system bars.
        windowManager.getDefaultDisplay().getRealMetrics(dm);
        int h = dm.heightPixels;
        int w = dm.widthPixels;
        // Stores the longer and shorter sides, so the result does not depend on orientation:
        // 1080×2400 stores "2400" and "1080".
        ConfigManager2.deviceMark = Math.max(w, h) + "";
        ConfigManager2.extraInfo = Math.min(w, h) + "";
    }

    /**
     * A stored value wins over config. The config value is stored only when non-empty, but it is
     * returned either way. getAaid and getVaid follow the same rule.
     */
    public static String getOaid(Context context) {
        String preOaid = LocalStore.getString("oaid", "");
        if (!TextUtils.isEmpty(preOaid)) {
            return preOaid;
        }
        String oaid = ConfigManager2.getConfig().getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            LocalStore.putString("oaid", oaid);
        }
        return oaid;
    }

    public static void setOaid(Context context, String oaid) {
        if (TextUtils.isEmpty(oaid)) {
            LogUtil2.info("【device信息】setOaid oaid为空，不设置到本地");
            return;
        }
        LocalStore.putString("oaid", oaid);
    }

    public static String getAaid(Context context) {
        String aaid = LocalStore.getString("aaid", "");
        if (!TextUtils.isEmpty(aaid)) return aaid;
        String configAid = ConfigManager2.getConfig().getAaid();
        if (!TextUtils.isEmpty(configAid)) {
            LocalStore.putString("aaid", configAid);
        }
        return configAid;
    }

    public static void setAaid(Context context, String aaid) {
        if (TextUtils.isEmpty(aaid)) {
            LogUtil2.info("【device信息】setAaid aaid为空，不设置到本地");
            return;
        }
        LocalStore.putString("aaid", aaid);
    }

    public static String getVaid(Context context) {
        String preVaid = LocalStore.getString("vaid", "");
        if (!TextUtils.isEmpty(preVaid)) return preVaid;
        String vaid = ConfigManager2.getConfig().getVaid();
        if (!TextUtils.isEmpty(vaid)) {
            LocalStore.putString("vaid", vaid);
        }
        return vaid;
    }

    public static void setVaid(Context context, String vaid) {
        if (TextUtils.isEmpty(vaid)) {
            LogUtil2.info("【device信息】setVaid vaid为空，不设置到本地");
            return;
        }
        LocalStore.putString("vaid", vaid);
    }

    public static void setAppSetId(String appSetId) {
        if (TextUtils.isEmpty(appSetId)) {
            LogUtil2.info("【device信息】setAppSetId appSetId为空，不设置到本地");
            return;
        }
        LocalStore.putString("app_set_id", appSetId);
    }

    @SuppressLint("MissingPermission")
    public static String getSerial(Context context) {
        // The config gate is checked before any cached value is used.
        if (!ConfigManager2.getConfig().isAllowToCollectSerial()) {
            return "";
        }
        // From Android 10 on, no read is attempted and the result is empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }
        if (!TextUtils.isEmpty(serialNumber)) {
            // The marker means an earlier attempt failed, so no second try happens in this
            // process.
            if (TextUtils.equals("IS_ALREADY", serialNumber)) return "";
            return serialNumber;
        }
        LogUtil2.info("===getSerial===");
        try {
            // Build.getSerial is used only on Android 8 and above, and only with READ_PHONE_STATE
            // granted; otherwise the Build.SERIAL field is read.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    PermissionUtil2.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                serialNumber = Build.getSerial();
            } else {
                serialNumber = Build.SERIAL;
            }
            // Build.UNKNOWN and an empty value both count as failure and set the marker.
            if (TextUtils.equals(Build.UNKNOWN, serialNumber)
                    || TextUtils.isEmpty(serialNumber)) {
                serialNumber = "IS_ALREADY";
                return "";
            }
            return serialNumber;
        }
        catch (Exception e) {
            e.printStackTrace();
            // A thrown error also sets the marker, so the read is not retried.
            serialNumber = "IS_ALREADY";
        }
        return "";
    }

    public static String getSerialId(Context context) {
        String serialId = LocalStore.getString("serial_id", "");
        // A stored serial wins over a live read, so it is returned even after the config switch is
        // turned off.
        if (TextUtils.isEmpty(serialId)) {
            try {
                serialId = getSerial(context);
                if (!TextUtils.isEmpty(serialId))
                    LocalStore.putString("serial_id", serialId);
            }
            catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
        return serialId;
    }

}
