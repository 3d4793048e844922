/*
 * Describes the Unity engine to the module system and hands out the BBUnityEngine singleton as its
 * implementation. It reports itself as optional, non-debug, with no dependencies. The host-channel
 * setter discards its value, the getter returns null and release does nothing.
 */
package com.ralbetec.jalnoren.unity;

import com.ralbetec.android.base.DebugSettings;
import com.ralbetec.jalnoren.engine.template.IEngine;

public class BBUnityModule implements DebugSettings<IEngine> {
    /**
     * The same instance BBUnityConfig registers under both of its names.
     */
    static BBUnityModule module = new BBUnityModule();

    public static BBUnityModule getInstance() {
        return module;
    }

    @Override
    public String getModuleName() {
        return "SDK_Unity";
    }

    @Override
    public int getModuleVersion() {
        return 0;
    }

    @Override
    public String desc() {
        return "Unity2019引擎";
    }

    @Override
    public boolean isNecessary() {
        return false;
    }

    @Override
    public String[] listDependencies() {
        return new String[0];
    }

    @Override
    public IEngine getIModuleImpl() {
        return BBUnityEngine.getInstance();
    }

    @Override
    public void release() {

    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public String getHostChannel() {
        return null;
    }

    @Override
    public void setHostChannel(String s) {

    }
}
