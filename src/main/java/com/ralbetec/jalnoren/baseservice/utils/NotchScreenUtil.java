/*
 * Answers notch questions in two ways. The public size, presence, notch-support and cutout-height
 * calls delegate to com.ralbetec.jalnoren.utils.NotchScreenUtil. Private helpers pick a path by
 * Build.BRAND and query device-specific classes through reflection or package-manager features.
 * They fall back to 0 or false when a class, method or setting is missing. Window flags for the
 * brand matched by isHuaweiDevice() are set only when that device reports a notch and the user has
 * not hidden it in the secure settings.
 */
package com.ralbetec.jalnoren.baseservice.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Display;
import android.view.Surface;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.util.AutoLayoutCompat;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 功能描述：{刘海屏 工具类}
 */
public final class NotchScreenUtil {

    private static final int NOTCH_IN_SCREEN_VOIO = 0x00000020;//是否有凹槽
    private static final int ROUNDED_IN_SCREEN_VOIO = 0x00000008;//是否有圆角

    private static final int FLAG_NOTCH_SUPPORT = 0x00010000;
    private static final String DISPLAY_NOTCH_STATUS = "display_notch_status";

    private static final int DEVICE_BRAND_HUAWEI = 1;
    private static final int DEVICE_BRAND_OPPO = 2;
    private static final int DEVICE_BRAND_VIVO = 3;

