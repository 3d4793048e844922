/*
 * Reports the pixel size of a display cutout (notch) and lets windows draw into it. getNotchSize
 * first returns the static cached value, which updateCutModeHeight fills from the Android P+
 * DisplayCutout API. Otherwise it branches on Build.BRAND: Huawei and Honor query a vendor utility
 * class by reflection and a secure setting, OPPO checks a system feature and uses a fixed 80px,
 * and vivo uses reflection and a fixed 32dp. openNotchSupport sets the window's cutout mode by API
 * level, then always attempts the Huawei full-screen flag.
 */
package com.ralbetec.jalnoren.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.Surface;
import android.view.Window;
import android.view.WindowManager;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.util.AutoLayoutCompat;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * <pre>
 * 描述 全面屏(刘海屏)工具类
 * </pre>
 */

public final class NotchScreenUtil {
    //华为手机设备
    private static final int DEVICE_BRAND_HUAWEI    = 1;
    //OPPO手机设备
    private static final int DEVICE_BRAND_OPPO      = 2;
    //vivo手机设备
    private static final int DEVICE_BRAND_VIVO      = 3;
    //华为刘海屏全屏显示FLAG
    private static final int FLAG_NOTCH_SUPPORT     = 0x00010000;
    //华为刘海屏开启项
    private static final String DISPLAY_NOTCH_STATUS = "display_notch_status";
    //VIVO刘海屏全面屏显示FLAG
    private static final int NOTCH_IN_SCREEN_VOIO  = 0x00000020;
    //VIVO圆角全面屏显示FLAG
    private static final int ROUNDED_IN_SCREEN_VOIO  = 0x00000008;

    /**
     * Cached cutout size in px, where 0 means unknown or none. It is never reset, so a size
     * measured in one rotation is reused after the screen rotates.
     */
    private static int mCutModeHeight = 0;

    @Deprecated
    public static void dealHuaweiNotch(Activity activity) {
        // Uses the activity itself as the context for the Huawei checks.
        dealHuaweiNotch(activity, activity.getWindow());
    }

    private static int dp2px(Context context, int dp) {
        // The int cast truncates, e.g. 32dp at density 2.75 gives 88.0, so 88px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,context.getResources().getDisplayMetrics());
    }

    /**
     * 更新刘海屏尺寸
     * @param activity
     */
    public static void updateCutModeHeight(Activity activity){
        // Only recomputes while the cache is 0, so a failed or empty measurement is retried on the
        // next call.
        if (mCutModeHeight == 0){
            mCutModeHeight = getCutModeHeight(activity);
        }
    }

