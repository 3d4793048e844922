/*
 * Base for feature modules: it holds the application context, a debug flag and a host channel, and
 * supplies the DebugSettings defaults for reading and changing them. Every constructor funnels
 * into the three-argument one, so the stored context is always the application context, and
 * unspecified values default to false and an empty channel. Subclasses supply the name, version,
 * description and dependency list that toString prints.
 */
package com.ralbetec.android.base;

import android.content.Context;

import java.util.Arrays;

/**
 * 模块抽象类
 *
 */
public abstract class BaseModule<T> implements DebugSettings<T> {

    protected Context mContext;
    protected boolean isDebug;
    protected String mHostChannel;

    protected T target;

    public BaseModule(Context context, String hostChannel) {
        this(context, false, hostChannel);
    }

    @Override
    public Object getIModuleImpl() {
        // Delegates to ModuleUtils.getModuleImpl, which returns null, so CoreModuleAccessor gets
        // null from any module that does not override this.
        return ModuleUtils.getModuleImpl(this);
    }

    /**
     * 构造函数
     *
     * @param context
     */
    public BaseModule(Context context) {
        this(context, false, "");
    }

    public BaseModule(Context context, boolean isDebug) {
        this(context, isDebug, "");
    }

    public BaseModule(Context context, boolean isDebug, String channel) {
        // Keeping the application context rather than the given one avoids holding a shorter-lived
        // context; a null context throws NullPointerException here.
        mContext = context.getApplicationContext();
        this.isDebug = isDebug;
        this.mHostChannel = channel;
    }

    /**
     * 获取模块调试状态
     *
     * @return isDebug
     */
    @Override
    public boolean isDebug() {
        return isDebug;
    }

    /**
     * 获取当前模块所属渠道
     */
    @Override
    public String getHostChannel() {
        return mHostChannel;
    }

    /**
     * 设置当前模块所属渠道
     */
    @Override
    public void setHostChannel(String channel) {
        this.mHostChannel = channel;
    }

    /**
     * 设置模块调试状态
     *
     * @param isDebug 模块调试状态
     */
    public void setDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    /**
     * 检查模块是否为必要的
     * {@link DebugSettings#isNecessary()}
     */
    @Override
    public boolean isNecessary() {
        return false;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" when listDependencies returns null, so a module with no
        // dependency array still prints.
        return "Module{" +
                ", name=" + getModuleName() +
                ", version=" + getModuleVersion() +
                ", mHostChannel='" + getHostChannel() +
                ", isDebug=" + isDebug() +
                ", desc=" + desc() +
                "\n" + ", dep=" + Arrays.toString(listDependencies()) +
                '}';
    }
}
