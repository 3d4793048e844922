/*
 * Collects static helpers for unit conversion, resources, device identity, network type, device
 * tiering, window flags and starting activities. Most of them reach the application through
 * App.get() and its Resources, so they depend on that returning the live app. Two lazily filled
 * statics, cachedMemoryLevel and cachedPhoneLevel, keep a tier once computed, and isLowEndDevice
 * combines both. getNetworkTypeString reduces the fine-grained code from getNetworkCode to a short
 * string. The activity-starting helpers hop to the main thread through runOnUiThread before they
 * touch the current activity.
 */
package com.jalnoren.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalnoren.R;
import com.jalnoren.app.App;
import com.jalnoren.widgets.BBVideoView;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.utils.BBDeviceUtil;
import com.ralbetec.jalnoren.utils.BitmapUtil;
import com.ralbetec.jalnoren.utils.CountryUtil;
import com.ralbetec.jalnoren.utils.LanguageUtil;
import com.ralbetec.jalnoren.utils.NotchScreenUtil;
import com.ralbetec.jalnoren.utils.PermissionUtil;
import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.util.AutoLayoutCompat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.UUID;

/**
 * 描述:UI相关工具类
 * 功能:
 * - 获取资源(文件,图片,字符串等等)
 * - 屏幕设置(横屏竖屏等)
 * - 设备信息(宽高,型号等等)
 * - 常用布局操作(addSplashView等等)
 * - 其他
 */
public class UIUtil2 {

    /**
     * Tag used when getDeviceIdentifier logs an exception and when the tier methods log their
     * result.
     */
    public final static String LOG_TAG = "UIUtil";

    /**
     * 刘海屏设备上设置边距
     */
    public static void applyNotchAdapt(View view, float top, float bottom, float left, float right) {
        // Margins change only on devices that NotchScreenUtil reports as notched; elsewhere the
        // view is left as it is.
        if (NotchScreenUtil.hasNotch(App.get())) {
            AutoLayoutCompat.setRelativeSizeAndMarginsDefault(view, 0, 0, top, bottom, left, right);
        }
    }

