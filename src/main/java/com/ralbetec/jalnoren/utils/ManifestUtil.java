package com.ralbetec.jalnoren.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ralbetec.jalnoren.base.AppContextHolder;

/*
 * Use:读取 AndroidManifest 的 meta-data
 */
public class ManifestUtil {

    /**
     * A string meta-data value written with one leading marker character, so that aapt keeps
     * numbers and ids as text: the value without that character, or "" when absent.
     */
    public static String getValueWithSubString(String key) {
        String value = getValue(key);
        return value.length() > 1 ? value.substring(1) : "";
    }

    public static String getValue(String key) {
        try {
            Context context = AppContextHolder.getAppContext();
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (Exception e) {
            return "";
        }
    }
}
