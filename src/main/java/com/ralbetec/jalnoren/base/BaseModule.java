package com.ralbetec.jalnoren.base;

import com.ralbetec.android.base.DebugSettings;

/**
 * A module registered in {@link ModuleRegistry} (or in the shared ModuleManager, as the parent
 * center does): its name, version, dependencies and the implementation it hands out.
 */
public abstract class BaseModule<T> implements DebugSettings<T> {

    private String hostChannel;

    public abstract String getModuleName();

    public abstract int getVersionCode();

    public abstract String getVersionName();

    public abstract String desc();

    public abstract String[] listDependencies();

    public abstract void release();

    protected abstract T getModuleImpl();

    public int getModuleVersion() {
        return getVersionCode();
    }

    /** The implementation, for callers outside the module's package. */
    public T getIModuleImpl() {
        return getModuleImpl();
    }

    public boolean isNecessary() {
        return false;
    }

    public boolean isDebug() {
        return false;
    }

    public String getHostChannel() {
        return hostChannel;
    }

    public void setHostChannel(String channel) {
        this.hostChannel = channel;
    }

    /** Versions of the SDKs the module carries (name to version), shown on the debug modules page; none by default. */
    public java.util.Map<String, String> getSdkVersions() {
        return null;
    }
}