    /**
     * On API 28 and later, reads the display cutout's safe inset on the edge chosen by display
     * rotation: top for 0, left for 90, bottom for 180 and right for 270.
     */
    private static int getCutModeHeight(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && activity != null) {
            try {
                WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
                // Root insets are null while the decor view is not attached to a window, and then
                // the result is 0.
                if (null == windowInsets) {
                    return 0;
                }
                Display display = activity.getWindowManager().getDefaultDisplay();
                int rotation = display.getRotation();
                int stable = 0;
                // An unmatched rotation leaves 0; a null cutout makes the chained call throw, and
                // the empty catch turns that into 0 as well.
                if (rotation == Surface.ROTATION_0) {
                    stable = windowInsets.getDisplayCutout().getSafeInsetTop();
                } else if (rotation == Surface.ROTATION_90) {
                    stable = windowInsets.getDisplayCutout().getSafeInsetLeft();
                } else if (rotation == Surface.ROTATION_180) {
                    stable = windowInsets.getDisplayCutout().getSafeInsetBottom();
                } else if (rotation == Surface.ROTATION_270) {
                    stable = windowInsets.getDisplayCutout().getSafeInsetRight();
                }
                return stable;
            } catch (Exception e) {

            }
        }
        return 0;
    }

    private static int dp2px(Context context, int dp) {
        // Converts with the context's display density: 32 dp at density 3.0 gives 96 px, truncated
        // toward zero by the cast.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * 当前刘海屏的高度
     */
    public static int getNotchSize(Context context) {
        return com.ralbetec.jalnoren.utils.NotchScreenUtil.getNotchSize(context);
    }

    /**
     * 获取华为手机刘海高度
     */
    public static int getNotchSizeAtHuawei(Context context) {
        // Returns 0 both when the device reports no notch and when the user has hidden it.
        if (!hasNotchInScreenAtHuawei(context)) {
            return 0;
        }
        if (isHuaweiNotchClose(context)) {
            return 0;
        }
        // The array stays {0, 0} if any reflective step throws, so the result is then 0.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
        }
        // Returns the second element of the array from the reflected call.
        return ret[1];
    }

    /**
     * 获取oppo手机刘海尺寸
     */
    private static int getNotchSizeAtOppo(Context context) {
        if (hasNotchInScreenAtOppo(context)) {
            // A fixed 80 whenever the package manager reports the feature, whatever the screen
            // density.
            return 80;
        }
        return 0;
    }

    private static int getNotchSizeAtVivo(Context context) {
        if (hasNotchInScreenAtVivo(context)) {
            return dp2px(context, 32);
        }
        return 0;
    }

    public static int getNotchUnitSize(Context context) {
        // Converts the pixel notch size into AutoLayout design units by dividing by the design
        // scale and rounding through AutoLayoutCompat.
        return AutoLayoutCompat.roundToPixels(getNotchSize(context) / AutoLayout.getDesignScale());
    }

    /**
     * 是否存在刘海
     */
    public static boolean hasNotch(Context context) {
        return com.ralbetec.jalnoren.utils.NotchScreenUtil.hasNotch(context);
    }

    /**
     * 判断华为手机是否有刘海
     */
    private static boolean hasNotchInScreenAtHuawei(Context context) {
        // Devices of other brands return false without any reflection.
        if (!isHuaweiDevice()) {
            return false;
        }
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * 判断oppo手机是否有刘海
     */
    private static boolean hasNotchInScreenAtOppo(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 判断vivo手机是否有刘海
     */
    private static boolean hasNotchInScreenAtVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method method = FtFeature.getMethod("isFeatureSupport", int.class);
            // Asks the reflected feature check with the NOTCH_IN_SCREEN_VOIO flag; a missing class
            // or method leaves the result false.
            ret = (boolean) method.invoke(FtFeature, NOTCH_IN_SCREEN_VOIO);
        } catch (Exception e) {
        }
        return ret;
    }

    @SuppressLint("DefaultLocale")
    private static int getDeviceBrand() {
        String brand = Build.BRAND.trim().toUpperCase();
        // Returns 1, 2 or 3 for the first check that matches, in this order, or 0 when none
        // matches.
        if (isHuaweiDevice()) {
            return DEVICE_BRAND_HUAWEI;
        } else if (brand.contains("OPPO")) {
            return DEVICE_BRAND_OPPO;
        } else if (brand.contains("VIVO")) {
            return DEVICE_BRAND_VIVO;
        } else {
            return 0;
        }
    }

    private static boolean isHuaweiDevice() {
        // Locale.ENGLISH keeps the upper-casing independent of the device locale; a brand
        // containing either marker string matches.
        String brand = Build.BRAND.trim().toUpperCase(Locale.ENGLISH);
        return brand.contains("HUAWEI") || brand.contains("HONOR");
    }

    private static boolean isHuaweiNotchClose(Context context) {
        int result = 0;
        try {
            // The secure setting reads as 0 when absent, and a read failure also leaves 0; only a
            // value of 1 counts as the notch being hidden.
            result = Settings.Secure.getInt(context.getContentResolver(), DISPLAY_NOTCH_STATUS, 0);
        } catch (Exception e) {
        }
        if (result == 1) {
            return true;
        }
        return false;
    }

    /**
     * 适配刘海屏
     */
    public static void openNotchSupport(Activity activity) {
        com.ralbetec.jalnoren.utils.NotchScreenUtil.openNotchSupport(activity);
    }

    /**
     * 让华为手机适配刘海屏 方法
     */
    private static void setHuaweiActivityFull(Window window) {
        try {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Wraps the window's current LayoutParams in the vendor LayoutParamsEx class and calls
            // its addHwFlags with FLAG_NOTCH_SUPPORT; a missing class, constructor or method is
            // silently ignored.
            Class<?> layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
            Object layoutParamsExObj = con.newInstance(layoutParams);
            Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
            method.invoke(layoutParamsExObj, FLAG_NOTCH_SUPPORT);
        } catch (Exception e) {
        }
    }

    public static void updateCutModeHeight(final Activity activity) {
        com.ralbetec.jalnoren.utils.NotchScreenUtil.updateCutModeHeight(activity);
    }

    /**
     * 适配华为刘海屏
     */
    public static void dealHuaweiNotch(Activity activity) {
        // Needs a non-null activity, because its window is read before any check runs.
        dealHuaweiNotch(activity, activity.getWindow());
    }

    /**
     * 适配华为刘海屏
     */
    public static void dealHuaweiNotch(Context activity, Window window) {
        // Nothing changes unless the device reports a notch and the user has not hidden it.
        if (hasNotchInScreenAtHuawei(activity)) {
            if (isHuaweiNotchClose(activity)) {
                return;
            }
            setHuaweiActivityFull(window);
        }
    }

    /**
     * 适配刘海屏
     */
    public static void openNotchSupport(Window window) {
        com.ralbetec.jalnoren.utils.NotchScreenUtil.openNotchSupport(window);
    }
}
