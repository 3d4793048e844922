/*
 * Caches MMKV instances by id and wraps typed get, put and remove calls on them. initialize must
 * succeed before any accessor is used. It only checks that MMKV.getRootDir() is non-empty and then
 * sets a volatile flag under double-checked locking. getMMKV opens each id in multi-process mode
 * on first use and reuses the cached instance after that. Every accessor goes through getMMKV, so
 * each one throws IllegalStateException before initialize and IllegalArgumentException for an
 * empty id.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.util.concurrent.ConcurrentHashMap;

public class WMRMMKVUtil {

    /**
     * Store ids passed to getMMKV, each backed by its own MMKV file.
     */
    public static final String MMKV_ID_REQUEST_INFO = "bbs_wmrsdk_request";
    public static final String MMKV_ID_PLACE_DATA = "bbs_wmrsdk_place";
    public static final String MMKV_ID_GLOBAL_CONFIG = "bbs_wmrsdk_config";

    /**
     * Must be volatile so a thread that sees true in the unlocked outer check also sees the
     * completed initialization.
     */
    private static volatile boolean sInitialized = false;
    private static final ConcurrentHashMap<String, MMKV> sMmkvInstances = new ConcurrentHashMap<>();

    /**
     * context is not used. If MMKV.getRootDir() returns an empty value, this throws IllegalStateException
     * and leaves the flag false, so a later call checks again.
     */
    public static void initialize(Context context) {
        // The outer check skips the lock once initialization has succeeded.
        if (!sInitialized) {
            synchronized (WMRMMKVUtil.class) {
                if (!sInitialized) {
                    String dir = MMKV.getRootDir();
                    if (TextUtils.isEmpty(dir)) {
                        throw new IllegalStateException("MMKV not initialized. Call initialize() in Application.");
                    }
                    sInitialized = true;
                }
            }
        }
    }

    /**
     * Synchronized so two threads cannot both miss the cache and open the same id at once.
     */
    public static synchronized MMKV getMMKV(String mmkvId) {
        if (!sInitialized) {
            throw new IllegalStateException("MMKV not initialized. Call initialize() in Application.");
        }
        if (TextUtils.isEmpty(mmkvId)) {
            throw new IllegalArgumentException("MMKV ID cannot be empty");
        }
        MMKV mmkv = sMmkvInstances.get(mmkvId);
        if (mmkv == null) {
            // 2: multi-process mode
            mmkv = MMKV.mmkvWithID(mmkvId, MMKV.MULTI_PROCESS_MODE);
            sMmkvInstances.put(mmkvId, mmkv);
        }
        return mmkv;
    }

    public static void putString(String mmkvId, String key, String value) {
        MMKV mmkv = getMMKV(mmkvId);
        mmkv.putString(key, value);
    }

    /**
     * defaultValue is returned when the key is absent from that store.
     */
    public static String getString(String mmkvId, String key, String defaultValue) {
        MMKV mmkv = getMMKV(mmkvId);
        return mmkv.getString(key, defaultValue);
    }
    public static void putInt(String mmkvId, String key, int value) {
        MMKV mmkv = getMMKV(mmkvId);
        mmkv.putInt(key, value);
    }

    public static int getInt(String mmkvId, String key, int defaultValue) {
        MMKV mmkv = getMMKV(mmkvId);
        return mmkv.getInt(key, defaultValue);
    }

    public static void putBoolean(String mmkvId, String key, boolean value) {
        MMKV mmkv = getMMKV(mmkvId);
        mmkv.putBoolean(key, value);
    }

    public static boolean getBoolean(String mmkvId, String key, boolean defaultValue) {
        MMKV mmkv = getMMKV(mmkvId);
        return mmkv.getBoolean(key, defaultValue);
    }

    public static void remove(String mmkvId, String key) {
        MMKV mmkv = getMMKV(mmkvId);
        mmkv.remove(key);
    }

    public static void clearAll(String mmkvId) {
        MMKV mmkv = getMMKV(mmkvId);
        mmkv.clearAll();
    }

}
