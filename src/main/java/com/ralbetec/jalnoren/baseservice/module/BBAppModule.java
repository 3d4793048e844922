/*
 * Base class for registered app modules. It supplies empty lifecycle hooks for application create,
 * first activity, foreground, background and exit, plus SDK initialisation hooks with a default
 * priority and threading choice. Version name and code come from BBAppHelper, and subclasses
 * override only the hooks they need.
 */
package com.ralbetec.jalnoren.baseservice.module;

import android.content.Context;

import androidx.annotation.IntDef;
import androidx.annotation.IntRange;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.BaseModule;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class BBAppModule<T> extends BaseModule<T> {
    private boolean hasInit = false;

    /**
     * The int constants are kept only in source, so lint accepts just 0, 1 or 2 where this
     * annotation is used, and nothing remains at runtime.
     */
    @IntDef(value = {
            ModuleType.Normal,
            ModuleType.Analysis,
            ModuleType.Bug
    })

    @Retention(RetentionPolicy.SOURCE)
    public @interface ModuleType {
        int Normal = 0;
        int Analysis = 1;
        int Bug = 2;
    }


    /**
     * Calls getModuleName() and autoRegister() during construction, so overrides of those run
     * before the subclass's own fields are set and must not depend on them.
     */
    public BBAppModule(Context context) {
        LogUtil.e("AppHelper", "createModule:" + getModuleName() + " AutoRegister = " + autoRegister());
    }

    public void onApplicationCreate() {
    }

    public void onModuleRegistered() {
    }

    public void onFirstActivityCreate() {
    }

    public void onFirstActivityCreateAfterSDKInit() {
    }


    public void onProcessForeground() {
    }

    public void onProcessBackground() {
    }

    public void onAppForeground() {
    }

    public void onAppBackground() {
    }

    public void onExit() {
    }


    /**
     * 版本名
     */
    @Override
    public String getVersionName() {
        //noinspection deprecation
        return BBAppHelper.getVersionName();
    }

    /**
     * 版本号
     */
    @Override
    public int getVersionCode() {
        //noinspection deprecation
        return BBAppHelper.getVersionCode();
    }

    /**
     * 优先级
     * 用来对初始化模块排序,取值 0-1000
     */
    @IntRange(from = 0, to = 1000)
    public int getPriority() {
        // The default of 200 sits inside the 0–1000 range; a subclass returns another value to
        // change its place in the ordering.
        return 200;
    }

    /**
     * 是否需要在UI线程组件初始化
     */
    public boolean forceInitSDKOnUIThread(){
        return false ;
    }

    /**
     * 组件的SDK初始化方法
     */
    public void initSDK() {

    }

    /**
     * SDK初始化后的回调
     */
    public void afterSDKInit() {

    }

    /**
     * SDK初始化后的回调是否在UI线程执行
     */
    public boolean callbackOnUIThread(){
        // Follows the app-wide setting in BBAppHelper unless a subclass overrides it.
        return BBAppHelper.callbackOnUIThread() ;
    }

    /**
     * Module初始化后的回调
     */
    public void afterInitModule() {

    }

    /**
     * 组件是否自动注册
     */
    public boolean autoRegister(){

        // Follows the global flag from AppContextHolder unless a module overrides this.
        return AppContextHolder.isAutoRegisterEnabled() ;
    }

    @Deprecated
    public int getModuleType() {
        return ModuleType.Normal;
    }

    @Deprecated
    public boolean autoRegisterEnable() {
        return true;
    }

    @Override
    public String[] listDependencies() {
        // Returns an empty array rather than null, so callers can iterate without a null check.
        return new String[0];
    }

    /**
     * 释放资源，默认空实现
     */
    @Override
    public void release() {

    }

    /**
     * 隐私数据采集回调，默认空实现
     */
    public void onPrivacyDataCollect(){

    }
}
