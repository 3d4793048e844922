/*
 * Reports a display notch only on devices whose Build.BRAND contains one of two checked names, by
 * calling a vendor utility through reflection. Every other device, and any failure in the
 * reflective call, gives false.
 */
package com.ralbetec.jalnoren.wmrecommend.core.util;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;
import java.util.Locale;

/** 刘海工具 */
public final class NotchUtil {

    /**
     * 是否有刘海
     */
    public static boolean hasNotch(Context context) {
        // Locale.ENGLISH keeps upper-casing independent of the device locale.
        String manufacturer = Build.BRAND.trim().toUpperCase(Locale.ENGLISH);
        if (manufacturer.contains("HUAWEI") || manufacturer.contains("HONOR")) {
            // 通过反射调用HwNotchSizeUtil.hasNotchInScreen判断是否有刘海屏
            try {
                Class<?> hwNotchSizeUtil = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
                Method method = hwNotchSizeUtil.getMethod("hasNotchInScreen");
                // The method is static, so the receiver is ignored. A null result fails unboxing,
                // and the catch turns that into false.
                return (Boolean) method.invoke(hwNotchSizeUtil);
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }
}
