package com.ralbetec.jalnoren.wmrecommend.core.util;

import java.lang.reflect.Method;

/**
 * Reads a system property (android.os.SystemProperties is hidden, so by reflection); "" when unset or unreadable.
 */
public class SystemPropertyUtil {

    public static String get(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            Object value = get.invoke(null, key, "");
            return value == null ? "" : value.toString();
        } catch (Throwable e) {
            return "";
        }
    }
}
