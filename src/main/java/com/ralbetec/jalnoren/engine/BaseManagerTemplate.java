/*
 * Lazily looks up a module implementation of type T in ModuleManager under the subclass's module
 * name and caches it, falling back to the subclass's default module while no implementation can be
 * obtained.
 */
package com.ralbetec.jalnoren.engine;

import com.ralbetec.android.base.ModuleManager;

abstract class BaseManagerTemplate<T> {

    protected abstract String getModuleName();

    protected abstract T getDefaultModule();

    private T impl;

    protected T getImpl() {
        if (impl == null) {
            synchronized (this) {
                if (impl == null) {
                    try {
                        // Any exception from the lookup is swallowed, leaving impl null so the
                        // next call retries inside the lock.
                        impl = (T) ModuleManager.getModule(getModuleName()).getIModuleImpl();
                    } catch (Exception ignored) {

                    }
                }
            }
        }
        // the default module is handed out without being cached
        if (impl == null) {
            return getDefaultModule();
        }
        return impl;
    }

}