    /**
     * The current rotation picks the edge to measure. On Q+ the bounding rect of that edge is read
     * first (height for top and bottom, width for left and right). If that is 0 or the API is
     * below Q, the safe inset of the same edge is used. Any exception yields 0.
     */
    private static int getCutModeHeight(Activity activity) {
        int cutModeHeight = 0;
        try {
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.P) {
                if (activity!=null){
                    // getRootWindowInsets is null until the decor view is attached, so calling too
                    // early throws here and the catch below returns 0.
                    DisplayCutout displayCutout = activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
                    if (null != displayCutout){
                        Display display = activity.getWindowManager().getDefaultDisplay();
                        int rotation = display.getRotation();
                        if(rotation == Surface.ROTATION_0){
                            if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.Q){
                                // An edge with no cutout gives an empty rect, height 0, which
                                // triggers the safe-inset fallback.
                                cutModeHeight=displayCutout.getBoundingRectTop().height();
                            }
                            if (cutModeHeight == 0){
                                cutModeHeight=displayCutout.getSafeInsetTop();
                            }
                        }else if(rotation == Surface.ROTATION_90){
                            if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.Q){
                                cutModeHeight=displayCutout.getBoundingRectLeft().width();
                            }
                            if (cutModeHeight == 0) {
                                cutModeHeight=displayCutout.getSafeInsetLeft();
                            }
                        }else if (rotation == Surface.ROTATION_180){
                            if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.Q){
                                cutModeHeight=displayCutout.getBoundingRectBottom().height();
                            }
                            if (cutModeHeight == 0) {
                                cutModeHeight=displayCutout.getSafeInsetBottom();
                            }
                        }else if (rotation == Surface.ROTATION_270){
                            if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.Q){
                                cutModeHeight=displayCutout.getBoundingRectRight().width();
                            }
                            if (cutModeHeight == 0) {
                                cutModeHeight=displayCutout.getSafeInsetRight();
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return cutModeHeight;
    }

    /**
     * 得到设备的品牌
     *
     * @return 设备的品牌
     */
    @SuppressLint("DefaultLocale")
    private static int getDeviceBrand() {
        // English locale keeps the uppercase conversion locale-independent, and contains() means
        // "vivo" or "Oppo" still match.
        String brand = android.os.Build.BRAND.trim().toUpperCase(Locale.ENGLISH);
        Log.d("device brand", brand);
        LogUtil.d("getDeviceBrand:"+brand);
        // Huawei is checked first, via isHuaweiDevice, so HONOR devices take this branch too.
        // Unrecognised brands map to 0.
        if (isHuaweiDevice()) {
            Log.d("device brand", "HUAWEI");
            return DEVICE_BRAND_HUAWEI;
        } else if (brand.contains("OPPO")) {
            Log.d("device brand", "OPPO");
            return DEVICE_BRAND_OPPO;
        } else if (brand.contains("VIVO")) {
            Log.d("device brand", "VIVO");
            return DEVICE_BRAND_VIVO;
        }else {
            return 0;
        }
    }

    /**
     * 判断设备是否存在凹槽或刘海
     */
    public static boolean hasNotch(Context context) {
        return getNotchSize(context) > 0;
    }

    /**
     * 得到凹槽或刘海的尺寸，单位px
     */
    public static int getNotchSize(Context context){
        // Vendor probes run again on every call while the cache is 0, because their results are
        // never stored.
        if(mCutModeHeight > 0){
            return mCutModeHeight;
        }
        switch (getDeviceBrand()) {
            case DEVICE_BRAND_HUAWEI:
                return getNotchSizeAtHuawei(context);
            case DEVICE_BRAND_OPPO:
                return getNotchSizeAtOppo(context);
            case DEVICE_BRAND_VIVO:
                return getNotchSizeAtVivo(context);
            default:
                return 0;
        }
    }

    /**
     * 得到凹槽或刘海尺寸的单位
     */
    public static int getNotchUnitSize(Context context){
        // Converts the pixel size to AutoLayout units by dividing by the unit scale and rounding
        // with AutoLayoutCompat.
        return AutoLayoutCompat.roundToPixels(getNotchSize(context)/AutoLayout.getUnitScale());
    }

    //-------------------------------------华为-------------------------------------------------
    private static boolean isHuaweiDevice(){
        String brand =  Build.BRAND.trim().toUpperCase(Locale.ENGLISH);
        return brand.contains("HUAWEI") || brand.contains("HONOR");
    }
    /**
     * 判断具体是否有华为刘海屏
     */
    private static boolean hasNotchInScreenAtHuawei(Context context) {
        if(!isHuaweiDevice()){
            return false;
        }
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            // On ROMs without this class loadClass throws, the exception is swallowed, and the
            // method reports no notch.
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // For a static method invoke ignores its receiver, so passing the Class object works.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
        }
        return ret;
    }
    /**
     * 得到华为凹槽或刘海的尺寸，单位px
     */
    public static int getNotchSizeAtHuawei(Context context) {
        //刘海屏关闭时返回0
        if(!hasNotchInScreenAtHuawei(context)){
            // Reports 0 when there is no notch or the user has chosen to hide it in system
            // settings.
            return 0;
        }else if (isHuaweiNotchClose(context)){
            return 0;
        }

        // The default array means a failed reflective call still lets ret[1] return 0.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (Exception ignored) {
        }
        return ret[1];
    }
    /**
     * 是否关闭了华为刘海屏显示
     */
    private static boolean isHuaweiNotchClose(Context context) {
        int result = 0;
        try {
            // A missing setting reads as 0, so the notch counts as shown unless the value is
            // exactly 1.
            result = Settings.Secure.getInt(context.getContentResolver(), DISPLAY_NOTCH_STATUS, 0);
        } catch (Exception ignored) {

        }
        return result == 1;
    }
    /**
     * 全面屏页面适配：
     * 允许应用延伸到刘海区
     */
    public static void openNotchSupport(Activity activity){
        if (null == activity){
            return;
        }
        openNotchSupport(activity.getWindow());
    }

    public static void openNotchSupport(Window window){
        if(window != null) {
            try {
                int SDK_INT = Build.VERSION.SDK_INT;
                // R and later use the ALWAYS cutout mode and P to Q use SHORT_EDGES. Below P
                // nothing is set. The modified params only take effect once passed back through
                // setAttributes.
                if(SDK_INT >= Build.VERSION_CODES.R) {
                    //允许延伸到刘海区
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
                    window.setAttributes(lp);
                }else if (SDK_INT >= Build.VERSION_CODES.P){
                    //允许延伸到刘海区
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    window.setAttributes(lp);
                }
            }catch (Exception e){
            }
        }
        //华为手机
        dealHuaweiNotch(AppContextHolder.getContext(), window);
    }

    public static void dealHuaweiNotch(Context context, Window window){
        //刘海屏关闭时不处理
        if(!hasNotchInScreenAtHuawei(context)){
            return;
        } else if (isHuaweiNotchClose(context)){
            return;
        }
        // Reached only when the Huawei utility reports a notch and the display_notch_status
        // setting is not 1.
        setHuaweiActivityFull(window);
    }
    /**
     * 以反射的方式设置华为刘海屏全屏显示FLAG
     */
    private static void setHuaweiActivityFull(Window window) {
        try {
            WindowManager.LayoutParams attrs = window.getAttributes();
            // Wraps the window's current LayoutParams in the vendor class and adds
            // FLAG_NOTCH_SUPPORT. Any failure, including the class being absent on other ROMs, is
            // silently ignored.
            Class<?> layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
            Object layoutParamsExObj = con.newInstance(attrs);
            Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
            method.invoke(layoutParamsExObj, FLAG_NOTCH_SUPPORT);
        } catch (Exception e) {

        }

    }

    //-------------------------------------OPPO--------------------------------------------------
    /**
     * 得到oppo凹槽或刘海的尺寸，单位px
     */
    private static int getNotchSizeAtOppo(Context context) {
        if (hasNotchInScreenAtOppo(context)) {
            // A fixed 80px is used rather than a value measured from the device.
            return 80;
        }
        return 0;
    }
    /**
     * 判断是否存在OPPO刘海屏
     */
    private static boolean hasNotchInScreenAtOppo(Context context) {
        // The presence of this system feature string is the only notch signal used for OPPO.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    //-------------------------------------VIVO--------------------------------------------------
    /**
     * 判断VIVO是否存在刘海屏
     */
    private static boolean hasNotchInScreenAtVivo(Context context) {
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class mFtFeature = classLoader.loadClass("android.util.FtFeature");
            Method method = mFtFeature.getMethod("isFeatureSupport", int.class);
            // NOTCH_IN_SCREEN_VOIO is passed as the feature id. A missing class or method falls
            // into the catch and reports false.
            return  (boolean) method.invoke(mFtFeature, NOTCH_IN_SCREEN_VOIO);
        } catch (Exception e) {
            return  false;
        }
    }

    /**
     * 得到vivo凹槽或刘海的尺寸，单位px
     */
    private static int getNotchSizeAtVivo(Context context) {
        if (hasNotchInScreenAtVivo(context)){
            // A fixed 32dp, converted with dp2px for the current density.
            return dp2px(context,32);
        }
        return 0;
    }
}
