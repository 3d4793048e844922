package com.ralbetec.android.base;

/**
 * A module that {@link ModuleManager} registers by name: its description, its dependencies and the
 * implementation it hands out.
 */
public interface DebugSettings<T> {

    Object getIModuleImpl();

    boolean isDebug();

    String getHostChannel();

    void setHostChannel(String channel);

    /** Whether the app needs this module to run. */
    boolean isNecessary();

    String getModuleName();

    int getModuleVersion();

    String desc();

    /** Names of the modules this one needs; {@link ModuleManager#getModule} checks they are registered. */
    String[] listDependencies();

    void release();
}
