/*
 * Exposes the shared LogModuleImpl as the implementation of a BaseModule for Logger; the
 * descriptive overrides answer false, null, zero or an empty array, and setHostChannel and release
 * do nothing.
 */
package com.ralbetec.jalnoren.base.baseproxy;

import com.ralbetec.android.base.module.Logger;
import com.ralbetec.jalnoren.base.BaseModule;

public class BaseLogModule extends BaseModule<Logger> {

    @Override
    public boolean isNecessary() {
        return false;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public String getModuleName() {
        return null;
    }

    @Override
    public String getHostChannel() {
        return null;
    }

    @Override
    public void setHostChannel(String channel) {

    }

    @Override
    public String desc() {
        return null;
    }

    @Override
    public String getVersionName() {
        return null;
    }

    @Override
    public int getVersionCode() {
        return 0;
    }

    @Override
    public String[] listDependencies() {
        // An empty array rather than null, so code iterating the dependencies needs no null check.
        return new String[0];
    }

    @Override
    public void release() {

    }

    @Override
    public Logger getModuleImpl() {
        // Returns the same singleton on every call, so all users of the module share one logger.
        return LogModuleImpl.getInstance();
    }
}
