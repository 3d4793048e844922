/*
 * Name-keyed module table behind ModuleManager; addModule may refuse an existing name with
 * ModuleAlreadyAddedException, while putModule stores its module regardless.
 */
package com.ralbetec.android.base;

public interface ModuleRegistry<T> {
    DebugSettings<T> getModule(String name);

    String[] getModuleNames();

    void releaseModule(String name);

    DebugSettings putModule(String name, DebugSettings module);

    void addModule(String name, DebugSettings module) throws ModuleAlreadyAddedException;

}
