package com.ralbetec.jalnoren.base;

import com.ralbetec.android.base.DebugSettings;

/**
 * A module of the app: a named, versioned holder of one implementation T. It is kept in the
 * shared com.ralbetec.android.base.ModuleManager table, reached through ModuleRegistry (SDK
 * modules) and AppModuleManager (app modules).
 */
public abstract class BaseModule<T> implements DebugSettings<T> {
    private String hostChannel = "";

    public abstract String getModuleName();

    public abstract String desc();

    public abstract int getVersionCode();

    public abstract String getVersionName();

    /**
     * Names of the modules this one needs.
     */
    public abstract String[] listDependencies();

    public abstract void release();

    protected abstract T getModuleImpl();

    public int getModuleVersion() {
        return getVersionCode();
    }

    /**
     * The implementation the module hands to its users.
     */
    public T getIModuleImpl() {
        return getModuleImpl();
    }

    public boolean isNecessary() {
        return false;
    }

    public boolean isDebug() {
        return AppContextHolder.isDebug();
    }

    public String getHostChannel() {
        return hostChannel;
    }

    public void setHostChannel(String channel) {
        this.hostChannel = channel;
    }
}
