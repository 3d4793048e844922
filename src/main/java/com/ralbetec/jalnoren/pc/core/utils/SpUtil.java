/*
 * Static helpers over a key-value preference store. Most calls read or write the store named by
 * CONFIG, fetched anew from PersistManager on every call. The overloads that take a file name go
 * to that named store instead. Reads pass the caller's default value straight through to the
 * store.
 */
package com.ralbetec.jalnoren.pc.core.utils;

import com.ralbetec.jalnoren.base.interfaces.CommitCapable;
import com.ralbetec.jalnoren.base.proxy.PersistManager;

import java.util.Map;

public class SpUtil {
    /**
     * Name of the store used by every call that has no explicit file name.
     */
    public static final String CONFIG = "Cocos2dxPrefsFile";

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getDefaultPreferences().getBoolean(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return getDefaultPreferences().getFloat(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getDefaultPreferences().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return getDefaultPreferences().getLong(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return getDefaultPreferences().getString(key, defaultValue);
    }

    /**
     * needEncrypt is handed to the store as is; this class does no encryption itself.
     */
    public static String getString(String key, String defaultValue, boolean needEncrypt) {
        return getDefaultPreferences().getString(key, defaultValue, needEncrypt);
    }

    /**
     * The default store comes from createSharePreference with CONFIG and true; named stores come
     * from getSharePreference with no such flag.
     */
    private static CommitCapable getDefaultPreferences() {
        return PersistManager.createSharePreference(CONFIG, true);
    }

    private static CommitCapable getNamedPreferences(String name) {
        return PersistManager.getSharePreference(name);
    }

    public static boolean isContain(String key) {
        return getDefaultPreferences().contains(key);
    }

    public static void putBoolean(String key, Boolean value) {
        getDefaultPreferences().putBoolean(key, value);
    }

    public static void putFloat(String key, float value) {
        getDefaultPreferences().putFloat(key, value);
    }

    public static void putInt(String key, int value) {
        getDefaultPreferences().putInt(key, value);
    }

    public static void putLong(String key, long value) {
        getDefaultPreferences().putLong(key, value);
    }

    public static void putString(String key, String value) {
        getDefaultPreferences().putString(key, value);
    }

    public static void putString(String key, String value, boolean needEncrypt) {
        getDefaultPreferences().putString(key, value, needEncrypt);
    }

    /**
     * Writes to the store named spFileName instead of CONFIG; read the value back with the
     * three-argument getString that takes the same file name.
     */
    public static void putString(String spFileName, String key, String value) {
        getNamedPreferences(spFileName).putString(key, value);
    }

    public static void putStringMap(Map<String, String> map) {
        // A null or empty map does nothing; otherwise each entry is written separately to the
        // default store, which is fetched once per entry.
        if (map == null || map.isEmpty()) {
            return;
        }
        for (Map.Entry<String, String> item : map.entrySet()) {
            getDefaultPreferences().putString(item.getKey(), item.getValue());
        }
    }

    public static String getString(String spFileName, String key, String defaultValue) {
        return getNamedPreferences(spFileName).getString(key, defaultValue);
    }

    /**
     * 删除对应的键
     */
    public static void remove(String key) {
        getDefaultPreferences().remove(key);
    }

    /**
     * 删除对应的所有键
     */
    public static void removeKeys(String... keys) {
        // Removes the keys one by one in the order given; an empty argument list does nothing.
        for (String key : keys) {
            remove(key);
        }
    }
}
