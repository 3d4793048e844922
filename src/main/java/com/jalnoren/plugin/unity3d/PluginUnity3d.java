/*
 * Registers the Unity engine as an app module. The module returns itself as its implementation and
 * reports its name and a description. It loads the Unity native libraries when the SDK initializes
 * and sets up the Unity config once the module is registered. Whether it registers automatically
 * depends on a flag read from the app context holder.
 */
package com.jalnoren.plugin.unity3d;

import android.content.Context;

import androidx.annotation.Keep;

import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.ModuleNames;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.unity.BBUnityConfig;
import com.unity3d.player.FixUnityAnr;

@Keep
public class PluginUnity3d extends AppModule {

    public PluginUnity3d(Context mContext) {
        super(mContext);
    }

    @Override
    protected Object getModuleImpl() {
        return this;
    }


    @Override
    public String getModuleName() {
        return ModuleNames.unity3d;
    }

    @Override
    public String desc() {
        return "Unity3d引擎组件";
    }

    @Override
    public void initSDK() {
        super.initSDK();
        // The base initialization runs before the native libraries are loaded.
        FixUnityAnr.loadUnitySo();
    }

    /**
     * 是否自动注册
     */
    @Override
    public boolean autoRegister() {
        return AppContextHolder.isUnityEnabled();
    }

    @Override
    public void onModuleRegistered() {
        super.onModuleRegistered();
        BBUnityConfig.init();
    }
    public static final String TAG = "unity引擎";

    /**
     * 包装日志输出
     */
    public static void showLog(String message) {
        LogUtil.i(TAG, message);
    }
}
