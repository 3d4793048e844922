package com.ralbetec.jalnoren.wmrecommend.base;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide string values the SDK computes once and reuses (for example the installed-apps permission answer).
 */
public class WMRAppGlobal {

    private static final Map<String, String> values = new ConcurrentHashMap<>();

    public static String getString(String key) {
        return values.get(key);
    }

    public static void setString(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }
}
