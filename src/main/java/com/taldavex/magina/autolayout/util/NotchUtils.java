/*
 * Probes a vendor-specific notch helper through reflection, loading it by name with the context's
 * class loader and invoking its static no-argument methods.
 */
package com.taldavex.magina.autolayout.util;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * <p>
 * 获取是否刘海屏：Huawei hasNotchInScreen()
 * <p>
 * 获取刘海尺寸：Huawei getNotchSize()
 */
public class NotchUtils {

    /**
     * 获取是否刘海屏
     */
    public static boolean hasNotch(Context context) {
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            return (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取刘海尺寸
     */
    public static int[] getNotchSize(Context context) {
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            return (int[]) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            // Failure returns a two-element zero array; on success the helper's array is passed
            // through unchanged.
            return ret;
        }
    }
}
