/*
 * Reads switches from the application's meta-data. init copies each entry whose key starts with
 * BB_BUSINESS_CONFIG_ into map, and each isShow getter casts one entry to boolean. A failure such
 * as a missing key (unboxing null) or a value that is not a Boolean is caught and reported as
 * false. So every switch is false before init or when it is not declared.
 */
package com.ralbetec.jalnoren.baseservice.manager;

import android.os.BaseBundle;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 业务配置管理类
 */
public class BusinessConfigManager {
    private final static String KEY_START = "BB_BUSINESS_CONFIG_";

    /**
     * Full meta-data key BB_BUSINESS_CONFIG_GAME_SOUND; KEY_START is a compile-time constant, so
     * these static initializers already see its value.
     */
    private final static String GAME_SOUND_CONFIG = getKey("GAME_SOUND");

    private final static String GAME_BG_SOUND_CONFIG = getKey("GAME_BG_SOUND");

    private final static String CHANGE_LANGUAGE = getKey("CHANGE_LANGUAGE");

    private final static String DOWNLOAD_MANAGER = getKey("DOWNLOAD_MANAGER");

    private static BusinessConfigManager instance;

    public static BusinessConfigManager getInstance() {
        if (instance == null) {
            instance = new BusinessConfigManager();
        }
        return instance;
    }

    private static String getKey(String key) {
        return KEY_START + key;
    }

    /**
     * Filled only by loadData; calling init again overwrites the same keys rather than adding
     * copies.
     */
    Map<String, Object> map = new HashMap<>();

    private void loadData() {
        BaseBundle metaData = AppContextHolder.getMetaData();
        if (metaData != null) {
            for (String key : metaData.keySet()) {
                // Example: an entry BB_BUSINESS_CONFIG_GAME_SOUND is stored under that full key,
                // matching GAME_SOUND_CONFIG, while keys without the prefix are skipped.
                if (!TextUtils.isEmpty(key) && key.startsWith(KEY_START)) {
                    Object value = metaData.get(key);
                    showLog("key:" + key);
                    showLog("value:" + value);
                    map.put(key, value);
                }
            }
            showLog("最终获取到数据：" + JsonUtil.toJson(map));

        } else {
            showLog("metaData == null");
        }
    }

    private void showLog(String log) {
        LogUtil.i("metadata_config", log);
    }

    public void init() {
        loadData();
    }

    // 游戏声音配置
    public boolean isShowGameSoundSwitch() {
        try {
            if (map != null) {
                // A meta-data value written as true is stored by Android as a Boolean and casts; a
                // value stored as a String throws here, and the catch returns false.
                return (boolean) map.get(GAME_SOUND_CONFIG);
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    // 游戏背景声音音乐配置
    public boolean isShowGameBgSoundSwitch() {
        try {
            if (map != null) {
                return (boolean) map.get(GAME_BG_SOUND_CONFIG);
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    // 修改语言配置
    public boolean isShowChangeLanguageSwitch() {
        try {
            if (map != null) {
                return (boolean) map.get(CHANGE_LANGUAGE);
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    // 下载管理界面配置
    public boolean isShowDownloadManagerSwitch() {
        try {
            if (map != null) {
                return (boolean) map.get(DOWNLOAD_MANAGER);
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }
}
