/*
 * Singleton front for key-value storage with shared and per-platform variants, in which every
 * method body is empty. getExtra and platformGetExtra return the default they are given,
 * getAllData returns an empty string, and isAKeyChainUsable returns false. Values passed to the
 * put methods are therefore never read back.
 */
package com.ralbetec.jalnoren.baseservice.manager;

import android.app.Application;

/**
 * 百宝箱代理
 *
 */
public class KeyChainProxy {

    public static final String PLATFORM_GAME_2D = "1";//2D
    public static final String PLATFORM_GAME_3D = "2";//3D
    public static final String PLATFORM_WEB = "3";//web
    public static final String PLATFORM_APP = "4";//APP
    /**
     * Created eagerly when the class loads, so get() never returns null.
     */
    private static KeyChainProxy keyChainProxy = new KeyChainProxy();
    private static final String AKEYCHAIN_CLASSNAME = "com.jalnoren.sharedspace.AKeyChain";
    private boolean isInit;

    private KeyChainProxy() {
        isInit = false;
    }

    public static void frameInit() {
    }


    public static KeyChainProxy get() {
        return keyChainProxy;
    }


    public void init(Application application) {
    }

    public void onForeground() {
    }

    public void onStop() {
    }

    public void putExtra(String key, String value) {
    }

    /**
     * Returns defaultValue for every key, even one just passed to putExtra, so callers always see
     * their own fallback.
     */
    public String getExtra(String key, String defaultValue) {
        return defaultValue;
    }

    public void removeKey(String key) {
    }


    //三方游戏单独存储空间

    public void platformPutExtra(String key, String value, String platformName) {
    }

    public String platformGetExtra(String key, String defaultValue, String platformName) {
        return defaultValue;
    }

    public void platformRemoveKey(String key, String platformName) {
    }

    public String getAllData() {
        return "";
    }

    /**
     * 判断百宝箱是否可以使用
     */
    public boolean isAKeyChainUsable() {
        return false;
    }

    /**
     * debug 的时候调用
     */
    public void setDebug() {
    }

}
