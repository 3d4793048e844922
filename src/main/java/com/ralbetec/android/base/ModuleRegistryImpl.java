/*
 * Keeps modules in a static ConcurrentHashMap keyed by name, so every instance shares one table.
 * addModule refuses duplicate names, putModule overwrites, and releaseModule calls release without
 * removing the entry.
 */
package com.ralbetec.android.base;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Map;
import java.util.Set;

final class ModuleRegistryImpl<T> implements ModuleRegistry {

    //模块注册表
    private static Map<String, DebugSettings> modules = new ConcurrentHashMap<>();

    /**
     * No state is set here; all data lives in the static map.
     */
    public ModuleRegistryImpl() {
    }

    @Override
    public DebugSettings<T> getModule(String name) {
       return modules.get(name);
    }

    @Override
    public String[] getModuleNames() {
        String[] names = new String[modules.size()];
        Set<String> keys = modules.keySet();
        // Names come back in the map's iteration order, which need not match the order they were
        // added.
        keys.toArray(names);
        return names;
    }

    @Override
    public void releaseModule(String name) {
        DebugSettings<T> module = getModule(name);
        if(module != null) {
            module.release();
        }
    }

    @Override
    public DebugSettings putModule(String key, DebugSettings module) {
        return modules.put(key, module);
    }

    @Override
    public void addModule(String name, DebugSettings module) throws ModuleAlreadyAddedException {
        if (modules.containsKey(name)) {
            throw new ModuleAlreadyAddedException("module has added, please check module name[" +
                    name + "]");
        }
        modules.put(name, module);
    }

}