    public static int dipToPx(int dip) {
        // Scales by screen density and adds 0.5 before the int cast, which rounds to nearest for
        // positive values: 10 dip at density 2.75 gives 27.5 + 0.5, so 28 px.
        return (int) ((dip * getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static int pxToDip(int px) {
        // Inverse of dipToPx with the same rounding: 28 px at density 2.75 gives 10.18 + 0.5,
        // truncated to 10.
        return (int) ((px / getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static int spToPx(float sp) {
        // Uses scaledDensity, which includes the user's font scale, so the result grows with the
        // system text size setting.
        return (int) ((sp * getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }

    /**
     * 根据设计稿的尺寸和设备的尺寸，获取缩放因子
     */
    public static float getScaleFactor(int designWidth, int designHeight, int deviceWidth, int deviceHeight) {

        // Takes the smaller of the two axis ratios so the design fits inside the device on both
        // axes. Example: design 1080x1920 on a 1440x2960 device gives 1.333 and 1.542, so 1.333 is
        // returned. The division is in float, so a zero design dimension gives an infinite ratio
        // for that axis rather than an exception.
        float scaleX = (float) deviceWidth / designWidth;
        float scaleY = (float) deviceHeight / designHeight;

        if (scaleX < scaleY) {
            return scaleX;
        }
        return scaleY;
    }

    /**
     * 按自动布局的缩放比例换算尺寸
     */
    public static int scaleByFactor(int origin) {
        // Truncates toward zero after scaling: 100 at an AutoLayout scale of 1.35 gives 135, and
        // 10 at 0.95 gives 9.
        return (int) (origin * AutoLayout.getScale());
    }

    public static boolean isPortrait() {
        // Square and undefined orientations both count as not portrait.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }


    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }


    /**
     * 获取android id
     */
    public static String getAndroidId() {
        // International builds return the fixed string below without reading system settings.
        if (ApkUtil.isInternationalApp()) {
            return "a1";
        }
        // The value read here can be null or shorter than four characters; getDeviceIdBucket
        // catches the resulting exception and moves to its fallback path.
        String androidId = Settings.System.getString(App.get().getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId;
    }

    /**
     * 获取格式化的字符串
     *
     * @param resId 资源id
     * @param args  参数
     * @return 格式化后的字符串
     */
    public static String getFormattedString(int resId, Object... args) {
        // Formats in the default locale; too few args for the placeholders in the resource throws,
        // while extra args are ignored.
        String localeString = getResources().getString(resId);
        return String.format(localeString, args);
    }

    /**
     * 获取当前语言
     */
    public static int getLanguageInt() {
        return LanguageUtil.getLanguageInt();
    }

    public static String getLanguageGroup() {
        // Fully qualified because the imported name LanguageUtil already refers to the other utils
        // package used by the neighbouring methods.
        return com.ralbetec.jalnoren.baseservice.utils.LanguageUtil.getLangGroup();
    }


    public static String getChineseLanguage() {
        return LanguageUtil.getLanguageChinese();
    }


    public static String getDeviceIdentifier() {
        // Returns an empty id at once when CountryUtil says user info may not be read, before any
        // permission check.
        if (CountryUtil.userInfoCanNotRead()) {
            return "";
        }
        String id = "";

        try {
            // checkPermission returns 0 for a granted permission, so any other state ends with an
            // empty id. The permission name comes from PermissionUtil.getPermission rather than
            // the Manifest constant.
            int state = App.get().getPackageManager().checkPermission(
                    PermissionUtil.getPermission("READ_PHONE_STATE"),
                    App.get().getPackageName());

            if (state != 0) {
                return "";
            }
            String imei = getDeviceId();
            String androdid = getAndroidId();
            // Prefers the IMEI from getDeviceId and falls back to getAndroidId when it is null or
            // empty; any exception leaves id at its empty start value and is logged.
            if (imei == null || "".equals(imei)) {
                id = androdid;
            } else {
                id = imei;
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, e.toString());
        }

        return id;
    }


    /**
     * Buckets a device by the last four characters of the Android id: each character becomes its
     * hex code and the joined digits are parsed as a decimal int. Example: "ab12" gives
     * "61623132", parsed as 61623132, then taken modulo bucketSize. A null or short id, or a parse
     * failure, drops to the IMEI path below. A bucketSize of 0 throws in both paths, so 0 is
     * returned.
     */
    public static int getDeviceIdBucket(int bucketSize) {
        try {
            String uuid = getAndroidId();
            String name = uuid.substring(uuid.length() - 4);
            String hInt = toHex(name);
            int id = Integer.parseInt(hInt);
            return id % bucketSize;
        } catch (Exception e) {
        }
        int productsBucket = 0;
        try {
            // getDeviceId returns an empty string in several cases, which parseLong rejects,
            // leaving productsBucket at 0.
            String deviceId = getDeviceId();
            long id = Long.parseLong(deviceId);
            productsBucket = (int) (id % bucketSize);
        } catch (Exception e) {
        }
        return productsBucket;
    }

    public static String toHex(String arg) {
        // Appends each char's hex code with no padding, so codes below 0x10 give one digit and the
        // output length varies. Example: "1" gives "31".
        String strReturn = "";
        for (int i = 0; i < arg.length(); i++) {
            strReturn += Integer.toHexString(arg.charAt(i));
        }
        return strReturn;
    }


    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId() {
        // Returns empty for international builds, without the permission, on Android 10 and later,
        // and on large screens. Only a phone-sized device below Android 10 that holds
        // READ_PHONE_STATE reaches TelephonyManager.
        if (ApkUtil.isInternationalApp()) {
            return "";
        }

        if (!PermissionUtil.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //android 10 后限制无法获取imei
            return "";
        }
        if (isLargeScreen()) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) App.get().getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId may itself return null, which getDeviceIdentifier treats like an empty
        // string.
        return tm.getDeviceId();
    }


    /**
     * getDeviceId and getPhonePerformanceLevel both branch on this result.
     */
    public static boolean isLargeScreen() {
        int screenLayout = App.get().getResources().getConfiguration().screenLayout;
        // The screen-size bits of screenLayout. LARGE (3) and XLARGE (4) both count as large.
        int screenSize = screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return true;
        }
        return false;
    }

    public static String getOrCreateUuid() {
        // Reads and writes the key "UUID" in the default SharedPrefsHelper store, so the same id
        // comes back on every call until that key is removed; only the first call with no stored
        // value generates one.
        String uuid = SharedPrefsHelper.getString("UUID", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SharedPrefsHelper.putString("UUID", uuid);
        }
        return uuid;
    }

    public static void setTempFlagDelayed(int duration) {
        // Sets App.tempFlag at once and clears it duration ms later on the main handler. Calls are
        // not coordinated, so an earlier call's timer clears the flag even if a later call asked
        // for longer.
        App.get().tempFlag = true;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                App.get().tempFlag = false;
            }
        }, duration);
    }

    public static float getScreenDiagonalInches() {
        /* 屏幕尺寸 */
        double screenInches = 0;
        try {
            DisplayMetrics dm = new DisplayMetrics();
            // Needs App.mainActivity to be set; any exception, including one from a null activity,
            // is printed and the method returns 0.
            App.get().mainActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            double densityDPI = dm.densityDpi;
            // Uses densityDpi for both axes, so the result is an estimate. Example: 1080x2340 at
            // 440 dpi gives 2.45 and 5.32 inches, and a diagonal of about 5.86.
            double displayWidth = screenWidth / densityDPI;
            double displayHeight = screenHeight / densityDPI;
            screenInches = Math.sqrt(Math.pow(displayWidth, 2) + Math.pow(displayHeight, 2));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return (float) screenInches;
    }

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) (context)).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The context is cast to Activity, so any other Context throws ClassCastException.
        // Example: 1080 px at density 2.75 gives about 392.7 dp.
        return metrics.widthPixels / metrics.density;
    }

    public static int getResourceId(String type, String name) {
        // Returns 0 when no resource of that type and name exists in the app package.
        return getResources().getIdentifier(name, type, App.get().getPackageName());
    }


    // ------------------------------------------------------------------------------- //
    // ********************************   设备信息   ********************************** //
    // ------------------------------------------------------------------------------- //

    private static final long UNSET_VALUE = -1;


    public static String getManufacturerNoSpace() {
        // Only plain spaces are removed; other whitespace stays.
        return Build.MANUFACTURER.replace(" ", "");
    }

    public static String getModelNoSpace() {
        return Build.MODEL.replace(" ", "");
    }

    public static String getManufacturer() {
        // Same source value as getManufacturerNoSpace, with spaces kept.
        return android.os.Build.MANUFACTURER;
    }


    // ------------------------------------------------------------------------------- //
    // ********************************   网络相关   *********************************** //
    // ------------------------------------------------------------------------------- //

    public static final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
    /**
     * Result codes from getNetworkCode: 0 for no usable network, 4 for Wi-Fi, 5 to 16 for mobile
     * split by APN and by isThirdGenNetwork, and 17 for anything else or any failure.
     * getNetworkTypeString groups them.
     */
    public static final int NET_CODE_0 = 0;
    public static final int NET_CODE_4 = 4;
    public static final int NET_CODE_5 = 5;
    public static final int NET_CODE_6 = 6;
    public static final int NET_CODE_7 = 7;
    public static final int NET_CODE_8 = 8;
    public static final int NET_CODE_9 = 9;
    public static final int NET_CODE_10 = 10;
    public static final int NET_CODE_11 = 11;
    public static final int NET_CODE_12 = 12;
    public static final int NET_CODE_13 = 13;
    public static final int NET_CODE_14 = 14;
    public static final int NET_CODE_15 = 15;
    public static final int NET_CODE_16 = 16;
    public static final int NET_CODE_17 = 17;

    // 辅助判断联通移动卡
    public static final String APN_CMWAP = "cmwap";
    /**
     * Compared against the lower-cased extra info of the active network in getNetworkCode.
     */
    public static final String APN_CMNET = "cmnet";
    public static final String APN_UNIWAP = "uniwap";
    public static final String APN_3GWAP = "3gwap";
    public static final String APN_3GNET = "3gnet";
    public static final String APN_UNINET = "uninet";

    /**
     * Checked first, as prefixes of the preferred APN's user column; a match returns before the
     * extra-info switch is reached.
     */
    public static final String APN_CTWAP = "ctwap";
    public static final String APN_CTNET = "ctnet";


    /**
     * Decides in order: no network gives 0, Wi-Fi gives 4, mobile checks the preferred APN row and
     * then the extra info, other types give 17. Any exception along the way also gives 17.
     */
    public static int getNetworkCode(Context context) {
        int code;
        try {
            ConnectivityManager c = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo n = c.getActiveNetworkInfo();

            // A null active network, or one that reports itself unavailable, gives 0.
            if (n == null || !n.isAvailable()) {
                code = NET_CODE_0;
            } else if (n.getType() == ConnectivityManager.TYPE_WIFI) {
                code = NET_CODE_4;
            } else if (n.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Computed once before the APN checks, since every mobile code below picks its 3G
                // or non-3G variant from it.
                boolean useThirdGenerationNetwork = isThirdGenNetwork(context);
                // Any exception from this query is caught below and gives 17.
                Cursor apnCursor = context.getContentResolver().query(PREFERRED_APN_URI, null,
                        null, null, null);
                if (apnCursor != null) {
                    boolean hasRow = apnCursor.moveToFirst();
                    int opIndex = apnCursor.getColumnIndex("user");
                    // Needs both a first row and a "user" column; otherwise the cursor is closed
                    // and the extra-info check runs.
                    if (hasRow && opIndex >= 0) {
                        String str = apnCursor.getString(opIndex);
                        if (!TextUtils.isEmpty(str)) {
                            // Each early return closes the cursor first, since returning skips the
                            // close below. Example: a user value starting with "ctnet" returns 6
                            // on a 3G-type network, or 8 otherwise.
                            if (str.startsWith(APN_CTWAP)) {
                                apnCursor.close();
                                if (useThirdGenerationNetwork) {
                                    return NET_CODE_5;
                                }
                                return NET_CODE_7;
                            }
                            if (str.startsWith(APN_CTNET)) {
                                apnCursor.close();
                                if (useThirdGenerationNetwork) {
                                    return NET_CODE_6;
                                }
                                return NET_CODE_8;
                            }
                        }
                    }
                    apnCursor.close();
                }
                // Lower-cased with Locale.ENGLISH so the switch matches regardless of case and of
                // the default locale. Example: "CMNET" becomes "cmnet", extraType 1, giving 10 on
                // 3G or 12 otherwise.
                String extraInfo = n.getExtraInfo();
                int extraType = -1;
                if (extraInfo != null) {
                    extraInfo = extraInfo.toLowerCase(Locale.ENGLISH);

                    switch (extraInfo) {
                        case APN_CMWAP:
                            extraType = 0;
                            break;
                        case APN_CMNET:
                            extraType = 1;
                            break;
                        case APN_3GNET:
                            extraType = 2;
                            break;
                        case APN_UNINET:
                            extraType = 3;
                            break;
                        case APN_3GWAP:
                            extraType = 4;
                            break;
                        case APN_UNIWAP:
                            extraType = 5;
                            break;
                        default:
                            break;
                    }
                }
                // Codes 2 and 3 share a result, as do 4 and 5; null or unmatched extra info leaves
                // -1 and gives 17.
                switch (extraType) {
                    case 0:
                        if (useThirdGenerationNetwork) {
                            return NET_CODE_9;
                        }
                        return NET_CODE_11;
                    case 1:
                        if (useThirdGenerationNetwork) {
                            return NET_CODE_10;
                        }
                        return NET_CODE_12;
                    case 2:
                    case 3:
                        if (useThirdGenerationNetwork) {
                            return NET_CODE_14;
                        }
                        return NET_CODE_16;
                    case 4:
                    case 5:
                        if (useThirdGenerationNetwork) {
                            return NET_CODE_13;
                        }
                        return NET_CODE_15;
                    default:
                        return NET_CODE_17;
                }
            } else {
                // Active network is neither Wi-Fi nor mobile, such as Ethernet.
                code = NET_CODE_17;
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = NET_CODE_17;
        }
        return code;
    }

    /**
     * 判断SIM卡为3G卡
     */
    @SuppressLint("MissingPermission")
    private static boolean isThirdGenNetwork(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);

        // Only EVDO, eHRPD, the HSPA family, UMTS and LTE count as true; 2G types and any type not
        // listed, including unknown, return false.
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return false;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return false;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return true;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return true;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return false;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return true;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return true;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            default:
                return false;
        }
    }

    /**
     * Returns the network code as a string.
     */
    public static String getNetworkTypeString(Context context) {
        // Folds the codes into five strings: "0" for no network, "2" for Wi-Fi, "5" for mobile on
        // 3G-or-later types, "4" for other mobile, and "6" for 17 or any unlisted code. Example:
        // code 12 gives "4", code 10 gives "5".
        int code = getNetworkCode(context);
        String str;
        if (code == NET_CODE_4) {
            str = "2";
        } else if (code == NET_CODE_7 || code == NET_CODE_8 || code == NET_CODE_11
                || code == NET_CODE_12 || code == NET_CODE_15 || code == NET_CODE_16) {
            str = "4";
        } else if (code == NET_CODE_5 || code == NET_CODE_6 || code == NET_CODE_9
                || code == NET_CODE_10 || code == NET_CODE_13 || code == NET_CODE_14) {
            str = "5";
        } else if (code == NET_CODE_0) {
            str = "0";
        } else {
            str = "6";
        }

        return str;
    }

    /**
     * Calls getImei(int) through reflection; a missing method, a missing permission or any other
     * failure yields an empty string, while a null from the call itself comes back as null.
     */
    public static String getImeiBySlot(int slotId) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager)
                    App.get().getSystemService(Context.TELEPHONY_SERVICE);
            Class<?> telephonyClass = telephonyManager.getClass();
            Method method = telephonyClass.getMethod("getImei", int.class);
            return (String) method.invoke(telephonyManager, slotId);
        } catch (Exception e) {

        }
        return "";
    }

    public static long getTotalMemory(Context context) {

        // Returns the device's total RAM in bytes as ActivityManager reports it;
        // getPhonePerformanceLevel keeps this in cachedTotalMemory.
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem;
    }

    /**
     * Source-only annotation that marks ints holding a tier from 9 to 13; it leaves no trace at
     * run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PhoneLevel {
        int LEVEL_9 = 9;
        int LEVEL_10 = 10;
        int LEVEL_11 = 11;
        int LEVEL_12 = 12;
        int LEVEL_13 = 13;
    }

    /**
     * UNSET_VALUE (-1) means total memory has not been read yet; the two level fields use 0 for
     * the same purpose, since every tier is 9 or more.
     */
    private static long cachedTotalMemory = UNSET_VALUE;
    @PhoneLevel
    private static int cachedMemoryLevel = 0;
    @PhoneLevel
    private static int cachedPhoneLevel = 0;


    public static boolean isLowEndDevice() {
        // A device counts as low end if either tier is LEVEL_9 or it runs below Android 7.0 (API
        // 24). The first check short-circuits, so getPhonePerformanceLevel runs only when the
        // memory tier is above 9.
        return getMemoryLevel() <= PhoneLevel.LEVEL_9 || getPhonePerformanceLevel() <= PhoneLevel.LEVEL_9
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }

    @PhoneLevel
    public static int getMemoryLevel() {
        // 0 means not yet computed; once set, the tier is returned without logging again.
        if (cachedMemoryLevel != 0) {
            return cachedMemoryLevel;
        }
        try {
            // Uses the per-app heap limit from Runtime.maxMemory in MiB, not device RAM. Example:
            // 256 MiB is under 300 and gives LEVEL_12; 512 gives LEVEL_13.
            int maxMemory = (int) (Runtime.getRuntime().maxMemory() / (1024 * 1024));
            if (maxMemory < 130) {
                cachedMemoryLevel = PhoneLevel.LEVEL_9;
            } else if (maxMemory < 150) {
                cachedMemoryLevel = PhoneLevel.LEVEL_10;
            } else if (maxMemory < 200) {
                cachedMemoryLevel = PhoneLevel.LEVEL_11;
            } else if (maxMemory < 300) {
                cachedMemoryLevel = PhoneLevel.LEVEL_12;
            } else {
                cachedMemoryLevel = PhoneLevel.LEVEL_13;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the tier falls to the middle value, LEVEL_11, and is cached like any
            // other, so the failure is not retried.
            cachedMemoryLevel = PhoneLevel.LEVEL_11;
        }

        DebugLog.errorWithTag(LOG_TAG, "runningPhoneLevel:" + cachedMemoryLevel);
        return cachedMemoryLevel;
    }

    /**
     * 获取手机的性能等级，根据cpu核数、内存大小、屏幕大小和cpu最大频率估算。
     *
     * @return 返回9-13, 数值越大性能越好
     */
    @PhoneLevel
    public static int getPhonePerformanceLevel() {

        if (cachedPhoneLevel != 0) {
            return cachedPhoneLevel;
        }
        try {
            // Total RAM is read once and reused by later calls.
            if (cachedTotalMemory == UNSET_VALUE) {
                cachedTotalMemory = getTotalMemory(App.get());
            }
            int cpuCores = Runtime.getRuntime().availableProcessors();
            // Checks run in order and the first match wins: four or fewer cores, under 2.2 GiB, or
            // a normal-size screen under 3.2 GiB all give LEVEL_9. Large screens skip the 3.2 GiB
            // rule.
            if (cpuCores <= 4) {
                cachedPhoneLevel = PhoneLevel.LEVEL_9;
            } else if (cachedTotalMemory < 2.2 * 1024 * 1024 * 1024) {
                cachedPhoneLevel = PhoneLevel.LEVEL_9;
            } else if (!isLargeScreen() && cachedTotalMemory < 3.2 * 1024 * 1024 * 1024) {
                cachedPhoneLevel = PhoneLevel.LEVEL_9;
            } else if (cpuCores < 8) {
                //cpu核数 5-7
                if (cachedTotalMemory < 5 * 1024 * 1024 * 1024L && BBDeviceUtil.getCPUMaxFreqKHz() < 1.9*1000*1000) {
                    // < 5g 内存 + cpu 主频 1.9G以下
                    cachedPhoneLevel = PhoneLevel.LEVEL_9;
                } else {
                    // For 5 to 7 cores the max CPU frequency is read only when RAM is under 5 GiB,
                    // because of short-circuiting. Otherwise up to and including 7 GiB gives
                    // LEVEL_10 and anything above gives LEVEL_11. Example: 6 cores, 4 GiB and 2.4
                    // GHz (2,400,000 kHz) fail the frequency test and give LEVEL_10.
                    if (cachedTotalMemory <= 7 * 1024 * 1024 * 1024L) {
                        cachedPhoneLevel = PhoneLevel.LEVEL_10;
                    } else if (cachedTotalMemory < 9 * 1024 * 1024 * 1024L) {
                        cachedPhoneLevel = PhoneLevel.LEVEL_11;
                    } else {
                        cachedPhoneLevel = PhoneLevel.LEVEL_11;
                    }
                }
            } else {
                // cpu核数 8及以上
                if (cachedTotalMemory < 5 * 1024 * 1024 * 1024L && BBDeviceUtil.getCPUMaxFreqKHz() < 1.9*1000*1000) {
                    // < 5g 内存 + cpu 主频 1.9G以下
                    cachedPhoneLevel = PhoneLevel.LEVEL_9;
                } else {
                    // With 8 or more cores the same RAM and frequency test comes first, then under
                    // 7 GiB gives LEVEL_11, under 9 GiB LEVEL_12 and more LEVEL_13. The 7 GiB
                    // bound is exclusive here but inclusive in the 5 to 7 core branch. Example: 8
                    // cores and 8 GiB give LEVEL_12.
                    if (cachedTotalMemory < 7 * 1024 * 1024 * 1024L) {
                        cachedPhoneLevel = PhoneLevel.LEVEL_11;
                    } else if (cachedTotalMemory < 9 * 1024 * 1024 * 1024L) {
                        cachedPhoneLevel = PhoneLevel.LEVEL_12;
                    } else {
                        cachedPhoneLevel = PhoneLevel.LEVEL_13;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception sets LEVEL_12 and caches it, so the failure is not retried.
            cachedPhoneLevel = PhoneLevel.LEVEL_12;
        }
        LogUtil.e(LOG_TAG, "phoneLevel:" + cachedPhoneLevel);
        return cachedPhoneLevel;
    }


    // ------------------------------------------------------------------------------- //
    // ********************************   手机信息   *********************************** //
    // ------------------------------------------------------------------------------- //

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getOperatorCode(Context context) {
        // Without READ_PHONE_STATE returns empty before touching TelephonyManager.
        if (!PermissionUtil.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }

        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Matches the subscriber id by prefix and returns a normalized prefix; the first two
        // prefixes collapse to one returned value. A null id or no match gives an empty string.
        String IMSI = telephonyManager.getSubscriberId();
        if (IMSI != null) {
            // 中国移动
            String CHINA_MOBILE0 = "46000";
            String CHINA_MOBILE2 = "46002";
            if (IMSI.startsWith(CHINA_MOBILE0) || IMSI.startsWith(CHINA_MOBILE2)) {
                return "46000";
            }
            // 中国联通
            String CHINA_UNICOM = "46001";
            if (IMSI.startsWith(CHINA_UNICOM)) {
                return "46001";
            }
            // 中国电信
            String CHINA_TELECOM = "46003";
            if (IMSI.startsWith(CHINA_TELECOM)) {
                return "46003";
            }

            // 中国铁通
            String CHINA_TIETONG = "46020";
            if (IMSI.startsWith(CHINA_TIETONG)) {
                return CHINA_TIETONG;
            }
        }
        return "";
    }

    /**
     * 外部存储可用空间(MB)
     */
    public static int getAvailableExternalStorageMb() {
        long availableMb;
        try {
            // Free block count times block size gives bytes, then two divisions by 1024 give MB.
            // Example: 1,000,000 free 4096-byte blocks give 4,096,000,000 bytes, or 3906 MB. Any
            // failure returns 0.
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long blockSize = statFs.getBlockSize();
            availableMb = statFs.getAvailableBlocks() * blockSize / 1024L / 1024L;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return (int) availableMb;
    }


    // ------------------------------------------------------------------------------- //
    // ********************************    屏幕和UI set   ******************************* //
    // ------------------------------------------------------------------------------- //
    public static int getColorById(int colorId) {
        // Resolves the color against the application context from App.get().
        int color = ContextCompat.getColor(App.get(), colorId);
        return color;
    }


    public static void applyDarkModeFix(Activity activity) {
        if (activity == null) {
            return;
        }
        // A null activity or an empty local class name leaves the window untouched.
        String activityClassName = activity.getLocalClassName();
        if (activityClassName == null || TextUtils.isEmpty(activityClassName)) {
            return;
        }
        // Only activities whose local class name contains ".jalnoren." get force dark disabled.
        // Others keep the system behaviour.
        if (activityClassName.contains(".jalnoren.")) {
            disableForceDark(activity.getWindow());
        }
    }

    /**
     * 禁止系统强制深色模式
     */
    public static void disableForceDark(Window window) {
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                // Calls setForceDarkAllowed(false) on the decor view by reflection, only on
                // Android 10 and later and for a non-null window; failures are printed, not
                // thrown.
                ReflectionUtil.invokeMethodWithTypeNames(window.getDecorView(), "setForceDarkAllowed", new String[]{"boolean"}, new Object[]{false});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void addScreenshotBlock() {
        //禁止截屏防录屏
        Log.i("防止录屏", "防止录屏/截屏");
        // Sets FLAG_SECURE on the window of App.get().getActivity(); removeScreenshotBlock clears
        // the same flag, so the two undo each other only when they reach the same activity. A null
        // activity makes either call throw.
        App.get().getActivity().getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    public static void removeScreenshotBlock() {
        //允许截屏录屏
        Log.i("防止录屏", "移除防止录屏/截屏操作");
        App.get().getActivity().getWindow()
                .clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    // ------------------------------------------------------------------------------- //
    // ********************************    语言相关   *********************************** //
    // ------------------------------------------------------------------------------- //

    /**
     * 获取字符串资源文件
     */
    public static String getStringById(int resId) {
        // Uses the application context, so strings follow the app-level configuration.
        return App.get().getString(resId);
    }


    public static String getStringByName(String name) {
        Resources r = getResources();
        // getIdentifier returns 0 for an unknown name, and getString(0) then throws
        // Resources.NotFoundException.
        int resId = r.getIdentifier(name, "string", App.get()
                .getPackageName());
        return App.get().getString(resId);
    }

    /**
     * 夜间模式
     */
    public static boolean isNightMode() {
        // Reads a string resource rather than the UI mode, so the answer comes from whichever
        // resource variant matches the current configuration; only the exact text "true" counts.
        String isNightModel = getStringById(R.string.is_night_model);
        DebugLog.error("isNightModel = " + isNightModel);
        if (TextUtils.equals("true", isNightModel)) {
            return true;
        }
        return false;
    }

    /**
     * 在主线程中直接执行，否则投递到主线程
     */
    public static void runOnUiThread(Runnable op) {
        // Runs op inline when already on the main thread, so it completes before this method
        // returns; from any other thread it is queued on App.mainHandler and runs later.
        if ((long) android.os.Process.myTid() == App.mainThreadId) {
            op.run();
            return;
        }
        App.mainHandler.post(op);
    }


    public static void runSafely(Runnable op) {
        // Same behaviour as runOnUiThread; no extra exception handling is added.
        UIUtil2.runOnUiThread(op);
    }

    /**
     * 进入其他Activity
     */
    public static void startActivityForResultOnUi(final Intent intent, final int requestCode) {
        // Targets App.mainActivity and does nothing if it is null when the posted task runs;
        // unlike the two methods below, exceptions are not caught here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (App.get().mainActivity != null) {
                    App.get().mainActivity.startActivityForResult(intent, requestCode);
                    App.get().mainActivity.overridePendingTransition(R.anim.fade_in, R.anim.slide_null);
                }
            }
        });
    }

    /**
     * 切换Activity
     */
    public static void startActivitySafe(final Intent intent) {
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // getCurrentActivity is looked up when the task runs on the main thread; a
                    // null activity skips the start, and exceptions are printed and swallowed. The
                    // fade-in transition is applied right after starting.
                    if (App.get().getCurrentActivity() != null) {
                        App.get().getCurrentActivity().startActivity(
                                intent);
                        App.get().getCurrentActivity().overridePendingTransition(
                                R.anim.fade_in,
                                R.anim.slide_null);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 切换Activity
     */
    public static void startActivityForResultSafe(final Intent intent, final int requestCode) {
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // Same flow as startActivitySafe with a request code, so the result goes to
                    // whichever activity is current when the task runs.
                    if (App.get().getCurrentActivity() != null) {
                        App.get().getCurrentActivity().startActivityForResult(
                                intent, requestCode);
                        App.get().getCurrentActivity().overridePendingTransition(
                                R.anim.fade_in,
                                R.anim.slide_null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static Resources getResources() {
        return App.get().getResources();
    }

    public static void postDelayed(Runnable r, int delay) {
        // The delay is in milliseconds, and r runs on the main thread.
        App.mainHandler
                .postDelayed(r, delay);
    }

    public static void setViewBackground(View view, Drawable background) {
        // Passing null clears the background.
        view.setBackground(background);
    }

    public static void setViewBackgroundRes(View view, int id) {
        // Decodes the resource into a bitmap through BitmapUtil, so the background is always a
        // plain BitmapDrawable rather than the resource's own drawable type.
        UIUtil2.setViewBackground(view, getResourceDrawable(id));
    }

    public static void setViewBackgroundByPath(View view, String path) {
        UIUtil2.setViewBackground(view, getPathDrawable(path));
    }


    public static void setViewBackgroundBitmap(View view, Bitmap b) {
        view.setBackground(new BitmapDrawable(
                UIUtil2.getResources(), b));
    }


    public static Drawable getAssetDrawable(String name) {
        Drawable drawable = null;
        // A null bitmap from BitmapUtil still yields a BitmapDrawable, which draws nothing.
        Bitmap bitmap = BitmapUtil.getBitmapFromAssets(name);
        drawable = new BitmapDrawable(UIUtil2.getResources(), bitmap);
        return drawable;
    }

    public static Drawable getPathDrawable(String path) {
        Bitmap bitmap = BitmapUtil.getBitmapFromPath(path);
        return new BitmapDrawable(UIUtil2.getResources(), bitmap);
    }

    public static String getTopActivityName() {
        ActivityManager manager = (ActivityManager) App.get().getActivity().
                getSystemService(Context.ACTIVITY_SERVICE);
        // Needs App.get().getActivity() to reach the service and throws if the task list is empty;
        // returns only the part after the last dot. Example: "a.b.MainActivity" gives
        // "MainActivity".
        ActivityManager.RunningTaskInfo runningTaskInfo = manager.getRunningTasks(1).get(0);
        String className = runningTaskInfo.topActivity.getClassName();
        return className.substring(className.lastIndexOf(".") + 1);
    }

    private static Drawable getResourceDrawable(int id) {
        Drawable drawable = null;
        Bitmap bitmap = BitmapUtil.getBitmapFromResId(App.get(), id);
        drawable = new BitmapDrawable(UIUtil2.getResources(), bitmap);
        return drawable;
    }


    public static void setTextDrawableTop(Context context, int resId, TextView textView) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // Bounds must be set because setCompoundDrawables, unlike its WithIntrinsicBounds variant,
        // draws with the drawable's current bounds; a missing resource makes getDrawable throw
        // first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    public static Drawable getDrawableById(int resId) {
        Drawable drawable = ContextCompat.getDrawable(App.get(), resId);
        return drawable;
    }

    /**
     * 获取屏幕尺寸
     */
    public static double getScreenInches(Activity activity) throws Exception {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        // Uses the separate x and y dpi, then adds 0.2 inches to the result. Example: 1080x2340 at
        // 440 dpi on both axes gives about 5.86, returned as 6.06.
        double c = Math.pow(w / dm.xdpi, 2) + Math.pow(h / dm.ydpi, 2);
        double x = Math.sqrt(c);
        double inch = x;
        DebugLog.debug("inch:" + inch);
        return inch + 0.2;
    }

    public static void clearVideoBackground(BBVideoView vv) {
        if (vv == null) {
            return;
        }
        // 0x00 is a fully transparent color, so whatever lies behind the video view shows through.
        vv.setBackgroundColor(0x00);
    }

    public static RelativeLayout addSplashView(Activity act) {
        try {
            // Returns null without adding anything on Android 12 and later; other failures are
            // printed and also return null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                return null;
            }
            ViewGroup rootLayout = (ViewGroup) act.getWindow().getDecorView();
            Context context = rootLayout.getContext();
            ImageView imageView = new ImageView(context);
            RelativeLayout rl = new RelativeLayout(rootLayout.getContext());
            DisplayMetrics dm = new DisplayMetrics();
            act.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            // The overlay is twice the screen size in each direction and centre-cropped, so the
            // image extends past the screen edges.
            width *= 2;
            height *= 2;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
            lp.leftMargin = 0;
            lp.topMargin = 0;
            // The image is looked up by name as the raw resource "splash". The returned layout
            // stays attached to the decor view, since nothing here removes it.
            int resourceId = context.getResources().getIdentifier("splash", "raw", context.getPackageName());
            imageView.setImageResource(resourceId);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            rl.addView(imageView, lp);
            rootLayout.addView(rl);
            return rl;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;

    }

}
