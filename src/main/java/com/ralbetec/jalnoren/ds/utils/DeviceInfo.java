/*
 * Collects device, display, storage, network and build details into a string map for display.
 * getDeviceInfo calls the small getters below, mostly thin reads of Build fields, and fills a
 * LinkedHashMap so entries keep the order in which they are put.
 */
package com.ralbetec.jalnoren.ds.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class DeviceInfo {
    /** 获取设备信息 */
    public static Map<String, String> getDeviceInfo(Context context) {
        Map<String, String> info = new LinkedHashMap<>();
        // One try covers every entry: the first exception stops filling, keeps the entries added
        // so far and appends its message under the error key.
        try {
            // getRealMetrics reports the full display size, which can exceed the resource-based
            // size that getScreenWidth and getScreenHeight return, since those may leave out
            // system bars.
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay()
                    .getRealMetrics(dm);
            info.put("IMEI", getImei(context));
            // Appending an empty string converts numbers and booleans to text for the
            // string-valued map.
            info.put("设备宽度", dm.widthPixels + "");
            info.put("设备高度", dm.heightPixels + "");
            info.put("是否有内置SD卡", MemoryUtil.hasBuiltInSdCard() + "");
            info.put("RAM 信息", MemoryUtil.getRamInfo(context));
            info.put("内部存储信息", MemoryUtil.getStorageInfo(context, 0));
            info.put("SD卡 信息", MemoryUtil.getStorageInfo(context, 1));
            info.put("是否联网", isNetworkConnected(context) ? "是" : "否");
            info.put("网络类型", NetworkUtils.getNetworkCategory(context));
            info.put("系统默认语言", getLanguage());
            info.put("硬件序列号(设备名)", getSerial());
            info.put("手机型号", getModel());
            info.put("生产厂商", getManufacturer());
            info.put("手机Fingerprint标识", getFingerprint());
            info.put("Android 版本", getOsVersion());
            info.put("Android SDK版本", getSdkVersion() + "");
            // SECURITY_PATCH is absent on older platform versions; reading it there raises
            // NoSuchFieldError, so the entry is simply left out instead of aborting the map.
            try {
                info.put("安全patch 时间", Build.VERSION.SECURITY_PATCH);
            } catch (NoSuchFieldError e) {

            }
            // Build.TIME holds the build time in epoch milliseconds, formatted here as text.
            info.put("发布时间", TimeFormatter.INSTANCE.format(Build.TIME));
            info.put("版本类型", Build.TYPE);
            info.put("用户名", getUser());
            info.put("产品名", getProduct());
            info.put("ID", getBuildId());
            info.put("显示ID", getDisplayId());
            info.put("硬件名", getHardware());
            info.put("设备名", getDevice());
            info.put("Bootloader", Build.BOOTLOADER);
            info.put("主板名", getBoard());
            info.put("CodeName", Build.VERSION.CODENAME);
            // Serializes every available locale to JSON, so this value can be long.
            info.put("语言支持", getLocales());

        } catch (Exception e) {
            info.put("获取异常", e.getMessage());
        }
        return info;
    }


    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 手机fingerPrint标识
     */
    public static String getFingerprint() {
        return Build.FINGERPRINT;
    }

    /**
     * 硬件序列号
     */
    public static String getSerial() {
        return Build.SERIAL;
    }


    /**
     * 品牌
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 手机IMEI
     *
     * @param context Context
     */
    public static String getImei(Context context) {
        // Returns the device ID, "UnKnown" when it is null, or the exception message with a prefix
        // when the call fails, for example a SecurityException when the phone-state permission is
        // missing.
        try {
            TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // SuppressLint only silences the lint check; it grants no permission, so the call can
            // still throw at runtime.
            @SuppressLint("MissingPermission") String device_id = telephonyManager.getDeviceId();
            if (device_id == null) {
                device_id = "UnKnown";
            }
            return device_id;
        } catch (Exception e) {
            return "异常:" + e.getMessage();
        }
    }

    /**
     * 手机是否联网
     *
     * @param context Context
     */
    public static boolean isNetworkConnected(Context context) {

        // True only when an active network exists and its state is CONNECTED; a missing service,
        // no active network or any exception yields false.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    /** 系统编译版本 */
    public static String getDisplayId() {
        return Build.DISPLAY;
    }

    /** 产品名 */
    public static String getProduct() {
        return Build.PRODUCT;
    }

    /** 用户名 */
    public static String getUser() {
        return Build.USER;
    }

    /** 获取设备高度(px) */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 获取设备宽度(px) */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 设备名(不是硬件序列号) */
    public static String getDevice() {
        return Build.DEVICE;
    }

    /** 硬件名 */
    public static String getHardware() {
        return Build.HARDWARE;
    }

    /**
     * ID
     */
    public static String getBuildId() {
        return Build.ID;
    }

    public static String getBoard() {
        return Build.BOARD;
    }

    public static String getLocales() {
        // Locale.getAvailableLocales() returns every locale the runtime supports, which JsonUtil
        // turns into one JSON string.
        return JsonUtil.toJson(Locale.getAvailableLocales());
    }

    public static String getHost() {
        return Build.HOST;
    }

    /**
     * 获取系统默认语言
     */
    public static String getLanguage() {
        // Returns only the language code of the default locale, such as "en", without a country.
        return Locale.getDefault().getLanguage();
    }
}
