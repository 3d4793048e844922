package com.ralbetec.android.base;

/** Thrown by {@link ModuleManager#getModule} when a module a registered module depends on is missing. */
public class ModuleDependencyException extends RuntimeException {

    public ModuleDependencyException(String message) {
        super(message);
    }
}
