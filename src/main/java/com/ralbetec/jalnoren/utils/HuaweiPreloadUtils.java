/*
 * Reads a channel string from an Android system property whose key is built from the app's package
 * name. It calls android.os.SystemProperties.get through reflection. Any reflection failure is
 * logged and yields an empty string, and the public method also turns a null result into "".
 */
package com.ralbetec.jalnoren.utils;

import android.text.TextUtils;
import android.util.Log;

import com.ralbetec.jalnoren.base.AppContextHolder;

import java.lang.reflect.InvocationTargetException;

public class HuaweiPreloadUtils {
    public static String getHuaweiChannel() {
        // The key is "ro.ch." plus the package name with "com.ralbetec." removed, so "com.ralbetec.x"
        // gives "ro.ch.x". A null or empty result becomes "".
        String result = getHuaweiChannel("ro.ch." + getPackageNameWithoutPrefix());
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        return "";
    }

    private static String getPackageNameWithoutPrefix() {
        try {
            // A package name without that prefix is used whole; any exception from the holder
            // yields "", giving the key "ro.ch.".
            return AppContextHolder.getPackageName().replace("com.ralbetec.", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String getHuaweiChannel(String partition) {
        String result = "";
        try {
            Class cls = Class.forName("android.os.SystemProperties");
            // get is static, so the class object passed as the receiver is ignored by invoke; the
            // cast expects the method to return a String.
            result = (String) cls.getDeclaredMethod("get", String.class).invoke(cls, partition);
        } catch (ClassNotFoundException e) {
            Log.e("", "get huawei channel meets ClassNotFoundException" + e.getMessage());
        } catch (NoSuchMethodException e) {
            Log.e("", "get huawei channel meets NoSuchMethodException" + e.getMessage());
        } catch (IllegalAccessException e) {
            Log.e("", "get huawei channel meets IllegalAccessException" + e.getMessage());
        } catch (InvocationTargetException e) {
            Log.e("", "get huawei channel meets InvocationTargetException" + e.getMessage());
        } catch (Exception e) {
            Log.e("", "get huawei channel meets Exception" + e.getMessage());
        }
        // Logs with an empty tag on both the success and the failure paths.
        Log.i("", "get huawei channel is: " + result);
        return result;
    }
}
