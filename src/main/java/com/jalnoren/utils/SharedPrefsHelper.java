/*
 * Wraps one fixed key-value store, named by PREFS_FILE_NAME, in static typed put and get helpers,
 * plus two helpers that reach a store picked by file name. Each plain call fetches the store again
 * through getSharedPrefs and passes straight through to CommitCapable, so this class keeps no
 * handle or value of its own. Reads pass the caller's default on to the store.
 */
package com.jalnoren.utils;

import com.ralbetec.jalnoren.base.interfaces.CommitCapable;
import com.ralbetec.jalnoren.base.proxy.PersistManager;

import java.util.Map;

/**
 * 轻量级存储
 */
public class SharedPrefsHelper {

    /**
     * Name of the store that every method except the two Named ones reads and writes; changing it
     * points all of them at a different store.
     */
    public final static String PREFS_FILE_NAME = "Cocos2dxPrefsFile";

    /**
     * 缓存数据
     */
    public static String getCachedString(String key, String def, boolean isPrivate) {
        // The isPrivate flag is handed through unchanged; putCachedString takes the same kind of
        // flag, so the two methods work as a pair.
        return getSharedPrefs().getString(key, def, isPrivate);
    }

    private static CommitCapable getSharedPrefs() {
        // Called afresh by each helper rather than cached, with the second argument fixed at true
        // for every use in this class.
        return PersistManager.createSharePreference(PREFS_FILE_NAME, true);
    }

    /**
     * contains
     */
    public static boolean containsKey(String key) {
        return getSharedPrefs().contains(key);
    }

    /**
     * 存储Boolean
     */
    public static void putBoolean(String key, Boolean value) {
        getSharedPrefs().putBoolean(key, value);
    }

    /**
     * 存储 float
     */
    public static void putFloat(String key, float value) {
        getSharedPrefs().putFloat(key, value);
    }


    //获取指定fileName的存储
    private static CommitCapable getNamedSharedPrefs(String fileName) {
        // Uses getSharePreference rather than the createSharePreference call above, so named
        // stores come through a different factory call than the default one; fileName is passed on
        // as given.
        return PersistManager.getSharePreference(fileName);
    }

    /**
     * 存储 int
     */
    public static void putInt(String key, int value) {
        getSharedPrefs().putInt(key, value);
    }


    /**
     * 存储String
     */
    public static void putString(String key, String value) {
        getSharedPrefs().putString(key, value);
    }


    /**
     * 存储 long
     */
    public static void putLong(String key, long value) {
        getSharedPrefs().putLong(key, value);
    }


    /**
     * 获取 float
     */
    public static float getFloat(String key, float defaultValue) {
        return getSharedPrefs().getFloat(key, defaultValue);
    }


    /**
     * 获取Long
     */
    public static long getLong(String key, long defaultValue) {
        return getSharedPrefs().getLong(key, defaultValue);
    }

    /**
     * 获取String
     */
    public static String getString(String key, String defaultValue) {
        return getSharedPrefs().getString(key, defaultValue);
    }

    /**
     * 获取Boolean
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return getSharedPrefs().getBoolean(key, defaultValue);
    }

    /**
     * 获取 int
     */
    public static int getInt(String key, int defaultValue) {
        return getSharedPrefs().getInt(key, defaultValue);
    }


    /**
     * 移除key
     */
    public static void remove(String key) {
        getSharedPrefs().remove(key);
    }


    /**
     * 移除多个key
     */
    public static void removeAll(String... keys) {
        // Removes keys one at a time through remove, so each is a separate store call; no keys
        // means nothing happens, and a null array throws on the loop.
        for (String key : keys) {
            remove(key);
        }
    }


    /**
     * 存储String - 指定fileName
     */
    public static void putNamedString(String fileName, String key, String value) {
        getNamedSharedPrefs(fileName).putString(key, value);
    }


    /**
     * 获取String - 指定fileName
     */
    public static String getNamedString(String fileName, String key, String defaultValue) {
        return getNamedSharedPrefs(fileName).getString(key, defaultValue);
    }

    /**
     * 缓存数据
     */
    public static void putCachedString(String key, String value, boolean isPrivate) {
        getSharedPrefs().putString(key, value, isPrivate);
    }


    /**
     * 批量存储
     */
    public static void putStringMap(Map<String, String> data) {
        // A null or empty map is a no-op. Otherwise each entry is written by its own putString
        // call, so the entries are not stored as one step.
        if (data == null || data.isEmpty()) {
            return;
        }
        for (Map.Entry<String, String> entry : data.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            putString(key, value);
        }
    }


}
