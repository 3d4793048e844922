/*
 * Reads and writes typed values in the app's private preference files, named by each call.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's shared preferences, by file name.
 */
public class SPUtil {
    private static SharedPreferences sp(Context context, String name) {
        // The application context is used, so passing an activity does not tie the file to it. A
        // null context throws.
        return context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String name, String key, int def) {
        return sp(context, name).getInt(key, def);
    }

    public static void putInt(Context context, String name, String key, int value) {
        // apply updates memory at once and writes to disk in the background, so the call returns
        // nothing.
        sp(context, name).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String name, String key, long def) {
        return sp(context, name).getLong(key, def);
    }

    public static void putLong(Context context, String name, String key, long value) {
        sp(context, name).edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String name, String key, String def) {
        // Reading a key that holds another type throws ClassCastException.
        return sp(context, name).getString(key, def);
    }

    public static void putString(Context context, String name, String key, String value) {
        sp(context, name).edit().putString(key, value).apply();
    }

    /** Writes at once (commit), for a value that must survive a crash right after. */
    public static boolean putStringCritical(Context context, String name, String key, String value) {
        // commit writes on the calling thread and returns whether the write succeeded.
        return sp(context, name).edit().putString(key, value).commit();
    }

    public static boolean getBoolean(Context context, String name, String key, boolean def) {
        return sp(context, name).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String name, String key, boolean value) {
        sp(context, name).edit().putBoolean(key, value).apply();
    }
}
