package com.ralbetec.android.base;

/** Thrown by {@link ModuleManager#addModule} when the name is already registered. */
public class ModuleAlreadyAddedException extends Exception {

    public ModuleAlreadyAddedException(String message) {
        super(message);
    }
}
