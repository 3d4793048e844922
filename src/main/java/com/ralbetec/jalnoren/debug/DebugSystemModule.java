/*
 * Wraps the debug system as a registry module with no dependencies and a null description. Its
 * version code and name come from BBAppHelper. Its implementation is the DsEntry singleton, the
 * same object DebugSystemHelper installs as the DsDispatcher system. release has no body, so
 * nothing is torn down.
 */
package com.ralbetec.jalnoren.debug;

import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.base.BaseModule;
import com.ralbetec.jalnoren.ds.base.base.AppCallbacks;

public class DebugSystemModule extends BaseModule<AppCallbacks> {
    
    @Override
    public String getModuleName() {
        return "调试插件";
    }


    @Override
    public String[] listDependencies() {
        return new String[0];
    }

    @Override
    public String desc() {
        return null;
    }

    @Override
    public int getVersionCode() {
        return BBAppHelper.getVersionCode();
    }

    @Override
    public String getVersionName() {
        return BBAppHelper.getVersionName();
    }

    @Override
    protected AppCallbacks getModuleImpl() {
        return DsEntry.INSTANCE;
    }

    @Override
    public void release() {

    }
}
