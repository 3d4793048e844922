package com.ralbetec.jalnoren.baseservice.template;

import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * Base of the Biz* facades: the module registered under getModuleName() when the app holds it,
 * otherwise the facade's own default.
 */
public abstract class BaseManagerTemplate<T> {

    protected abstract String getModuleName();

    protected abstract T getDefaultModule();

    private T impl;

    /**
     * Looks the registered module up once and keeps it. Until a module is registered the default
     * module is handed out without being cached, so a module registered later is still found.
     */
    protected T getImpl() {
        if (impl == null) {
            synchronized (this) {
                if (impl == null) {
                    try {
                        impl = (T) AppModuleManager.get().getModule(getModuleName());
                    } catch (Exception ignored) {
                        // a failed lookup leaves impl null and is tried again on the next call
                    }
                }
            }
        }
        if (impl == null) {
            return getDefaultModule();
        }
        return impl;
    }
}
