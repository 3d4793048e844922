/*
 * Stores key-value strings in the private preferences file aiolos_local_store, reached through the
 * session's Application, which must be set before any call. Writes go through apply, so they
 * return before the data reaches disk.
 */
package com.jalnoren.aiolos.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnoren.aiolos.session.SessionManager;

/**
 * 描述：设备标识的本地存储
 */
public class LocalStore {

    private static SharedPreferences prefs() {
        return SessionManager.getInstance().getApplication().getSharedPreferences("aiolos_local_store", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
