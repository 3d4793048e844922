/*
 * Typed get and put helpers over the private preferences file aiolos_prefs. The overloads without
 * a Context pass null, and prefs then falls back to the session's Application, so that Application
 * must be set before they are used. Every write goes through apply, which updates the in-memory
 * values at once and writes to disk in the background.
 */
package com.jalnoren.aiolos.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnoren.aiolos.session.SessionManager;

/**
 * 描述：SharedPreferences 工具类，无 Context 的方法使用会话的 Application
 */
public class PrefsUtil {

    private static final String FILE_NAME = "aiolos_prefs";

    private static SharedPreferences prefs(Context context) {
        // A null context selects the session's Application; a given context is used as it is.
        Context ctx = context != null ? context : SessionManager.getInstance().getApplication();
        return ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return getLong(null, key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return getString(null, key, defValue);
    }

    /** 按值的类型写入 */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // Boolean, Integer and Long keep their types; anything else, such as a Float or a Double,
        // is stored as its String.valueOf text, so reading it back needs getString.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // A null value goes to putString as null, which SharedPreferences treats the same as
            // removing the key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void putLong(String key, long value) {
        putLong(null, key, value);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putString(String key, String value) {
        putString(null, key, value);
    }

    public static void putValue(String key, String value) {
        // Same as putString without a context.
        putString(null, key, value);
    }

    public static void remove(String key) {
        remove(null, key);
    }

    public static void remove(Context context, String key) {
        // Removing a key that is not there does nothing.
        prefs(context).edit().remove(key).apply();
    }
}
