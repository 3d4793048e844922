/*
 * Reads and writes typed values in a CachedPreferences store named by CONFIG, which defaults to
 * "Cocos2dxPrefsFile_Game". Every get or set goes through getSp, which marks the store as
 * initialized, so setSp only takes effect before the first access and later calls just log. The
 * overload is picked by the static type of the default or value, so get("k", 0) reads an int while
 * get("k", 0.0) reads a double.
 */
package com.ralbetec.jalnoren.engine;

import android.text.TextUtils;

import com.ralbetec.android.base.util.CachedPreferences;
import com.ralbetec.android.base.util.LogUtil2;

/**
 * 引擎SharePreference
 */
public class GameSpUtil {
    private static GameSpUtil instance = new GameSpUtil();
    private static String CONFIG = "Cocos2dxPrefsFile_Game";//数据存储位置
    private static boolean hasInit = false;

    public static GameSpUtil getInstance() {
        return instance;
    }

    private CachedPreferences getSp() {
        hasInit = true;
        return CachedPreferences.getInstance(CONFIG);
    }

    /**
     * 设置配置路径，不设置默认Cocos2dxPrefsFile_Game，首次读写后不再生效
     */
    public static final void setSp(String config) {
        if (hasInit) {
            LogUtil2.logArgs("Cocos2dx Init", "SpUtil has init , setSp  disable ");
        } else if (!TextUtils.isEmpty(config)) {
            CONFIG = config;
        }
    }

    public String get(String key, String val) {
        return getSp().getString(key, val);
    }

    public void set(String key, String val) {
        getSp().putString(key, val);
    }

    public int get(String key, int val) {
        return getSp().getInt(key, val);
    }

    public void set(String key, int val) {
        getSp().putInt(key, val);
    }

    public float get(String key, float val) {
        return getSp().getFloat(key, val);
    }

    public void set(String key, float val) {
        getSp().putFloat(key, val);
    }

    public double get(String key, double val) {
        return getSp().getDouble(key, val);
    }

    public void set(String key, boolean val) {
        getSp().putBoolean(key, val);
    }

    public boolean get(String key, boolean val) {
        return getSp().getBoolean(key, val);
    }

    public void set(String key, double val) {
        getSp().putDouble(key, val);
    }
}
