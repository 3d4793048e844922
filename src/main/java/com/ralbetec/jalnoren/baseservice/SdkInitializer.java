package com.ralbetec.jalnoren.baseservice;

import com.ralbetec.jalnoren.base.manager.AppStateReporter;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * The shared steps of an InitSDKCallback: each records which SDK-init phase the app reached, so a
 * crash report shows where start-up stopped.
 */
public class SdkInitializer {
    private static final String TAG = "SdkInitializer";

    /**
     * Module SDKs are about to be initialised for this channel.
     */
    public static void initSDKCallback(AppModuleManager.InitSDKCallback callback, String channel) {
        record(callback, "初始化SDK:" + channel);
    }

    /**
     * Every module SDK is initialised for this channel.
     */
    public static void afterSDKInitCallback(AppModuleManager.InitSDKCallback callback, String channel) {
        record(callback, "SDK初始化后回调:" + channel);
    }

    private static void record(AppModuleManager.InitSDKCallback callback, String state) {
        LogUtil.e(TAG, state + " " + callback.getClass().getName());
        AppStateReporter.getInstance().setState(AppStateReporter.APP_STATE_KEY, state);
    }
}
